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

/**
 * Purpose: Consists of the attr() method which performs
 * 		All the Attr Actions on Existing XML File specified 
 * 		using DOM Manipulations
 */

public class XMLAttrAction extends XMLAction
{
	/* New Document */ 
    protected Document newDoc= null;
    
    /* Document Builder Factory Initialization */
    private DocumentBuilderFactory m_dbFactory = null;

    /* Modify Type to the used */
    protected ModifyType modifyType;

    /* Attribute Name Attributes */
    protected String attrName;
	
	/* Attribute Value Attributes */
    protected String attrValue;

    /* Boolean to Perform Remove Attribute Action */
    protected boolean isRemove;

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
    	 * The constructor is private, so only the three constants below exist and attr() can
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
     * Constuctor which is used to initialize the Dcoument Builder Factory
     * and the Logger
     * @param log
     */
    public XMLAttrAction (Logger log)
    {
    	newDoc = null;
        m_dbFactory = new JXDocumentBuilderFactory();
        m_dbFactory.setCoalescing(true);
        modifyType = ModifyType.REPLACE;
        attrName = null;
        attrValue = null;
        isRemove=false;

        m_log= log;
    }
    
    /**
     * Method that gets called from outside which will perform
     * All the Attr Actions on Existing XML File specified 
     * using DOM Manipulations
     */
    public Document apply() throws Exception
    {
    	return attr();
    }
    
    /**
     * Method will perform All the Attr Actions on a Existing XML File
     * specified through DOM manipulations
     * @return the modified Document
     * @throws Exception
     */
    protected Document attr() throws Exception
    {

    	Element root = existingDoc.getDocumentElement();
		XMLNode xmlDocNode = (XMLNode)root;
        // actionPath is evaluated as XPath with the root element as context node. Every element it
        // matches is changed.
        NodeList attrList = xmlDocNode.selectNodes(actionPath);

        if (m_log.isLoggable(Level.FINE)) 
		{  m_log.fine("Length of attrList = "+ attrList.getLength()); }

        for ( int i = 0; i < attrList.getLength(); i++)
        {        	
        	Node attrNode = attrList.item(i);
        	if (m_log.isLoggable(Level.FINE)) 
        	{
        		m_log.fine("Name of Node = "+ attrNode.getNodeName());
			} 
        	// A match that is not an element, such as an attribute node, is logged and skipped.
        	// The path has to select the element that owns the attribute.
        	if (attrNode.getNodeType() != Node.ELEMENT_NODE)
        	{
        		m_log.info("The Node Type is not an Element Node. Please use some other Action to perform on this Node Type.");
        	}
        	else
        	{
        		Element element =(Element) attrNode;
        		// With remove set, only an attribute that exists is deleted, and a missing one is
        		// a no-op. Without remove, a missing attribute is always set to attrValue,
        		// whatever the modify type. For example, with "a" stored and attrValue "b", APPEND
        		// gives "ab", PREAPPEND gives "ba" and REPLACE gives "b".
        		if(element.hasAttribute(attrName))
        		{
        			if (isRemove)
        				element.removeAttribute(attrName);
        			else
        			{
        				String val = element.getAttribute(attrName);
            			if(modifyType==ModifyType.APPEND)
            				element.setAttribute(attrName, val+attrValue);
            			else if(modifyType==ModifyType.PREAPPEND)
            				element.setAttribute(attrName, attrValue+val);
            			else
                			element.setAttribute(attrName, attrValue);
        				
        			}
        		}
        		else if (!isRemove)
        				element.setAttribute(attrName, attrValue);
        	}		
		}    	
    	// The document is changed in place, and the same object is returned.
    	return existingDoc;
    }

    /**
     * Method to set the value of Attribute Name
     * @param attrName
     */
	public void setAttrName(String attrName)
	{
		this.attrName = attrName;
	}
	
    /**
     * Method to set the Attribute Value to be set or appended or preappended
     * @param attrValue
     */
	public void setAttrValue(String attrValue)
	{
		this.attrValue = attrValue;
	}
	
    /**
     * Method which instantiates the ModifyType based on 
     * the attribute in the Attr Action in the XML File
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
     * Method which would set the boolean value of whether a Remove Attribute Action
     * @param isRemove isRemove to set.
     */
    public void setIsRemove(boolean isRemove)
    {
        this.isRemove = isRemove;
    }
    
    /**
     * Method to get the Attribute Name
     * @return the Attribute Name
     */
    public String getAttrName()
    {
       return attrName;
    }
	

    /**
     * Method to get the Attribute Value
     * @return the Attribute Value
     */
    public String getAttrValue()
    {
       return attrValue;
    }
    
    /**
     * Method to get the Boolean Value of a Remove Attribute Action
     * @return whether this is a Remove Attribute Action
     */
    public boolean isRemove()
    {
        return isRemove;
    }
}
