package research.ch.cern.unicos.cpc.utilities.siemens;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;

/**
 * Assigns the instances having a sampling time (e.g. the controllers) to execution groups: the instances with the same
 * sampling time share a group. The groups are numbered from 1 in increasing order of sampling time.
 */
public class GroupAssigner {

    /**
     * Name of the specification attribute holding the sampling time, in seconds.
     */
    private static final String SAMPLING_TIME = "SAMPLING TIME";

    private final IInstancesFacade theUnicosProject;

    /**
     * The sampling time of each group; group n is at index n-1.
     */
    private final List<Float> theGroupsTsamp = new ArrayList<Float>();

    /**
     * Builds the groups from the sampling times of all the instances of the project.
     *
     * @param unicosProject the specifications
     */
    public GroupAssigner(IInstancesFacade unicosProject) {
        theUnicosProject = unicosProject;
        // A TreeSet sorts ascending and drops duplicates. For example, times 0.1, 1.0 and 0.1 give
        // group 1 (0.1) and group 2 (1.0).
        Set<Float> samplingTimes = new TreeSet<Float>();
        for (IDeviceType deviceType : unicosProject.getAllDeviceTypes()) {
            String path = getSamplingTimePath(deviceType);
            // Device types without a sampling time attribute add no group.
            if (path == null) {
                continue;
            }
            for (IDeviceInstance instance : deviceType.getAllDeviceTypeInstances()) {
                Float samplingTime = parseSamplingTime(instance.getAttributeData(path));
                if (samplingTime != null) {
                    samplingTimes.add(samplingTime);
                }
            }
        }
        theGroupsTsamp.addAll(samplingTimes);
    }

    /**
     * Gets the execution group of an instance.
     *
     * @param name the instance name
     * @return the group number, from 1
     * @throws Exception if the instance does not exist or has no sampling time
     */
    public int getGroup(String name) throws Exception {
        IDeviceInstance instance = theUnicosProject.findInstanceByName(name);
        if (instance == null) {
            throw new Exception("The instance \"" + name + "\" does not exist in the specifications.");
        }
        String path = getSamplingTimePath(instance.getDeviceType());
        Float samplingTime = path == null ? null : parseSamplingTime(instance.getAttributeData(path));
        if (samplingTime == null) {
            throw new Exception("The instance \"" + name + "\" has no valid sampling time.");
        }
        // Float equality is exact. If the time is not among the groups, indexOf gives -1 and this
        // returns 0.
        return theGroupsTsamp.indexOf(samplingTime) + 1;
    }

    /**
     * Gets the sampling time of a group.
     *
     * @param group the group number, from 1
     * @return the sampling time of the group, or 0 if the group does not exist
     */
    public float getTsamp(int group) {
        if (group < 1 || group > theGroupsTsamp.size()) {
            return 0;
        }
        // Group n is stored at index n-1.
        return theGroupsTsamp.get(group - 1);
    }

    /**
     * @return the specification path of the sampling time attribute of the device type, or null if it has none
     */
    private String getSamplingTimePath(IDeviceType deviceType) {
        for (ISpecificationAttribute attribute : deviceType.getSpecificationAttributes()) {
            String path = attribute.getSpecsPath();
            // Only the part after the last colon is compared, ignoring case and as a prefix, so
            // "Sampling Time (s)" matches. The first matching attribute wins.
            String name = path.substring(path.lastIndexOf(':') + 1).trim().toUpperCase();
            if (name.startsWith(SAMPLING_TIME)) {
                return path;
            }
        }
        return null;
    }

    private Float parseSamplingTime(String value) {
        try {
            // A null, blank or non-numeric value counts as no sampling time rather than an error.
            return value == null || "".equals(value.trim()) ? null : Float.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
