/*
 * Drives install-handler processing. extractAllActions runs XMLActionExtractor and splits the
 * returned Vector, taking element 0 as the file actions and element 1, when present, as the
 * property actions. modifyXMLFiles then passes the file actions to XMLActionPerformer. Call
 * extractAllActions first: until it has stored file actions, modifyXMLFiles only logs.
 */
package oracle.sysman.util.install.handler;

import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

public class DescriptorModifier
{
  /**
   * Suffix the extractor appends to em.war when it builds target directories, giving em.war_dir.
   */
  static final String DIR_EXTENSION = "_dir";
  
  private Properties m_prop           = null;
  private Logger     m_log            = null;
  private Vector<Object>     m_actions        = null;

  private Vector<PropertyActionList> m_propActions    = null;
  private Vector<XMLActionFile>      m_actionFiles    = null;

  private boolean    m_fromMAS        = false;

  public DescriptorModifier(Properties prop, Logger log)
  {
    m_prop = prop;
    m_log = log;
  }

  public void extractAllActions(String installHandlerFile, String canonicalInstallHandlerPath) throws Exception
  {
    XMLActionExtractor actionExtractor      = null;
    
    actionExtractor = new XMLActionExtractor(m_prop, m_log);
    
    // For XML Actions
    m_actions = actionExtractor.extractXMLActions(installHandlerFile, canonicalInstallHandlerPath);

    // A null or empty result leaves both lists as they were. That happens when the handler file is
    // missing or has no file elements.
    if ( m_actions != null && m_actions.size() > 0)
    {
      m_actionFiles = (Vector<XMLActionFile>) m_actions.elementAt(0);
      if ( m_actions.size() > 1)
      {
        m_propActions = (Vector<PropertyActionList>) m_actions.elementAt(1);
      }
    }
  }



  public void modifyXMLFiles(String location) throws Exception
  {
    if( m_actionFiles != null && m_actionFiles.size() > 0)
    {
      XMLActionPerformer actionPerformer      = null;
      actionPerformer = new XMLActionPerformer(m_log);
      actionPerformer.performXMLActions(m_actionFiles, location);
    } else
    {
      m_log.info("No File Actions to perform ");
    }
  }


  public Vector<PropertyActionList> getPropertyActionList()
  {
    return this.m_propActions;
  }

  public Vector<XMLActionFile> getXMLActionFiles()
  {
    return this.m_actionFiles;
  }
}
