/*
 * Builds and holds one node of a tree of spreadsheet column headers, where each node spans a range
 * of columns and leaves own one list of cell values indexed by device instance. setChild places
 * each new header under the deepest existing node whose column range contains it, addNewInstance
 * appends an empty value to every leaf, and the get and set methods walk the tree by a path of
 * header names to read or write the value of one instance. Children are kept in insertion order,
 * but instance growth and leaf listing visit them sorted by starting column. Validation lists and
 * column registration are handed to the owning device type.
 */
package research.ch.cern.unicos.utilities.specs;

import com.microsoft.schemas.office.spreadsheet.Cell;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.HashCodeBuilder;

import research.ch.cern.unicos.utilities.ASpecificationAttribute;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;

class AttributesFamily extends ASpecificationAttribute implements Comparable<AttributesFamily>, ISpecificationAttribute
{
  /**
   * For the given attribute, references the parent device type.
   * 
   */
  private final DeviceType deviceType;
  
  /**
   * Attribute name.
   * 
   */
  private final String name;
  
  /**
   * Colon-joined path of header texts: each child built by setChild gets its parent's path plus
   * ':' and its own trimmed header, so a child "B" under a node with path "X:A" gets "X:A:B". It
   * alone decides equals and hashCode.
   */
  private final String specsPath;
  
  /**
   * Child nodes keyed by their trimmed header text, in the order setChild added them; a later
   * header with the same text replaces the earlier child.
   */
  private final Map<String,AttributesFamily> theAttributesFamilyMap;
  
  /**
   * Per-instance values of a leaf, indexed by instance ID; it stays null on nodes with children,
   * and that null is what the get and set methods test to tell a leaf from an inner node.
   */
  List<String> theAttributeData;
  
  /**
   * Inclusive column span of this header; setChild accepts a header only if its span lies inside
   * this one, and compareTo and the validation lookups use the start.
   */
  private final int cellBegin;
  
  private final int cellEnd;
  
  private final String tooltipText;
  
  private final boolean isRequired;
  
  private final boolean caseSensitive;
  
  private final String primitiveType;
  private final String defaultValue;
  
  /**
   * Passed unchanged to every descendant created through setChild, so a whole subtree shares one
   * background colour.
   */
  private final int familyNum;

  private final Color bgColor; 

  private final Color fgColor; 
  
  private final Color baseFgColor; 

  // ===========================================================================

  AttributesFamily(final DeviceType deviceType,
                          final Cell cell,
                          final int familyNum,
                          final String specsPath,
                          final int excelCellStart,
                          final int excelCellEnd)
  {
    this.deviceType = deviceType;
    // Header text, already trimmed by processCellData; the tooltip is the cell comment, or "" when
    // the cell has none.
    this.name = ExcelWorksheet.processCellData(cell.getData());
    this.specsPath = specsPath;
    this.cellBegin = excelCellStart;
    this.cellEnd = excelCellEnd;
    this.tooltipText = ExcelWorksheet.getCellComment(cell);
    this.isRequired = isRequiredAttribute(cell);
    this.caseSensitive = isCaseSensitive(cell);
    this.primitiveType = getPrimitiveType(cell);
    this.defaultValue = getDefaultValue(cell);
    
    this.theAttributesFamilyMap = new LinkedHashMap<String,AttributesFamily>();
    this.familyNum = familyNum;
    this.bgColor = getBgColor(familyNum);
    // Required headers show in red and others in black, while baseFgColor stays black either way.
    this.fgColor = isRequired ? Color.RED : Color.BLACK;
    this.baseFgColor = Color.BLACK;
  }
  
  // ===========================================================================  
  
  private void setAttributeData(final List<String> attributeData)
  {
    theAttributeData = attributeData;
  }
  
  // ===========================================================================  
  
  public AttributesFamily getAttributesFamily(final String familyName)
  {
    // Looks only at direct children; gives null for an unknown name and for any name asked of a
    // leaf.
    return theAttributesFamilyMap.get(familyName);
  }
  
  // ===========================================================================  
  
  public boolean hasChildrenAttributes()
  {
    return theAttributesFamilyMap != null &&
           ! theAttributesFamilyMap.isEmpty();
  }
  
  // ===========================================================================  
  
