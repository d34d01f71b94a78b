/*
 * Binds one Border element of a style as four string attributes in the spreadsheet namespace, with
 * no children and no accessors.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One border line of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Border")
public class Border {

    // Position is held as plain text, so this class does not detect two Border entries with the
    // same Position in one Borders element.
    @XmlAttribute(name = "Position", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String position;
    @XmlAttribute(name = "LineStyle", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String lineStyle;
    @XmlAttribute(name = "Weight", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String weight;
    @XmlAttribute(name = "Color", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String color;

}
