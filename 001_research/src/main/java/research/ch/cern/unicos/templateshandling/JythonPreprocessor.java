package research.ch.cern.unicos.templateshandling;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;

/**
 * Jython preprocessor, allows to handle properly extended character strings in Jython files, by transforming the 
 * ones that contain "$" inside the string in calls to subsequently expand them.
 * 
 */
public class JythonPreprocessor {
  
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");
  
  private static final Logger LOGGER = Logger.getLogger(JythonPreprocessor.class.getName());

  // states of the automaton, see handleState*() functions for details
  private static final int STATE_INITIAL = 1;
  private static final int STATE_FIRST_QUOTE_OPENED = 2;
  private static final int STATE_ESCAPING_CHAR_IN_QUOTED_STRING = 3;
  private static final int STATE_INSIDE_QUOTED_STRING = 4;
  private static final int STATE_SECOND_QUOTE_OPENED = 5;
  private static final int STATE_THIRD_QUOTE_OPENED = 6;
  private static final int STATE_ESCAPING_CHAR_IN_TRIPLE_QUOTED_STRING = 7;
  private static final int STATE_THIRD_QUOTE_CLOSED = 8;
  private static final int STATE_SECOND_QUOTE_CLOSED = 9;
  private static final int STATE_IN_COMMENT = 10;

  // states of the sub-automaton (dollar string)
  private static final int STATE_DOLLAR_PREPROCESSING_INITIAL = 11;
  private static final int STATE_INSIDE_DOLLAR_STRING = 12;

  // structure collecting data from one quoted string
  protected class QuotedString {

    StringBuilder string;
    char quote;
    int numQuotes;
    boolean leftQuote;
    boolean rightQuote;

    public QuotedString() {
      this.string = new StringBuilder();
      this.quote = '\0';
      this.numQuotes = 0;
      this.leftQuote = true;
      this.rightQuote = true;
    }

    public void append(char c) {
      this.string.append(c);
    }

    public String getQuotes() {
      StringBuilder temp = new StringBuilder(this.numQuotes);

      for (int i = 0; i < this.numQuotes; i++) {
        temp.append(this.quote);
      }

      return temp.toString();
    }

    /**
     * Puts the quotes back around the collected content. Either side can be omitted when the
     * content starts or ends with a '$' expression.
     */
    public String formString() {
      StringBuilder temp = new StringBuilder();
      int length = this.string.length();

      if (this.leftQuote) {
        for (int i = 0; i < this.numQuotes; i++) {
          temp.append(this.quote);
        }
      }

      temp.append(this.string.subSequence(0, length));

      if (this.rightQuote) {
        for (int i = 0; i < this.numQuotes; i++) {
          temp.append(this.quote);
        }
      }

      return temp.toString();
    }

  }

  // data type to collect the state of the scanning automaton
  protected class State {

    private static final String STATE_KEY = "state";
    private static final String QUOTE_KEY = "quote";

    private Map<String, Object> internalState;

    State() {
      this.internalState = new HashMap<>();
      this.internalState.put(STATE_KEY, STATE_INITIAL);
      this.internalState.put(QUOTE_KEY, "");
    }

    void setCurrentState(int state) {
      this.internalState.put(STATE_KEY, state);
    }

    int getCurrentState() {
      return (Integer)this.internalState.get(STATE_KEY);
    }

    void setQuote(char quote) {
      this.internalState.put(QUOTE_KEY, quote);
    }

    /**
     * The quote is stored as a Character. It must have been set through setQuote before this call,
     * since the constructor stores an empty String under the same key.
     */
    char getQuote() {
      return (Character)this.internalState.get(QUOTE_KEY);
    }

  }

  /**
   * Main method of preprocessing Jython string
   * @param source The Jython script as String.
   * @return a StringBuilder that contains the modified script, null in case of error
   */
  public StringBuilder preprocessJythonString(final String source) {
    // Returns null on any error, which preprocessBuffer has already logged. Callers must check for
    // null before using the result.
    return preprocessBuffer(new BufferedReader(new StringReader(source)));
  }

  // ========================= Automaton states handling functions ===========================
  // Each of those function is called while in the corresponding state under C++-like switch()

