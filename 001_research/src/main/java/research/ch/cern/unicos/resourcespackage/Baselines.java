package research.ch.cern.unicos.resourcespackage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "baseline" })
@XmlRootElement(name = "Baselines")
public class Baselines {

  // With no Baseline elements in the document, this field stays null until the getter is called.
  @XmlElement(name = "Baseline")
  protected List<Baseline> baseline;

  /**
   * Gets the value of the baseline property: the live list, not a snapshot.
   * 
   * @return the baseline list
   */
  public List<Baseline> getBaseline() {
    // The list is created lazily, so callers get an empty list rather than null. Entries added to
    // it are marshalled.
    if (baseline == null) {
      baseline = new ArrayList<Baseline>();
    }
    return this.baseline;
  }

}
