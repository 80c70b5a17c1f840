package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Traditional Chinese version of resources
 */
public class OMSCAMsg_zh_TW extends ListResourceBundle
{

  /**
   * The country part selects this bundle over zh_CN, since both share the language zh.
   * Placeholders keep the base indexes and are reordered only to suit word order.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "正在啟動名稱為 {1}, 版本為 {2} 之 Plugin 的組態輔助程式的 {0} 步驟"},
    {OMSCAMsgID.METHOD_FAILED,          "名稱為 {1}, 版本為 {2} 之 Plugin 的組態輔助程式的 {0} 步驟失敗."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "名稱為 {1}, 版本為 {2} 之 Plugin 的組態輔助程式的 {0} 步驟成功."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "正在停止處理 {0} 步驟失敗的 Plugin."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "正在停止處理名稱為 {0}, 版本為 {1} 的 Plugin"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "無法起始驅動程式, 原因: {0}!"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "無法將登錄保存至磁碟, 原因: {0}!"},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "無法起始 Plugin 登錄, 原因: {0}!"},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