  protected void handleStateInitial(State state, char c, QuotedString string, StringBuilder buffer) {
    if ('"' == c || '\'' == c) {
      state.setQuote(c);
      // Clears any leftover content before collecting a new literal. The quote char is stored
      // here, before any state reads it back through getQuote.
      string.string.setLength(0);
      state.setCurrentState(STATE_FIRST_QUOTE_OPENED);

    } else if ('#' == c) {
      state.setCurrentState(STATE_IN_COMMENT);
      buffer.append(c);

    } else {
      buffer.append(c);
    }
  }

  protected void handleStateFirstQuoteOpened(State state, char c, QuotedString string) {
    // A backslash and the character after it are both copied raw. This way an escaped quote never
    // ends the literal.
    if ('\\' == c) {
      state.setCurrentState(STATE_ESCAPING_CHAR_IN_QUOTED_STRING);

    } else if (state.getQuote() == c) {
      state.setCurrentState(STATE_SECOND_QUOTE_OPENED);
      // The second quote char is held back, because it may belong to an empty string or to the
      // opening of a triple quote.
      return; // not adding the quote to the string for now

    } else {
      state.setCurrentState(STATE_INSIDE_QUOTED_STRING);
    }

    string.append(c);
  }

  protected void handleStateEscapingCharInQuotedString(State state, char c, QuotedString string) {
    state.setCurrentState(STATE_INSIDE_QUOTED_STRING);
    string.append(c);
  }

  protected void handleStateInsideQuotedString(State state, char c, QuotedString string, StringBuilder buffer)
      throws MismatchDollarSignException {

    if ('\\' == c) {
      state.setCurrentState(STATE_ESCAPING_CHAR_IN_QUOTED_STRING);

    } else if (state.getQuote() == c) {
      state.setCurrentState(STATE_INITIAL);
      string.numQuotes = 1;
      string.quote = state.getQuote();
      string.leftQuote = true;
      string.rightQuote = true;

      // Every single-quoted literal goes through dollar expansion. Strings without '$' come out
      // unchanged apart from being requoted with the same quote char.
      if (!dollarPreprocessString(string)) {
        throw new MismatchDollarSignException("Exception in dollarPreprocessString!");
      }

      buffer.append(string.formString());
      // The collector is shared across all literals of one run, so it must be emptied after each
      // one is flushed.
      string.string.setLength(0);
      return; // we closed quoted string so we can return already here, not adding the quote
    }

    string.append(c); // adding the char if we got here
  }

  protected void handleStateSecondQuoteOpened(State state, char c, StringBuilder buffer) {
    char quote = state.getQuote();

    // A second quote char right after the opening one either starts a triple-quoted string or ends
    // an empty one. Which of the two it is can only be decided by this next character.
    if (quote == c) { // open three quotes
      state.setCurrentState(STATE_THIRD_QUOTE_OPENED);

    } else { // got new string constant without anything in it
      // A '#' right after an empty string starts a comment, so quotes inside that comment are not
      // scanned.
      if ('#' == c) {
        state.setCurrentState(STATE_IN_COMMENT);
      } else {
        state.setCurrentState(STATE_INITIAL);
      }

      //the special case is two quotes closing the string

      buffer.append("" + quote + quote + c);
    }
  }

  protected void handleStateThirdQuoteOpened(State state, char c, QuotedString string) {
    if ('\\' == c) {
      state.setCurrentState(STATE_ESCAPING_CHAR_IN_TRIPLE_QUOTED_STRING);

    } else if (state.getQuote() == c) {
      state.setCurrentState(STATE_THIRD_QUOTE_CLOSED);
      return; // not adding the quote

    }

    string.append(c);
  }

  protected void handleStateEscapingCharInTripleQuotedString(State state, char c, QuotedString string) {
    state.setCurrentState(STATE_THIRD_QUOTE_OPENED);
    string.append(c);
  }

  protected void handleStateThirdQuoteClosed(State state, char c, QuotedString string) {
    char quote = state.getQuote();
    if (quote == c) { // we closed all quotes
      state.setCurrentState(STATE_SECOND_QUOTE_CLOSED);
      return;

    } else {
      if ('\\' == c) {
        state.setCurrentState(STATE_ESCAPING_CHAR_IN_TRIPLE_QUOTED_STRING);
      } else {
        state.setCurrentState(STATE_THIRD_QUOTE_OPENED);
      }

      // A single quote char inside a triple-quoted string, followed by a non-quote, is written
      // back escaped. This keeps it from closing the literal once the text is split around '$'
      // expressions and requoted.
      string.append('\\');
      string.append(quote);
      string.append(c);
    }
  }

