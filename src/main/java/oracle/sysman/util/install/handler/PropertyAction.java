package oracle.sysman.util.install.handler;

/**
 * Base of the property actions of an install handler.
 */
public abstract class PropertyAction extends Action
{
  public PropertyAction()
  {
  }

  public String getActionType()
  {
    return "property";
  }
}
