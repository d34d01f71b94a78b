/*
 * Finds a core XML configuration, loads it, and answers configuration and build-information
 * queries as a Spring service. The call order matters. setArgs records the configuration location
 * from the "config" system property and keeps the program arguments. initialize then creates the
 * command-line parser, loads the configuration, and hands both the arguments and the loaded
 * configuration to that parser. applyConfig can later swap in another configuration. Most getters
 * return null when nothing was loaded. Build number and timestamp are read again from
 * version.properties on the class path on every call.
 */
package research.ch.cern.unicos.parametershandling;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.interfaces.AManager;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * The Technical Parameters Broker implementation.
 */
@Service
public class TechnicalParametersBroker extends AManager implements ITechnicalParameters {

  /**
   * the core configuration path.
   */
  private Resource coreConfigPath;

  /**
   * The CommandLineParser.
   */
  private CommandLineParser theCommandLineParser;

  /**
   * The XML Config Mapper.
   */
  private volatile XMLConfigMapper theXMLConfig;

  /**
   * The program arguments.
   */
  private String[] args;

  /**
   * The manufacturer.
   */
  private String manufacturer = null;

  /**
   * UAB Logger.
   */
  @Autowired
  private UABLogger uabLogger;

  /**
   * Logger.
   */
  private static final Logger LOGGER = Logger.getLogger(TechnicalParametersBroker.class.getName());

  /**
   * Configure the command line arguments.
   *
   * @param args
   *          the program arguments.
   */
  public void setArgs(final String[] args) {

    // Check for core configuration file name.
    try {
      final ResourceLoader resourceLoader = new DefaultResourceLoader();
      final String configuration = System.getProperty("config");

      // Check for a file system path.
      final File file = new File(configuration);
      // An existing file-system path wins; otherwise the resource loader resolves the string, for
      // example as a "classpath:" or URL location.
      if (file.exists()) {
        this.coreConfigPath = new FileSystemResource(configuration);
      } else {
        // Check for a class path location.
        this.coreConfigPath = resourceLoader.getResource(configuration);
      }
    }
    catch (final Exception e) {
      // The Config parameter is not provided.
      LOGGER.log(Level.FINE, "The -Dconfig parameter is not provided.", e);
    }

    // The parser is only built in initialize, so semanticRulesFlag must not be called between
    // setArgs and initialize.
    this.theCommandLineParser = null;
    this.args = args;
  }

  /**
   * Initializes the main components of the Technical Parameters broker.
   */
  @Override
  public void initialize() {
    this.theCommandLineParser = new CommandLineParser();

    // XML Config
    try {
      // If loading fails, theXMLConfig keeps its previous value, null on a first run, and the
      // parser below still receives that value.
      this.theXMLConfig = XMLConfigMapper.getXMLConfig(this.coreConfigPath);

    }
    catch (final RuntimeException re) {
      // Runtime failures are logged only at FINE and do not reach the user report, unlike checked
      // exceptions.
      LOGGER.log(Level.FINE, "RuntimeException in TechnicalParametersBroker.initialize())", re);
    }
    catch (final Exception ex) {
      final String errorMessage = "Exception while getting the XML Config: " + ex.getMessage();

      // Checked failures go both to the user-facing report logger and to the java.util.logging
      // logger.
      this.uabLogger.log(Level.SEVERE, errorMessage);
      LOGGER.log(Level.SEVERE, errorMessage, ex);
    }

    // Command Line Parser.
    this.theCommandLineParser.setArgs(this.args, this.theXMLConfig);
  }

