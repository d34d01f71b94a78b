/*
 * Binds the HTML 4.0 Data element holding a cell's rich text as strings mixed with formatting
 * elements. Unmodelled DOM children are qualified after unmarshalling. getValue flattens the
 * content through B.getText.
 */
package org.w3.tr.rec_html40;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.spreadsheet.UnmodelledElements;

/**
 * Rich cell text in the HTML 4.0 namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "Data")
public class Data {

    // Text interleaved with nested formatting elements.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    // Runs after JAXB fills content, so that DOM children keep their namespaces when marshalled.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(content);
    }

    /**
     * Gets the text of this element, nested formatting included.
     */
    public String getValue() {
        // Shares B's flattening, so nested B and Font text is included, e.g. "a" plus Font("b")
        // gives "ab".
        return B.getText(getContent());
    }

}
