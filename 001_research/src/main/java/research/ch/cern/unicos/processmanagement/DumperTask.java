package research.ch.cern.unicos.processmanagement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.StreamCopier;

/**
 * Creates a dump for a given process identificator (pid). The dump will contain
 * all the resources registered in the process at the moment the dump is created.
 *
 */
@Service
public class DumperTask {
   
   private static final String DUMPER_LOCATION = "process/dumper.exe";
   private static final String CYGWIN1_DLL = "cygwin1.dll";
   private static final String REQUIRED_DLL_LOCATION = "process/" + CYGWIN1_DLL;
   
   private File dumperFile;
   
   private static final Logger LOGGER = Logger.getLogger(DumperTask.class.getName());
   
   private void extractTool() throws IOException {
      // The temp name ends in ".exe" so that Windows treats the extracted dumper as an executable.
      // The file is removed when the JVM exits.
      dumperFile = File.createTempFile("uab", getClass().getSimpleName() + ".exe");
      dumperFile.deleteOnExit();
      extractResource(DUMPER_LOCATION, dumperFile);
      
      // The DLL gets a fixed name in the temp folder because the dumper is started with that
      // folder as its working directory (see dump), so the DLL is found next to it.
      File tmpDll = new File(System.getProperty("java.io.tmpdir") + File.separator + CYGWIN1_DLL);
      // If the DLL is already present, extraction is skipped, so one copy is shared by every run
      // and every JVM.
      if (!tmpDll.exists()) {
         File dll = File.createTempFile("uab", "dll");
         extractResource(REQUIRED_DLL_LOCATION, dll);
         // A failed rename is only logged, so the dumper may later start without its DLL.
         if (!dll.renameTo(tmpDll)) {
            UABLogger.getLogger().log(Level.WARNING, "Renaming CYGWIN1 DLL File FAILED.");
         }
      }
      
   }

   private void extractResource(final String resourceName, File dest) throws IOException {
      InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
      StreamCopier.copy(is, dest);
   }
   
   /**
    * Performs the creation of the memory dump.
    * 
    * @param pid the process identificator to use in the creation of the dump.
    * 
    * @return {@code File} that points to the dump created.
    * 
    * @throws TaskExecutionException a task exception is thrown if there are any issues while dumping.
    */
   public File dump(final String pid) throws TaskExecutionException {
      File dumpFile;
      try {
         // The tool is extracted lazily, at most once per instance, and then reused for later
         // dumps.
         if (dumperFile == null) {
            extractTool();
         }
         
         dumpFile = File.createTempFile("uab", "dump");
         ProcessBuilder pb = new ProcessBuilder();
         // The working directory is the temp folder so that the bare file name passed below
         // resolves next to dumpFile, and the DLL is found there.
         pb.directory(new File(System.getProperty("java.io.tmpdir")));
         Process process = pb.command(dumperFile.getAbsolutePath(), dumpFile.getName(), pid).start();
         
         int retValue = process.waitFor();
         // Only negative exit codes count as failure; zero and positive codes are accepted.
         if (retValue < 0) {
            throw new TaskExecutionException("The dumper task did not finish successfully. Exit code: " + retValue);
         }
         
      } catch (InterruptedException | IOException e) {
         String message = "Exception executing the dumper task: " + e.getMessage();
         LOGGER.log(Level.SEVERE, message, e);
         throw new TaskExecutionException(message);
      } 
      
      // The returned path assumes the dumper writes its output to the given name plus ".core", for
      // example "uab123dump.core".
      return new File(dumpFile.getAbsolutePath() + ".core");
   }

}