  /**
   * Change the core configuration.
   *
   * @param coreConfig
   *          the new core configuration.
   */
  @Override
  public void applyConfig(final Resource coreConfig) {
    try {
      // A resource that does not exist leaves the current configuration in place, with nothing
      // logged.
      if (coreConfig.exists()) {
        this.theXMLConfig = XMLConfigMapper.getFreshXMLConfig(coreConfig);
      }
    }
    catch (final RuntimeException re) {
      LOGGER.log(Level.FINE, "RuntimeException in TechnicalParametersBroker.applyConfig", re);
    }
    catch (final Exception ex) {
      final String errorMessage = "Exception while getting the XML Config: " + ex.getMessage();
      this.uabLogger.log(Level.SEVERE, errorMessage);
      LOGGER.log(Level.SEVERE, errorMessage, ex);
    }
  }

  @Override
  public void start() {
    // nothing to do
  }

  // ------------------------------------------------------------------

  @Override
  public XMLConfigMapper getXMLConfigMapper() {
    // The field is volatile, so a configuration replaced by applyConfig on one thread is seen by
    // readers on others.
    return this.theXMLConfig;
  }

  @Override
  public ConfigInfo getXMLCoreConfigInfo() {
    if (this.theXMLConfig == null) {
      return null;
    }
    // The assertion only runs when the JVM enables assertions; otherwise a null ConfigInfo is
    // returned as is.
    assert (this.theXMLConfig.getConfigInfo() != null) : "The ConfigInfo is null.";
    return this.theXMLConfig.getConfigInfo();
  }

  @Override
  public String getApplicationDataParameter(final String param) {
    if (this.theXMLConfig == null) {
      return null;
    }
    return this.theXMLConfig.getApplicationParameter(param);
  }

  @Override
  public void saveXML() {
    if (this.theXMLConfig == null) {
      return;
    }
    this.theXMLConfig.saveXML();
  }

  @Override
  public Resource getConfigFileName() {
    if (this.theXMLConfig == null) {
      return null;
    }

    return this.theXMLConfig.getConfigResource();
  }

  @Override
  public String getManufacturer() {
    return this.manufacturer;
  }

  @Override
  public String getBuildNumber() {
    // "invalid" survives if the file is missing, or if the key is absent, since new Integer(null)
    // throws NumberFormatException.
    String result = "invalid";
    final Properties properties = new Properties();
    Integer validResult = null;

    try {
      final ClassPathResource thePropertyressource = new ClassPathResource("version.properties");
      properties.load(thePropertyressource.getInputStream());
      final String tempResult = properties.getProperty("build.number");
      // Parsing normalises the text, for example build.number=042 yields "42".
      validResult = new Integer(tempResult);
      result = validResult.toString();
    }
    catch (final NumberFormatException nfe) {
      LOGGER.log(Level.FINE, "NumberFormatException in TechnicalParametersBroker.getBuildNumber())", nfe);
      return result;
    }
    catch (final IOException ex) {
      LOGGER.log(Level.FINE, "IOException in TechnicalParametersBroker.getBuildNumber())", ex);
    }

    return result;
  }

  @Override
  public String getBuildTimestamp() {
    String result = "invalid";
    final Properties properties = new Properties();
    Long validResult = null;

    try {
      final ClassPathResource thePropertyressource = new ClassPathResource("version.properties");
      properties.load(thePropertyressource.getInputStream());
      final String tempResult = properties.getProperty("build.timestamp");
      // The value is taken as milliseconds since the epoch; 0 formats as "01/01/1970 00:00:00"
      // when the default time zone is UTC.
      validResult = new Long(tempResult);
      final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
      result = sdf.format(new java.util.Date(validResult));
    }
    catch (final NumberFormatException nfe) {
      LOGGER.log(Level.FINE, "NumberFormatException in TechnicalParametersBroker.getBuildTimestamp())", nfe);
      return result;
    }
    catch (final IOException ex) {
      LOGGER.log(Level.FINE, "IOException in TechnicalParametersBroker.getBuildTimestamp())", ex);
    }

    return result;
  }

  @Override
  public Boolean semanticRulesFlag() {
    // Relies on initialize having created the parser.
    return this.theCommandLineParser.semanticRulesFlag();
  }
}
