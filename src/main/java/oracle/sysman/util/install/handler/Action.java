/*
 * Base type for handler actions; each subclass reports its kind through getActionType.
 */
package oracle.sysman.util.install.handler;

public abstract class Action
{

  public abstract String getActionType();
  
}
