package research.ch.cern.unicos.plugins.s7cg;

/**
 * Class containing the informations of the Baseline Resources of the SCL Files
 * for Siemens S7 CPUs.
 */
public class BaselineResource {

	/**
	 * All fields are final and set once in the constructor, so an instance never changes after
	 * creation; null arguments are stored as given.
	 */
	private final String name;
	private final String nature;
	private final String asociated;
	private final String description;

	public BaselineResource(final String theName,
			final String theNature,
			final String theAsociated, 
			final String theDescription) {
		name = theName;
		nature = theNature;
		asociated = theAsociated;
		description = theDescription;
	}

	public String getName() {
		return name;
	}

	public String getNature() {
		return nature;
	}

	public String getAsociated() {
		return asociated;
	}

	public String getDescription() {
		return description;
	}

}
