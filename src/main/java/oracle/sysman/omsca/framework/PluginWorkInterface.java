package oracle.sysman.omsca.framework;

/**
 * A unit of work run against the shared context, such as target discovery.
 */
public interface PluginWorkInterface
{
  public void execute(OMSCAContext context) throws Exception;
}
