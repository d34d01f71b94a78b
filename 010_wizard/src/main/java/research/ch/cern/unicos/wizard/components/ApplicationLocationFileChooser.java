package research.ch.cern.unicos.wizard.components;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.prefs.Preferences;

import javax.accessibility.Accessible;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboPopup;

import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * A file chooser component for locations of the applications within the project.
 * This component manages the storage of accessed paths and provides an optional button to locate a new path.
 * The path entered in this component (by typing or browsing a location) will always appear in the drop down list;
 * the locations are saved automatically and always available to the user.
 */
public class ApplicationLocationFileChooser extends FileChooser implements ItemListener {

	/**
	 * The default number of visited paths to be stored.
	 */
	private static final int DEFAULT_NUM_PATHS = 20;

	/**
	 * The maximum number of visited paths to remember.
	 */
	protected int rememberNumPaths;

	/**
	 * A boolean indicating whether the component is active and listening for item state
	 * changes or not.
	 */
	protected boolean active = true;

	/**
	 * The number of leading characters to display from the original path when it is truncated.
	 */
	private static final int INITIAL_PATH_LENGTH = 9;
	
	/** The default swing component insets. */
	private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(4, 0, 4, 0);
	
	/**
	 * Default constructor.
	 */
	public ApplicationLocationFileChooser() {
		init();
		pref = Preferences.userNodeForPackage(this.getClass());
	}

	/**
	 * Constructor.
	 * 
	 * @param pathName - the user-specific preference node where to save the paths
	 */
	public ApplicationLocationFileChooser(String pathName) {
		init();
		pref = Preferences.userRoot().node(pathName);
	}

	/**
	 * Get the number of paths to remember.
	 * 
	 * @return number of paths to remember
	 */
	public int getRememberNumPaths() {
		return (rememberNumPaths);
	}

	/**
	 * Set the number of paths to remember.
	 * 
	 * @param rememberNumPaths - number of paths to remember
	 */
	public void setRememberNumPaths(int rememberNumPaths) {
		this.rememberNumPaths = rememberNumPaths;
	}
	
	/**
	 * Initialize the component and its properties.
	 */
	protected void init() {
		super.initComponent();
		rememberNumPaths = DEFAULT_NUM_PATHS;
		rememberLastPath = true;
		selectAbsolutePath = true;
		super.setSelectFolders(true);
		super.setShowBrowseButton(true);
		super.setSwingComponentInsets(DEFAULT_COMPONENT_INSETS);
	}

