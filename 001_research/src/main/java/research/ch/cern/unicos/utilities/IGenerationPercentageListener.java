package research.ch.cern.unicos.utilities;

/**
 * This interface is used for listening percentajes changes in generation
 * 
 *  
 *
 */
public interface IGenerationPercentageListener {
	
	/**
	 * Method for listening percentage changes.
	 * 
	 * @param percentage - the percentage new value.
	 */
	void valueChanged(double percentage);
}
