package research.ch.cern.unicos.utilities;

import com.microsoft.schemas.office.spreadsheet.Worksheet;

import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;
import research.ch.cern.unicos.utilities.specs.WorksheetNotFoundException;
import research.ch.cern.unicos.utilities.specs.WrongWorksheetNameException;

/**
 * Spreadsheet workbook made of named worksheets. Sheets can be added or fetched by name, and the
 * workbook is saved in place or to a new file.
 */
public interface IWorkbook {

  /*
   * Adds a new worksheet.
   * 
   * @param [String sheetName] Sheet name.
   * 
   * @return [Worksheet ws] The newly added worksheet if it doesn't exist.
   */
  public Worksheet newWorksheet(String sheetName) throws WrongWorksheetNameException;

  /*
   * Retrieves a worksheet.
   * 
   * @param [String sheetName] Sheet name.
   * 
   * @return [Worksheet ws] The worksheet.
   */
  public Worksheet getWorksheet(String sheetName) throws WorksheetNotFoundException;

  /*
   * Saves the workbook.
   */
  public void save() throws CouldNotSaveSpecsException;

  /**
   * Writes the workbook to the given file path instead of its current location.
   */
  public void saveAs(String file) throws CouldNotSaveSpecsException;
}