	@Override
	public void accept(IRendererVisitor v) throws ComponentRenderException {
		v.render(this);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.components.FileChooser#isRememberLastPath()
	 */
	@Override
	public boolean isRememberLastPath() {
		return rememberLastPath;
	}

	/**
	 * Load a list of paths specified as comma-separated strings.
	 * Adjust the list to hold only the allowed number of paths before storing them.
	 * 
	 * @param value - path(s)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		JComboBox<String> combo = (JComboBox<String>) swingComponent;
		DefaultComboBoxModel<String> model = ((DefaultComboBoxModel<String> ) combo.getModel());
		// A value with no comma yields one element; an empty string also yields one (empty)
		// element, so the single-path branch handles it.
		String value_comma[] = value.toString().split(",");
		if(value_comma.length == 1){// the value of the path is one string
			for(int i = 0; i < model.getSize(); i++){
				active = false;
				// The active flag stays false if a duplicate is found and removed, so the item
				// events fired by the removal and the insert below are ignored by
				// itemStateChanged.
				if(model.getElementAt(i).toString().equals(value_comma[0])){//if the item already exits remove it and add it to the top
					model.removeElementAt(i);
					break;
				}
				else{
					active = true;
				}
			}
			// The single path always ends up at index 0, whether it was new or moved up from
			// further down the list.
			model.insertElementAt(value_comma[0], 0);
			active = true;
		}
		else{// the value is a comma-separated list of paths
			active = false;
			// Paths are appended only while there is room, so with a limit of 20 and 15 stored
			// paths at most 5 new ones from the list are added; later ones are dropped.
			for (int i = 0; i < value_comma.length && model.getSize() < rememberNumPaths; i++){
				if(model.getIndexOf(value_comma[i]) < 0){// the item not exists add it to the end of list
					model.addElement(value_comma[i]);
				}
			}
			active = true;
		}
		// Trimming from the end drops the oldest entries, since recent paths are kept at the top.
		while(model.getSize() > rememberNumPaths ){// remove paths from the list to keep it within the maximum number of paths
			model.removeElementAt(model.getSize()-1);
		}
		if(value_comma.length > 0){
			// The first path is selected even in the comma-list branch, where it may not have been
			// added because the list was already full.
			model.setSelectedItem(value_comma[0]);
			combo.setToolTipText(value_comma[0]);
			savePaths();// save the paths to the preferences
		}

		// perform validation, once that all internal values have been set
		validateData();
	}

	/**
	 * Save the paths to the preferences.
	 */
	@SuppressWarnings("unchecked")
	protected void savePaths() {
		StringBuilder s = new StringBuilder();
		JComboBox<String> combo = (JComboBox<String>) swingComponent;
		if (combo.getModel().getSize() > 0) {
			s.append(combo.getItemAt(0));

			// The top entry is the current path and becomes the node value; the whole list is
			// stored as one comma-separated preference string.
			nodeValue = combo.getItemAt(0);
			for (int i = 1; i < combo.getItemCount(); i++) {
				s.append(',').append(combo.getItemAt(i));
			}
			setPreferenceValue(s.toString());
		}
	}

	@Override
	public void addActionListener(ActionListener a) {
		if (swingComponent != null)
			((JComboBox<String>)swingComponent).addActionListener(a);
	}

	@Override
	public void addDocumentListener(DocumentListener d) {
		// it is not necessary in this case
	}

	@Override
	public void setSwingComponent(JComponent c) {
		swingComponent = c;
		// load the list of recently visited paths from the preferences
		final String lastPath = getPreferenceValue();
		// The model is filled from the stored preference before the renderer is set, so the saved
		// paths appear as soon as the combo is attached.
		loadData(lastPath);
		JComboBox<String> combobox = ((JComboBox<String>)c);

		combobox.setRenderer(new MyComboBoxRenderer(combobox));
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		String item = null;
		// The active check stops re-entry, because removing, inserting and selecting items below
		// fire further SELECTED events on this same listener.
		if (event.getStateChange() == ItemEvent.SELECTED && active) {
			active = false;
			JComboBox<String> combo = (JComboBox<String>) swingComponent;
			// The selected item, which may be a typed path, is read before the model changes,
			// since the removal below can change the selection.
			item = combo.getSelectedItem().toString();
			DefaultComboBoxModel<String> model = ((DefaultComboBoxModel<String>) combo.getModel());
			// remove the same items
			for (int i = 0; i < model.getSize(); i++) {
				if (model.getElementAt(i).toString().equals(item)) {
					model.removeElementAt(i);
					break;
				}
			}
			// Remove-then-insert moves an existing entry to the top instead of duplicating it, so
			// each path appears at most once.
			combo.insertItemAt(item, 0);
			combo.setSelectedIndex(0);
			combo.setToolTipText(item);
			savePaths();
			validateData();
			active = true;
		}
	}

	@Override
	public void addItemListener(ItemListener listener) {
		if (swingComponent != null) {
			JComboBox<String> combo = (JComboBox<String>) swingComponent;
			combo.addItemListener(listener);
			//FIXME: it should be a more general solution for this
			if (combo.getModel().getSize() > 0) {
				// Listening is paused so that the re-insert below does not run itemStateChanged,
				// which would save and validate again.
				active = false;
				
				// re-insert the first item and select it so that it is shown as the current selection
				String tmp = combo.getItemAt(0);
				DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) combo.getModel();
				model.removeElementAt(0);
				model.insertElementAt(tmp, 0);
				combo.setSelectedIndex(0);
				active = true;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.components.Component#removeItemListener(java.awt.event.ItemListener)
	 */
	@Override
	public void removeItemListener(ItemListener listener) {
		if (swingComponent != null)
			((JComboBox<String>) swingComponent).removeItemListener(listener);
	}

	@Override
	public void setRememberLastPath(boolean rememberLastPath) {
		//this is always true for this component, therefore this setter does nothing
	}

	/**
	 * @see research.ch.cern.unicos.wizard.components.FileChooser#setSelectAbsolutePath
	 */
	@Override
	public void setSelectAbsolutePath(boolean absolutePath) {
		//this is always true for this component, therefore this setter does nothing
	}

	/**
	 * @see research.ch.cern.unicos.wizard.components.FileChooser#setSelectFolders
	 */
	@Override
	public void setSelectFolders(boolean selectFolders) {
		//this is always true for this component, therefore this setter does nothing
	}

	/**
	 * @see research.ch.cern.unicos.wizard.components.FileChooser#setShowBrowseButton
	 */
	@Override
	public void setShowBrowseButton(boolean showBrowse) {
		//this is always true for this component, therefore this setter does nothing
	}

	/**
	 * Changes the display paths with a truncated representation.
	 */
	class MyComboBoxRenderer extends DefaultListCellRenderer {

		private static final long	serialVersionUID	= 930912837487075552L;
		private final JComboBox<String> combo;

		public MyComboBoxRenderer(JComboBox<String> combodisplay) {
			this.combo= combodisplay;
		}

		/**
		 * The display of the item paths is truncated; the middle part of the string is
		 * changed with three dots: path1...path2. Paths with n characters and maximum
		 * allowed length smaller than n are truncated as follows: path1 composed of the
		 * INITIAL_PATH_LENGTH first characters and path2, composed of the part of the
		 * string that fits on the available space and finishes at the last character of the
		 * original path.
		 */
		@SuppressWarnings("rawtypes")
		@Override
		public java.awt.Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {

			//When index is -1 the item is the current selection in the drop down list or editor and
			//it might be treated here differently, in order to fit the editor's particularities.
			
			double componentWidth = getScrollPaneWritableSize(combo);
			
			String sValue = value.toString();
			FontMetrics metrics = combo.getFontMetrics(combo.getFont());
			int stringWidth = metrics.stringWidth(sValue);
			// A width of zero or less means the combo has no size yet, so the text is shown
			// without truncation.
			if (componentWidth > 0 && stringWidth > componentWidth) {
				sValue = getDisplayPath(componentWidth, sValue, metrics);
			}

			JComponent comp = (JComponent) super.getListCellRendererComponent(list, sValue,
					index, isSelected, cellHasFocus);

			// An index of -1 is the editor or current selection cell; only rows in the drop-down
			// list get the full path as tooltip.
			if (-1 < index) {
				list.setToolTipText(value.toString());
			}
			return comp;
		}

		/**
		 * Truncate a string. The middle section is replaced by three dots: the thirds of the
		 * string are two sub-strings with the original string limits and between them there
		 * is a section of "...". The initial part of the string is always composed of
		 * INITIAL_PATH_LENGTH characters. The second part is a truncated string form the
		 * end.
		 * 
		 * @param componentWidth
		 *          - the available space where to display the string
		 * @param path
		 *          - the original string
		 * @param metrics
		 *          - the metrics used to determine the size of the string
		 * @return the truncated string
		 */
		private String getDisplayPath(double componentWidth, String path, FontMetrics metrics) {
			int i = 1;
			// This assumes the path is longer than INITIAL_PATH_LENGTH characters; a shorter path
			// makes substring throw.
			final String initialString = path.substring(0, INITIAL_PATH_LENGTH) + " ... ";

			int initialStringWidth = metrics.stringWidth(initialString);
			// from the end of the path, take one more character while the result still fits
			int currentWidth;
			// The loop stops at the first suffix that no longer fits, so the result keeps one
			// character fewer (i - 1). The shortest suffix kept is one character, even if even
			// that does not fit.
			do {
				i++;
				currentWidth = initialStringWidth
						+ (metrics.stringWidth(path.substring(path.length() - (i))));
			}
			while (currentWidth < componentWidth);
			return initialString + path.substring(path.length() - (i - 1));
		}
	}

	/**
	 * Determine the available space for displaying items.
	 * 
	 * @param combo - the component which contains items
	 * @return the available space for displaying components
	 */
	@SuppressWarnings("rawtypes")
	private double getScrollPaneWritableSize(JComboBox combo) {
		int count = combo.getUI().getAccessibleChildrenCount(combo);
		for (int i = 0; i < count; i++) {
			Accessible a = combo.getUI().getAccessibleChild(combo, i);
			if (a instanceof BasicComboPopup) {
				JList list = ((BasicComboPopup) a).getList();
				Container c = SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
				JScrollPane scrollPane = (JScrollPane) c;
				Rectangle visible = scrollPane.getVisibleRect();
				// not visible
				if(visible.getWidth() == 0){
					// A popup width of zero means the list has not been shown yet, so the combo
					// width less a 30-pixel margin for the arrow button is used.
					return combo.getSize().getWidth() - 30;
				}else{
					JScrollBar verticalScroll = scrollPane.getVerticalScrollBar();
					// The vertical scroll bar width and a 10-pixel margin are taken off so that
					// the text does not run under the scroll bar.
					return visible.getWidth() - verticalScroll.getSize().getWidth() - 10;
				}
			}
		}
		return combo.getSize().getWidth() - 30;
	}

	@Override
	public void setFileNameExtensionFilter(String filter) {
		//it is not necessary in this case
	}
}
