/*
 * Holds one device communication entry as an immutable record: the constructor fixes type, name,
 * category, object size and comment, and the getters only read them back.
 */
package research.ch.cern.unicos.plugins.s7cg;

/**
 * Class containing the informations of the Device Communications of the device.
 */
public class DeviceDBComm {

	private final String type;
	private final String name;
	private final String cat;
	private final Integer sizeObject;

	private final String comment;

	public DeviceDBComm(final String theType, final String theName, final String theCat,
			final Integer theSizeObject, final String theComment) {
		super();
		this.type = theType;
		this.name = theName;
		this.cat = theCat;
		this.sizeObject = theSizeObject;

		this.comment = theComment;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getCat() {
		return cat;
	}

	/**
	 * The Integer field is unboxed here, so a null size given to the constructor throws
	 * NullPointerException on this call, not at construction.
	 */
	public int getSizeObject() {
		return sizeObject;
	}

	public String getComment() {
		return comment;
	}

}
