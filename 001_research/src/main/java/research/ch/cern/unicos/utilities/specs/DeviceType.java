/*
 * Turns one SpreadsheetML worksheet into a device type, with a block of attribute-family header
 * rows followed by one row per device instance, and writes edited values back into the same
 * worksheet. Construction first reads the header bounds from the table. It then builds the
 * top-level families from the first header row and walks the remaining header rows to attach each
 * cell to its parent family. On the last header row it transposes the data rows into a
 * column-major matrix that the families and instances share. Instance ids equal their list
 * positions, registered listeners hear of each creation, rename and deletion, and save() rebuilds
 * the rows below the header from that matrix.
 */
package research.ch.cern.unicos.utilities.specs;

import com.microsoft.schemas.office.spreadsheet.Cell;
import com.microsoft.schemas.office.spreadsheet.Data;
import com.microsoft.schemas.office.spreadsheet.Row;
import com.microsoft.schemas.office.spreadsheet.Table;
import com.microsoft.schemas.office.spreadsheet.Worksheet;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;

/**
 * Comparable by device type name, so collections of types can be sorted alphabetically.
 */
public class DeviceType
    extends ExcelWorksheet
	implements IDeviceType, Comparable<IDeviceType>
{
	/**
	 * Top-level families keyed by their header text. A LinkedHashMap keeps them in sheet column
	 * order, which is the order parents are tried in assignToParentAttributesFamily and leaves are
	 * listed in getSpecificationAttributes. A repeated name replaces the earlier family at its
	 * original position.
	 */
	private Map<String, AttributesFamily> theAttributesFamilyMap;

	/**
	 * Column-major instance data read as theDataMatrix.get(column).get(instanceIndex). It stays
	 * null until the first data column is requested or newDeviceInstance runs, and it is never set
	 * back to null, so the build in getAttributeDataVector happens at most once.
	 */
	protected  List<List<String>> theDataMatrix;
	
	/**
	 * Instances in sheet order; each instance's id is its position in this list.
	 */
	private List<IDeviceInstance> theDeviceInstancesVector; 

	private boolean isDeviceTypeValid;

	/**
	 * Zero-based index of the top family row, one below the 1-based header start, so a header
	 * start of 1 gives 0.
	 */
	private int thefirstFamilyRowIndex;
	/**
	 * Exclusive zero-based end of the header rows, equal to the 1-based header end. With start 1
	 * and end 3, rows 0 to 2 are header rows and data begins at row 3; save keeps exactly this
	 * many leading rows.
	 */
	private int thelastFamilyRowIndex;
	
	private int totalCellNumber;

	/**
	 * LOGGER records stack traces for developers, while UABLOGGER messages are tagged with the
	 * DATA type for the user report.
	 */
	private static final Logger LOGGER = Logger.getLogger(DeviceType.class.getName());
	private static final UABLogger UABLOGGER = UABLogger.getLogger();

	public DeviceType(Worksheet currentWorksheet)
		throws SpecMetadataMissingException, WorksheetNotFoundException {
		this(currentWorksheet, null);
	}
	
	/**
	 * The listener is registered first so it gets a creation event for every instance built from
	 * the sheet. The steps below must stay in this order: metadata supplies the table and header
	 * bounds, the top row supplies the parents, and processDeviceInstances attaches children and
	 * fills the matrix before instances are made.
	 */
	public DeviceType(Worksheet currentWorksheet, IDeviceInstanceListener listener)
		throws SpecMetadataMissingException, WorksheetNotFoundException {
		if(listener != null){
			super.addDeviceInstanceListener(listener);
		}
		
		theCurrentDeviceType = currentWorksheet.getName();
		this.currentWorksheet = currentWorksheet;
		this.theAttributesFamilyMap = new LinkedHashMap<String, AttributesFamily>();

		getDeviceTypeMetaData(theCurrentDeviceType);
		theValidationDataMap = new HashMap<Integer, List<String>>();
		loadValidationData();

		readFirstAttributeFamily();
		// The result is the number of non-empty rows under the last header row, and that many
		// instances are created with ids 0 to n-1.
		int totalNumberOfInstancesRows = processDeviceInstances();
		
		this.theDeviceInstancesVector = new ArrayList<IDeviceInstance>();

		for (int i = 0; i < totalNumberOfInstancesRows; i++) {
			createNewInstance(i);
		}

		this.isDeviceTypeValid = true;
	}


	

	/**
	 * Converts the table's header start and end into zero-based bounds and counts the cells of the
	 * last header row. A missing table or header bound surfaces as a NullPointerException, which
	 * is rethrown as SpecMetadataMissingException so construction fails.
	 */
	private void getDeviceTypeMetaData(String theCurrentDeviceType)
		throws SpecMetadataMissingException
	{
		try
		{
			currentTable = this.currentWorksheet.getTable();
			this.thefirstFamilyRowIndex = (currentTable.getHeaderStart().shortValue() - 1);
			this.thelastFamilyRowIndex  = (currentTable.getHeaderEnd().shortValue());
							
			// The header end is 1-based, so the last header row sits at index
			// thelastFamilyRowIndex - 1.
			totalCellNumber = currentTable.getRow().get(this.thelastFamilyRowIndex -1).getCell().size();

		} catch (NullPointerException nullPointerException){
			LOGGER.log(Level.SEVERE, "Exception getting the spec meta-data. ", nullPointerException);
		
			throw new SpecMetadataMissingException(
					"Some meta-data is not defined in the worksheet named '" + theCurrentDeviceType +
					"'. Please use Specification Repair button on the first page of the Wizard to fix this issue.");
		}
		
	}
	

	
	
	/**
	 * Creates one top-level family per non-blank cell of the first header row, left to right,
	 * giving each its ordinal, its cell and the sheet columns it spans. The scan ends at the first
	 * missing cell, cell without data or blank text, so families right of a gap are not read. A
	 * NullPointerException is reported as an unprocessable worksheet and the families read so far
	 * stay.
	 */
	private void readFirstAttributeFamily() 
	{

		int currentCellIndex = 0;
		Row topFamiliesRow = this.currentTable.getRow().get(this.thefirstFamilyRowIndex);
		int numberOfCellsInRow = topFamiliesRow.getCell().size();

		Cell currentCell;
		int excelStartCell = 0;
		int excelEndCell = 0;
		
		try 
		{
			// Reading stops at the first missing or blank family cell
			while (currentCellIndex < numberOfCellsInRow)
			{
				currentCell = topFamiliesRow.getCell().get(currentCellIndex);
				if (null != currentCell) 
				{
					if (null != currentCell.getData()) 
					{
						if (processCellData(currentCell.getData()).trim().compareTo("") != 0)
						{
							String familyName = processCellData(currentCell.getData());
							
							// A merged cell covers MergeAcross extra columns: a family at column 0
							// with MergeAcross 2 spans columns 0 to 2, and the next family starts
							// at column 3.
							if (currentCell.getMergeAcross() != null){
								excelEndCell = excelStartCell + currentCell.getMergeAcross().intValue();
								
							}else{
								excelEndCell = excelStartCell;
							}

							if (null != familyName)
							{
								AttributesFamily attributes = null;
								// The current map size serves as the ordinal, so the first family
								// gets 0.
								attributes = new AttributesFamily (this, currentCell, theAttributesFamilyMap.size(), 
										familyName, excelStartCell, excelEndCell);
								theAttributesFamilyMap.put(familyName, attributes);

							}
						} else 
						{
							{	
								break;
							}
						}
					} else
					{
						break; 
					}
			
						
				}
				else
				{
					break; 
				}
				excelStartCell = excelEndCell + 1;

				currentCellIndex ++;

			}
		}	catch (NullPointerException nullPointer) {
	
			String message = "The formatting of the worksheet " + theCurrentDeviceType + " could not be processed! Skipped.";
			UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.DATA);
			message = "Check provided file or exclude Device Type from generation.";
			UABLOGGER.log(Level.INFO, message, UserReportGenerator.type.DATA);
	
			message = "Exception processing the worksheet " + theCurrentDeviceType;
			LOGGER.log(Level.SEVERE, message, nullPointer);
		 
		}
	
	}

	
	/**
	 * Walks the header rows under the top family row, handing each cell that has data to
	 * processCellData, and stops after the first row whose successor is a data row or the end of
	 * the table. The instance count is recomputed for each such cell, so the value returned is the
	 * one computed on that last header row. If nothing follows the top row, the type is marked
	 * invalid and 0 is returned.
	 */
	private int processDeviceInstances()
	{ 
		
		int currentRowIndex = this.thefirstFamilyRowIndex + 1;
		if(currentRowIndex >= this.currentTable.getRow().size()){
			
			isDeviceTypeValid = false;
			String message = "The requested UNICOS Device Type " + theCurrentDeviceType + " contains no data! Skipped." ;

			UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.DATA);
			message = "Check provided file or exclude Device Type from generation.";
			UABLOGGER.log(Level.INFO, message, UserReportGenerator.type.DATA);

			return 0;
		}
		int totalNumberOfInstancesRows = 0 , numberOfCellsInCurrentRow=0;
		Cell currentCell;
		int currentCellIndex;
		Row currentRow = this.currentTable.getRow().get(currentRowIndex);
		boolean notFinished = true;
		
		while(notFinished)
		{
			numberOfCellsInCurrentRow = currentRow.getCell().size();
			currentCellIndex = 0;
			int excelStartCell = 0;
			int excelEndCell = 0;
			
			while (currentCellIndex < numberOfCellsInCurrentRow)
			{
				currentCell = currentRow.getCell().get(currentCellIndex);
	
				  String currentCellData = processCellData(currentCell.getData());
					
				  // Column spans follow MergeAcross exactly as in readFirstAttributeFamily.
				  if(currentRow.getCell().get(currentCellIndex).getMergeAcross() != null){
						excelEndCell = excelStartCell + currentRow.getCell().get(currentCellIndex).getMergeAcross().intValue();
					}else{
						excelEndCell = excelStartCell;
					}

					if (null != currentCellData) {					
						
						totalNumberOfInstancesRows = this.getTotalNumberOfInstances(currentRowIndex);
												
						// The non-short-circuit & still calls processCellData for every remaining
						// cell, so all cells of the last header row are attached before the loop
						// ends after this row.
						notFinished = notFinished & processCellData(currentRow, currentRowIndex, currentCellIndex, excelStartCell, excelEndCell);					
						
					}
					
					excelStartCell = excelEndCell + 1;
					currentCellIndex ++;
				}
				
				if(notFinished != true){
					break;
				}
				
				currentRowIndex ++;
				currentRow = this.currentTable.getRow().get(currentRowIndex);
				
		}
	

		return (totalNumberOfInstancesRows);
	}

	
	
	/**
	 * Attaches one header cell to its parent family and reports whether more header rows follow.
	 * If the next row is a header row, the cell is a sub-family with no data. Otherwise this is
	 * the last header row: the cell gets the data column at its position and false is returned. On
	 * the table's last row, a header cell with data is attached without data, and false is
	 * returned either way.
	 */
	private boolean processCellData(Row currentRow, int currentRowIndex, int currentCellIndex, int excelStartCell, int excelEndCell)
	{
		Cell currentCell = currentRow.getCell().get(currentCellIndex);
		String currentCellData = processCellData(currentCell.getData());
		
		boolean notFinished = true;
		
		if(((currentRowIndex + 1) < this.currentTable.getRow().size())){
			if(isHeaderRow(currentRowIndex + 1)){
				assignToParentAttributesFamily( currentCell, excelStartCell, excelEndCell, null);			
				
			}else{
				
				int cellsNumber = currentRow.getCell().size() ; 
				// The cell's position within the row is used as the column index; the first such
				// call builds the whole matrix from all rows below.
				List<String> theAttributeDataVector =
					getAttributeDataVector(currentRowIndex+1, this.currentTable.getRow().size(), currentCellIndex, cellsNumber);
		
				assignToParentAttributesFamily( currentCell, excelStartCell, excelEndCell, theAttributeDataVector);
				notFinished = false;
			}
		}else{
				
			notFinished = false;
			if( (currentRowIndex + 1) == this.currentTable.getRow().size()){
			

				if(isHeaderRow(currentRowIndex) && currentCellData != null){
					assignToParentAttributesFamily( currentCell, excelStartCell, excelEndCell, null);			
				} 
			}
		}
		
		return notFinished;
	}


	/**
	 * Counts the non-empty rows after currentRowIndex when the next row is a data row, and returns
	 * 0 otherwise. getlastValidRow starts counting at currentRowIndex itself, which includes the
	 * header row when it holds cell data. With the header at row 2 and rows 3 to 7 where only row
	 * 5 is empty, the count is 5, the last valid row is 7 and the result is 7 - 3 = 4.
	 */
	private int getTotalNumberOfInstances(int currentRowIndex)
	{
		int result = 0;
		
		if((((currentRowIndex+1) < this.currentTable.getRow().size()) && !isHeaderRow(currentRowIndex+ 1))) {
			
			int lastValidInstanceRow= getlastValidRow(currentTable, currentRowIndex);

			result = lastValidInstanceRow - (currentRowIndex + 1);
		}
	
		return result;
	}


	/**
	 * Scans the rows top to bottom for a first cell reading "Object Type Family", ignoring case,
	 * and returns the text of the next cell. A row before the match whose first cell lacks data or
	 * content throws and ends the scan. Whenever nothing is returned, a SEVERE entry goes to the
	 * user report and the result is null.
	 */
	@Override
	public String getObjectType(){

		try{
			List<Row> rows =this.currentTable.getRow();
			
			for(Row row : rows){
				List<Cell> cells = row.getCell();
				if(cells != null && cells.size() > 1 && "Object Type Family".equalsIgnoreCase(cells.get(0).getData().getContent().get(0).toString())){
					return cells.get(1).getData().getContent().get(0).toString();
				}
			}
		}	catch (NullPointerException | IndexOutOfBoundsException exception){
			
			String message = "Exception getting the object type family of the device type '" + theCurrentDeviceType;
			LOGGER.log(Level.FINE, message, exception);	
		}
		String message = "The header information in the specs file for the device type " + this.getDeviceTypeName() +
		        " is wrong: Object Type Family is empty.";
		
		UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.DATA);
		message = "Please repair the specs file to fix the issue.";
		UABLOGGER.log(Level.INFO, message, UserReportGenerator.type.DATA);
		
		return null;
	}

	/**
	 * Uses the same scan as getObjectType for a "Description" row, but a miss is logged only at
	 * FINE and yields an empty string.
	 */
	@Override
	public String getDescription(){

		try{
			
			List<Row> rows =this.currentTable.getRow();
			
			for(Row row : rows){
				List<Cell> cells = row.getCell();
				if(cells != null && cells.size() > 1 && "Description".equalsIgnoreCase(cells.get(0).getData().getContent().get(0).toString())){
					return cells.get(1).getData().getContent().get(0).toString();
				}
			}
		}	catch (NullPointerException | IndexOutOfBoundsException exception){
			
			String message = "Exception getting the description of the device type '" + theCurrentDeviceType;
			LOGGER.log(Level.FINE, message, exception);
		}
		
		
		return "";
	}

	/**
	 * Resolves a colon-separated path such as "DeviceIdentification:Name": the first part picks a
	 * top-level family and each later part a child of the previous node. It returns true only when
	 * the path ends on a node without children. An unknown part leaves null, and the resulting
	 * NullPointerException gives false, as do null and blank input.
	 */
	@Override
	public boolean doesSpecificationAttributeExist(String attribute) {
		
		if(attribute == null || "".equals(attribute.trim())){	
			
			return false;
		}

		try{
			String[] attributes = attribute.split(":");

			AttributesFamily family = this.theAttributesFamilyMap.get(attributes[0]);

			for(int i = 1; i < attributes.length; i++){		
				
				family = family.getAttributesFamily(attributes[i]);
			}

			return !family.hasChildrenAttributes();
		} catch(NullPointerException e){
			
			String message = "Exception checking if the specification attribute '" + attribute + "' of the device type " + theCurrentDeviceType + "' exists. ";
			LOGGER.log(Level.FINE, message, e);
			return false;
		}
	}

	/**
	 * Collects the leaf nodes of every top-level family, in sheet column order.
	 */
	@Override
	public List<ISpecificationAttribute> getSpecificationAttributes() {

		List<ISpecificationAttribute> attributes = new ArrayList<ISpecificationAttribute>();

		Iterator<AttributesFamily> iterator = this.theAttributesFamilyMap.values().iterator();

		while (iterator.hasNext()) {

			AttributesFamily family = iterator.next();
			attributes.addAll(family.getLeafNodes());
		}
		return attributes;
	}


	/**
	 * Out-of-range ids, negatives included, are written to the user report and yield null instead
	 * of an exception.
	 */
	@Override
	public IDeviceInstance getDeviceTypeInstance(int instanceID) {
		IDeviceInstance result = null;

		if ((instanceID < this.theDeviceInstancesVector.size()) && (instanceID >= 0)) {

			result = this.theDeviceInstancesVector.get(instanceID);

		} else {
			String  message = "The requested Instance ID : " + instanceID + " is not in range  for Device Type : " + this.theCurrentDeviceType;
			UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.DATA);
			
			message = "Please search and fix typo/bug in user-script.";
			UABLOGGER.log(Level.INFO, message, UserReportGenerator.type.DATA);
		}

		
		return result;
	}



	@Override
	public String getDeviceTypeName() {
		return this.theCurrentDeviceType;
	}

	/**
	 * Returns the live list, so any change the caller makes affects this type.
	 */
	@Override
	public List<IDeviceInstance> getAllDeviceTypeInstances() {
		return this.theDeviceInstancesVector;
	}

	/**
	 * Listeners hear of each deletion before the list is emptied. Each matrix column is emptied
	 * but kept, so the column count survives and a later save writes only the header rows.
	 */
	@Override
	public void clear(){
		if(this.theDeviceInstancesVector != null){
			for (IDeviceInstance instance : this.theDeviceInstancesVector) {
				notifyDeletedInstance(instance);
			}
			this.theDeviceInstancesVector.clear();
		}
	
		if(this.theDataMatrix != null){
			for(int i = 0 ; i < theDataMatrix.size() ; i++){
				theDataMatrix.get(i).clear();
			}
		}
	}

	private void notifyDeletedInstance(IDeviceInstance instance){
		for(IDeviceInstanceListener listener : deviceInstanceListeners){
			listener.deviceInstanceDeleted(instance);
		}
	}

	private void notifyCreatedInstance(IDeviceInstance instance){
		for(IDeviceInstanceListener listener : deviceInstanceListeners){
			listener.deviceInstanceCreated(instance);
		}	
	}
	
	void notifyRenamedInstance(IDeviceInstance instance, String newName){
		for(IDeviceInstanceListener listener : deviceInstanceListeners){
			listener.deviceInstanceRenamed(instance, newName);
		}
	}
	
	// Builds the column-oriented data matrix on first use and returns the requested column
	private List<String> getAttributeDataVector(
		int firstDataRowIndex, int maxNumberOfRows, int currentCellIndex, int maxNumberOfCells) {
	
		List<String> result = null;
		List<List<String>> theTemporaryDataMatrix = new ArrayList<List<String>>();
		
		// Only the first call builds the matrix; later calls ignore the row arguments and just
		// pick a column. Rows without cell data are skipped, so the matrix rows line up with the
		// instance count.
		if(null == theDataMatrix){
			this.theDataMatrix = new ArrayList<List<String>>();
			processRowsData(firstDataRowIndex, maxNumberOfRows, maxNumberOfCells, theTemporaryDataMatrix);
	
			int currentCellIndexInRow = 0 , currentRowIndexInRow = 0;
			int totalNumberOfRows = theTemporaryDataMatrix.size();
			
			// With no data rows the matrix stays an empty non-null list, so it is not rebuilt and
			// every later lookup here returns null.
			if(totalNumberOfRows == 0){
				return result;
			}
			
			int totalNumberOfCells = 0;
			
			try{	
				totalNumberOfCells = theTemporaryDataMatrix.get(0).size() ; 
			}
			catch(java.lang.ArrayIndexOutOfBoundsException thearrayindexexception){
				UABLOGGER.log(Level.SEVERE, "UAB could not detect the exact number of cells in your input file.", UserReportGenerator.type.DATA);
				UABLOGGER.log(Level.INFO, "It is likely that UAB was confused by fake empty cells (containing empty characters). Please clean-up input file.", UserReportGenerator.type.DATA);
				
				String message = "Exception getting the total number of cells from a device of type '" + theCurrentDeviceType;
				LOGGER.log(Level.SEVERE, message, thearrayindexexception);
				
				return null;
			}
			
			// Transposes the row buffer into columns: rows [a, b] and [c, d] become columns [a, c]
			// and [b, d]. Every row was padded to maxNumberOfCells, so the first row's length
			// holds for all.
			while(currentCellIndexInRow < totalNumberOfCells) 
			{
				List<String> theColumnBuffer = new ArrayList<String>();
				while(currentRowIndexInRow < totalNumberOfRows) 
				{	
					theColumnBuffer.add(theTemporaryDataMatrix.get(currentRowIndexInRow).get(currentCellIndexInRow));
					currentRowIndexInRow++;				
				}
				theDataMatrix.add(theColumnBuffer);
				currentRowIndexInRow = 0;
				currentCellIndexInRow++;
			}
		}
		
		// A column past the matrix width yields null rather than an exception.
		if(currentCellIndex >= theDataMatrix.size()){
			return null;
		}
	
		result = theDataMatrix.get(currentCellIndex);
		return result; 
	}

	
	/**
	 * Each non-empty row from firstDataRowIndex to the end becomes a list pre-filled with
	 * maxNumberOfCells nulls, so cells absent from the sheet read as null at their column.
	 */
	private void processRowsData(int firstDataRowIndex, int maxNumberOfRows, int maxNumberOfCells,
			List<List<String>> theTemporaryDataMatrix) {
		Row currentRow;
		for (int rowIndex = firstDataRowIndex; rowIndex < maxNumberOfRows; rowIndex++) 
		{
			currentRow = this.currentTable.getRow().get(rowIndex);
			if(!isEmptyDataRow(currentRow)) {
				List<String> theRowData = new ArrayList<String>(maxNumberOfCells);
				for(int i = 0 ; i < maxNumberOfCells ; i++){
					theRowData.add(null);
				}
				setRowData(currentRow, theRowData, rowIndex, maxNumberOfCells);
				theTemporaryDataMatrix.add(theRowData);
			}
		}
	}


	/**
	 * Places each cell's value at its sheet column, starting from -1 so the first index-less cell
	 * lands at 0. Cells with no index, then index 4, then no index land in columns 0, 3 and 4.
	 * Cells at or past maxNumberOfCells are dropped, with a warning only when they hold text.
	 */
	private void setRowData(Row currentRow, List<String> theRowData,
			int rowIndex, int maxNumberOfCells) {
		BigInteger excelCellIndex = new BigInteger("-1");
		for(int cellIndex = 0; cellIndex < currentRow.getCell().size() ; cellIndex ++ )
		{

			// An explicit cell index (1-based) means preceding cells were skipped
			if(currentRow.getCell().get(cellIndex).getIndex() != null) {
				BigInteger cellNumber = currentRow.getCell().get(cellIndex).getIndex();
				excelCellIndex = cellNumber.subtract(BigInteger.ONE);
			}else{
				excelCellIndex= excelCellIndex.add(BigInteger.ONE);
			}
			
			if(excelCellIndex.intValue() < maxNumberOfCells ) 
			{
				theRowData.set(excelCellIndex.intValue(), processCellData(currentRow.getCell().get(cellIndex).getData()));
			}
			else 
			{
				String cellData = processCellData(currentRow.getCell().get(cellIndex).getData());
				if(cellData != null && !"".equals(cellData)){
					String message = "UAB detected cells with data beyond the limits of Attributes data, Device Type = " + theCurrentDeviceType +
							" Row (counting from 1) = " + (rowIndex + 1) + " Column = " + (excelCellIndex.intValue()+1) + ", ignored.";
					UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.DATA);
				}
			}
		}
	}

	/**
	 * Offers the cell and its column span to each top-level family in sheet order, and the first
	 * whose setChild returns true takes it. If none accepts it, the cell is recorded nowhere.
	 */
	private void assignToParentAttributesFamily(Cell cell, int excelStartCell, int excelEndCell, List<String> theAttributeDataVector){

		Set<String> theKeyset = this.theAttributesFamilyMap.keySet();
		String[] thefamilyKeys = (String[]) theKeyset.toArray(new String[theKeyset.size()]);
		
		boolean foundParent = false;
		for (int i = 0; i < thefamilyKeys.length; i++) 
		{
			AttributesFamily  attributesFamily = this.theAttributesFamilyMap.get(thefamilyKeys[i]);
			foundParent = attributesFamily.setChild(cell, excelStartCell ,excelEndCell, theAttributeDataVector);
			if (foundParent){ break;}
		}
		
	}


	/**
	 * Appends an instance: every top-level family first adds a slot, then the instance is created
	 * with the current list size as id, so ids keep matching list positions. The matrix is created
	 * empty first when the sheet had none.
	 */
	@Override
	public IDeviceInstance newDeviceInstance() {

		if(this.theDataMatrix == null){
			this.theDataMatrix = new ArrayList<List<String>>();
		}
		
		for(String key : theAttributesFamilyMap.keySet()){
			
			AttributesFamily attributes = theAttributesFamilyMap.get(key);
			attributes.addNewInstance();
		}
		
		return createNewInstance(theDeviceInstancesVector.size());
	}


	/**
	 * Listeners are notified only after the instance is in the list, so a listener can already
	 * look it up by id.
	 */
	private IDeviceInstance createNewInstance(final int id){
	
		IDeviceInstance instance = new DeviceInstance(id, this);
		
		this.theDeviceInstancesVector.add(instance);
		notifyCreatedInstance(instance);
		
		return instance;
	}

	/**
	 * Compares each instance's "DeviceIdentification:Name" value with the name, case-sensitively
	 * and in instance order, stopping at the first match. A null or empty name is reported and
	 * gives false.
	 */
	@Override
	public boolean doesInstanceExist(String theDeviceName){

		boolean isFound = false;		
		
		if(StringUtils.isEmpty(theDeviceName))
		{
			UABLOGGER.log(Level.SEVERE, "The provided DeviceName is NULL or empty, skipped.", UserReportGenerator.type.DATA);			
			UABLOGGER.log(Level.INFO, "Check Typos in calling script or function.", UserReportGenerator.type.DATA);
			return isFound;
		}else
		{
			IDeviceInstance theCurrentInstance = null ;			
			for(int j = 0; j < theDeviceInstancesVector.size(); j ++ ){					
					theCurrentInstance = theDeviceInstancesVector.get(j);
					if (theCurrentInstance.getAttributeData("DeviceIdentification:Name").equals(theDeviceName))
					{
						isFound = true;
						return isFound;
					} 						
			} 
		}			
		return isFound;
	}
	

	
	// Returns the start index plus the number of non-empty rows from that index onwards
	private int getlastValidRow( Table aTable, int firstRowIndexToCheck){
		int result = 0;
		
		for(int i= firstRowIndexToCheck; i < aTable.getRow().size(); i++){
			
			 Row currentRow =aTable.getRow().get(i);
			 if(!isEmptyDataRow(currentRow)) {
				 result ++;
			 }
		}
		return result + firstRowIndexToCheck ;
	}
	
	/**
	 * A row is empty only when no cell carries a Data element, and a row without cells counts as
	 * empty. A cell whose data is blank text still makes the row non-empty.
	 */
	private boolean isEmptyDataRow(Row currentFamiliesRow){
		
		boolean result = true;

		for(int k = 0; k < currentFamiliesRow.getCell().size() ; k ++ )
		{
			Cell currentCell = currentFamiliesRow.getCell().get(k);
			if(null != currentCell.getData()) 
			{
				result = false;
				break;
			} 
		}
		return result;
	}
	/**
	 * Half-open range, from thefirstFamilyRowIndex up to but not including thelastFamilyRowIndex.
	 */
	private boolean isHeaderRow(int rowIndex){
		return rowIndex >= thefirstFamilyRowIndex && rowIndex < thelastFamilyRowIndex;
	}


	/**
	 * Gathers the value of the given attribute path from every instance, in instance order. It
	 * returns null for a null or empty name, for no instances, or when every value is null;
	 * otherwise individual entries may still be null.
	 */
	@Override
	public List<String> getAttributeDataVector(String theAttributesFamilyName) {
		
		List<String> result = null;

		if( StringUtils.isEmpty(theAttributesFamilyName) ){
			UABLOGGER.log(Level.SEVERE, "The provided AttributesFamilyName is NULL or empty, skipped.", UserReportGenerator.type.DATA);
			UABLOGGER.log(Level.INFO, "Check Typos in calling script or function.", UserReportGenerator.type.DATA);
			
			return result;
		}else
		{
			List<String> tempResult = new ArrayList<String>();

		
			
			for(int i = 0 ; i < this.theDeviceInstancesVector.size() ; i ++ )
			{
				tempResult.add((this.theDeviceInstancesVector.get(i).getAttributeData(theAttributesFamilyName)));
			}
		
		
			boolean isEmpty = true;
		
			if(!tempResult.isEmpty()){
				for(int i = 0; i < tempResult.size(); i++){
					if(tempResult.get(i) != null){					
						isEmpty = false;
						break;
					}
				}
			}
			
			if(!isEmpty && !tempResult.isEmpty()){
				result = tempResult;
			}
			
			return result;
		}
	
	
	}
	
	
	
	
	
	/**
	 * Rewrites the table: the first thelastFamilyRowIndex rows stay and everything below is
	 * replaced by one row per instance built from the matrix. ExpandedRowCount is set to that row
	 * total so the declared size matches. An old row at the same position lends its height, style
	 * and index, and its cells are reused where they line up with a column.
	 */
	@Override
	public void save(){

		int instancesFirstRow = thelastFamilyRowIndex;

		List<Row> oldRows = this.currentTable.getRow();
		List<Row> rows = new ArrayList<Row>();
		
		// Copying starts at row 0, so any rows above the header start are kept as well.
		for(int i = 0 ; i < instancesFirstRow ; i++){
			rows.add(oldRows.get(i));
		}
		
		List<List<String>> dataMatrix = this.theDataMatrix;
		
		
		if(dataMatrix != null && !dataMatrix.isEmpty()){
			this.currentTable.setExpandedRowCount(new BigInteger(Integer.toString(this.thelastFamilyRowIndex + dataMatrix.get(0).size())));
			
			// The first column's length is the instance count, since every column holds one value
			// per instance.
			for(int i = 0 ; i < dataMatrix.get(0).size() ; i++){

				Row row = new Row();
				Row oldRow = null;
				if(i + instancesFirstRow < oldRows.size()){
					oldRow = oldRows.get(instancesFirstRow + i);
					row.setAutoFitHeight(oldRow.getAutoFitHeight());
					row.setHeight(oldRow.getHeight());
					row.setIndex(oldRow.getIndex());
					row.setStyleID(oldRow.getStyleID());
				}
				else{
					// Rows beyond the old row count get only an AutoFitHeight of zero.
					row.setAutoFitHeight(BigInteger.ZERO);
				}
				
				List<Cell> oldCells = null;
				
				if(oldRow != null){
					oldCells = oldRow.getCell();
				}
				
				List<Cell> cells = row.getCell();
				// rowCellIndex is a cursor into the old row's cells that advances only when the
				// cell there is reused. excelCellIndex is the 1-based column where an index-less
				// old cell is expected. lastCellWithContent is the last column written, or -1.
				int rowCellIndex = 0;
				int excelCellIndex = 1;
				int lastCellWithContent = -1;
				
				for(int j = 0 ; j < dataMatrix.size() ; j++){
				
					String data = dataMatrix.get(j).get(i);
					Cell cell = getCell(oldCells, j, rowCellIndex, excelCellIndex);
					rowCellIndex = getNewRowCellIndex(oldCells, cell, rowCellIndex);
					// getCell clears the index of any cell it returns, so this adds one per column
					// and excelCellIndex is j + 2 after column j.
					excelCellIndex = (cell != null && cell.getIndex() != null) ? (cell.getIndex().intValue() + 1) : (excelCellIndex + 1);
					
					// Empty data with no old cell writes nothing, leaving a gap that the index
					// check below marks on the next written cell.
					if(cell == null){
						if(StringUtils.isEmpty(data)){
							continue;
						}
						
						cell = new Cell();
					}

					cells.add(cell);
					
					if(!StringUtils.isEmpty(data)){
						Data cellData = new Data();
						cellData.setType("String");
						List<Object> cellDataList = cellData.getContent();
						cellDataList.add(data);
						cell.setData(cellData);
					}
					else{
						// A reused old cell keeps its place without data, so lastCellWithContent
						// still advances past it.
						cell.setData(null);
					}

					// Skipped columns require an explicit 1-based index on the next written cell
					if(lastCellWithContent + 1 != j){
						cell.setIndex(BigInteger.valueOf(j+1));
					}

					// With columns 0 "x", 1 empty and 2 "y" and no old cells, column 1 is skipped
					// and the cell for column 2 gets index 3.
					lastCellWithContent = j;
				}

				rows.add(row);
			}
			// rows holds references to the kept header rows, so clearing the table's own list
			// first does not lose them.
			this.currentTable.getRow().clear();
			this.currentTable.getRow().addAll(rows);
		}
		else{
			// Without matrix data, only the header rows remain.
			this.currentTable.setExpandedRowCount(new BigInteger(Integer.toString(this.thelastFamilyRowIndex)));
			this.currentTable.getRow().clear();
			this.currentTable.getRow().addAll(rows);
		}
	}

	/**
	 * The cursor moves past the old cell only when getCell returned that exact cell, compared by
	 * identity.
	 */
	private int getNewRowCellIndex(List<Cell> cells, Cell cell, int rowCellIndex){
		if(cells != null && cell != null && rowCellIndex < cells.size()){
			if(cells.get(rowCellIndex) == cell){
				return rowCellIndex + 1;
			}
			else{
				return rowCellIndex;
			}
		}
		else{
			return rowCellIndex;
		}
	}

	/**
	 * Returns the old cell under the cursor when it belongs to zero-based column searchCellIndex.
	 * That holds if its 1-based index equals searchCellIndex + 1, in which case the index is
	 * cleared so save decides afresh, or if it has no index and excelCellIndex - 1 equals the
	 * column. Otherwise it returns null and save creates a cell or skips the column.
	 */
	private Cell getCell(List<Cell> cells, int searchCellIndex, int rowCellIndex, int excelCellIndex){
		if(cells != null && rowCellIndex < cells.size()){
			Cell cell = cells.get(rowCellIndex);
			if(cell.getIndex() != null && cell.getIndex().intValue() - 1 == searchCellIndex){
				cell.setIndex(null);
				return cell;
			}
			else{
				if(cell.getIndex() == null && searchCellIndex == excelCellIndex - 1){
					return cell;
				}
				else{
					return null;
				}
			}
		}
		else{
			return null;
		}
	}

	/**
	 * Requires theDataMatrix to be non-null, which holds once data was loaded or newDeviceInstance
	 * ran.
	 */
	void addColumnData(List<String> data){
		this.theDataMatrix.add(data);
	}

	/**
	 * Column i in column-major order, holding one value per instance.
	 */
	List<String> getColumnData(int i){
		return theDataMatrix.get(i);
	}

	boolean hasAttributesFamily(String name){
		return this.theAttributesFamilyMap.containsKey(name);
	}

	AttributesFamily getAttributesFamily(String name){
		return this.theAttributesFamilyMap.get(name);
	}

	int getTotalCellNumber(){
		return this.totalCellNumber;
	}

	
	public boolean isValid(){
		return this.isDeviceTypeValid;
	}

	/**
	 * Orders types by name with String ordering, matching equals and hashCode, which also use only
	 * the name.
	 */
	@Override
	public int compareTo(IDeviceType o) {
		return this.theCurrentDeviceType.compareTo(o.getDeviceTypeName());
	}

	/**
	 * Any IDeviceType with the same name is equal, including other implementations; a null name on
	 * this side is caught and gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDeviceType)){
			return false;
		}
		
		IDeviceType other = (IDeviceType) o;
		try{
			return this.getDeviceTypeName().equals(other.getDeviceTypeName());
		} catch(NullPointerException e){
			
			String message = "Exception executing the equals() method of the device type '" + theCurrentDeviceType;
			LOGGER.log(Level.FINE, message, e);
			
			return false;
		}
	}

	/**
	 * Hashes only the name, so equal types always share a hash code.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 31).append(this.theCurrentDeviceType).toHashCode();
	}

}
