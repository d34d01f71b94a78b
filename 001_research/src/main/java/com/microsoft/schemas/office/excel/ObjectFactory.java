/*
 * Declares to JAXB which Java types stand for elements in the
 * urn:schemas-microsoft-com:office:excel namespace, and gives callers one place to build those
 * objects. The no-argument factories return fresh instances of the structured element classes of
 * this package, such as workbook, worksheet-option, pane, print, validation and auto-filter types.
 * Each annotated factory wraps a single String or BigInteger value in a JAXBElement tagged with
 * the matching cached QName, so a bare value can be marshalled under its element name. When a
 * JAXBContext is built for this package, JAXB reads the @XmlElementDecl methods to learn each
 * global element's value type. It uses that to map incoming elements such as Zoom or Range onto
 * Java values during unmarshalling. No state changes after class loading, so one instance can
 * serve any number of calls in any order.
 */
package com.microsoft.schemas.office.excel;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The registry annotation is what lets JAXB treat this class's annotated factory methods as
 * element declarations, rather than as ordinary methods, when a context is created from it.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ProtectWindows_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ProtectWindows");
    private final static QName _AllowSort_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowSort");
    private final static QName _ActiveCol_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ActiveCol");
    private final static QName _Selected_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "Selected");
    private final static QName _Number_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "Number");
    private final static QName _Zoom_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "Zoom");
    private final static QName _FreezePanes_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "FreezePanes");
    private final static QName _TabRatio_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "TabRatio");
    private final static QName _ProtectScenarios_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ProtectScenarios");
    private final static QName _Value_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "Value");
    private final static QName _Range_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "Range");
    private final static QName _AllowFilter_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowFilter");
    private final static QName _SplitHorizontal_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "SplitHorizontal");
    private final static QName _TopRowBottomPane_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "TopRowBottomPane");
    private final static QName _ActivePane_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ActivePane");
    private final static QName _ActiveRow_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ActiveRow");
    private final static QName _FrozenNoSplit_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "FrozenNoSplit");
    private final static QName _PaperSizeIndex_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "PaperSizeIndex");
    private final static QName _WindowWidth_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "WindowWidth");
    private final static QName _SplitVertical_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "SplitVertical");
    private final static QName _ActiveSheet_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ActiveSheet");
    private final static QName _AllowDeleteRows_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowDeleteRows");
    private final static QName _RefModeR1C1_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "RefModeR1C1");
    private final static QName _AllowSizeRows_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowSizeRows");
    private final static QName _AllowInsertRows_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowInsertRows");
    /**
     * This element's local name is Type; it lives only in the excel namespace, so the namespace
     * URI keeps it apart from elements called Type in other vocabularies.
     */
    private final static QName _Type_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "Type");
    private final static QName _HorizontalResolution_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "HorizontalResolution");
    private final static QName _ProtectObjects_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ProtectObjects");
    private final static QName _InputMessage_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "InputMessage");
    private final static QName _VerticalResolution_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "VerticalResolution");
    private final static QName _ValidPrinterInfo_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ValidPrinterInfo");
    private final static QName _AllowSizeCols_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowSizeCols");
    private final static QName _AllowFormatCells_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowFormatCells");
    private final static QName _WindowTopX_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "WindowTopX");
    private final static QName _WindowHeight_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "WindowHeight");
    private final static QName _WindowTopY_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "WindowTopY");
    private final static QName _AllowInsertHyperlinks_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "AllowInsertHyperlinks");
    private final static QName _ProtectStructure_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "ProtectStructure");
    private final static QName _LeftColumnRightPane_QNAME = new QName("urn:schemas-microsoft-com:office:excel", "LeftColumnRightPane");

    /**
     * The no-argument factories do nothing beyond calling the constructor, so each call yields a
     * new, independent object. Callers that need defaults or child collections get whatever the
     * class's own constructor and field initialisers set up.
     */
    public ExcelWorkbook createExcelWorkbook() {
        return new ExcelWorkbook();
    }

    /**
     * The auto-filter types (Or, And, Column, Condition and the filter itself) are all built here
     * with empty constructors. The nesting of conditions under And/Or groups is formed by the
     * caller afterwards, not by these factories.
     */
    public AutoFilterOr createAutoFilterOr() {
        return new AutoFilterOr();
    }

    public Print createPrint() {
        return new Print();
    }

    public Pane createPane() {
        return new Pane();
    }

    public AutoFilterColumn createAutoFilterColumn() {
        return new AutoFilterColumn();
    }

    public Panes createPanes() {
        return new Panes();
    }

    public AutoFilter createAutoFilter() {
        return new AutoFilter();
    }

    public WorksheetOptions createWorksheetOptions() {
        return new WorksheetOptions();
    }

    public DataValidation createDataValidation() {
        return new DataValidation();
    }

    public AutoFilterCondition createAutoFilterCondition() {
        return new AutoFilterCondition();
    }

    public AutoFilterAnd createAutoFilterAnd() {
        return new AutoFilterAnd();
    }

    /**
     * The fourth JAXBElement argument is the wrapped value, and the third, the scope, is null. A
     * null scope marks the element as a global declaration in the namespace rather than one local
     * to some enclosing type. Because the declared type is String, JAXB writes the text as given
     * and checks neither its content nor its format.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ProtectWindows")
    public JAXBElement<String> createProtectWindows(String value) {
        return new JAXBElement<>(_ProtectWindows_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowSort")
    public JAXBElement<String> createAllowSort(String value) {
        return new JAXBElement<>(_AllowSort_QNAME, String.class, null, (String) value);
    }

    /**
     * BigInteger maps to an unbounded XML integer, so a column index of any size fits without
     * overflow. On unmarshalling, a non-integer text in ActiveCol cannot become this type.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ActiveCol")
    public JAXBElement<BigInteger> createActiveCol(BigInteger value) {
        return new JAXBElement<>(_ActiveCol_QNAME, BigInteger.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "Selected")
    public JAXBElement<String> createSelected(String value) {
        return new JAXBElement<>(_Selected_QNAME, String.class, null, (String) value);
    }

    /**
     * Number is carried as a BigInteger, unlike Value and Range below, which are plain strings.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "Number")
    public JAXBElement<BigInteger> createNumber(BigInteger value) {
        return new JAXBElement<>(_Number_QNAME, BigInteger.class, null, value);
    }

    /**
     * For example, createZoom(BigInteger.valueOf(100)) produces a JAXBElement whose name is the
     * Zoom QName and whose value is 100. Marshalling it emits a Zoom element in the excel
     * namespace with text 100. No range is enforced here, so 0 or a negative zoom is wrapped just
     * the same.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "Zoom")
    public JAXBElement<BigInteger> createZoom(BigInteger value) {
        return new JAXBElement<>(_Zoom_QNAME, BigInteger.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "FreezePanes")
    public JAXBElement<String> createFreezePanes(String value) {
        return new JAXBElement<>(_FreezePanes_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "TabRatio")
    public JAXBElement<String> createTabRatio(String value) {
        return new JAXBElement<>(_TabRatio_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ProtectScenarios")
    public JAXBElement<String> createProtectScenarios(String value) {
        return new JAXBElement<>(_ProtectScenarios_QNAME, String.class, null, (String) value);
    }

    /**
     * Value is typed as String, so cell or condition values of any kind, numeric or textual, pass
     * through untouched, and callers must format numbers themselves.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "Value")
    public JAXBElement<String> createValue(String value) {
        return new JAXBElement<>(_Value_QNAME, String.class, null, (String) value);
    }

    /**
     * Range is likewise kept as raw text. Whatever reference syntax the caller supplies is neither
     * parsed nor validated at this layer.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "Range")
    public JAXBElement<String> createRange(String value) {
        return new JAXBElement<>(_Range_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowFilter")
    public JAXBElement<String> createAllowFilter(String value) {
        return new JAXBElement<>(_AllowFilter_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "SplitHorizontal")
    public JAXBElement<String> createSplitHorizontal(String value) {
        return new JAXBElement<>(_SplitHorizontal_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "TopRowBottomPane")
    public JAXBElement<String> createTopRowBottomPane(String value) {
        return new JAXBElement<>(_TopRowBottomPane_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ActivePane")
    public JAXBElement<String> createActivePane(String value) {
        return new JAXBElement<>(_ActivePane_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ActiveRow")
    public JAXBElement<BigInteger> createActiveRow(BigInteger value) {
        return new JAXBElement<>(_ActiveRow_QNAME, BigInteger.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "FrozenNoSplit")
    public JAXBElement<String> createFrozenNoSplit(String value) {
        return new JAXBElement<>(_FrozenNoSplit_QNAME, String.class, null, (String) value);
    }

    /**
     * PaperSizeIndex is an integer element, so unmarshalled values come back as BigInteger.
     * Callers needing an int must narrow it themselves, for example with intValueExact, which
     * throws if the value does not fit.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "PaperSizeIndex")
    public JAXBElement<BigInteger> createPaperSizeIndex(BigInteger value) {
        return new JAXBElement<>(_PaperSizeIndex_QNAME, BigInteger.class, null, value);
    }

    /**
     * WindowWidth is declared as String even though it holds a measurement, so arithmetic on it
     * requires the caller to parse the text first, and malformed text is accepted here without
     * complaint.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "WindowWidth")
    public JAXBElement<String> createWindowWidth(String value) {
        return new JAXBElement<>(_WindowWidth_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "SplitVertical")
    public JAXBElement<String> createSplitVertical(String value) {
        return new JAXBElement<>(_SplitVertical_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ActiveSheet")
    public JAXBElement<String> createActiveSheet(String value) {
        return new JAXBElement<>(_ActiveSheet_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowDeleteRows")
    public JAXBElement<String> createAllowDeleteRows(String value) {
        return new JAXBElement<>(_AllowDeleteRows_QNAME, String.class, null, (String) value);
    }

    /**
     * Reference-mode and protection flags such as this one are strings, not booleans. The exact
     * token written is whatever the caller passes, and an empty string is wrapped as is.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "RefModeR1C1")
    public JAXBElement<String> createRefModeR1C1(String value) {
        return new JAXBElement<>(_RefModeR1C1_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowSizeRows")
    public JAXBElement<String> createAllowSizeRows(String value) {
        return new JAXBElement<>(_AllowSizeRows_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowInsertRows")
    public JAXBElement<String> createAllowInsertRows(String value) {
        return new JAXBElement<>(_AllowInsertRows_QNAME, String.class, null, (String) value);
    }

    /**
     * Type is declared generically in this namespace; the same factory serves every place a Type
     * element appears as a global element, since the QName carries no enclosing-type scope.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "Type")
    public JAXBElement<String> createType(String value) {
        return new JAXBElement<>(_Type_QNAME, String.class, null, (String) value);
    }

    /**
     * Horizontal and vertical resolution are the other integer-typed print settings, handled
     * exactly like PaperSizeIndex.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "HorizontalResolution")
    public JAXBElement<BigInteger> createHorizontalResolution(BigInteger value) {
        return new JAXBElement<>(_HorizontalResolution_QNAME, BigInteger.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ProtectObjects")
    public JAXBElement<String> createProtectObjects(String value) {
        return new JAXBElement<>(_ProtectObjects_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "InputMessage")
    public JAXBElement<String> createInputMessage(String value) {
        return new JAXBElement<>(_InputMessage_QNAME, String.class, null, (String) value);
    }

    /**
     * VerticalResolution pairs with HorizontalResolution above. Each is wrapped independently, so
     * nothing here forces both to be present or keeps them consistent.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "VerticalResolution")
    public JAXBElement<BigInteger> createVerticalResolution(BigInteger value) {
        return new JAXBElement<>(_VerticalResolution_QNAME, BigInteger.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ValidPrinterInfo")
    public JAXBElement<String> createValidPrinterInfo(String value) {
        return new JAXBElement<>(_ValidPrinterInfo_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowSizeCols")
    public JAXBElement<String> createAllowSizeCols(String value) {
        return new JAXBElement<>(_AllowSizeCols_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowFormatCells")
    public JAXBElement<String> createAllowFormatCells(String value) {
        return new JAXBElement<>(_AllowFormatCells_QNAME, String.class, null, (String) value);
    }

    /**
     * The window position and size elements, WindowTopX, WindowTopY, WindowWidth and WindowHeight,
     * are all String-typed. Coordinates therefore round-trip exactly as written, including any
     * leading zeros or signs.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "WindowTopX")
    public JAXBElement<String> createWindowTopX(String value) {
        return new JAXBElement<>(_WindowTopX_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "WindowHeight")
    public JAXBElement<String> createWindowHeight(String value) {
        return new JAXBElement<>(_WindowHeight_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "WindowTopY")
    public JAXBElement<String> createWindowTopY(String value) {
        return new JAXBElement<>(_WindowTopY_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "AllowInsertHyperlinks")
    public JAXBElement<String> createAllowInsertHyperlinks(String value) {
        return new JAXBElement<>(_AllowInsertHyperlinks_QNAME, String.class, null, (String) value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "ProtectStructure")
    public JAXBElement<String> createProtectStructure(String value) {
        return new JAXBElement<>(_ProtectStructure_QNAME, String.class, null, (String) value);
    }

    /**
     * LeftColumnRightPane follows the same pattern as TopRowBottomPane. When adding another
     * element, declare a QName constant, pair it with an annotated factory carrying the same local
     * name, and choose String or BigInteger to match the schema's value type.
     */
    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:excel", name = "LeftColumnRightPane")
    public JAXBElement<String> createLeftColumnRightPane(String value) {
        return new JAXBElement<>(_LeftColumnRightPane_QNAME, String.class, null, (String) value);
    }
}
