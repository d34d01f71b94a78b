package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MiddleReadPeriod-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MiddleReadPeriod-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="initial-value" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MiddleReadPeriod-type")
public class MiddleReadPeriodType
{

    /**
     * unsignedInt needs long to hold values above 2147483647. A missing attribute reads as 0.
     */
    @XmlAttribute(name = "initial-value", required = true)
    protected long initialValue;

    /**
     * Gets the value of the initialValue property.
     * 
     */
    public long getInitialValue()
    {
        return initialValue;
    }

    /**
     * Sets the value of the initialValue property.
     * 
     */
    public void setInitialValue(long value)
    {
        this.initialValue = value;
    }

}
