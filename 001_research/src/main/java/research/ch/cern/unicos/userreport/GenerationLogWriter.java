package research.ch.cern.unicos.userreport;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.dependencytree.Device;
import research.ch.cern.unicos.utilities.dependencytree.Section;

/**
 * The Class GenerationLogWriter. The writer of the information regarding the generation process.
 */
public class GenerationLogWriter {

  /** The Constant LINE_SEPARATOR. */
  private static String LINE_SEPARATOR = System.getProperty("line.separator");

  /** The Constant UABLOGGER. */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /** The Constant LOGGER. */
  private static final Logger LOGGER = Logger.getLogger(GenerationLogWriter.class.getName());

  /** The Constant HR_TAG. */
  private static final String HR_TAG = "<hr/>";
  
  /** The Constant BR_TAG. */
  private static final String BR_TAG = "<br/>";

  /** The Constant UL_START_TAG. */
  private static final String UL_START_TAG = "<ul>";
  
  /** The Constant UL_END_TAG. */
  private static final String UL_END_TAG = "</ul>";

  /** The Constant LI_START_TAG. */
  private static final String LI_START_TAG = "<li>";
  
  /** The Constant LI_END_TAG. */
  private static final String LI_END_TAG = "</li>";

  /** The Constant HASH_CHAR. */
  private static final String HASH_CHAR = "# ";

  /**
   * Instantiates a new generation log writer.
   */
  private GenerationLogWriter() {
    // Utility class, not meant to be instantiated
  }
  /**
   * Write.
   *
   * @param resourcesVersion the resources version
   * @param typesToGenerate the types to generate
   * @param memoryMapper the memory mapper
   * @param extraMessages the extra messages
   * @throws GenerationException the generation exception
   */
  public static void write(final String resourcesVersion, final Map<String, Object> typesToGenerate,
      final IPLCMemoryMapper memoryMapper, final String... extraMessages) throws GenerationException {

    // The plugin is taken from the static interface, so this has to run while a generation plugin
    // is active, and the cast fails if that plugin is not an AGenerationPlugin.
    final AGenerationPlugin plugin = (AGenerationPlugin) AGenerationPlugin.getPluginInterface();
    final XMLConfigMapper config = plugin.getXMLConfig();
    final IInstancesFacade specs = plugin.getUnicosProject();
    final String pluginId = plugin.getId();
    final String pluginVersion = plugin.getVersionId();
    // logging will always be done in the user report
    final StringBuilder sb = new StringBuilder();

    // Use the generation properties and the environment information to generate the build
    // information
    sb.append(getProjectInfo(config, pluginId, pluginVersion, resourcesVersion));

    // the memory mapping is only generate with the UAB program generator plug-in
    if (memoryMapper != null && "UnityCodeGenerator".equalsIgnoreCase(pluginId)) {
      // The project header is flushed before the memory mapper writes its own status, so the
      // header appears ahead of the mapping in the report.
      UABLOGGER.log(Level.FINEST, sb.toString(), UserReportGenerator.type.PROGRAM);
      memoryMapper.writeMappingStatus(Level.FINEST);
      // The builder is emptied so the header, already logged, is not repeated in the final log
      // call.
      sb.delete(0, sb.length());
      sb.append(HR_TAG).append(LINE_SEPARATOR);
    }

    // Write the number of generated objects per device type
    sb.append(HASH_CHAR).append("<b>Generated objects: </b>").append(BR_TAG).append(LINE_SEPARATOR);
    // Keys are sorted so the report lists device types in a stable alphabetical order, regardless
    // of how the map iterates.
    final List<String> list = new ArrayList<>(typesToGenerate.keySet());
    Collections.sort(list);
    for (final String key : list) {
      // Values have to be strings. parseBoolean accepts only "true" in any case, so null or any
      // other text skips the type, and a non-string value throws ClassCastException.
      if (Boolean.parseBoolean((String) typesToGenerate.get(key))) {
        final IDeviceType deviceType = specs.getDeviceType(key);
        int totalNumberObjects = 0;
        // A type that is selected but unknown in the specs, or has no instance list, is still
        // reported, with a count of 0.
        if (deviceType != null) {
          final List<IDeviceInstance> allDeviceTypeInstances =
              deviceType.getAllDeviceTypeInstances();
          if (allDeviceTypeInstances != null) {
            totalNumberObjects = allDeviceTypeInstances.size();
          }
        }

        sb.append(HASH_CHAR).append("<b>").append(key).append(": </b>").append(totalNumberObjects)
            .append(BR_TAG).append(LINE_SEPARATOR);
      }
    }
    sb.append(HR_TAG).append(LINE_SEPARATOR);

    // add an extra information included as param
    if (extraMessages != null) {
      // An empty varargs array adds no messages but still adds the closing rule below; only an
      // explicit null skips both.
      for (String message : extraMessages) {
        sb.append(message).append(BR_TAG);
      }
      sb.append(HR_TAG).append(LINE_SEPARATOR);
    }

    UABLOGGER.log(Level.FINEST, sb.toString(), UserReportGenerator.type.PROGRAM);
  }

