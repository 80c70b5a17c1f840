/*
 * Checks how XmlPrintWriter escapes attribute values and decides when text needs a CDATA wrapper.
 */
package oracle.sysman.util.install.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

public class XmlPrintWriterTest
{
  @Test
  public void attributesAreEscapedAndEmptyOnesDropped()
  {
    StringWriter out = new StringWriter();
    XmlPrintWriter pw = new XmlPrintWriter(out);
    pw.printAttr("a", "x<y & 'q' \"z\"");
    pw.printAttr("b", "");
    // The two-argument form drops an empty attribute, while passing true keeps it as c="".
    pw.printAttr("c", "", true);
    pw.flush();
    assertEquals(" a=\"x&lt;y &amp; &#39;q&#39; &quot;z&quot;\" c=\"\"", out.toString());
  }

  @Test
  public void pcDataIsWrappedInCdataOnlyWhenNeeded()
  {
    assertEquals("plain > text", XmlPrintWriter.getPCData("plain > text"));
    assertEquals("<![CDATA[a<b]]>", XmlPrintWriter.getPCData("a<b"));
    // A "]]>" would close the section, so the text before it goes in one CDATA, the "]]>" is
    // written escaped outside, and the rest goes in a second CDATA.
    assertEquals("<![CDATA[a]]>]]&gt;<![CDATA[&b]]>", XmlPrintWriter.getPCData("a]]>&b"));
    // With the flag set, a carriage return is written as the character reference &#x0D; so it is
    // not lost.
    assertEquals("<![CDATA[a&#x0D;b]]>", XmlPrintWriter.getPCData("a\rb", true));
    // Empty text gives null, not an empty string.
    assertNull(XmlPrintWriter.getPCData(""));
  }
}
