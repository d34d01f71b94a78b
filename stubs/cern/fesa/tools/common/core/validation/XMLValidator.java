/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools.common.core.validation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import cern.fesa.tools.Config;
import cern.fesa.tools.FTException;

/**
 * Validates single values against the declaration of an element or attribute of an XML schema.
 * The declaration is looked up from the global declaration of the root element; the value is then
 * validated in a document of one element declared with that type in a copy of the schema.
 */
public final class XMLValidator {

  private static final String XS = XMLConstants.W3C_XML_SCHEMA_NS_URI;

  private XMLValidator() {
  }

  /**
   * @return "" if the value is valid content of the element, else the validation errors
   */
  public static String validateElement(ElementLocation location, String schemaUri, String value, Config config)
      throws FTException {
    Document xsd = parse(schemaUri);
    Element declaration = findElement(xsd, location);
    Element wrapper = addWrapper(xsd, location.getElement());
    if (declaration.hasAttribute("type")) {
      wrapper.setAttributeNS(null, "type", declaration.getAttribute("type"));
    } else {
      for (Element child : children(declaration)) {
        if (child.getLocalName().endsWith("Type")) {
          wrapper.appendChild(child.cloneNode(true));
        }
      }
    }
    Document instance = newBuilder().newDocument();
    Element element = instance.createElementNS(targetNamespace(xsd), wrapper.getAttribute("name"));
    element.setTextContent(value);
    instance.appendChild(element);
    return validate(xsd, schemaUri, instance);
  }

  /**
   * @return "" if the value is valid for the attribute of the element, else the validation errors
   */
  public static String validateAttribute(AttributeLocation location, String schemaUri, String value, Config config)
      throws FTException {
    Document xsd = parse(schemaUri);
    Element declaration = findElement(xsd, location);
    Element attribute = find(xsd, declaration, "attribute", location.getAttribute(), new HashSet<Element>());
    if (attribute == null) {
      throw new FTException("The attribute '" + location.getAttribute() + "' of the element '" + location.getElement()
          + "' is not declared in " + schemaUri);
    }
    Element wrapper = addWrapper(xsd, location.getElement());
    Element type = xsd.createElementNS(XS, qualified(xsd, "complexType"));
    Element copy = (Element) attribute.cloneNode(true);
    copy.removeAttribute("default");
    copy.setAttributeNS(null, "use", "required");
    type.appendChild(copy);
    wrapper.appendChild(type);

    String attributeForm = copy.hasAttribute("form") ? copy.getAttribute("form")
        : xsd.getDocumentElement().getAttribute("attributeFormDefault");
    boolean qualifiedAttribute = copy.hasAttribute("ref") || "qualified".equals(attributeForm);
    Document instance = newBuilder().newDocument();
    Element element = instance.createElementNS(targetNamespace(xsd), wrapper.getAttribute("name"));
    if (qualifiedAttribute) {
      element.setAttributeNS(targetNamespace(xsd), "v:" + location.getAttribute(), value);
    } else {
      element.setAttributeNS(null, location.getAttribute(), value);
    }
    instance.appendChild(element);
    return validate(xsd, schemaUri, instance);
  }

  private static Element findElement(Document xsd, ElementLocation location) throws FTException {
    Element root = global(xsd, "element", location.getRootElement());
    if (root == null) {
      throw new FTException("The root element '" + location.getRootElement() + "' is not declared in the schema");
    }
    Element declaration = find(xsd, root, "element", location.getElement(), new HashSet<Element>());
    if (declaration == null) {
      declaration = global(xsd, "element", location.getElement());
    }
    if (declaration == null) {
      throw new FTException("The element '" + location.getElement() + "' is not declared under '"
          + location.getRootElement() + "'");
    }
    return declaration;
  }

