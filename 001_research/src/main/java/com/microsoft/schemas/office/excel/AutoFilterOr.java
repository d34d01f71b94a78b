/*
 * Binds an AutoFilterOr element with the same shape as AutoFilterAnd: one list of
 * AutoFilterCondition children in document order.
 */
package com.microsoft.schemas.office.excel;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Conditions of which one must hold.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"autoFilterCondition"})
@XmlRootElement(name = "AutoFilterOr")
public class AutoFilterOr {

    // Null when no AutoFilterCondition child is present, so code reading the field must check for
    // that.
    @XmlElement(name = "AutoFilterCondition")
    protected List<AutoFilterCondition> autoFilterCondition;

}