  protected void handleStateSecondQuoteClosed(State state, char c, QuotedString string, StringBuilder buffer)
      throws MismatchDollarSignException {

    char quote = state.getQuote();
    // The third consecutive quote char closes a triple-quoted string. numQuotes is 3, so
    // formString re-emits three quotes on each kept side.
    if (quote == c) { // we got string with 3 quotes, closed
      state.setCurrentState(STATE_INITIAL);
      string.numQuotes = 3;
      string.quote = quote;
      string.leftQuote = true;
      string.rightQuote = true;

      if (!dollarPreprocessString(string)) {
        throw new MismatchDollarSignException("Exception in dollarPreprocessString!");
      }

      buffer.append(string.formString());

      string.string.setLength(0);
      return;

    } else {
      // we got two quotes in the string and then nothing, the quotes are basically in the string
      if ('\\' == c) {
        state.setCurrentState(STATE_ESCAPING_CHAR_IN_TRIPLE_QUOTED_STRING);
      } else {
        state.setCurrentState(STATE_THIRD_QUOTE_OPENED);
      }

      // Restore the two escaped quotes that were inside the string
      string.append('\\');
      string.append(quote);
      string.append('\\');
      string.append(quote);

      string.append(c);
    }
  }

  protected void handleStateInComment(State state, char c, StringBuilder buffer) {
    // Everything up to and including the newline is copied verbatim. Quote chars in a comment are
    // never treated as string delimiters.
    if ('\n' == c) { // back out of the comment
      state.setCurrentState(STATE_INITIAL);
    }
    buffer.append(c);
  }

  /**
   * Process next character from the Jython file
   * @param state  - the state of the internal FSM
   * @param c      - the character to process
   * @param string - the quoted string being collected
   * @param buffer - the output buffer
   */
  protected void processNextCharacter(State state, char c, QuotedString string, StringBuilder buffer)
      throws MismatchDollarSignException {
    switch (state.getCurrentState()) {
      case STATE_INITIAL:
        handleStateInitial(state, c, string, buffer);
        break;

      case STATE_FIRST_QUOTE_OPENED:
        handleStateFirstQuoteOpened(state, c, string);
        break;

      case STATE_ESCAPING_CHAR_IN_QUOTED_STRING:
        handleStateEscapingCharInQuotedString(state, c, string);
        break;

      case STATE_INSIDE_QUOTED_STRING:
        handleStateInsideQuotedString(state, c, string, buffer);
        break;

      case STATE_SECOND_QUOTE_OPENED:
        handleStateSecondQuoteOpened(state, c, buffer);
        break;

      case STATE_THIRD_QUOTE_OPENED:
        handleStateThirdQuoteOpened(state, c, string);
        break;

      case STATE_ESCAPING_CHAR_IN_TRIPLE_QUOTED_STRING:
        handleStateEscapingCharInTripleQuotedString(state, c, string);
        break;

      case STATE_THIRD_QUOTE_CLOSED:
        handleStateThirdQuoteClosed(state, c, string);
        break;

      case STATE_SECOND_QUOTE_CLOSED:
        handleStateSecondQuoteClosed(state, c, string, buffer);
        break;

      case STATE_IN_COMMENT:
        handleStateInComment(state, c, buffer);
        break;

      default:
        break;
    }
  }