  /**
   * Write.
   *
   * @param resourcesVersion the resources version
   * @param dependenciesVector the dependencies vector
   * @param extraMessages the extra messages
   * @throws GenerationException the generation exception
   */
  public static void write(final String resourcesVersion, final List<Device> dependenciesVector,
      final String... extraMessages) throws GenerationException {

    final AGenerationPlugin plugin = (AGenerationPlugin) AGenerationPlugin.getPluginInterface();
    final XMLConfigMapper config = plugin.getXMLConfig();
    final String pluginId = plugin.getId();
    final String pluginVersion = plugin.getVersionId();
    // Dependent devices of this master type are left out below, so their sections are not listed
    // under every device that depends on them.
    final String masterType = config.getTechnicalParameter(pluginId + ":GeneralData:MasterType");
    // logging will always be done in the user result
    final StringBuilder sb = new StringBuilder();

    // Use the generation properties and the environment information to generate the project
    // information
    sb.append(getProjectInfo(config, pluginId, pluginVersion, resourcesVersion));

    // Write the generated sections of each device
    sb.append(HASH_CHAR).append("<b>Generated sections: </b>").append(BR_TAG).append(LINE_SEPARATOR);
    sb.append(UL_START_TAG);

    for (final Device dev : dependenciesVector) {
      // Sections are collected separately first so a device with nothing to generate adds no list
      // entry.
      final StringBuilder sectionSb = new StringBuilder();
      
      appendSectionName(dev.getSections(), sectionSb);
      appendSectionName(dev.getDependentSections(), sectionSb);
      for (final Device devDep : dev.getDependentDevices()) {
        // A dependent device contributes only its dependent sections, never its own sections.
        if (!devDep.getDeviceType().equalsIgnoreCase(masterType) && !devDep.getDependentSections().isEmpty()) {
          appendSectionName(devDep.getDependentSections(), sectionSb);
        }          
      }
        
      // Only devices that end up with at least one section to generate are listed.
      if (sectionSb.length() > 0) {
        sb.append(LI_START_TAG).append(dev.getDeviceName()).append(LI_END_TAG);
        sb.append(UL_START_TAG).append(sectionSb.toString()).append(UL_END_TAG).append(LINE_SEPARATOR);
      }
    }
    
    sb.append(UL_END_TAG);
    sb.append(HR_TAG).append(LINE_SEPARATOR);

    // add an extra information included as param
    if (extraMessages != null) {
      for (String message : extraMessages) {
        sb.append(message).append(BR_TAG);
      }
      sb.append(HR_TAG).append(LINE_SEPARATOR);
    }

    UABLOGGER.log(Level.FINEST, sb.toString(), UserReportGenerator.type.PROGRAM);
  }
  
  /**
   * Append section name.
   *
   * @param sections list of sections
   * @param sb the string builder appending the sections
   */
  private static void appendSectionName(final List<Section> sections, final StringBuilder sb) {
    for (final Section sec : sections) {
      // Null entries and sections not flagged for generation are skipped silently.
      if (sec != null && sec.getGenerateSection()) {
        sb.append(LI_START_TAG).append(sec.getFullSectionName()).append(LI_END_TAG).append(LINE_SEPARATOR);
      }
    }
  }
  /**
   * Builds the information about the project, generation and environment.
   * 
   *
   * @param config the config
   * @param pluginId the plugin id
   * @param pluginVersion the plugin version
   * @param resourcesVersion the resources version
   * @return the string
   */
  private static String getProjectInfo(final XMLConfigMapper config, final String pluginId,
      final String pluginVersion, final String resourcesVersion) {
    final StringBuilder sb = new StringBuilder();
    try {
      // The timestamp is taken once, when the header is built, and it is local time. For example,
      // 5 March 2024 at 09:07:03 renders as "05/03/2024 09:07:03".
      final GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(new Date());

      sb.append(HR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Project: </b> ")
          .append(config.getConfigInfoParameter("name")).append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Version: </b> ")
          .append(config.getConfigInfoParameter("version")).append(BR_TAG)
          .append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Application: </b> ")
          .append(config.getApplicationParameter("GeneralData:ApplicationName"))
          .append(BR_TAG).append(LINE_SEPARATOR);

      // Add the resources version
      sb.append(HASH_CHAR).append("<b>Resources version: </b> ").append(resourcesVersion)
          .append(BR_TAG);
      
      // Add the SPECS file path and the generation output directory
      sb.append(HASH_CHAR).append("<b>SPECS file: </b> ").append(
          AbsolutePathBuilder.getApplicationPathParameter("GeneralData:InstancesConfigurationFileName"))
              .append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Output folder: </b> ")
          .append(AbsolutePathBuilder.getTechnicalPathParameter(pluginId + ":OutputParameters:OutputFolder"))
          .append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Generation date: </b> ")
          .append(String.format("%1$td/%1$tm/%1$tY %1$tH:%1$tM:%1$tS", calendar))
          .append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Generation plug-in: </b> ").append(pluginId)
          .append(" <b>Version: </b>").append(pluginVersion).append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Contact: </b> ")
          .append(config.getConfigInfoParameter("contact")).append(BR_TAG).append(LINE_SEPARATOR);

      // Add environment information
      sb.append(HR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>User name: </b>").append(System.getProperty("user.name"))
          .append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>Application directory: </b>")
          .append(config.getConfigResource().getFile().getParent()).append(BR_TAG).append(LINE_SEPARATOR);
      // An unknown host name raises UnknownHostException, which is an IOException, so the catch
      // block below handles it.
      sb.append(HASH_CHAR).append("<b>Machine name: </b>")
          .append(InetAddress.getLocalHost().getHostName()).append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HASH_CHAR).append("<b>OS version: </b>").append(System.getProperty("os.name"))
          .append(" ");
      sb.append(System.getProperty("os.arch")).append(" ").append(System.getProperty("os.version"))
          .append(BR_TAG).append(LINE_SEPARATOR);
      sb.append(HR_TAG).append(LINE_SEPARATOR);
    }
    catch (

    final IOException e) {
      // On failure the lines built so far are still returned, so the report gets a partial header
      // instead of aborting generation.
      String errorMessage = "Error writing the generation results log file: " + e.getMessage();

      UABLOGGER.log(Level.WARNING, errorMessage, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.WARNING, errorMessage, e);
    }
    return sb.toString();
  }
}
