/**
 * Excel 2003 XML spreadsheet elements.
 * Elements are qualified with this namespace; attributes name their namespace explicitly.
 */
@XmlSchema(namespace = "urn:schemas-microsoft-com:office:spreadsheet", elementFormDefault = XmlNsForm.QUALIFIED)
package com.microsoft.schemas.office.spreadsheet;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
