package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import research.ch.cern.unicos.parametershandling.PathParameter;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Master Table to filter the logic file table. This is always a table and is associated with a LogicFileTable.
 */
public class LogicFileFilter extends Table implements ListSelectionListener
{

  /**
   * The plugin identifier.
   */
  private String pluginId;

  /**
   * The LogicFileTable associated with this filter table.
   */
  private LogicFileTable logicFileTable;

  /**
   * The default horizontal weight of the component.
   */
  private static final double DEFAULT_WEIGHT_X = 0.20;

  /**
   * The default vertical weight of the component.
   */
  private static final double DEFAULT_WEIGHT_Y = 4.0;

  /**
   * Insets of the table annotation
   */
  private static final Insets DEFAULT_LABEL_INSETS = new Insets(2, 5, 5, 5);

  /**
   * Insets of the table
   */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(2, 5, 5, 5);

  /**
   * Logger of the class.
   */
  private static final Logger LOGGER = Logger.getLogger(LogicFileFilter.class.getName());

  /**
   * Creates a new logic file filter.
   */
  public LogicFileFilter()
  {
    this.weightx = DEFAULT_WEIGHT_X;
    this.weighty = DEFAULT_WEIGHT_Y;
    this.labelInsets = DEFAULT_LABEL_INSETS;
    this.swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept( IRendererVisitor visitor ) throws ComponentRenderException
  {
    visitor.render(this);

  }

  /**
   * Sets the plugin identifier.
   * 
   * @param id
   *          the plugin identifier.
   */
  public void setPluginId( String id )
  {
    this.pluginId = id;
  }

  /**
   * Gets the plugin identifier.
   * 
   * @return the plugin identifier.
   */
  public String getPluginId()
  {
    return this.pluginId;
  }

  /**
   * Sets the filtered table.
   * 
   * @param table
   *          the filtered table.
   */
  public void setLogicFileTable( LogicFileTable table )
  {
    this.logicFileTable = table;
  }

  /**
   * Gets the filtered table.
   * 
   * @return the filtered table.
   */
  public LogicFileTable getLogicFileTable()
  {
    return this.logicFileTable;
  }

  /**
   * Selects all the technical object sections from the filter table.
   */
  @Override
  public void selectAll()
  {
    // The filter is applied right after selecting, so the logic file table updates even when the
    // selection listener does not fire.
    super.selectAll();
    applyFilter();
  }

  /**
   * Sends the selected filter values to the associated LogicFileTable object.
   */
  private void applyFilter()
  {
    // A set, so duplicate descriptions across rows are sent only once.
    Set<String> filterObjects = new HashSet<String>();

    int[] selectedRows = ((JTable) this.swingComponent).getSelectedRows();

    LogicFileFilterModel model = (LogicFileFilterModel) ((JTable) this.swingComponent).getModel();

    for (int viewRow : selectedRows)
    {
      // Rows are read through the model index, so sorting the view does not change which values
      // are chosen.
      int modelRow = ((JTable) this.swingComponent).convertRowIndexToModel(viewRow);
      String filterObject = model.getValueAt(modelRow, 0).toString();
      filterObjects.add(filterObject);
    }

    // A null logicFileTable here throws NullPointerException; setLogicFileTable must be called
    // first.
    this.logicFileTable.setFilteredObjects(filterObjects);

  }

  /**
   * {@inheritDoc}
   * <p>
   * Actually loads the filter table with the technical object sections and device types that need to be filtered.
   */
  @Override
  public void loadData()
  {

    XMLConfigMapper config = getConfigMapper();
    if (config == null) return;

    // Holds the config lock so that reading sections and device types stays consistent with other
    // users of the same mapper.
    synchronized (config)
    {

      List<String> data = new ArrayList<String>();

      // Get technical parameter sections
      Map<String, Object> sections = config.getTechnicalParametersMap(this.pluginId + ":" + "PCOSections");
      Iterator<String> itr = sections.keySet().iterator();

      while (itr.hasNext())
      {
        String key = itr.next().toString();

        // Assumes every section key has a PathParameter node; a missing node gives null and a
        // NullPointerException on the next line.
        PathParameter param = (PathParameter) config.getNode("//*[name='" + this.pluginId + "']" + "/*[name='PCOSections']"
                                                             + "/*[name='"
                                                             + key
                                                             + "']");
        data.add(param.getDescription());
      }

      // Get device type names
      Map<String, Object> devices = config.getApplicationParametersMap("DeviceTypeDefinitions");
      itr = devices.keySet().iterator();

      // Get Custom logic sections
      String logicSections = config.getApplicationParameter("FieldsDefinition:CustomLogicSections");
      String dependentLogic = config.getApplicationParameter("FieldsDefinition:DependentLogicSubField");
      // Path such as "CustomLogic:Dependent" (section:subfield) that decides whether a device type
      // has custom logic.
      String dependentLogicPath = logicSections + ":" + dependentLogic;

      try
      {
        IDeviceTypeFactory deviceTypes = DeviceTypeFactory.getInstance();
        while (itr.hasNext())
        {
          String deviceTypeName = itr.next().toString();
          IUNICOSMetaModel deviceTypeDefinition = deviceTypes.getDeviceType(deviceTypeName);
          String family = deviceTypeDefinition.getInformation().getObjectTypeFamily();

          // Only field and control object families are listed; the family name check ignores case.
          if (family != null && ("FieldObjectFamily".equalsIgnoreCase(family) || "ControlObjectFamily".equalsIgnoreCase(family)))
          {
            if (deviceTypeDefinition.doesSpecificationAttributeExist(dependentLogicPath))
            {
              String objectName = deviceTypeDefinition.getInformation().getName();
              data.add(objectName);
            }
          }
        }
      }
      catch (BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException | BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException e)
      {
        String message = "Exception loading the logic filter data: " + e.getMessage();
        UABLogger.getLogger("UABLogger").log(Level.SEVERE, message);
        LOGGER.log(Level.SEVERE, message, e);
      }

      // Set table data
      LogicFileFilterModel model = (LogicFileFilterModel) ((JTable) this.swingComponent).getModel();
      model.setData(data);

      // The default filter is to have all the filters checked
      selectAll();

    }

    ((JTable) this.swingComponent).revalidate();

  }

  @Override
  public void clean()
  {
    LogicFileFilterModel model = (LogicFileFilterModel) ((JTable) this.swingComponent).getModel();
    model.setData(new ArrayList<String>());
  }

  @Override
  public void valueChanged( ListSelectionEvent e )
  {
    // Ignores intermediate events while the user is still dragging the selection.
    if (e.getValueIsAdjusting()) return;

    applyFilter();
  }

}
