/*
 * Stores five strings describing one resource of a device type, fixed once in the constructor and
 * read back unchanged through the getters; no value is checked, so any of them may be null.
 */
package research.ch.cern.unicos.plugins.s7cg;

/**
 * Class containing the informations of the device type resources of the speciffic device.
 */
public class DeviceTypeResource {

	private final String type;
	private final String name;
	private final String nature;
	private final String asociated;
	private final String description;

	public DeviceTypeResource(final String theType, final String theName,
			final String theNature, final String theAsociated, final String theDescription) {
		type = theType;
		name = theName;
		nature = theNature;
		asociated = theAsociated;
		description = theDescription;
	}

	public String getType() {
		return type;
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
