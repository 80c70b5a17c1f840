/*
 * Supplies the French message patterns for the config assistant, keyed by the OMSCAMsgID
 * constants; ResourceBundle.getBundle picks this class by its _fr suffix for a French locale, and
 * missing keys fall back to the base OMSCAMsg bundle.
 */
package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. French version of resources
 */
public class OMSCAMsg_fr extends ListResourceBundle
{

  /**
   * Apostrophes are written as '' because in MessageFormat patterns a lone quote opens a quoted
   * span, so a single ' before {0} would print {0} literally instead of the step name.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "Démarrage de l''étape {0} de l''assistant de configuration pour le module d''extension {1}, version {2}"},
    {OMSCAMsgID.METHOD_FAILED,          "Echec de l''étape {0} de l''assistant de configuration pour le module d''extension {1}, version {2}."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "L''étape {0} de l''assistant de configuration pour le module d''extension {1}, version {2}, a réussi."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "Arrêt du traitement des modules d''extension n''ayant pas réussi l''étape {0}."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "Arrêt du traitement du module d''extension {0}, version {1}"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "Impossible d''initialiser le pilote : {0}"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "Impossible de poursuivre l''inscription dans le disque : {0}"},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "Impossible d''initialiser l''inscription du module d''extension : {0}"},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    // ListResourceBundle builds its key lookup from this table.
    return contents;
  }
}
