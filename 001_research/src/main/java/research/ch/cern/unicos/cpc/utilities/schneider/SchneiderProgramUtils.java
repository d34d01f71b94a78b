package research.ch.cern.unicos.cpc.utilities.schneider;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.WriteOutputFile;

/**
 * Handles the Unity programs: splits a Unity XML program (instances, logic or exported project) into one exchange
 * file per section, wrapped with the ST, FBD or SFC headers and footers set by the templates.
 */
@Service
public class SchneiderProgramUtils
{
  /**
   * Identifiers of a section text, used to find the variables it refers to.
   */
  private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

  /**
   * These stay null until set. A null header or footer is replaced by a default wrapper built from
   * the language name.
   */
  private String stHeader;
  private String stFooter;
  private String fbdHeader;
  private String fbdFooter;
  private String sfcHeader;
  private String sfcFooter;

  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  public void writeStHeader(String header)
  {
    stHeader = header;
  }

  public void writeFbdHeader(String header)
  {
    fbdHeader = header;
  }

  public void writeSfcHeader(String header)
  {
    sfcHeader = header;
  }

  public void writeStFooter(String footer)
  {
    stFooter = footer;
  }

  public void writeFbdFooter(String footer)
  {
    fbdFooter = footer;
  }

  public void writeSfcFooter(String footer)
  {
    sfcFooter = footer;
  }

  /**
   * Splits the program into one file per section.
   * 
   * @param applicationName the application name
   * @param content the Unity XML program
   * @param outputFolder the folder of the section files
   */
  public void splitPrograms(String applicationName, String content, String outputFolder)
  {
    splitPrograms(applicationName, content, outputFolder, new File[0]);
  }

  /**
   * Splits the program into one file per section: &lt;outputFolder&gt;/&lt;section&gt;.XST (ST), .XBD (FBD) or .XSF
   * (SFC). Each file holds the section and the declarations of the variables it uses, taken from the program itself
   * and from the given files.
   * 
   * @param applicationName the application name
   * @param content the Unity XML program
   * @param outputFolder the folder of the section files
   * @param filesWithVariables other Unity XML files declaring variables; missing files are ignored
   */
  public void splitPrograms(String applicationName, String content, String outputFolder, File[] filesWithVariables)
  {
    try
    {
      Document program = parse(content);
      // Keyed by the upper case name. Putting an existing key again replaces the text but keeps
      // its first position, so this order fixes the order of the declarations in every data block.
      Map<String, String> variables = new LinkedHashMap<>();
      for (File file : filesWithVariables)
      {
        if (file.isFile())
        {
          // The given files are read before the program, so the program's own declaration of a
          // name replaces the one from the files.
          readVariables(parse(FileUtils.readFileToString(file, StandardCharsets.UTF_8)), variables);
        }
      }
      readVariables(program, variables);

      NodeList sections = program.getElementsByTagName("program");
      for (int i = 0; i < sections.getLength(); i++)
      {
        writeSection(applicationName, (Element) sections.item(i), outputFolder, variables);
      }
    }
    catch (Exception e)
    {
      // Any failure stops the remaining sections. Files already written for earlier sections are
      // kept.
      UABLOGGER.showSevereErrorWithStackTrace(e, "Exception splitting the Unity programs into " + outputFolder);
    }
  }

  private void writeSection(String applicationName, Element section, String outputFolder, Map<String, String> variables)
      throws TransformerException
  {
    NodeList idents = section.getElementsByTagName("identProgram");
    String language = getSourceLanguage(section);
    // Sections with no identProgram element, or with a source other than ST, FBD or SFC, produce
    // no file.
    if (idents.getLength() == 0 || language == null)
    {
      return;
    }
    String sectionName = ((Element) idents.item(0)).getAttribute("name");
    String sectionText = toString(section);

    // The whole serialized element is scanned, markup included. The match ignores case, so a
    // variable whose name equals a tag or attribute name is also declared.
    Set<String> identifiers = new HashSet<>();
    Matcher matcher = IDENTIFIER.matcher(sectionText);
    while (matcher.find())
    {
      identifiers.add(matcher.group().toUpperCase());
    }
    StringBuilder dataBlock = new StringBuilder();
    for (Map.Entry<String, String> variable : variables.entrySet())
    {
      if (identifiers.contains(variable.getKey()))
      {
        // Declarations follow the map order, not the order of use, and each appears at most once.
        dataBlock.append(variable.getValue()).append("\r\n");
      }
    }

    StringBuilder sb = new StringBuilder();
    sb.append(getHeader(language, applicationName)).append("\r\n").append(sectionText).append("\r\n");
    // The dataBlock element is left out when the section uses no known variable.
    if (dataBlock.length() > 0)
    {
      sb.append("<dataBlock>\r\n").append(dataBlock).append("</dataBlock>\r\n");
    }
    sb.append(getFooter(language));

    // Anything other than ST or FBD is SFC here, since getSourceLanguage returns only these three
    // or null.
    String extension = "ST".equals(language) ? ".XST" : "FBD".equals(language) ? ".XBD" : ".XSF";
    WriteOutputFile.WriteXmlFile(new File(outputFolder, sectionName + extension).getAbsolutePath(), sb.toString());
  }

  /**
   * @return ST, FBD or SFC depending on the source element of the section, or null for other languages
   */
  private String getSourceLanguage(Element section)
  {
    for (Node child = section.getFirstChild(); child != null; child = child.getNextSibling())
    {
      String name = child.getNodeName();
      if ("STSource".equals(name) || "FBDSource".equals(name) || "SFCSource".equals(name))
      {
        // Only direct children are checked. Removing the "Source" suffix turns "FBDSource" into
        // "FBD".
        return name.substring(0, name.length() - "Source".length());
      }
    }
    return null;
  }

  private String getHeader(String language, String applicationName)
  {
    String header = "ST".equals(language) ? stHeader : "FBD".equals(language) ? fbdHeader : sfcHeader;
    if (header == null)
    {
      // For ST and application "App" this gives an STExchangeFile opening tag, then a
      // contentHeader named "App"; the matching default footer closes STExchangeFile.
      header = "<" + language + "ExchangeFile>\r\n<contentHeader name=\"" + applicationName + "\"></contentHeader>";
    }
    return header;
  }

  private String getFooter(String language)
  {
    String footer = "ST".equals(language) ? stFooter : "FBD".equals(language) ? fbdFooter : sfcFooter;
    return footer == null ? "</" + language + "ExchangeFile>" : footer;
  }

  /**
   * Adds the variable declarations of the document to the map, keyed by the upper case variable name. A later
   * declaration replaces an earlier one.
   */
  private void readVariables(Document document, Map<String, String> variables) throws TransformerException
  {
    NodeList declarations = document.getElementsByTagName("variables");
    for (int i = 0; i < declarations.getLength(); i++)
    {
      Element declaration = (Element) declarations.item(i);
      variables.put(declaration.getAttribute("name").toUpperCase(), toString(declaration));
    }
  }

  private Document parse(String content) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // External entities in the content are neither fetched nor expanded.
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    return factory.newDocumentBuilder().parse(new InputSource(new StringReader(content)));
  }

  private String toString(Node node) throws TransformerException
  {
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    // Without this, each fragment would start with an XML declaration, which cannot appear inside
    // the exchange file.
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    StringWriter writer = new StringWriter();
    transformer.transform(new DOMSource(node), new StreamResult(writer));
    return writer.toString();
  }
}
