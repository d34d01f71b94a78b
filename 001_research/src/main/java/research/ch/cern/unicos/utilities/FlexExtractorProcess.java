package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.processmanagement.ExecutableProcess;
import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;
import research.ch.cern.unicos.userreport.UABLogger;

/**
 * This {@link ExecutableProcess} is responsible for the execution of the
 * flexExtractor.
 * 
 */
@Service
@SuppressWarnings("squid:S1192")
public class FlexExtractorProcess extends ExecutableProcess {

  /**
   * The base location of the FlexExtractor executable.
   */
  private static final String TOOL_LOCATION = "classpath*:flexExtractor/Exe/";

  /**
   * The output line processor.
   */
  @Inject
  private DefaultOutputLineProcessor outputProcessor;

  /**
   * The error line processor.
   */
  @Inject
  private DefaultOutputLineProcessor errorProcessor;

  /**
   * Logger definition.
   */
  private static final Logger LOGGER = Logger.getLogger(FlexExtractorProcess.class.getName());
  /**
   * The {@link UABLogger}.
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  /**
   * Process the configuration file.
   * 
   * @param configFile
   *          the configuration file
   * @param headFile
   *          the header file
   * @param tailFile
   *          the tail file
   * @param inputFile
   *          the input file
   * @param outputFile
   *          the output file
   * @throws FlexExtractor.FlexExtractorProcessException
   *           if an error during the process is found
   */
  @SuppressWarnings("squid:S106")
  public void process(final String configFile, final String headFile, final String tailFile, final String inputFile,
      final String outputFile) throws FlexExtractor.FlexExtractorProcessException {
    List<String> command = new ArrayList<>();
    try {
      // The first element is the executable and the rest are its options, each written as
      // "-name:value".
      command.add(getExecutable(TOOL_LOCATION).getAbsolutePath());
      // Absolute paths keep the external process independent of its working directory.
      command.add("-configfile:" + new File(configFile).getAbsolutePath());
      command.add("-inputfile:" + new File(inputFile).getAbsolutePath());
      command.add("-outputfile:" + new File(outputFile).getAbsolutePath());
      // The head and tail options are left out only when null. Unlike the interpreter route, a
      // path to a missing file is still passed on.
      if (headFile != null) {
        command.add("-headfile:" + new File(headFile).getAbsolutePath());
      }
      if (tailFile != null) {
        command.add("-tailfile:" + new File(tailFile).getAbsolutePath());
      }

      outputProcessor.setSilentMode(true);
      errorProcessor.setSilentMode(true);

      String message = "Executing process: " + StringUtils.join(command, " ");

      UABLOGGER.log(Level.INFO, message);

      createProcess(outputProcessor, errorProcessor, command);

      // Both the process and the output threads are awaited, so all output is consumed before the
      // result is checked.
      int result = waitForProcess();

      waitForOutputProcessorThread();

      // Only negative exit codes count as failure.
      if (result < 0) {
        // TODO Improve the exception message
        throw new FlexExtractor.FlexExtractorProcessException("The execution of FlexExtractor failed.");
      }

    } catch (IOException e) {

      // The IOException is logged and reported to the caller as a process failure.
      String message = "Exception in FlexExtractorProcess: " + e.getMessage();

      LOGGER.log(Level.SEVERE, message, e);

      UABLOGGER.log(Level.SEVERE, message);

      throw new FlexExtractor.FlexExtractorProcessException(message);
    }

  }
}
