package research.ch.cern.unicos.utilities;

import java.util.Set;
import java.util.logging.Level;

/**
 * Interface of the PLC Memory Mapper.
 * 
 * 
 */
public interface IPLCMemoryMapper {

	/**
	 * Retrieves an address.
	 * 
	 * @param alias
	 *            the alias of the address.
	 * @return the address of the alias (null if the key was not in the set).
	 * @throws CouldNotGetPLCAddressException
	 *             if an error occurs.
	 */
	String getAddress(String alias) throws CouldNotGetPLCAddressException;

	/**
	 * 
	 * @return the keys contained by the PLC Memory Mapper.
	 */
	Set<String> getAllKeys();

	/**
	 * Computes an address.
	 * 
	 * @param alias
	 *            the alias of the address to be computed.
	 * @return the computed address.
	 * @throws CouldNotGetPLCAddressException
	 *             if an error occurs.
	 */
	String computeAddress(String alias) throws CouldNotGetPLCAddressException;

	/**
	 * Sets the IAddressFormatter.
	 * 
	 * @param addressFormatter
	 *            an object implementing the IAddressFormatter interface or null
	 *            if no further address formatting is needed.
	 */
	void setAddressFormatter(IPLCAddressFormatter addressFormatter);

	/**
	 * Dumps the memory map.
	 * 
	 * @param level
	 *            the Level
	 */
	void writeMappingStatus(Level level);
}