  /**
   * Depth-first search below a schema component, following type, base and group references, for the declaration
   * of the given kind (element or attribute) and name. Attributes are not searched inside nested elements.
   */
  private static Element find(Document xsd, Element node, String kind, String name, Set<Element> visited) {
    if (!visited.add(node)) {
      return null;
    }
    for (Element child : children(node)) {
      String local = child.getLocalName();
      if (local.equals(kind)) {
        Element declaration = child.hasAttribute("ref") ? global(xsd, kind, child.getAttribute("ref")) : child;
        if (declaration != null && name.equals(declaration.getAttribute("name"))) {
          return "attribute".equals(kind) ? child : declaration;
        }
      }
      if ("attribute".equals(kind) && "element".equals(local)) {
        continue;
      }
      Element found = find(xsd, child, kind, name, visited);
      if (found != null) {
        return found;
      }
    }

    Element referenced = null;
    if (node.hasAttribute("type")) {
      referenced = global(xsd, "complexType", node.getAttribute("type"));
    } else if (node.hasAttribute("base")) {
      referenced = global(xsd, "complexType", node.getAttribute("base"));
    } else if (node.hasAttribute("ref") && !"attribute".equals(node.getLocalName())) {
      referenced = global(xsd, node.getLocalName(), node.getAttribute("ref"));
    }
    return referenced == null ? null : find(xsd, referenced, kind, name, visited);
  }

  private static Element global(Document xsd, String kind, String qName) {
    String name = qName.substring(qName.indexOf(':') + 1);
    for (Element child : children(xsd.getDocumentElement())) {
      if (child.getLocalName().equals(kind) && name.equals(child.getAttribute("name"))) {
        return child;
      }
    }
    return null;
  }

  private static List<Element> children(Element parent) {
    List<Element> children = new ArrayList<Element>();
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node.getNodeType() == Node.ELEMENT_NODE && XS.equals(node.getNamespaceURI())) {
        children.add((Element) node);
      }
    }
    return children;
  }

  /**
   * Adds a global element declaration to the schema, named after the element unless that name is already global.
   */
  private static Element addWrapper(Document xsd, String elementName) {
    Element wrapper = xsd.createElementNS(XS, qualified(xsd, "element"));
    wrapper.setAttributeNS(null, "name", global(xsd, "element", elementName) == null ? elementName : elementName + "Value");
    xsd.getDocumentElement().appendChild(wrapper);
    return wrapper;
  }

  private static String qualified(Document xsd, String localName) {
    String prefix = xsd.getDocumentElement().getPrefix();
    return prefix == null ? localName : prefix + ":" + localName;
  }

  private static String targetNamespace(Document xsd) {
    String namespace = xsd.getDocumentElement().getAttribute("targetNamespace");
    return namespace.isEmpty() ? null : namespace;
  }

  private static String validate(Document xsd, String schemaUri, Document instance) throws FTException {
    final List<String> errors = new ArrayList<String>();
    try {
      Validator validator = SchemaFactory.newInstance(XS).newSchema(new DOMSource(xsd, schemaUri)).newValidator();
      validator.setErrorHandler(new ErrorHandler() {
        @Override
        public void warning(SAXParseException exception) {
        }

        @Override
        public void error(SAXParseException exception) {
          errors.add(exception.getMessage());
        }

        @Override
        public void fatalError(SAXParseException exception) {
          errors.add(exception.getMessage());
        }
      });
      validator.validate(new DOMSource(instance));
    } catch (SAXException | IOException e) {
      throw new FTException("Cannot validate against " + schemaUri + ": " + e.getMessage(), e);
    }
    return String.join("\n", errors);
  }

  private static Document parse(String schemaUri) throws FTException {
    try {
      return newBuilder().parse(schemaUri);
    } catch (SAXException | IOException e) {
      throw new FTException("Cannot read the schema " + schemaUri + ": " + e.getMessage(), e);
    }
  }

  private static DocumentBuilder newBuilder() throws FTException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    try {
      return factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new FTException(e.getMessage(), e);
    }
  }
}
