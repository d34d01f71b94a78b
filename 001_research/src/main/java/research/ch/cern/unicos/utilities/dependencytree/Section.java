/*
 * Holds one section's type, name and file locations, and derives bare file names from the paths it
 * is given. The constructor turns the main path into an absolute path and keeps its last name
 * element as the main logic file. The standard and user logic setters likewise fill their private
 * name fields from the path, so a name always matches the last path set through its setter.
 */
package research.ch.cern.unicos.utilities.dependencytree;

import java.io.File;

/**
 * This class represents a section.
 *
 */
public class Section {

   /** See getSectionType() */
   private String sectionType;
   /** See getFilePath() */
   private String filePath;
   private String fullSectionName;
   private String mainLogicFile;
   private String description;
   
   private String standardLogicFileName;
   private String standardLogicFilePath;
   private String userLogicFileName;
   
   private String userLogicFilePath;
   
   
   /** See getGenerateSection() */
   private boolean generateSection;

   /**
    * Constructor
    */
   public Section(String sectionType, String fullSectionName, String filePath) {
      this.sectionType = sectionType;
      this.fullSectionName = fullSectionName;
      // Only the last name element is kept, so "logic/a.scl" gives mainLogicFile "a.scl".
      File sect = new File(filePath);
      this.mainLogicFile = sect.getName();
      this.description = "";
      // Generation is on by default, so a section is produced unless setGenerateSection(false) is
      // called.
      this.generateSection = true;
      // getAbsolutePath resolves a relative path against the working directory, so "logic/a.scl"
      // run from /work is stored as "/work/logic/a.scl".
      File f = new File(filePath);
      this.filePath = f.getAbsolutePath();
   }

   /**
    * This property gets or sets the section type.
    */
   public String getSectionType() {
      return this.sectionType;
   }

   public void setSectionType(String value) {
      this.sectionType = value;
   }

   /**
    * This property gets or sets the file path.
    */
   public String getFilePath() {
      return this.filePath;
   }

   /**
    * The value is stored as given: it is not made absolute and mainLogicFile is not updated.
    */
   public void setFilePath(String value) {
      this.filePath = value;
   }
   /**
    * This property gets or sets if the section should be generated.
    */
   public boolean getGenerateSection() {
      return this.generateSection;
   }

   public void setGenerateSection(boolean value) {
      this.generateSection = value;
   }

   /**
    * This property returns the full section name.
    */
   public String getFullSectionName() {
      // There is no setter, so the full name fixed at construction is also what toString returns.
      return this.fullSectionName;
   }
   public String getMainLogicFile() {
      return this.mainLogicFile;
   }

   public void setDescription(String desc) {
      this.description = desc;
   }
   public String getDescription() {
      return this.description;
   }

   public void setUserLogicFilePath(String userLogicFile) {
      this.userLogicFilePath = userLogicFile;
      // A null path makes the File constructor throw a NullPointerException after the field is
      // already assigned.
      File usr = new File(this.userLogicFilePath);
      this.setUserLogicFileName(usr.getName());
   }

   public String getUserLogicFilePath() {
      return this.userLogicFilePath;
   }

   @Override
   public String toString() {
      return this.fullSectionName;
   }

   public String getStandardLogicFileName() {
      return standardLogicFileName;
   }

   /**
    * This is private so the name can only be set from a path through setStandardLogicFilePath.
    */
   private void setStandardLogicFileName(String standardLogicFile) {
      this.standardLogicFileName = standardLogicFile;
   }

   public String getStandardLogicFilePath() {
      return standardLogicFilePath;
   }

   public void setStandardLogicFilePath(String standardLogicFilePath) {
      this.standardLogicFilePath = standardLogicFilePath;
      File std = new File(this.standardLogicFilePath);
      this.setStandardLogicFileName(std.getName());
   }

   public String getUserLogicFileName() {
      return userLogicFileName;
   }

   private void setUserLogicFileName(String userLogicFileName) {
      this.userLogicFileName = userLogicFileName;
   }

   
}
