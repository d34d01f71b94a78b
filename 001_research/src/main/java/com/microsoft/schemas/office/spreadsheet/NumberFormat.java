/*
 * Binds the NumberFormat element of a style, whose only attribute is Format in the spreadsheet
 * namespace.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Number format of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "NumberFormat")
public class NumberFormat {

    // The format code is kept as text and is neither checked nor applied here.
    @XmlAttribute(name = "Format", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String format;

}
