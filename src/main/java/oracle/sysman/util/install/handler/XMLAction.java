package oracle.sysman.util.install.handler;

import org.w3c.dom.Document;

/** An abstract class representing XML file actions.
 */

public abstract class XMLAction extends Action
{
  /** A standard XPath to the node in the document on which the action is to
   *  be performed.
   */
  protected String actionPath = null;
  /**
   * This is the document that apply() works on. It stays null until setDocument is called.
   */
  protected Document existingDoc = null;



  /** Constructor for the XMLAction object */
  public XMLAction()
  {
  }

  /** Sets the ActionPath of an action
   *
   *@param  actionPath
   */
  public void setActionPath(String actionPath)
  {
    this.actionPath = actionPath;
  }

  /** Gets the ActionPath of an action
   *
   *@return    ActionPath
   */
  public String getActionPath()
  {
    return actionPath;
  }


  /** Sets the document on which the action is to be performed.
   *
   *@param  doc
   */
  public void setDocument(Document doc)
  {
    existingDoc = doc;
  }


  /** Gets the document on which the action is to be performed.
   *
   *@return    document
   */
  public Document getDocument()
  {
    return existingDoc;
  }


  /** Abstract method which is to be implemented by every sub class of
   *  this class
   *
   */
  public abstract Document apply() throws Exception;
  
  /**
   * Every XML action reports the type "xml" unless a subclass overrides this.
   */
  public String getActionType()
  {
    return "xml";
  }
}