  public List<String> getAllAttributeData(final List<String> currentAttributeNames,
                                          final int instanceID)
  {
    final List<String> result = new ArrayList<String>();
    // getChild removes names from the front of the caller's list, so currentAttributeNames is left
    // shortened; the result holds the values of every leaf under the found node for this instance.
    final AttributesFamily theRightFamily = getChild(currentAttributeNames);
    
    theRightFamily.getAttributesData(result,
                                     instanceID);
    return result;
  }
  
  // ===========================================================================  
  
  public String getAttributeData(final String[] attributeIdentifier,
                                 final int instanceID,
                                 final int position)
  {
    // The array names the path below this node and position indexes the child to follow here. For
    // {"A","B"} from position 0: this node follows "A", A follows "B" with position 2, and leaf B,
    // seeing length 2 not above 2, returns its value.
    String result = null;
    
    if (null != theAttributeData)
    {
      // A leaf reached while names remain in the array means the path does not match, so null.
      if (attributeIdentifier.length > position)
      {
        return null;      
      }
      // A missing instance and a stored null both read back as "", which keeps null for a bad path
      // only.
      if (instanceID < theAttributeData.size())
      {
        result = theAttributeData.get(instanceID);
        if (result == null)
        {
          result = "";
        }
      } else
      {
        result = "";
      }
    } else
    {
      int currentPos = position;
      // Running out of names, a null name or an unknown child all give null.
      if (attributeIdentifier.length <= currentPos ||
          null == attributeIdentifier[currentPos] ||
          ! theAttributesFamilyMap.containsKey(attributeIdentifier[currentPos]))
      {
        return null;
      }
      result = theAttributesFamilyMap.get(attributeIdentifier[currentPos]).getAttributeData(attributeIdentifier,
                                                        instanceID,
                                                        ++currentPos);
    }
    
    return result;
  }
  
  // ===========================================================================  
  
  public void setAttributeData(final List<String> attributeIdentifier,
                               final String data,
                               final int instanceID)
  {
    // Unlike getAttributeData, the list's first element names this node itself: each inner node
    // drops it and follows the new first element, so at a leaf exactly one name, its own, must
    // remain.
    if (null != theAttributeData)
    {
      if (attributeIdentifier.size() > 1)
      {
        return;      
      }
      // Instance IDs past the end of the list are ignored rather than appended; addNewInstance
      // must have grown the list first.
      if (instanceID < theAttributeData.size())
      {
        theAttributeData.set(instanceID,
                             data);
      }
    } else
    {
      // Changes the caller's list in place.
      attributeIdentifier.remove(0);
      if (attributeIdentifier.isEmpty() || null == attributeIdentifier.get(0) ||
          ! theAttributesFamilyMap.containsKey(attributeIdentifier.get(0))) 
      {
        return;
      }
      theAttributesFamilyMap.get(attributeIdentifier.get(0)).setAttributeData(attributeIdentifier,
                                              data,
                                              instanceID);
    }
  }
  
  // ===========================================================================  
  
  private void getAttributesData(final List<String> dataBasket,
                                         final int instanceID)
  {
    // Adds this leaf's value only when the instance exists, so the basket can hold fewer entries
    // than there are leaves.
    if (null != theAttributeData)
    {
      if (instanceID < theAttributeData.size())
      {
        dataBasket.add(theAttributeData.get(instanceID));
      }
    }
    // Children are visited in insertion order here, not sorted by column as in getLeafNodes.
    if (null != theAttributesFamilyMap)
    {
      final Set<String> theKeyset = theAttributesFamilyMap.keySet();
      final String[] thefamilyKeys = theKeyset.toArray(new String[theKeyset.size()]);

      for (int i=0; i<thefamilyKeys.length; ++i)
      {
        final AttributesFamily nextToProcess = theAttributesFamilyMap.get(thefamilyKeys[i]);
        nextToProcess.getAttributesData(dataBasket,
                                        instanceID);
      }
    }
  }
  
  // ===========================================================================  
  
  private AttributesFamily getChild(final List<String> attributeIdentifier)
  {
    AttributesFamily result = null;
    
    // As in setAttributeData, the first name must be this node's own: a single matching name
    // returns this node, otherwise the front is dropped and the next name picks the child to
    // descend into.
    if (attributeIdentifier.get(0).equals(name) && attributeIdentifier.size() == 1)
    {
      result = this;
    } else
    {
      attributeIdentifier.remove(0);

      result = theAttributesFamilyMap.get(attributeIdentifier.get(0)).getChild(attributeIdentifier);
    }
    return result;
  }
  
