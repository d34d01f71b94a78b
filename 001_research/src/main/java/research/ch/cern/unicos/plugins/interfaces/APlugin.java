package research.ch.cern.unicos.plugins.interfaces;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.python.google.common.io.Closeables;
import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.userreport.IUserReport;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 *  A generic UNICOS application plug-in.
 */
public abstract class APlugin implements ILogWriterTemplate {

  /**
   * Nothing in this class assigns mySelf, so it stays null unless a subclass sets it.
   */
  protected static APlugin mySelf = null;

  protected IUserReport theUserReportGenerator;

  protected Properties properties;

  /** The Constant UABLOGGER. */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /** The Constant LOGGER. */
  private static final Logger LOGGER = Logger.getLogger(APlugin.class.getName());

  /**
   * getId() is abstract and is called here, during construction, before the subclass fields are
   * initialized. An override must therefore not depend on instance state.
   */
  protected APlugin() {
    String propertiesLocation = this.getId() + "/config/plugin.properties";
    ClassPathResource resource = new ClassPathResource(propertiesLocation);
    InputStream inputStream = null;
    try {
      inputStream = resource.getInputStream();
      properties = new Properties();
      properties.load(inputStream);
    } catch (Exception e) {
      LOGGER.log(Level.FINE, "Exception in APlugin constructor.", e);
    } finally {
      Closeables.closeQuietly(inputStream);
    }
  }

  /**
   * Returns the plug-in plug-in's ID. This value will be used to identify the plugin in the application
   * framework.
   *
   * @return A string that contains the plugin identifier.
   */
  public abstract String getId();

  /**
   * Returns the plug-in plug-in's version. This value will be used to identify the plugin in the application
   * framework.
   *
   * @return A string that contains the plugin version identifier.
   */
  public String getVersionId() {
    // With no properties this returns an empty string, while getDescription returns null in the
    // same case. A missing key returns null.
    if (properties == null) {
      return "";
    }
    return properties.getProperty("plugin.version");
  }

  /**
   * Returns the description of the plug-in plug-in. This value will be used to describe the plugin in the graphical
   * framework.
   *
   * @return A string that contains the plugin description.
   */
  public String getDescription() {
    if (properties == null) {
      return null;
    }
    return properties.getProperty("plugin.description");
  }

  public static APlugin getPluginInterface() {
    // This check has no effect, so the method can return null.
    if (mySelf == null) {
    }

    return mySelf;
  }

  public void writeInUABLog(String message) {
    // Null or empty messages are dropped without notice. All the log writers below follow the same
    // rule.
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(Level.FINE, message, UserReportGenerator.type.PROGRAM);
    }
  }

  @Override
  public void writeInUABLog(Level theLevel, String message, UserReportGenerator.type theType) {
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(theLevel, message, theType);
    }
  }

  @Override
  public void writeWarningInUABLog(String message) {
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.PROGRAM);
    }
  }

  @Override
  public void writeErrorInUABLog(String message) {
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
    }
  }

  @Override
  public void writeErrorWithStackTrace(String message, Throwable e) {
    // When the message is empty, the throwable is dropped as well and no stack trace is logged.
    if (message != null && !"".equals(message)) {
      UABLOGGER.showSevereErrorWithStackTrace(e, message);
    }
  }

  @Override
  public void writeFineInUABLog(String message) {
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(Level.FINE, message, UserReportGenerator.type.PROGRAM);
    }
  }

  @Override
  public void writeDebugInUABLog(String message) {
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(Level.FINER, message, UserReportGenerator.type.PROGRAM);
    }
  }

  @Override
  public void writeConfigInUABLog(String message) {
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(Level.CONFIG, message, UserReportGenerator.type.PROGRAM);
    }
  }

  @Override
  public void writeInfoInUABLog(String message) {
    if (message != null && !"".equals(message)) {
      UABLOGGER.log(Level.INFO, message, UserReportGenerator.type.PROGRAM);
    }
  }

}
