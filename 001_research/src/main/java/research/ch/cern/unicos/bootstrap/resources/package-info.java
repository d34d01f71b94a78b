/**
 * Elements of the bootstrap resources beans are qualified with this namespace.
 */
@XmlSchema(namespace = "http://www.resources.bootstrap.unicos.cern.ch.research", elementFormDefault = XmlNsForm.QUALIFIED)
package research.ch.cern.unicos.bootstrap.resources;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
