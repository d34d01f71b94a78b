package research.ch.cern.unicos.wizard.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import research.ch.cern.unicos.parametershandling.BooleanParameter;
import research.ch.cern.unicos.parametershandling.ParameterList;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * The class which represents a checkbox list wizard component which contains all
 * BooleanParameters from a parameter list.
 * 
 */
public class CheckBoxList extends Component {

	/** The list containing the parameters names.*/
	private final List<String> parametersList;

	/** The number of columns to split the list.*/
	private int columnsNumber;

	/**
	 * Default constructor. Sets the default number of columns of the check box list.
	 * Creates the data structure.
	 */
	public CheckBoxList(){
		columnsNumber = 1;
		parametersList = new ArrayList<String>();
	}
	
	@Override
	public void accept(IRendererVisitor v) throws ComponentRenderException {
		v.render(this);
	}

	/**
	 * Sets the number of columns in which will be shown the checkboxes
	 *
	 * @param value - the checkboxes number
	 */
	public void setColumnsNumber(int value){
		this.columnsNumber = value;
	}

	/**
	 * Gets the columns number.
	 * @return the columns number
	 */
	public int getColumnsNumber() {
		return columnsNumber;
	}

	/**
	 * Gets the check box list from the iterated parameters list.
	 *
	 * @return the check box list
	 */
	public List<CheckBox> getCheckBoxList() {
		List<CheckBox> chkList = new LinkedList<CheckBox>();
		// Sorting the stored names in place gives the check boxes alphabetical order; it also
		// changes the order in parametersList itself.
		Collections.sort(parametersList);
		for (int i = 0; i < parametersList.size(); i++ ) {
			CheckBox curChk = new CheckBox();
			curChk.label = parametersList.get(i) + ":";
			// Each check box points at the parameter under this list's path that has the matching
			// name element.
			curChk.xPath = xPath+"/" + "*[name='" + parametersList.get(i)+"']";
			
			// copy the location parameters
			curChk.locationRoot = locationRoot;
			curChk.locationElement = locationElement;
			curChk.locationAttribute = locationAttribute;

			// copy the possible values
			curChk.height = height;
			curChk.width = width;
			curChk.labelWidth = labelWidth;
			curChk.labelHeight = labelHeight;
			chkList.add(curChk);
		}
		
		// The Select All box is always added last, after all the parameter check boxes, even when
		// the list is empty.
		final SelectAllCheckBox chkAllBox = new SelectAllCheckBox();
		chkAllBox.label = "    Select All:";
		chkAllBox.height = height;
		chkAllBox.width = width;
		chkAllBox.labelWidth = labelWidth;
		chkAllBox.labelHeight = labelHeight;
		chkList.add(chkAllBox);
		
		return chkList;
	}
	
	@Override
	public void setXPath( String xPath ){
		this.xPath = xPath;
		
		// The parameter list is read while holding the config mapper's lock. Each item is cast to
		// BooleanParameter, so any other parameter type throws.
		synchronized (configMapper) {
			ParameterList paramList = (ParameterList)(configMapper.getNode(xPath));
			List<Object> list = paramList.getItems();
			for(int i = 0; i < list.size(); i++){
				BooleanParameter curParam = (BooleanParameter) list.get(i);
				// Names are appended without clearing first, so calling setXPath twice adds the
				// names again and gives duplicate check boxes.
				parametersList.add(curParam.getName());
			}
		}	
	}
	
	/*
	 *  (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.components.Component#setValidationResult(java.lang.String)
	 */
	@Override
	protected void setValidationResult(String s) {
	}
}
