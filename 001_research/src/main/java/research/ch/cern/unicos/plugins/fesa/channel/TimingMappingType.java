/*
 * Maps schema type timing-mapping-type to a fieldless class, so JAXB binds none of its content.
 */
package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timing-mapping-type")
public class TimingMappingType {
}
