/*
 * Holds one plugin entry as a DOM element managed by the Oracle JAXB runtime's JaxbNode. The name
 * and version live as attributes with an empty namespace and pass through JaxbDatatypeConverter's
 * string print and parse on each set and get, so no separate field state exists.
 */
package oracle.sysman.omsca.registry;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PluginTImpl extends JaxbNode implements PluginT
{
  /**
   * ObjectFactory.createPluginT uses this constructor, so entries added by registerPlugin get the
   * element name PluginT, while entries read from a file come from plugin elements through the
   * XMLElement constructor.
   */
  public PluginTImpl( XMLDocument ownerDoc )
  {
    super( "PluginT", "http://www.oracle.com/DataCenter/CAPlugin", ownerDoc );
  }

  public PluginTImpl( String name, String namespace, XMLDocument ownerDoc)
  {
    super( name, namespace, ownerDoc );
  }

  public PluginTImpl( XMLElement       node )
  {
    super( node );
  }

  public void setName(String inValue)
  {
    String lexval = JaxbDatatypeConverter.printString(inValue);

    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
      String lexval = super.getJaxbAttr("name", "");

      return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setVersion(String inValue)
  {
    String lexval = JaxbDatatypeConverter.printString(inValue);

    super.setJaxbAttr("version", "", lexval);
  }



  public String getVersion()
  {
      String lexval = super.getJaxbAttr("version", "");

      return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node )
  {

    // get a hold of DOM node's children
    XMLNode n  = (XMLNode)node.getFirstChild();

    // iterate all children
    for (int index=0; n!=null; n = (XMLNode)n.getNextSibling(), index++)
    {
      String name      = n.getLocalName();

      String namespace = n.getNamespaceURI();

      if (name == null) { continue; }

      if (namespace == null) { namespace = ""; }


    }

    super.populateNodeArray(node);
  }

  /**
   * Empty schema table returned by getSchemaObject, whereas PluginsTImpl's table holds one entry
   * for its plugin list.
   */
  final static Object []    _PluginT = new Object[] {
  };

  protected Object [] getSchemaObject()
  {
    return _PluginT;
  }

}
