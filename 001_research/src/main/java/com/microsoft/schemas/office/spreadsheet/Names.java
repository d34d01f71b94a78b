/*
 * Binds a Names element, collecting its NamedRange children into one list in document order.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Named ranges of the workbook or of one sheet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"namedRange"})
@XmlRootElement(name = "Names")
public class Names {

    // Null when Names has no NamedRange child; entries with the same name are kept as separate
    // entries.
    @XmlElement(name = "NamedRange")
    protected List<NamedRange> namedRange;

}
