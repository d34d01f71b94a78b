package research.ch.cern.unicos.plugins.cpc.touchpanel;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.model.exceptions.UnknownPlcManufacturerException;
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderPLCMemoryMapper;
import research.ch.cern.unicos.cpc.utilities.siemens.SiemensPLCMemoryMapper;
import research.ch.cern.unicos.plugins.cpc.touchpanel.exceptions.UnknownTargetPlatformException;
import research.ch.cern.unicos.plugins.cpc.touchpanel.formatters.MagelisSiemensAddressFormatter;
import research.ch.cern.unicos.plugins.cpc.touchpanel.formatters.SchneiderAddressFormatter;
import research.ch.cern.unicos.plugins.cpc.touchpanel.formatters.TiaPortalSiemensAddressFormatter;
import research.ch.cern.unicos.plugins.cpc.touchpanel.formatters.WinCCFlexibleSiemensAddressFormatter;
import research.ch.cern.unicos.plugins.cpc.touchpanel.model.TouchPanelConfig;
import research.ch.cern.unicos.plugins.interfaces.AGenericPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.utilities.CouldNotGetPLCAddressException;
import research.ch.cern.unicos.utilities.IPLCAddressFormatter;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;

/**
 * This class generates Touch Panel applications for different platforms.
 * <p>
 * It is necessary to call the {@link #initialize()} method before starting the generation.<p>
 *
 * @see AGenericPlugin
 */
@Service
public final class TouchPanelGenerator extends AGenericPlugin
{

  /**
   * The name identifying the plugin.
   */
  public static final String PLUGIN_ID = "TouchPanelGenerator";

  /**
   * The application context containing this plugin bean and its dependencies.
   */
  private static final String APP_CONTEXT = "spring/touch-panel-generator.xml";

  /**
   * The mapper within the PLC Memory.
   */
  private IPLCMemoryMapper thePlcMemoryMapper;

  @Inject
  private TouchPanelConfig config;

  /**
   * The plugin manager.
   */
  private static TouchPanelGenerator plugin = null;

  /**
   * Logger of the class.
   */
  private static final Logger LOGGER = Logger.getLogger(TouchPanelGenerator.class.getName());

  private TouchPanelGenerator()
  {
  }

  /**
   * Retrieves, or instantiates it if it does not exist, the plugin manager.
   * <p>
   * The plugin manager is unique, and the constructor is hidden so that this singleton pattern is respected.
   *
   * @return the unique instance of the plugin manager
   */
  public static TouchPanelGenerator getPluginManager()
  {
    // Not synchronized: two threads arriving here together can each load a context and the last
    // assignment wins.
    if (plugin == null)
    {
      loadSpringApplicationContext();
    }
    return plugin;
  }

  /**
   * Load the application context defined in this plugin in the umbrella core's one.
   */
  private static void loadSpringApplicationContext()
  {
    final ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
    // The core beans factory is the parent, so beans of the core can be injected into this
    // plugin's beans.
    final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { APP_CONTEXT }, parentContext);

    // The instance is taken before the context is closed; it stays usable afterwards because its
    // injected fields are already set.
    plugin = (TouchPanelGenerator) context.getBean("touchPanelGenerator");
    context.close();
  }

  /**
   * Loads the plugin parameters, creates the PLC memory mapper and processes the general template.
   */
  @Override
  protected void initialize() throws GenerationException
  {
	super.initialize(false);
	// Must run before the fields below are read, since it fills every value the config returns.
	config.loadPluginParameters(this);
	  
    super.generationTemplatesLocation = config.getGenerationTemplatesLocation();
    super.templatesFolderLocation = config.getTemplatesFolderLocation();
    super.templatesPrefixLocation = config.getTemplatesPrefixLocation();
    
    // Initialize the PLC memory mapper
    createPLCMemoryMapper();
    // Runs last, because the general template may compute addresses through the memory mapper
    // created just above.
    GenerationProcessor.getInstance().processUnicosTemplate(config.getGeneralTemplatePath(),
                                                            "ApplicationGeneral",
                                                            new Object[] { getXMLConfig() });
  }

  /**
   * Creates the PLC memory mapper depending on the PLC Manufacturer
   * @throws GenerationException Thrown if the PLC Manufacturer is unknown or if we have exceptions instantiating
   */
  protected void createPLCMemoryMapper() throws GenerationException
  {
    String thePlcManufacturer = super.getPlcManufacturer();
    try
    {
      // Names are matched ignoring case, so "siemens" and "SIEMENS" are both accepted.
      if ("Schneider".equalsIgnoreCase(thePlcManufacturer))
      {
        this.thePlcMemoryMapper = new SchneiderPLCMemoryMapper(super.getUnicosProject());
      }
      else if ("Siemens".equalsIgnoreCase(thePlcManufacturer))
      {
        this.thePlcMemoryMapper = new SiemensPLCMemoryMapper(super.getUnicosProject(), getId());
      }
      else
      {
        // Caught by the block below and rethrown as a new GenerationException with the same
        // message.
        throw new GenerationException("PLC Manufacturer unknown: " + thePlcManufacturer);
      }

      // Set the address formatter matching the manufacturer and the target platform
      IPLCAddressFormatter formatter = getAddressFormatter(thePlcManufacturer, config.getTargetPlatform());
      thePlcMemoryMapper.setAddressFormatter(formatter);
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception creating the PLC memory mapper", e);
      // Only the message is kept; the cause is available only in the log entry above.
      throw new GenerationException(e.getMessage());
    }

  }

  /**
   * Creates the PLC address formatter depending on the PLC Manufacturer and the Target Platform
   * 
   * @param thePlcManufacturer is the PLC Manufacturer
   * @param targetPlatform is the Target Platform
   * @return The correct {@linkplain IPLCAddressFormatter} according to the desired PLC Manufacturer
   * and the Target Platform
   * @throws UnknownPlcManufacturerException Thrown if the PLC Manufacturer is unknown
   * @throws UnknownTargetPlatformException Thrown if the Target Platform is unknown
   */
  protected IPLCAddressFormatter getAddressFormatter(String thePlcManufacturer, String targetPlatform)
                                                                                                      throws UnknownPlcManufacturerException,
                                                                                                      UnknownTargetPlatformException
  {
    if ("Schneider".equalsIgnoreCase(thePlcManufacturer))
    {
      return new SchneiderAddressFormatter();
    }
    else if (!"Siemens".equalsIgnoreCase(thePlcManufacturer))
    {
      throw new UnknownPlcManufacturerException("PLC Manufacturer unknown: " + thePlcManufacturer);
    }

    // A null target platform throws NullPointerException here. Matching is case-insensitive, but
    // spacing must be exact.
    switch (targetPlatform.toUpperCase())
    {
      case "WINCC FLEXIBLE TIA PORTAL":
        return new TiaPortalSiemensAddressFormatter();
      case "WINCC FLEXIBLE 2008":
        return new WinCCFlexibleSiemensAddressFormatter();
      case "MAGELIS":
        return new MagelisSiemensAddressFormatter();
      default:
        throw new UnknownTargetPlatformException("Unknown target platform: " + targetPlatform);
    }
  }

  /**
   * Compute the address of the device
   *
   * @param deviceAlias is the alias of the device
   * @return The address of the device
   * @throws CouldNotGetPLCAddressException Thrown if the address cannot be computed
   */
  public String computeAddress(String deviceAlias) throws CouldNotGetPLCAddressException
  {
    // Throws NullPointerException if initialize() has not created the mapper yet.
    return this.thePlcMemoryMapper.computeAddress(deviceAlias);
  }

}
