package research.ch.cern.unicos.utilities.upgrade;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

import org.w3c.dom.Document;

/**
 * Resolves the prefixes of the XPath expressions against a document: the prefix "default" stands for
 * the namespace of the document element (XPath has no default namespace), any other prefix for the
 * namespace the document binds to it (e.g. ss, x, o, html in the specs).
 */
public class BaseNamespaceContext implements NamespaceContext
{
  /**
   * The prefix used in the expressions for the namespace of the document element.
   */
  public static final String DEFAULT_PREFIX = "default";

  private final Document document;

  /**
   * @param document
   *          - the document whose namespace declarations resolve the prefixes.
   */
  public BaseNamespaceContext(Document document)
  {
    this.document = document;
  }

  @Override
  public String getNamespaceURI(String prefix)
  {
    String uri;
    if (DEFAULT_PREFIX.equals(prefix))
    {
      uri = document.getDocumentElement().getNamespaceURI();
    }
    else
    {
      uri = document.lookupNamespaceURI(prefix);
    }
    return (uri == null) ? XMLConstants.NULL_NS_URI : uri;
  }

  @Override
  public String getPrefix(String namespaceURI)
  {
    if (namespaceURI.equals(document.getDocumentElement().getNamespaceURI()))
    {
      return DEFAULT_PREFIX;
    }
    return document.lookupPrefix(namespaceURI);
  }

  @Override
  public Iterator<String> getPrefixes(String namespaceURI)
  {
    String prefix = getPrefix(namespaceURI);
    return (prefix == null) ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
  }
}
