package research.ch.cern.unicos.utilities.specs;

import static research.ch.cern.unicos.utilities.specs.SpecConstants.STRING_ID;

import com.microsoft.schemas.office.spreadsheet.Cell;
import com.microsoft.schemas.office.spreadsheet.Data;
import com.microsoft.schemas.office.spreadsheet.Row;
import com.microsoft.schemas.office.spreadsheet.Worksheet;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.utilities.ISpecChange;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

/**
 * Manages the Project Documentation tab of the UNICOS SPECIFICATION File.
 * 
 */
public class ProjectDocumentation
  extends ExcelWorksheet
  implements ISpecDocumentation
{
  /**
   * Attribute that holds the project name.
   */
  private String projectName;
  /**
   * Attribute that holds the application name.
   */
  private String applicationName;
  /**
   * Attribute that holds the project description.
   */
  private String projectDescription;
  /**
   * Attribute that holds the project owner.
   */
  private String projectOwner;
  /**
   * Attribute that holds the Spec FAQ Link.
   */
  private String specFaqLink;
  /**
   * Attribute that holds the Object Description Link.
   */
  private String objectDescriptionsLink;
  /**
   * List containing all the spec changes.
   */
  private final List<ISpecChange> specChanges = new ArrayList<>();
  /**
   * Constant that has the index of where the date is located.
   */
  private static final int DATE_ROW_INDEX = 0;
  /**
   * Constant that has the index of where the user is located.
   */
  private static final int USER_ROW_INDEX = 1;
  /**
   * Constant that has the index of where the comments are located.
   */
  private static final int COMMENTS_ROW_INDEX = 2;
  /**
   * Constant that has the index of where the version is located.
   */
  private static final int VERSION_ROW_INDEX = 3;
  /**
   * Constant that has the index of where the link is located.
   */
  private static final int LINK_ROW_INDEX = 4;
  /**
   * Logger used to log the errors.
   */
  private static final Logger LOGGER = Logger.getLogger(ProjectDocumentation.class.getName());
  
  /**
   * Constructor, it sets the current worksheet.
   * 
   * @param worksheet the current worksheet
   */
  public ProjectDocumentation(Worksheet worksheet)
  {
    this.currentWorksheet = worksheet;
    currentTable = currentWorksheet.getTable();
    getProjectDocumentationData();
    getChanges();
  }
  
  /** Function that gets the Excel project documentation data. */
  private void getProjectDocumentationData()
  {
    List<Row> rows = currentTable.getRow();
    
    for (Row row : rows)
    {
      try
      {
        String cellData = processCellData(row.getCell().get(0).getData());
        
        if (cellData.startsWith("Project Name"))
        {
          projectName = processCellData(row.getCell().get(1).getData());
        }
        else if (cellData.startsWith("Application Name"))
        {
          applicationName = processCellData(row.getCell().get(1).getData());
        }
        else if (cellData.startsWith("Project Description"))
        {
          projectDescription = processCellData(row.getCell().get(1).getData());
        }
        else if (cellData.startsWith("Project Owner"))
        {
          projectOwner = processCellData(row.getCell().get(1).getData());
        }
        else if (cellData.startsWith("Spec FAQ link"))
        {
          // Links are taken from the cell's hyperlink target, not from its displayed text.
          specFaqLink = row.getCell().get(1).getHRef();
        }
        else if (cellData.startsWith("Object Descriptions link"))
        {
          objectDescriptionsLink = row.getCell().get(1).getHRef();
          // This is the last documentation field, so scanning stops here and later rows, such as
          // spec change rows, are never matched against the labels.
          break;
        }
      }
      catch (NullPointerException | IndexOutOfBoundsException e)
      {
        /*
         * Sometimes the row doesn't have all the columns, then is just ignored.
         */
        LOGGER.log(Level.FINE, "Exception getting the specs project documentation data. ", e);
      }
    }
  }
  
  /** Function that gets each changes in the spec. */
  private void getChanges()
  {
    List<Row> rows = currentTable.getRow();
    int index;
    for (index = 0; index < rows.size(); index++)
    {
      try
      {
        Row row = rows.get(index);
        
        String cellData = processCellData(row.getCell().get(0).getData());
        
        if (cellData.startsWith("Spec Changes"))
        {
          // Skips the "Spec Changes" title row and the column header row below it, so reading
          // starts at the first data row. A title in either of the last two rows leaves index at
          // or past the end, and nothing is read.
          index = index + 2;
          break;
        }
      }
      catch (NullPointerException | IndexOutOfBoundsException e)
      {
        /*
         * Sometimes the row doesn't have all the columns, then is just ignored.
         */
        LOGGER.log(Level.FINE, "Exception getting the spec changes: ", e);
      }
      
    }
    
    // Reached both when no "Spec Changes" title exists (the loop runs to the end) and when the
    // title has no data rows after it.
    if (index >= rows.size())
    {
      return;
    }
    
    for (; index < rows.size(); index++)
    {
      try
      {
        addSpecChange(rows.get(index).getCell());
      }
      catch (NullPointerException | IndexOutOfBoundsException e)
      {
        LOGGER.log(Level.FINE, "Exception adding a spec change. ", e);
      }
    }
    
  }
  
  /**
   * Function that adds a spec change to the specChanges list.
   * 
   * @param cells the list of cells where the data is located
   */
  private void addSpecChange(List<Cell> cells)
  {
    SpecChange change = new SpecChange();
    
    try
    {
      int cellIndex = -1;
      for (Cell cell : cells)
      {
        // A cell's Index is 1-based and is present only when preceding columns were skipped; cells
        // without it sit right after the previous one. Example: cells with no Index, no Index,
        // then Index 5 map to columns 0, 1 and 4.
        cellIndex = (cell.getIndex() != null) ? (cell.getIndex().intValue() - 1) : (cellIndex + 1);
        
        getSpecChangeData(change, cell, cellIndex);
      }
    }
    catch (NullPointerException | IndexOutOfBoundsException e)
    {
      /*
       * Sometimes the row doesn't have all the columns, then is
       * just ignored.
       */
      LOGGER.log(Level.FINE, "Exception getting the spec changes. ", e);
    }
    
    // Rows with none of the five fields set, such as blank rows left at the bottom, are not kept
    // as changes.
    if (!change.hasData())
    {
      return;
    }
    
    specChanges.add(change);
  }
  
  /**
   * Function that gets a spec change data.
   * 
   * @param change the change that will be saved
   * @param cell the cell that has the data
   * @param cellIndex the index of the cell
   */
  private void getSpecChangeData(SpecChange change, Cell cell,
                                 int cellIndex)
  {
    switch (cellIndex)
    {
      case DATE_ROW_INDEX:
        // Columns 0 to 4 hold date, user, comments, version and link in that order; any further
        // columns are ignored.
        String date = processCellData(cell.getData());
        change.setDate(date);
        break;
      case USER_ROW_INDEX:
        String user = processCellData(cell.getData());
        change.setUser(user);
        break;
      case COMMENTS_ROW_INDEX:
        String comments = processCellData(cell.getData());
        change.setComments(comments);
        break;
      case VERSION_ROW_INDEX:
        String version = processCellData(cell.getData());
        change.setVersion(version);
        break;
      case LINK_ROW_INDEX:
        String ticket = processCellData(cell.getData());
        // The link column keeps both its displayed text and its hyperlink target.
        String link = cell.getHRef();
        
        change.setHtmlLink(ticket, link);
        break;
      default:
        break;
    }
  }
  
  @Override
  public void addSpecChange(ISpecChange change)
  {
    specChanges.add(change);
  }
  
  @Override
  public String getFaqLink()
  {
    return specFaqLink;
  }
  
  @Override
  public String getObjectDescriptionsLink()
  {
    return objectDescriptionsLink;
  }
  
  @Override
  public String getProjectDescription()
  {
    return projectDescription;
  }
  
  @Override
  public String getProjectName()
  {
    return projectName;
  }
  
  @Override
  public String getApplicationName()
  {
    return applicationName;
  }
  
  @Override
  public String getProjectOwner()
  {
    return projectOwner;
  }
  
  @Override
  public List<ISpecChange> getSpecChanges()
  {
    // Returns the live list, so callers' additions and removals are written by save().
    return specChanges;
  }
  
  @Override
  public ISpecChange newSpecChange()
  {
    // The change is added before it is returned, so values the caller sets on it are included in
    // the next save().
    ISpecChange change = new SpecChange();
    specChanges.add(change);
    return change;
  }
  
  @Override
  public void setProjectDescription(String desc)
  {
    projectDescription = desc;
  }
  
  @Override
  public void setProjectName(String name)
  {
    projectName = name;
  }
  
  @Override
  public void setApplicationName(String name)
  {
    applicationName = name;
  }
  
  @Override
  public void setProjectOwner(String owner)
  {
    projectOwner = owner;
  }
  
  @Override
  public void save()
  {
    
    // Rows are removed and appended below, so a stored expanded row count would no longer match
    // the row list; it is cleared instead.
    currentWorksheet.getTable().setExpandedRowCount(null);
    // The returned row index is where the search for the "Spec Changes" title starts. This is the
    // "Object Descriptions link" row, or the last row if that label is absent.
    int index = saveDocumentationData();
    
    saveChanges(index);
  }
  
  /**
   * Function that sets the documentation data to the Excel file.
   * 
   * @return the index of the last row
   */
  private int saveDocumentationData()
  {
    int index;
    List<Row> rows = currentWorksheet.getTable().getRow();
    index = -1;
    for (Row row : rows)
    {
      index++;
      try
      {
        String cellId = processCellData(row.getCell().get(0).getData());
        
        if (cellId.startsWith("Project Name"))
        {
          setDocumentationData(row, getProjectName());
        }
        else if (cellId.startsWith("Application Name"))
        {
          setDocumentationData(row, getApplicationName());
        }
        else if (cellId.startsWith("Project Description"))
        {
          setDocumentationData(row, getProjectDescription());
        }
        else if (cellId.startsWith("Project Owner"))
        {
          setDocumentationData(row, getProjectOwner());
        }
        else if (cellId.startsWith("Spec FAQ link"))
        {
          setDocumentationData(row, getFaqLink());
        }
        else if (cellId.startsWith("Object Descriptions link"))
        {
          setDocumentationData(row, getObjectDescriptionsLink());
          // Mirrors the read loop: stopping here keeps index on this row so saveChanges starts its
          // search after the documentation block.
          break;
        }
      }
      catch (NullPointerException e)
      {
        /*
         * Sometimes the row doesn't have all the columns, then is just ignored.
         */
        LOGGER.log(Level.FINE, "Exception saving the spec's documentation data. ", e);
      }
    }
    return index;
  }
  
  /**
   * Function that adds the project documentation data of the spec.
   * 
   * @param row the row in which is saved
   * @param data the data
   */
  private void setDocumentationData(Row row, String data)
  {
    try
    {
      // The existing value is replaced, not appended. A missing Data element raises the
      // NullPointerException handled below.
      List<Object> content = row.getCell().get(1).getData().getContent();
      content.clear();
      content.add(data);
    }
    catch (NullPointerException | IndexOutOfBoundsException e)
    {
      LOGGER.log(Level.FINE, "Exception saving the spec's documentation data. ", e);
      List<Cell> cells = row.getCell();
      
      Cell cell;
      
      // A new cell is created only when the row has fewer than two cells; otherwise the second
      // cell receives new Data of string type.
      if (cells.size() < 2)
      {
        cell = new Cell();
        cells.add(cell);
      }
      else
      {
        cell = cells.get(1);
      }
      
      Data cellData = cell.getData();
      
      if (cellData == null)
      {
        cellData = new Data();
        cellData.setType(STRING_ID);
        cell.setData(cellData);
      }
      
      cellData.getContent().add(data);
      cell.setData(cellData);
    }
  }
  
  /**
   * Function that writes the spec changes to the Excel file.
   * 
   * @param index the index from which the changes will be put
   */
  private void saveChanges(int index)
  {
    List<Row> rows = currentWorksheet.getTable().getRow();
    int i = index;
    
    // Find the starting index
    for (; i < rows.size(); i++)
    {
      try
      {
        String cellId = processCellData(rows.get(i).getCell().get(0).getData());
        
        if (cellId != null && cellId.startsWith("Spec Changes"))
        {
          i++;
          break;
        }
      }
      catch (NullPointerException | IndexOutOfBoundsException e)
      {
        /*
         * Sometimes the row doesn't have all the columns, then is
         * just ignored.
         */
        LOGGER.log(Level.FINE, "Exception saving the spec changes. ", e);
      }
    }
    
    if (i >= rows.size())
    {
      return;
    }
    
    // New change rows copy the header row's style; it stays empty if the header row has no first
    // cell.
    String styleId = "";
    try
    {
      styleId = rows.get(i).getCell().get(0).getStyleID();
    }
    catch (NullPointerException e)
    {
      LOGGER.log(Level.FINE, "Exception getting the cell style ID. ", e);
    }
    // Everything after the header row is deleted and rebuilt from specChanges, so changes edited
    // in memory replace the sheet contents entirely.
    i++;
    
    while (i < rows.size())
    {
      rows.remove(i);
    }
    
    List<ISpecChange> changes = getSpecChanges();
    for (ISpecChange change : changes)
    {
      Row row = new Row();
      // Zero turns off automatic height fitting for the new rows.
      row.setAutoFitHeight(BigInteger.ZERO);
      
      Cell cell = createCell(styleId, STRING_ID, change.getDate());
      row.getCell().add(cell);
      
      cell = createCell(styleId, STRING_ID, change.getUser());
      row.getCell().add(cell);
      
      cell = createCell(styleId, STRING_ID, change.getComments());
      row.getCell().add(cell);
      
      cell = createCell(styleId, STRING_ID, change.getVersion());
      row.getCell().add(cell);
      
      cell = createCell(styleId, STRING_ID, change.getHtmlLabel(), change.getHtmlLink());
      row.getCell().add(cell);
      
      rows.add(row);
    }
    
  }
  
  @Override
  public String getSpecsVersion()
  {
    String version = "";
    
    List<ISpecChange> changes = getSpecChanges();
    
    if (!changes.isEmpty())
    {
      // The last change in the list is taken as the current version; with no changes the result is
      // an empty string.
      ISpecChange specChange = changes.get(changes.size() - 1);
      version = specChange.getVersion();
    }
    
    return version;
  }
  
}
