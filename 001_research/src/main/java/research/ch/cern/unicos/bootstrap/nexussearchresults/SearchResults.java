/*
 * Binds the searchResults root of a Nexus search response: total, start and page counts, a
 * too-many-results flag and the Data element of this package. The fields have no accessors.
 */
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
    // A primitive, so an absent element leaves false, matching the declared default.
    @XmlElement(defaultValue = "false")
    protected boolean tooManyResults;
    @XmlElement(required = true)
    protected Data data;

}
