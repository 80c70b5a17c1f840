/*
 * Contract for one plugin entry: a name and a version string.
 */
package oracle.sysman.omsca.registry;

public interface PluginT
{
  public void setName(String inValue);


  public String getName();


  public void setVersion(String inValue);


  public String getVersion();

}
