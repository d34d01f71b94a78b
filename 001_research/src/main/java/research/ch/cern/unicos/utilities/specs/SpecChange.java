package research.ch.cern.unicos.utilities.specs;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.utilities.ISpecChange;

/**
 * One row of the "Spec Changes" list of the ProjectDocumentation sheet: date, user, comments,
 * version and a link (text and target).
 */
public class SpecChange
  implements ISpecChange
{
  /**
   * All fields start null, and the getters return null until set.
   */
  private String date;
  private String user;
  private String comments;
  private String version;
  private String htmlLabel;
  private String htmlLink;

  /**
   * @return true if any of the fields holds a non-empty value.
   */
  boolean hasData()
  {
    // A row counts as a change if any field is non-empty. Blanks count as data, because isNotEmpty
    // does not trim.
    return StringUtils.isNotEmpty(date) || StringUtils.isNotEmpty(user) || StringUtils.isNotEmpty(comments)
        || StringUtils.isNotEmpty(version) || StringUtils.isNotEmpty(htmlLabel) || StringUtils.isNotEmpty(htmlLink);
  }

  @Override
  public String getDate()
  {
    return date;
  }

  @Override
  public void setDate(String date)
  {
    this.date = date;
  }

  @Override
  public String getUser()
  {
    return user;
  }

  @Override
  public void setUser(String user)
  {
    this.user = user;
  }

  @Override
  public String getComments()
  {
    return comments;
  }

  @Override
  public void setComments(String comments)
  {
    this.comments = comments;
  }

  @Override
  public String getVersion()
  {
    return version;
  }

  @Override
  public void setVersion(String version)
  {
    this.version = version;
  }

  @Override
  public String getHtmlLabel()
  {
    return htmlLabel;
  }

  @Override
  public String getHtmlLink()
  {
    return htmlLink;
  }

  @Override
  public void setHtmlLink(String label, String link)
  {
    // Label and link are always set together, so they stay paired.
    this.htmlLabel = label;
    this.htmlLink = link;
  }
}
