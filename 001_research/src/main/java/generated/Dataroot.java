package generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes them without the getters; the lazy list
 * creation below is bypassed during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "userSymbols" })
@XmlRootElement(name = "dataroot")
public class Dataroot {

    // Each repeated User_Symbols child element becomes one entry; the list stays null until a
    // getter call or unmarshalling fills it.
    @XmlElement(name = "User_Symbols", required = true)
    protected List<UserSymbols> userSymbols;
    // Declared as byte, so the version attribute must parse into -128..127; a larger value such as
    // 200 cannot be held.
    @XmlAttribute(name = "version", required = true)
    protected byte version;
    // Named clazz because "class" is a reserved word in Java; the XML attribute keeps the name
    // "class".
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the userSymbols property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the userSymbols property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getUserSymbols().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UserSymbols }
     * 
     * 
     */
    public List<UserSymbols> getUserSymbols() {
        // Creates the list on first access so callers never receive null, even when no
        // User_Symbols element was present.
        if (userSymbols == null) {
            userSymbols = new ArrayList<UserSymbols>();
        }
        return this.userSymbols;
    }

    /**
     * Gets the value of the version property.
     * 
     */
    public byte getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     */
    public void setVersion(byte value) {
        this.version = value;
    }

    /**
     * Gets the value of the class property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the class property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

}
