package research.ch.cern.unicos.plugins.s7pg.client.output;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * Parser that takes the 'list of projects' provided by the Project Creator and extract the full path of the selected
 * project. The project is looked up under the configured base folder; a project located directly inside the base
 * folder is preferred, otherwise the first match found is returned.
 */
@Service
@Scope("prototype")
public class S7ProjectFolderParser
    implements IPlcOutputParser
{
  private String projectName;

  private String baseFolder;

  private static final String CRLF = System.lineSeparator();

  private static final String PROGRAM_LIST_START_STR = "List of available projects / standard libraries:";

  private String[] projectFolder;

  // Use this when we want to inject the bean (setters used)
  public S7ProjectFolderParser()
  { }

  // Use this when we want to manually inject this bean
  public S7ProjectFolderParser(String projectName,
                               final String baseFolder)
  {
    this.projectName = projectName;
    this.setBaseFolder(baseFolder);
  }

  public void setProjectName(String name)
  {
    projectName = name;
  }

  public void setBaseFolder(String folder)
  {
    // The order "src" becomes "src" plus the separator, while an empty folder stays empty. A null
    // folder throws an exception at endsWith.
    baseFolder = !folder.endsWith(File.separator) && !StringUtils.isEmpty(folder)
                                                                                 ? folder + File.separator
                                                                                 : folder;
  }

  @Override
  public void parse(String output)
  {
    if (StringUtils.isEmpty(output)) {
      projectFolder = new String[0];
      return;
    }

    projectFolder = getProjectFolder(output);
  }

  /**
   * Extract the full path of the project from the output string provided by the client.
   * 
   * @param output the output of the client listing the available projects
   * @return the full path of the project
   */
  private String[] getProjectFolder(String output)
  {
    int start = output.indexOf(PROGRAM_LIST_START_STR);
    if (start < 0) {
      return new String[0];
    }

    int tmpStart, tmpStop;
    String tmpFolder;

    List<String> candidates = new ArrayList<>();

    while (true) {
      // A match needs the exact form "- name, baseFolder...", so an empty baseFolder matches any
      // path for that name.
      String searchStr = "- " + projectName.trim() + ", " + baseFolder;
      tmpStart = output.indexOf(searchStr, start);
      // If tmpStart is -1, indexOf treats the start as 0, but the check below still breaks because
      // tmpStart is negative.
      tmpStop = output.indexOf(CRLF, tmpStart);

      if (tmpStart < 0 || tmpStop < 0) {
        break;
      }

      // The offset 4 skips the "- " prefix and the ", " separator. For name "P" the path begins 5
      // characters after the match.
      tmpFolder = output.substring(tmpStart + projectName.trim().length() + 4, tmpStop);
      candidates.add(tmpFolder);
      // Each search resumes at the end of the previous line, so every listed occurrence is
      // examined once.
      start = tmpStop;

      // The first path directly inside baseFolder wins at once. Any deeper match serves only as a
      // fallback.
      if (folderMatches(tmpFolder)) {
        return new String[] { tmpFolder };
      }
    }

    if (candidates.isEmpty()) {
      return new String[0];
    }

    return new String[] { candidates.get(0) };
  }

  private boolean folderMatches(String folder)
  {
    // An empty baseFolder accepts any folder, since no remaining-path check is made.
    return folder.startsWith(baseFolder)
           && (baseFolder.length() <= 0 || !folder.substring(baseFolder.length()).contains(File.separator));
  }

  @Override
  public String[] getResult()
  {
    if (projectFolder == null) {
      return new String[0];
    }

    return projectFolder.clone();
  }

  /**
   * hashCode includes the parsed result, but equals does not, so two equal parsers can have
   * different hash codes once they have parsed output.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (baseFolder == null ? 0 : baseFolder.hashCode());
    result = prime * result + Arrays.hashCode(projectFolder);
    result = prime * result + (projectName == null ? 0 : projectName.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    final S7ProjectFolderParser other = (S7ProjectFolderParser) obj;
    if (StringUtils.equals(baseFolder, other.baseFolder) && StringUtils.equals(projectName, other.projectName)) {
      return true;
    }
    return false;
  }

}
