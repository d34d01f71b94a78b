package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.transform.stream.StreamSource;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * This class has the responsibility of returning java objects created by the XML to java mapper jaxb framework.
 * 
 */
public class XMLtoJavaMapper
{
    private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");
    private static final Logger LOGGER = Logger.getLogger(XMLtoJavaMapper.class.getName());
   
    /**
     * This class shouldn't be instantiated
     */
    private XMLtoJavaMapper()
    {
    }

    /**
     * This method returns the JAXB framework root element from the input XML file.
     * 
     * @param theXMLInputFile The XML configuration input file
     * @param theXMLtoJavaPath The package that was used to generate the JAXB classes
     * @param factory - Optional param indicating a custom factory to handle the XSI:type attribute of the elements in the input file
     */
    public static Object getXMLRootElementFromFile(String theXMLInputFile, String theXMLtoJavaPath, Object ...factory)
    {
        try
        {
            // The input is tried first as a URL and then as a file path. For example,
            // "/opt/spec.xml" has no protocol, so it is turned into a file: URL.
            URL url = getURLFromString(theXMLInputFile);
            
            if(url == null)
            {
               return null;
            }
    
            if(theXMLInputFile == null)
            {
               return null;
            }
            
            // The stream opened here is passed on, and the callee does not close it.
            return getXMLRootElementFromStream(url.openStream(), theXMLtoJavaPath, factory);
        }
        catch(IOException e)
        {
            UABLOGGER.log(Level.SEVERE, getErrorString(theXMLInputFile) + e.getMessage(), UserReportGenerator.type.DATA);
            LOGGER.log(Level.SEVERE, getErrorString(theXMLInputFile) + e.getMessage(), e);
            
            return null;
        }
    }
    
    /**
     * This method return the URL associated to the String
     * 
     * @param theXMLInputFile
     * @return the URL, or null if it could not be built
     */
    private static URL getURLFromString(String theXMLInputFile)
    {
        URL url = null;
 
        /* Try the input as an URL first, then fall back to a file path */
        try
        {
            url = new URL(theXMLInputFile);
        }
        catch (MalformedURLException e1)
        {
            // Any string without a known protocol ends up here, whether or not the file exists. A
            // missing file shows up later as an IOException from openStream.
            url = getURLFromFile(new File(theXMLInputFile));
        }
        
        return url;
    }
    
    /**
     * This method return the URL associated to the file
     * 
     * @param theXMLInputFile
     * @return the URL, or null if it could not be built
     */
    private static URL getURLFromFile(File theXMLInputFile)
    {
       URL url = null;
       
       try
       {
           url = theXMLInputFile.toURI().toURL();
       }
       catch (MalformedURLException e)
       {
           UABLOGGER.log(Level.SEVERE, getErrorString(theXMLInputFile.getAbsolutePath()), UserReportGenerator.type.DATA);
           LOGGER.log(Level.SEVERE, getErrorString(theXMLInputFile.getAbsolutePath()), e);
       }
       
       return url;
      
    }
 
    private static String getErrorString(String inputFile)
    {
        return "The XML configuration file " + inputFile + " could not be mapped as an URL resource properly :";
    }
 
    /**
     * This method returns the parsed XML file root object from an InputStream.
     * 
       * @param theInputStream The input stream of the file to be parsed
       * @param theXMLtoJavaPath The path to the JAXB classes
       * @param factory - Optional factory to deal with the xsi:type attribute in the xml profile description
       * @return null if the profileDescription could not be parsed
       */
    public static Object getXMLRootElementFromStream(InputStream theInputStream, String theXMLtoJavaPath, Object ...factory)
    {
       Object xmlRootObject = null;
 
        try
        {
            JAXBContext jc = JAXBContext.newInstance(theXMLtoJavaPath);
            
            // Mapping to java framework
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            setFactory(unmarshaller, factory);
   
            // A null stream is not an error. The context and unmarshaller are still built, and
            // null is returned.
            if(theInputStream != null)
            {
               xmlRootObject = unmarshaller.unmarshal(theInputStream);
            }
        }
        catch(Exception e)
        {
            // Any failure, including a bad package name or invalid XML, is logged only at INFO
            // level and becomes a null result. Callers must check for null.
            LOGGER.log(Level.INFO, "Exception getting JAXB root element from stream.", e);
        }
      
        return xmlRootObject;
    }
    
