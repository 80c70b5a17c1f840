/*
 * Supplies the Brazilian Portuguese texts for the ASStack creation messages under the
 * ASStackCAMsgID keys. ResourceBundle.getBundle matches it only for language pt with country BR; a
 * plain pt locale does not reach this class and falls to the base ASStackCAMsg.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_pt_BR extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "Não foi possível confirmar a senha após três tentativas.  Saindo..."},
    {ASStackCAMsgID.METHOD_START,                         "Iniciando a etapa {0} para a criação do ASStack "},
    {ASStackCAMsgID.METHOD_FAILED,                        "A etapa {0} para criação do ASStack falhou."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "A etapa {0} para criação do ASStack foi bem-sucedida."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "Foi detectada uma exceção ao tentar criar o MAS.  Saindo..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "Foi detectada uma exceção ao tentar criar o OHS.  Saindo..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "Foi detectada uma exceção ao tentar criar o OC4J.  Saindo..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "Exceção encontrada ao tentar implantar owsm.  Saindo..."}
  };
}
