/*
 * Reads the install-handler XML file named by the mergeTargetFile property and validates it
 * against InstallHandler.xsd. It then turns each file element into an XMLActionFile holding
 * insert, remove, modify and attr actions. extractXMLActions loads the schema, lets process
 * validate the handler by parsing it from a URL, then parses it again through JAXP and hands the
 * Document to getInstallHandlerActions. The result is a Vector whose first element is the Vector
 * of XMLActionFile objects, the shape DescriptorModifier reads. Target directories are rebuilt
 * under the mergeParentDir property, with em.war replaced by em.war plus the DIR_EXTENSION suffix.
 */
package oracle.sysman.util.install.handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;

import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLActionExtractor
{
  private Properties        m_prop     = null;
  private Logger            m_log      = null;
  /**
   * Set from the properties at the start of extractXMLActions, then read by
   * getInstallHandlerActions in its log messages.
   */
  private String            m_installHandlerFile = null;
  /**
   * Parent directory taken from mergeParentDir, which getInstallHandlerActions puts in front of
   * every target path. If getInstallHandlerActions is called without extractXMLActions running
   * first, this is still null and each path starts with the text "null".
   */
  private String            m_canonicalPath      = null;
  private String            INSTALL_HANDLER_XSD_NAME   = "InstallHandler.xsd";
  static final String       MERGE_ACTION_FILE          = "mergeTargetFile";
  static final String       MERGE_PARENT_DIR           = "mergeParentDir";
  /**
   * Class-wide flag shared by every instance; it starts false and isMASDiscoveryEnabled reports
   * it.
   */
  private static boolean            masDiscovery               = false;

  public XMLActionExtractor(Properties prop, Logger log)
  {
    m_prop = prop;
    m_log = log;
  }

  /**
   * The fileName argument only locates the XSD; the handler file and parent directory come from
   * m_prop. Returns null when the handler file is absent or cannot be opened, otherwise the Vector
   * built by getInstallHandlerActions. Validation and parse failures are logged and rethrown.
   */
  public Vector<Object> extractXMLActions(String fileName, String canonicalInstallHandlerPath)  throws Exception
  {
    Vector<Object> actions = null;
    InputStream              installHandlerContent =  null;
    m_installHandlerFile = m_prop.getProperty(MERGE_ACTION_FILE);
    m_canonicalPath      = m_prop.getProperty(MERGE_PARENT_DIR);
    
    if ( !(new File(m_installHandlerFile)).exists() )
    {
        m_log.info("File does not exist : " + m_installHandlerFile);
        return actions; 
    }
    try
    {
        installHandlerContent = new FileInputStream(new File(m_installHandlerFile));
    }
    catch (FileNotFoundException fnfe)
    {
        System.out.println("FileNotFoundException occurred while getting InstallHandlerContent" + fnfe );
        return actions; 
    }
    
    // Validation runs first, on a separate parse of the same file by URL. If it throws, the JAXP
    // parse below never runs and no actions are built.
    try
    {
      InputStream fstream = null;
      XSDBuilder  builder = new XSDBuilder();
      m_log.info("XMLActionExtractor xsd file:"+fileName);
      File f = new File(fileName);
      // Fetches the schema as an entry under this package's path, passing the File for fileName as
      // the place to look it up.
      fstream = CoreOMSConfigAssistantUtil.getOarEntryInputStream( "oracle/sysman/util/install/handler/"+INSTALL_HANDLER_XSD_NAME , f);

      m_log.info("The value of fstream is **"+fstream);
      m_log.info("XMLActionExtractor xsd file: Creating file input stream object for xsd");
      XMLSchema schemaDoc = (XMLSchema)builder.build(fstream, null);
      
      /* Perform the validation */

      process(m_installHandlerFile, schemaDoc);
      
      /* Once validation has passed, parse the file for building post-unpack actions */
      JXDocumentBuilderFactory docBuilderFactory = new JXDocumentBuilderFactory();
      docBuilderFactory.setNamespaceAware(true);
      // Coalescing turns CDATA sections into text joined with neighbouring text, so an insert or
      // modify body reaches the loops below as a text node.
      docBuilderFactory.setCoalescing(true);
      DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
      
      // Get the document object from the file
      Document doc = docBuilder.parse(installHandlerContent);
      actions = this.getInstallHandlerActions(doc);
    }
    catch (Exception e)
    {
      m_log.log(Level.SEVERE, "Exception:", e);
      e.printStackTrace();
      throw e;
    }
    finally
    {
      // Closes the handler stream on every path once it was opened, including a rethrown failure.
      installHandlerContent.close();
    }

    m_log.info("Finished Extracting Actions from the file " + m_installHandlerFile );
    return actions;
  }

  /**
   * Builds the action tree from a document that is already parsed. If at least one file element
   * exists, the returned Vector holds one entry: the Vector of XMLActionFile objects, or null if a
   * fileName attribute was rejected. If there is no file element, the Vector is empty.
   */
  public Vector<Object> getInstallHandlerActions(Document doc) throws Exception 
  {
    Vector<Object> actions = new Vector<Object>(); 
    Vector<XMLActionFile> actionFiles = null;
    // Normalizing merges adjacent text nodes and drops empty ones, so the body loops below see
    // whole runs of text.
    doc.getDocumentElement().normalize();
    
    
    /* For File Actions */
    NodeList listFileNode = doc.getElementsByTagName("file");

    if(listFileNode.getLength() > 0)
    {
      actionFiles = new Vector<XMLActionFile>();
      // Files are handled in document order; getElementsByTagName finds file elements at any
      // depth, not only directly under the root.
      for (int i = 0; i < listFileNode.getLength(); i++)
      {
        Node fileNode = listFileNode.item(i);
        XMLActionFile actFile = new XMLActionFile();
        if (fileNode.getNodeType() == Node.ELEMENT_NODE)
        {
          Element fileElement = (Element)fileNode;
          String  fullFileName  = fileElement.getAttribute("fileName");
		  
		  // on Windows the backslash must be escaped for use as a regex replacement
		  String sep = File.separator;
		  if (sep.equals("\\"))
			  sep="\\\\";
		  // The handler's "/" separators become the platform separator, so the lastIndexOf splits
		  // below find them.
		  fullFileName = fullFileName.replaceAll("/", sep); 
          // For "/em.war/WEB-INF/web.xml" the path is "/em.war/WEB-INF" and the name "web.xml".
          // With no separator at all, the path is empty.
          String filePathAttr = fullFileName.substring(0,Math.max(0, fullFileName.lastIndexOf(File.separator)));
          String fileNameAttr = fullFileName.substring(fullFileName.lastIndexOf(File.separator)+1);
          // This is true for "/web.xml" (empty path) or for a name ending in a separator. Such a
          // file leaves the handler with no file actions.
          if (filePathAttr == null || (filePathAttr.length() == 0) || fileNameAttr == null || (fileNameAttr.length() == 0))
          {
            m_log.info("The fileName Attribute is not correct ");
            actionFiles = null;
            break;
          }
          actFile.setFileNameAttr(fileNameAttr);

          // With parent "/opt/oms" and fileName "/em.war/WEB-INF/web.xml", filePathAttr is
          // "/em.war/WEB-INF". Removing separator plus em.war leaves "/WEB-INF", so the result is
          // "/opt/oms/em.war_dir/WEB-INF". Every occurrence of separator plus em.war is removed,
          // not only the first.
          actFile.setFilePathAttr(m_canonicalPath+File.separator+"em.war"+DescriptorModifier.DIR_EXTENSION+filePathAttr.replaceAll(sep+"em.war", ""));

          // The search covers all descendants of this file element. Each action kind gets an array
          // sized to its element count, or null when there are none.
          NodeList listInsertNode = fileElement.getElementsByTagName("insert");
          XMLInsertAction[] insertActions = null;
          
          if(m_log.isLoggable(Level.FINE))
	     m_log.fine(" Number of insert nodes = " +listInsertNode.getLength());
          
          if(listInsertNode.getLength()>0)
          {
             insertActions = new XMLInsertAction[listInsertNode.getLength()];
          }

          
          NodeList listRemoveNode = fileElement.getElementsByTagName("remove");
          XMLRemoveAction[] removeActions = null;

          if(m_log.isLoggable(Level.FINE))
	     m_log.fine(" Number of remove nodes = " +listRemoveNode.getLength());
          
          if(listRemoveNode.getLength()>0)
          {
             removeActions = new XMLRemoveAction[listRemoveNode.getLength()];
          }
          
          
          
          NodeList listModifyNode = fileElement.getElementsByTagName("modify");
          XMLModifyAction[] modifyActions = null;
          
          if(m_log.isLoggable(Level.FINE))
	     m_log.fine(" Number of modify nodes = " +listModifyNode.getLength());
          
          if(listModifyNode.getLength()>0)
          {
             modifyActions = new XMLModifyAction[listModifyNode.getLength()];
          }
          
          
          NodeList listAttrNode = fileElement.getElementsByTagName("attr");
          XMLAttrAction[] attrActions = null;

          if(m_log.isLoggable(Level.FINE))
	     m_log.fine(" Number of attr nodes = " +listAttrNode.getLength());
          
          if(listAttrNode.getLength()>0)
          {
             attrActions = new XMLAttrAction[listAttrNode.getLength()];
          }


          //Extracting the insert actions
          for (int j = 0; j < listInsertNode.getLength(); j++)
          {
            Node insertNode = listInsertNode.item(j);
            // An action object is made for every node before the type check, so each slot of
            // insertActions is filled.
            XMLInsertAction insAct = new XMLInsertAction(m_log);
            if (insertNode.getNodeType() == Node.ELEMENT_NODE)
            {
              Element insertElement = (Element)insertNode;
              insAct.setActionPath(insertElement.getAttribute("path"));
              insAct.setPosition(insertElement.getAttribute("position"));
              NodeList nl = insertElement.getChildNodes();
              Node insertChildNode = null;

              // Each non-blank text or CDATA child overwrites the content set before it, so the
              // last such child wins.
              for (int k = 0; k < nl.getLength(); k++)
              {
                if(nl.item(k).getNodeType() == Node.CDATA_SECTION_NODE ||nl.item(k).getNodeType() == Node.TEXT_NODE)
                {
                   insertChildNode = nl.item(k);
                   if(m_log.isLoggable(Level.FINE))
                     m_log.fine("Type of Node = " + insertChildNode.getNodeType());
                   String content = insertChildNode.getNodeValue().trim();
                   if (content != null && !content.equals(""))
                   {
                      // Adds a line break after every "/>", so "<a/><b/>" becomes "<a/>\n<b/>\n"
                      // and each empty element sits on its own line.
                      insAct.setContentToInsert(content.replace("/>","/>\n"));
                   }
                }
              }
            }
            insertActions[j]=insAct;
          }
          
          //Extracting the remove actions
          for (int k = 0; k < listRemoveNode.getLength(); k++)
          {
            Node removeNode = listRemoveNode.item(k);
            if (removeNode.getNodeType() == Node.ELEMENT_NODE)
            {
              XMLRemoveAction remAct = new XMLRemoveAction(m_log);
              Element removeElement = (Element)removeNode;
              removeActions[k] = remAct;
              removeActions[k].setActionPath(removeElement.getAttribute("path"));
            }
          }
          

          //Extracting the modify actions
          for (int l = 0; l < listModifyNode.getLength(); l++)
          {
            Node modifyNode = listModifyNode.item(l);
            XMLModifyAction modAct = new XMLModifyAction(m_log);
            if (modifyNode.getNodeType() == Node.ELEMENT_NODE)
            {
              Element modifyElement = (Element)modifyNode;
              modAct.setActionPath(modifyElement.getAttribute("path"));
              modAct.setModifyType(modifyElement.getAttribute("type"));
              NodeList nl = modifyElement.getChildNodes();
              Node modifyChildNode = null;

              for (int k = 0; k < nl.getLength(); k++)
              {
                if(nl.item(k).getNodeType() == Node.CDATA_SECTION_NODE || nl.item(k).getNodeType() == Node.TEXT_NODE)
                {
                   modifyChildNode = nl.item(k);
                   if(m_log.isLoggable(Level.FINE))
                      m_log.fine("Type of Node = " + modifyChildNode.getNodeType());
                   String content = modifyChildNode.getNodeValue().trim();
                   if (content != null && !content.equals(""))
                   {
                      // Unlike insert content, the modify body is stored trimmed with no added
                      // line breaks; the last non-blank child again wins.
                      modAct.setModifyContent(modifyChildNode.getNodeValue().trim());
                   }
                }
              }
            }
            modifyActions[l] = modAct;
          }
          
          //Extracting the attr actions
          for (int m = 0; m < listAttrNode.getLength(); m++)
          {
            Node attrNode = listAttrNode.item(m);
            XMLAttrAction attrAct = new XMLAttrAction(m_log);
            if (attrNode.getNodeType() == Node.ELEMENT_NODE)
            {
              Element attrElement = (Element)attrNode;
              // getAttribute returns an empty string for an attribute that is not there, so these
              // setters may receive "" rather than null.
              attrAct.setActionPath(attrElement.getAttribute("path"));
              attrAct.setAttrName(attrElement.getAttribute("attr"));
              attrAct.setAttrValue(attrElement.getAttribute("value"));
              attrAct.setModifyType(attrElement.getAttribute("modifyType"));
              // Only the exact value "true" turns on removal. Any other value, or no attribute at
              // all, leaves the flag as the constructor set it.
              if(attrElement.hasAttribute("remove") && attrElement.getAttribute("remove").equals("true"))
              {
                attrAct.setIsRemove(true);
              }
            }
            attrActions[m]=attrAct;
          }

          // Kinds with no elements pass a null array here, which readers of XMLActionFile must
          // allow for.
          actFile.setInsertAction(insertActions);
          actFile.setRemoveAction(removeActions);
          actFile.setModifyAction(modifyActions);
          actFile.setAttrAction(attrActions);
          actionFiles.addElement(actFile);
        }
      }
      // Added as element 0, which DescriptorModifier takes as the file actions. After a rejected
      // fileName, the value added is null.
      actions.addElement(actionFiles);
    }
    else
    {
      // With no file elements nothing is added, so the caller gets an empty Vector rather than
      // null.
      m_log.info("No File Elements present in "+ m_installHandlerFile);
      actionFiles = null;
    }

    return actions;

  }

  /**
   * Validates the handler file against the schema by parsing it with the DOM parser; the parsed
   * tree is not kept. Parse errors are logged with the schema name and rethrown, as are other
   * failures.
   */
  private void process(String xmlURI, XMLSchema schemaDoc) throws Exception
  {
    DOMParser  dp = new DOMParser();
    URL  url = createURL(xmlURI);

    dp.setXMLSchema(schemaDoc);
    // schema validation mode
    dp.setValidationMode(3);
    dp.setPreserveWhitespace(true);
    
    try
    {
      m_log.fine("Parsing " + xmlURI);
      dp.parse( url );
      m_log.fine("The input file " + xmlURI + " parsed without errors");
    }
    catch(XMLParseException pe)
    {
        m_log.severe("Parser Exception: " + pe.getMessage());
        m_log.severe("The XML file suuplied is not compliant with the XML Schema Document : "+INSTALL_HANDLER_XSD_NAME);
        throw pe;
    }
    catch (Exception e)
    {
        m_log.severe("NonParserException: " + e.getMessage());
        throw e;
    }
  }
  
  private URL createURL( String fileName )
  {
    URL url = null;
    
    try
    {
        url = new URL( fileName );
    }
    catch (MalformedURLException ex)
    {
        File       f = new File(fileName);
        try
        {
            String path = f.getAbsolutePath();
            String   fs = System.getProperty("file.separator");
            if (fs.length() == 1)
            {
               char sep = fs.charAt(0);
                if (sep != '/') path = path.replace(sep, '/');
                if (path.charAt(0) != '/') path = '/' + path;
                }
                path = "file://" + path;
                url  = new URL(path);
            }
            catch (MalformedURLException e)
            {
                m_log.severe("Cannot create url for: " + fileName);
            }
        }
    return url;
  }
    
  public static boolean isMASDiscoveryEnabled()
  {
     return masDiscovery;
  }
  
}
