/*
 * Binds the Alignment element of a style as eight string attributes in the spreadsheet namespace.
 * It has no child elements and no accessors, so the values are reached only through the fields,
 * which JAXB fills directly.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Text alignment of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Alignment")
public class Alignment {

    @XmlAttribute(name = "Horizontal", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String horizontal;
    @XmlAttribute(name = "Vertical", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String vertical;
    // Flags such as WrapText and ShrinkToFit stay strings, so a value like "1" is not turned into
    // a boolean, and an absent attribute is null rather than false.
    @XmlAttribute(name = "WrapText", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String wrapText;
    // Rotate and Indent hold numbers but are kept as text, so no number parsing can fail during
    // unmarshalling.
    @XmlAttribute(name = "Rotate", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String rotate;
    @XmlAttribute(name = "Indent", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String indent;
    @XmlAttribute(name = "ShrinkToFit", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String shrinkToFit;
    @XmlAttribute(name = "ReadingOrder", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String readingOrder;
    @XmlAttribute(name = "VerticalText", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String verticalText;

}
