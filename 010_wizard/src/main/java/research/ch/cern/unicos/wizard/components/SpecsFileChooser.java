package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgradeException;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.IWizard;
import research.ch.cern.unicos.wizard.generation.GenerationModel;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Subclass of a {@code FileChooser} whose purpose is to select the specifications
 * file. It implements specifications files repair and upgrade.
 *
 */
public class SpecsFileChooser extends FileChooser {

  /**
   * Components reloaded after a browse, so that they pick up data that depends on the newly
   * selected specs file; null means there are none.
   */
  private List<Component> linkedComponents;
  private boolean showRepairButton;

  /** The mnemonic for repair button. */
  protected int repairMnemonic = KeyEvent.VK_R;
  /** The tooltip text for the repair button. */
  protected String repairTooltipText = "Alt-R";

  private static final double DEFAULT_WEIGHT_X = 1.0;
  private static final double DEFAULT_WEIGHT_Y = 0.0;

  /**
   * Shared Insets instance; each chooser gets this same object as its swingComponentInsets, so
   * mutating it through one component changes all of them.
   */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(4, 5, 4, 5);

  private static final Logger LOGGER = Logger.getLogger(SpecsFileChooser.class.getName());
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * Creates and initializes a new {@code SpecsFileChooser} instance.
   */
  public SpecsFileChooser() {
    // The flags below are set directly on the fields because the matching setters are overridden
    // as no-ops, which keeps these values fixed.
    super();
    showBrowseButton = true;
    showClearButton = false;
    showRepairButton = false;
    selectAbsolutePath = false;
    selectFolders = false;

    // Initialize the default grid bag constraint weights.
    weightx = DEFAULT_WEIGHT_X;
    weighty = DEFAULT_WEIGHT_Y;
    swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  /**
   * Passes to the visitor the control for performing a rendering for the
   * {@code SpecsFileChooser}.
   *
   * @param renderer the visitor used for the rendering.
   *
   * @throws ComponentRenderException if there is any problem on the rendering.
   */
  @Override
  public void accept(IRendererVisitor renderer) throws ComponentRenderException {
    renderer.render(this);
  }

  /**
   * Invoked when an action occurs.
   *
   * @param e the event to be processed.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    String actionCommand = e.getActionCommand();

    // Only the repair command is handled here; every other command, including browse, goes to the
    // parent chooser.
    if ("Repair".equals(actionCommand)) {

      // Read before the try block so that the CouldNotOpenSpecsException handler can still repair
      // the same path.
      final String specsFilePath = getSelectedAbsolutePath();

      try {

        if (!isSpecsFileLocked()) {

          // The wizard plug-in.
          final IWizard wizardPlugin = AWizard.getWizardManager();

          // The version number of the component.
          String pluginVersion = wizardPlugin.getVersionId();

          // Get the versions from the active instances file.
          final XMLInstancesFacade instances = new XMLInstancesFacade(specsFilePath);
          // Opening the instances file can throw CouldNotOpenSpecsException; in that case a repair
          // is offered instead of the compatibility check.
          final String specsVersion = instances.getResourcesVersion();

          // Check plug-in compatibility.
          boolean areSpecsCompatible = ResourcesManager.checkCompatibility(pluginVersion, specsVersion);

          // Compatible versions only need a repair; an incompatible file is offered an upgrade
          // from specsVersion to pluginVersion instead.
          if (areSpecsCompatible) {

            // Repair the specs file.
            repairSpecs(specsFilePath);

          }
          else {

            // Upgrade the specs file.
            upgradeSpecs(specsVersion, pluginVersion);

          }

        }

      }
      catch (CouldNotOpenSpecsException ex) {

        // It could happen when some meta data specs info is missing.

        repairSpecs(specsFilePath);

          // Logged after the repair has been started, because repairSpecs returns as soon as its
          // worker thread is launched.
          LOGGER.log(Level.FINE, "Some specs meta data is missing: ", ex);

      }

    }
    else {

      super.actionPerformed(e);

    }

  }

  /**
   * Sets the value inside specsFileChooser GUI component.
   *
   * {@inheritDoc}
   */
  @Override
  public void setValue(Object value) {

    ((JTextField) swingComponent).setText(value.toString());

    // The tooltip shows the resolved absolute path, while the text field keeps the value exactly
    // as given.
    File file = new File(getSelectedAbsolutePath());

    ((JTextField) swingComponent).setToolTipText(file.getAbsolutePath());

    // Remember the last selected path
    if (rememberLastPath) {
      // Persisted under the component label, so the path is preselected the next time the wizard
      // starts.
      pref.put(label, value.toString());
      nodeValue = value.toString();
    }

  }

  /**
   * Checks if the specs file is locked by another process.
   *
   * @return <code>true</code> if the specs file is locked.
   */
  private boolean isSpecsFileLocked() {

    // A true result means the repair must not go ahead: no file chosen, file locked, or the lock
    // check failed; each case has already been reported.
    String specsFilePath = getSelectedAbsolutePath();

    try {

      // Check if the file to be repaired exists.
      if (nodeValue == null || "".equals(nodeValue.trim())) {

        JOptionPane.showMessageDialog(
          wizardFrame,
          "Please choose the specs file before executing the repair.",
          "Error",
          JOptionPane.ERROR_MESSAGE
        );

        return true;

      }

      // Check if the file is locked.
      if (XMLInstancesFacade.isFileLocked(specsFilePath)) {

        JOptionPane.showMessageDialog(
          wizardFrame,
          "The specs file is locked by another process.\nPlease close the file before " + "executing the specs repair.",
          "Error",
          JOptionPane.ERROR_MESSAGE
        );

        return true;

      }

    }
    catch (IOException e) {

      String message = "Exception while checking if the specifications file is locked.";

      UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.DATA);
      LOGGER.log(Level.SEVERE, message, e);

      UABLOGGER.log(Level.INFO, "The specs repair operation can not be completed.", UserReportGenerator.type.DATA);

      return true;

    }

    return false;

  }

