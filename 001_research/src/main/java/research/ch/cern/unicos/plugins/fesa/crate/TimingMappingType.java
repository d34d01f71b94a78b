/*
 * Binds timing-mapping-type as an empty class, so an instance has no attributes or child content
 * to marshal.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timing-mapping-type")
public class TimingMappingType {
}
