/*
 * Supplies the Japanese texts for the ASStack creation messages under the ASStackCAMsgID keys.
 * ResourceBundle.getBundle picks it for a Japanese locale and falls back to the base ASStackCAMsg
 * for absent keys.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_ja extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "パスワードの確認を3回失敗しました。終了しています..."},
    {ASStackCAMsgID.METHOD_START,                         "ASStack作成の{0}ステップを開始しています"},
    {ASStackCAMsgID.METHOD_FAILED,                        "ASStack作成の{0}ステップに失敗しました。"},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "ASStack作成の{0}ステップに成功しました。"},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "MASの作成中に例外を捕捉しました。終了しています..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "OHSの作成中に例外を捕捉しました。終了しています..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "OC4Jの作成中に例外を捕捉しました。終了しています..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "owsmのデプロイ中に例外を穂属しました。終了しています..."}
  };
}
