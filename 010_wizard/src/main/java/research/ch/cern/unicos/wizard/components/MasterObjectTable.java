package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.dependencytree.DependencyTree;
import research.ch.cern.unicos.utilities.dependencytree.DependencyTreeException;
import research.ch.cern.unicos.utilities.dependencytree.Device;
import research.ch.cern.unicos.utilities.dependencytree.IDependencyTree;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * MasterObjectTable linked to the Dependency objects.
 * 
 */
public class MasterObjectTable extends Table implements ListSelectionListener {

  /**
   * Reference to the dependency tree.
   */
  private static IDependencyTree dependencyTree;

  /**
   * A reference to the logic file table.
   */
  private LogicFileTable logicFileTable;

  
  /**
   * The plug-in to use.
   */
  private String pluginId;
  
  /**
   * Reference to the thread used to load the data.
   */
  private static Thread loadingThread;
  
  /**
   * Flag passed to the dependency tree to control the creation of the BL sections.
   */
  private boolean createBlSections;

  /**
   * Indicates if all the rows are selected at the moment.
   */
  private boolean allRowsSelected;
  
  /**
   * Default weight for the label in the x-axis. 
   */
  private static final double DEFAULT_WEIGHT_X = 0.2;
  
  /**
   * Default weight for the label in the y-axis. 
   */
  private static final double DEFAULT_WEIGHT_Y = 2.0;

  /**
   * Default insets for the label.
   */
  private static final Insets DEFAULT_LABEL_INSETS = new Insets(5, 5, 5, 5);
  
  /**
   * Default insets for the swing component.
   */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(3, 5, 3, 5);
  
  /**
   * Logger for this class.
   */
  private static final Logger LOGGER = Logger.getLogger(MasterObjectTable.class.getName());

