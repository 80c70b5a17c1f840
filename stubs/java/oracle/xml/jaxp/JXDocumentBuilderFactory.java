/*
 * Stand-in for the XML parser library's JXDocumentBuilderFactory: a Xerces DocumentBuilderFactory
 * whose documents are XMLDocument trees.
 */
package oracle.xml.jaxp;

import oracle.xml.parser.v2.XMLDocument;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;

public class JXDocumentBuilderFactory extends DocumentBuilderFactoryImpl
{
  public JXDocumentBuilderFactory()
  {
    setAttribute("http://apache.org/xml/properties/dom/document-class-name", XMLDocument.class.getName());
    setAttribute("http://apache.org/xml/features/dom/defer-node-expansion", Boolean.FALSE);
  }
}
