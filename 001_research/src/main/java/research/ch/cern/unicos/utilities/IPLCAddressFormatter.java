package research.ch.cern.unicos.utilities;

/**
 * Interface for formatting a PLC address based on the addressing format of a particular PLC model.
 * 
 * 
 */
public interface IPLCAddressFormatter {

	/**
	 * Formats an address by adding the model accepted availability prefix.
	 * 
	 * @param rawAddress
	 *            is the original memory address specified by the user.
	 * @return the formatted address.
	 */
	String format(String rawAddress);
}
