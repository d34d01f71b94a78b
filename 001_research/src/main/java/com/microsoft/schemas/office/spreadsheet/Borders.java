/*
 * Binds the Borders element of a style, collecting its Border children into one list in document
 * order.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Borders of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"border"})
@XmlRootElement(name = "Borders")
public class Borders {

    // Null when there is no Border child, because nothing creates the list lazily.
    @XmlElement(name = "Border")
    protected List<Border> border;

}
