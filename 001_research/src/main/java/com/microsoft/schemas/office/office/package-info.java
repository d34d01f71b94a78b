/**
 * Office document properties.
 * Elements are qualified with this namespace; attributes name their namespace explicitly.
 */
@XmlSchema(namespace = "urn:schemas-microsoft-com:office:office", elementFormDefault = XmlNsForm.QUALIFIED)
package com.microsoft.schemas.office.office;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
