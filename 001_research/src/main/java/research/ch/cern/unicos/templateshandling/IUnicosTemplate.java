/*
 * Declares six template lifecycle hooks; only process receives arguments, as an Object array.
 */
package research.ch.cern.unicos.templateshandling;

public interface IUnicosTemplate {
    void initialize();

    void check();

    void begin();

    void process(Object[] params);

    void end();

    void shutdown();
}
