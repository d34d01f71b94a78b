package research.ch.cern.unicos.plugins.upg.model;

/**
 * How the second instances file is imported in the Unity project: replacing all the existing elements or keeping them.
 */
public enum ImportStrategy {
  /**
   * Reordering the constants changes their ordinal() values.
   */
  REPLACE_ALL, KEEP_ALL
}
