/*
 * Supplies the French texts for the ASStack creation messages under the ASStackCAMsgID keys.
 * ResourceBundle.getBundle picks it for a French locale and uses the base ASStackCAMsg as the
 * fallback for absent keys.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_fr extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "Impossible de confirmer le mot de passe après trois tentatives. Fermeture..."},
    {ASStackCAMsgID.METHOD_START,                         "Démarrage de l''étape {0} pour la création d''ASStack "},
    {ASStackCAMsgID.METHOD_FAILED,                        "Echec de l''étape {0} pour la création d''ASStack."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "L''étape {0} pour la création d''ASStack a réussi."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "Exception détectée lors de la tentative de création de MAS. Fermeture..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "Exception détectée lors de la tentative de création d'OHS. Fermeture..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "Exception détectée lors de la tentative de création d'OC4J. Fermeture..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "Exception détectée lors de la tentative de déploiement d'OWSM. Fermeture..."}
  };
}
