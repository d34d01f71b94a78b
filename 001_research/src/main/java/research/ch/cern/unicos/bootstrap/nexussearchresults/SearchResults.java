package research.ch.cern.unicos.bootstrap.nexussearchresults;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "totalCount", "from", "count", "tooManyResults", "data" })
@XmlRootElement(name = "searchResults")
public class SearchResults {

    @XmlElement(required = true)
    protected BigInteger totalCount;
    @XmlElement(required = true)
    protected BigInteger from;
    @XmlElement(required = true)
    protected BigInteger count;
    @XmlElement(defaultValue = "false")
    protected boolean tooManyResults;
    @XmlElement(required = true)
    protected Data data;

    /**
     * Gets the value of the totalCount property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getTotalCount() {
        return totalCount;
    }

    /**
     * Sets the value of the totalCount property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setTotalCount(BigInteger value) {
        this.totalCount = value;
    }

    /**
     * Gets the value of the from property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setFrom(BigInteger value) {
        this.from = value;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setCount(BigInteger value) {
        this.count = value;
    }

    /**
     * Gets the value of the tooManyResults property.
     * 
     * @return possible object is {@link boolean }
     */
    public boolean isTooManyResults() {
        return tooManyResults;
    }

    /**
     * Sets the value of the tooManyResults property.
     * 
     * @param value allowed object is {@link boolean }
     */
    public void setTooManyResults(boolean value) {
        this.tooManyResults = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return possible object is {@link Data }
     */
    public Data getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value allowed object is {@link Data }
     */
    public void setData(Data value) {
        this.data = value;
    }

}
