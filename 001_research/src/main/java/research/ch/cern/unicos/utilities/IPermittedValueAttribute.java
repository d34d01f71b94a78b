package research.ch.cern.unicos.utilities;

import java.util.Set;

import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeType;

/**
 * The specification attribute that has an attribute type with a finite set of permitted values must implement this interface.
 */
public interface IPermittedValueAttribute extends ISpecificationAttribute {

  /**
   * Gets the associated attribute type.
   * 
   * @return The attribute type.
   */
  public AttributeType getAttributeType();

  /**
   * Gets the permitted values.
   * 
   * @return The collection of permitted values.
   */
  public Set<String> getPermittedValues();

  /**
   * Gets the permitted values to a string separated by commas.
   * 
   * @return The permitted values as a string.
   */
  public String getPermittedValuesAsString();
}
