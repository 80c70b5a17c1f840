/*
 * Supplies the German message patterns for the config assistant, keyed by the OMSCAMsgID
 * constants; ResourceBundle.getBundle selects this class by its _de suffix for a German locale,
 * and any key absent here falls back to the base OMSCAMsg bundle.
 */
package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. German version of resources
 */
public class OMSCAMsg_de extends ListResourceBundle
{

  /**
   * Placeholder numbers must mean the same as in the base bundle because one argument array serves
   * every locale: METHOD_START with step, name and version fills {0} with the step, {1} the name,
   * {2} the version.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "Der {0}-Schritt des Konfigurationsassistenten für das Plug-in mit dem Namen {1} und der Version {2} wird gestartet"},
    {OMSCAMsgID.METHOD_FAILED,          "Der {0}-Schritt des Konfigurationsassistenten für das Plug-in mit dem Namen {1} und der Version {2} war nicht erfolgreich."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "Der {0}-Schritt des Konfigurationsassistenten für das Plug-in mit dem Namen {1} und der Version {2} war erfolgreich."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "Die Verarbeitung der Plug-ins, bei denen der {0}-Schritt nicht erfolgreich ausgeführt wurde, wird gestoppt."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "Die Verarbeitung des Plug-ins mit dem Namen {0} und der Version {1} wird gestoppt"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "Treiber kann wegen {0} nicht initialisiert werden"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "Registrierung kann wegen {0} nicht dauerhaft auf Datenträger abgelegt werden."},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "Plug-in-Registrierung kann wegen {0} nicht initialisiert werden."},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    // ListResourceBundle reads this table to build its key lookup.
    return contents;
  }
}
