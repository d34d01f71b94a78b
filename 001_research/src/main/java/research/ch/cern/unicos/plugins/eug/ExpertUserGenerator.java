package research.ch.cern.unicos.plugins.eug;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.plugins.interfaces.AGenericPlugin;

/**
 * Generic plugin for expert users: it runs the templates listed in its GenerationRules.
 *
 * @see AGenericPlugin
 */
@Service
public final class ExpertUserGenerator extends AGenericPlugin
{

  /**
   * The application context containing this plugin bean and its dependencies.
   */
  private static final String APP_CONTEXT = "spring/expert-user-generator.xml";

  /**
   * The plugin manager.
   */
  private static ExpertUserGenerator plugin = null;

  /**
   * The constructor is private, but Spring can still build the bean through reflection. Other code
   * must go through getPluginManager.
   */
  private ExpertUserGenerator()
  {
  }

  /**
   * Retrieves, or instantiates it if it does not exist, the plugin manager.
   *
   * @return the unique instance of the plugin manager
   */
  public static ExpertUserGenerator getPluginManager()
  {
    if (plugin == null)
    {
      final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { APP_CONTEXT },
          CoreManager.getCoreBeansFactory());
      // This throws ClassCastException if the bean named expertUserGenerator is of another type.
      plugin = (ExpertUserGenerator) context.getBean("expertUserGenerator");
      // Closing the context ends its bean lifecycle, but the fetched object stays usable. The core
      // factory passed in as parent is not closed.
      context.close();
    }
    return plugin;
  }

}
