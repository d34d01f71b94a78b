package research.ch.cern.unicos.utilities.specs.algorithms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.python.core.CompileMode;
import org.python.core.CompilerFlags;
import org.python.core.Py;
import org.python.core.PyCode;
import org.python.util.PythonInterpreter;

import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.specs.SpecConstants;

/**
 * Finds the instances of some device types that match some conditions.
 * <p>
 * The conditions are a Python expression evaluated for each instance, in which [Family:Attribute]
 * stands for the value of that attribute of the instance (a string, "" when the attribute is empty or
 * the device type doesn't have it), e.g. <code>[FEDeviceParameters:Range Max] != '' and
 * [DeviceIdentification:Name].startswith('V')</code>. Conditions that are just an attribute path,
 * without brackets, hold for the instances where that attribute is not empty. Empty conditions hold
 * for all the instances.
 */
public class FindMatchingInstances
{
  /**
   * An attribute reference in the conditions: [Family:Attribute].
   */
  private static final Pattern ATTRIBUTE_PATTERN = Pattern.compile("\\[([^\\[\\]]+:[^\\[\\]]+)\\]");

  /**
   * Evaluates the conditions; created on first use and shared by all the algorithms.
   */
  private static PythonInterpreter interpreter;

  /**
   * Finds the instances matching the conditions.
   * 
   * @param deviceTypes
   *          the device types whose instances are searched, in order.
   * @param conditions
   *          the conditions.
   * @return the matching instances, in device type and instance order.
   */
  public List<IDeviceInstance> findMatchingInstances(List<IDeviceType> deviceTypes, String conditions)
  {
    List<IDeviceInstance> instances = new ArrayList<>();
    for (IDeviceType deviceType : deviceTypes)
    {
      instances.addAll(deviceType.getAllDeviceTypeInstances());
    }
    return filter(instances, conditions);
  }

  /**
   * Finds the instances whose master (LogicDeviceDefinitions:Master) is the given master object and
   * that match the conditions.
   * 
   * @param deviceTypes
   *          the device types whose instances are searched, in order.
   * @param masterObject
   *          the name of the master instance ("" finds the instances without master).
   * @param conditions
   *          the conditions.
   * @param relativeCondition
   *          if not null, the positions (from 0) in the list of found instances of the ones to return.
   * @return the matching instances, in device type and instance order.
   */
  public List<IDeviceInstance> findMatchingInstances(List<IDeviceType> deviceTypes, String masterObject, String conditions,
      List<Integer> relativeCondition)
  {
    List<IDeviceInstance> instances = new ArrayList<>();
    for (IDeviceInstance instance : findMatchingInstances(deviceTypes, conditions))
    {
      if (StringUtils.defaultString(masterObject).equals(
          StringUtils.defaultString(instance.getAttributeData(SpecConstants.MASTER_DEVICE_TAG))))
      {
        instances.add(instance);
      }
    }
    if (relativeCondition == null)
    {
      return instances;
    }
    List<IDeviceInstance> selected = new ArrayList<>();
    for (int i = 0; i < instances.size(); i++)
    {
      if (relativeCondition.contains(i))
      {
        selected.add(instances.get(i));
      }
    }
    return selected;
  }

  /**
   * Keeps the instances for which the conditions hold.
   */
  List<IDeviceInstance> filter(List<IDeviceInstance> instances, String conditions)
  {
    if (StringUtils.isBlank(conditions) || instances.isEmpty())
    {
      return new ArrayList<>(instances);
    }
    String expression = conditions.trim();
    if (expression.indexOf('[') < 0 && expression.contains(":"))
    {
      expression = "[" + expression + "]";
    }
    // Each attribute becomes a variable, so the expression is compiled once for all the instances.
    Map<String, String> variables = new LinkedHashMap<>();
    Matcher matcher = ATTRIBUTE_PATTERN.matcher(expression);
    StringBuffer code = new StringBuffer();
    while (matcher.find())
    {
      String attribute = matcher.group(1).trim();
      if (!variables.containsKey(attribute))
      {
        variables.put(attribute, "_attribute" + variables.size());
      }
      matcher.appendReplacement(code, variables.get(attribute));
    }
    matcher.appendTail(code);

    PythonInterpreter python = getInterpreter();
    PyCode compiled = Py.compile_flags(code.toString(), "<conditions>", CompileMode.eval, new CompilerFlags());
    List<IDeviceInstance> matching = new ArrayList<>();
    for (IDeviceInstance instance : instances)
    {
      for (Map.Entry<String, String> variable : variables.entrySet())
      {
        python.set(variable.getValue(), StringUtils.defaultString(instance.getAttributeData(variable.getKey())));
      }
      if (python.eval(compiled).__nonzero__())
      {
        matching.add(instance);
      }
    }
    return matching;
  }

  private static synchronized PythonInterpreter getInterpreter()
  {
    if (interpreter == null)
    {
      interpreter = new PythonInterpreter();
    }
    return interpreter;
  }
}
