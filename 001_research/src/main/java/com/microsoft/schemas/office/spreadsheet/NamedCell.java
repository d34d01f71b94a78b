/*
 * Binds a NamedCell element, which has only a Name attribute in the spreadsheet namespace and no
 * accessors.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marks a cell as part of a named range.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "NamedCell")
public class NamedCell {

    // Held as text; nothing here checks that a NamedRange with this name exists in Names.
    @XmlAttribute(name = "Name", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String name;

}
