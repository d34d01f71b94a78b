/*
 * Gives JAXB one no-argument creation method for each spreadsheet-namespace element class, from
 * Workbook, Worksheet, Table, Row and Cell down to the styling types. A JAXBContext built on this
 * package can then create each type while reading a document. Each method returns a new empty
 * instance and keeps no state, so calls can come in any order and callers can also use them to
 * build a tree before marshalling.
 */
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Names createNames() {
        return new Names();
    }

    public Table createTable() {
        return new Table();
    }

    public NamedRange createNamedRange() {
        return new NamedRange();
    }

    public Interior createInterior() {
        return new Interior();
    }

    public Protection createProtection() {
        return new Protection();
    }

    public NumberFormat createNumberFormat() {
        return new NumberFormat();
    }

    public Styles createStyles() {
        return new Styles();
    }

    public Cell createCell() {
        return new Cell();
    }

    public Comment createComment() {
        return new Comment();
    }

    public Borders createBorders() {
        return new Borders();
    }

    public Worksheet createWorksheet() {
        return new Worksheet();
    }

    public NamedCell createNamedCell() {
        return new NamedCell();
    }

    public Alignment createAlignment() {
        return new Alignment();
    }

    public Border createBorder() {
        return new Border();
    }

    public Workbook createWorkbook() {
        return new Workbook();
    }

    public Column createColumn() {
        return new Column();
    }

    public Font createFont() {
        return new Font();
    }

    public Row createRow() {
        return new Row();
    }

    /**
     * Returns the spreadsheet Data class, not the HTML-namespace Data that the rec_html40 factory
     * builds under the same method name.
     */
    public Data createData() {
        return new Data();
    }

    public Style createStyle() {
        return new Style();
    }

}
