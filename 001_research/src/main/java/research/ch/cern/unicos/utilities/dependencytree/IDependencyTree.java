package research.ch.cern.unicos.utilities.dependencytree;

import java.util.List;

/**
 * This interface represents a dependency tree.
 *
 */
public interface IDependencyTree {

   /**
    * This method returns the normalized list of all devices.
    *
    * @return         the normalized list of all devices
    * @throws DependencyTreeException
    */
   List<Device> getPCODependencies() throws DependencyTreeException;

   /**
    * This method returns the execution order of the templates.
    *
    * @return     the execution order of the templates
    */
   List<String> getTemplatesExecOrder();

   /**
    * This method returns true if the user has selected sections to be processed .
    *
    * @return     true if the user has selected sections to be processed 
    */
   boolean areSectionsSelected();

   /**
    * this method sets if the user has selected sections to be processed.
    *
    * @param value   true if the user has selected sections to be processed
    */
   void setSelectedSections(boolean value);

}
