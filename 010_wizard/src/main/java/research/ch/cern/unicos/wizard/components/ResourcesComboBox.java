package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ToolTipManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import research.ch.cern.unicos.resources.IResourcesManager;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.ConvertToString;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * This is a select component which is populated from the installed resources packages generation folder.
 */
public class ResourcesComboBox extends Component {

   /** The action command */
   private String actionCommand = "";

   /** Reference to the installed resources */
   Map<String, UabResource> items;

   /** Resources ReadMe content */
   List<String> tooltips;

   /** The command key for this component */
   private String commandKey;

   /** Flag to show only the compatible resources */
   private boolean showCompatibleResourcesOnly =  true;

   /** Set tool tip delay to maximum */
   private static final int TOOLTIP_DELAY_MS = 100000;
   /** Insets to be associated to the {@code ResourcesComboBox}'s Label. */
   private static final Insets DEFAULT_LABEL_INSETS = new Insets(0, 10, 4, 5);

   /** Insets to be associated to the {@code ResourcesComboBox}'s SwingComponent. */
   private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(0, 10, 4, 5);
   /** Logger */
   private static final Logger LOGGER = Logger.getLogger(ResourcesComboBox.class.getName());

   /**
    * Constructor.
    */
   public ResourcesComboBox() {
      labelInsets = DEFAULT_LABEL_INSETS;
      swingComponentInsets = DEFAULT_COMPONENT_INSETS;
      items = new HashMap<String, UabResource>();
      tooltips = new ArrayList<String>();
      // This changes the dismiss delay of the shared manager, so it applies to every tooltip in
      // the application. The long delay leaves time to read a whole ReadMe.
      ToolTipManager.sharedInstance().setDismissDelay(TOOLTIP_DELAY_MS);
   }

   @Override
   public void accept(final IRendererVisitor visitor) throws ComponentRenderException {
      visitor.render(this);
   }

   @Override
   public void addActionListener(final ActionListener l) {
      ((JComboBox) swingComponent).addActionListener(l);
   }

   /**
    * @param actionCommand the actionCommand to set
    */
   public void setActionCommand(final String actionCommand) {
      this.actionCommand = actionCommand;
   }

   /**
    * @return the actionCommand
    */
   public String getActionCommand() {
      return actionCommand;
   }

   /**
    * Loads the resources installed for the plug-in and selects the last row in the combo (last version of
    * resources).
    *
    * @param pluginId the component id
    * @param pluginVersion the component version
    * @throws LoadResourcesComboBoxException if the data can not be loaded due to internal error
    */
   public void loadResources(final String pluginId, final String pluginVersion) throws LoadResourcesComboBoxException {
      final JComboBox combo = (JComboBox) swingComponent;
      combo.setRenderer(new MyComboBoxRenderer());

      final IResourcesManager resourcesManagement;
      try {
         resourcesManagement = ResourcesManager.getInstance();
      } catch (final CouldNotGetResourcesManagerException e) {
         LOGGER.log(Level.WARNING, "Exception getting the ResourcesManager instance", e);
         throw new LoadResourcesComboBoxException("Exception getting the ResourcesManager instance");
      }

      List<UabResource> resources;
      if (showCompatibleResourcesOnly) {
         // The version is passed only when filtering for compatibility; the other branch lists
         // every version of the plug-in.
         resources = resourcesManagement.getCompatibleComponentResources(pluginId, pluginVersion);          
      } else {
         resources = resourcesManagement.getAllComponentResources(pluginId);
      }

      // After this check the combo gets at least one item, so the selection of the last index
      // below is valid.
      if (resources.isEmpty()) {
         throw new LoadResourcesComboBoxException(
               "There aren't installed resources for the plug-in: " + pluginId + " version: " + pluginVersion + ".");
      }

      for (UabResource resource : resources) {
         // Resources are keyed by version, so two resources with the same version keep only the
         // last one.
         items.put(resource.getVersion(), resource);
      }

      final List<String> versions = new ArrayList<String>(items.keySet());

      // Versions sort as the resources manager compares them, numeric parts by value; for example
      // "1.9.0" comes before "1.10.0". The last item chosen below is the last in this order.
      Collections.sort(versions, resourcesManagement::compareVersions);
      for (String version : versions) {
         combo.addItem(version);
         final UabResource resource = items.get(version);

         // Exactly one tooltip is added per combo item, in the same order, because the renderer
         // looks tooltips up by row index.
         if (!addTooltipFromResource(resource)) {
            tooltips.add("No description available");
         }
      }

      int selectIndex = combo.getItemCount() - 1;
      combo.setSelectedIndex(selectIndex);

   }

