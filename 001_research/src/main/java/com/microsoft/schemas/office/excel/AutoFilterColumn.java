/*
 * Binds one AutoFilterColumn element. Index, Type and Value come from attributes in the excel
 * namespace, and the condition children are kept in one mixed list that afterUnmarshal hands on
 * once this element has been read.
 */
package com.microsoft.schemas.office.excel;

import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.spreadsheet.UnmodelledElements;

/**
 * Filter of one column of an AutoFilter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "AutoFilterColumn")
public class AutoFilterColumn {

    // AutoFilterCondition, AutoFilterAnd or AutoFilterOr children in document order.
    @XmlAnyElement(lax = true)
    protected List<Object> content;
    // A BigInteger parses an index of any size without overflow; it is null when the attribute is
    // absent.
    @XmlAttribute(name = "Index", namespace = "urn:schemas-microsoft-com:office:excel")
    protected BigInteger index;
    @XmlAttribute(name = "Type", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String type;
    @XmlAttribute(name = "Value", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String value;

    // JAXB calls this method by reflection after the fields and children of this element are
    // filled, so content is complete here. It can still be null if the element had no children.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(content);
    }

}
