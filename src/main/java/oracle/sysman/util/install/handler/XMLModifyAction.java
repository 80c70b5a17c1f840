package oracle.sysman.util.install.handler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Purpose: Consists of the modify() method which performs
 * 		All the Modify Actions onto Existing XML File specified 
 * 		using DOM Manipulations
 */
public class XMLModifyAction extends XMLAction
{
	/* New Document */ 
    protected Document newDoc= null;
    
    /* Document Builder Factory Initialization */
    private DocumentBuilderFactory m_dbFactory = null;

    /* Modify Type to the used */
    protected ModifyType modifyType;
	
	/* Content to be Modified as a String */
    protected String modifyContent;

    /* Type of Modification to perform -
     * Values Types - REPLACE, APPEND, PREAPPEND  */
    public static class ModifyType 
    {
    	private final String type;
    	
    	@Override
    	public String toString() 
    	{
    		return type;
    	}
    	
    	/**
    	 * The constructor is private, so only the three constants below exist and modify() can
    	 * compare them with ==.
    	 */
    	private ModifyType(String type) 
    	{
    		this.type = type;
    	}
    	
    	public static final ModifyType REPLACE = new ModifyType("replace");
    	public static final ModifyType APPEND = new ModifyType("append");
    	public static final ModifyType PREAPPEND = new ModifyType("preappend");
    }
    
    /* Logger Instantiation */
	private Logger m_log = null;
	
    /**
     * Constuctor which is used to initialize the Document Builder Factory
     * and the Modify Type to be used in case of any Modify Action
     * @param log
     */
    public XMLModifyAction(Logger log)
    {
    	newDoc = null;
        m_dbFactory = new JXDocumentBuilderFactory();
        m_dbFactory.setCoalescing(true);
        modifyType = ModifyType.REPLACE;
        modifyContent = null;
        
        m_log= log;
    }
    
    /**
     * Method that gets called from outside which will perform
     * All the Modify Actions onto Existing XML File specified 
     * using DOM Manipulations
     */
	public Document apply() throws Exception
	{
		return this.modify();
	}
	
