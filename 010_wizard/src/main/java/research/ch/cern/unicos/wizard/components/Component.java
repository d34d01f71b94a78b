package research.ch.cern.unicos.wizard.components;

import cern.fesa.tools.Config;
import cern.fesa.tools.FTException;
import cern.fesa.tools.common.core.validation.AttributeLocation;
import cern.fesa.tools.common.core.validation.ElementLocation;
import cern.fesa.tools.common.core.validation.XMLValidator;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.IWizard;
import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Abstract class for UI components. Upper layers should use only Component object set*() and
 * get*() methods.
 * 
 */

public abstract class Component implements ActionListener, ChangeListener, IWizardPanelPart
{
  // ========================================================================
  // Class attributes
  // ========================================================================

  // Specify if components display validation results
  // (validation icon and border).
  static boolean showValidationResult = false;

  protected String label = "";

  /** XPath of the node where this component's value will be stored. */
  protected String xPath;

  /**
   * To let [X,Y] or [X,Y,N] LocationAttributteAlias - give here root -X node name
   */
  protected String locationRoot;
  /** To let [X,Y] or [X,Y,N] LocationAttributteAlias - give here element */
  protected String locationElement;

  /**
   * Shared by all components. While true, validation is skipped and no value is written to the
   * XML.
   */
  static boolean renderingPanels = false;

  /** To let [X,Y] or [X,Y,N] LocationAttributteAlias - give here attribute */
  protected String locationAttribute;
  
  /**
   * Null if the icon resource could not be loaded.
   */
  protected static Icon ERROR_ICON;
  
  /**
   * When non-empty, shown in the error tooltip instead of the validator's message.
   */
  protected String validationMessage; // custom xml error message

  // Get the wizard frame to be used as parent frame for the dialogs.
  protected static JFrame wizardFrame;

  // Component width
  private static final int PREFERRED_COMPONENT_WIDTH = 175;

  protected int width = PREFERRED_COMPONENT_WIDTH;

  // Component height
  private static final int PREFERRED_COMPONENT_HEIGHT = 20;

  protected int height = PREFERRED_COMPONENT_HEIGHT;

  // The coordinate X of the Component.
  protected int gridX;

  // The coordinate Y of the Component.
  protected int gridY;

  // The grid width of the Component.
  protected int gridWidth = 1;

  // The grid height of the Component.
  protected int gridHeight = 1;

  // Allow moving component along X axis
  protected double weightx;

  protected double weighty;

  private boolean enabled = true;

  /**
   * Holds the state saved by disableBeforeGeneration until enableAfterGeneration restores it.
   */
  private boolean previousEnabledState = true;

  private boolean visible = true;

  // Swing component inside the holder
  protected JComponent swingComponent;

  // Validation label
  protected JLabel validationLabel;

  // Text Label
  protected JLabel textLabel;

  // Component description to display as tooltip
  protected String componentDescription;

  // Used to store auxiliary data in a Component object.
  // For instance it could be used by plugins to implement their functionality.
  protected Object tag;

  // The preferred width of the labels.
  private static final int PREFERRED_LABEL_WIDTH = 130;

  protected int labelWidth = PREFERRED_LABEL_WIDTH;

  // The preferred height of the labels.
  private static final int PREFERRED_LABEL_HEIGHT = 20;

  protected int labelHeight = PREFERRED_LABEL_HEIGHT;

  /** Specifies the horizontal alignment of the label. */
  private int labelHorizontalAlignment = JLabel.RIGHT;

  // Stores old value of component
  // in order to avoid repeatable validation.
  protected Object oldValue;
  
  // The schema to be used as a reference in all Components
  static Resource schema; 
  
  // The configuration to be used as a reference in all Components
  static XMLConfigMapper configMapper;
  
  // Specifies if the value of the component is valid
  protected Boolean dataValid;
  
  /**
   * Events carry this component as source; "visible" and DATA_VALID_PROPERTY are fired.
   */
  private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
  // ========================================================================
  // Class variables
  // ========================================================================

  // Specifies the horizontal alignment of the element.
  protected float alignmentX = 0f;

  // Specifies the horizontal alignment of the label.
  protected float labelAlignmentX = 0f;
  
