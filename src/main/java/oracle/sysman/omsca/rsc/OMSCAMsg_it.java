/*
 * Supplies the Italian message patterns for the config assistant, keyed by the OMSCAMsgID
 * constants; ResourceBundle.getBundle chooses this class by its _it suffix for an Italian locale,
 * and a key not found here is taken from the base OMSCAMsg bundle.
 */
package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Italian version of resources
 */
public class OMSCAMsg_it extends ListResourceBundle
{

  /**
   * Apostrophes appear as '' so MessageFormat prints one apostrophe rather than starting a quoted
   * span that would suppress the placeholders; placeholder numbers keep the base bundle's meaning.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "Avvio del passo {0} per l''assistente alla configurazione per il plugin con nome {1} e versione {2} in corso"},
    {OMSCAMsgID.METHOD_FAILED,          "Passo {0} per l''assistente alla configurazione per il plugin con nome {1} e versione {2} non riuscito."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "Passo {0} per l''assistente alla configurazione per il plugin con nome {1} e versione {2} completato."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "Arresto dell''elaborazione dei plugin con il passo {0} non riuscito in corso."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "Arresto dell''elaborazione del plugin con nome {0} e versione {1}."},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "Impossibile inizializzare il driver a causa di {0}."},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "Impossibile rendere persistente il registro nel disco a causa di {0}."},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "Impossibile inizializzare il registro del plugin a causa di {0}."},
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
