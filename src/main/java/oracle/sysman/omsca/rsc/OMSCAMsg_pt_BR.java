/*
 * Supplies the Brazilian Portuguese message patterns for the config assistant, keyed by the
 * OMSCAMsgID constants; for a pt_BR locale ResourceBundle.getBundle tries this class first, then a
 * pt bundle, then the base OMSCAMsg bundle for missing keys.
 */
package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Brazilian Portuguese version of resources
 */
public class OMSCAMsg_pt_BR extends ListResourceBundle
{

  /**
   * Each row is a String key and its pattern; numbered placeholders must match the base bundle, so
   * METHOD_FAILED with step, name and version places them at {0}, {1} and {2}.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "Iniciando a etapa {0} para o assistente de configuração para o plug-in com o nome {1} e a versão {2}"},
    {OMSCAMsgID.METHOD_FAILED,          "A etapa {0} para o assistente de configuração para o plug-in com o nome {1} e a versão  {2} falhou."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "A etapa {0} para o assistente de configuração para o plug-in com o nome {1} e a versão  {2} teve êxito."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "Interrompendo o processamento de plug-ins que não tiveram sucesso na etapa {0}."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "Interrompendo o processamento do plug-in com o nome {0} e a versão {1}"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "Não foi possível inicializar o driver devido a {0}!"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "Não foi possível persistir o registro ao disco devido a {0}!"},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "Não foi possível inicializar o registro de plug-in devido a {0}!"},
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
