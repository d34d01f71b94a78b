package com.microsoft.schemas.office.office;

import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.spreadsheet.UnmodelledElements;

/**
 * Author, dates, company and version of the workbook.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "DocumentProperties")
public class DocumentProperties {

    // Children in document order: the properties declared in ObjectFactory as JAXBElement, others as DOM
    // elements.
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    // Runs after the properties are in content. Elements not declared in ObjectFactory are still
    // DOM elements here.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(content);
    }

}
