/*
 * Binds a sheet's Table element. Column children come before Row children, as propOrder fixes for
 * marshalling, and attributes come from the spreadsheet and excel namespaces. getRow hands out the
 * live row list. setExpandedRowCount replaces the row count attribute, which is not updated when
 * rows change. The header bounds have getters only.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Cell table of a sheet. HeaderStart and HeaderEnd are UAB additions giving the 1-based first and last
 * header rows of a device type sheet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"column", "row"})
@XmlRootElement(name = "Table")
public class Table {

    @XmlElement(name = "Column")
    protected List<Column> column;
    // Null until getRow is called if the table has no Row child.
    @XmlElement(name = "Row")
    protected List<Row> row;
    // These counts are plain attributes. Nothing keeps them in step with the column and row lists.
    @XmlAttribute(name = "ExpandedColumnCount", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger expandedColumnCount;
    @XmlAttribute(name = "ExpandedRowCount", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger expandedRowCount;
    // FullColumns and FullRows use the excel namespace, unlike the other attributes here.
    @XmlAttribute(name = "FullColumns", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String fullColumns;
    @XmlAttribute(name = "FullRows", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String fullRows;
    @XmlAttribute(name = "StyleID", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String styleID;
    @XmlAttribute(name = "DefaultColumnWidth", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String defaultColumnWidth;
    @XmlAttribute(name = "DefaultRowHeight", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String defaultRowHeight;
    @XmlAttribute(name = "LeftCell", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String leftCell;
    @XmlAttribute(name = "TopCell", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String topCell;
    // Null when the attribute is absent. With HeaderStart 2 and HeaderEnd 3, the header is the
    // second and third rows of the sheet.
    @XmlAttribute(name = "HeaderStart", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger headerStart;
    @XmlAttribute(name = "HeaderEnd", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger headerEnd;

    // Returns the field itself, so rows added or removed here are what gets marshalled.
    public List<Row> getRow() {
        if (row == null) {
            row = new ArrayList<Row>();
        }
        return this.row;
    }

    // Nothing calls this automatically. If getRow grows from 10 to 12 rows, ExpandedRowCount stays
    // 10 until this method is called with 12.
    public void setExpandedRowCount(BigInteger value) {
        this.expandedRowCount = value;
    }

    public BigInteger getHeaderStart() {
        return headerStart;
    }

    public BigInteger getHeaderEnd() {
        return headerEnd;
    }

}
