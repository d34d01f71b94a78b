/*
 * Binds the HTML 4.0 Font element of rich cell text. Its mixed content is flattened by getValue
 * through B.getText, and unmodelled DOM children are qualified after unmarshalling. Its font
 * attributes come from two namespaces and have no accessors.
 */
package org.w3.tr.rec_html40;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.microsoft.schemas.office.spreadsheet.UnmodelledElements;

/**
 * Font change inside cell text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "Font")
public class Font {

    // Text interleaved with nested formatting elements.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;
    // Face, Color and Size are in the HTML namespace. The package schema does not qualify
    // attributes, so the namespace is named on each one.
    @XmlAttribute(name = "Face", namespace = "http://www.w3.org/TR/REC-html40")
    protected String face;
    @XmlAttribute(name = "Color", namespace = "http://www.w3.org/TR/REC-html40")
    protected String color;
    @XmlAttribute(name = "Size", namespace = "http://www.w3.org/TR/REC-html40")
    protected String size;
    // Family and CharSet belong to the Excel namespace, not the HTML one.
    @XmlAttribute(name = "Family", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String family;
    @XmlAttribute(name = "CharSet", namespace = "urn:schemas-microsoft-com:office:excel")
    protected String charSet;

    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(content);
    }

    /**
     * Gets the text of this element, nested formatting included.
     */
    public String getValue() {
        // Nested Font or B elements add their own flattened text in place.
        return B.getText(getContent());
    }

}
