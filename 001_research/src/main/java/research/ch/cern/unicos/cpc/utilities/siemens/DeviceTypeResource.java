/*
 * Holds one device-type resource as five strings: type, name, nature, asociated and description.
 * The constructor stores its arguments as given, unchecked, so any of them may come back null from
 * the getters.
 */
package research.ch.cern.unicos.cpc.utilities.siemens;

public class DeviceTypeResource {

	/**
	 * These fields are protected and not final, so subclasses can still change them after
	 * construction.
	 */
	protected String type = null;
	protected String name = null;
	protected String nature = null;
	protected String asociated = null;
	protected String description = null;

	public DeviceTypeResource(String theType, String theName,
			String theNature, String theAsociated, String theDescription) {
		super();
		this.type = theType;
		this.name = theName;
		this.nature = theNature;
		this.asociated = theAsociated;
		this.description = theDescription;
	}
	
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the nature
	 */
	public String getNature() {
		return nature;
	}
	/**
	 * @return the asociated
	 */
	public String getAsociated() {
		return asociated;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
}
