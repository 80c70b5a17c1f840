package oracle.sysman.util.install.handler;

import java.io.ByteArrayInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Purpose: Consists of the insert() method which performs
 * 		All the Insert Actions onto Existing XML File specified 
 * 		using DOM Manipulations
 */

public class XMLInsertAction extends XMLAction
{
	/* New Document parsed from the Content to Insert */ 
    protected Document newDoc= null;
    
    /* Document Builder Factory Initialization */
    private DocumentBuilderFactory m_dbFactory = null;
		
    /* Position within The Node where the new Nodes are to be added */
    protected Position pos;
    
    /* Nodes to be Inserted in the XML Doc*/
    protected String contentToInsert;

    /* Position types - UNDER, BEFORE, AFTER  */
    public static class Position 
    {
    	private final String position;
    	
    	@Override
    	public String toString() 
    	{
    		return position;
    	}
    	
    	/**
    	 * The constructor is private, so only the three constants below exist and insert() can
    	 * compare them with ==.
    	 */
    	private Position(String position) 
    	{
    		this.position = position;
    	}

    	public static final Position UNDER = new Position("under");
    	public static final Position BEFORE = new Position("before");
    	public static final Position AFTER = new Position("after");
    }

    /* Logger Instantiation */
	private Logger m_log = null;

	/**
     * Constuctor which is used to initialize the Document Builder Factory
     * and the Position to be used in case of any Insert Action
     * @param log
     */
	public XMLInsertAction(Logger log) 
	{
		newDoc = null;
        m_dbFactory = new JXDocumentBuilderFactory();
        m_dbFactory.setCoalescing(true);
        m_dbFactory.setNamespaceAware(false);
		pos=Position.UNDER;
		contentToInsert=null;

        m_log= log;
	}
	
    /**
     * Method that gets called from outside which will perform
     * All the Insert Actions onto Existing XML File specified 
     * using DOM Manipulations
     */
	public Document apply() throws Exception
	{
		return insert();
	}	
	
    /**
     * Method will perform All the Insert Actions onto Existing XML File specified 
     * using DOM Manipulations
     * @return the modified Document
     * @throws Exception
     */
	protected Document insert() throws Exception
	{
        Element root = existingDoc.getDocumentElement();
    	XMLNode xmlDocNode = (XMLNode)root;
        // actionPath is evaluated as XPath with the root element as context node. The content is
        // inserted once for each matched element.
        NodeList insertList = xmlDocNode.selectNodes(actionPath);

        if (m_log.isLoggable(Level.FINE)) 
		{  m_log.fine("Length of insertList = "+ insertList.getLength()); }

        for ( int i = 0; i < insertList.getLength(); i++)
        {
			Node insertNode = insertList.item(i);
			String namespaceURI = insertNode.getNamespaceURI();
			if (m_log.isLoggable(Level.FINE)) 
			{
				m_log.fine("Name of Node = "+ insertNode.getNodeName());
			} 
			if (insertNode.getNodeType() != Node.ELEMENT_NODE)
			{
				m_log.info("The Node Type is not an Element Node. Please use Attr actions for Attribute Node Type");
			}
			else if(contentToInsert!=null)
			{
				// The content may hold several sibling fragments, so it is wrapped in one
				// dummy-root element to make it a parsable document. For example, "<a/><b/>"
				// becomes "<dummy-root><a/><b/></dummy-root>". Only the wrapper's children are
				// inserted, never the wrapper itself.
				StringBuffer sbuf = new StringBuffer(contentToInsert);
				
				if (namespaceURI!=null && !namespaceURI.equals(""))
				{
					// The target's namespace URI is declared as the default namespace on the
					// wrapper, so unprefixed elements in the content are declared in that
					// namespace.
					sbuf=sbuf.insert(0,"<dummy-root xmlns=\"" + namespaceURI+ "\">");
				}
				else
				{
					sbuf=sbuf.insert(0,"<dummy-root>");
				}
				sbuf = sbuf.append("</dummy-root>");
				// convert String into InputStream
				String content = sbuf.toString();
				// the parser reads a document without a declaration as UTF-8
				byte[] b = content.getBytes("UTF-8");
				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				
				DocumentBuilder builder = m_dbFactory.newDocumentBuilder();
				
	            if (m_log.isLoggable(Level.FINE)) 
	            {
		              m_log.fine("Content to Insert " + i + " is "+ content);            	
				} 

		        // The content is parsed again for each match, so every matched element gets its
		        // own copies of the nodes.
		        newDoc = builder.parse(bais); 
				Node newNode = null;
				
				// The import makes a deep copy owned by existingDoc. Nodes that belong to the
				// parsed document could not be inserted into existingDoc directly.
				newNode = existingDoc.importNode(newDoc.getDocumentElement(), true);		        	

	            if (m_log.isLoggable(Level.FINE)) 
	            {
	            	m_log.fine("Type of new node = " + newNode.getNodeType());
				}	            

	            // Children are moved one by one, so the next sibling is taken before each move
	            if(pos==Position.UNDER)
		        {
		        	// UNDER adds the new nodes after the existing children of the target, in their
		        	// source order.
		        	Node childNode = newNode.getFirstChild();
	  	  			while (childNode != null)
	  	  			{
	  	  				Node nextChild = childNode.getNextSibling();
	  	  				insertNode.appendChild(childNode);
	  	  				childNode = nextChild;
	  	  			}
		        }
		        else if(pos==Position.BEFORE)
		        {
	  	  			Node parent = insertNode.getParentNode();
		        	
	  	  			Node childNode = newNode.getFirstChild();
	  	  			while (childNode != null)
	  	  			{
	  	  				Node nextChild = childNode.getNextSibling();
	  	  				// Each node goes right before the target, so the nodes keep their source
	  	  				// order. For example, a and b give a, b, target.
	  	  				parent.insertBefore(childNode,insertNode);
	  	  				childNode = nextChild;
	  	  			}
		        } 
		        else if(pos==Position.AFTER)
		        {
		        	Node parent = insertNode.getParentNode();
		        	// The original next sibling is captured once, and every node is inserted
		        	// before it, so the nodes keep their order right after the target. If the
		        	// target is the last child, this is null and insertBefore appends at the end.
		        	Node nextSibling = insertNode.getNextSibling();

		        	Node childNode = newNode.getFirstChild();
		  	  		while (childNode != null)
		  	  		{
		  	  			Node nextChild = childNode.getNextSibling();
		  	  			parent.insertBefore(childNode,nextSibling);
		  	  			childNode = nextChild;
		  	  		}
		        }
			}
			else
			{
				m_log.info("Nothing to insert");
			}
        }
        return existingDoc;
	}	
	
    /**
     * Method to set the Content to Insert in to the Node specified using Path
     * @param contentToInsert
     */
	public void setContentToInsert(String contentToInsert)
	{
		this.contentToInsert=contentToInsert;
	}
	
    /**
     * Method which instantiates the Position based on 
     * the attribute in the Insert Action in the XML File
     * @param val
     */
    public void setPosition(String val)
    {
    	// Matching ignores case, and any value other than after or before means UNDER. A null val
    	// throws NullPointerException.
    	if (val.equalsIgnoreCase("after"))
             pos = Position.AFTER;
    	else if (val.equalsIgnoreCase("before"))
    		pos = Position.BEFORE;
    	else 
    		pos = Position.UNDER;
    }
    
    /**
     * Method to get the Content to be Inserted
     * @return the Content to be Inserted
     */
    public String getContentToInsert()
    {
    	return contentToInsert;
    }
}
