package com.microsoft.schemas.office.spreadsheet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3.tr.rec_html40.B;

/**
 * Mixed content: the text of a cell value interleaves with rich formatting elements from two
 * namespaces.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "Data")
public class Data {

    // Two classes named Font are told apart only by namespace; the spreadsheet one and the HTML
    // 4.0 one must both stay listed.
    @XmlElementRefs({
        @XmlElementRef(name = "Font", namespace = "urn:schemas-microsoft-com:office:spreadsheet", type = Font.class),
        @XmlElementRef(name = "B", namespace = "http://www.w3.org/TR/REC-html40", type = B.class),
        @XmlElementRef(name = "Font", namespace = "http://www.w3.org/TR/REC-html40", type = org.w3.tr.rec_html40.Font.class)
    })
    @XmlMixed
    protected List<Object> content;
    // Type is namespace-qualified, so an unqualified Type attribute is not bound to this field.
    @XmlAttribute(name = "Type", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String type;

    /**
     * Gets the value of the content property. Objects of the following type(s)
     * are allowed in the list {@link String } {@link Font} {@link B }
     * {@link org.w3.tr.rec_html40.Font }
     *
     *
     */
    public List<Object> getContent() {
        // Created on first access; callers add items to the returned live list, and there is no
        // setter.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setType(String value) {
        this.type = value;
    }

}
