package research.ch.cern.unicos.wizard.utilities;

import research.ch.cern.unicos.wizard.components.AButton;
import research.ch.cern.unicos.wizard.components.ApplicationLocationFileChooser;
import research.ch.cern.unicos.wizard.components.CheckBox;
import research.ch.cern.unicos.wizard.components.CheckBoxList;
import research.ch.cern.unicos.wizard.components.EditSpecsButton;
import research.ch.cern.unicos.wizard.components.FileChooser;
import research.ch.cern.unicos.wizard.components.FileSelectionOrderedTable;
import research.ch.cern.unicos.wizard.components.FileSelectionTable;
import research.ch.cern.unicos.wizard.components.GenerationResult;
import research.ch.cern.unicos.wizard.components.Group;
import research.ch.cern.unicos.wizard.components.IncompatibleSpecsIcon;
import research.ch.cern.unicos.wizard.components.ItemList;
import research.ch.cern.unicos.wizard.components.Label;
import research.ch.cern.unicos.wizard.components.LogicFileFilter;
import research.ch.cern.unicos.wizard.components.LogicFileTable;
import research.ch.cern.unicos.wizard.components.MasterObjectTable;
import research.ch.cern.unicos.wizard.components.PanelDescriptor;
import research.ch.cern.unicos.wizard.components.ProgressBar;
import research.ch.cern.unicos.wizard.components.RadioButton;
import research.ch.cern.unicos.wizard.components.ResourcesComboBox;
import research.ch.cern.unicos.wizard.components.Select;
import research.ch.cern.unicos.wizard.components.SpecsFileChooser;
import research.ch.cern.unicos.wizard.components.TextField;
import research.ch.cern.unicos.wizard.components.TypesToProcessTable;
import research.ch.cern.unicos.wizard.components.WizardGroupPanel;
import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * The IRendererVisitor represents the visitor pattern for rendering the
 * wizard components.
 * 
 */
public interface IRendererVisitor {

  /**
   * Render.
   *
   * @param pButton the p button
   */
  void render(AButton pButton);

  /**
   * Render.
   *
   * @param pCheckBoxList the p check box list
   */
  void render(CheckBoxList pCheckBoxList);

  /**
   * Render.
   *
   * @param pCheckBox the p check box
   */
  void render(CheckBox pCheckBox);

  /**
   * Render.
   *
   * @param pEditSpecsButton the p edit specs button
   */
  void render(EditSpecsButton pEditSpecsButton);

  /**
   * Render.
   *
   * @param pFileChooser the p file chooser
   */
  void render(FileChooser pFileChooser);

  /**
   * Render.
   *
   * @param pApplicationLocationFileChooser the p application location file
   *          chooser
   */
  void render(ApplicationLocationFileChooser pApplicationLocationFileChooser);

  /**
   * Render.
   *
   * @param pFileSelectionTable the p file selection table
   */
  void render(FileSelectionTable pFileSelectionTable);
  
  /**
   * Render.
   *
   * @param pFileSelectionOrderedTable the p file selection ordered table
   */
  void render(FileSelectionOrderedTable pFileSelectionOrderedTable);

  /**
   * Render.
   *
   * @param pGenerationResult the p generation result
   */
  void render(GenerationResult pGenerationResult);

  /**
   * Render.
   *
   * @param pIncompatibleSpecsIcon the p incompatible specs icon
   */
  void render(IncompatibleSpecsIcon pIncompatibleSpecsIcon);

  /**
   * Render.
   *
   * @param pItemList the p item list
   */
  void render(ItemList pItemList);

  /**
   * Render.
   *
   * @param pLabel the p label
   */
  void render(Label pLabel);

  /**
   * Render.
   *
   * @param pLogicFileFilter the p logic file filter
   */
  void render(LogicFileFilter pLogicFileFilter);

  /**
   * Render.
   *
   * @param pLogicFileTable the p logic file table
   */
  void render(LogicFileTable pLogicFileTable);

  /**
   * Render.
   *
   * @param pMasterObjectTable the p master object table
   */
  void render(MasterObjectTable pMasterObjectTable);

  /**
   * Render.
   *
   * @param pProgressBar the p progress bar
   */
  void render(ProgressBar pProgressBar);

  /**
   * Render.
   *
   * @param pRadioButton the p radio button
   */
  void render(RadioButton pRadioButton);

  /**
   * Render.
   *
   * @param pResourcesComboBox the p resources combo box
   * @throws ComponentRenderException the component render exception
   */
  void render(ResourcesComboBox pResourcesComboBox)
      throws ComponentRenderException;

  /**
   * Render.
   *
   * @param pSelect the p select
   */
  void render(Select pSelect);

  /**
   * Render.
   *
   * @param pSpecsFileChooser the p specs file chooser
   */
  void render(SpecsFileChooser pSpecsFileChooser);

  /**
   * Render.
   *
   * @param pTextField the p text field
   */
  void render(TextField pTextField);

  /**
   * Render.
   *
   * @param pTypesToProcessTable the p types to process table
   */
  void render(TypesToProcessTable pTypesToProcessTable);

  /**
   * Render.
   *
   * @param pGroup the p group
   * @return the wizard group panel
   * @throws ComponentRenderException the component render exception
   */
  WizardGroupPanel render(Group pGroup) throws ComponentRenderException;

  /**
   * Render.
   *
   * @param pPanelDescriptor the p panel descriptor
   * @return the wizard panel
   * @throws ComponentRenderException the component render exception
   */
  WizardPanel render(PanelDescriptor pPanelDescriptor)
      throws ComponentRenderException;
}
