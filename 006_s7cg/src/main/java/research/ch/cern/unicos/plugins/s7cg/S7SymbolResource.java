/*
 * Mutable holder for one symbol resource, filled through setters after default construction; every
 * field starts null and stays null until its setter runs, so callers must expect null from each
 * getter, including the two Integer addresses.
 */
package research.ch.cern.unicos.plugins.s7cg;

/**
 * class used to store one instance of symbol resource of type TS7Symbol
 */
public class S7SymbolResource {

	private String typeResource;
	private String nature;
	private Integer address;
	private Integer asociatedAddress;

	public void setTypeResource(final String typeResource) {
		this.typeResource = typeResource;
	}

	public String getTypeResource() {
		return typeResource;
	}

	public void setNature(final String nature) {
		this.nature = nature;
	}

	public String getNature() {
		return nature;
	}

	public void setAddress(final Integer address) {
		this.address = address;
	}

	public Integer getAddress() {
		return address;
	}

	public void setAsociated_Address(final Integer asociatedAddress) {
		this.asociatedAddress = asociatedAddress;
	}

	public Integer getAsociated_Address() {
		return asociatedAddress;
	}

}
