package oracle.sysman.util.install.help;

/**
 * An object that writes itself as XML through an XmlPrintWriter.
 */
public interface XmlPrintable
{
  public void printXml(XmlPrintWriter pw);
}
