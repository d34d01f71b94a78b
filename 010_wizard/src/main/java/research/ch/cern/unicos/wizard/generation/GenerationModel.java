/*
 * Holds the state of a generation wizard: project and application settings, a set of plugin ids,
 * the text, icon, action, enabled and visible properties of four navigation buttons, and the state
 * of two dialogs, one for upgrade and one for specs repair. Button properties live in maps
 * inherited from AWizardModel, keyed by the string constants declared here. Dialog state lives in
 * fields of this class. Most setters compare the new value with the current one and call
 * firePropertyChange only on a real change, using the same constant as the property name, so
 * listeners can tell which property changed. Each dialog's visible and result setters clear the
 * other value to null, so the next call to the other setter always fires. The two panel methods
 * walk every descriptor in the inherited panelHashmap and clean the panels, or clean and reload
 * them.
 */
package research.ch.cern.unicos.wizard.generation;

import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;

import research.ch.cern.unicos.wizard.AWizardModel;
import research.ch.cern.unicos.wizard.actions.KeyboardAction;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;

/**
 * Adds no maps of its own: buttonTextHashmap, buttonIconHashmap, buttonActionHashmap,
 * buttonEnabledHashmap, buttonVisibleHashmap, panelHashmap and firePropertyChange all come from
 * AWizardModel, and this class only reads and writes them under the constants below.
 */
public class GenerationModel extends AWizardModel implements IGenerationModel {

	/**
	 * KEYS for Button 1 properties for identification
	 */
	public static final String NAVIGATION_BUTTON_1_TEXT_PROPERTY =
			"navigationButton1TextProperty";
	public static final String NAVIGATION_BUTTON_1_ICON_PROPERTY =
			"navigationButton1IconProperty";
	public static final String NAVIGATION_BUTTON_1_ENABLED_PROPERTY =
			"navigationButton1EnabledProperty";
	public static final String NAVIGATION_BUTTON_1_VISIBLE_PROPERTY =
			"navigationButton1VisibleProperty";
	public static final String NAVIGATION_BUTTON_1_ACTION_PROPERTY =
			"navigationButton1ActionProperty";

	/**
	 * KEYS for Button 2 properties for identification
	 */
	public static final String NAVIGATION_BUTTON_2_TEXT_PROPERTY =
			"navigationButton2TextProperty";
	public static final String NAVIGATION_BUTTON_2_ICON_PROPERTY =
			"navigationButton2IconProperty";
	public static final String NAVIGATION_BUTTON_2_ENABLED_PROPERTY =
			"navigationButton2EnabledProperty";
	public static final String NAVIGATION_BUTTON_2_VISIBLE_PROPERTY =
			"navigationButton2VisibleProperty";
	public static final String NAVIGATION_BUTTON_2_ACTION_PROPERTY =
			"navigationButton2ActionProperty";

	/**
	 * KEYS for Button 3 properties for identification
	 */
	public static final String NAVIGATION_BUTTON_3_TEXT_PROPERTY =
			"navigationButton3TextProperty";
	public static final String NAVIGATION_BUTTON_3_ICON_PROPERTY =
			"navigationButton3IconProperty";
	public static final String NAVIGATION_BUTTON_3_ENABLED_PROPERTY =
			"navigationButton3EnabledProperty";
	public static final String NAVIGATION_BUTTON_3_VISIBLE_PROPERTY =
			"navigationButton3VisibleProperty";
	public static final String NAVIGATION_BUTTON_3_ACTION_PROPERTY =
			"navigationButton3ActionProperty";

	/**
	 * KEYS for Button 4 properties for identification
	 */
	public static final String NAVIGATION_BUTTON_4_TEXT_PROPERTY =
			"navigationButton4TextProperty";
	public static final String NAVIGATION_BUTTON_4_ICON_PROPERTY =
			"navigationButton4IconProperty";
	public static final String NAVIGATION_BUTTON_4_ENABLED_PROPERTY =
			"navigationButton4EnabledProperty";
	public static final String NAVIGATION_BUTTON_4_VISIBLE_PROPERTY =
			"navigationButton4VisibleProperty";
	public static final String NAVIGATION_BUTTON_4_ACTION_PROPERTY =
			"navigationButton4ActionProperty";

