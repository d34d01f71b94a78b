package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ModelName-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ModelName-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}ModelName-locked-attr" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModelName-type")
public class ModelNameType
{

    /**
     * The field is named _final because "final" is a Java keyword. Unlike the short-typed FINAL
     * attributes, this one is a string and may be null.
     */
    @XmlAttribute(name = "FINAL", required = true)
    protected String _final;

    /**
     * Gets the value of the final property.
     * 
     */
    public String getFINAL()
    {
        return _final;
    }

    /**
     * Sets the value of the final property.
     * 
     */
    public void setFINAL(String value)
    {
        this._final = value;
    }

}
