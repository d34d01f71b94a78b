/**
 * Puts every JAXB class in this package into one XML namespace, with namespace-qualified elements.
 */
@XmlSchema(namespace = "http://www.constants.fesa.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.plugins.fesa.constants;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
