/*
 * Combo box that writes the value it selects into its configuration node and then reloads the
 * linked master table; it does nothing until a master table has been set.
 */
package research.ch.cern.unicos.wizard.components;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

public class GenerationLanguageSelect extends Select
{
  private MasterObjectTable masterTable;
  

  /**
   * Set the master Table to update its contents according this select
   * @param tbl
   */
  public void setMasterTable(MasterObjectTable tbl)
  {
    masterTable = tbl;
  }
  

  public MasterObjectTable getMasterTable()
  {
    return masterTable;
  }
  
  @Override
  public void actionPerformed(final ActionEvent e)
  {
    if (null != masterTable)
    {
      Object newValue = ((JComboBox)swingComponent).getSelectedItem();
      // This is a reference comparison, so picking the same item again writes and reloads nothing.
      if (newValue != oldValue)
      {
        this.setNodeValue(newValue);
        masterTable.loadData();
      
        oldValue = newValue;
      }
    }
  }
  
  
  @Override
  public void setEnabled(boolean en)
  {
    // Either part may still be null before rendering, so each part is enabled only if it exists.
    if (null != textLabel)
    {
      textLabel.setEnabled(en);
    }
    
    if (null != swingComponent)
    {
      ((JComboBox)swingComponent).setEnabled(en);
    }
  }  
}
