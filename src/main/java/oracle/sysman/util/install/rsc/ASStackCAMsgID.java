/*
 * Holds the lookup keys shared by all the ASStackCAMsg bundles. Each constant's value equals its
 * own name, so a key seen in a bundle row or a log maps straight back to the constant that
 * produced it.
 */
package oracle.sysman.util.install.rsc;

public class ASStackCAMsgID
{
  public static final String UNABLE_TO_CONFIRM_PWD    = "UNABLE_TO_CONFIRM_PWD";
  public static final String METHOD_START = "METHOD_START";
  public static final String METHOD_FAILED = "METHOD_FAILED";
  public static final String METHOD_SUCCEEDED = "METHOD_SUCCEEDED";
  public static final String MAS_CREATE_ERROR = "MAS_CREATE_ERROR";
  public static final String OHS_EM_CREATE_ERROR = "OHS_EM_CREATE_ERROR";
  public static final String OC4J_ADMIN_CREATE_ERROR = "OC4J_ADMIN_CREATE_ERROR";
  public static final String DEPLOY_OWSM_ERROR = "DEPLOY_OWSM_ERROR";
 
}
