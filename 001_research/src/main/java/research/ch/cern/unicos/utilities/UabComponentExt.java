package research.ch.cern.unicos.utilities;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import research.ch.cern.unicos.updates.registry.UabComponent;

/**
 * Representation of Maven artifact in the UabComponentReport
 *
 */
public class UabComponentExt extends UabComponent implements Comparable<UabComponentExt> {

  /**
   * First prime number to be used for generating the hash code
   */
  private static final int PRIME_NUMBER_1 = 17;
  
  /**
   * Second prime number to be used for generating the hash code
   */
  private static final int PRIME_NUMBER_2 = 31;
  
  @Override
  public int compareTo(UabComponentExt c) {
    int value;
    
    // Components order by group id, then artifact id, then Maven version ordering, so 1.10 sorts
    // after 1.9, unlike a plain string comparison. Null ids throw NullPointerException.
    value = this.getGroupId().compareTo(c.getGroupId());
    if(value != 0) {
      return value;
    }
    
    value = this.getArtifactId().compareTo(c.getArtifactId());
    if(value != 0) {
      return value;
    }

    // use maven specific version ordering
    DefaultArtifactVersion version1 = new DefaultArtifactVersion(this.getVersion());
    DefaultArtifactVersion version2 = new DefaultArtifactVersion(c.getVersion());
    value = version1.compareTo(version2);

    return value;
  }  
  
  @Override
  public boolean equals(Object c) {
    if(!(c instanceof UabComponentExt)) {
      return false;
    }
    // Equality follows compareTo and holds only for instances of this class with the same group,
    // artifact and equivalent version.
    return this.compareTo((UabComponentExt)c)==0;
  }  
  
  @Override
  public int hashCode() {
    // The hash is built from the three fields, with 17 and 31 as HashCodeBuilder's initial and
    // multiplier values.
    return new HashCodeBuilder(PRIME_NUMBER_1, PRIME_NUMBER_2)
                .append(getArtifactId())
                .append(getGroupId())
                .append(getVersion())
                .toHashCode();
  }
}
