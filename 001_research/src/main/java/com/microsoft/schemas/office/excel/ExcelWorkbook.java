package com.microsoft.schemas.office.excel;

import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.spreadsheet.UnmodelledElements;

/**
 * Window and protection settings of the workbook.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "ExcelWorkbook")
public class ExcelWorkbook {

    // Children in document order: elements declared in ObjectFactory as JAXBElement or bean, others
    // as DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    // JAXB locates this callback by its exact signature. Renaming it or changing its parameters
    // stops qualify from running, and nothing reports that.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(content);
    }

}
