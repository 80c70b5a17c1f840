package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Simplified Chinese version of resources
 */
public class OMSCAMsg_zh_CN extends ListResourceBundle
{

  /**
   * Simplified Chinese rows move {1} and {2} ahead of {0}. Because MessageFormat fills by index,
   * the step, name and version still land in their places. Missing keys resolve through zh, then
   * OMSCAMsg.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "为名称为 {1} 且版本为 {2} 的插件启动 Config Assistant 的 {0} 步骤"},
    {OMSCAMsgID.METHOD_FAILED,          "名称为 {1} 且版本为 {2} 的插件的 Config Assistant 的 {0} 步骤失败。"},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "名称为 {1} 且版本为 {2} 的插件的 Config Assistant 的 {0} 步骤成功。"},
    {OMSCAMsgID.STOPPING_PLUGINS,       "停止处理 {0} 步骤未成功的插件。"},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "停止处理名称为 {0} 且版本为 {1} 的插件"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "由于 {0} 而无法初始化驱动程序!"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "由于 {0} 而无法将注册表持久保存到磁盘!"},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "由于 {0} 而无法初始化插件注册表!"},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
