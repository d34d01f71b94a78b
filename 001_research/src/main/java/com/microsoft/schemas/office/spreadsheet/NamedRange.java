/*
 * Binds a NamedRange element as three string attributes in the spreadsheet namespace, with no
 * children and no accessors.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A name bound to a cell range formula.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "NamedRange")
public class NamedRange {

    @XmlAttribute(name = "Name", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String name;
    // The formula text is kept unparsed, so references inside it are neither resolved nor checked
    // here.
    @XmlAttribute(name = "RefersTo", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String refersTo;
    @XmlAttribute(name = "Hidden", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String hidden;

}
