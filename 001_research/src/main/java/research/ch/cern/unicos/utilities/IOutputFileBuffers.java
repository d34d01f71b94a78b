package research.ch.cern.unicos.utilities;

import java.util.List;

import research.ch.cern.unicos.utilities.constants.FileOutputFormat;

/**
 * This interface allows the management of the output buffers.
 * 
 * 
 */
public interface IOutputFileBuffers {
	
	/**
	 * Sets format for dlist.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param format - Dlist string format.
	 */
	 void setOutputFormat(String dlistId, String format);
	 /**
	 * Sets format for dlist in a certain section.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param format - Dlist string format.
	 * @param section - Section name of format.
	 */
	 void setOutputFormat(String dlistId, String format, String section);
	 
	 /**
	 * Sets format type for dlist.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param formatType - File output format type.
	 */
	 void setOutputFormat(String dlistId, FileOutputFormat formatType);
	 
	 /**
	 * Sets format type for dlist in a certain section.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param formatType - File output format type.
	 * @param section - Section name of format.
	 */
	 void setOutputFormat(String dlistId, FileOutputFormat formatType, String section);
	
	/**
	 * Sets output info of dlist.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param instanceInfo - Output information.
	 */
	 void setInstanceInfo(String dlistId, String instanceInfo);
	
	/**
	 * Sets output info of dlist for a certain parent.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param parentId - Parent identifier.
	 * @param instanceInfo - Output information.
	 */
	 void setInstanceInfo(String dlistId, Object parentId, String instanceInfo);
	
	/**
	 * Clears output info of dlist for a certain parent.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param parentId - Parent identifier.
	 */
	 void clearInstanceInfo(String dlistId, Object parentId);
	
	/**
	 * Writes output info of dlist in buffer.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param instanceInfo - Output information.
	 */
	 void writeInstanceInfo(String dlistId, String instanceInfo);
	
	/**
	 * Writes output info of dlist in buffer for a certain parent.
	 * 
	 * @param dlistId - Dlist identifier.
	 * @param parentId - Parent identifier.
	 * @param instanceInfo - Output information.
	 */
	 void writeInstanceInfo(String dlistId, Object parentId, String instanceInfo);
	
	/** 
	 * Creates instance info section for the dlist. 
	 * 
	 * @param dlistId - Dlist identifier. 
	 * @param parentId - Parent identifier. 
	 * @return - List of section order.
	 */
	 List<String> createInstanceInfoSection(String dlistId, Object parentId);
	
	/**
	 * Flushes buffer.
	 */
	 void flushBuffers();
	
	/**
	 * Processes a buffer into the provided output.
	 * 
	 * @param buffer - The buffer lines.
	 * @param output - The output builder.
	 * @return - The result of the processing.
	 */
	 int processBuffer(List<String> buffer, StringBuilder output);
	
	/**
	 * Sets custom property to an Excel file.
	 * 
	 * @param file - The excel file.
	 * @param name - The name of the custom property.
	 * @param value - The value of the custom property.
	 */
	 void setExcelCustomProperty(String file, String name, String value);
	
	/**
	 * Processes a buffer into the provided output.
	 * 
	 * @param buffer - The buffer lines.
	 * @param output - The output builder.
	 * @param flag - Processing option.
	 * @return - The result of the processing.
	 */
	 int processBuffer(List<String> buffer, StringBuilder output, boolean flag);
}
