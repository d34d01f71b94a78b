package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

public class WriteOutputFile
{
   /**
    * This class shouldn't be used to create objects
    */
   private WriteOutputFile()
   {
   }

   private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");
   private static final Logger LOGGER = Logger.getLogger(WriteOutputFile.class.getName());
   
   /**
    * This method dumps the content of the String instance <theString> into the file at <thePath>.<br>
    * It uses by default a UTF-8 encoding.
    *  
    * @param thePath
    * @param theString
    * @return the number of lines written in the file
    */
	public static int WriteFile(String thePath, String theString)
	{	   
		return WriteFile(thePath, theString, "UTF8");
	}
	
   /**
    * This method dumps the content of the String instance <theString> into the file at <thePath>, using theEncoding.
    * 
    * @param thePath
    * @param theString
    * @param theEncoding
    * 
    * @return the number of lines written in the file
    */
	public static int WriteFile(String thePath, String theString, String theEncoding)
	{
		File output_file = new File(thePath);
		
		// A relative path makes this return 0 without writing, the same value an empty string
		// would give, so callers cannot tell the two apart.
		if (!checkOutputFilePath(output_file))
      {
         return 0;
      }
		
		int lineNumber = 0;
		
		try (FileOutputStream fos = new FileOutputStream(output_file);
		      Writer dos = new OutputStreamWriter(fos, theEncoding);
		      FileReader fread = new FileReader(output_file);
		      LineNumberReader ln = new LineNumberReader(fread);)
		{
		   dos.write(theString);
         // The writer must be closed before counting so the written text is flushed to disk and
         // the reader sees all of it. The try block closes it again at the end, and closing twice
         // has no effect.
         dos.close();
		   // Counts lines by reading the file back. A trailing line without a newline still
		   // counts, so "a\nb" gives 2.
		   while (ln.readLine() != null)
		   {
		      lineNumber++;
		   }
		}
		catch (IOException e)
		{
         // If an IOException occurs, the line count so far, usually 0, is still returned.
         String errorMessage = "The file :" + thePath + " could not be opened to dump the generated output: " + e.toString();
		   UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.DATA);
		   UABLOGGER.log(Level.INFO, "Make sure you have properly configured the output file and folder and restart generation.", UserReportGenerator.type.DATA);
		   
		   LOGGER.log(Level.SEVERE, errorMessage, e);
		}
		