  // The grid width of the Component label in the layout.
  protected int labelGridWidth = 1;

  // The grid height of the Component label in the layout.
  protected int labelGridHeight = 1;
  
 // The label insets
  protected Insets labelInsets;
  
  // The swing component insets
  protected Insets swingComponentInsets;
  
  // The validation label insets
  protected Insets validationLabelInsets;
  
  /** The default labels insets: top-left-bottom-right. */
  private static final Insets DEFAULT_LABEL_INSETS = new Insets(4, 10, 4, 5);
  
  /** The default swing component insets: top-left-bottom-right. */
  private static final Insets DEFAULT_SWING_COMPONENT_INSETS = new Insets(4, 10, 4, 5);
  
  /** The default validation labels insets: top-left-bottom-right. */
  private static final Insets DEFAULT_VALIDATION_LABEL_INSETS = new Insets(3, 5, 3, 2);
 
  /** The data valid property. */
  public static final String DATA_VALID_PROPERTY = "dataValid";
  
  /**
   * Used both when results are hidden and when a shown value is valid.
   */
  private static final Color DEFAULT_BORDER_COLOR = new Color(127, 157, 185);
  
  private static final Logger LOGGER = Logger.getLogger(Component.class.getName());

  // ========================================================================
  // Static initializers
  // ========================================================================

  static
  {
    try
    {
      ERROR_ICON = new ImageIcon(new ClassPathResource("/research/ch/cern/unicos/wizard/icons/errorIcon.png").getURL());
    }
    catch (IOException e)
    {
      // If the icon cannot be loaded, ERROR_ICON stays null: the error state then shows no icon
      // and the icon size getters return 0.
      LOGGER.log(Level.WARNING, "IO Exception loading the error icon from the classpath: ",  e);
    }
  }

  // ========================================================================
  // Methods
  // ========================================================================

  /** Different types of setter methods ************************************* */


  /**
   * Creates new form Component
   */
  public Component()
  {
    // Needs the wizard manager and its GUI to exist already. Every new component overwrites the
    // frame that all components share as the parent of their dialogs.
    IWizard wizard = AWizard.getWizardManager();
    setWizardFrame(wizard.getWizardGUI().getFrame());
    
   
    // Sets the insets
    labelInsets = DEFAULT_LABEL_INSETS;
    // The default Insets objects are shared statics. Mutating an instance obtained from a getter
    // changes every component still using the default, so replace it through a setter instead.
    swingComponentInsets = DEFAULT_SWING_COMPONENT_INSETS;
    validationLabelInsets = DEFAULT_VALIDATION_LABEL_INSETS;
  }

  /**
   * Accepts a visitor and delegates the tasks of creating the right panel.
   * 
   * @param visitor The visitor which renders the panel
   * 
   * @throws ComponentRenderException Thrown in case that an exception occurs while rendering the
   *           panel.
   */
  public abstract void accept(IRendererVisitor visitor) throws ComponentRenderException;

  
  protected static void setWizardFrame(JFrame frame)
  {
    wizardFrame = frame;
  }


  /**
   * Shared by all components; it only controls how results are displayed, not whether they are
   * computed.
   */
  public static void setShowValidationResult(boolean _showValidationResult)
  {
    showValidationResult = _showValidationResult;
  }


  public static boolean isShowValidationResult()
  {
    return showValidationResult;
  }

  public static void setRenderingPanels(boolean _renderingPanels)
  {
    renderingPanels = _renderingPanels;
  }
  
  public static boolean isRenderingPanels()
  {
    return renderingPanels;
  }


  // To set the schema used by all components
  public static void setSchema(Resource aSchema)
  {
    // Shared by every component; a null schema turns validation off for all of them.
    schema = aSchema;
  }
  
  // To set new configuration
  public static void setConfigMapper(XMLConfigMapper config)
  {
    // Shared by every component, so replacing it affects all of them at once.
    synchronized(Component.class)
    {
      configMapper = config;  
    }
  }
  public static XMLConfigMapper getConfigMapper()
    {
      synchronized(Component.class)
      {
        return configMapper;  
      }
    }
 
  public String getLabel()
  {
    return label;
  }
  