	/**
	 * Property names fired by the upgrade dialog setters; a listener must compare event names
	 * against these exact strings, so renaming a value here changes what every listener has to
	 * match.
	 */
	public static final String UPGRADE_DIALOG_STEPS_PROPERTY =
			"upgradeDialogStepsProperty";
	public static final String UPGRADE_DIALOG_VISIBLE_PROPERTY =
			"upgradeDialogVisibleProperty";
	public static final String UPGRADE_DIALOG_DESC_TEXT_PROPERTY =
			"upgradeDialogDescTextProperty";
	public static final String UPGRADE_DIALOG_RESULT_PROPERTY =
			"upgradeDialogResultProperty";

	/**
	 * Property names fired by the specs repair dialog setters, used the same way as the upgrade
	 * dialog keys.
	 */
	public static final String SPECS_REPAIR_DIALOG_STEPS_PROPERTY =
			"specsRepairDialogStepsProperty";
	public static final String SPECS_REPAIR_DIALOG_VISIBLE_PROPERTY =
			"specsRepairDialogVisibleProperty";
	public static final String SPECS_REPAIR_DIALOG_DESC_TEXT_PROPERTY =
			"specsRepairDialogDescTextProperty";
	public static final String SPECS_REPAIR_DIALOG_RESULT_PROPERTY =
			"specsRepairDialogResultProperty";

	/**
	 * projectName, applicationName and applicationVersion stay null until set, while the other
	 * strings start as empty strings in the constructor.
	 */
	private String projectName;
	private String applicationName;
	private String applicationVersion;
	private String resourcesVersion;
	private String upgradeResourcesVersion;
	private String applicationPath;
	private String wizardMode;

	private String specsFilePath;

	/**
	 * Starts as true in the constructor and changes only through setPreserveExistingSheets.
	 */
	private boolean preserveExistingSheets;

	/**
	 * The set given to the constructor is stored and returned as is by getPluginIds, so any caller
	 * holding it sees the same object.
	 */
	private final Set<String> pluginIds;

	/**
	 * The steps field is unboxed by getUpgradeSteps, so it must never be set to null; the int
	 * setter guarantees that.
	 */
	protected Integer upgradeDialogSteps = 0;
	/**
	 * Boxed so it can be null: setUpgradeDialogResult sets it to null, which marks that the dialog
	 * has been answered since it was last shown or hidden.
	 */
	protected Boolean upgradeDialogVisible = false;
	protected String upgradeDialogDescText = "";
	/**
	 * Starts null, meaning no answer yet, so the first setUpgradeDialogResult call always fires
	 * whatever its value is.
	 */
	protected Boolean upgradeDialogResult;

	/**
	 * Same roles as the upgrade dialog fields above, for the specs repair dialog.
	 */
	protected Integer specsRepairDialogSteps = 0;
	protected Boolean specsRepairDialogVisible = false;
	protected String specsRepairDialogDescText = "";
	/**
	 * Starts null, so the first setSpecsRepairDialogResult call always fires.
	 */
	protected Boolean specsRepairDialogResult;

	/**
	 * Class constructor.
	 *
	 * @param pluginIds
	 *          the plugin identifiers
	 */
	public GenerationModel( final Set<String> pluginIds ) {
		super();
		this.pluginIds = pluginIds;
		// These four strings start empty rather than null, so their getters return "" before any
		// setter is called.
		wizardMode = "";
		applicationPath = "";
		resourcesVersion = "";
		upgradeResourcesVersion = "";
		// Defaults to true, so existing sheets are kept unless a caller turns this off.
		preserveExistingSheets = true;
	}

	@Override
	public void cleanPanelData() {
		// Every value in panelHashmap must be a WizardPanelDescriptor whose panel component is not
		// null. Like loadPanelData, this covers WizardPanel and all of its subclasses.
		Iterator<Object> it = panelHashmap.keySet().iterator();
		while ( it.hasNext() ) {
			// The cast is unchecked, so a value that is not a WizardPanelDescriptor fails here
			// with a ClassCastException.
			WizardPanelDescriptor descriptor = ( WizardPanelDescriptor ) panelHashmap.get( it.next() );
			WizardPanel panel = descriptor.getPanelComponent();
			// Only clears the panel; unlike loadPanelData it does not call loadData afterwards.
			panel.clean();
		}
	}

	@Override
	public Set<String> getPluginIds() {
		return pluginIds;
	}

	@Override
	public void setWizardMode( final String mode ) {
		this.wizardMode = mode;
	}

	@Override
	public String getWizardMode() {
		return wizardMode;
	}

