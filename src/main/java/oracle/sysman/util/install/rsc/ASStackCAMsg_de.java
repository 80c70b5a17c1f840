/*
 * Supplies the German texts for the ASStack creation messages under the same ASStackCAMsgID keys
 * as ASStackCAMsg, and ResourceBundle.getBundle picks it for a German locale. It extends
 * ListResourceBundle directly rather than the base class, but getBundle still makes the base
 * bundle its parent, so a key missing here resolves to the default text.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_de extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "Kennwort kann nach drei Versuchen nicht bestätigt werden. Vorgang wird beendet..."},
    {ASStackCAMsgID.METHOD_START,                         "Der {0}-Schritt für das Erstellen von ASStack wird gestartet "},
    {ASStackCAMsgID.METHOD_FAILED,                        "Der {0}-Schritt für das Erstellen von ASStack war nicht erfolgreich."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "Der {0}-Schritt für das Erstellen von ASStack war erfolgreich."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "Beim Versuch, MAS zu erstellen, wurde eine Exception abgefangen. Vorgang wird beendet..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "Beim Versuch, OHS zu erstellen, wurde eine Exception abgefangen. Vorgang wird beendet..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "Beim Versuch, OC4J zu erstellen, wurde eine Exception abgefangen. Vorgang wird beendet..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "Beim Versuch, owsm bereitzustellen, wurde eine Exception abgefangen. Vorgang wird beendet..."}
  };
}
