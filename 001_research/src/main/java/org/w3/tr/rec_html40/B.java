/*
 * Binds the HTML 4.0 B element of rich cell text as mixed content: strings interleaved with nested
 * B, Font or unmodelled DOM elements. After unmarshalling, the callback qualifies those DOM
 * elements. getValue flattens the content to plain text through getText, which Data and Font
 * share.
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
import org.w3c.dom.Element;

/**
 * Bold text inside cell text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "B")
public class B {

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

    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        UnmodelledElements.qualify(content);
    }

    /**
     * Gets the text of this element, nested formatting included.
     */
    public String getValue() {
        return getText(getContent());
    }

    // Appends each child in order: nested B and Font recursively, DOM elements by their text
    // content, anything else by its string form. For example, ["Hi ", B("bold"), "!"] gives "Hi
    // bold!".
    static String getText(List<Object> content) {
        StringBuilder sb = new StringBuilder();
        for (Object child : content) {
            if (child instanceof B) {
                sb.append(((B) child).getValue());
            } else if (child instanceof Font) {
                sb.append(((Font) child).getValue());
            } else if (child instanceof Element) {
                sb.append(((Element) child).getTextContent());
            } else {
                sb.append(child);
            }
        }
        return sb.toString();
    }

}
