/**
 * Puts all JAXB-mapped types in this package into one XML namespace, with namespace-qualified
 * elements.
 */
@XmlSchema(namespace = "http://www.module.fesa.plugins.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.plugins.fesa.module;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
