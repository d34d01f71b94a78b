/*
 * Binds an AutoFilter element: its AutoFilterColumn children go into one list in document order,
 * and its Range attribute goes into a string field that JAXB fills directly.
 */
package com.microsoft.schemas.office.excel;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Filter of a sheet over Range, in R1C1 notation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"autoFilterColumn"})
@XmlRootElement(name = "AutoFilter")
public class AutoFilter {

    @XmlElement(name = "AutoFilterColumn")
    protected List<AutoFilterColumn> autoFilterColumn;
    // Read only when qualified with the excel namespace; an unprefixed Range attribute is not
    // bound and leaves this null.
    @XmlAttribute(name = "Range", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String range;

}
