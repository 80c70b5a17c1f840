/*
 * Holds a plug-in's name, version and archive file; each field starts null and changes only
 * through its setter, which stores the value as given with no check.
 */
package oracle.sysman.omsca.framework;

import java.io.File;

/**
 * Name and version of a plug-in, and the location of its Oracle archive.
 */
public class PluginInfo
{
  private String m_name    = null;
  private String m_version = null;
  /**
   * The deployer tests set only this location, so name and version may still be null when a
   * PluginInfo is used.
   */
  private File   m_oracleArchiveLocation = null;

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setOracleArchiveLocation(File oracleArchiveLocation)
  {
    m_oracleArchiveLocation = oracleArchiveLocation;
  }

  public File getOracleArchiveLocation()
  {
    return m_oracleArchiveLocation;
  }
}