  /**
   * Runs the automaton over all characters of the reader.
   * 
   * @param reader - buffered reader of the input to process
   * @return modified contents of the buffer, null in case of error
   */
  protected StringBuilder preprocessBuffer(BufferedReader reader) {
    // Characters are fed one at a time. Each handler may write directly to the buffer or defer to
    // the QuotedString until the literal is complete.
    StringBuilder buffer = new StringBuilder();
    try {
      State state = new State();
      QuotedString string = new QuotedString();

      int character;
      while ((character = reader.read()) != -1) {
        // An unchecked cast of the int read to char. The value -1 is excluded by the loop
        // condition, so only real UTF-16 units reach the automaton.
        processNextCharacter(state, (char)character, string, buffer);
      }

      // Input ending inside an open literal yields null instead of a partially converted script.
      if (wrongFinalState(state.getCurrentState())) {
        UABLOGGER.log(Level.SEVERE, "Bad jython file format, unbalanced quotes found; ", UserReportGenerator.type.PROGRAM);
        return null;
      }
      reader.close();
    } catch (MismatchDollarSignException ex) {
      String errorMessage = "Bad jython file format, unbalanced quotes found; ";
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, errorMessage, ex);
      return null;

    } catch (FileNotFoundException ex) {
      String errorMessage = "Error while opening template file: " + ex.getMessage();
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, errorMessage, ex);
      return null;

    } catch (IOException e) {
      String errorMessage = "Input output excepion while processing template: " + e.getMessage();
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, errorMessage, e);
      return null;
    }

    return buffer;
  }

  // Checks that there are no opened quote left (by checking the final state of the automaton)
  private boolean wrongFinalState(int state) {
    // Relies on the numeric order of the state constants: 2..4 are the open single-quoted states
    // and 6..8 are the open triple-quoted states. Renumbering the constants changes which final
    // states are reported as unbalanced.
    return ((state >= STATE_FIRST_QUOTE_OPENED && state <= STATE_INSIDE_QUOTED_STRING)
        || (state >= STATE_THIRD_QUOTE_OPENED && state <= STATE_THIRD_QUOTE_CLOSED));
  }

  /**
   * Main method of preprocessing Jython file
   * @param theFilePath The path to the file containing the Jython script
   * @return a modified script as a mutable string {@link StringBuilder}
   */
  public StringBuilder preprocessJythonFile(final String theFilePath) {
    
    // Null and empty paths are rejected here, before any URL or file lookup is attempted.
    if (theFilePath == null || "".equals(theFilePath)) {
      UABLOGGER.log(Level.SEVERE, 
              "Jython Preprocessor: no file is specified to be preprocessed (empty)",
              UserReportGenerator.type.DATA);
      return null;
    }

    URL theUrl = getSourceURL(theFilePath);
    
    if (theUrl == null) {
      return null;
    }
    
    BufferedReader theBufferReader = null;
    try {
      // The stream is read with the platform default charset, because no encoding is given to
      // InputStreamReader.
      InputStreamReader theInputStreamReader = new InputStreamReader(theUrl.openStream());
      theBufferReader = new BufferedReader(theInputStreamReader);
    } catch (IOException e) {
      String errorMessage = "Jython Preprocessor: Failed to preprocess URL resource. IO Exception erased while reading the Url: " 
                                + theUrl.toString();
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.ACCESS);
      LOGGER.log(Level.SEVERE, errorMessage, e);
      return null;
    }

    return preprocessBuffer(theBufferReader);
  }

  private URL getSourceURL(final String theFilePath) {
    URL url = null;
    
    try {
      // The path is first tried as a URL. A malformed URL is expected for plain paths and only
      // logged at FINE level.
      url = new URL(theFilePath);
    } catch (MalformedURLException e) {
      // This is not critical as we just want to check if the URL is correct or not
      LOGGER.log(Level.FINE, "The path specified is not a valid URL: " + theFilePath, e);
    }

    if (url == null) {
      // Falls back to treating the string as a file path when it is not a valid URL.
      url = getSourceURL(new File(theFilePath));
    }

    return url;
  }
  
  private URL getSourceURL(final File file) {
    URL url = null;
    String theFilePath = file.getPath();

    try {
      // Absolute paths are checked directly on the file system. Relative paths are resolved
      // through PathMatchingResourceLoader instead.
      if (file.isAbsolute()) {
        if (!file.exists()) {
          UABLOGGER.log(Level.SEVERE, 
                  "Jython Preprocessor: specified local file is not found: " + theFilePath,
                  UserReportGenerator.type.DATA);
        } else {
          url = file.toURI().toURL();
        }
      } else {
          Resource resource = PathMatchingResourceLoader.loadResource(theFilePath);
          if (!resource.exists()) {
            UABLOGGER.log(Level.SEVERE, 
                    "Jython Preprocessor: specified local file is not found: " + theFilePath,
                    UserReportGenerator.type.DATA);
          } else {
            url = resource.getURL();
          }
      }
    } catch (NullPointerException npe) {
      String errorMessage = 
          "No file is specified to be preprocessed";
      UABLOGGER.log(Level.SEVERE,
              errorMessage,
              UserReportGenerator.type.DATA);
      LOGGER.log(Level.SEVERE, errorMessage, npe);
    } catch (MalformedURLException mue) {
      String errorMessage = "Failed to convert to URL: " + file.getAbsolutePath();
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.DATA);
      LOGGER.log(Level.SEVERE, errorMessage, mue);
    } catch (IOException ioe) {
      String errorMessage = "IOException trying to get the URL of the file: " + file.getAbsolutePath();
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.DATA);
      LOGGER.log(Level.SEVERE, errorMessage, ioe);
    }
      
    // Null whenever the file is not found or cannot be converted. Each of these cases is logged
    // here, so the caller only needs to return null.
    return url;
  }

  // Second part: processing of the strings that contain $characters inside
  protected boolean dollarPreprocessString(QuotedString string) {
    // A second automaton applied to the string contents from one quote to the next one
    State state = new State();
    state.setCurrentState(STATE_DOLLAR_PREPROCESSING_INITIAL);

    char c;
    int length = string.string.length();
    StringBuilder buffer = new StringBuilder();

    for (int i = 0; i < length; i++) {
      c = string.string.charAt(i);
      switch (state.getCurrentState()) {
        case STATE_DOLLAR_PREPROCESSING_INITIAL:
          handleStateDollarPreprocessingInitial(state, c, string, buffer, i);
          break;

        case STATE_INSIDE_DOLLAR_STRING:
          handleStateInsideDollarString(state, c, string, buffer, i);
          break;

        default:
          break;
      }
    }

    // An odd number of '$' leaves the sub-automaton inside a dollar string. The string is then
    // rejected, and the caller turns this into MismatchDollarSignException.
    if (state.getCurrentState() == STATE_INSIDE_DOLLAR_STRING) {
      UABLOGGER.log(Level.SEVERE, 
              "Mismatching dollar signs in: " + string.string.toString(), 
              UserReportGenerator.type.PROGRAM);
      return false;
    }

    // Replaces the contents only on success, so a rejected string keeps its original text for the
    // log message above.
    string.string = buffer;

    return true;
  }

  /**
   * A '$' at index 0 drops the left quote entirely. For example, with quote '"', the content $x$cd
   * becomes unicode(x, "iso-8859-1") +"cd" rather than starting with an empty "" literal.
   */
  private void handleStateDollarPreprocessingInitial(State state, char c, QuotedString string, StringBuilder buffer, int i) {
    if ('$' == c) {
      state.setCurrentState(STATE_INSIDE_DOLLAR_STRING);
      if (i == 0) {
        string.leftQuote = false;
        buffer.append("unicode(");

      } else {
        // Closes the literal collected so far and starts a concatenation. For example, ab$x$cd
        // with quote '"' becomes "ab"+ unicode(x, "iso-8859-1") +"cd", so the text between dollars
        // is emitted as a bare expression.
        buffer.append(string.getQuotes() + "+ unicode(");
      }
    } else {
      buffer.append(c);
    }
  }

  private void handleStateInsideDollarString(State state, char c, QuotedString string, StringBuilder buffer, int i) {
    if ('$' == c) {
      state.setCurrentState(STATE_DOLLAR_PREPROCESSING_INITIAL);
      int length = string.string.length();

      // A closing '$' at the last index drops the right quote, so no empty trailing literal is
      // produced. The quote count comes from numQuotes, so triple-quoted strings reopen with three
      // quotes.
      if (i == length - 1) {
        string.rightQuote = false;
        buffer.append(", \"iso-8859-1\")");

      } else {
        buffer.append(", \"iso-8859-1\") +" + string.getQuotes());
      }

    } else {
      buffer.append(c);
    }
  }

  class MismatchDollarSignException extends Exception {

    private static final long serialVersionUID = 8351227109294336001L;

    MismatchDollarSignException(String message) {
      super(message);
    }
  }

}
