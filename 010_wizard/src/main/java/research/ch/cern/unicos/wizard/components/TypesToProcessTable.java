package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.parametershandling.BooleanParameter;
import research.ch.cern.unicos.parametershandling.ParameterList;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 *          Swing component that will handle the functionalities of the types to process table. The table uses a
 *          TypesToProcessModel and an internal ListSelectionModel. Since it needs also access to the specs, the
 *          implementation has to be specific and not generic.
 * 
 */
public class TypesToProcessTable extends Table implements ListSelectionListener {

  // A list containing the elements to process. Used for filling the table
  private final List<String> typesToProcessList;

  private String pluginId;
  private String applicationType = "";

  // A Map containing the tables, keyed by plugin id and application type
  private static ConcurrentMap<String, TypesToProcessTable> typesToProcessMap = new ConcurrentHashMap<>();

  // true if the table is correctly loaded
  private boolean tableLoadOk;

  // the default weight x component
  private static final double DEFAULT_WEIGHT_X = 0.75;
  // the default weight y component
  private static final double DEFAULT_WEIGHT_Y = 1.0;
  // the default insets for this component
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(5, 5, 5, 5);

  // Logger variable
  private static final Logger LOGGER = Logger.getLogger(TypesToProcessTable.class.getName());

  /**
   * Default constructor that will set the insets for the component, the weight y and weight x.
   */
  public TypesToProcessTable() {
    // Create an ArrayList containing the elements to process on the table.
    typesToProcessList = new ArrayList<>();

    weightx = DEFAULT_WEIGHT_X;
    weighty = DEFAULT_WEIGHT_Y;

    swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept(IRendererVisitor visitor) throws ComponentRenderException {
    visitor.render(this);
  }

  /**
   * Gets the {@link TypesToProcessTable} with the given identifier
   * 
   * @param identifier identifier
   * @return the table with the given identifier or null if not exist
   */
  public static TypesToProcessTable getTypesToProcessTable(String identifier) {
    // Lookups are case-insensitive. The identifier must be the plugin id and the application type
    // joined together, as registered in setSwingComponent.
    if (typesToProcessMap.containsKey(identifier.toLowerCase(Locale.ENGLISH))) {
      return typesToProcessMap.get(identifier.toLowerCase(Locale.ENGLISH));
    } else {
      return null;
    }
  }

  /**
   * @param applicationType
   */
  public void setApplicationType(String applicationType) {
    this.applicationType = applicationType;
  }

  /**
   * @return the applicationType
   */
  public String getApplicationType() {
    return applicationType;
  }

  /**
   * @param id the unique identifier
   */
  public void setPluginId(String id) {
    this.pluginId = id;
  }

  /**
   * @return the unique identifier
   */
  public String getPluginId() {
    return pluginId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setSwingComponent(JComponent component) {
    swingComponent = component;

    // Registration happens when the Swing component is set, so pluginId must already be set, or
    // this throws NullPointerException. A later table with the same key replaces the earlier one.
    typesToProcessMap.put(pluginId.toLowerCase(Locale.ENGLISH) + applicationType.toLowerCase(Locale.ENGLISH), this);
  }

  /**
   * {@inheritDoc} Gives to the Component the opportunity to clean the data elements owned by the Component.
   */
  @Override
  public void clean() {
    JTable table = (JTable) swingComponent;
    // Get the current model
    TypesToProcessModel model = ((TypesToProcessModel) table.getModel());
    // Get number of rows
    int rows = model.getRowCount();
    // if the number of rows is 0, then the table is empty
    if (rows == 0) {
      return;
    }
    // Select all the rows from row 0 to amount of rows -1
    table.setRowSelectionInterval(0, rows - 1);
    // Clear that selection
    table.getSelectionModel().removeSelectionInterval(0, rows - 1);
    // Tell the model to use an empty list (blank the table)
    model.setTypesToProcess(new ArrayList<>());
  }

  /**
   * {@inheritDoc}
   * 
   * The list items must be selected according to the value of the panel parameters.
   */
  @Override
  public void loadData() {
    try {
      // Table loads are serialised on the shared configMapper, so two tables never rewrite the
      // parameter tree at the same time.
      synchronized (configMapper) {
        if (missingComponentData()) {
          return;
        }
        // The flag is cleared first, so an early exception leaves tableLoadOk false and
        // reloadSpecs reports an error. The early return above leaves the previous value
        // unchanged.
        tableLoadOk = false;
        // get the selected devices
        String[] selectedDevices = getSelectedText(0);
        JTable table = (JTable) swingComponent;

        // A list to contain the device types in the specs
        List<IDeviceType> devicesVector = null;
        String specsFile = AbsolutePathBuilder.getApplicationPathParameter("GeneralData:InstancesConfigurationFileName");
        XMLInstancesFacade instances = new XMLInstancesFacade(specsFile);
        // get list of types in specs
        if (instances != null) {
          devicesVector = instances.getAllDeviceTypes();
        }
        // Get the param list of the parameters
        ParameterList paramList = (ParameterList) configMapper.getNode(xPath);
        // get all the parameters in the panel
        List<Object> list = paramList.getItems();
        // Clear all the content of the table list
        typesToProcessList.clear();
        // For all the parameters
        for (int i = 0; i < list.size(); i++) {
          // Get the current type
          BooleanParameter param = (BooleanParameter) list.get(i);
          // Every panel item is cast to BooleanParameter; any other item type throws
          // ClassCastException.
          String typeName = param.getName();
          // If the type contained in the current parameter exists
          if (instances.getDeviceType(typeName) != null) {
            // Add it to the list of types to show
            typesToProcessList.add(typeName);
          } else {
            // The panel may show elements that are not in the specs. These types should be removed from the panel.
            setTypeToProcessValue(typeName, false);
          }
        }
        // Tell the table model to use the new list
        TypesToProcessModel model = (TypesToProcessModel) ((JTable) swingComponent).getModel();
        // The model sorts this list in place.
        model.setTypesToProcess(typesToProcessList);
        // If the device types were read
        if (devicesVector != null) {
          for (IDeviceType c : devicesVector) {
            // Get the name of the type
            String deviceName = c.getDeviceTypeName();
            // Get the number of instances by getting all the instaces of the specified type
            Integer numInstances = c.getAllDeviceTypeInstances().size();
            // And set that value in the model
            model.setDeviceTypeInstances(deviceName, numInstances);
          }
        }

        // When the load is done, unselect the rows internally selected.
        int rows = table.getModel().getRowCount();
        // With zero rows this asks to remove the interval (0, -1).
        table.getSelectionModel().removeSelectionInterval(0, rows - 1);

        // Restoring the selection fires valueChanged, which writes the selected types back to true
        // in the configuration.
        selectCellsWithText(0, selectedDevices);

        table.revalidate();
        table.repaint();
        table.getTableHeader().repaint();

        tableLoadOk = true;
      }
    } catch (CouldNotOpenSpecsException e) {
      String message = "Exception loading the data into the TypesToProcessTable: " + e.getMessage();
      UABLogger.getLogger("UABLogger").log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, message, e);
    }
  }

  /**
   * The method checks if the component has the data needed to work (xpath, swingComponent or the instances file
   * 
   * @return true if there is missing data
   */
  private boolean missingComponentData() {
    if (xPath == null || xPath.length() == 0 || swingComponent == null) {
      return true;
    }

    String specsFile = AbsolutePathBuilder.getApplicationPathParameter("GeneralData:InstancesConfigurationFileName");
    // isBlank already covers the empty case; whitespace-only paths count as missing.
    if (StringUtils.isEmpty(specsFile) || StringUtils.isBlank(specsFile)) {
      return true;
    }

    File specs = new File(specsFile);
    if (!specs.isFile()) {
      return true;
    }

    return false;
  }

  /**
   * {@inheritDoc} Not implemented
   */
  @Override
  public Object getComponentData() {
    return null;
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Intermediate events during a drag are skipped; only the final selection is written.
    if (e.getValueIsAdjusting()) {
      return;
    }

    // The idea is to set all the type parameters to false
    // and then to put to true the ones that are selected.
    TypesToProcessModel model = ((TypesToProcessModel) ((JTable) swingComponent).getModel());
    // All listed types are reset to false first, so a row that is deselected does not stay true.
    for (int i = 0; i < model.getRowCount(); i++) {
      String currentType = (String) model.getValueAt(i, 0);
      setTypeToProcessValue(currentType, false);
    }
    // For all the selected rows
    for (int index : ((JTable) swingComponent).getSelectedRows()) {
      try {
        // Convert the row index
        int modelIndex = ((JTable) swingComponent).convertRowIndexToModel(index);
        // Get the name of that row (type to process)
        String currentType = (String) model.getValueAt(modelIndex, 0);
        // Set the value to true
        setTypeToProcessValue(currentType, true);
      } catch (IndexOutOfBoundsException iob) {
        LOGGER.log(Level.FINE, "Index out of bounds in valueChanged(..) method: ", iob);
      }
    }
  }

  /**
   * Sets the boolean value of the parameter corresponding to the given type.
   * 
   * @param typeName the name of the type.
   * @param value the boolean value
   */
  private void setTypeToProcessValue(String typeName, boolean value) {
    // The type name is placed inside an XPath literal as is, so a name containing a single quote
    // produces an invalid expression.
    String typeXPath = xPath + "/*[name='" + typeName + "']";
    configMapper.setNodeValue(typeXPath, Boolean.valueOf(value));
  }

  /**
   * Edit the specs file in case this button is present.
   */
  private void editSpecsFile() {
    EditSpecsButton.editSpecsFile();
  }

  /**
   * Reload the specs and refresh the list of items in this table. Information messages to the user corresponding to
   * errors or normal operation are also handled.
   * 
   * @param button Button that invoked the action.
   */
  private void reloadSpecs(JButton button) {
    // The button is disabled during the reload so it cannot start a second reload while this one
    // runs.
    button.setEnabled(false);
    loadData();
    String message, title;
    int messageType;
    Level level;

    if (tableLoadOk) {
      message = "The specs file has been reloaded.";
      title = "Information";
      messageType = JOptionPane.INFORMATION_MESSAGE;
      level = Level.INFO;
    } else {
      message = "Error reloading the specs file.";
      title = "Error";
      messageType = JOptionPane.ERROR_MESSAGE;
      level = Level.WARNING;
    }
    UABLogger.getLogger("UABLogger").log(level, message, UserReportGenerator.type.DATA);
    JOptionPane.showMessageDialog(wizardFrame, message, title, messageType);
    button.setEnabled(true);
  }

  /**
   * {@inheritDoc}
   * 
   * Catches the events corresponding to the reload and edit of the specs.
   * All the reast of them are redirected to the parent class.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Every action reaching this listener is assumed to come from a JButton; any other source
    // throws ClassCastException.
    JButton source = (JButton) e.getSource();
    if ("Reload Specs.".equals(e.getActionCommand())
        // the button text is checked too, as the action command may not be defined
        || "Reload Specs.".equals(source.getText())) {
      // reload the specs
      reloadSpecs(source);
    } else if ("Edit Specs.".equals(e.getActionCommand())) {
      // edit specs
      editSpecsFile();
    } else {
      super.actionPerformed(e);
    }
  }

}
