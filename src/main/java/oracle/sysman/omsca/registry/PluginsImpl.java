/*
 * Root plugins element of the registry in the CAPlugin namespace, with its plugin list inherited
 * from PluginsTImpl; ObjectFactory creates it empty or wraps a parsed plugins element.
 */
package oracle.sysman.omsca.registry;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PluginsImpl extends PluginsTImpl implements Plugins
{
  public PluginsImpl( XMLDocument ownerDoc )
  {
    super( "plugins", "http://www.oracle.com/DataCenter/CAPlugin", ownerDoc );
  }

  public PluginsImpl( String name, String namespace, XMLDocument ownerDoc)
  {
    super( name, namespace, ownerDoc );
  }

  public PluginsImpl( XMLElement       node )
  {
    super( node );
  }

}
