/*
 * Describes one target XML file and the actions to run on it. It holds the file's directory and
 * name, split from the handler's fileName attribute, plus one array per action kind.
 * XMLActionExtractor fills it. An array is null when the file element had no actions of that kind,
 * so readers must check before iterating. Setters store the given array itself, so later changes
 * to it show through the getters.
 */
package oracle.sysman.util.install.handler;

public class XMLActionFile
{
  private String m_filePathAttr = null;
  private String m_fileNameAttr = null;
  private XMLInsertAction[] m_insertAction = null;
  private XMLRemoveAction[] m_removeAction = null;
  private XMLModifyAction[] m_modifyAction = null;
  private XMLAttrAction[]   m_attrAction = null;


  public void setFilePathAttr(String filePathAttr)
  {
    m_filePathAttr = filePathAttr;
  }

  public void setFileNameAttr(String fileNameAttr)
  {
    m_fileNameAttr = fileNameAttr;
  }

  public void setInsertAction(XMLInsertAction[] insertAction)
  {
    m_insertAction = insertAction;
  }

  public void setRemoveAction(XMLRemoveAction[] removeAction)
  {
    m_removeAction = removeAction;
  }

  public void setModifyAction(XMLModifyAction[] modifyAction)
  {
    m_modifyAction = modifyAction;
  }

  public void setAttrAction(XMLAttrAction[] attrAction)
  {
    m_attrAction = attrAction;
  }
  

  public String getFilePathAttr()
  {
    return m_filePathAttr;
  }

  public String getFileNameAttr()
  {
    return m_fileNameAttr;
  }

  public XMLInsertAction[] getInsertAction( )
  {
    return m_insertAction;
  }

  public XMLRemoveAction[] getRemoveAction( )
  {
    return m_removeAction;
  }

  public XMLModifyAction[] getModifyAction( )
  {
    return m_modifyAction;
  }

  public XMLAttrAction[] getAttrAction( )
  {
    return m_attrAction;
  }

}
