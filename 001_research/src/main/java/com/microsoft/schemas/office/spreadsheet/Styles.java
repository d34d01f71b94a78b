/*
 * Binds the Styles element, collecting its Style children into one list in document order.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The cell styles of the workbook.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"style"})
@XmlRootElement(name = "Styles")
public class Styles {

    // Null when there is no Style child; entries with the same ID are all kept.
    @XmlElement(name = "Style")
    protected List<Style> style;

}
