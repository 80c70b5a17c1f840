/*
 * Stand-in for the maker's target instance: a target of targets.xml, written as a Target element
 * with one Property element per property.
 */
package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.util.install.help.XmlPrintWriter;
import oracle.sysman.util.install.help.XmlPrintable;

public class TargetInstance implements XmlPrintable
{
  private String m_type;
  private String m_name;
  private String m_displayName;
  private TargetProperties m_properties = new TargetProperties();

  public TargetInstance(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public void setProperties(TargetProperties properties)
  {
    m_properties = properties;
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.print("<Target");
    pw.printAttr("TYPE", m_type);
    pw.printAttr("NAME", m_name);
    pw.printAttr("DISPLAY_NAME", m_displayName);
    pw.println(">");
    for (TargetProperty property : m_properties.getProperties())
    {
      pw.print("\t<Property");
      pw.printAttr("NAME", property.getName());
      pw.printAttr("VALUE", property.getValue());
      pw.println("/>");
    }
    pw.println("</Target>");
  }
}