  // ===========================================================================  
  
  boolean setChild(final Cell cell,
                          final int excelStartCell,
                          final int excelEndCell,
                          final List<String> theAttributeDataVector)
  {
    // Example: with this node spanning columns 5 to 10, a header spanning 5 to 7 is accepted; if
    // no child contains it, it becomes a new child, and a later header spanning 6 to 6 is then
    // passed down into that child.
    if (excelStartCell >= cellBegin && excelEndCell <= cellEnd)
    {
      boolean result = false;
      if (!theAttributesFamilyMap.isEmpty())
      {
        final Set<String> theKeyset = theAttributesFamilyMap.keySet();
        final String[] thefamilyKeys =
          theKeyset.toArray(new String[theKeyset.size()]);
  
        // The first child that accepts the header stops the search, so the header lands under the
        // deepest containing node.
        for (int i = 0; i < thefamilyKeys.length; ++i)
        {
          result =
            theAttributesFamilyMap.get(thefamilyKeys[i]).setChild(cell,
                                     excelStartCell,
                                     excelEndCell,
                                     theAttributeDataVector);
          if (result)
          {
            break;
          }
        }
      }
      if (!result)
      {
        // Key and path use the trimmed header text; a header whose text matches an existing child
        // replaces it in the map.
        final String cellData = ExcelWorksheet.processCellData(cell.getData()).trim();
        AttributesFamily attributes = new AttributesFamily(deviceType,
                                         cell,
                                         familyNum,
                                         specsPath + ":" + cellData,
                                         excelStartCell,
                                         excelEndCell);
        // A supplied vector makes the new node a leaf with existing values; without one, its list
        // is created later by addNewInstance.
        if (theAttributeDataVector != null)
        {
          attributes.setAttributeData(theAttributeDataVector);
        }
        theAttributesFamilyMap.put(cellData, attributes);
      }
      // True whether the header went to a descendant or became a new child here.
      return true;
    } else
    {
      return false;
    }
  }
  
  // ===========================================================================

  void addNewInstance()
  {
    // Inner nodes pass the call to every child in column order; only leaves store values.
    if (theAttributesFamilyMap != null && ! theAttributesFamilyMap.isEmpty())
    {
      final Collection<AttributesFamily> attributesFamilyValues = theAttributesFamilyMap.values();
      final List<AttributesFamily> attributesFamilyList = new ArrayList<AttributesFamily>(attributesFamilyValues);
      
      Collections.sort(attributesFamilyList);
      
      for (AttributesFamily family : attributesFamilyList)
      {
        family.addNewInstance();
      }
    } else
    {
      // The first instance creates the leaf's list and registers it with the device type before
      // any value is added.
      if (theAttributeData == null)
      {
        theAttributeData = new ArrayList<String>();
        deviceType.addColumnData(theAttributeData);
      }
      
      // Each new instance starts as "", so after n calls every leaf holds n values and instance
      // IDs 0 to n-1 are valid.
      theAttributeData.add("");
    }
  }
  
  // ===========================================================================

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(final AttributesFamily o)
  {
    // Orders by starting column only, which sorts children left to right in addNewInstance and
    // getLeafNodes; two nodes starting at the same column compare as 0 even when their paths
    // differ.
    return Integer.valueOf(cellBegin).compareTo(o.cellBegin);
  }
  
  // ===========================================================================

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(final Object o)
  {
    // Any ISpecificationAttribute with the same specs path is equal, whatever its class; hashCode
    // uses the same path so the two agree.
    if (! (o instanceof ISpecificationAttribute))
    {
      return false;
    }
    
    final ISpecificationAttribute other = (ISpecificationAttribute) o;
    return getSpecsPath().equals(other.getSpecsPath());
  }

