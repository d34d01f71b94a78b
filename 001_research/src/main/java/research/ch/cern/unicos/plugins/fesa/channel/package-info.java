/**
 * Gives this package's JAXB types a default namespace and makes their elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.channel.fesa.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