  /**
   * Sets the component label.
   * @param label the component label.
   */
  public void setLabel(String label)
  {
    this.label = label;
  }
  /**
   * @return String xPath of the node, where this component's value is stored. 
   */
  public String getXPath()
  {
     return xPath;
  }
  
  /**
   * Sets XPath of the node where this component's value is stored.
   * 
   * @param path Path in XML configuration
   */
  public void setXPath(String path)
  {
    xPath = path;
  }
  

  public String getLocationRoot()
  {
    return locationRoot;
  }


  public void setLocationRoot(String locationRoot)
  {
    this.locationRoot = locationRoot;
  }


  public String getLocationElement()
  {
    return locationElement;
  }


  public void setLocationElement(String locationElement)
  {
    this.locationElement = locationElement;
  }


  public String getLocationAttribute()
  {
    return locationAttribute;
  }


  public void setLocationAttribute(String locationAttribute)
  {
    this.locationAttribute = locationAttribute;
  }

  /**
   * @return int Component width
   */
  public int getWidth()
  {
    return (width);
  }

  /**
   * Sets component width
   * 
   * @param width Component width
   */
  public void setWidth(int width)
  {
    this.width = width;
  }

  /**
   * @return int Component height
   */
  public int getHeight()
  {
    return (height);
  }

  /**
   * Sets component height
   * 
   * @param height Component height
   */
  public void setHeight(int height)
  {
    this.height = height;
  }

  /**
   * @return int Get component coordinate X.
   */
  public int getGridX()
  {
    return (gridX);
  }

  /**
   * Gets the alignment on the x-axis.
   * @return the alignment on the x-axis.
   */
  public float getAlignmentX()
  {
    return alignmentX;
  }

  /**
   * Sets the alignment on the x-axis.
   * @param alignmentX the alignment on the x-axis.
   */
  public void setAlignmentX(float alignmentX)
  {
    this.alignmentX = alignmentX;
  }
  
  /**
   * Gets the alignment for the label on the x-axis.
   * @return the alignment on the x-axis.
   */
  public float getLabelAlignmentX()
  {
    return labelAlignmentX;
  }

  /**
   * Sets the alignment for the label on the x-axis.
   * @param alignmentX the alignment on the x-axis.
   */
  public void setLabelAlignmentX(float alignmentX)
  {
    labelAlignmentX = alignmentX;
  }
  
  /**
   * Sets component coordinate X.
   * 
   * @param coordinateX Component coordinate X.
   */
  public void setGridX(int coordinateX)
  {
    gridX = coordinateX;
  }
  
  /**
   * Gets The grid width of the Component.
   * @return the grid width of the Component.
   */
  public int getGridWidth()
  {
    return gridWidth;
  }

  /**
   * Sets The grid width of the Component.
   * @param gridWidth the grid width of the Component.
   */
  public void setGridWidth(int gridWidth)
  {
    this.gridWidth = gridWidth;
  }
  
  /**
   * Gets The grid height of the Component.
   * @return the grid height of the Component.
   */
  public int getGridHeight()
  {
    return gridHeight;
  }

  /**
   * Sets The grid height of the Component.
   * @param gridHeight the grid height of the Component.
   */
  public void setGridHeight(int gridHeight)
  {
    this.gridHeight = gridHeight;
  }
  
  /**
   * Gets the grid width of the Component label.
   * @return the grid width of the Component label.
   */
  public int getLabelGridWidth()
  {
    return labelGridWidth;
  }

  /**
   * Sets The grid width of the Component label.
   * @param labelGridWidth the grid width of the Component label.
   */
  public void setLabelGridWidth(int labelGridWidth)
  {
    this.labelGridWidth = labelGridWidth;
  }
  
  /**
   * Gets The grid height of the Component label.
   * @return the grid height of the Component label.
   */
  public int getLabelGridHeight()
  {
    return labelGridHeight;
  }

  /**
   * Sets The grid height of the Component label.
   * @param labelGridHeight the grid height of the Component label.
   */
  public void setLabelGridHeight(int labelGridHeight)
  {
    this.labelGridHeight = labelGridHeight;
  }
  
  /**
   * Get component coordinate Y.
   * @return int Component coordinate Y.
   */
  public int getGridY()
  {
    return (gridY);
  }

