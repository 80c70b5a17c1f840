package oracle.sysman.omsca.registry;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Creates the registry's JAXB content objects. Each factory owns one XMLDocument, and every object
 * it creates belongs to that document.
 */
public class ObjectFactory
{
  public ObjectFactory()
  {
    // XMLDocument is the factory class for creating the DOM objects. It is not used otherwise.
    ownerDocument = new XMLDocument();
  }

  /**
  * Creates a PluginsT object.
  */
  public PluginsT createPluginsT()
  {
    PluginsT elem = new PluginsTImpl(ownerDocument);

    return elem;
  }

  /**
  * Creates a PluginT object.
  */
  public PluginT createPluginT()
  {
    PluginT elem = new PluginTImpl(ownerDocument);

    return elem;
  }

  /**
  * Creates a Plugins object.
  */
  public Plugins createPlugins()
  {
    Plugins elem = new PluginsImpl(ownerDocument);

    return elem;
  }

  /**
  * Creates a instance of a Java content interface.
  */
  public Object newInstance(Class javaContentInterface) throws JAXBException
  {
    // Only the Plugins interface is recognised, by its fully qualified name. Any other class gives
    // null rather than an exception.
    String elemName = javaContentInterface.getName();

    try
    {
      if (elemName.equals("oracle.sysman.omsca.registry.Plugins"))
      {
        return createPlugins();
      }

      else {return null;}
    }

    catch(Exception e)
    {
      // Any failure is rethrown as JAXBException carrying only the original's text.
      throw new JAXBException(e.toString());
    }
  }

  /**  Gets the value of a JAXB-provider specific property. */
  public Object getProperty(String name)
  {
    return null;
  }

  /** Set the value of a JAXB provider specific property. */
  public void setProperty(String name, Object value)
  {
  }

  /**
  * Transforms the DOM representation of JAXB data content into a Java content instance.
  */
  public Object unmarshal(Node node) throws UnmarshalException
  {
    // Only an element whose local name is "plugins" becomes a Plugins object; other names give
    // null. A null local name also ends in UnmarshalException, since every exception here is
    // wrapped.
    String elemName = node.getLocalName();
    try
    {
      if (elemName.equals("plugins"))
      {
        Plugins unode = new PluginsImpl((XMLElement)node);

        return unode;
      }

      else {return null;}
    }

    catch (Exception e)
    {
      throw new UnmarshalException(e.toString());
    }
  }

  public Object getSchemaLocation() throws  Exception
  {
    // Gives null when the schema is not on the class path. The leading slash makes the lookup
    // absolute, not relative to this package.
    return getClass().getResource("/oracle/sysman/omsca/registry/plugins.xsd");
  }

  private XMLDocument ownerDocument;   //  This is the factory class for creating JAXB objects
                                       //  in a tree, that is, the owner document. It is not used otherwise.
}
