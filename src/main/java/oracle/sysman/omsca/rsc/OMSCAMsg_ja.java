package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/** A container for oracle.sysman.omsca resources. Japanese version of resources
 */
public class OMSCAMsg_ja extends ListResourceBundle
{

  /**
   * MessageFormat fills placeholders by index, not position, so {1} and {2} may come before {0} as
   * Japanese word order needs. Each pattern must still use the same indexes as the base row.
   */
  static final Object[][] contents = {

    {OMSCAMsgID.METHOD_START,           "プラグインの名前{1}、バージョン{2}のコンフィギュレーション・アシスタントの{0}ステップを開始しています"},
    {OMSCAMsgID.METHOD_FAILED,          "プラグイン名{1}、バージョン{2}のコンフィグレーション・アシスタントの{0}ステップが失敗しました。"},
    {OMSCAMsgID.METHOD_SUCCEEDED,       "プラグイン名{1}、バージョン{2}のコンフィグレーション・アシスタントの{0}ステップが成功しました。"},
    {OMSCAMsgID.STOPPING_PLUGINS,       "{0}ステップに成功しなかったプラグインの処理を停止しています。"},
    {OMSCAMsgID.STOPPING_PLUGIN_DETAIL, "プラグイン名{0}、バージョン{1}の処理を停止しています"},

    // Second batch, oms object methods errors
    //EXCEPTION_IN_INITIALIZER
    {OMSCAMsgID.EXCEPTION_IN_INITIALIZER,  "{0}のためドライバが初期化できません。"},
    //REGISTRY_PERSIST_ERROR
    {OMSCAMsgID.REGISTRY_PERSIST_ERROR,  "{0}のためレジストリをディスクに保存できません。"},
    //REGISTRY_INITIALIZE_ERROR
    {OMSCAMsgID.REGISTRY_INITIALIZE_ERROR,  "{0}のため、プラグイン・レジストリが初期化できません。"},
  };

  /**
   *  Get the messages table contents
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