  /**
   * Set component coordinate Y.
   * @param coordinateY Component coordinate Y.
   */
  public void setGridY(int coordinateY)
  {
    gridY = coordinateY;
  }

  /**
   * @return weightx variable for layout
   */
  public double getWeightx()
  {
    return weightx;
  }

  /**
   * Set weightx variable for layout
   * @param weightx
   */
  public void setWeightx(double weightx)
  {
    this.weightx = weightx;
  }

  /**
   * @return weighty variable for layout
   */
  public double getWeighty()
  {
    return weighty;
  }

  /**
   * Set weighty variable for layout
   * @param weighty
   */
  public void setWeighty(double weighty)
  {
    this.weighty = weighty;
  }
  
  /**
   * Sets auxiliary data to this component.
   *  
   * @param tag auxiliary data object to associate to this component
   */
  public void setTag(Object tag)
  {
    this.tag = tag;
  }

  /**
   * Returns the auxiliary data object associate to this component.
   * 
   * @return the auxiliary data object associate to this component
   */
  public Object getTag()
  {
    return tag;
  }

  /** Set and get methods for swing components *******************************/
  /**
   * @return JComponent the swingComponent associated with this Component
   */
  public JComponent getSwingComponent()
  {
    return swingComponent;
  }

  public void setSwingComponent(JComponent swingComponent)
  {
    this.swingComponent = swingComponent;
  }

  public void setValidationLabel(JLabel label)
  {
    validationLabel = label;
  }

  public JLabel getValidationLabel()
  {
    return validationLabel;
  }

  public void setTextLabel(JLabel textLabel)
  {
    this.textLabel = textLabel;
  }

  public JLabel getTextLabel()
  {
    return textLabel;
  }


  public void setLabelWidth(int labelWidth)
  {
    this.labelWidth = labelWidth;
  }


  public int getLabelWidth()
  {
    return labelWidth;
  }


  public void setLabelHeight(int labelHeight)
  {
    this.labelHeight = labelHeight;
  }


  public int getLabelHeight()
  {
    return labelHeight;
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    // The enabled flag feeds canBeValidated. The text label and Swing component follow it; the
    // validation label does not.
    this.enabled = enabled;
    if (textLabel != null)
    {
      textLabel.setEnabled(enabled);
    }
    if (swingComponent != null)
    {
      swingComponent.setEnabled(enabled);
    }
    if (!this.enabled)
    {
      // Clearing oldValue forces the next validateData to re-check the value once the component is
      // enabled again.
      oldValue = null;
    }
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }

  public void enableComponent()
  {
    // This toggles visibility, not the enabled flag. Validating right after lets a hidden
    // component be marked valid with its error display cleared, and a shown one be checked again.
    setVisible(true);
    validateData();
  }

  public void disableComponent()
  {
    setVisible(false);
    validateData();
  }
  
  /* (non-Javadoc)
   * @see research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart#disableBeforeGeneration()
   */
  @Override
  public void disableBeforeGeneration()
  {
    // Overwritten on each call, so a second call before enableAfterGeneration records false and
    // the component stays disabled afterwards.
    previousEnabledState = isEnabled();
    setEnabled(false);
  }
  
  /* (non-Javadoc)
   * @see research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart#enableAfterGeneration()
   */
  @Override
  public void enableAfterGeneration()
  {
    setEnabled(previousEnabledState);
  }

  public void setVisible(boolean visible)
  {
    if (textLabel != null)
    {
      textLabel.setVisible(visible);
    }
    if (swingComponent != null)
    {
      swingComponent.setVisible(visible);
    }
    if (validationLabel != null)
    {
      validationLabel.setVisible(visible);
    }
    if (!visible)
    {
      // As in setEnabled, this forces a re-check after the component is shown again.
      oldValue = null;
    }
    
    boolean previousValue = this.visible;
    
    // Fires a property change only when the value changes
    if(previousValue != visible)
    {
      // The field is updated only after the event is fired, so a listener calling isVisible()
      // during the event sees the previous value.
      firePropertyChange("visible", previousValue, visible);
    }
    
    this.visible = visible;
  }

  public boolean isVisible()
  {
    return visible;
  }