  /**
   * Performs upgrade of the specifications file.
   *
   * @param specsVersion The version of the selected specs' file.
   * @param pluginVersion The version associated to the wizard plug-in.
   */
  private void upgradeSpecs(String specsVersion, String pluginVersion) {

    // Confirm dialog
    int retValue = JOptionPane.showConfirmDialog(
      wizardFrame,
      "The selected specifications file (v" +
      specsVersion +
      ") is not compatible\n" +
      "with the wizard v" +
      pluginVersion +
      ".\n Do you want to " +
      "upgrade the specifications file?",
      "Incompatible Specs File",
      JOptionPane.YES_NO_OPTION
    );

    // Any answer other than Yes, including closing the dialog, cancels the upgrade.
    if (retValue != JOptionPane.YES_OPTION) {
      return;
    }

    final IWizard wizardPlugin = AWizard.getWizardManager();
    final GenerationModel model = (GenerationModel) wizardPlugin.getWizardModel();

    try {

      // Get the project folder's name.
      final String projectFolder = configMapper.getConfigResource().getFile().getParent();
      // The resources version configured for the project decides which resources package the
      // upgrade uses, not the plug-in version.
      final String resourcesVersion = ResourcesPackageConfig.getInstance(projectFolder).getResourcesVersion();

      // Get the resources package of the application.
      final UabResource appResource = ResourcesManager
        .getInstance()
        .getComponentResource(wizardPlugin.getId(), wizardPlugin.getVersionId(), resourcesVersion);

      // A missing package is logged and the upgrade stops before the wizard file is saved or a
      // thread is started.
      if (appResource == null) {

        String message = "The resources package version " +
          resourcesVersion +
          " doesn't exist. The specs upgrade can't continue.";

        UABLOGGER.log(Level.SEVERE, message);

        return;

      }

      // The wizard file is saved before the upgrade thread starts, so the upgrade works on the
      // current configuration.
      String specsFilePath = getSelectedAbsolutePath();

      // Force to save the wizard file before upgrading the specs.
      Component.getConfigMapper().saveXML();

      // The path is given to the task only so that the original specs can be restored if the
      // upgrade fails.
      final Thread t = new Thread(new UpgradeSpecsTask(model, projectFolder, appResource, specsFilePath));

      // Show the progress dialog while the specs have been upgraded.
      t.start();

      // Called after start(): the dialog call is expected to block on this thread until the task
      // closes it.
      model.setUpgradeDialogVisible(true);

      // The progress dialog will be closed when the specs are ready.
    }
    catch (IOException | ResourcesPackageConfigException | CouldNotGetResourcesManagerException e) {

      String severeMessage = "An error occurred during the specs file upgrade: " + e.getMessage();

      UABLOGGER.showSevereErrorWithStackTrace(e, severeMessage);

      // On failure no thread was started, so only the dialog result is marked as failed.
      model.setUpgradeDialogResult(false);

    }

  }

