package research.ch.cern.unicos.cpc.utilities.siemens;

/**
 * 
 * Contains the information to write the symbol resource file.
 *
 */
public class S7SymbolResource {

	/**
	 * Holds one entry of the symbol resource file. Every field stays null, or false for isSFB,
	 * until it is set.
	 */
	private String typeResource = null;
	private String Nature = null;
	/**
	 * The addresses are boxed Integers, so an unset address is null; unboxing one would throw.
	 */
	private Integer Address = null;
	private Integer Asociated_Address = null;
	private String Comment = null;
	private boolean isSFB = false;
	
	
	/**
	 * @param typeResource the typeResource to set
	 */
	public void setTypeResource(String typeResource) {
		this.typeResource = typeResource;
	}
	/**
	 * @return the typeResource
	 */
	public String getTypeResource() {
		return typeResource;
	}
	/**
	 * @param nature the nature to set
	 */
	public void setNature(String nature) {
		Nature = nature;
	}
	/**
	 * @return the nature
	 */
	public String getNature() {
		return Nature;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(Integer address) {
		Address = address;
	}
	/**
	 * @return the address
	 */
	public Integer getAddress() {
		return Address;
	}
	/**
	 * @param asociated_Address the asociated_Address to set
	 */
	public void setAsociated_Address(Integer asociated_Address) {
		Asociated_Address = asociated_Address;
	}
	/**
	 * @return the asociated_Address
	 */
	public Integer getAsociated_Address() {
		return Asociated_Address;
	}
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		Comment = comment;
	}
	/**
	 * @return the comment
	 */
	public String getComment() {
		return Comment;
	}
	/**
	 * @return the isSFB
	 */
	public boolean isSFB() {
		return isSFB;
	}
	/**
	 * @param isSFB the isSFB to set
	 */
	public void setSFB(boolean isSFB) {
		this.isSFB = isSFB;
	}
}
