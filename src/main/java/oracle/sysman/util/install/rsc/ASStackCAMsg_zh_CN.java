/*
 * Supplies the Simplified Chinese texts for the ASStack creation messages under the ASStackCAMsgID
 * keys. ResourceBundle.getBundle picks it for language zh with country CN and falls back to the
 * base ASStackCAMsg for absent keys.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_zh_CN extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "在尝试三次后仍无法确认口令。正在退出..."},
    {ASStackCAMsgID.METHOD_START,                         "启动 {0} 步骤以创建 ASStack "},
    {ASStackCAMsgID.METHOD_FAILED,                        "用于创建 ASStack 的 {0} 步骤失败。"},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "用于创建 ASStack 的 {0} 步骤成功。"},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "尝试创建 MAS 时捕获到异常错误。正在退出..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "尝试创建 OHS 时捕获到异常错误。正在退出..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "尝试创建 OC4J 时捕获到异常错误。正在退出..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "尝试部署 OWSM 时捕获到异常错误。正在退出..."}
  };
}
