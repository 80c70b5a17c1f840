/*
 * A PropertyAction subtype for settings, with no members of its own.
 */
package oracle.sysman.util.install.handler;

public class PropertySetAction extends PropertyAction
{
  public PropertySetAction()
  {
    super();
  }

}