  /**
   * Repair the specs file.
   *
   * @param specsFilePath The absolute path of the specs file.
   */
  private void repairSpecs(final String specsFilePath) {

    // Confirm dialog
    int returnValue = JOptionPane.showConfirmDialog(
      wizardFrame,
      "Do you want to repair the specifications file?",
      "Confirm",
      JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE
    );

    // Any answer other than Yes, including closing the dialog, cancels the repair.
    if (returnValue != JOptionPane.YES_OPTION) {
      return;
    }

    final IWizard wizardPlugin = AWizard.getWizardManager();

    String componentId = wizardPlugin.getId();
    String componentVersion = wizardPlugin.getVersionId();

    final GenerationModel model = (GenerationModel) wizardPlugin.getWizardModel();

    // Run the repair in the background while the progress dialog is shown.
    final Thread t = new Thread(
      new Runnable() {

        // The dialog text and step count are set on the worker thread, while the calling thread
        // shows the dialog.
        @Override
        public void run() {

          try {

            model.setSpecsRepairDialogSteps(1);
            model.setSpecsRepairDialogDescText("Repairing the specifications file ...");

            // If the repair fails, the original specs are restored and the dialog result is set to
            // false; success closes the dialog.
            SpecFileUpgrade.repair(componentId, componentVersion, specsFilePath);

            // Close the progress dialog because the specs repair has been completed.
            model.setSpecsRepairDialogVisible(false);

          }
          catch (SpecFileUpgradeException e) {

            String severeMessage = "An error occurred during the specs repair: " + e.getMessage();

            UABLOGGER.showSevereErrorWithStackTrace(e, severeMessage);

            SpecFileUpgrade.restoreOriginalSpecs(specsFilePath);

            model.setSpecsRepairDialogResult(false);

          }

        }

      }
    );

    t.start();

    // Shown after start() so that the worker can close the dialog when it finishes; the worker may
    // also update the text before the dialog appears.
    model.setSpecsRepairDialogVisible(true);

  }

  /**
   * Ignored: the specs file chooser always selects files.
   *
   * @param selectFolders boolean true for folder selection.
   */
  @Override
  public void setSelectFolders(boolean selectFolders) {}

  /**
   * Ignored: the browse button is always shown.
   *
   * {@inheritDoc}
   */
  @Override
  public void setShowBrowseButton(boolean showButton) {}

  /**
   * Ignored: the clear button is never shown.
   *
   * {@inheritDoc}
   */
  @Override
  public void setShowClearButton(boolean showButton) {}

  /**
   * Ignored: the specs file path is never absolute.
   *
   * {@inheritDoc}
   */
  @Override
  public void setSelectAbsolutePath(boolean selectAbsolutePath) {}

  /**
   * Ignored for the specs file chooser.
   *
   * @param rootPathComponent the root path component.
   */
  @Override
  public void setRootPathComponent(FileChooser rootPathComponent) {}

  /**
   * Ignored for the specs file chooser.
   *
   * @param appendSuffix The suffix to append.
   */
  @Override
  public void setAppendFileSuffix(String appendSuffix) {}

  /**
   * Ignored for the specs file chooser.
   *
   * @param extensions The files to be accepted separated by semicolon.
   */
  @Override
  public void setFileNameExtensionFilter(String extensions) {}

  /**
   * Ignored for the specs file chooser.
   *
   * @param showFileNotFoundError boolean Show ONLY the error showFileNotFoundError.
   */
  @Override
  public void setShowFileNotFoundError(boolean showFileNotFoundError) {}

  /**
   * Loads the specsFileChooser data.
   */
  @Override
  public void loadData() {

    // Without an XPath there is no configuration node to read, so nothing is loaded and dataLoaded
    // stays unchanged.
    if (xPath == null || "".equals(xPath)) {
      return;
    }

    // Get the data from the Config file.
    nodeValue = configMapper.getNodeValue(xPath);

    dataLoaded = true;

    if (nodeValue == null || "".equals(nodeValue.trim())) {

      // A blank value is set to " " and then to "" so that the text field sees a real change and
      // clears any stale path and tooltip.
      setValue(" ");
      setValue("");

    }
    else {

      // Set the value inside specsFileChooser GUI component.
      setValue(nodeValue);

    }

    setTooltipText();

  }

