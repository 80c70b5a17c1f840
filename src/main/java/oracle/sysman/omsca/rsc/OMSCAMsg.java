package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Default version of resources is English (US)
 */
public class OMSCAMsg extends ListResourceBundle
{

  /**
   * Each row pairs a key from OMSCAMsgID with a MessageFormat pattern. This base bundle is the
   * fallback for every locale bundle, so each key must be present here. A null key or value makes
   * the first lookup throw NullPointerException.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "Starting the {0} step for the config assistant for the plugin with name {1} and version {2}"},
    {OMSCAMsgID.METHOD_FAILED,          "The {0} step for the config assistant for the plugin with name {1} and version {2} failed."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "The {0} step for the config assistant for the plugin with name {1} and version {2} succeeded."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "Stopping the processing of plugins that did not succeed {0} step."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "Stopping the processing of the plugin with name {0} and version {1}"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "Unable to initialize driver due to {0}!"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "Unable to persist registry to disk due to {0}!"},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "Unable to initialize plugin registry due to {0}!"},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    // ListResourceBundle reads this array once and caches the pairs.
    return contents;
  }
}
