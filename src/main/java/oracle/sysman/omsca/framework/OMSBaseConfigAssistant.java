/*
 * An abstract base that each config-assistant plugin extends to take part in an OMS configuration
 * run. Subclasses implement the pre-deploy, infrastructure, deploy, post-deploy,
 * prerequisite-check and undo hooks, plus a progress-listener setter and name and version getters.
 * Every hook takes the shared OMSCAContext. The only concrete helper, mergeArtifact, hands install
 * descriptor processing to DescriptorModifier.
 */
package oracle.sysman.omsca.framework;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.util.install.handler.DescriptorModifier;

public abstract class OMSBaseConfigAssistant
{
  public abstract boolean doPreDeployConfig(OMSCAContext ctx,
                                            int             argument) throws ConfigAssistantException;

  /**
   * This overload for EAR and WAR file arrays does nothing and reports success, so subclasses only
   * override it when they need that hook.
   */
  public boolean doPreDeployConfig(OMSCAContext ctx,
                                   File[]       arrFileEar,
                                   File[]       arrFileWar) throws Exception
  {
    return true;
  }

  public abstract boolean createInfrastructure(OMSCAContext ctx,
                                               int             argument) throws ConfigAssistantException;

  public abstract boolean setupInfrastructure(OMSCAContext ctx,
                                              int             argument) throws ConfigAssistantException;

  public abstract boolean doDeploy(OMSCAContext ctx,
                                   int             argument) throws ConfigAssistantException;

  public abstract boolean doPostDeployConfig(OMSCAContext ctx,
                                             int             argument) throws ConfigAssistantException;

  public abstract boolean doPreRequisiteChecks(OMSCAContext ctx) throws Exception;

  public abstract boolean undoConfiguration(OMSCAContext ctx,
                                            int             argument) throws ConfigAssistantException;

  public abstract void setProgressListener(ProgressListener progLis) ;
  public abstract String getPluginName();
  public abstract String getPluginVersion();

  /**
   * Returns true only when both DescriptorModifier steps complete. Any failure is logged and
   * rethrown, so callers never get false. The prop and log arguments go straight to the
   * DescriptorModifier constructor.
   */
  protected boolean mergeArtifact(Properties prop, String devMode, String oracleHome, Logger log) throws Exception
  {
      try
      {
            DescriptorModifier desMod = new DescriptorModifier(prop, log);
            String location = "/tmp";
            String installHandlerFile = null;
            // For an oracleHome of /u01/oms on Unix, this yields
            // /u01/oms/sysman/jlib/fmwctrl/emInstall.jar.
            installHandlerFile = oracleHome + File.separator + "sysman"
                                     + File.separator + "jlib"
                                     + File.separator + "fmwctrl"
                                     + File.separator + "emInstall.jar";
            String canonicalInstallHandlerPath = "";
            desMod.extractAllActions(installHandlerFile, canonicalInstallHandlerPath);
            // This runs after extraction on the same DescriptorModifier instance, against the
            // fixed directory /tmp rather than anything taken from the arguments.
            desMod.modifyXMLFiles(location);
            return true;
      }
      catch(Exception ex)
      {
        // The message and then the full stack trace go to the caller's logger, and the same
        // exception object is rethrown unchanged.
        log.severe("Exception occurred in EMInstallHandler.preInstall() : " +ex);
        log.log(Level.SEVERE,"Exception trace",ex);
        throw ex;
      }   
  }
  
}
