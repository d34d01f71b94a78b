/*
 * Binds the Workbook root of an Excel 2003 XML spreadsheet. Its children are marshalled in
 * propOrder: DocumentProperties, other unmodelled elements, ExcelWorkbook, Styles, Names, then the
 * worksheets, and the workbook carries two attributes. After JAXB fills the fields it calls
 * afterUnmarshal. That callback passes the unmodelled elements to UnmodelledElements.qualify, so
 * default-namespace elements get their declared prefix before the tree is written again.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.excel.ExcelWorkbook;
import com.microsoft.schemas.office.office.DocumentProperties;

/**
 * Root of an Excel 2003 XML workbook. The resources package name and version are UAB additions that
 * record which resources package the specs were made from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"documentProperties", "any", "excelWorkbook", "styles", "names", "worksheet"})
@XmlRootElement(name = "Workbook")
public class Workbook {

    // This element is in the office namespace rather than the spreadsheet namespace that the
    // package gives to unnamed elements.
    @XmlElement(name = "DocumentProperties", namespace = "urn:schemas-microsoft-com:office:office")
    protected DocumentProperties documentProperties;
    // Other workbook-level elements, such as o:OfficeDocumentSettings, are kept as read.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    @XmlElement(name = "ExcelWorkbook", namespace = "urn:schemas-microsoft-com:office:excel")
    protected ExcelWorkbook excelWorkbook;
    @XmlElement(name = "Styles")
    protected Styles styles;
    @XmlElement(name = "Names")
    protected Names names;
    // Worksheet elements in document order, or null until one is read or getWorksheet is called.
    @XmlElement(name = "Worksheet")
    protected List<Worksheet> worksheet;
    // The package schema qualifies only elements, so the namespace must be named here. Without it,
    // the attribute would be read and written in no namespace.
    @XmlAttribute(name = "ResourcesPackageName", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String resourcesPackageName;
    @XmlAttribute(name = "ResourcesPackageVersion", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String resourcesPackageVersion;

    public List<Worksheet> getWorksheet() {
        // Creating the list on first use gives callers a live list to add to. An empty list
        // marshals to no Worksheet element.
        if (worksheet == null) {
            worksheet = new ArrayList<Worksheet>();
        }
        return this.worksheet;
    }

    public String getResourcesPackageName() {
        return resourcesPackageName;
    }

    public String getResourcesPackageVersion() {
        return resourcesPackageVersion;
    }

    // JAXB finds this callback by its signature and calls it once the fields are set. Without it,
    // unmodelled elements declared with a default namespace would lose their attribute namespaces
    // when marshalled.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(any);
    }

}
