/*
 * Supplies the default message texts for the ASStack creation steps as a ListResourceBundle keyed
 * by the ASStackCAMsgID constants. ResourceBundle.getBundle falls back to this class when no
 * locale-specific class matches, and ASStackCAMsg_en inherits it with nothing added. Texts holding
 * {0} are MessageFormat patterns that take the step name.
 */
package oracle.sysman.util.install.rsc;

import java.util.ListResourceBundle;

public class ASStackCAMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and every localized bundle here repeats these same eight
   * keys.
   */
  static final Object[][] contents = {
    {ASStackCAMsgID.UNABLE_TO_CONFIRM_PWD,                "Unable to confirm password after three tries.  Exiting..."},
    {ASStackCAMsgID.METHOD_START,                         "Starting the {0} step for creating the ASStack "},
    {ASStackCAMsgID.METHOD_FAILED,                        "The {0} step for creating the ASStack failed."},
    {ASStackCAMsgID.METHOD_SUCCEEDED,                     "The {0} step for creating the ASStack succeeded."},
    {ASStackCAMsgID.MAS_CREATE_ERROR,                     "Caught an exception while attempting to create MAS.  Exiting..."},
    {ASStackCAMsgID.OHS_EM_CREATE_ERROR,                  "Caught an exception while attempting to create OHS.  Exiting..."},
    {ASStackCAMsgID.OC4J_ADMIN_CREATE_ERROR,              "Caught an exception while attempting to create OC4J.  Exiting..."},
    {ASStackCAMsgID.DEPLOY_OWSM_ERROR,              "Caught an exception while attempting to deploy owsm.  Exiting..."}
  };
}
