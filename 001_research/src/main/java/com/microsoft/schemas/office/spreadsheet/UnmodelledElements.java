package com.microsoft.schemas.office.spreadsheet;

import java.util.List;

import javax.xml.XMLConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Elements that the beans do not model are kept as DOM elements. When such an element uses a
 * default namespace declaration (Excel writes &lt;PageSetup xmlns="...excel"&gt; with x:Margin
 * attributes), the marshaller binds that namespace to the empty prefix and writes the attributes
 * unprefixed, in no namespace. Giving the elements the prefix declared for their namespace keeps
 * the attributes in it.
 */
public final class UnmodelledElements {

    private UnmodelledElements() {
    }

    public static void qualify(List<Object> content) {
        if (content == null) {
            return;
        }
        for (Object child : content) {
            if (child instanceof Element) {
                qualify((Element) child);
            }
        }
    }

    private static void qualify(Element element) {
        // Drops the xmlns="..." declaration so the marshaller has no default namespace to bind to
        // the empty prefix.
        element.removeAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE);
        // Only unprefixed elements that have a namespace get a prefix. Elements in no namespace
        // stay as they are.
        if (element.getPrefix() == null && element.getNamespaceURI() != null) {
            // If no prefix is declared in scope for the namespace, lookupPrefix gives null and the
            // element stays unprefixed.
            element.setPrefix(element.lookupPrefix(element.getNamespaceURI()));
        }
        // Descendants are qualified too, since they usually share the namespace of the removed
        // default declaration.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                qualify((Element) child);
            }
        }
    }
}
