/**
 * Places the configuration classes in their own namespace, with qualified local elements.
 */
@XmlSchema(namespace = "http://www.inputconfig.fesa.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.plugins.fesa.inputconfig;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
