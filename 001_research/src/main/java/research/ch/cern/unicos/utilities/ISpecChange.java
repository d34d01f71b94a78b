package research.ch.cern.unicos.utilities;

/**
 * One change of the specification file, as listed under "Spec Changes" in the project documentation.
 * 
 */
public interface ISpecChange {

  /**
   * Every field is a plain string. No date or version format is checked.
   */
  String getDate();

  void setDate(String date);

  String getUser();

  void setUser(String user);

  String getComments();

  void setComments(String comments);

  String getVersion();

  /**
   * There is no separate setter for the label or the link. Both are set together by setHtmlLink.
   */
  void setVersion(String version);

  /**
   * @return [String label] The text shown for the link.
   */
  String getHtmlLabel();

  /**
   * @return [String link] The link target.
   */
  String getHtmlLink();

  /**
   * Sets the link of the change.
   * 
   * @param label
   *          the text shown for the link.
   * @param link
   *          the link target.
   */
  void setHtmlLink(String label, String link);
}
