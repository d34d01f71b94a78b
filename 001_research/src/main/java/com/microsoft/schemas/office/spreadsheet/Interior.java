/*
 * Binds the Interior element of a style as three string attributes in the spreadsheet namespace,
 * with no children and no accessors.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fill of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Interior")
public class Interior {

    // Color and PatternColor are kept as the attribute text, so no colour format is checked during
    // unmarshalling.
    @XmlAttribute(name = "Color", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String color;
    @XmlAttribute(name = "Pattern", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String pattern;
    @XmlAttribute(name = "PatternColor", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String patternColor;

}