		return lineNumber;
	}
	
	/**
    * Check if the output file path is absolute, and if the directory doesn't exist, create it
    * @param outputFile
    * @return true if the file path is absolute
    */
   private static boolean checkOutputFilePath(File outputFile)
   {
      // A relative path is refused so output never depends on the working directory.
      if(!outputFile.isAbsolute())
      {
         UABLOGGER.log(Level.SEVERE, "The path provided for the ouput file is not absolute.", UserReportGenerator.type.DATA); 
         return false;
      }
      
      if (!outputFile.getParentFile().exists())
      {
         // If the folder cannot be created, only a warning is logged and true is still returned.
         // Opening the stream then fails and is reported by the caller.
         if (!outputFile.getParentFile().mkdirs())
         {
            String message = "The output folder could not be created: " + outputFile.getParent();
            UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.DATA);
         }
      }
      
      return true;
   }
	
	/**
	 * This method parses the XML content of <theString> and writes it into the XML file designated by the <thePath> string parameter object.
	 * The File is assumed to be encoded as UTF-8.
	 * 
	 * @param thePath
	 * @param theString
	 */
	public static void WriteXmlFile(String thePath, String theString)
	{
		WriteXmlFile(thePath, theString, "UTF-8");
	}
	
	/**
    * This method parses the XML content of <theString> and writes it into the XML file designated by the <thePath> string parameter object.
    * The File is assumed to be encoded as theEncoding.
    * 
    * @param thePath
    * @param theString
    * @param theEncoding
    */
	public static void WriteXmlFile(String thePath, String theString, String theEncoding)
	{	
		 /* Use a document builder to transform a string into a dom */
		try
		{
		    /* takes a string as an input instead of a bytestream */
		    StringReader xml_string =  new StringReader(theString);
		    // The parser is given characters rather than bytes, so the text is already decoded and
		    // the encoding in any XML declaration inside the string is not used to read it.
		    InputSource xml_source = new InputSource();
		    xml_source.setCharacterStream(xml_string);
	        /* set the factory class used for building the document */
			DocumentBuilderFactory DocFactory = DocumentBuilderFactory.newInstance("org.apache.xerces.jaxp.DocumentBuilderFactoryImpl",
			                     Thread.currentThread().getContextClassLoader());
		    // External general and parameter entities are switched off, so references in the input
		    // are not fetched from files or URLs.
		    DocFactory.setNamespaceAware(true);
		    /* do not resolve external entities */
		    DocFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    DocFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    DocumentBuilder DocBuilder = DocFactory.newDocumentBuilder();
            /* build the document */
            Document document = DocBuilder.parse(xml_source);
            
            // Any failure from parsing onward, including the write, is reported through
            // handleException.
            WriteXmlFile(thePath, document, theEncoding);
		}
		catch (Exception | OutOfMemoryError e)
		{
			String errorMesage = "Exception writing XML file: " + e.getMessage();
			
			// The full stack trace goes to the Java logger, and only a short message goes to the
			// user report.
			LOGGER.log(Level.SEVERE, errorMesage, e);
			handleException(e, thePath);
		}
	}
	
	/**
	 * This method is called to dump the XML document coming in as a DomInstance into the XML file designated by the <thePath> string parameter object.
	 * The File is assumed to be encoded as UTF-8.
	 * 
	 * @param thePath
	 * @param theDocument
	 */
	public static void WriteXmlFile(String thePath, Document theDocument)
	{
		WriteXmlFile(thePath, theDocument, "UTF-8");
	}
	
	/**
    * This method is called to dump the XML document coming in as a DomInstance into the XML file designated by the <thePath> string parameter object.
    * The File is assumed to be encoded as theEncoding.
    * 
    * @param thePath
    * @param theDocument
    * @param theEncoding
    */
	public static void WriteXmlFile(String thePath, Document theDocument, String theEncoding)
	{	    
		File output_file = new File(thePath);
		
		if (!checkOutputFilePath(output_file))
      {
         return;
      }
		
		// The file is opened and truncated before the transform runs, so a transform failure
		// leaves it empty.
		try(FileOutputStream fos = new FileOutputStream(output_file);
            Writer dos = new OutputStreamWriter(fos, theEncoding);)
		{	
		   /* Now write the string representation of the xml doc instance into a file using the */
           /* appropriate transformer class */
		    TransformerFactory transfac = TransformerFactory.newInstance("org.apache.xalan.processor.TransformerFactoryImpl", Thread.currentThread().getContextClassLoader());
		    
		    /* the pretty-print xsl is loaded from the classpath resources */
        Resource xslResource = new ClassPathResource("XSLT/pretty-print.xslt");
		    // The stylesheet is read from the classpath every time. If it is missing, an
		    // IOException is thrown and reported through handleException.
		    Transformer trans = transfac.newTransformer(new StreamSource(xslResource.getInputStream()));

		    // Set up the output transformation
		    trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		    // This property name is specific to Xalan. Together with INDENT, it indents each
		    // nesting level by 4 spaces.
		    trans.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		    trans.setOutputProperty(OutputKeys.INDENT, "yes");
		    trans.setOutputProperty(OutputKeys.METHOD, "xml");
		    // The transformer's own declaration is omitted and a declaration is written by hand
		    // below. Its encoding attribute matches the charset of the writer, theEncoding.
		    trans.setOutputProperty(OutputKeys.ENCODING, theEncoding);
            
		    StringWriter sw = new StringWriter();
	        StreamResult result = new StreamResult(sw);
		    DOMSource source = new DOMSource(theDocument);
        
		    trans.transform(source, result);
		    String xmlString = sw.toString();           
		    
		    // The separator after the declaration is the platform's, so output differs between
		    // systems.
		    dos.write("<?xml version=\"1.0\" encoding=\"" + theEncoding + "\"?>" + System.getProperty("line.separator"));
		    dos.write(xmlString);
            dos.close();
		}
		catch (Exception | OutOfMemoryError e)
		{
			String errorMesage = "Exception writing XML file: " + e.getMessage();
			
			LOGGER.log(Level.SEVERE, errorMesage, e);
			handleException(e, thePath);
		}
	}

    /**
     * Reports a readable message for the given exception to the user report.
     * 
     * @param e
     * @param thePath
     */
    private static void handleException(Throwable e, String thePath)
    {
        String errorMessage = "";
        
        // The order of the checks matters. UnsupportedEncodingException is a subclass of
        // IOException, so it must be tested before the IOException branch or it would get the
        // generic IO message.
        if(e instanceof ParserConfigurationException)
        {
            errorMessage = "Exception creating a new document builder instance: " + e.getMessage();
        }
        else if(e instanceof SAXException)
        {
            errorMessage = "The content of the XML file is wrong: " + e.getMessage();
        }
        else if(e instanceof TransformerException)
        {
            errorMessage = "Exception transforming the XML document: " + e.getMessage();
        }
        else if (e instanceof UnsupportedEncodingException)
        {
            errorMessage = "The specified encoding format is not supported: " + e.getMessage();
        }
        else if (e instanceof IOException)
        {
            errorMessage = "IO Exception writing the XML file: " + e.getMessage();
        }
        else if (e instanceof OutOfMemoryError)
        {
            errorMessage = "Out of memory error: Please increase the maximum heap size used to execute the application. "
                    + "Please contact helpdesk@mail.example to get more details about how to fix this issue.";
        }
        else
        {
            // For other throwables the message may be null, which then appears as "null" in the
            // report.
            errorMessage = e.getMessage();
        }
        
        // Every message has the path appended and is reported as a program error, whichever method
        // caught it.
        UABLOGGER.log(Level.SEVERE, errorMessage + ": " + thePath, UserReportGenerator.type.PROGRAM); 
    }
}
