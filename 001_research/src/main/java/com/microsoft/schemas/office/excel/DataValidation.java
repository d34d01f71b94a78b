package com.microsoft.schemas.office.excel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.spreadsheet.UnmodelledElements;

/**
 * Validation of the cells in Range (R1C1, comma-separated areas). For a list validation, Value is the
 * range holding the permitted values, e.g. R5C1:R5C4.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "DataValidation")
public class DataValidation {

    // Children in document order: elements declared in ObjectFactory as JAXBElement or bean, others
    // as DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    // Creates the list on first use, so the lookups below and other callers never see null. The
    // returned list is the live field, not a copy.
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(content);
    }

    public String getRange() {
        return getElementValue("Range");
    }

    public String getValue() {
        return getElementValue("Value");
    }

    // Compares the local name only, so a Range child in any namespace matches. The first match
    // wins, and null means there is none.
    private String getElementValue(String name) {
        for (Object child : getContent()) {
            if (child instanceof JAXBElement && name.equals(((JAXBElement<?>) child).getName().getLocalPart())) {
                return (String) ((JAXBElement<?>) child).getValue();
            }
        }
        return null;
    }

}
