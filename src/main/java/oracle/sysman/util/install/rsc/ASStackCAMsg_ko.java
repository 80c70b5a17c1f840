/*
 * Supplies the Korean texts for the ASStack creation messages under the ASStackCAMsgID keys.
 * ResourceBundle.getBundle picks it for a Korean locale and uses the base ASStackCAMsg for any key
 * absent here.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg_ko extends ListResourceBundle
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
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "세 번의 시도 이후에는 비밀번호를 확인할 수 없습니다. 종료하는 중..."},
    {ASStackCAMsgID.METHOD_START,                         "ASStack 생성을 위한 {0} 단계를 시작하는 중입니다. "},
    {ASStackCAMsgID.METHOD_FAILED,                        "ASStack 생성을 위한 {0} 단계가 실패했습니다."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "ASStack 생성을 위한 {0} 단계가 성공했습니다."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "MAS를 생성하려고 시도하는 중 예외 사항이 발생했습니다. 종료하는 중..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "OHS를 생성하려고 시도하는 중 예외 사항이 발생했습니다. 종료하는 중..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "OC4J를 생성하려고 시도하는 중 예외 사항이 발생했습니다. 종료하는 중..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "OWSM을 배치하려고 시도하는 중 예외 사항이 발생했습니다. 종료하는 중..."}
  };
}