  /**
   * Creates a new Master Object Table with given weights and insets.
   */
  public MasterObjectTable() {
    weightx = DEFAULT_WEIGHT_X;
    weighty = DEFAULT_WEIGHT_Y;
    labelInsets = DEFAULT_LABEL_INSETS;
    swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  /**
   * Accepts a visitor to continue with the rendering logic.
   * 
   * @param visitor
   *          - the visitor to take in charge the rendering process.
   * @throws ComponentRenderException
   *           if the component couldn't be rendered successfully.
   */
  @Override
  public void accept(final IRendererVisitor visitor) throws ComponentRenderException {
    visitor.render(this);
  }

  /**
   * Gets the dependency tree, waiting for a running loading thread to finish first.
   * 
   * @return the dependencyTree
   */
  public static IDependencyTree getDependencyTree() {
    // Waits for a running load so that callers get the tree that load produces.
    if (loadingThread != null && !loadingThread.getState().equals(Thread.State.TERMINATED)) {
      try {
        loadingThread.join();
      }
      catch (InterruptedException ie) {
        LOGGER.log(Level.FINE, "Interrupted exception loading the dependency tree: ", ie);
      }
    }

    return dependencyTree;
  }

  /**
   * Sets the dependency tree.
   * 
   * @param tree
   *          - the dependencyTree to set.
   */
  public static void setDependencyTree(final IDependencyTree tree) {
    dependencyTree = tree;
  }

  /**
   * Sets the logic file table to connect with this object.
   * 
   * @param list
   *          - the logicFileTable to set.
   */
  public void setLogicFileTable(final LogicFileTable list) {
    this.logicFileTable = list;
  }

  /**
   * Gets the logic file table connected with this object.
   * 
   * @return the logicFileTable
   */
  public LogicFileTable getLogicFileTable() {
    return logicFileTable;
  }

  /**
   * Sets the plug in used.
   * 
   * @param pluginIdArg
   *          - the pluginId to set.
   */
  public void setPluginId(final String pluginIdArg) {
    this.pluginId = pluginIdArg;
  }

  /**
   * Gets the plug in being used.
   * 
   * @return the pluginId
   */
  public String getPluginId() {
    return pluginId;
  }
  
  /**
   * @return the createBlSections
   */
  public boolean isCreateBlSections() {
    return createBlSections;
  }

  /**
   * @param createBlSections
   *          the createBlSections to set
   */
  public void setCreateBlSections(final boolean createBlSections) {
    this.createBlSections = createBlSections;
  }
  
  /**
   * Create a new dependency tree.
   */
  private void createDependencyTree() {
    try {
      // On failure the error is logged and the field is set to null.
      dependencyTree = new DependencyTree(pluginId, createBlSections);
      dependencyTree.setSelectedSections(false);
    }
    catch (DependencyTreeException dte) {
      dependencyTree = null;
      UABLogger.getLogger("UABLogger").log(Level.SEVERE, dte.getMessage(), UserReportGenerator.type.DATA);
      LOGGER.log(Level.SEVERE, dte.getMessage(), dte);
    }
  }

  /**
   * Loads the data for the master objects table according to the configuration file.
   */
  @Override
  public void loadData() {
    XMLConfigMapper theXMLConfigMapper = Component.getConfigMapper();

    String specsFile = theXMLConfigMapper.getApplicationParameter("GeneralData:InstancesConfigurationFileName");
    // If there is no specs file, we skip the instances tree creation
    if (StringUtils.isEmpty(specsFile) || StringUtils.isBlank(specsFile)) {
      return;
    }
    // The selected names and the select-all state are read before reloading, so the selection can
    // be restored afterwards.
    String[] selectedDevices = getSelectedText(0);
    
    allRowsSelected = areAllRowsSelected();

    // Only one load runs at a time: a running load is interrupted and joined before the new thread
    // starts.
    if (loadingThread != null && !loadingThread.getState().equals(Thread.State.TERMINATED)) {
      try {
        loadingThread.interrupt();
        loadingThread.join();
      }
      catch (InterruptedException e) {
        LOGGER.log(Level.FINE, "Interrupted exception in loadData: ", e);
      }
    }
    
    createLoadingDataThread(new LoadDataTask(selectedDevices));
  }
  
  /**
   * Creates a new loading data thread and starts it. 
   * @param task the task to perform inside the new thread. 
   */
  private static void createLoadingDataThread(final LoadDataTask task) {
    // The thread is stored in a static field, so loads from every instance replace and wait on
    // each other.
    loadingThread = new Thread(task, "MasterObjectTable");
    loadingThread.start();
  }

  /**
   * Resets and cleans all the contents for this component.
   */
  @Override
  public void clean() {
    if (swingComponent == null) {
      return;
    }

    MasterObjectTableModel model = ((MasterObjectTableModel) ((JTable) swingComponent).getModel());
    model.setDeviceVector(null);

    // force the table to update with the new changed items
    ((JTable) swingComponent).revalidate();

    // The row count is read after the model was emptied, so it is 0 here and the range passed is
    // (0, -1).
    int rows = model.getRowCount();
    ((JTable) swingComponent).getSelectionModel().removeSelectionInterval(0, (rows - 1));

    if (logicFileTable != null) {
      logicFileTable.cleanDeviceVector();
      logicFileTable.cleanSelectedDevices();
    }
  }

  /**
   * Actions to perform when a user press a button.
   * 
   * @param e
   *          - the action event.
   */
  @Override
  public void actionPerformed(final ActionEvent e) {
    if ("Refresh".equals(e.getActionCommand())) {
      loadData();
    }
    else {
      super.actionPerformed(e);
    }
  }

  /**
   * Sets the device that are selected in the Master Object Table.
   */
  private void setSelectedDevices() {
    if (logicFileTable == null) {
      return;
    }

    // Selected view rows are converted to model rows, because the logic file table indexes the
    // model's device list.
    int[] selectedIndices = ((JTable) swingComponent).getSelectedRows();
    int[] viewIndices = new int[selectedIndices.length];

    for (int i = 0; i < selectedIndices.length; i++) {
      viewIndices[i] = ((JTable) swingComponent).convertRowIndexToModel(selectedIndices[i]);
    }

    // The sort makes the order of the logic file rows independent of the order of the view's sort.
    Arrays.sort(viewIndices);

    logicFileTable.setSelectedDevices(viewIndices);
  }

  /**
   * Whenever a row is selected the connected logic file table is updated with the corresponding logic files.
   * 
   * @param e
   *          the selected event.
   */
  @Override
  public void valueChanged(final ListSelectionEvent e) {
    // Ignores intermediate events during a drag so the logic file table is rebuilt only once.
    if (e.getValueIsAdjusting()) {
      return;
    }

    setSelectedDevices();
  }

  /**
   * Sets if all the sections should be marked as selected or not.
   * 
   * @param value
   *          true to select all of them, false to unselect them.
   */
  public void setSelectedSections(final boolean value) {
    if (dependencyTree != null) {
      dependencyTree.setSelectedSections(value);
    }
  }

  /**
   * A task to load the data in the background.
   *
   */
  class LoadDataTask implements Runnable {

    /**
     * The names of the devices that are selected.
     */
    private final String[] selectedDevices;
      
    /**
     * Sleep time in between tasks.
     */
    private static final int THREAD_SLEEP_TIME = 10;
        
    /**
     * Creates a task to load the data for this table.
     * @param selectedDevices the names of the devices that should be selected.
     */
    LoadDataTask(final String... selectedDevices) {
      this.selectedDevices = selectedDevices; 
    }
    
    /**
     * Runs the method to loads the data for the table using the dependency tree and sets the initial state of the selected devices.
     */
    @Override
    public void run() {
      try {
      List<Device> deviceVector;
      // If tree creation fails, dependencyTree is null and the table is emptied.
      createDependencyTree();
      if (dependencyTree == null) {
        SwingUtilities.invokeAndWait(MasterObjectTable.this::clean);
        return;
      }

      deviceVector = dependencyTree.getPCODependencies();
      // These short sleeps are also points where an interrupt from a newer load ends this one.
      Thread.sleep(THREAD_SLEEP_TIME);

      // The tables' models, sorter and selection are changed on the event dispatch thread.
      final MasterObjectTableModel model = (MasterObjectTableModel) ((JTable) swingComponent).getModel();
      SwingUtilities.invokeAndWait(() -> {
      if (logicFileTable != null) {
        // The logic file table state is saved before clean() empties it and restored after the new
        // devices are set.
        logicFileTable.saveTableState();
      }

      clean();

      model.setDeviceVector(deviceVector);
      });
      
      Thread.sleep(THREAD_SLEEP_TIME);
      
      SwingUtilities.invokeAndWait(() -> {
      if (logicFileTable != null) {
        logicFileTable.setDeviceVector(deviceVector);
      }
      });
      
      Thread.sleep(THREAD_SLEEP_TIME);
      SwingUtilities.invokeAndWait(() -> {
      ((JTable) swingComponent).setAutoCreateRowSorter(true);
      ((JTable) swingComponent).revalidate();

      // The auto-created selection is cleared before reselecting by name, because row positions
      // may have changed.
      int rows = model.getRowCount();
      ((JTable) swingComponent).getSelectionModel().removeSelectionInterval(0, (rows - 1));

      if (allRowsSelected) {
        selectAll();
      }
      else {
        selectCellsWithText(0, this.selectedDevices);
      }

      if (logicFileTable != null) {
        logicFileTable.restoreTableState();
      }
      });
      }
      catch (InterruptedException ie){
        // The interrupt flag is set again so the interrupting thread can see it; the load is
        // abandoned part-way.
        Thread.currentThread().interrupt();
      }
      catch (InvocationTargetException ite) {
        LOGGER.log(Level.SEVERE, "Exception showing the loaded data: ", ite.getCause());
      }
      catch (DependencyTreeException dte) {
        UABLogger.getLogger("UABLogger").log(Level.SEVERE, dte.getMessage(), UserReportGenerator.type.DATA);
        LOGGER.log(Level.SEVERE, dte.getMessage(), dte);
      }
    }
    
  }
}
