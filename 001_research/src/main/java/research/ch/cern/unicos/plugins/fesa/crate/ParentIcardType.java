package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParentIcard-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParentIcard-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}ParentIcard-locked-attr" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParentIcard-type")
public class ParentIcardType
{

    /**
     * The field is named _final because "final" is a keyword. A missing FINAL attribute reads as
     * 0.
     */
    @XmlAttribute(name = "FINAL", required = true)
    protected short _final;

    /**
     * Gets the value of the final property.
     * 
     */
    public short getFINAL()
    {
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
