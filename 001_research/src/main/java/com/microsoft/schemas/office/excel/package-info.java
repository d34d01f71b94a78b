/**
 * Excel-specific workbook and worksheet options.
 * Elements are qualified with this namespace; attributes name their namespace explicitly.
 */
@XmlSchema(namespace = "urn:schemas-microsoft-com:office:excel", elementFormDefault = XmlNsForm.QUALIFIED)
package com.microsoft.schemas.office.excel;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
