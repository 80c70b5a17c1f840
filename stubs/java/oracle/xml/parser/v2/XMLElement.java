/*
 * Stand-in for the XML parser library's XMLElement: a namespace-aware Xerces element of an
 * XMLDocument.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.ElementNSImpl;

public class XMLElement extends ElementNSImpl implements XMLNode
{
  public XMLElement(XMLDocument doc, String namespaceURI, String qualifiedName)
  {
    super(doc, namespaceURI, qualifiedName);
  }

  public XMLElement(XMLDocument doc, String namespaceURI, String qualifiedName, String localName)
  {
    super(doc, namespaceURI, qualifiedName, localName);
  }
}
