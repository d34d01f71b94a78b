package research.ch.cern.unicos.utilities.specs.algorithms;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.utilities.IDeviceInstance;

/**
 * Generic dependent loop: repeats the text with link for each instance of the target device type whose
 * linked field holds the given instance name, or gives the text with no link when there is none. The
 * texts are filled as by {@link CreateSectionText}.
 */
public class GenericDepLoop
{
  private final CreateSectionText createSectionText = new CreateSectionText();

  public String genericDepLoop(IGenericDepLoopDTO data)
  {
    List<IDeviceInstance> linked = new ArrayList<>();
    if (data.getDeviceType() != null && StringUtils.isNotEmpty(data.getInstanceName()))
    {
      for (IDeviceInstance instance : data.getDeviceType().getAllDeviceTypeInstances())
      {
        if (data.getInstanceName().equals(StringUtils.trim(instance.getAttributeData(data.getLinkedField()))))
        {
          linked.add(instance);
        }
      }
    }
    return createSectionText.createSectionText(linked, data.getOptionDuplicate(), data.getInitialCounterValue(),
        data.getStepValue(), data.getTextWithLink(), data.getTextWithNoLink());
  }
}