	@Override
	public void setProjectName( final String projectName ) {
		this.projectName = projectName;
	}

	@Override
	public String getProjectName() {
		return this.projectName;
	}

	@Override
	public void setApplicationName( final String applicationName ) {
		this.applicationName = applicationName;
	}

	@Override
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public void setApplicationVersion( final String applicationVersion ) {
		this.applicationVersion = applicationVersion;
	}

	@Override
	public String getApplicationVersion() {
		return applicationVersion;
	}

	@Override
	public void setSpecsPath( String specsPath ) {
		specsFilePath = specsPath;
	}

	@Override
	public String getSpecsPath() {
		return specsFilePath;
	}

	/**
	 * @return the resourcesVersion
	 */
	@Override
	public String getResourcesVersion() {
		return resourcesVersion;
	}

	/**
	 * @param resourcesVersion
	 *          the resourcesVersion to set
	 */
	@Override
	public void setResourcesVersion( String resourcesVersion ) {
		this.resourcesVersion = resourcesVersion;
	}

	/**
	 * @return the upgradeResourcesVersion
	 */
	@Override
	public String getUpgradeResourcesVersion() {
		return upgradeResourcesVersion;
	}

	/**
	 * @param upgradeResourcesVersion
	 *          the upgradeResourcesVersion to set
	 */
	@Override
	public void setUpgradeResourcesVersion( String upgradeResourcesVersion ) {
		this.upgradeResourcesVersion = upgradeResourcesVersion;
	}

	@Override
	public boolean isPreserveExistingSheets() {
		return preserveExistingSheets;
	}

	@Override
	public void setPreserveExistingSheets( boolean preserveExistingSheets ) {
		this.preserveExistingSheets = preserveExistingSheets;
	}

	@Override
	public void setApplicationPath( final String applicationPath ) {
		this.applicationPath = applicationPath;
	}

	@Override
	public String getApplicationPath() {
		return applicationPath;
	}

	@Override
	public void loadPanelData() {
		// Visits the descriptors in the key order of panelHashmap; nothing here sorts them, so
		// panels must not rely on being reloaded in any order.
		Iterator<Object> it = panelHashmap.keySet().iterator();
		while ( it.hasNext() ) {
			WizardPanelDescriptor descriptor = ( WizardPanelDescriptor ) panelHashmap.get( it.next() );
			// only panels of the WizardPanel class or its subclasses are reloaded
			if ( !WizardPanel.class
					.isAssignableFrom( descriptor.getPanelComponent().getClass() ) )
				continue;
			WizardPanel panel = descriptor.getPanelComponent();
			// clean runs before loadData so the panel starts empty before it reloads. Calling
			// loadData alone could leave values from the previous load mixed with the new ones.
			panel.clean();
			panel.loadData();
		}
	}

	// Button 1

	@Override
	public String getNavigationButton1Text() {
		// Returns null until the text has been set once, because the map has no entry for this key
		// before then.
		return ( String ) buttonTextHashmap.get( NAVIGATION_BUTTON_1_TEXT_PROPERTY );
	}

	@Override
	public void setNavigationButton1Text( final String newText ) {
		// newText must not be null, because equals is called on it. On the first call oldText is
		// null, so equals is false and the event fires. Example: "Next" to "Next" does nothing;
		// "Next" to "Finish" stores "Finish" and fires with old "Next", new "Finish".
		String oldText = getNavigationButton1Text();
		if ( !newText.equals( oldText ) ) {
			buttonTextHashmap.put( NAVIGATION_BUTTON_1_TEXT_PROPERTY, newText );
			firePropertyChange( NAVIGATION_BUTTON_1_TEXT_PROPERTY, oldText, newText );
		}
	}

	@Override
	public Object getNavigationButton1Action() {
		return buttonActionHashmap.get( NAVIGATION_BUTTON_1_ACTION_PROPERTY );
	}

	@Override
	public void setNavigationButton1Action( final Object newAction ) {
		// newAction must not be null for the same reason; a change is detected with the action
		// object's own equals.
		Object oldAction = getNavigationButton1Action();
		if ( !newAction.equals( oldAction ) ) {
			buttonActionHashmap.put( NAVIGATION_BUTTON_1_ACTION_PROPERTY, newAction );
			firePropertyChange( NAVIGATION_BUTTON_1_ACTION_PROPERTY, oldAction,
					newAction );
		}
	}

