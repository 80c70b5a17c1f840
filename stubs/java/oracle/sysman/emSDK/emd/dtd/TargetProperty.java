/*
 * Stand-in for the maker's target property: one name and value of a target.
 */
package oracle.sysman.emSDK.emd.dtd;

public class TargetProperty
{
  private String m_name;
  private String m_value;

  public TargetProperty(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