   /**
    * Retrieves the component readme file text and adds it as a tooltip for this component.
    *
    * @param resource the resource from which the component tooltip is created.
    * @return true if the tooltip has been added, false otherwise.
    */
   private boolean addTooltipFromResource(final UabResource resource) {

      final boolean wasAdded;

      final File file = new File(resource.getResourceFile());
      if (file.exists()) {

         try (JarFile jar = new JarFile(file)) {
            // ReadMe.txt takes precedence; ReadMe.html is used only when the text file is absent.
            ZipEntry entry = jar.getEntry("ReadMe.txt");
            if (entry == null) {
               entry = jar.getEntry("ReadMe.html");
            }

            if (entry == null) {
               return false;
            }

            final InputStream is = jar.getInputStream(entry);
            final String tooltip = ConvertToString.getString(is);
            tooltips.add(tooltip);

            wasAdded = true;
         } catch (IOException e) {
            final String message = "IO Exception getting the content of the ReadMe file from the resources package " + resource.getGroupId()
            + ":" + resource.getArtifactId() + ":" + resource.getVersion();
            // Logged at FINE only, since the caller falls back to a placeholder tooltip.
            LOGGER.log(Level.FINE, message, e);
            return false;
         }

      } else {
         wasAdded = false;
      }

      return wasAdded;
   }

   @Override
   public void setEnabled(final boolean enabled) {
      super.setEnabled(enabled);
      final JComboBox combo = (JComboBox) swingComponent;

      // Enabling or disabling always moves the selection back to the last version. An empty or
      // missing combo marks the data invalid instead.
      if ((combo != null) && (combo.getItemCount() > 0)) {
         int selectIndex = combo.getItemCount() - 1;
         combo.setSelectedIndex(selectIndex);
      } else {
         setDataValid(false);
      }
   }

   @Override
   public void setValue(final Object value) throws WrongComponentValueException {
      final JComboBox component = (JComboBox) swingComponent;
      component.setSelectedItem(value);
      // setSelectedItem keeps the old selection when the value is not in the list, so the
      // comparison detects unknown values. The value must not be null.
      if (!value.equals(component.getSelectedItem())) {
         throw new WrongComponentValueException("Wrong parameter value. " + label + " '" + value + "'");
      }

   }

   /**
    * @return the commandKey
    */
   public String getCommandKey() {
      return commandKey;
   }

   /**
    * @param commandKey the commandKey to set
    */
   public void setCommandKey(final String commandKey) {
      this.commandKey = commandKey;
   }

   /**
    * @return {@code true} if only compatible resources are shown. {@code false} if all resources are shown
    */
   public boolean isShowCompatibleResourcesOnly() {
      return showCompatibleResourcesOnly;
   }

   /**
    * @param showCompatibleResourcesOnly sets the value if only compatible resources are shown
    */
   public void setShowCompatibleResourcesOnly(final boolean showCompatibleResourcesOnly) {
      this.showCompatibleResourcesOnly = showCompatibleResourcesOnly;
   }

   class MyComboBoxRenderer extends BasicComboBoxRenderer {

      /** auto generated serial version UID */
      private static final long serialVersionUID = -7271004433158158397L;

      @Override
      public java.awt.Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
         if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            // Index -1 is the closed combo's display area, which has no tooltip entry.
            if (-1 < index) {
               // The tooltip is set on the popup list, so hovering shows the ReadMe of the
               // highlighted version.
               list.setToolTipText(tooltips.get(index));
            }
         } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }

         setFont(list.getFont());
         setText((value == null) ? "" : value.toString());

         return this;
      }

   }

   public static class LoadResourcesComboBoxException extends Exception {

      /** Automatically generated Serial Version UID. */
      private static final long serialVersionUID = -8856170593906452213L;

      LoadResourcesComboBoxException(String message) {
         super(message);
      }

   }

}
