/*
 * Binds a Comment element: one Data child holding the note text, plus Author and ShowAlways
 * attributes. Only the Data child has a getter.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Note attached to a cell; its text is read as the tooltip of a header cell.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"data"})
@XmlRootElement(name = "Comment")
public class Comment {

    @XmlElement(name = "Data")
    protected Data data;
    @XmlAttribute(name = "Author", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String author;
    @XmlAttribute(name = "ShowAlways", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String showAlways;

    // Returns null when the Comment has no Data child, so code reading the tooltip text must check
    // for null first.
    public Data getData() {
        return data;
    }

}
