/**
 * Puts this package's JAXB elements, nested ones included, in the search-results namespace unless
 * a field names another.
 */
@XmlSchema(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.bootstrap.nexussearchresults;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
