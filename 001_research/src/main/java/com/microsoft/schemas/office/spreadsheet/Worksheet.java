/*
 * Binds one Worksheet element to Java through JAXB field access. Child elements map to the typed
 * fields, in the order that propOrder fixes for writing. Attributes map to the ss-namespace
 * fields, and every other child element goes into the any list. After JAXB fills a sheet,
 * afterUnmarshal passes that list to UnmodelledElements and records the enclosing Workbook, so
 * getWorkbook returns null for a sheet built in code.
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.excel.AutoFilter;
import com.microsoft.schemas.office.excel.DataValidation;
import com.microsoft.schemas.office.excel.WorksheetOptions;

/**
 * One sheet of the workbook. IsDeviceType is a UAB addition: true for a device type sheet, false for
 * an extra configuration sheet, absent for any other sheet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"names", "table", "worksheetOptions", "autoFilter", "dataValidation", "any"})
@XmlRootElement(name = "Worksheet")
public class Worksheet {

    @XmlElement(name = "Names")
    protected Names names;
    @XmlElement(name = "Table")
    protected Table table;
    @XmlElement(name = "WorksheetOptions", namespace = "urn:schemas-microsoft-com:office:excel")
    protected WorksheetOptions worksheetOptions;
    @XmlElement(name = "AutoFilter", namespace = "urn:schemas-microsoft-com:office:excel")
    protected AutoFilter autoFilter;
    // Holds one entry per x:DataValidation element of the sheet, and stays null until the sheet is
    // read or getDataValidation is called.
    @XmlElement(name = "DataValidation", namespace = "urn:schemas-microsoft-com:office:excel")
    protected List<DataValidation> dataValidation;
    // Other sheet-level elements, such as x:ConditionalFormatting or x:Sorting, are kept as read.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    @XmlAttribute(name = "Name", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String name;
    // These Short wrappers stay null when the attribute is absent, and JAXB then writes no
    // attribute for them.
    @XmlAttribute(name = "Protected", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected Short _protected;
    @XmlAttribute(name = "RightToLeft", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected Short rightToLeft;
    // Null when the attribute is absent, so callers must tell null apart from false.
    @XmlAttribute(name = "IsDeviceType", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected Boolean isDeviceType;
    // The workbook that holds this sheet, set when the workbook is read.
    @XmlTransient
    protected Workbook workbook;

    public Table getTable() {
        return table;
    }

    // Creates the list on the first call, so callers never get null and can add entries that are
    // then written with the sheet.
    public List<DataValidation> getDataValidation() {
        if (dataValidation == null) {
            dataValidation = new ArrayList<DataValidation>();
        }
        return this.dataValidation;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setProtected(Short value) {
        this._protected = value;
    }

    public Boolean getIsDeviceType() {
        return isDeviceType;
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    // JAXB calls this after the sheet and its children are filled. parent is the object that holds
    // this element, so the cast throws ClassCastException if a Worksheet is read under anything
    // but a Workbook.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(any);
        workbook = (Workbook) parent;
    }

}
