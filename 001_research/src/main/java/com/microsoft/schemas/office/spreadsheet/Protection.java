/*
 * Binds the Protection element of a style: Protected in the spreadsheet namespace and HideFormula
 * in the excel namespace.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Cell protection of a style. SpecFileUpgrade copies cells whose style has Protected 0.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Protection")
public class Protection {

    // The leading underscore avoids the Java keyword protected. The value stays text, so a
    // Protected of 0 arrives as the string "0", not as a number.
    @XmlAttribute(name = "Protected", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String _protected;
    @XmlAttribute(name = "HideFormula", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String hideFormula;

}
