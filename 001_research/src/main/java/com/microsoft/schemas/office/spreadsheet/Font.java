/*
 * Binds a Font element, whose attributes give the font settings and whose text content goes into
 * the value field. CharSet and Family use the excel namespace, while the other attributes use the
 * spreadsheet namespace. A file must qualify each attribute with its matching namespace, or that
 * attribute is not read. Only the text has a getter.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Font of a style. It can also appear inside cell Data, where it carries text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "Font")
public class Font {

    // Text of the font when it appears inside cell Data; read by ExcelWorksheet through getValue.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "FontName", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String fontName;
    // Unlike the attributes around it, CharSet is in the excel namespace. A CharSet attribute in
    // the spreadsheet namespace is not bound and leaves this null, and the same holds for Family.
    @XmlAttribute(name = "CharSet", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String charSet;
    @XmlAttribute(name = "Family", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String family;
    // Size stays text, so a value such as "10" is not parsed into a number here.
    @XmlAttribute(name = "Size", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String size;
    @XmlAttribute(name = "Color", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String color;
    @XmlAttribute(name = "Bold", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String bold;
    @XmlAttribute(name = "Italic", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String italic;
    @XmlAttribute(name = "Underline", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String underline;
    @XmlAttribute(name = "StrikeThrough", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String strikeThrough;
    @XmlAttribute(name = "VerticalAlign", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String verticalAlign;
    @XmlAttribute(name = "Outline", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String outline;
    @XmlAttribute(name = "Shadow", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String shadow;

    // Returns the element text as JAXB read it, with no trimming and no joining with text outside
    // this Font.
    public String getValue() {
        return value;
    }

}
