package oracle.sysman.omsca.registry;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PluginsTImpl extends JaxbNode implements PluginsT
{
  public PluginsTImpl( XMLDocument ownerDoc )
  {
    super( "PluginsT", "http://www.oracle.com/DataCenter/CAPlugin", ownerDoc );
  }

  public PluginsTImpl( String name, String namespace, XMLDocument ownerDoc)
  {
    super( name, namespace, ownerDoc );
  }

  public PluginsTImpl( XMLElement       node )
  {
    super( node );
  }

  /**
   * registerPlugin appends to this list and relies on the additions being written by saveRegistry.
   */
  public List getPlugin()
  {
    return (super.getList("plugin", "http://www.oracle.com/DataCenter/CAPlugin", this, 0));
  }

  // Method used to unmarshal child node to create elements in a single-value/list content model.
  public Object createJaxbNode(XMLNode node)
  {
    // get a hold of node's local name
    String name      = node.getLocalName();

    // get a hold of node's namespace
    String namespace = node.getNamespaceURI();

    // if namespace is null, set it to emptyString ""
    if (namespace == null) { namespace = ""; }


    // Only plugin elements in the registry namespace are wrapped. Any other child gives null.
    if (name.equals("plugin") && namespace.equals("http://www.oracle.com/DataCenter/CAPlugin"))
    {
      PluginTImpl obj = new PluginTImpl((XMLElement)node);
      return obj;
    }
    return null;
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

      // Text, comments and other nodes without a local name are skipped. Each matching plugin
      // child is recorded in slot 0, the same slot getPlugin reads.
      if (name == null) { continue; }

      if (namespace == null) { namespace = ""; }

      if ((name != null) && name.equals("plugin") && namespace.equals("http://www.oracle.com/DataCenter/CAPlugin"))
      {
        super.setNodeVectorValue("plugin", "http://www.oracle.com/DataCenter/CAPlugin", this, 0, n);
      }
    }

    super.populateNodeArray(node);
  }

  final static Object []    _Plugin = new Object[] {
  };

  /**
   * Slot 0 describes the plugin list and matches the index passed to getList and
   * setNodeVectorValue.
   */
  final static Object []    _PluginsT = new Object[] {
        _Plugin
  };

  protected Object [] getSchemaObject()
  {
    return _PluginsT;
  }

}
