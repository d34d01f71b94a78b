/**
 * Puts every bound type of this package in one namespace, with qualified local elements.
 */
@XmlSchema(namespace = "http://www.crate.fesa.plugins.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
