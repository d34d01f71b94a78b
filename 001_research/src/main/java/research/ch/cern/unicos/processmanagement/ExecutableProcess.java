package research.ch.cern.unicos.processmanagement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;
import research.ch.cern.unicos.processmanagement.output.IOutputLineProcessor;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.ClassPathResourcesCopier;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;

/**
 * Base class for running an external executable found on the classpath. Its stdout and stderr are
 * consumed by line processors on separate threads. Call getExecutable before createProcess,
 * because the threads are named after executableFile.
 */
public abstract class ExecutableProcess {

   /** File with the default client path. */   
   private File executableFile;
   
   /** Executable folder location. */
   private File executableLocation;
 
   /** Main process that was invoked. */
   private Process process;

   /** Thread object that executes the process used by external applications. */
   private Thread outputProcessorThread;
   
   /** Thread object that executes the error process used by external applications. */
   private Thread errorProcessorThread;
   
   /** Logger object to log the messages. */
   private static final Logger LOGGER = Logger.getLogger(ExecutableProcess.class.getName());
   
   /** UAB Logger object to log the messages. */
   private static final UABLogger UABLOGGER = UABLogger.getLogger();

   /** Output line processor. */
   private IOutputLineProcessor outputLineProcessor;
   
   /** Error output line processor. */
   private IOutputLineProcessor errorLineProcessor;
   
   /**
    * Only the first matching resource is used. Its executable is copied into the client folder
    * only when it is not already there.
    */
   protected File getExecutable(final String classPathLocation) throws IOException {
      Resource[] resources = PathMatchingResourceLoader.loadResources(classPathLocation);
      
      // An empty or null lookup result is reported as an IOException rather than returning null.
      if (resources == null || resources.length == 0) {
         throw new IOException("Classpath resource not found: " + classPathLocation);
      }
      
      executableFile = getDefaultClientLocation(classPathLocation, resources[0]);

      if (executableFile == null || !executableFile.exists()) {
         ClassPathResourcesCopier.copyResources(resources[0].getURI(), getDefaultClientFolder().getAbsolutePath());
         executableFile.setExecutable(true);
      }

      return executableFile;
   }
   
   /**
    * Finds and returns the location of the exe file for the default client.
    * 
    * @return the location of the exe file for the default client.
    * @throws IOException If the file was not found in the classpath.
    */
   protected File getDefaultClientLocation(final String classPathLocation, final Resource resource) throws IOException {
      URI path = resource.getURI();
      File resourcesFolder;
      // For a jar resource, the URI is split at ".jar!". For example,
      // "jar:file:/x/a.jar!/tools/cli" gives folder "tools/cli" and jar URL "jar:file:/x/a.jar!/".
      if (path.toString().contains(".jar!/")) {
         String jarFileName = path.toString();
         int pos = jarFileName.indexOf(".jar!") + ".jar".length();
         String folder = jarFileName.substring(pos + "!/".length());
         jarFileName = jarFileName.substring(0, pos) + "!/";
         URL url = new URL(jarFileName);
         JarURLConnection conn = (JarURLConnection) url.openConnection();
         JarFile jarFile = conn.getJarFile();
         Enumeration<JarEntry> entries = jarFile.entries();
         while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            // This takes the first non-directory entry under the folder whose name ends in
            // ".exe", matched case-sensitively, unlike the directory branch below.
            if (!entry.isDirectory() && entry.getName().startsWith(folder) && entry.getName().endsWith(".exe")) {
               // The folder prefix length is cut off the entry name. For example,
               // "tools/cli/bin/c.exe" becomes "/bin/c.exe" under the client folder.
               return new File(getDefaultClientFolder() + File.separator + entry.getName().substring(folder.length()));
            }
         }
         throw new IOException("Executable file not found in classpath " + classPathLocation);
      }
      
      resourcesFolder = new File(path.getPath());
      // The directory search is recursive and ignores case in the ".exe" suffix.
      Collection<File> files = FileUtils.listFiles(resourcesFolder, new SuffixFileFilter(".exe", IOCase.INSENSITIVE), TrueFileFilter.INSTANCE);

      if (files.isEmpty()) {
         throw new IOException("Executable file not found in classpath " + classPathLocation);
      }

      // The first file in the collection's iteration order is used when several executables exist.
      File exeFile = (File) files.toArray()[0];

