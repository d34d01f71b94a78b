package research.ch.cern.unicos.plugins.cpcwizard;

import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;

import research.ch.cern.unicos.cpc.model.CpcApplicationType;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.generation.GenerationModel;

/**
 * The Class CpcModel.
 *
 * <p>
 * This class keeps the application type and the state of the extra navigation buttons. It is
 * the model part of the MVC pattern.
 * </p>
 * 
 */
public class CpcModel extends GenerationModel implements ICpcModel {

    /**
     * Application type currently in use; loadPanelData only reloads panels whose type matches this
     * value.
     */
    private CpcApplicationType applicationType;

    /**
     * Pending application type, held apart from applicationType until a caller copies it across.
     */
    private CpcApplicationType newApplicationType;

    /** The Constant NAVIGATION_BUTTON_5_TEXT_PROPERTY. */
    public static final String NAVIGATION_BUTTON_5_TEXT_PROPERTY = "navigationButton5TextProperty";

    /** The Constant NAVIGATION_BUTTON_5_ICON_PROPERTY. */
    public static final String NAVIGATION_BUTTON_5_ICON_PROPERTY = "navigationButton5IconProperty";

    /** The Constant NAVIGATION_BUTTON_5_ENABLED_PROPERTY. */
    public static final String NAVIGATION_BUTTON_5_ENABLED_PROPERTY = "navigationButton5EnabledProperty";

    /** The Constant NAVIGATION_BUTTON_5_VISIBLE_PROPERTY. */
    public static final String NAVIGATION_BUTTON_5_VISIBLE_PROPERTY = "navigationButton5VisibleProperty";

    /** The Constant NAVIGATION_BUTTON_5_ACTION_PROPERTY. */
    public static final String NAVIGATION_BUTTON_5_ACTION_PROPERTY = "navigationButton5ActionProperty";

    /** The Constant NAVIGATION_BUTTON_6_TEXT_PROPERTY. */
    public static final String NAVIGATION_BUTTON_6_TEXT_PROPERTY = "navigationButton6TextProperty";

    /** The Constant NAVIGATION_BUTTON_6_ICON_PROPERTY. */
    public static final String NAVIGATION_BUTTON_6_ICON_PROPERTY = "navigationButton6IconProperty";

    /** The Constant NAVIGATION_BUTTON_6_ENABLED_PROPERTY. */
    public static final String NAVIGATION_BUTTON_6_ENABLED_PROPERTY = "navigationButton6EnabledProperty";

    /** The Constant NAVIGATION_BUTTON_6_VISIBLE_PROPERTY. */
    public static final String NAVIGATION_BUTTON_6_VISIBLE_PROPERTY = "navigationButton6VisibleProperty";

    /** The Constant NAVIGATION_BUTTON_6_ACTION_PROPERTY. */
    public static final String NAVIGATION_BUTTON_6_ACTION_PROPERTY = "navigationButton6ActionProperty";

    /**
     * Instantiates a new cpc model.
     *
     * @param plugins
     *            the plugins
     */
    public CpcModel(final Set<String> plugins) {
        super(plugins);
    }

    @Override
    public void setApplicationType(final CpcApplicationType applicationType) {
        this.applicationType = applicationType;
    }

    @Override
    public CpcApplicationType getApplicationType() {
        return this.applicationType;
    }

    @Override
    public CpcApplicationType getNewApplicationType() {
        return this.newApplicationType;
    }

    @Override
    public void setNewApplicationType(final CpcApplicationType applicationType) {
        this.newApplicationType = applicationType;
    }

    /**
     * Cleans and reloads every panel whose component is a WizardPanel, or of a subclass, and
     * whose type is null (shared by all types) or equals the current application type.
     */
    public void loadPanelData() {
        final Iterator<Object> iterator = this.panelHashmap.keySet().iterator();
        // Read once before the loop, so every panel is compared with the same type even if it
        // changes during loading.
        final CpcApplicationType aType = this.getApplicationType();

        while (iterator.hasNext()) {
            final IGenerationPanelDescriptor panelDescriptor = (IGenerationPanelDescriptor) this.panelHashmap.get(iterator.next());
            final CpcApplicationType panelType = (CpcApplicationType) panelDescriptor.getPanelType();
            WizardPanel panel = null;

            // Panels of the WizardPanel class or its subclasses are reloaded.
            if (WizardPanel.class.isAssignableFrom(panelDescriptor.getPanelComponent().getClass())) {
                if ((panelType == null) || panelType.equals(aType)) {
                    panel = panelDescriptor.getPanelComponent();
                    // clean runs before loadData so a reload starts from an empty panel instead of
                    // merging with stale values.
                    panel.clean();
                    panel.loadData();
                }
            }
        }
    }