  // ===========================================================================

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    return new HashCodeBuilder(17, 31).
        append(getSpecsPath()).
        toHashCode();
  }
  
  // ===========================================================================

  /**
   * Gets the leaf nodes of this node (including itself).
   * 
   * @return list of leaf nodes.
   */
  List<AttributesFamily> getLeafNodes()
  {
    final List<AttributesFamily> leafs = new ArrayList<AttributesFamily>();
    
    // Leaves come out depth-first in column order, since each level's children are sorted by
    // cellBegin before recursing.
    if (theAttributesFamilyMap == null || theAttributesFamilyMap.isEmpty())
    {
      leafs.add(this);
    }
    else
    {
      final List<AttributesFamily> attributesFamilyList = new ArrayList<AttributesFamily>(theAttributesFamilyMap.values());
      
      Collections.sort(attributesFamilyList);
      
      final Iterator<AttributesFamily> iterator = attributesFamilyList.iterator();
  
      while (iterator.hasNext())
      {
        final AttributesFamily value = iterator.next(); 
        leafs.addAll(value.getLeafNodes());
      }
    }
    
    return leafs;
  }
  
  // ===========================================================================

  /* (non-Javadoc)
   * @see research.ch.cern.unicos.utilities.ISpecificationAttribute#isValueRequired()
   */
  @Override
  public boolean isValueRequired()
  {
    return isRequired;
  }

  // ===========================================================================

  @Override
  public String getSpecsPath()
  {
    return specsPath;
  }

  // ===========================================================================

  @Override
  public String getTooltipText()
  {
    return tooltipText;
  }

  // ===========================================================================

  /**
   * 2 when the column has a validation list (enumerated values), 1 otherwise.
   */
  @Override
  public int getType()
  {
    // Asks the owning device type whether a validation list is stored for this header's starting
    // column.
    return deviceType.containsValidationCell(cellBegin) ?
        2 :
        1;
  }

  // ===========================================================================

  @Override
  public List<String> getEnumValues()
  {
    // Columns without a validation list give null rather than an empty list.
    return (getType() == 1) ?
      null :
      deviceType.getValidationValues(cellBegin);
  }

  // ===========================================================================  

  @Override
  public Color getBackgroundColor()
  {
    return bgColor;
  }

  // ===========================================================================  

  /* (non-Javadoc)
   * @see research.ch.cern.unicos.utilities.ISpecificationAttribute#getForegroundColor()
   */
  @Override
  public Color getForegroundColor()
  {
    return fgColor;
  }

  // ===========================================================================  

  /* (non-Javadoc)
   * @see research.ch.cern.unicos.utilities.ISpecificationAttribute#getBaseForegroundColor()
   */
  @Override
  public Color getBaseForegroundColor()
  {
    return baseFgColor;
  }

  // ===========================================================================  

  /* (non-Javadoc)
   * @see research.ch.cern.unicos.utilities.ISpecificationAttribute#getPrimitiveType()
   */
  @Override
  public String getPrimitiveType()
  {
    return primitiveType;
  }

  // ===========================================================================  

  /* (non-Javadoc)
   * @see research.ch.cern.unicos.utilities.ISpecificationAttribute#getDefaultValue()
   */
  @Override
  public String getDefaultValue()
  {
    return defaultValue;
  }

  // ===========================================================================  

  /* (non-Javadoc)
   * @see research.ch.cern.unicos.utilities.ISpecificationAttribute#isDefaultValueDefined()
   */
  @Override
  public boolean isDefaultValueDefined()
  {
    // A null default from the cell means none is defined; an empty string still counts as defined.
    return defaultValue != null;
  }

  // ===========================================================================  

  /* (non-Javadoc)
   * @see research.ch.cern.unicos.utilities.ISpecificationAttribute#isCaseSensitive()
   */
  @Override
  public boolean isCaseSensitive()
  {
    return caseSensitive;
  }
  
  private boolean isRequiredAttribute(final Cell cell)
  {
    // A missing cell or an absent flag both mean not required; isCaseSensitive applies the same
    // rule to its flag.
    return (cell == null || cell.getIsRequired() == null) ? false : cell.getIsRequired().booleanValue();
  }
  
  private boolean isCaseSensitive(final Cell cell)
  {
    return (cell == null || cell.getIsCaseSensitive() == null) ? false : cell.getIsCaseSensitive().booleanValue();
  }
  
  private String getPrimitiveType(final Cell cell)
  {
    return (cell == null) ? null : cell.getPrimitiveType();
  }
  
  private String getDefaultValue(final Cell cell)
  {
    return (cell == null) ? null : cell.getDefaultValue();
  }
}
