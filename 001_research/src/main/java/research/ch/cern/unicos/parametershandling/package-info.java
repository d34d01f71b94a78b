/**
 * Places the JAXB-mapped types of this package in one XML namespace, with qualified local
 * elements.
 */
@XmlSchema(namespace = "http://www.parametershandling.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.parametershandling;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