    @Override
    public String getNavigationButton5Text() {
        return (String) this.buttonTextHashmap.get(CpcModel.NAVIGATION_BUTTON_5_TEXT_PROPERTY);
    }

    /**
     * Sets the navigation button 5 text.
     *
     * @param text
     *            the new navigation button 5 text
     */
    @Override
    public void setNavigationButton5Text(final String text) {
        final String oldValue = this.getNavigationButton5Text();
        // The new value must not be null, since equals is called on it; an unchanged value stores
        // nothing and fires no event.
        if (!text.equals(oldValue)) {
            this.buttonTextHashmap.put(CpcModel.NAVIGATION_BUTTON_5_TEXT_PROPERTY, text);
            // The property name fired here is the key CpcGui uses to find the button action, so
            // the two must stay identical.
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_5_TEXT_PROPERTY, oldValue, text);
        }
    }

    @Override
    public Object getNavigationButton5Action() {
        return this.buttonActionHashmap.get(CpcModel.NAVIGATION_BUTTON_5_ACTION_PROPERTY);
    }

    /**
     * Sets the navigation button 5 action.
     *
     * @param action
     *            the new navigation button 5 action
     */
    @Override
    public void setNavigationButton5Action(final Object action) {
        final Object oldValue = this.getNavigationButton5Action();
        // Skips the update when the action equals the stored one, so listeners hear only real
        // changes; a null action throws NullPointerException.
        if (!action.equals(oldValue)) {
            this.buttonActionHashmap.put(CpcModel.NAVIGATION_BUTTON_5_ACTION_PROPERTY, action);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_5_ACTION_PROPERTY, oldValue, action);
        }
    }

    @Override
    public Icon getNavigationButton5Icon() {
        return (Icon) this.buttonIconHashmap.get(CpcModel.NAVIGATION_BUTTON_5_ICON_PROPERTY);
    }

    /**
     * Sets the navigation button 5 icon.
     *
     * @param icon
     *            the new navigation button 5 icon
     */
    @Override
    public void setNavigationButton5Icon(final Icon icon) {
        final Icon oldValue = this.getNavigationButton5Icon();
        // A null icon throws NullPointerException here, so an icon cannot be cleared through this
        // setter.
        if (!icon.equals(oldValue)) {
            this.buttonIconHashmap.put(CpcModel.NAVIGATION_BUTTON_5_ICON_PROPERTY, icon);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_5_ICON_PROPERTY, oldValue, icon);
        }
    }

    @Override
    public Boolean getNavigationButton5Enabled() {
        return (Boolean) this.buttonEnabledHashmap.get(CpcModel.NAVIGATION_BUTTON_5_ENABLED_PROPERTY);
    }

    /**
     * Sets the navigation button 5 enabled.
     *
     * @param enabled
     *            the new navigation button 5 enabled
     */
    @Override
    public void setNavigationButton5Enabled(final Boolean enabled) {
        final Boolean oldValue = this.getNavigationButton5Enabled();
        // Boolean values are compared with equals, so the first call, when no value is stored yet,
        // always stores and fires.
        if (!enabled.equals(oldValue)) {
            this.buttonEnabledHashmap.put(CpcModel.NAVIGATION_BUTTON_5_ENABLED_PROPERTY, enabled);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_5_ENABLED_PROPERTY, oldValue, enabled);
        }
    }

    @Override
    public Boolean getNavigationButton5Visible() {
        return (Boolean) this.buttonVisibleHashmap.get(CpcModel.NAVIGATION_BUTTON_5_VISIBLE_PROPERTY);
    }

    /**
     * Sets the navigation button 5 visible.
     *
     * @param visible
     *            the new navigation button 5 visible
     */
    @Override
    public void setNavigationButton5Visible(final Boolean visible) {
        final Boolean old = this.getNavigationButton5Visible();
        // A null argument throws NullPointerException, so pass Boolean.TRUE or Boolean.FALSE
        // explicitly.
        if (!visible.equals(old)) {
            this.buttonVisibleHashmap.put(CpcModel.NAVIGATION_BUTTON_5_VISIBLE_PROPERTY, visible);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_5_VISIBLE_PROPERTY, old, visible);
        }
    }

    @Override
    public String getNavigationButton6Text() {
        return (String) this.buttonTextHashmap.get(CpcModel.NAVIGATION_BUTTON_6_TEXT_PROPERTY);
    }

    /**
     * Sets the navigation button 6 text.
     *
     * @param text
     *            the new navigation button 6 text
     */
    @Override
    public void setNavigationButton6Text(final String text) {
        final String oldValue = this.getNavigationButton6Text();
        // Same rule as button 5: the text must not be null, and repeating the current text fires
        // nothing.
        if (!text.equals(oldValue)) {
            this.buttonTextHashmap.put(CpcModel.NAVIGATION_BUTTON_6_TEXT_PROPERTY, text);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_6_TEXT_PROPERTY, oldValue, text);
        }
    }

    @Override
    public Object getNavigationButton6Action() {
        return this.buttonActionHashmap.get(CpcModel.NAVIGATION_BUTTON_6_ACTION_PROPERTY);
    }

    /**
     * Sets the navigation button 6 action.
     *
     * @param action
     *            the new navigation button 6 action
     */
    @Override
    public void setNavigationButton6Action(final Object action) {
        final Object oldValue = this.getNavigationButton6Action();
        // A null action throws NullPointerException; an equal action leaves the map and listeners
        // untouched.
        if (!action.equals(oldValue)) {
            this.buttonActionHashmap.put(CpcModel.NAVIGATION_BUTTON_6_ACTION_PROPERTY, action);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_6_ACTION_PROPERTY, oldValue, action);
        }
    }

    @Override
    public Icon getNavigationButton6Icon() {
        return (Icon) this.buttonIconHashmap.get(CpcModel.NAVIGATION_BUTTON_6_ICON_PROPERTY);
    }

    /**
     * Sets the navigation button 6 icon.
     *
     * @param icon
     *            the new navigation button 6 icon
     */
    @Override
    public void setNavigationButton6Icon(final Icon icon) {
        final Icon oldValue = this.getNavigationButton6Icon();
        // A null icon throws NullPointerException; an equal icon skips the put and the event.
        if (!icon.equals(oldValue)) {
            this.buttonIconHashmap.put(CpcModel.NAVIGATION_BUTTON_6_ICON_PROPERTY, icon);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_6_ICON_PROPERTY, oldValue, icon);
        }
    }

    @Override
    public Boolean getNavigationButton6Enabled() {
        return (Boolean) this.buttonEnabledHashmap.get(CpcModel.NAVIGATION_BUTTON_6_ENABLED_PROPERTY);
    }

    /**
     * Sets the navigation button 6 enabled.
     *
     * @param enabled
     *            the new navigation button 6 enabled
     */
    @Override
    public void setNavigationButton6Enabled(final Boolean enabled) {
        final Boolean oldValue = this.getNavigationButton6Enabled();
        // The first call always fires because the stored value starts absent; a null argument
        // throws NullPointerException.
        if (!enabled.equals(oldValue)) {
            this.buttonEnabledHashmap.put(CpcModel.NAVIGATION_BUTTON_6_ENABLED_PROPERTY, enabled);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_6_ENABLED_PROPERTY, oldValue, enabled);
        }
    }

    @Override
    public Boolean getNavigationButton6Visible() {
        return (Boolean) this.buttonVisibleHashmap.get(CpcModel.NAVIGATION_BUTTON_6_VISIBLE_PROPERTY);
    }

    /**
     * Sets the navigation button 6 visible.
     *
     * @param visible
     *            the new navigation button 6 visible
     */
    @Override
    public void setNavigationButton6Visible(final Boolean visible) {
        final Boolean old = this.getNavigationButton6Visible();
        // A null argument throws NullPointerException; an unchanged value causes no event.
        if (!visible.equals(old)) {
            this.buttonVisibleHashmap.put(CpcModel.NAVIGATION_BUTTON_6_VISIBLE_PROPERTY, visible);
            this.firePropertyChange(CpcModel.NAVIGATION_BUTTON_6_VISIBLE_PROPERTY, old, visible);
        }
    }

}
