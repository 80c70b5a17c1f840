package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Korean version of resources
 */
public class OMSCAMsg_ko extends ListResourceBundle
{

  /**
   * Korean word order puts the name {1} and version {2} before the step {0}. Reordering is fine
   * because substitution goes by index, but renumbering would swap the values.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "이름이 {1}, 버전이 {2}인 플러그인에 대해 Configuration Assistant의 {0} 단계를 시작하는 중"},
    {OMSCAMsgID.METHOD_FAILED,          "이름이 {1}, 버전이 {2}인 플러그인에 대해 Configuration Assistant의 {0} 단계가 실패했습니다."},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "이름이 {1}, 버전이 {2}인 플러그인에 대해 Configuration Assistant의 {0} 단계가 성공했습니다."},
    {OMSCAMsgID.STOPPING_PLUGINS,       "{0} 단계를 실패한 플러그인의 처리를 정지하는 중입니다."},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "이름이 {0}, 버전이 {1}인 플러그인의 처리를 정지하는 중입니다."},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "{0}(으)로 인해 드라이버를 초기화할 수 없습니다!"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "{0}(으)로 인해 레지스트리를 지속할 수 없습니다!"},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "{0}(으)로 인해 플러그인 레지스트리를 초기화할 수 없습니다!"},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    // This is read once and cached.
    return contents;
  }
}
