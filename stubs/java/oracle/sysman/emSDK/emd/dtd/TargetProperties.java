/*
 * Stand-in for the maker's target property list, in the order the properties were set.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.ArrayList;
import java.util.List;

public class TargetProperties
{
  private List<TargetProperty> m_properties = new ArrayList<TargetProperty>();

  public void setProperty(TargetProperty property)
  {
    m_properties.add(property);
  }

  public List<TargetProperty> getProperties()
  {
    return m_properties;
  }
}
