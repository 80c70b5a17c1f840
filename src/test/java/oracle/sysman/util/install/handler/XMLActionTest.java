package oracle.sysman.util.install.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.logging.Logger;

import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLNode;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

public class XMLActionTest
{
  private static final Logger LOG = Logger.getLogger("test");

  static Document parse(String xml) throws Exception
  {
    JXDocumentBuilderFactory f = new JXDocumentBuilderFactory();
    f.setCoalescing(true);
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
  }

  @Test
  public void xpathFindsElementsOfANamespacedDescriptor() throws Exception
  {
    Document doc = parse("<web-app xmlns='urn:x'><servlet><servlet-name>a</servlet-name></servlet>"
        + "<servlet><servlet-name>b</servlet-name></servlet></web-app>");
    XMLNode root = (XMLNode) doc.getDocumentElement();
    assertEquals(1, root.selectNodes("/web-app/servlet[servlet-name='b']").getLength());
    assertEquals(2, root.selectNodes("servlet").getLength());
  }
}
