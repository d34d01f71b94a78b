package research.ch.cern.unicos.utilities.specs.algorithms;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import research.ch.cern.unicos.utilities.IDeviceInstance;

/**
 * Repeats a text for each instance of a list. In the text, [#] stands for a counter that starts at the
 * given value and grows by the given step for each instance, and [Family:Attribute] for the value of
 * that attribute of the instance; a reference to an attribute that the instance's device type doesn't
 * have is left as it is. E.g. "DI_[#] := [DeviceIdentification:Name];\n".
 */
public class CreateSectionText
{
  /**
   * A reference in the text: [#] or [Family:Attribute].
   */
  private static final Pattern REFERENCE_PATTERN = Pattern.compile("\\[(#|[^\\[\\]]+:[^\\[\\]]+)\\]");

  private static final String COUNTER = "#";

  /**
   * Creates the text for the instances.
   * 
   * @param instances
   *          the instances.
   * @param start
   *          the counter value of the first instance.
   * @param step
   *          the counter increment.
   * @param text
   *          the text to repeat.
   * @return the texts of all the instances, one after the other.
   */
  public String createSectionText(List<IDeviceInstance> instances, int start, int step, String text)
  {
    // Instance texts are joined with no separator, so the text must carry its own line end.
    return String.join("", createTexts(instances, start, step, text));
  }

  /**
   * Creates the text for the instances, or the text for no instance if the list is empty.
   * 
   * @param instances
   *          the instances.
   * @param duplicateOption
   *          0 to repeat the text each time an instance is in the list; otherwise an instance listed
   *          more than once gets the text once.
   * @param start
   *          the counter value of the first instance.
   * @param step
   *          the counter increment.
   * @param textLink
   *          the text to repeat for each instance.
   * @param textNoLink
   *          the text to return (with [#] as the start value) when there is no instance.
   * @return the texts of all the instances, one after the other.
   */
  public String createSectionText(List<IDeviceInstance> instances, int duplicateOption, int start, int step,
      String textLink, String textNoLink)
  {
    // The instances list must not be null. When it is empty, [#] in textNoLink becomes start and
    // attribute references stay literal, since there is no instance.
    if (instances.isEmpty())
    {
      return replaceReferences(null, start, textNoLink);
    }
    List<IDeviceInstance> selected = instances;
    // Duplicates are found with equals (type name and instance number) and first-seen order is
    // kept. The check costs O(n²) on long lists.
    if (duplicateOption != 0)
    {
      selected = new ArrayList<>();
      for (IDeviceInstance instance : instances)
      {
        if (!selected.contains(instance))
        {
          selected.add(instance);
        }
      }
    }
    return createSectionText(selected, start, step, textLink);
  }

  /**
   * Creates the text of each instance.
   */
  List<String> createTexts(List<IDeviceInstance> instances, int start, int step, String text)
  {
    List<String> texts = new ArrayList<>();
    int counter = start;
    for (IDeviceInstance instance : instances)
    {
      texts.add(replaceReferences(instance, counter, text));
      // E.g. start 10, step 2 gives 10, 12, 14 for three instances. A negative step counts down,
      // and int overflow wraps.
      counter += step;
    }
    return texts;
  }

  private String replaceReferences(IDeviceInstance instance, int counter, String text)
  {
    Matcher matcher = REFERENCE_PATTERN.matcher(text);
    StringBuffer result = new StringBuffer();
    while (matcher.find())
    {
      // Trimmed so that "[ DeviceIdentification:Name ]" still resolves. "[ # ]" is not matched by
      // the pattern at all.
      String reference = matcher.group(1).trim();
      String value = COUNTER.equals(reference) ? Integer.toString(counter)
          : (instance == null) ? null : instance.getAttributeData(reference);
      // quoteReplacement keeps '$' and '\' in values literal. An unresolved reference is put back
      // as matched, brackets included.
      matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
    }
    matcher.appendTail(result);
    return result.toString();
  }
}
