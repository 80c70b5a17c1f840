package oracle.sysman.util.install.handler;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Purpose: Consists of the remove() method which performs
 * 		All the Remove Actions onto Existing XML File specified 
 * 		using DOM Manipulations
 */
public class XMLRemoveAction extends XMLAction
{    
    /* Logger Instantiation */
	private Logger m_log = null;
	
    /**
     * Constuctor which is used to initialize the Logger
     * @param log
     */
    public XMLRemoveAction(Logger log)
    {
    	m_log= log;
    }
    
    /**
     * Method that gets called from outside which will perform
     * All the Remove Actions onto Existing XML File specified 
     * using DOM Manipulations
     */
	public Document apply() throws Exception
	{
		return this.remove();
	}
	
    /**
     * Method will perform All the Remove Actions onto Existing XML File specified 
     * using DOM Manipulations
     * @return the modified Document
     * @throws Exception
     */
	protected Document remove() throws Exception
	{
		Element root = existingDoc.getDocumentElement();
		XMLNode xmlDocNode = (XMLNode)root;
        // Every node the path selects is detached from its parent together with its whole subtree.
        NodeList removeList = xmlDocNode.selectNodes(actionPath);
		
        for (int i = 0; i < removeList.getLength(); i++)
        {
        	Node removeNode = removeList.item(i);
        	// Each match is removed from its own parent, so matches at different depths are
        	// handled. A match nested inside an earlier removed match still has a parent inside
        	// the detached subtree, so its removal does not change the document.
        	Node parentNode = removeNode.getParentNode();

        	Node removedNode = parentNode.removeChild(removeNode);

  	  	    if (m_log.isLoggable(Level.FINE)) 
  	  	    {
  	  	    	m_log.fine("Removed Node "+ removedNode.getNodeName());
  	  	    }
        }
        return existingDoc;
	}
}
