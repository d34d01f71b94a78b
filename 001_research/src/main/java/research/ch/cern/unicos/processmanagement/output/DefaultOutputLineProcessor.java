/*
 * Drains a process's output stream on its own thread. run() polls the stream and decodes it with
 * the IBM850 code page. Each line goes into a shared buffer and is logged at the configured level
 * unless silent mode is set. setInputStream must be called before run(). getOutputString and
 * cleanOutputString then read or reset the buffer.
 */
package research.ch.cern.unicos.processmanagement.output;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Process the output of the process line by line.
 */
@Service
@Scope("prototype")
public class DefaultOutputLineProcessor implements IOutputLineProcessor
{
  private InputStream is;
  private BufferedReader reader;
  private static final int SLEEP_MS = 500;
  protected boolean silentMode;
  private static final int BUFFER_SIZE = 1024;
  /**
   * Holds each non-null line followed by CRLF, the platform line separator, which is not always
   * \r\n. The 1024 is only the starting capacity; the buffer grows as needed.
   */
  protected StringBuilder sb = new StringBuilder(BUFFER_SIZE);
  protected static final String CRLF =
          System.getProperty( "line.separator" );

  // Log level to be used
  private Level logLevel = Level.INFO;

  private static final UABLogger UABLOGGER = UABLogger.getLogger();
  private static final Logger LOGGER = Logger.getLogger( DefaultOutputLineProcessor.class.getName() );

  @Override
  public void setInputStream( InputStream is )
  {
    this.is = is;
  }

  @Override
  public void close() throws IOException
  {
    if ( this.reader != null )
      this.reader.close();
  }

  @Override
  public void run()
  {
    // The reader is created here rather than in setInputStream, so close() does nothing if run()
    // never started.
    this.reader = new BufferedReader( new InputStreamReader( this.is,
            Charset.forName( "IBM850" ) ) );

    String line = null;

    try
    {
      while ( true )
      {
        // ready() keeps readLine from waiting on an empty buffer. When no bytes are ready, the
        // loop sleeps 500 ms and checks again.
        if ( this.reader.ready() )
        {
          line = reader.readLine();
          processLine( line );

          // processLine ignores null, so passing the end-of-stream marker to it is harmless before
          // the loop exits.
          if ( line == null )
          {
            break;
          }
          continue;
        }

        Thread.sleep( SLEEP_MS );
      }
    }
    catch ( InterruptedException | IOException e )
    {
      // An interrupt or read error ends the loop. Lines read so far stay in sb.
      LOGGER.log( Level.FINE, "Exception running the OutputLineProcessor.", e );
    }
  }

  public void setLogLevel( Level level )
  {
    this.logLevel = level;
  }

  protected void processLine( String line )
  {
    if ( line == null )
    {
      return;
    }

    this.sb.append( line ).append( CRLF );

    log( this.logLevel, line );
  }

  @Override
  public void setSilentMode( boolean value )
  {
    this.silentMode = value;
  }

  protected void log( Level level, String message )
  {
    // Silent mode only suppresses logging; processLine still buffers the text.
    if ( this.silentMode )
    {
      return;
    }

    UABLOGGER.log( level, message );
  }

  @Override
  public String getOutputString()
  {
    return this.sb.toString();
  }

  @Override
  public void cleanOutputString()
  {
    this.sb.delete( 0, this.sb.length() );
  }
}
