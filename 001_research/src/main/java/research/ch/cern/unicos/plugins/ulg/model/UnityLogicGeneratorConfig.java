package research.ch.cern.unicos.plugins.ulg.model;

import java.io.File;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderPlcLanguage;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;

/**
 * Handles the parameters of the UnityLogicGenerator
 */
@Service
public class UnityLogicGeneratorConfig extends PluginConfig {

   /** File order first index **/
   private int fmOrderFirstIndex;

   /** File ID first index **/
   private int fmIdFirstIndex;

   /** Generation language **/
   private SchneiderPlcLanguage generationLanguage;

   /** Versioning template path **/
   private String versioningTemplatePath;

   /** Section description template path **/
   private String sectionDescTemplatePath;

   /** PCO declaration template path **/
   private String pcoDeclarationScript;

   /** Output file path **/
   private String outputFilePath;

   /** Instance communication file path **/
   private String instanceCommFilePath;

   /** Instance file 1 path **/
   private String instanceFile1Path;

   /** Instance file 2 path **/
   private String instanceFile2Path;

   /** Common templates folder **/
   private File commonTemplatesFolder;

   /** FBD templates folder **/
   private File fbdTemplatesFolder;

   /** ST templates folder **/
   private File stTemplatesFolder;

   /** Standard common templates folder **/
   private File commonTemplatesStandardFolder;

   /** Standard ST templates folder **/
   private File stTemplatesStandardFolder;

   /**
    * access the id cst file, file order and the templates folders
    */
   @Override
   public void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException {
      // Runs first; templatesFolder and outputFolder, used below, are inherited fields.
      super.loadPluginParameters(plugin);

      // Integer.parseInt throws NumberFormatException, not GenerationException, when the parameter
      // is missing or not numeric.
      fmOrderFirstIndex = Integer.parseInt(plugin.getPluginParameter("GeneralData:FmOrderFirstIndex"));
      fmIdFirstIndex = Integer.parseInt(plugin.getPluginParameter("GeneralData:FmIdFirstIndex"));

      // Folders are joined by plain concatenation with no separator, so the templates folder must
      // end with one. For example, "T/" + "Common" gives "T/Common". The three folders read here
      // must not be empty, while the standard folders below are read as they are.
      commonTemplatesFolder = new File(
            getTemplatesFolder() + getNotEmptyParameter(plugin, "Templates:CommonTemplatesFolder"));
      fbdTemplatesFolder = new File(getTemplatesFolder() + getNotEmptyParameter(plugin, "Templates:FBDTemplatesFolder"));
      stTemplatesFolder = new File(getTemplatesFolder() + getNotEmptyParameter(plugin, "Templates:STTemplatesFolder"));
      generationLanguage = SchneiderPlcLanguage
            .getInstance(plugin.getPluginParameter("GeneralData:GenerationLanguage"));
      // The versioning and section description templates live inside the common templates folder;
      // a separator is inserted explicitly here.
      versioningTemplatePath = commonTemplatesFolder.getAbsolutePath() + File.separator
            + plugin.getPluginParameter("Templates:VersioningTemplate");
      sectionDescTemplatePath = commonTemplatesFolder.getAbsolutePath() + File.separator
            + plugin.getPluginParameter("Templates:SectionDescTemplate");
      // Relative to the templates root, not to the common folder.
      pcoDeclarationScript = templatesFolder + plugin.getPluginParameter("Templates:PCODeclarationScript");
      // The output file name must not be empty; it is appended directly to outputFolder.
      outputFilePath = outputFolder + getNotEmptyParameter(plugin, "OutputParameters:OutputFile");
      commonTemplatesStandardFolder = new File(
            templatesFolder + plugin.getPluginParameter("Templates:CommonTemplatesStandardFolder"));
      stTemplatesStandardFolder = new File(
            templatesFolder + plugin.getPluginParameter("Templates:STTemplatesStandardFolder"));

      // Instance files
      String instanceOutputFolder = AbsolutePathBuilder
            .getTechnicalPathParameter("UnityCodeGenerator:OutputParameters:OutputFolder") + File.separator;
      // These paths come from the UnityCodeGenerator technical parameters, so they follow that
      // generator's output folder. The generator passes them on when splitting programs.
      instanceCommFilePath = instanceOutputFolder + plugin.getXMLConfig()
            .getTechnicalParameter("UnityCodeGenerator:OutputParameters:OutputCommunicationFile");
      instanceFile1Path = instanceOutputFolder + plugin.getXMLConfig()
            .getTechnicalParameter("UnityCodeGenerator:OutputParameters:OutputFile1");
      instanceFile2Path = instanceOutputFolder + plugin.getXMLConfig()
            .getTechnicalParameter("UnityCodeGenerator:OutputParameters:OutputFile2");
   }

   /**
    * @return the first index of the file order (FMORDER)
    */
   public int getFmOrderFirstIndex() {
      return fmOrderFirstIndex;
   }

   /**
    * @return the first index of the file ID (FMID)
    */
   public int getFmIdFirstIndex() {
      return fmIdFirstIndex;
   }

   /**
    * @return the generation language to use ("ST" or "FBD")
    */
   public SchneiderPlcLanguage getGenerationLanguage() {
      return generationLanguage;
   }

   /**
    * @return the path of the versioning template
    */
   public String getVersioningTemplatePath() {
      return versioningTemplatePath;
   }

   /**
    * @return the path of the section description template
    */
   public String getSectionDescTemplatePath() {
      return sectionDescTemplatePath;
   }

   /**
    * @return the script to use to create the PCO declaration
    */
   public String getThePCODeclarationScript() {
      // Returns the same field as getPcoDeclarationScript().
      return pcoDeclarationScript;
   }

   /**
    * @return the path of the generated logic program
    */
   public String getOutputFilePath() {
      return outputFilePath;
   }

   /**
    * @return the full path of the first logic program included in the instance
    */
   public String getInstanceFile1Path() {
      return instanceFile1Path;
   }

   /**
    * @return the full path of the second logic program included in the instance
    */
   public String getInstanceFile2Path() {
      return instanceFile2Path;
   }

   /**
    * @return the full path of the communication logic program included in the instance
    */
   public String getInstanceCommFilePath() {
      return instanceCommFilePath;
   }

   /**
    * @return the folder of the common templates (used for FBD and ST)
    */
   public File getCommonTemplatesFolder() {
      return commonTemplatesFolder;
   }

   /**
    * @return the folder of the FBD templates
    */
   public File getFbdTemplatesFolder() {
      return fbdTemplatesFolder;
   }

   /**
    * @return the folder of the ST templates
    */
   public File getStTemplatesFolder() {
      return stTemplatesFolder;
   }

   /**
    * @return the folder of the common standard templates
    */
   public File getCommonTemplatesStandardFolder() {
      return commonTemplatesStandardFolder;
   }

   /**
    * @return the folder of the standard ST templates
    */
   public File getStTemplatesStandardFolder() {
      return stTemplatesStandardFolder;
   }

   /**
    * @return the PCO declaration script
    */
   public String getPcoDeclarationScript() {
      return pcoDeclarationScript;
   }

}
