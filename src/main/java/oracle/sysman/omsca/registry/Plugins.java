package oracle.sysman.omsca.registry;

import javax.xml.bind.Element;

/**
* Java content class for plugins element declaration.
*/
public interface Plugins extends PluginsT, Element
{
}