    /**
     * Method will perform All the Modify Actions onto Existing XML File specified 
     * using DOM Manipulations
     * @return the modified Document
     * @throws Exception
     */
	protected Document modify() throws Exception
	{
		Element root = existingDoc.getDocumentElement();
		XMLNode xmlDocNode = (XMLNode)root;
        // actionPath is evaluated as XPath with the root element as context node. Every element it
        // matches is modified.
        NodeList modifyList = xmlDocNode.selectNodes(actionPath);
        
        if (m_log.isLoggable(Level.FINE)) 
		{  m_log.fine("Length of modifyList = "+ modifyList.getLength()); }
        
        for (int i = 0; i < modifyList.getLength(); i++)
        {
        	Node modifyNode = modifyList.item(i);
        	if (m_log.isLoggable(Level.FINE)) 
        	{
        		m_log.fine("Name of Node = "+ modifyNode.getNodeName());
        	}

        	if (modifyNode.getNodeType() != Node.ELEMENT_NODE)
        	{
        		m_log.info("The Node Type is not an Element Node. Please use Attr actions for Attribute Node Type");
        	}
        	else if(modifyContent!=null)
			{
        		String existingValue = null;
  	  			// REPLACE drops all children, elements included, and leaves a single text node.
  	  			// For example, <v>old<x/></v> with "new" becomes <v>new</v>.
  	  			if(modifyType==ModifyType.REPLACE)
  	  			{
	        		NodeList nl = modifyNode.getChildNodes();
  	  				Node modifyChildNode = null;

  	  				// Remove any Existing Child Nodes, last first so none are skipped
  	  				for (int l=nl.getLength()-1; l>=0; l--)
  	  				{					
  	  					modifyChildNode = nl.item(l);
	  	  				modifyNode.removeChild(modifyChildNode);
  	  				}
  	  				// Now Append Text Node
  	  				Text newNode = existingDoc.createTextNode (modifyContent);
  	  				modifyNode.appendChild(newNode);

  	  	            if (m_log.isLoggable(Level.FINE)) 
  	  	            {
  	  	            	m_log.fine("Value of the Node "+ newNode.getNodeName() + " Replaced is "+modifyContent);
  	  				}
  	  			}
  	  			else if(modifyType == ModifyType.APPEND)
  	  			{
  	  				NodeList nl = modifyNode.getChildNodes();
  	  				Node modifyChildNode = null;
  	  				// There is no break here, so APPEND works on the last text or CDATA child. For
  	  				// example, with children "a", <x/>, "b" and content "c", the "b" node becomes
  	  				// "bc".
  	  				for (int l=0; l<nl.getLength(); l++)
  	  				{					
  	  					if (nl.item(l).getNodeType() ==  Node.CDATA_SECTION_NODE || nl.item(l).getNodeType() ==  Node.TEXT_NODE )
  	  					{
  	  						modifyChildNode = nl.item(l);	  	  						
	  	  					existingValue = modifyChildNode.getNodeValue(); 
  	  					}						
  	  				}
  	  				// An element without text, such as an empty one, gets the content as new text
  	  				if (modifyChildNode == null)
  	  				{
  	  					modifyChildNode = modifyNode.appendChild(existingDoc.createTextNode(""));
  	  					existingValue = "";
  	  				}
  	  				modifyChildNode.setNodeValue(existingValue+modifyContent);

  	  	            if (m_log.isLoggable(Level.FINE)) 
  	  	            {
  	  	            	m_log.fine("Value of the Node "+ modifyChildNode.getNodeName() + " Appended is "+existingValue+modifyContent);
  	  				}
  	  			}
  	  			else if(modifyType == ModifyType.PREAPPEND)
  	  			{
  	  				NodeList nl = modifyNode.getChildNodes();
  	  				Node modifyChildNode = null;
	  				// PREAPPEND stops at the first text or CDATA child. For example, with children
	  				// "a" and "b" and content "c", the "a" node becomes "ca".
	  				for (int l=0; l<nl.getLength(); l++)
  	  				{					
  	  					if (nl.item(l).getNodeType() ==  Node.CDATA_SECTION_NODE || nl.item(l).getNodeType() ==  Node.TEXT_NODE )
  	  					{
  	  						modifyChildNode = nl.item(l);	  	  						
	  	  					existingValue = modifyChildNode.getNodeValue(); 
	  	  					break;
  	  					}						
  	  				}
  	  				if (modifyChildNode == null)
  	  				{
  	  					modifyChildNode = modifyNode.insertBefore(existingDoc.createTextNode(""), modifyNode.getFirstChild());
  	  					existingValue = "";
  	  				}
  	  				modifyChildNode.setNodeValue(modifyContent+existingValue);

  	  	            if (m_log.isLoggable(Level.FINE)) 
  	  	            {
  	  	            	m_log.fine("Value of the Node "+ modifyChildNode.getNodeName() + " Preappended is "+modifyContent+existingValue);
  	  				}
  	  			}
			}
			else
			{
				m_log.info("Nothing to modify");
			}
        }
        
        return existingDoc;
	}
	
    /**
     * Method to set the Content to Modify in to the Node specified using Path
     * @param modifyContent
     */
	public void setModifyContent(String modifyContent)
	{
		this.modifyContent = modifyContent;
	}	
	
    /**
     * Method which instantiates the ModifyType based on 
     * the attribute in the Modify Action in the XML File
     * @param val
     */
    public void setModifyType(String val)
    {
    	// Matching ignores case, and any value other than append or preappend means REPLACE. A
    	// null val throws NullPointerException.
    	if (val.equalsIgnoreCase("append"))
            modifyType = ModifyType.APPEND;
    	else if (val.equalsIgnoreCase("preappend"))
    		modifyType = ModifyType.PREAPPEND;
    	else 
    		modifyType = ModifyType.REPLACE;
    }

    /**
     * Method to get the Content to be Modified
     * @return the Content to be Modified
     */
	public String getModifyContent()
	{
		return this.modifyContent;
	}
}
