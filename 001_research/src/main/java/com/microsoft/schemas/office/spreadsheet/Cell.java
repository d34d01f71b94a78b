/*
 * Binds one Cell element. It holds at most one Data child, at most one Comment child, any number
 * of NamedCell children, and attributes in the spreadsheet namespace, including the UAB additions.
 * Data, Index, StyleID and HRef have getters and setters. Comment, MergeAcross and the four
 * additions have getters only. When the cell is marshalled, its children are written in the order
 * Data, Comment, NamedCell, as propOrder fixes.
 */
package com.microsoft.schemas.office.spreadsheet;

import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One cell. A cell without Index follows the previous one. IsRequired, IsCaseSensitive, PrimitiveType
 * and DefaultValue are UAB additions describing the attribute of a header cell.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"data", "comment", "namedCell"})
@XmlRootElement(name = "Cell")
public class Cell {

    // Null when the cell has no Data child.
    @XmlElement(name = "Data")
    protected Data data;
    @XmlElement(name = "Comment")
    protected Comment comment;
    @XmlElement(name = "NamedCell")
    protected List<NamedCell> namedCell;
    // Null when the attribute is absent. A BigInteger keeps any integer the file holds, so
    // converting to int is left to the reader and loses digits beyond the int range.
    @XmlAttribute(name = "Index", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger index;
    @XmlAttribute(name = "MergeAcross", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger mergeAcross;
    @XmlAttribute(name = "MergeDown", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected BigInteger mergeDown;
    @XmlAttribute(name = "StyleID", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String styleID;
    @XmlAttribute(name = "HRef", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String hRef;
    @XmlAttribute(name = "HRefScreenTip", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String hRefScreenTip;
    @XmlAttribute(name = "Formula", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String formula;
    @XmlAttribute(name = "ArrayRange", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String arrayRange;
    // A boxed Boolean, so a missing attribute reads as null, which is distinct from an explicit
    // false. JAXB parses this as xsd:boolean, so both "1" and "true" give true.
    @XmlAttribute(name = "IsRequired", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected Boolean isRequired;
    @XmlAttribute(name = "IsCaseSensitive", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected Boolean isCaseSensitive;
    // PrimitiveType and DefaultValue stay raw strings; nothing here checks that the default fits
    // the type.
    @XmlAttribute(name = "PrimitiveType", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String primitiveType;
    @XmlAttribute(name = "DefaultValue", namespace = "urn:schemas-microsoft-com:office:spreadsheet")
    protected String defaultValue;

    public Data getData() {
        return data;
    }

    // Replaces the Data child. Passing null leaves the Data element out when the cell is
    // marshalled.
    public void setData(Data value) {
        this.data = value;
    }

    public Comment getComment() {
        return comment;
    }

    public BigInteger getIndex() {
        return index;
    }

    // Passing null omits Index on marshalling, so the cell then takes its place after the previous
    // one.
    public void setIndex(BigInteger value) {
        this.index = value;
    }

    public BigInteger getMergeAcross() {
        return mergeAcross;
    }

    public String getStyleID() {
        return styleID;
    }

    // Null removes the StyleID attribute on marshalling; nothing checks that a Style with this ID
    // exists.
    public void setStyleID(String value) {
        this.styleID = value;
    }

    public String getHRef() {
        return hRef;
    }

    public void setHRef(String value) {
        this.hRef = value;
    }

    // Returns null, not false, when IsRequired is absent, so unboxing the result directly throws a
    // NullPointerException.
    public Boolean getIsRequired() {
        return isRequired;
    }

    public Boolean getIsCaseSensitive() {
        return isCaseSensitive;
    }

    public String getPrimitiveType() {
        return primitiveType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

}
