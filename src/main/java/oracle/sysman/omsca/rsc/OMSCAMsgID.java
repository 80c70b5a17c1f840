package oracle.sysman.omsca.rsc;

/**  Message resource keys
 */

public class OMSCAMsgID 
{
  // First batch, method entry and exit
  public static final String METHOD_START   = "METHOD_START";
  /**
   * Each value is the lookup key in every OMSCAMsg bundle, so the values must stay unique.
   */
  public static final String METHOD_FAILED  = "METHOD_FAILED";
  public static final String METHOD_SUCCEEDED = "METHOD_SUCCEEDED";
  public static final String STOPPING_PLUGINS = "STOPPING_PLUGINS";
  /**
   * Arguments: {0} name, {1} version.
   */
  public static final String STOPPING_PLUGIN_DETAIL = "STOPPING_PLUGIN_DETAIL";

  // Second batched, oms object methods errors
  public static final String EXCEPTION_IN_INITIALIZER = "EXCEPTION_IN_INITIALIZER";
  public static final String REGISTRY_PERSIST_ERROR = "REGISTRY_PERSIST_ERROR";
  public static final String REGISTRY_INITIALIZE_ERROR = "REGISTRY_INITIALIZE_ERROR";

}
