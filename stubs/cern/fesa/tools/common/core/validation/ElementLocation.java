/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools.common.core.validation;

/**
 * An element of an XML schema, given by the root element of the documents and the element name.
 */
public class ElementLocation {

  private final String rootElement;
  private final String element;

  public ElementLocation(String rootElement, String element) {
    this.rootElement = rootElement;
    this.element = element;
  }

  public String getRootElement() {
    return rootElement;
  }

  public String getElement() {
    return element;
  }
}
