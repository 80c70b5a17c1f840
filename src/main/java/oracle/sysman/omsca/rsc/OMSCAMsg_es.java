/*
 * Supplies the Spanish message patterns for the config assistant, keyed by the OMSCAMsgID
 * constants; ResourceBundle.getBundle selects this class by its _es suffix for a Spanish locale,
 * and a key missing here is resolved from the base OMSCAMsg bundle.
 */
package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Spanish version of resources
 */
public class OMSCAMsg_es extends ListResourceBundle
{

  /**
   * Every row holds a String key then its pattern; STOPPING_PLUGIN_DETAIL with arguments plugin
   * name and version puts the name at {0} and the version at {1}, matching the base bundle's
   * order.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "Iniciando el paso {0} del asistente de configuración para el plugin con el nombre {1} y la versión {2}"},
    {OMSCAMsgID.METHOD_FAILED,          "Fallo del paso {0} del asistente de configuración para el plugin con el nombre {1} y la versión {2}."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "Paso {0} correcto del asistente de configuración para el plugin con el nombre {1} y la versión {2}."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "Parando el procesamiento de plugins para los que no se ha realizado correctamente el paso {0}."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "Parando el procesamiento del plugin con el nombre {0} y la versión {1}"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "No se ha podido inicializar el controlador debido a {0}."},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "No se ha podido mantener el registro en el disco debido a {0}."},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "No se ha podido inicializar el registro del plugin debido a {0}."},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    // ListResourceBundle turns this table into its key lookup.
    return contents;
  }
}
