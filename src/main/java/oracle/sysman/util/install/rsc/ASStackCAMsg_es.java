/*
 * Supplies the Spanish texts for the ASStack creation messages under the ASStackCAMsgID keys.
 * ResourceBundle.getBundle picks it for a Spanish locale and chains the base ASStackCAMsg behind
 * it for any key absent here.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_es extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "No se ha podido confirmar la contraseña después de tres intentos. Saliendo..."},
    {ASStackCAMsgID.METHOD_START,                         "Iniciando el paso {0} para crear ASStack "},
    {ASStackCAMsgID.METHOD_FAILED,                        "Fallo del paso {0} para crear ASStack."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "Paso {0} correcto para crear ASStack."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "Se ha obtenido una excepción al intentar crear MAS. Saliendo..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "Se ha obtenido una excepción al intentar crear OHS. Saliendo..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "Se ha obtenido una excepción al intentar crear OC4J. Saliendo..."},
     {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "Se ha obtenido una excepción al intentar desplegar owsm. Saliendo..."}
  };
}
