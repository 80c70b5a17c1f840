/*
 * Supplies the Italian texts for the ASStack creation messages under the ASStackCAMsgID keys.
 * ResourceBundle.getBundle picks it for an Italian locale and falls back to the base ASStackCAMsg
 * for any key not listed here.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_it extends ListResourceBundle
{
  /**
   * Return the contents of this resource
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Array containing all the infomation for this resource
   */
  static final Object[][] contents = {
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "Impossibile confermare la password dopo tre tentativi. Chiusura in corso..."},
    {ASStackCAMsgID.METHOD_START,                         "Avvio del passo {0} per la creazione di ASStack "},
    {ASStackCAMsgID.METHOD_FAILED,                        "Passo {0} per la creazione di ASStack non riuscito."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "Passo {0} per la creazione di ASStack completato."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "È stata rilevata un'eccezione durante il tentativo di creare MAS. Chiusura in corso..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "È stata rilevata un'eccezione durante il tentativo di creare OHS. Chiusura in corso..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "È stata rilevata un'eccezione durante il tentativo di creare OC4J. Chiusura in corso..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "È stata rilevata un'eccezione durante il tentativo di distribuire owsm. Chiusura in corso..."}
  };
}