	@Override
	public Icon getNavigationButton1Icon() {
		return ( Icon ) buttonIconHashmap.get( NAVIGATION_BUTTON_1_ICON_PROPERTY );
	}

	@Override
	public void setNavigationButton1Icon( final Icon newIcon ) {
		Icon oldIcon = getNavigationButton1Icon();
		// The icon must not be null; an equal icon causes no event.
		if ( !newIcon.equals( oldIcon ) ) {
			buttonIconHashmap.put( NAVIGATION_BUTTON_1_ICON_PROPERTY, newIcon );
			firePropertyChange( NAVIGATION_BUTTON_1_ICON_PROPERTY, oldIcon, newIcon );
		}
	}

	@Override
	public Boolean getNavigationButton1Enabled() {
		return ( Boolean ) buttonEnabledHashmap.get( NAVIGATION_BUTTON_1_ENABLED_PROPERTY );
	}

	@Override
	public void setNavigationButton1Enabled( final Boolean newValue ) {
		// A null enabled value is ignored and leaves the stored value and the listeners untouched.
		// The visible setters have no such check, so they need a non-null value.
		if ( null == newValue )
			return;

		Boolean oldEnabled = getNavigationButton1Enabled();
		if ( !newValue.equals( oldEnabled ) ) {
			buttonEnabledHashmap.put( NAVIGATION_BUTTON_1_ENABLED_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_1_ENABLED_PROPERTY, oldEnabled,
					newValue );
		}
	}

	@Override
	public Boolean getNavigationButton1Visible() {
		return ( Boolean ) buttonVisibleHashmap.get( NAVIGATION_BUTTON_1_VISIBLE_PROPERTY );
	}

