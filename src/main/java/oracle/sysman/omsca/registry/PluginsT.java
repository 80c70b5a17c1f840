/*
 * Exposes the list of plugin entries, which callers cast to PluginT.
 */
package oracle.sysman.omsca.registry;

import java.util.List;

public interface PluginsT
{
  public List getPlugin();
}
