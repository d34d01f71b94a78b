/*
 * Binds one Row element: its Cell children in document order, plus attributes in the spreadsheet
 * namespace. getCell creates the cell list on first use and returns it live, so callers add,
 * remove and reorder cells through it. The other accessors read and replace single attributes.
 * Hidden and Span have no accessors.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One table row. A row without Index follows the previous one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cell"})
@XmlRootElement(name = "Row")
public class Row {

    // If the row has no Cell child, this stays null until getCell is called. Read it through
    // getCell to avoid a null check.
    @XmlElement(name = "Cell")
    protected List<Cell> cell;
    @XmlAttribute(name = "Index", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger index;
    @XmlAttribute(name = "AutoFitHeight", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger autoFitHeight;
    @XmlAttribute(name = "Height", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String height;
    @XmlAttribute(name = "StyleID", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String styleID;
    @XmlAttribute(name = "Hidden", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String hidden;
    @XmlAttribute(name = "Span", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger span;

    // Returns the field itself, not a copy, so changes appear when the row is marshalled. An empty
    // list writes no Cell elements.
    public List<Cell> getCell() {
        if (cell == null) {
            cell = new ArrayList<Cell>();
        }
        return this.cell;
    }

    public BigInteger getIndex() {
        return index;
    }

    // Passing null omits Index when the row is marshalled.
    public void setIndex(BigInteger value) {
        this.index = value;
    }

    public BigInteger getAutoFitHeight() {
        return autoFitHeight;
    }

    // Passing null omits AutoFitHeight on marshalling; any integer size is accepted.
    public void setAutoFitHeight(BigInteger value) {
        this.autoFitHeight = value;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String value) {
        this.height = value;
    }

    public String getStyleID() {
        return styleID;
    }

    public void setStyleID(String value) {
        this.styleID = value;
    }

}
