package generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the marshalled element order: symbol, nature, associated, description, which
 * differs from the alphabetical order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "symbol", "nature", "associated", "description" })
@XmlRootElement(name = "User_Symbols")
public class UserSymbols {

    // required only affects schema generation and marshalling; a missing element during
    // unmarshalling leaves the field null.
    @XmlElement(required = true)
    protected String symbol;
    @XmlElement(required = true)
    protected String nature;
    @XmlElement(required = true)
    protected String associated;
    @XmlElement(required = true)
    protected String description;

    /**
     * Gets the value of the symbol property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * Sets the value of the symbol property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSymbol(String value) {
        this.symbol = value;
    }

    /**
     * Gets the value of the nature property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNature() {
        return nature;
    }

    /**
     * Sets the value of the nature property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setNature(String value) {
        this.nature = value;
    }

    /**
     * Gets the value of the associated property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAssociated() {
        return associated;
    }

    /**
     * Sets the value of the associated property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAssociated(String value) {
        this.associated = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDescription(String value) {
        this.description = value;
    }
}
