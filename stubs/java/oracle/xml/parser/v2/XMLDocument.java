/*
 * Stand-in for the XML parser library's XMLDocument: a Xerces document whose elements and
 * character nodes are XMLNodes. Elements of a namespace-aware parse are XMLElements; those of a
 * plain parse stay DOM Level 1 nodes, so that their xmlns attributes are written back as they are.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CDATASectionImpl;
import org.apache.xerces.dom.CommentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.apache.xerces.dom.TextImpl;

public class XMLDocument extends DocumentImpl
{
  public XMLDocument()
  {
    super();
  }

  public org.w3c.dom.Element createElement(String tagName)
  {
    return new Level1Element(this, tagName);
  }

  public org.w3c.dom.Element createElementNS(String namespaceURI, String qualifiedName)
  {
    return new XMLElement(this, namespaceURI, qualifiedName);
  }

  public org.w3c.dom.Element createElementNS(String namespaceURI, String qualifiedName, String localpart)
  {
    return new XMLElement(this, namespaceURI, qualifiedName, localpart);
  }

  public org.w3c.dom.Text createTextNode(String data)
  {
    return new Text(this, data);
  }

  public org.w3c.dom.CDATASection createCDATASection(String data)
  {
    return new CDATA(this, data);
  }

  public org.w3c.dom.Comment createComment(String data)
  {
    return new Comment(this, data);
  }

  static class Level1Element extends ElementImpl implements XMLNode
  {
    Level1Element(XMLDocument doc, String name)
    {
      super(doc, name);
    }
  }

  static class Text extends TextImpl implements XMLNode
  {
    Text(XMLDocument doc, String data)
    {
      super(doc, data);
    }
  }

  static class CDATA extends CDATASectionImpl implements XMLNode
  {
    CDATA(XMLDocument doc, String data)
    {
      super(doc, data);
    }
  }

  static class Comment extends CommentImpl implements XMLNode
  {
    Comment(XMLDocument doc, String data)
    {
      super(doc, data);
    }
  }
}
