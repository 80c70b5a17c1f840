/*
 * Checks the descriptor edit actions (insert, modify, attr and remove), each applied to the nodes
 * an XPath selects in a DOM parsed by the Oracle XML parser. It also checks DescriptorModifier,
 * which validates a handler file against InstallHandler.xsd and then applies it to web.xml. The
 * helpers parse a string, set the action's path and document, call apply, and serialise the root
 * element, so each case compares one string in with one string out. The schema is taken from a jar
 * built on the fly, whose entry is read from the test class path.
 */
package oracle.sysman.util.install.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

public class XMLActionTest
{
  private static final Logger LOG = Logger.getLogger("test");

  static Document parse(String xml) throws Exception
  {
    JXDocumentBuilderFactory f = new JXDocumentBuilderFactory();
    // Coalescing turns CDATA into ordinary text joined with its neighbouring text, so a modified
    // text node serialises as plain characters.
    f.setCoalescing(true);
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
  }

  static String text(Document doc) throws Exception
  {
    StringWriter out = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc.getDocumentElement()), new StreamResult(out));
    // The transformer writes an XML declaration first; dropping it lets the expected strings start
    // at the root element.
    return out.toString().replaceFirst("<\\?xml[^>]*>", "");
  }

  static String apply(XMLAction action, String path, String xml) throws Exception
  {
    action.setActionPath(path);
    action.setDocument(parse(xml));
    return text(action.apply());
  }

  @Test
  public void xpathFindsElementsOfANamespacedDescriptor() throws Exception
  {
    Document doc = parse("<web-app xmlns='urn:x'><servlet><servlet-name>a</servlet-name></servlet>"
        + "<servlet><servlet-name>b</servlet-name></servlet></web-app>");
    XMLNode root = (XMLNode) doc.getDocumentElement();
    // Paths without prefixes still match the elements of the default namespace urn:x, both in an
    // absolute path with a predicate and in a path relative to the root.
    assertEquals(1, root.selectNodes("/web-app/servlet[servlet-name='b']").getLength());
    assertEquals(2, root.selectNodes("servlet").getLength());
    // The default namespace declaration survives serialisation, so an edited descriptor keeps it.
    assertTrue(text(doc).startsWith("<web-app xmlns=\"urn:x\">"));
  }

  @Test
  public void insertPlacesContentUnderBeforeOrAfterTheTarget() throws Exception
  {
    String[][] cases = {{"under", "<r><a/><b/><x/><y/></r>"}, {"before", "<r><x/><y/><a/><b/></r>"},
                        {"after", "<r><a/><x/><y/><b/></r>"}};
    for (String[] c : cases)
    {
      XMLInsertAction insert = new XMLInsertAction(LOG);
      insert.setPosition(c[0]);
      insert.setContentToInsert("<x/><y/>");
      // "under" targets /r and puts the content after the existing children; "before" and "after"
      // target /r/a, so "after" gives a, x, y, b.
      String path = c[0].equals("under") ? "/r" : "/r/a";
      // Whitespace is stripped before comparing, so any indentation the insert adds does not
      // matter.
      assertEquals(c[1], apply(insert, path, "<r><a/><b/></r>").replaceAll("\\s", ""), c[0]);
    }
  }

  @Test
  public void modifyReplacesAppendsOrPrependsText() throws Exception
  {
    String[][] cases = {{"replace", "<r><v>new</v></r>"}, {"append", "<r><v>oldnew</v></r>"},
                        {"preappend", "<r><v>newold</v></r>"}};
    for (String[] c : cases)
    {
      XMLModifyAction modify = new XMLModifyAction(LOG);
      modify.setModifyType(c[0]);
      modify.setModifyContent("new");
      // The type is spelt "preappend" as the action expects; it puts the new text ahead of the
      // old, giving newold.
      assertEquals(c[1], apply(modify, "/r/v", "<r><v>old</v></r>"), c[0]);
    }
    // On an empty element there is no old text, so append and preappend both give just the new
    // text, with no leftover null or separator.
    for (String type : new String[] {"append", "preappend"})
    {
      XMLModifyAction modify = new XMLModifyAction(LOG);
      modify.setModifyType(type);
      modify.setModifyContent("new");
      assertEquals("<r><v>new</v></r>", apply(modify, "/r/v", "<r><v/></r>"), type);
    }
  }

  @Test
  public void attrSetsChangesOrRemovesAnAttribute() throws Exception
  {
    String[][] cases = {{"replace", "<r a=\"b\"/>"}, {"append", "<r a=\"ab\"/>"}, {"preappend", "<r a=\"ba\"/>"}};
    for (String[] c : cases)
    {
      XMLAttrAction attr = new XMLAttrAction(LOG);
      attr.setAttrName("a");
      attr.setAttrValue("b");
      attr.setModifyType(c[0]);
      // Attributes follow the same three modify types as text: with old value a and new value b,
      // the results are b, ab and ba.
      assertEquals(c[1], apply(attr, "/r", "<r a='a'/>"), c[0]);
    }
    XMLAttrAction remove = new XMLAttrAction(LOG);
    remove.setAttrName("a");
    remove.setIsRemove(true);
    // The same remove action is reused on a second document; an attribute that is absent is no
    // error, and the other attributes stay.
    assertEquals("<r/>", apply(remove, "/r", "<r a='a'/>"));
    assertEquals("<r c=\"d\"/>", apply(remove, "/r", "<r c='d'/>"));
  }

  @Test
  public void removeDetachesEveryMatch() throws Exception
  {
    XMLRemoveAction remove = new XMLRemoveAction(LOG);
    // Two of the three p elements match the predicate, and both are removed, not only the first.
    assertEquals("<r><p><n>keep</n></p></r>",
        apply(remove, "//p[n='drop']", "<r><p><n>drop</n></p><p><n>keep</n></p><p><n>drop</n></p></r>"));
  }

  /** An emInstall.jar holding the schema, as the install home has. */
  static File installJar(Path dir) throws Exception
  {
    // The jar holds one entry, the schema at its package path, copied from the test class path,
    // which must therefore carry the xsd.
    File jar = dir.resolve("emInstall.jar").toFile();
    String entry = "oracle/sysman/util/install/handler/InstallHandler.xsd";
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
         InputStream in = XMLActionTest.class.getClassLoader().getResourceAsStream(entry))
    {
      out.putNextEntry(new ZipEntry(entry));
      in.transferTo(out);
    }
    return jar;
  }

  static DescriptorModifier modifier(Path dir, String handler) throws Exception
  {
    Files.createDirectories(dir.resolve("em.war_dir/WEB-INF"));
    // The handler names /em.war/WEB-INF/web.xml, and the write below is found under em.war_dir, so
    // em.war in a handler path resolves to that folder under mergeParentDir.
    Files.writeString(dir.resolve("em.war_dir/WEB-INF/web.xml"), "<web-app><servlet/></web-app>");
    Files.writeString(dir.resolve("h_preInstall.xml"), handler);
    Properties prop = new Properties();
    prop.put("mergeParentDir", dir.toString());
    prop.put("mergeTargetFile", dir.resolve("h_preInstall.xml").toString());
    DescriptorModifier mod = new DescriptorModifier(prop, LOG);
    // Validation happens here, when the handler named by mergeTargetFile is read, which is why the
    // second case below throws from modifier() before any file is modified.
    mod.extractAllActions(installJar(dir).getPath(), "");
    return mod;
  }

  @Test
  public void handlerFileIsValidatedThenApplied(@TempDir Path dir) throws Exception
  {
    modifier(dir, "<installHandler><file fileName='/em.war/WEB-INF/web.xml'>"
        + "<attr path='/web-app/servlet' attr='name' value='s'/></file></installHandler>").modifyXMLFiles(dir.toString());
    assertTrue(Files.readString(dir.resolve("em.war_dir/WEB-INF/web.xml")).contains("<servlet name=\"s\"/>"));

    XMLParseException e = assertThrows(XMLParseException.class, () -> modifier(dir,
        "<installHandler><file fileName='/em.war/WEB-INF/web.xml'><remove/></file></installHandler>"));
    // A remove element without its path attribute breaks the schema, and the parse message names
    // the missing attribute.
    assertTrue(e.getMessage().contains("path"), e.getMessage());
  }
}