  /** Methods related to data **********************************************/
  public Object getComponentData()
  {
    // Casts to JTextField, so a subclass holding another kind of Swing component must override
    // this or it throws ClassCastException.
    return ((JTextField)swingComponent).getText();
  }
  
  /**
   * @param newData Set new suggestedData of the component.
   * 
   * @throws WrongComponentValueException This exception is thrown if the newData is not correct for
   *           this component
   */
  public void setValue(Object newData) throws WrongComponentValueException
  {
  }

  /**
   * @return String current component description
   */
  public String getCurrentDescription()
  {
    return componentDescription;
  }
  
  /**
   * @return String the component description, or the description of the node in the configuration
   */
  public String getComponentDescription()
  {
    // An explicit description wins. Otherwise the node description for the XPath is used, or an
    // empty string when there is no mapper or XPath.
    if (componentDescription != null)
    {
      return componentDescription;
    }
    else
    {
      String description = "";
      if (configMapper != null && xPath != null )
      {
        description = configMapper.getNodeDescription(xPath);
      }
      return description;
    }
  }

  /**
   * @param description Set new component Description.
   */
  public void setComponentDescription(String description)
  {
    componentDescription = description;
  }

  protected void setTooltipText()
  {
    String description = getComponentDescription();
    if (description != null)
    {
      if (textLabel != null)
      {
        textLabel.setToolTipText(description);
      }
    }
  }

  /**
   * 
   * Method to get a correct value from the node specified in the XPath and set it to this
   * component.
   * 
   * <p>
   * Please override this method in case your component does not need to display data from specific
   * node
   * </p>
   */
  public void loadData()
  {
    // A null or empty XPath leaves both the field and its tooltip untouched.
    if (StringUtils.isEmpty(xPath))
    {
      return;
    }

    // configMapper must already be set. A null node value keeps the current text but still
    // refreshes the tooltip.
    Object data = configMapper.getNodeValue(xPath);

    if (data != null)
    {
      if(swingComponent != null)
      {
        if ("".equals(data))
        {
          ((JTextField) swingComponent).setText(" ");
        }
        ((JTextField) swingComponent).setText(data.toString());
      }
    }

    setTooltipText();
  }
  
  /* (non-Javadoc)
   * @see research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart#clean()
   * 
   * Clean the text of the swing components.
   */
  @Override
  public void clean()
  {
    // Only text fields are cleared. oldValue and dataValid keep their values, so typing the
    // previous text again is not revalidated.
    if (swingComponent instanceof JTextField)
    {
      ((JTextField) swingComponent).setText("");
    }
  }
  
  /**
   * Validates the data when an action is performed.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Validation runs on every action event, such as Enter in a text field.
    validateData();
  }

  /**
   * IWizardPanelPart interface implementation.
   */
  @Override
  public boolean isDataValid()
  {
    // A component that has never been validated reports itself invalid.
    if (dataValid == null)
    {
      return false;
    }
    else
    {
      return dataValid.booleanValue();
    }
  }

  /**
   * IWizardPanelPart interface implementation.
   */
  @Override
  public void addActionListener(ActionListener listener)
  {
    // The listener goes to the text field; a component holding another Swing type must override
    // this.
    if (!(swingComponent == null))
    {
      ((JTextField) swingComponent).addActionListener(listener);
    }
  }

  /**
   * Removes an action listener from the swing component.
   */
  public void removeActionListener(ActionListener listener)
  {
    if (!(swingComponent == null))
    {
      ((JTextField) swingComponent).removeActionListener(listener);
    }
  }

  /**
   * IWizardPanelPart interface implementation.
   */
  @Override
  public void addItemListener(ItemListener listener)
  {
    // To be implemented in case of combo boxes and alike...
  }

  /**
   * Removes an item listener.
   */
  public void removeItemListener(ItemListener listener)
  {
    // To be implemented in case of combo boxes and alike...
  }

  /**
   * IWizardPanelPart interface implementation.
   */
  @Override
  public void addDocumentListener(DocumentListener l)
  {
    // To be implemented in case of text components...
  }

  /**
   * Removes a document listener.
   */
  public void removeDocumentListener(DocumentListener l)
  {
    // To be implemented in case of text components...
  }

