package research.ch.cern.unicos.utilities;

import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;

import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeFamilyType;
import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.UNICOSMetaModel;

/**
 * UNICOS device type definition interface.
 *
 */
public interface IUNICOSMetaModel {

  /**
   * Gets the UNICOSMetaModel information
   */
  UNICOSMetaModel.Information getInformation();

  /**
   * Sets the UNICOSMetaModel information
   */
  void setInformation(UNICOSMetaModel.Information info);

  /**
   * @return the attribute families
   */
  List<AttributeFamilyType> getAttributeFamily();

  /**
   * Determines if a given attribute exists in the UNICOS definition.
   * 
   * @param attrName
   *          the unqualified name of the attribute to check.
   * 
   * @return [boolean exists] Returns true if the attribute exists, false otherwise.
   */
  boolean doesAttributeExist(String attrName);

  /**
   * Determines if a given specification attribute exists in the UNICOS definition.
   * 
   * @param attrName
   *          the unqualified name of the attribute to check.
   * 
   * @return [boolean exists] Returns true if the attribute exists, false otherwise.
   */
  boolean doesSpecificationAttributeExist(String attrName);

  /*
   * Gets the list of specification attributes.
   * 
   * @return List<ISpecificationAttribute> The list of specification attributes.
   */
  List<ISpecificationAttribute> getSpecificationAttributes();


  /**
   * Gets the UNICOS device type definition date.
   * 
   * @return [Date date] The UNICOS device type definition date.
   */
  Date getDate();

  /**
   * Retrieves the description of a object.
   * 
   * @return [String desc] The description of the object.
   */
  String getDescription();

  /**
   * Gets the JXPath context for advanced queries.
   * 
   * @return
   */
  JXPathContext getContext();

  /*
   * Gets the attribute with permitted values.
   * 
   * @return IPermittedValueAttribute The list of attributes with a finite list of permitted values.
   */
  List<IPermittedValueAttribute> getAttributesWithPermittedValues();

  /*
   * Retrieves the size of a object.
   * 
   * @return [long size] The size of the object.
   */
  public long getSize();

  /**
   * Resolves a DPE name to its specification attribute and throws WrongDpeNameException when the
   * name cannot be resolved. When BaseDeviceTypeFactory loads a definition, it stamps it with the
   * definition file's size and modification time, which back getSize() and getDate().
   */
  ISpecificationAttribute getSpecificationAttributeFromDpe(String dpeName) throws UNICOSMetaModelExt.WrongDpeNameException;
}