  /**
   * Allows the user to select the specs file.
   */
  @Override
  protected void browse() {

    try {

      // Obtain the root path.
      String basePath = getRootAbsolutePath(true);

      // Canonical URIs let the prefix test below compare paths without "..", symbolic links or
      // differences in case.
      URI basePathURI = new File(basePath).getCanonicalFile().toURI();

      jFileChooser = new JFileChooser(basePath);

      IWizard wizardManager = AWizard.getWizardManager();
      JFrame parentFrame = wizardManager.getWizardGUI().getFrame();

      // Shows the dialog.
      int returnVal = jFileChooser.showDialog(parentFrame, title);

      // If the Open button in the dialog window is selected the selected
      // file is retrieved.
      if (returnVal == JFileChooser.APPROVE_OPTION) {

        String selectedFilePath = jFileChooser.getSelectedFile().getAbsolutePath();
        URI selectedFileURI = new File(selectedFilePath).getCanonicalFile().toURI();

        // A file under the base directory is stored relative to that directory; a file anywhere
        // else is copied into the base directory.
        if (selectedFileURI.toString().contains(basePathURI.toString())) {

          setRelativePathAsNodeValue(basePathURI, selectedFileURI);

        }
        else {

          copySelectedFileToDir(basePath, selectedFilePath);

        }

        // Runs only when the dialog is approved, but linked components are reloaded even when the
        // dialog is cancelled.
        setValue(nodeValue);

      }

      loadLinkedComponents();

    }
    catch (IOException e) {

      String message = "The selected specs file path is wrong: " + e.getMessage();

      UABLOGGER.log(Level.SEVERE, message);
      LOGGER.log(Level.SEVERE, message, e);

      ((JTextField) swingComponent).setText("");

      // An unusable path clears the stored value as well as the field, and validation then reports
      // it as empty.
      nodeValue = "";

      validateData();

    }

  }

  /**
   * @return the components that needs to be updated after a change on this component is performed
   */
  public List<Component> getLinkedComponents() {
    return linkedComponents;
  }

  /**
   * Sets the linked components
   *
   * @param l the new linked components
   */
  public void setLinkedComponents(List<Component> l) {
    linkedComponents = l;
  }

  /**
   * Loads the properties values from the linked components
   */
  private void loadLinkedComponents() {
    // Each linked component rereads its own data from the configuration after this component has
    // changed.
    if (linkedComponents == null) return;
    for (Component c : linkedComponents) {
      c.loadData();
    }
  }

  /**
   * @return true if the repair button is shown
   */
  public boolean isShowRepairButton() {
    return showRepairButton;
  }

  /**
   * @param showRepairButton true (false) to show (or not) the repair button
   */
  public void setShowRepairButton(boolean showRepairButton) {
    this.showRepairButton = showRepairButton;
  }

  /**
   * @return the repair button mnemonic
   */
  public int getRepairMnemonic() {
    return repairMnemonic;
  }

  /**
   * @return the repair button tooltip text.
   */
  public String getRepairTooltipText() {
    return repairTooltipText;
  }

  // Inner class to perform some upgrade-specs operations.
  static class UpgradeSpecsTask implements Runnable {

    /**
     * Runs on its own thread; the model is the only channel used to report progress back to the
     * waiting dialog.
     */
    private final GenerationModel model;
    private final String projectFolder;
    private final String specsFilePath;
    private final UabResource appResource;

    UpgradeSpecsTask(GenerationModel model, String projectFolder, UabResource appResource, String specsFilePath) {
      this.model = model;
      this.projectFolder = projectFolder;
      this.appResource = appResource;
      this.specsFilePath = specsFilePath;
    }

    @Override
    public void run() {

      try {

        model.setUpgradeDialogSteps(1);
        model.setUpgradeDialogDescText("Upgrading the specifications file ...");

        SpecFileUpgrade.upgrade(projectFolder, appResource);

        // Close the progress dialog because the specs upgrade has been completed.
        model.setUpgradeDialogVisible(false);

        UABLOGGER.log(
          Level.FINE,
          "The specifications upgrade has been completed successfully",
          UserReportGenerator.type.DATA
        );

      }
      catch (SpecFileUpgradeException e) {

        String severeMessage = "An error occurred during the specs upgrade: " + e.getMessage();

        UABLOGGER.showSevereErrorWithStackTrace(e, severeMessage);

        SpecFileUpgrade.restoreOriginalSpecs(specsFilePath);

        // On failure the upgrade dialog result is marked as failed.
        model.setUpgradeDialogResult(false);

      }

    }

  }

}
