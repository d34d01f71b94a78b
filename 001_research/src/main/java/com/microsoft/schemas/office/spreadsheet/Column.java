/*
 * Binds one Column element as attributes in the spreadsheet namespace. It has no child elements
 * and no accessors, so JAXB reads and writes the fields directly.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Width and style of one column, or of Span further columns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Column")
public class Column {

    // Null when absent. As with Index on Row and Cell, a BigInteger holds any integer without
    // overflow.
    @XmlAttribute(name = "Index", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger index;
    @XmlAttribute(name = "Width", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String width;
    @XmlAttribute(name = "AutoFitWidth", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String autoFitWidth;
    @XmlAttribute(name = "Hidden", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String hidden;
    // Span is a BigInteger, so a count of further columns parses at any size. The text fields
    // Width, AutoFitWidth and Hidden are not parsed at all.
    @XmlAttribute(name = "Span", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger span;
    @XmlAttribute(name = "StyleID", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String styleID;

}
