/*
 * Groups at most one set action and one delete action for a property change. Each slot stays null
 * until its setter runs, and a later call replaces the earlier value.
 */
package oracle.sysman.util.install.handler;

public class PropertyActionList
{
  private PropertySetAction m_setAction = null;
  private PropertyDeleteAction m_deleteAction = null;

  public PropertyActionList() {}

  public void setPropertySetAction(PropertySetAction setAction)
  {
    m_setAction = setAction;
  }

  public void setPropertyDeleteAction(PropertyDeleteAction deleteAction)
  {
    m_deleteAction = deleteAction;
  }

  public PropertySetAction getPropertySetAction()
  {
    return m_setAction;
  }

  public PropertyDeleteAction getPropertyDeleteAction()
  {
    return m_deleteAction;
  }
}
