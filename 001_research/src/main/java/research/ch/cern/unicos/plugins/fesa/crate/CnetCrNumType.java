package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CnetCrNum-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CnetCrNum-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}CnetCrNum-locked-attr" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CnetCrNum-type")
public class CnetCrNumType
{

    /**
     * The field is named _final because "final" is a Java keyword. The XML attribute is still
     * FINAL.
     */
    @XmlAttribute(name = "FINAL", required = true)
    protected short _final;

    /**
     * Gets the value of the final property.
     * 
     */
    public short getFINAL()
    {
        // Primitive short: a missing FINAL attribute reads as 0.
        return _final;
    }

    /**
     * Sets the value of the final property.
     * 
     */
    public void setFINAL(short value)
    {
        this._final = value;
    }

}