  protected boolean canBeValidated()
  {
    // Any one of these skips validation: disabled, hidden, no Swing component yet, or panels being
    // rendered.
    if (!enabled || !visible || swingComponent == null || renderingPanels)
    {
      return false;
    }
    // Validation data located inside XML should be specified
    if (StringUtils.isEmpty(locationRoot) || StringUtils.isEmpty(locationElement) || schema == null )
    {
      // Without a root, an element and a schema there is nothing to validate against; the
      // attribute is optional.
      return false;
    }

    return true;
  }
  
  /**
   * 
   * Gets component data and validates it.<br>
   *  <b>It should be called on each modification of a value of the component.</b>
   * 
   */
  public void validateData()
  {
    if (!canBeValidated())
    {
      // A component that cannot be validated counts as valid and has its error display cleared, so
      // it never reports itself invalid.
      setDataValid(true);
      setValidationResult("");
      return;
    }
    
    String validationResult = "";
    try
    {
      Object value = getComponentData();
      // An unchanged value returns early and leaves dataValid and the displayed result as they
      // are.
      if (value == null || value.equals(oldValue))
      {
        return;
      }
      
      validationResult = getValidationResult(value);
      setValidationResult(validationResult);
      
      if (validationResult.length() == 0)
      {
        // set value to XML doc
        if (!setNodeValue(value))
        {
          // When the value cannot be written (rendering panels, or no mapper or XPath), oldValue
          // and dataValid stay unchanged, so the same value is validated again next time.
          return;
        }
      }
  
      // Invalid values are remembered too, so repeating the same invalid text does not revalidate
      // it.
      oldValue = value;
    }
    catch (IOException | FTException e)
    {
      LOGGER.log(Level.WARNING, "Exception validating component's data: ", e);
    }
        
    setDataValid(validationResult.length() == 0);
  }


  /**
   * Validates the value against the schema.
   * 
   * @param value the value to validate
   * @return the validation result, empty if the value is valid
   * @throws FTException
   * @throws IOException
   */
  private String getValidationResult(Object value) throws FTException, IOException
  {
    String validationResult;
    
    // An empty attribute name validates the value as element content; otherwise it is validated as
    // that attribute of the element.
    if (StringUtils.isEmpty(locationAttribute))
    {
      ElementLocation location = new ElementLocation(locationRoot, locationElement);
      validationResult = XMLValidator.validateElement(location, schema.getURI().toString(), value.toString(), new Config());
    }
    else
    {
      AttributeLocation location = new AttributeLocation(locationRoot, locationElement, locationAttribute);
      validationResult = XMLValidator.validateAttribute(location, schema.getURI().toString(), value.toString(), new Config());
    }
    
    // An empty string means the value passed; any other text is the validator's message.
    return validationResult;
  }
  