    /**
     * This method returns the parsed XML file root object from a Reader.
     * 
     * @param reader The reader of the file to be parsed
     * @param theXMLtoJavaPath The path to the JAXB classes
     * @param factory - Optional factory to deal with the xsi:type attribute in the xml profile description
     * @return null if the profileDescription could not be parsed
     */
   public static Object getXMLRootElementFromReader(Reader reader, String theXMLtoJavaPath, Object ...factory)
   {
      Object xmlRootObject = null;

      try
      {
         JAXBContext jc = JAXBContext.newInstance(theXMLtoJavaPath);
         
         // Mapping to java framework
         Unmarshaller unmarshaller = jc.createUnmarshaller();
         setFactory(unmarshaller, factory);

         if (reader != null)
         {
            xmlRootObject = unmarshaller.unmarshal(reader);
            // The reader is closed only after a successful unmarshal. If unmarshal throws, the
            // reader stays open and is left to the caller.
            reader.close();
         }
      }
      catch (Exception e)
      {
         LOGGER.log(Level.INFO, "Exception getting JAXB root element from reader.", e);
      }
      return xmlRootObject;
   }
   
    /**
     * This method returns an element from the parsed XML file.
     * 
     * @param theInputStream The input stream of the file to be parsed
     * @param theXMLtoJavaPath The path to the JAXB classes
     * @param param - The class in the XML file to be returned 
     * @param factory - Optional factory to deal with the xsi:type attribute in the xml profile description
     * @return null if the profileDescription could not be parsed
     */
    public static Object getXMLElementFromStream(InputStream theInputStream, String theXMLtoJavaPath, Class<?> param, Object ...factory)
    {
        Object element = null;
        
        try
        {
            JAXBContext jc = JAXBContext.newInstance(theXMLtoJavaPath);
 
            final Unmarshaller unmarshaller = jc.createUnmarshaller();

            // Every validation event, even a warning, throws. This stops unmarshalling at the
            // first problem, and the outer catch turns that into a null result.
            unmarshaller.setEventHandler(new javax.xml.bind.ValidationEventHandler() {
                
                public boolean handleEvent(ValidationEvent event)
                {
                    // JAXBDebugException is a non-static inner class and needs an enclosing
                    // instance. The private constructor is reachable here because this code is
                    // inside the class.
                    throw new XMLtoJavaMapper().new JAXBDebugException(event.getMessage(),event.getLinkedException());
                }
            });
            
            setFactory(unmarshaller, factory);
   
            JAXBElement<?> jaxbElement = unmarshaller.unmarshal(new StreamSource(theInputStream), param);
            // Only the value is returned, without the element name wrapped around it.
            element = jaxbElement.getValue();
        }
        catch(Exception e)
        {
            LOGGER.log(Level.INFO, "Exception getting JAXB element from stream.", e);
        }
      
        return element;
    }

    /**
     * Set the factory to the unmarshaller, if existing
     * @param unmarshaller
     * @param factory
     * @throws PropertyException
     */
    private static void setFactory(Unmarshaller unmarshaller, Object ...factory) throws PropertyException
    {
       // Only the first factory is used, and any further arguments are ignored. With no factory,
       // the unmarshaller keeps its default.
       if (factory != null && factory.length > 0)
        {
           // This property name is understood by the JAXB reference implementation. Other
           // providers may reject it with a PropertyException, which callers catch and turn into a
           // null result.
           unmarshaller.setProperty("com.sun.xml.bind.ObjectFactory", factory[0]);
        }
    }      
   private class JAXBDebugException extends RuntimeException
   {
      private static final long serialVersionUID = -3473725718221834894L;
      
      JAXBDebugException(String message, Throwable cause)
      {
         super(message,cause);
      }
   
   }
}
