package research.ch.cern.unicos.pluginsmanagement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;

/**
 * Class to find Subclasses in a package using Spring.
 * 
 */
public class ClassFinder {

    protected String packageName = "research.ch.cern.unicos.plugins";

    protected Class<?> superClass = AGenerationPlugin.class;

    /**
     * The logger instance.
     */
    private static final Logger LOGGER = Logger.getLogger(ClassFinder.class.getName());

    /**
     * @param name
     *            the package name
     */
    public void setPackageName(String name) {
        packageName = name;
    }

    /**
     * @param c
     *            the class to be subclassed
     */
    public void setSuperClass(Class<?> c) {
        superClass = c;
    }

    /**
     * Find subclasses with spring.
     * 
     * @see org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider
     * 
     * @return the found subclasses
     */
    public List<Class<?>> findSubclasses() {
        List<Class<?>> plugins = new ArrayList<>();

        // Passing true keeps the default filters, so only classes meeting Spring's
        // component-candidate rules are returned; the assignable-type filter is added on top of
        // those.
        ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(true);
        provider.addIncludeFilter(new AssignableTypeFilter((Class<?>) superClass));

        Set<BeanDefinition> components = provider.findCandidateComponents(packageName);
        for (BeanDefinition component : components) {
            Class<?> cls;
            try {
                // Classes listed in the scan but not loadable are skipped and logged at a fine
                // level, so the result can be shorter than the scan.
                cls = Class.forName(component.getBeanClassName());
                plugins.add(cls);
            } catch (ClassNotFoundException e) {
                LOGGER.log(Level.FINER, "Class not found: " + component.getBeanClassName(), e);
            }

        }

        return plugins;
    }

    /**
     * @param packageName
     *            The package name
     * @param superClass
     *            The super class
     * @return the found subclasses
     */
    public List<Class<?>> findSubclasses(String packageName, Class<?> superClass) {
        // The arguments replace the stored package and superclass, so later calls to the
        // no-argument version reuse them.
        this.packageName = packageName;
        this.superClass = superClass;
        return findSubclasses();
    }
}
