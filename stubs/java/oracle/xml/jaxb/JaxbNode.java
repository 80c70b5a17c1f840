/*
 * Stand-in for the JAXB 1.0 style provider's content node: a content object backed by a DOM
 * element. A node made by name belongs to its factory's document until it is added to a parent's
 * list; a node made from a parsed element reads and writes that element.
 */
package oracle.xml.jaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public abstract class JaxbNode extends XMLElement
{
  /** The element this content object reads and writes. */
  private Element m_elem;

  /** The child lists of this node, by their index in the type's content model. */
  private Map<Integer, ChildList> m_lists = new HashMap<Integer, ChildList>();

  public JaxbNode(String name, String namespace, XMLDocument ownerDoc)
  {
    super(ownerDoc, namespace, name);
    m_elem = this;
  }

  public JaxbNode(XMLElement node)
  {
    super((XMLDocument) node.getOwnerDocument(), node.getNamespaceURI(), node.getNodeName());
    m_elem = node;
    populateNodeArray(node);
  }

  Element getElement()
  {
    return m_elem;
  }

  /** Records the children of a parsed element; a type without child elements records none. */
  public void populateNodeArray(XMLNode node)
  {
  }

  /** Wraps a parsed child element; a type without child elements wraps none. */
  public Object createJaxbNode(XMLNode node)
  {
    return null;
  }

  protected void setNodeVectorValue(String name, String namespace, JaxbNode parent, int index, XMLNode node)
  {
    parent.getChildList(name, namespace, index).record(parent.createJaxbNode(node));
  }

  protected List getList(String name, String namespace, JaxbNode parent, int index)
  {
    return parent.getChildList(name, namespace, index);
  }

  protected String getJaxbAttr(String name, String namespace)
  {
    if (namespace.length() > 0)
    {
      return m_elem.hasAttributeNS(namespace, name) ? m_elem.getAttributeNS(namespace, name) : null;
    }
    return m_elem.hasAttribute(name) ? m_elem.getAttribute(name) : null;
  }

  protected void setJaxbAttr(String name, String namespace, String value)
  {
    if (namespace.length() > 0)
    {
      m_elem.setAttributeNS(namespace, name, value);
    }
    else
    {
      m_elem.setAttribute(name, value);
    }
  }

  private ChildList getChildList(String name, String namespace, int index)
  {
    ChildList list = m_lists.get(index);
    if (list == null)
    {
      list = new ChildList(name, namespace);
      m_lists.put(index, list);
    }
    return list;
  }

  /**
   * Moves this node's content into a new element of the given name under parent, which it reads
   * and writes from then on.
   */
  private void attachTo(Element parent, String name, String namespace)
  {
    Element elem = parent.getOwnerDocument().createElementNS(namespace, name);
    NamedNodeMap attrs = m_elem.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Node attr = attrs.item(i);
      elem.setAttributeNS(attr.getNamespaceURI(), attr.getNodeName(), attr.getNodeValue());
    }
    parent.appendChild(elem);
    m_elem = elem;
  }

  /** A live child list: a content object added to it becomes a child element of this node. */
  private class ChildList extends ArrayList<Object>
  {
    private String m_name;
    private String m_namespace;

    ChildList(String name, String namespace)
    {
      m_name = name;
      m_namespace = namespace;
    }

    void record(Object child)
    {
      super.add(child);
    }

    public boolean add(Object child)
    {
      if (child instanceof JaxbNode)
      {
        ((JaxbNode) child).attachTo(m_elem, m_name, m_namespace);
      }
      return super.add(child);
    }
  }
}
