/*
 * Stand-in for the XML parser library's XMLNode: the node type of the documents that
 * JXDocumentBuilderFactory builds, with XPath selection relative to the node.
 */
package oracle.xml.parser.v2;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public interface XMLNode extends Node
{
  /** Evaluates the XPath expression with this node as the context node. */
  default NodeList selectNodes(String xpath) throws XPathExpressionException
  {
    return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, this, XPathConstants.NODESET);
  }
}
