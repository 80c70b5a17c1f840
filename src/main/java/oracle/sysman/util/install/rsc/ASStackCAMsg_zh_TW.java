/*
 * Supplies the Traditional Chinese texts for the ASStack creation messages under the
 * ASStackCAMsgID keys. ResourceBundle.getBundle picks it for language zh with country TW and falls
 * back to the base ASStackCAMsg for absent keys.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_zh_TW extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "嘗試三次後仍無法確認密碼. 正在結束..."},
    {ASStackCAMsgID.METHOD_START,                         "正在啟動建立 ASStack 的 {0} 步驟 "},
    {ASStackCAMsgID.METHOD_FAILED,                        "建立 ASStack 的 {0} 步驟失敗."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "建立 ASStack 的 {0} 步驟成功."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "嘗試建立 MAS 時發生異常狀況. 正在結束..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "嘗試建立 OHS 時發生異常狀況. 正在結束..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "嘗試建立 OC4J 時發生異常狀況. 正在結束..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "嘗試建置 OWSM 時發生異常狀況. 正在結束..."}
  };
}
