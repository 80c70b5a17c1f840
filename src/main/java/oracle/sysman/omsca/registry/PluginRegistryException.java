/*
 * Checked exception thrown for registry load, save and registration failures.
 */
package oracle.sysman.omsca.registry;

public class PluginRegistryException
  extends Exception
{
  public PluginRegistryException(String message,Throwable ex)
  {
    super(message, ex);
  }

  public PluginRegistryException(String message)
  {
    super(message);
  }
}
