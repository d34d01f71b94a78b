/*
 * Binds one AutoFilterCondition element. The empty propOrder means it has no child elements, so
 * only its Operator and Value attributes in the excel namespace are read.
 */
package com.microsoft.schemas.office.excel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One comparison of a column filter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "AutoFilterCondition")
public class AutoFilterCondition {

    @XmlAttribute(name = "Operator", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String operator;
    // Kept as raw attribute text; nothing here parses it to a number or date.
    @XmlAttribute(name = "Value", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String value;

}
