/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools.common.core.validation;

/**
 * An attribute of an element of an XML schema.
 */
public class AttributeLocation extends ElementLocation {

  private final String attribute;

  public AttributeLocation(String rootElement, String element, String attribute) {
    super(rootElement, element);
    this.attribute = attribute;
  }

  public String getAttribute() {
    return attribute;
  }
}
