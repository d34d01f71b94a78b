/*
 * Extracts the program names listed after "List of available programs:" and a blank line, up to
 * the next blank line, and keeps them for getResult.
 */
package research.ch.cern.unicos.plugins.s7pg.client.output;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * Parser that extracts the list of available programs from the client output.
 */
@Service
public class S7ProgramListParser
    implements IPlcOutputParser
{

  private static final String CRLF = System.lineSeparator();
  /**
   * Uses the platform line separator, so the client output must use the same separator for the
   * header to match.
   */
  private static final String AVAILABLE_PROGRAMS_STRING = "List of available programs:" + CRLF + CRLF;
  private String[] programs;

  @Override
  public void parse(String output)
  {
    int start = output.indexOf(AVAILABLE_PROGRAMS_STRING);

    if (start < 0) {
      programs = new String[0];
      return;
    }

    int end = output.indexOf((CRLF + CRLF), start + AVAILABLE_PROGRAMS_STRING.length());

    if (end < 0) {
      programs = new String[0];
      return;
    }

    // Output "…programs:\n\nA\nB\n\n" on a "\n" platform yields ["A", "B"].
    programs = output.substring(start + AVAILABLE_PROGRAMS_STRING.length(), end).split(CRLF);
  }

  @Override
  public String[] getResult()
  {
    if (programs == null) {
      return new String[0];
    }

    return programs.clone();
  }

}
