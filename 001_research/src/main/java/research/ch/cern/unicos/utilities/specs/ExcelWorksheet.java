/*
 * Base for classes that read a worksheet through the Office spreadsheet XML schema classes:
 * subclasses set the current worksheet, table and validation map, then loadValidationData turns
 * each data-validation list into a map from zero-based column to its allowed values. Ranges and
 * value sources are written in R1C1 form, optionally prefixed by a sheet name and '!', and the
 * values are read from one row of the named or current sheet. Static helpers get a cell's text or
 * comment by calling getValue reflectively on each content object. The class also builds new cells
 * and keeps a duplicate-free list of device instance listeners.
 */
package research.ch.cern.unicos.utilities.specs;

import com.microsoft.schemas.office.excel.DataValidation;
import com.microsoft.schemas.office.spreadsheet.Cell;
import com.microsoft.schemas.office.spreadsheet.Data;
import com.microsoft.schemas.office.spreadsheet.Row;
import com.microsoft.schemas.office.spreadsheet.Table;
import com.microsoft.schemas.office.spreadsheet.Worksheet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ExcelWorksheet  
{
  /**
   * The current WORKSHEET of the ExcelWorkbook.
   * 
   */
  protected Worksheet currentWorksheet;
  
  /**
   * The current TABLE of the ExcelWorkbook.
   * 
   */
  protected Table currentTable;
  
  /**
   * The device type associated to the current WORKSHEET.
   * 
   */
  protected String theCurrentDeviceType;
  
  /**
   * Allowed values per column, keyed by zero-based column index; it is never created here, so a
   * subclass must assign it before loadValidationData runs.
   */
  protected Map<Integer,List<String>> theValidationDataMap;
  
  protected final List<IDeviceInstanceListener> deviceInstanceListeners = new ArrayList<IDeviceInstanceListener>();
  
  private static final Logger LOGGER = Logger.getLogger(ExcelWorksheet.class.getName());  
  
  /*****************************************************************************
   *                 METHODS                                                   *
   *****************************************************************************/

  // ===========================================================================
  
  /**
   * Saves this data.
   */
  protected abstract void save();

  // ===========================================================================
  
  /**
   * Creates a {@link Cell}.
   * 
   * @param cellStyle style of the cell (optional).
   * @param dataType sub-type of the data to be stored in the cell.
   * @param content content of the data.
   * 
   * @return a newly created cell.
   */
  protected Cell createCell(final String cellStyle, final String dataType, final String content)
  {
    final Cell cell = new Cell();
    
    // A null style leaves the cell without a style ID.
    if (cellStyle != null)
    {
      cell.setStyleID(cellStyle);
    }
    
    final Data data = new Data();
    
    data.setType(dataType);
    data.getContent().add(content);
    
    cell.setData(data);
    
    return cell;
  }
  
  protected Cell createCell(final String cellStyle, final String dataType, final String ticket, final String link)
  {
    final Cell cell = createCell(cellStyle, dataType, ticket);
    
    // Same cell as the three-argument version, with the last argument set as its hyperlink
    // reference.
    cell.setHRef(link);
    
    return cell;
  }
  
  // ===========================================================================

  /**
   * Process the {@link Data} in order to get the content of the cell.
   *
   * @param data The data of the cell.
   * @return The content of the cell.
   */
  static String processCellData(final Data data)
  {
    if (data == null )
    {
      return null;
    }
    
    final List<Object> objData = data.getContent();

    // Content pieces are joined in order and the whole string trimmed; a null Data gives null
    // rather than "".
    return invokeGetValue(objData).trim();
  }

  // ===========================================================================
  
  /**
   * Gets the comment of an excel cell.
   * 
   * @param cell the cell from which comment will be extracted.
   * @return a comment.
   */
  static String getCellComment(final Cell cell)
  {
    List<Object> objData = null;
    
    try
    {
      // A null comment, comment data or content anywhere in this chain is caught and read as no
      // comment, giving ""; unlike processCellData, the result is not trimmed.
      objData = cell.getComment().getData().getContent();
    } catch (NullPointerException e)
    {
      LOGGER.log(Level.FINE,
                 "The cell does not have any content defined: ",
                 e);
      return "";
    } 
    
    return invokeGetValue(objData);
  }
  
  // ===========================================================================
  
  static String invokeGetValue(final List<Object> objData)
  {
    final StringBuilder sb = new StringBuilder();
    
    for (Object obj : objData)
    {
      Method getValueMethod;
      try
      {
        // Objects exposing getValue contribute its result; plain strings have no such method and
        // are appended via toString in the catch, so mixed text and elements are joined in
        // document order.
        getValueMethod = obj.getClass().getMethod("getValue");
        Object result = getValueMethod.invoke(obj);
        sb.append(result.toString());
      } catch (NoSuchMethodException |
               InvocationTargetException |
               IllegalAccessException | 
               IllegalArgumentException e)
      {
        final String message = "The class '" + obj.getClass().getSimpleName() +
            "' does not have a 'getValue' method. ";
        LOGGER.log(Level.FINE,
                   message,
                   e);
        sb.append(obj.toString());
      }
    }
    
    return sb.toString();
  }

  // ===========================================================================
  
  /**
   * Loads the validation data stored in the current sheet
   */
  protected void loadValidationData()
  {
    // Without a worksheet nothing is loaded; a failure while reading the validations is logged at
    // FINE and treated as none.
    if (currentWorksheet == null)
    {
      return;
    }
    List<DataValidation> dataValidations = null;
    try
    {
      dataValidations = currentWorksheet.getDataValidation();
    } catch (IndexOutOfBoundsException | NullPointerException e)
    {
      final String message = "Exception getting the worksheet '" +
                             currentWorksheet.getName() + "'. ";
      LOGGER.log(Level.FINE,
                 message,
                 e);
    }
    
    if (dataValidations == null || dataValidations.isEmpty())
    {
      return;
    }

    for (DataValidation dataValidation : dataValidations)
    {
      processDataValidation(dataValidation);
    }
  }
  
  // ===========================================================================

  private void processDataValidation(final DataValidation dataValidation)
  {
    // Validations without a value source are skipped.
    if (dataValidation.getValue() == null)
    {
      return;
    }
    
    final String validationRange = dataValidation.getRange();
    final String validationValue = dataValidation.getValue();
    // The range may list several comma-separated areas, and each gets its own freshly parsed list
    // of values.
    final String[] validationRangeSplit = validationRange.split(",");
    for (String range : validationRangeSplit)
    {
      int col = getValidationColumn(range);


      // Example: range "R2C3:R100C3" gives column 3 from its origin, stored under key 2; areas
      // whose origin has no 'C' give -1 and are skipped.
      if (col > 0)
      {
        final List<String> values = getValidationValues(validationValue);
        theValidationDataMap.put(col - 1, values);
      }
    }
  }
  
  // ===========================================================================
  
  private int getValidationColumn(final String range)
  {
    if (range == null || "".equals(range))
    {
      return -1;
    }
    
    final String[] rangeSplit = range.split(":");
    
    // Only the origin before ':' decides the column, so an area spanning several columns registers
    // just its first.
    final String origin = rangeSplit[0];
    
    int pos = origin.indexOf('C');
    if (pos < 0)
    {
      return -1;
    }

    // Everything after the first 'C' is parsed as the column number, so "R2C3" gives 3.
    return Integer.parseInt(origin.substring(++pos));
  }
  
  // ===========================================================================
  
  private int getValueRow(final String value)
  {
    // Skips an optional sheet prefix: for "Lists!R5C1" the search starts at index 6, R is found at
    // 6 and C at 8, so the row is parsed from "5".
    final int fromIndex = (value.indexOf('!') >= 0) ? value.indexOf('!') + 1 : 0;

    final int initPos = value.indexOf('R', fromIndex) + 1;
    final int endPos = value.indexOf('C', fromIndex);
    
    if (initPos < 0 || endPos < 0)
    {
      return -1;
    }
    return Integer.parseInt(value.substring(initPos, endPos));
  }

  // ===========================================================================
  
  private int getValueCol(final String value)
  {
    // For "Lists!R5C1" the text after C is "1"; for "R5C4" it is "4".
    final int fromIndex = (value.indexOf('!') >= 0) ? value.indexOf('!') + 1 : 0;

    final int initPos = value.indexOf('C', fromIndex) + 1;
    
    if (initPos < 0)
    {
      return -1;
    }
    return Integer.parseInt(value.substring(initPos));
  }

  // ===========================================================================

  /**
   * The table that holds the values: the sheet named before '!' ("Lists!R5C1" reads sheet Lists, null when the
   * workbook has no such sheet), else the current sheet.
   */
  private Table getValuesTable(final String value)
  {
    final int sheetEnd = value.indexOf('!');
    if (sheetEnd < 0)
    {
      return currentTable;
    }
    for (Worksheet sheet : currentWorksheet.getWorkbook().getWorksheet())
    {
      if (value.substring(0, sheetEnd).equals(sheet.getName()))
      {
        return sheet.getTable();
      }
    }
    return null;
  }

  // ===========================================================================

  private List<String> getValidationValues(final String value)
  {
    final List<String> values = new ArrayList<String>();
    
    if (value == null || "".equals(value))
    {
      return values;
    }
    
    // Expects a start and an end reference, such as "Lists!R5C1:R5C4": row 5 and columns 1 to 4
    // become zero-based row 4 and columns 0 to 3. Any other shape gives an empty list.
    final String[] valueSplit = value.split(":");
    
    if (valueSplit.length != 2)  
    {
      return values;
    }
    
    // The row comes from the start reference only; the end reference supplies just its column, so
    // values are read from a single row.
    final int row = getValueRow(valueSplit[0]) - 1;
    final int colStart = getValueCol(valueSplit[0]) - 1;
    final int colEnd = getValueCol(valueSplit[1]) - 1;
    
    final Table valuesTable = getValuesTable(valueSplit[0]);

    // An unparsed part, an unknown sheet or a row beyond the table all yield an empty list.
    if (row < 0 || colStart < 0 || colEnd < 0 || valuesTable == null || row >= valuesTable.getRow().size())
    {
      return values;
    }

    final List<Cell> cells = ((Row) valuesTable.getRow().get(row)).getCell();

    processCellValidationValues(cells, values, row, colStart, colEnd);
    
    return values;
  }


  // ===========================================================================

  private void processCellValidationValues(final List<Cell> cells,
                                           final List<String> values,
                                           final int row,
                                           final int colStart,
                                           final int colEnd)
  {
    try
    {
      if (cells == null || cells.isEmpty())
      {
        return;
      }
      // realIndex tracks the zero-based column of the current cell; rows may omit empty cells, so
      // a cell carrying an explicit index moves realIndex to that index minus one.
      int realIndex = 0;

      // Example: a cell with no index, then one with index 4: the first is column 0, the second
      // jumps to column 3, and the loop stops once realIndex passes colEnd.
      for (int i = 0; i <= cells.size() && realIndex <= colEnd; realIndex++, i++)
      {
        final Cell cell = cells.get(i);
        final BigInteger index = cell.getIndex();
        if (index != null)
        {
          realIndex = index.intValue() - 1;
        }
        
        if (realIndex >= colStart && realIndex <= colEnd)
        {
          values.add(processCellData(cell.getData()));
        }
      }
    } catch (NullPointerException | IndexOutOfBoundsException e)
    {
      // Running past the row's last cell or meeting a null cell ends here; the exception is logged
      // at FINE and the values gathered so far are kept.
      final String message = "Exception getting the data of the row index '" + row + ". ";
      LOGGER.log(Level.FINE,
                 message,
                 e);
    }
  }
  
  // ===========================================================================

  @SuppressWarnings("boxing")
  boolean containsValidationCell(final int column)
  {
    // Column keys are zero-based, as stored by processDataValidation.
    return theValidationDataMap.containsKey(column);
  }

  // ===========================================================================

  @SuppressWarnings("boxing")
  List<String> getValidationValues(final int column)
  {
    // Gives null for a column with no validation list.
    return theValidationDataMap.get(column);
  }
  
  // ===========================================================================

  /**
   * Add an {@link IDeviceInstanceListener} to this iSpecs
   * 
   * @param l the {@link IDeviceInstanceListener} to add.
   */
  public void addDeviceInstanceListener(final IDeviceInstanceListener l)
  {
    // Adding a listener already registered, by equals, does nothing.
    if (deviceInstanceListeners.contains(l))
    {
      return;
    }
    
    deviceInstanceListeners.add(l);
  }

  // ===========================================================================
  
  /**
   * Removes an {@link IDeviceInstanceListener} from this iSpecs
   * 
   * @param l the {@link IDeviceInstanceListener} to remove.
   */
  public void removeDeviceInstanceListener(final IDeviceInstanceListener l)
  {
    if (deviceInstanceListeners.contains(l))
    {
      deviceInstanceListeners.remove(l);
    }
  }

}