	@Override
	public void setNavigationButton1Visible( final Boolean newValue ) {
		Boolean oldVisible = getNavigationButton1Visible();
		// The map holds no value for this key at first, so the first non-null call always fires,
		// even for false.
		if ( !newValue.equals( oldVisible ) ) {
			buttonVisibleHashmap.put( NAVIGATION_BUTTON_1_VISIBLE_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_1_VISIBLE_PROPERTY, oldVisible,
					newValue );
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// BUTTON 2 Properties
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public String getNavigationButton2Text() {
		return ( String ) buttonTextHashmap.get( NAVIGATION_BUTTON_2_TEXT_PROPERTY );
	}

	@Override
	public void setNavigationButton2Text( final String newText ) {
		String oldText = getNavigationButton2Text();
		if ( !newText.equals( oldText ) ) {
			buttonTextHashmap.put( NAVIGATION_BUTTON_2_TEXT_PROPERTY, newText );
			firePropertyChange( NAVIGATION_BUTTON_2_TEXT_PROPERTY, oldText, newText );
		}
	}

	@Override
	public Object getNavigationButton2Action() {
		return buttonActionHashmap.get( NAVIGATION_BUTTON_2_ACTION_PROPERTY );
	}

	@Override
	public void setNavigationButton2Action( final Object newAction ) {
		Object oldAction = getNavigationButton2Action();
		if ( !newAction.equals( oldAction ) ) {
			buttonActionHashmap.put( NAVIGATION_BUTTON_2_ACTION_PROPERTY, newAction );
			firePropertyChange( NAVIGATION_BUTTON_2_ACTION_PROPERTY, oldAction,
					newAction );
		}
	}

	@Override
	public Icon getNavigationButton2Icon() {
		return ( Icon ) buttonIconHashmap.get( NAVIGATION_BUTTON_2_ICON_PROPERTY );
	}

	@Override
	public void setNavigationButton2Icon( final Icon newIcon ) {
		Icon oldIcon = getNavigationButton2Icon();
		if ( !newIcon.equals( oldIcon ) ) {
			buttonIconHashmap.put( NAVIGATION_BUTTON_2_ICON_PROPERTY, newIcon );
			firePropertyChange( NAVIGATION_BUTTON_2_ICON_PROPERTY, oldIcon, newIcon );
		}
	}

	@Override
	public Boolean getNavigationButton2Enabled() {
		return ( Boolean ) buttonEnabledHashmap.get( NAVIGATION_BUTTON_2_ENABLED_PROPERTY );
	}

	@Override
	public void setNavigationButton2Enabled( final Boolean newValue ) {
		if ( null == newValue )
			return;
		Boolean oldEnabled = getNavigationButton2Enabled();
		if ( !newValue.equals( oldEnabled ) ) {
			buttonEnabledHashmap.put( NAVIGATION_BUTTON_2_ENABLED_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_2_ENABLED_PROPERTY, oldEnabled,
					newValue );
		}
	}

	@Override
	public Boolean getNavigationButton2Visible() {
		return ( Boolean ) buttonVisibleHashmap.get( NAVIGATION_BUTTON_2_VISIBLE_PROPERTY );
	}

	@Override
	public void setNavigationButton2Visible( final Boolean newValue ) {
		Boolean oldVisible = getNavigationButton2Visible();
		if ( !newValue.equals( oldVisible ) ) {
			buttonVisibleHashmap.put( NAVIGATION_BUTTON_2_VISIBLE_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_2_VISIBLE_PROPERTY, oldVisible,
					newValue );
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// BUTTON 3 Properties
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public String getNavigationButton3Text() {
		return ( String ) buttonTextHashmap.get( NAVIGATION_BUTTON_3_TEXT_PROPERTY );
	}

	@Override
	public void setNavigationButton3Text( final String newText ) {
		String oldText = getNavigationButton3Text();
		if ( !newText.equals( oldText ) ) {
			buttonTextHashmap.put( NAVIGATION_BUTTON_3_TEXT_PROPERTY, newText );
			firePropertyChange( NAVIGATION_BUTTON_3_TEXT_PROPERTY, oldText, newText );
		}
	}

	@Override
	public KeyboardAction getNavigationButton3Action() {
		// The stored action is cast to KeyboardAction, while the setter accepts any Object. Any
		// action stored for button 3 must therefore be a KeyboardAction, or this getter, and the
		// setter that calls it, throws ClassCastException.
		return ( KeyboardAction ) buttonActionHashmap.get( NAVIGATION_BUTTON_3_ACTION_PROPERTY );
	}

	@Override
	public void setNavigationButton3Action( final Object newAction ) {
		// Reads the old action through the casting getter, so the same KeyboardAction rule applies
		// when the action is replaced.
		Object oldAction = getNavigationButton3Action();
		if ( !newAction.equals( oldAction ) ) {
			buttonActionHashmap.put( NAVIGATION_BUTTON_3_ACTION_PROPERTY, newAction );
			firePropertyChange( NAVIGATION_BUTTON_3_ACTION_PROPERTY, oldAction,
					newAction );
		}
	}

	@Override
	public Icon getNavigationButton3Icon() {
		return ( Icon ) buttonIconHashmap.get( NAVIGATION_BUTTON_3_ICON_PROPERTY );
	}

	@Override
	public void setNavigationButton3Icon( final Icon newIcon ) {
		Icon oldIcon = getNavigationButton3Icon();
		if ( !newIcon.equals( oldIcon ) ) {
			buttonIconHashmap.put( NAVIGATION_BUTTON_3_ICON_PROPERTY, newIcon );
			firePropertyChange( NAVIGATION_BUTTON_3_ICON_PROPERTY, oldIcon, newIcon );
		}
	}

	@Override
	public Boolean getNavigationButton3Enabled() {
		return ( Boolean ) buttonEnabledHashmap.get( NAVIGATION_BUTTON_3_ENABLED_PROPERTY );
	}

	@Override
	public void setNavigationButton3Enabled( final Boolean newValue ) {
		if ( null == newValue )
			return;
		Boolean oldEnabled = getNavigationButton3Enabled();
		if ( !newValue.equals( oldEnabled ) ) {
			buttonEnabledHashmap.put( NAVIGATION_BUTTON_3_ENABLED_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_3_ENABLED_PROPERTY, oldEnabled,
					newValue );
		}
	}

	@Override
	public Boolean getNavigationButton3Visible() {
		return ( Boolean ) buttonVisibleHashmap.get( NAVIGATION_BUTTON_3_VISIBLE_PROPERTY );
	}

	@Override
	public void setNavigationButton3Visible( final Boolean newValue ) {
		Boolean oldVisible = getNavigationButton3Visible();
		if ( !newValue.equals( oldVisible ) ) {
			buttonVisibleHashmap.put( NAVIGATION_BUTTON_3_VISIBLE_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_3_VISIBLE_PROPERTY, oldVisible,
					newValue );
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// BUTTON 4 Properties
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public String getNavigationButton4Text() {
		return ( String ) buttonTextHashmap.get( NAVIGATION_BUTTON_4_TEXT_PROPERTY );
	}

	@Override
	public void setNavigationButton4Text( final String newText ) {
		String oldText = getNavigationButton4Text();
		if ( !newText.equals( oldText ) ) {
			buttonTextHashmap.put( NAVIGATION_BUTTON_4_TEXT_PROPERTY, newText );
			firePropertyChange( NAVIGATION_BUTTON_4_TEXT_PROPERTY, oldText, newText );
		}
	}

	@Override
	public KeyboardAction getNavigationButton4Action() {
		// Same KeyboardAction cast and rule as for button 3.
		return ( KeyboardAction ) buttonActionHashmap.get( NAVIGATION_BUTTON_4_ACTION_PROPERTY );
	}

	@Override
	public void setNavigationButton4Action( final Object newAction ) {
		Object oldAction = getNavigationButton4Action();
		if ( !newAction.equals( oldAction ) ) {
			buttonActionHashmap.put( NAVIGATION_BUTTON_4_ACTION_PROPERTY, newAction );
			firePropertyChange( NAVIGATION_BUTTON_4_ACTION_PROPERTY, oldAction,
					newAction );
		}
	}
	
	@Override
	public Icon getNavigationButton4Icon() {
		return ( Icon ) buttonIconHashmap.get( NAVIGATION_BUTTON_4_ICON_PROPERTY );
	}

	@Override
	public void setNavigationButton4Icon( final Icon newIcon ) {
		Icon oldIcon = getNavigationButton4Icon();
		if ( !newIcon.equals( oldIcon ) ) {
			buttonIconHashmap.put( NAVIGATION_BUTTON_4_ICON_PROPERTY, newIcon );
			firePropertyChange( NAVIGATION_BUTTON_4_ICON_PROPERTY, oldIcon, newIcon );
		}
	}
	
	@Override
	public Boolean getNavigationButton4Enabled() {
		return ( Boolean ) buttonEnabledHashmap.get( NAVIGATION_BUTTON_4_ENABLED_PROPERTY );
	}

	@Override
	public void setNavigationButton4Enabled( final Boolean newValue ) {
		if ( null == newValue )
			return;
		Boolean oldEnabled = getNavigationButton4Enabled();
		if ( !newValue.equals( oldEnabled ) ) {
			buttonEnabledHashmap.put( NAVIGATION_BUTTON_4_ENABLED_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_4_ENABLED_PROPERTY, oldEnabled,
					newValue );
		}
	}

	@Override
	public Boolean getNavigationButton4Visible() {
		return ( Boolean ) buttonVisibleHashmap.get( NAVIGATION_BUTTON_4_VISIBLE_PROPERTY );
	}

	@Override
	public void setNavigationButton4Visible( final Boolean newValue ) {
		Boolean oldVisible = getNavigationButton4Visible();
		if ( !newValue.equals( oldVisible ) ) {
			buttonVisibleHashmap.put( NAVIGATION_BUTTON_4_VISIBLE_PROPERTY, newValue );
			firePropertyChange( NAVIGATION_BUTTON_4_VISIBLE_PROPERTY, oldVisible,
					newValue );
		}
	}

	@Override
	public Boolean getUpgradeDialogVisible() {
		// Can return null after setUpgradeDialogResult has run, so callers must not unbox it
		// without a check.
		return upgradeDialogVisible;
	}

	@Override
	public void setUpgradeDialogVisible( boolean newValue ) {
		// The null test must come first. Comparing the primitive newValue with the Boxed oldValue
		// unboxes oldValue, which would throw if it were null.
		final Boolean oldValue = getUpgradeDialogVisible();

		// old value is null after a result has been set
		if ( oldValue == null || newValue != oldValue ) {
			// Example: the dialog is shown (true), then answered, which sets this field to null. A
			// later setUpgradeDialogVisible(true) still fires because the old value is null, even
			// though the last visible value was also true.
			this.upgradeDialogVisible = newValue;
			// Clearing the result means the next setUpgradeDialogResult fires even when the answer
			// repeats the previous one.
			this.upgradeDialogResult = null;
			firePropertyChange( UPGRADE_DIALOG_VISIBLE_PROPERTY, oldValue, newValue );
		}
	}

	@Override
	public int getUpgradeSteps() {
		// Unboxes the Integer field; it is never null because it starts at 0 and only the int
		// setter writes it.
		return upgradeDialogSteps;
	}

	@Override
	public void setUpgradeDialogSteps( int newValue ) {
		this.upgradeDialogSteps = newValue;
		// Always fires, with -1 as the old value, so a repeated count is still reported as long as
		// the count is not -1. The specs repair steps setter, by contrast, fires only on a change.
		firePropertyChange( UPGRADE_DIALOG_STEPS_PROPERTY, -1, newValue );
	}

	@Override
	public String getUpgradeDialogDescText() {
		return upgradeDialogDescText;
	}

	@Override
	public void setUpgradeDialogDescText( String newValue ) {
		final String oldValue = getUpgradeDialogDescText();
		// newValue must not be null; the same text twice causes no event.
		if ( !newValue.equals( oldValue ) ) {
			this.upgradeDialogDescText = newValue;
			firePropertyChange( UPGRADE_DIALOG_DESC_TEXT_PROPERTY, oldValue, newValue );
		}
	}

	@Override
	public Boolean getUpgradeDialogResult() {
		return upgradeDialogResult;
	}

	@Override
	public void setUpgradeDialogResult( boolean newValue ) {
		final Boolean oldValue = getUpgradeDialogResult();
		// old value initially null
		if ( oldValue == null || newValue != oldValue ) {
			// Example: after setUpgradeDialogVisible(true), the result is null, so
			// setUpgradeDialogResult(false) stores false, sets visible to null and fires with old
			// null, new false.
			this.upgradeDialogResult = newValue;
			// Setting visible to null lets the next setUpgradeDialogVisible call fire whatever
			// value it passes.
			this.upgradeDialogVisible = null;
			firePropertyChange( UPGRADE_DIALOG_RESULT_PROPERTY, oldValue, newValue );
		}
	}

	@Override
	public Boolean getSpecsRepairDialogVisible() {
		return specsRepairDialogVisible;
	}

	@Override
	public void setSpecsRepairDialogVisible( boolean newValue ) {
		final Boolean oldValue = getSpecsRepairDialogVisible();
		// Same null-first check as in the upgrade dialog; a null old value means a result was set
		// since the last visibility change.
		if ( oldValue == null || newValue != oldValue ) {
			this.specsRepairDialogVisible = newValue;
			// Clears any earlier answer so the next setSpecsRepairDialogResult always fires.
			this.specsRepairDialogResult = null;
			firePropertyChange( SPECS_REPAIR_DIALOG_VISIBLE_PROPERTY, oldValue,
					newValue );
		}
	}

	@Override
	public int getSpecsRepairSteps() {
		return specsRepairDialogSteps;
	}

	@Override
	public void setSpecsRepairDialogSteps( int newValue ) {
		final int oldValue = getSpecsRepairSteps();
		// Fires only on a real change: setting 3 twice fires once, with old 0 and new 3 if it
		// started from the default.
		if ( newValue != oldValue ) {
			this.specsRepairDialogSteps = newValue;
			firePropertyChange( SPECS_REPAIR_DIALOG_STEPS_PROPERTY, oldValue, newValue );
		}
	}

	@Override
	public String getSpecsRepairDialogDescText() {
		return specsRepairDialogDescText;
	}

	@Override
	public void setSpecsRepairDialogDescText( String newValue ) {
		final String oldValue = getSpecsRepairDialogDescText();
		// newValue must not be null, because equals is called on it.
		if ( !newValue.equals( oldValue ) ) {
			this.specsRepairDialogDescText = newValue;
			firePropertyChange( SPECS_REPAIR_DIALOG_DESC_TEXT_PROPERTY, oldValue,
					newValue );
		}
	}

	@Override
	public Boolean getSpecsRepairDialogResult() {
		return specsRepairDialogResult;
	}

	@Override
	public void setSpecsRepairDialogResult( boolean newValue ) {
		final Boolean oldValue = getSpecsRepairDialogResult();
		// The old value is null at first and after each visibility change, so the first answer
		// after showing the dialog always fires.
		if ( oldValue == null || newValue != oldValue ) {
			this.specsRepairDialogResult = newValue;
			// Setting visible to null lets the next setSpecsRepairDialogVisible call fire even
			// when it repeats the last visible value.
			this.specsRepairDialogVisible = null;
			firePropertyChange( SPECS_REPAIR_DIALOG_RESULT_PROPERTY, oldValue,
					newValue );
		}
	}
}