  protected void setValidationResult(String validationResult)
  {
    // With results hidden, the default border is restored and the icon removed, whatever
    // validationResult holds.
    if (!isShowValidationResult())
    {
      if (swingComponent != null)
      {
        swingComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(DEFAULT_BORDER_COLOR, 1), BorderFactory.createEmptyBorder(1, 1,
            1, 1)));
      }
      if (validationLabel != null)
      {
        validationLabel.setIcon(null);
      }

    }
    else
    {
      // With results shown, nothing is drawn without a validation label; this branch also requires
      // swingComponent to be set.
      if (validationLabel == null)
      {
        return;
      }
      if (validationResult.length() != 0)
      {
        swingComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red, 1), BorderFactory.createEmptyBorder(1, 1, 1,
            1)));
        validationLabel.setIcon(ERROR_ICON);
        validationLabel.setVisible(true);

        // A custom message replaces the validator's text in the tooltip; the red border and icon
        // appear either way.
        if (validationMessage != null && !"".equals(validationMessage))
        {
          validationLabel.setToolTipText(validationMessage);
        }
        else
        {
          validationLabel.setToolTipText(validationResult);
        }
      }
      else
      {
        swingComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(DEFAULT_BORDER_COLOR, 1), BorderFactory.createEmptyBorder(1, 1,
            1, 1)));
        validationLabel.setIcon(null);
      }
    }
  }

  protected boolean setNodeValue(Object value)
  {
    // Values set while panels are rendering are not written back to the XML.
    if (isRenderingPanels())
    {
      return false;
    }
    
    if (configMapper != null && xPath != null && xPath.length() > 0)
    {
      // The value is stored in its toString() form.
      configMapper.setNodeValue(xPath, value.toString());
      return true;
    }
    return false;
  }

  public void setDataValid(boolean newValue)
  {
    // Fires only on a change, or on the first call while dataValid is still null; the event then
    // reports the opposite of newValue as the old value.
    if (dataValid == null || dataValid.booleanValue() != newValue)
    {
      dataValid = Boolean.valueOf(newValue);
      firePropertyChange(Component.DATA_VALID_PROPERTY, !newValue, newValue);
    }
  }


  /**
   * Empty on purpose in the sense that change events do not validate, unlike action events.
   */
  @Override
  public void stateChanged(ChangeEvent e)
  {
  }
  
  /** Property change support **********************************************/
  /**
   * Adds a <code>PropertyChangeListener</code> for the given property. A
   * <code>PropertyChangeEvent</code> will be fired when the value of that property changes.
   * 
   * @param propertyName the property name.
   * @param listener the listener to add.
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Removes a <code>PropertyChangeListener</code> from the listener list.
   * 
   * @param propertyName the property name.
   * @param listener the listener to remove.
   */
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Fires a <code>PropertyChangeEvent</code> to notify the old and the new value of the property
   * that has changed.
   * 
   * @param property the name of the property that has changed
   * @param oldValue the value of the property before the changed.
   * @param newValue the value of the property after the changed.
   */
  protected void firePropertyChange(String property, Object oldValue, Object newValue)
  {
    propertyChangeSupport.firePropertyChange(property, oldValue, newValue);
  }
  
  /**
   * Gets the horizontal alignment of the label.
   * @return the horizontal alignment of the label.
   */
  public int getLabelHorizontalAlignment()
  {
    return labelHorizontalAlignment;
  }

  /**
   * Sets the horizontal alignment of the label.
   * @param labelHorizontalAlignment the horizontal alignment of the label.
   */
  public void setLabelHorizontalAlignment(int labelHorizontalAlignment)
  {
    this.labelHorizontalAlignment = labelHorizontalAlignment;
  }
  
  /**
   * @return the validationMessage
   */
  public String getValidationMessage()
  {
    return validationMessage;
  }

  /**
   * @param validationMessage the validationMessage to set
   */
  public void setValidationMessage(String validationMessage)
  {
    this.validationMessage = validationMessage;
  }

  /**
   * Gets the label insets.
   * @return the labelInsets.
   */
  public Insets getLabelInsets()
  {
    return labelInsets;
  }

  /**
   * Sets the label insets.
   * @param labelInsets the labelInsets to set.
   */
  public void setLabelInsets(Insets labelInsets)
  {
    this.labelInsets = labelInsets;
  }

  /**
   * Gets the swing component insets.
   * @return the swingComponentInsets.
   */
  public Insets getSwingComponentInsets()
  {
    return swingComponentInsets;
  }

  /**
   * Sets the swing component insets.
   * @param swingComponentInsets the swingComponentInsets to set.
   */
  public void setSwingComponentInsets(Insets swingComponentInsets)
  {
    this.swingComponentInsets = swingComponentInsets;
  }

  /**
   * Gets the validation label insets.
   * @return the validationLabelInsets.
   */
  public Insets getValidationLabelInsets()
  {
    return validationLabelInsets;
  }

  /**
   * Sets the validation label insets.
   * @param validationLabelInsets the validationLabelInsets to set.
   */
  public void setValidationLabelInsets(Insets validationLabelInsets)
  {
    this.validationLabelInsets = validationLabelInsets;
  }
  
  /**
   * Gets the icon width.
   * @return the icon width.
   */
  public int getErrorIconWidth()
  {
    // 0 when the icon failed to load during class initialisation.
    if(ERROR_ICON == null)
    {
      return 0;
    }
    
    return ERROR_ICON.getIconWidth();
  }
  
  /**
   * Gets the icon height.
   * @return the icon height.
   */
  public int getErrorIconHeight()
  {
    if(ERROR_ICON == null)
    {
      return 0;
    }
    
    return ERROR_ICON.getIconHeight();
  }
  
  
  
}
