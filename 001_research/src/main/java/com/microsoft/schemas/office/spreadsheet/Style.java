/*
 * Binds one Style element. It holds up to one each of Alignment, Borders, Font, Interior,
 * NumberFormat and Protection, written in that order when marshalled, plus ID, Name and Parent
 * attributes in the spreadsheet namespace. There are no accessors, so all parts are reached
 * through the fields.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A cell style, referenced from cells, rows, columns and tables by its ID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"alignment", "borders", "font", "interior", "numberFormat", "protection"})
@XmlRootElement(name = "Style")
public class Style {

    @XmlElement(name = "Alignment")
    protected Alignment alignment;
    @XmlElement(name = "Borders")
    protected Borders borders;
    @XmlElement(name = "Font")
    protected Font font;
    @XmlElement(name = "Interior")
    protected Interior interior;
    @XmlElement(name = "NumberFormat")
    protected NumberFormat numberFormat;
    @XmlElement(name = "Protection")
    protected Protection protection;
    // Null when absent; nothing here makes IDs unique across Styles.
    @XmlAttribute(name = "ID", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String id;
    @XmlAttribute(name = "Name", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String name;
    // Parent holds only the ID text; no parent style is looked up and no settings are merged here.
    @XmlAttribute(name = "Parent", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String parent;

}
