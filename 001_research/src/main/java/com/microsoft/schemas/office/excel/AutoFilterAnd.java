/*
 * Binds an AutoFilterAnd element, holding its AutoFilterCondition children as one list in document
 * order.
 */
package com.microsoft.schemas.office.excel;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Conditions that must all hold.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"autoFilterCondition"})
@XmlRootElement(name = "AutoFilterAnd")
public class AutoFilterAnd {

    // Stays null when the element has no AutoFilterCondition child, because no accessor creates
    // the list.
    @XmlElement(name = "AutoFilterCondition")
    protected List<AutoFilterCondition> autoFilterCondition;

}