      // For example, folder ".../cli/" and file ".../cli/bin/c.exe" relativize to "bin/c.exe",
      // which keeps the same layout in the client folder.
      URI relativePath = resourcesFolder.toURI().relativize(exeFile.toURI());
      return new File(getDefaultClientFolder() + File.separator + relativePath.toString());
   }
   
   /**
    * Gets and returns the folder where the executable file is located. If not existing already it creates this folder and set the executableLocation
    * property.
    * 
    * @return the default client folder, where the exe file is located.
    * @throws IOException if the temporary folder cannot be created.
    */
   protected File getDefaultClientFolder() throws IOException {

      // Without the 'registryLocation' property a temporary folder is used, otherwise the
      // 'repository/Tools' folder next to the registry.
      if (executableLocation != null) {
         // The folder is resolved once and cached, so every later call returns the same location,
         // including the same temp directory.
         return executableLocation;
      }
      
      final String registryLocation = System.getProperty("registryLocation");
      if (StringUtils.isEmpty(registryLocation)) {
         executableLocation = new File(Files.createTempDirectory(getClass().getSimpleName()).toString());
      }
      else {
         // "repository/Tools" is placed beside the registry file, in its parent folder.
         String registryFolder = new File(registryLocation).getParent();
         executableLocation = new File(registryFolder + File.separator + "repository" + File.separator + "Tools");

         // If the folder cannot be created, only a warning is logged and the path is still
         // returned.
         if (!executableLocation.exists() && !executableLocation.mkdirs()) {
            String message = "The folder could not be created: " + executableLocation.getAbsolutePath();
            UABLOGGER.log(Level.WARNING, message);
         }
      }
      return executableLocation;
   }
   
   /** 
    * Waits until the process finishes.
    * 
    * @return the exit value of the process.
    */
   protected int waitForProcess() {
      try {
         process.waitFor();
      } catch (InterruptedException e) {
         LOGGER.log(Level.INFO, "Interrupted exception waiting for process to finish.", e);
         // An interrupt returns -1 instead of an exit value, and the interrupt is not rethrown.
         return -1;
      }
      return process.exitValue();
   }

   /**
    * Creates and initializes the process to execute the default client tool. If no processors to parse the output are provided, a default output line processor
    * (DefaultOutputLineProcessor) will be executed instead.
    * 
    * The output and error output line processors are launched in separated threads.
    * 
    * @param outputProcessor the output line processor. Optional.
    * @param errorProcessor the error line processor. Optional.
    * @param command the command line parameters used to invoke the external process.
    * @return the process object created.
    * 
    * @throws IOException if an I/O error occurs while creating or initializing the process.
    */
   protected Process createProcess(final IOutputLineProcessor outputProcessor, final IOutputLineProcessor errorProcessor, final List<String> command) throws IOException {
      return createProcess(outputProcessor, errorProcessor, command.toArray(new String[command.size()]));
   }
   
   /**
    * Creates and initializes the process to execute the default client tool. If no processors to parse the output are provided, a default output line processor
    * (DefaultOutputLineProcessor) will be executed instead.
    * 
    * The output and error output line processors are launched in separated threads.
    * 
    * @param outputProcessor the output line processor. Optional.
    * @param errorProcessor the error line processor. Optional.
    * @param command the command line parameters used to invoke the external process.
    * @return the process object created.
    * 
    * @throws IOException if an I/O error occurs while creating or initializing the process.
    */
   protected Process createProcess(final IOutputLineProcessor outputProcessor, final IOutputLineProcessor errorProcessor, final String... command) throws IOException {
      // Both output streams are drained by their own threads right after start, so the child is
      // not blocked by a full pipe.
      ProcessBuilder pb = new ProcessBuilder(command);
      this.process = pb.start();
      
      
      // A null processor is replaced by a DefaultOutputLineProcessor, so both streams are always
      // read.
      this.outputLineProcessor = outputProcessor;
      if (this.outputLineProcessor == null) {
         this.outputLineProcessor = new DefaultOutputLineProcessor();
      }
      
      this.errorLineProcessor = errorProcessor;
      if (this.errorLineProcessor == null) {
         this.errorLineProcessor = new DefaultOutputLineProcessor();
      }
      
      this.outputProcessorThread = startOutputProcessor(this.outputLineProcessor, this.process.getInputStream());
      this.errorProcessorThread = startOutputProcessor(this.errorLineProcessor, this.process.getErrorStream());
      
      return process;
   }
   
   /**
    * Creates and initialize an output line processor and executes it in a different thread.
    * 
    * @param processor the output line processor to execute.
    * @param stream the input stream to asign to the processor.
    * 
    * @return the thread where the processor is running
    */
   private Thread startOutputProcessor(final IOutputLineProcessor processor, final InputStream stream) {
      processor.setInputStream(stream);
      // The thread is named after executableFile, which must already be set by getExecutable;
      // otherwise this throws a NullPointerException.
      Thread thread = new Thread(processor, executableFile.getName());
      thread.start();
      
      return thread;
   }
   
   /**
    * Waits until the output processor threads are finished.
    * 
    * @throws IOException I/O errors that might occur while closing the processors.
    */
   protected void waitForOutputProcessorThread() throws IOException {
      // The stdout processor is waited for first, then stderr.
      waitForThread(outputProcessorThread, this.outputLineProcessor);
      waitForThread(errorProcessorThread, this.errorLineProcessor);
   }

   /**
    * Waits until the given thread is finished and close the given output line processor.
    * 
    * @param thread the thread to wait for.
    * @param processor the output line processor to close.
    * @throws IOException I/O exceptions that might occur closing the processor.
    */
   private void waitForThread(Thread thread, final IOutputLineProcessor processor) throws IOException {
      //Thread wait
      try {
         // A thread that has already finished is neither waited for nor closed here. A live thread
         // gets 1.5 s to drain before its processor is closed and the thread joined.
         if (thread.isAlive()) {
            Thread.sleep(1500);
            processor.close();
            thread.join();   
         }
      } catch (InterruptedException e) {
         // An interrupt is only logged. The processor may then be left unclosed and the thread
         // unjoined.
         LOGGER.log(Level.INFO, "Interrupted exception waiting for output processor thread to finish.", e);
      }
   }
}
