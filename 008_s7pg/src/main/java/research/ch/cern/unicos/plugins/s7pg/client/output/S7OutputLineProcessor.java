package research.ch.cern.unicos.plugins.s7pg.client.output;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;

/**
 * Processes the output of one execution of the Step-7 client. It keeps the result line of the execution ("Result: ...")
 * and, unless the header has to be printed, does not log the header: the lines before the first empty line.
 */
@Service
public class S7OutputLineProcessor
    extends DefaultOutputLineProcessor
{
  private static final String RESULT_PREFIX = "Result:";

  /**
   * Defaults to true, so the header is logged like any other line until setPrintHeader(false) is
   * called.
   */
  private volatile boolean printHeader = true;

  private volatile boolean inHeader;

  private volatile String resultLine = "";

  /**
   * Each execution of the client runs this processor again, so the header and the result line are reset here.
   */
  @Override
  public void run()
  {
    inHeader = true;
    resultLine = "";
    super.run();
  }

  public void setPrintHeader(boolean printHeader)
  {
    this.printHeader = printHeader;
  }

  /**
   * @return the last result line of the current execution, or an empty string if the client printed none
   */
  public String getResultLine()
  {
    return resultLine;
  }

  @Override
  protected void processLine(String line)
  {
    // Null lines are dropped before any state changes.
    if (line == null) {
      return;
    }

    // Checked on every line, header included, so a later result line replaces an earlier one.
    if (line.trim().startsWith(RESULT_PREFIX)) {
      resultLine = line;
    }

    if (inHeader) {
      // The empty line that ends the header is itself treated as header, so with printHeader false
      // it is not logged either.
      if (line.trim().isEmpty()) {
        inHeader = false;
      }
      if (!printHeader) {
        // The header is still kept in the output string, it is only not logged
        this.sb.append(line).append(CRLF);
        return;
      }
    }

    super.processLine(line);
  }
}
