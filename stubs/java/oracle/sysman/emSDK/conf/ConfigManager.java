/*
 * Stand-in for the maker's configuration manager: knows the one Oracle home named by the
 * ORACLE_HOME system property or environment variable.
 */
package oracle.sysman.emSDK.conf;

import java.io.File;
import java.util.ArrayList;

public class ConfigManager
{
  public static String getOracleHome()
  {
    return System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
  }

  /** A new list on each call; callers may change its items. */
  public static ArrayList<String> getOracleHomeList()
  {
    ArrayList<String> homes = new ArrayList<String>();
    if (getOracleHome() != null)
    {
      homes.add(getOracleHome());
    }
    return homes;
  }

  public static String getConfigDir(String oracleHome)
  {
    return oracleHome + File.separator + "sysman" + File.separator + "config" + File.separator;
  }
}
