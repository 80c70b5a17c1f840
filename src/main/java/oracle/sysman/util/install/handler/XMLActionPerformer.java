package oracle.sysman.util.install.handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Purpose: Consists of the performXMLActions() method which performs 
 * 		All the Inserts, Removes, Modifies and Attribute Actions on 
 * 		XML Files of a Plugin.
 */

public class XMLActionPerformer
{
	/* Logger Instantiation */
	private Logger m_log = null;
	
	/**
	 * Constuctor which is used to initialize the Logger
	 * @param log
	 */
	public XMLActionPerformer(Logger log)
	{
			m_log= log;
	}
	
	
	/**
	 * Method that gets called from outside which will perform
	 * All the other contained actions like Inserts, Removes, Modifies 
	 * and Attribute Actions
	 * @param xmlActionFile
	 * @param location
	 * @throws Exception
	 */
	public void performXMLActions (Vector<XMLActionFile> xmlActionFile, String location) throws Exception 
	{		
		// These hold the values for the file currently being processed and are reassigned on each
		// pass of the loop.
		String filePath=null;
		String fileName=null;
		XMLInsertAction[] insert=null;
		XMLRemoveAction[] remove=null;
		XMLModifyAction[] modify=null;
		XMLAttrAction[] attr=null;
		InputStream iS=null;
				
		m_log.fine("Start performXMLActions");
		try
	    {
			/* Total Number of Actions to be performed on the XMLs */
			for (int j=0; j<xmlActionFile.size(); j++)
			{
				// Each vector entry names one XML file. That file is parsed, changed in memory,
				// and written back to the same path and name.
				fileName=xmlActionFile.elementAt(j).getFileNameAttr();
				filePath=xmlActionFile.elementAt(j).getFilePathAttr();
		
				/* XML File to be modified - fileName with Path */
				iS = new FileInputStream(new File(filePath, fileName));
		
				/* DocumentBuilderFactory is used to handle the modification of the 
				 * XML file using the DOM Parser. */
				JXDocumentBuilderFactory docBuilderFactory = new JXDocumentBuilderFactory();
				// Coalescing turns CDATA sections into text merged with the text next to them, so
				// the modify actions see plain text nodes and no CDATA markup is written back.
				docBuilderFactory.setCoalescing(true);
				docBuilderFactory.setNamespaceAware(false);
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(iS); 
				iS.close();
			
				// Per file the action kinds always run in this order: all inserts, then removes,
				// then modifies, then attribute actions. Each kind runs in array order, and each
				// action gets the document returned by the one before it. A remove path can
				// therefore match nodes that an insert added, and any array may be null or empty.
				insert=xmlActionFile.elementAt(j).getInsertAction();
				remove=xmlActionFile.elementAt(j).getRemoveAction();
				modify=xmlActionFile.elementAt(j).getModifyAction();
				attr=xmlActionFile.elementAt(j).getAttrAction();

				// Normalizing merges adjacent text nodes and drops empty ones, so a run of text
				// under an element becomes a single node before any action runs.
				doc.getDocumentElement().normalize();
			
				/* Inserts */
				if (insert!=null && insert.length>0)
				{
					// 	Insert Actions are performed on the XML DOM of the XML File
			        for ( int i=0; i<insert.length; i++ )
			        {
			            /* Set the Document to perform the Inserts Actions for */
			        	insert[i].setDocument(doc);
			            /* Get the Document after performing the Inserts Actions */
			        	doc = insert[i].apply();                             
			        }						
				}

				/* Removes */
				if (remove!=null && remove.length>0)
				{
					// 	Remove Actions are performed on the XML DOM of the XML File
					for ( int i=0; i<remove.length; i++ )
			        {
			            /* Set the Document to perform the Remove Actions for */
			        	remove[i].setDocument(doc);
			            /* Get the Document after performing the Remove Actions */
			        	doc = remove[i].apply();                             
			        }						
				}

				/* Modifies */
				if (modify!=null && modify.length>0)
				{
					// 	Modify Actions are performed on the XML DOM of the XML File
					for ( int i=0; i<modify.length; i++ )
					{
						/* Set the Document to perform the Modify Actions for */
						modify[i].setDocument(doc);
						/* Get the Document after performing the Modify Actions */
						doc = modify[i].apply();                             
					}						
				}

				/* Attribute Actions */
				if (attr!=null && attr.length>0)
				{
					// 	Attr Actions are performed on the XML DOM of the XML File
					for ( int i=0; i<attr.length; i++ )
					{
						/* Set the Document to perform the Attr Actions for */
						attr[i].setDocument(doc);
						/* Get the Document after performing the Attr Action */
						doc = attr[i].apply();                             
					}						
				}
			
				/* Write the modified Document back to the original XML File */
				TransformerFactory tFactory = TransformerFactory.newInstance();
				Transformer transformer = tFactory.newTransformer();
				transformer.setOutputProperty(OutputKeys.METHOD, "xml");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// The output is indented and has no XML declaration.
				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

				Source source = new DOMSource(doc);
				// This is the same file that was read. It is written only after every action on it
				// has returned, so an exception inside an action leaves this file as it was, while
				// files earlier in the vector stay rewritten.
				Result result = new StreamResult(new File(filePath+File.separator+fileName));
				
				transformer.transform(source, result);
			}									
	    }
		catch(Exception e)
		{
			// The exception is logged, printed and rethrown unchanged, so processing stops at the
			// first failure and later files are not touched.
			m_log.log(Level.SEVERE, "Exception:", e);
			e.printStackTrace();
			if (iS != null) iS.close();
			throw e;
		}
	    m_log.fine("End performXMLActions");
	}    

}
