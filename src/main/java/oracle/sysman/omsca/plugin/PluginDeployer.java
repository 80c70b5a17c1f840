/*
 * Adds one plug-in to the EM application on disk and records it in a metadata file.
 * doPreDeployConfig checks that em.ear and the plug-in archive exist, reads the plug-in name and
 * version from the archive through init, and returns early if that name is already co-configured.
 * It then copies or unpacks em.ear into a temporary stage, extracts the plug-in's preInstall.xml
 * into em.war's WEB-INF, and passes it to mergeArtifact. Next it rebuilds em.ear from the stage
 * and calls updatePluginMeta, restoring the backed-up em.ear if either step fails. The other
 * lifecycle methods only return fixed values, and most state passes between steps through the
 * instance fields set in doPreDeployConfig.
 */
package oracle.sysman.omsca.plugin;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.omsca.framework.CAConstants;
import oracle.sysman.omsca.framework.ConfigAssistantException;
import oracle.sysman.omsca.framework.EMAppName;
import oracle.sysman.omsca.framework.OMSBaseConfigAssistant;
import oracle.sysman.omsca.framework.OMSCAContext;
import oracle.sysman.omsca.framework.PluginInfo;
import oracle.sysman.omsca.framework.ProgressListener;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PluginDeployer extends OMSBaseConfigAssistant
{

  private String      m_oracleHome            = null;
  private String      m_oldOracleHome         = null;
  private String      m_applicationHome       = null;
  private String      m_instanceHome          = null;
  private String      m_appName               = null;
  /**
   * Holds the raw "oracle.sysman.omsca.exploded" value. Only the exact strings "TRUE" and "FALSE"
   * are compared: "TRUE" treats em.ear as an archive to unpack and recompress, and "FALSE" treats
   * it as a directory that is copied.
   */
  private String      m_isEar                 = null;
  private String[]    m_installHandlerFiles   = new String[2];
  private boolean     m_deployPlanExists      = false;
  private String      m_mwHome                = null;
  private String      m_appDir                = null;
  private String      m_domainHome            = null;
  private String      m_domainName            = null;
  private String      m_javaHome              = null;
  private String      m_stageHome             = null;
  private String      m_sysmanDir             = null;
  private String      m_confDir               = null;
  private String      m_logDir                = null;
  private String      m_stateDir              = null;

  private Logger      m_log                   = null;
  private OMSCAContext m_context               = null;
  /**
   * Filled only by init; its name is the lookup key into the co-configured plug-in table and, with
   * the version, is written into the metadata file.
   */
  private PluginInfo  m_plugin                = new PluginInfo();
  /**
   * Random per instance, used as the temporary stage directory name and as the suffix for the
   * em.ear and metadata backups, so none of them collide with existing files.
   */
  private String      m_tmpExtn               = null;

  public PluginDeployer(OMSCAContext context) {
    m_log = OMSCAContext.getLogger();
    m_context = context;
    m_tmpExtn = UUID.randomUUID().toString();
  }

  /**
   * Returns true only when both values were found, and m_plugin is left untouched otherwise.
   * getElementsByTagName searches all descendants, so property elements nested at any depth under
   * any plugin-properties element are scanned.
   */
  private boolean init(OMSCAContext context, File war) throws Exception
  {
    boolean ret = true;
    JXDocumentBuilderFactory docBuilderFactory = new JXDocumentBuilderFactory();
    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

    InputStream inStream = CoreOMSConfigAssistantUtil.getOarEntryInputStream(
        "META-INF/oracle-archive.xml", war);
    Document doc = docBuilder.parse(inStream);
    String pluginName = null;
    String pluginVersion = null;
    NodeList appPropsNode = doc.getElementsByTagName("plugin-properties");
    if ( appPropsNode.getLength() > 0 )
    {
      for (int i = 0; i < appPropsNode.getLength(); i++)
      {
        Node appPropNode = appPropsNode.item(i);
        if (appPropNode.getNodeType() == Node.ELEMENT_NODE)
        {
          Element appPropElement = (Element) appPropNode;
          NodeList listPropsNode = appPropElement.getElementsByTagName("property");
          if ( listPropsNode.getLength() > 0)
          {
            for (int j = 0; j < listPropsNode.getLength(); j++)
            {
              Node propNode = listPropsNode.item(j);
              if (propNode.getNodeType() == Node.ELEMENT_NODE)
              {
                Element propElement = (Element) propNode;
                // When the same property name occurs more than once, the value found last in
                // document order wins.
                if ( propElement.getAttribute("name").equals("pluginName") )
                {
                  pluginName = propElement.getAttribute("value");
                }
                if ( propElement.getAttribute("name").equals("pluginVersion") )
                {
                  pluginVersion = propElement.getAttribute("value");
                }
              }
            }
          }
        }
      }
    }
    m_log.fine("PluginDeployer: init Plugin Name is : " + pluginName);
    m_log.fine("PluginDeployer: init Plugin version is : " + pluginVersion);
    // A property with a name but no value attribute still counts as found, because DOM
    // getAttribute returns an empty string rather than null.
    if ( (pluginName != null) && (pluginVersion != null) )
    {
      m_plugin.setName(pluginName);
      m_plugin.setVersion(pluginVersion);
    }
    else
    {
      ret = false;
    }
    return ret;
  }
  /***
   * Merges the plug-in's install handler descriptors into the EM application
   * and records the plug-in in the OMSCA metadata file.
   */
  @Override
  public boolean doPreDeployConfig(OMSCAContext context, File[] ears, File[] wars) throws Exception
  {
    String ext_path = null;
    String baseDir = null;
    String appName = null;

    m_log.fine("PluginDeployer: IN Performing Pre requisites");
    // A missing file stops the method here: by an exception for EMAS, else by a false result.
    if (!doPreRequisiteChecks(context))
    {
      return false;
    }
    m_log.fine("PluginDeployer: Done Performing Pre requisites");

    // Only wars[0] is read, both here and for the handler file extraction below; any further
    // entries in wars are ignored.
    if (!init(context, wars[0]))
    {
      return false;
    }
    // If the plug-in is already present by some chance then return true.
    Hashtable htbl = m_context.getCoConfiguredPlugins();
    // The lookup is by name only, so a plug-in with the same name but another version is also
    // treated as already deployed and returns true with nothing changed.
    if ( htbl.get(m_plugin.getName())  != null )
    {
      m_log.fine("PluginDeployer: The plug-in is already deployed returning..");
      return true;
    }

    Properties installProps = m_context.getInstallProps();
    CoreOMSConfigAssistantUtil.logProperties(installProps, m_log);
    appName = installProps.getProperty(
        "oracle.sysman.install.app_name",
        "emgc");
    m_appName = appName;
    String devMode = installProps.getProperty(
        "oracle.sysman.install.dev_mode",
        "FALSE");
    m_oracleHome = m_context.getOracleHome();
    m_isEar = installProps.getProperty(
        "oracle.sysman.omsca.exploded", "FALSE");
    m_domainHome = m_context.getBaseDomainHome();
    m_domainName = m_context.getDomainName();
    m_mwHome = m_context.getMiddlewareHome();
    m_appDir = m_context.getAppDir();
    m_javaHome = installProps.getProperty("oracle.sysman.omsca.java_home");
    m_sysmanDir = m_domainHome + File.separator + "sysman";

    // Loading the application file paths
    File emEar = new File(m_appDir + File.separator + "em.ear");
    // The caller's ears array is discarded; the source is always em.ear under the context's app
    // directory.
    ears = new File[1];
    ears[0] = emEar;
    File sysTempDir = new File(System.getProperty("java.io.tmpdir"));
    if (sysTempDir.exists())
    {
      // For example, with java.io.tmpdir "/tmp" and m_tmpExtn "abc", baseDir is "/tmp/abc" and the
      // archive stage is "/tmp/abc/em".
      baseDir = sysTempDir.getAbsolutePath() + File.separator + m_tmpExtn;
      m_log.fine("tempdir exist hence using it:" + baseDir);
    }
    else
    {
      baseDir = m_domainHome + File.separator + "sysman" + File.separator
          + "fmwctrl" + File.separator + m_tmpExtn;
      m_log.fine("tempdir does NOT exist hence using :" + baseDir);
    }
    if (m_isEar.equals("TRUE"))
    {
      m_stageHome = baseDir + File.separator + "em";
    }
    else
    {
      m_stageHome = baseDir + File.separator + "em.ear";
    }
    m_log.fine("PluginDeployer: Exploded deployment=[" + m_isEar + "]");
    m_log.fine("PluginDeployer: domainHome=[" + m_domainHome + "]");
    m_log.fine("PluginDeployer: domainName=[" + m_domainName + "]");
    m_log.fine("PluginDeployer: mw_home=[" + m_mwHome + "]");
    m_log.fine("PluginDeployer: stageHome=[" + m_stageHome + "]");

    File emStageDir = new File(m_stageHome);
    // Clears any leftover stage first, because mkdirs returns false when the directory is already
    // there and that would end the method with false.
    CoreOMSConfigAssistantUtil.cleanup(emStageDir);

    try
    {
      if (emStageDir.mkdirs())
      {
        File emWar = null;
        File dest_loc = null;

        // With stage "/tmp/abc/em", ext_path becomes "/tmp/abc/em/em.war_dir/", the working tree
        // for em.war that the handler file is extracted into.
        ext_path = m_stageHome + File.separator + "em"
            + ".war" + "_dir";
        dest_loc = new File(ext_path);
        ext_path = ext_path + File.separator;
        m_log.fine("PluginDeployer: Dest Loc is" + ext_path);

        // Unpacks only for a non-"FALSE" layout outside dev mode; otherwise em.ear is copied as a
        // directory tree.
        if (!m_isEar.equals("FALSE") && !devMode.equals("TRUE"))
        {
          m_log.fine("PluginDeployer: Uncompressing ear file "
              + ears[0].getAbsolutePath());
          CoreOMSConfigAssistantUtil.uncompress(ears[0], emStageDir);
          m_log.fine("PluginDeployer: Uncompressing file done");
        }
        else
        {
          m_log.fine("PluginDeployer: Copying the em.ear file directory");
          CoreOMSConfigAssistantUtil.copyDir(ears[0], emStageDir);
          m_log.fine("PluginDeployer: Done coipying EM ear directory");
        }

        // Uncompress the existing war file.
        emWar = new File(emStageDir.getAbsolutePath() + File.separator + "em"
            + ".war");
        m_log.fine("PluginDeployer: Uncompressing " + emWar.getPath());

        File xml_loc = new File(ext_path);
        if (m_isEar.equals("TRUE"))
        {
          CoreOMSConfigAssistantUtil
              .UncompressDir(emWar, xml_loc, ext_path + "WEB-INF", ".xml");
        }
        else
        {
          // In the directory layout the staged em.war is itself a directory, so it is moved to
          // em.war_dir and moved back after merging, at the rename for the "FALSE" case.
          File tmpWar = new File(emStageDir.getAbsolutePath() + File.separator
              + "em" + ".war");
          if (!tmpWar.renameTo((new File(ext_path))))
          {
            m_log.severe("PluginDeployer: Error is renaming the war file "
                + ext_path);
            return false;
          }
        }

        // Extract the install handler entry from the plug-in war
        String file = null;
        String file_loc = null;
        String fname = null;
        m_log.fine("PluginDeployer: Plugin processed is " + wars[0].getAbsolutePath());

        // Only the literal ".war" is replaced. For example, "db_plugin.war" becomes
        // "db_plugin_preInstall.xml".
        fname = wars[0].getName().replace(".war", "_")
            + "preInstall.xml";
        // The entry name uses "/" because archive entry paths always use forward slashes, while
        // file_loc uses the platform separator.
        file = "WEB-INF" + "/" + fname;
        m_log.fine("PluginDeployer: Extracting the pre Handler file " + file);
        file_loc = ext_path + "WEB-INF"
            + File.separator + fname;
        m_log.fine("PluginDeployer: Dest loc.. is " + file_loc);
        CoreOMSConfigAssistantUtil.ExtractFile(wars[0], file, file_loc);

        m_log.fine("PluginDeployer: DONE Working with plugin libraries");

        // Merge descriptors of the Install handlers for em.war
        m_log.fine("PluginDeployer: Merging the descriptors...");
        Properties mergeDetails = null;
        new File(ext_path + "WEB-INF");
        File handlerFiles[] = new File[1];
        handlerFiles[0] = new File(file_loc);
        File emDir = new File(m_stageHome);
        // Runs once for the single handler file; mergeParentDir points at the stage root and
        // mergeTargetFile at the extracted preInstall.xml.
        for (int i = 0; i < handlerFiles.length; i++)
        {
          m_log.fine("PluginDeployer: handler file is."
              + handlerFiles[i].getAbsolutePath());

          mergeDetails = new Properties();
          mergeDetails.put("mergeParentDir", emDir.getAbsolutePath());
          mergeDetails.put("mergeTargetFile",
              handlerFiles[i].getAbsolutePath());
          mergeArtifact(mergeDetails, devMode, m_oracleHome, m_log);
        }
        m_log.fine("PluginDeployer: Merging descriptions done");

        // Now check if the value of IE propery is FALSE("Exploded directory") then rename the extracted directory.
        if (m_isEar.equals("FALSE"))
        {
          // Restores the em.war name inside the stage so the stage mirrors em.ear's layout before
          // it is copied back.
          if (!dest_loc.renameTo(new File(m_stageHome + File.separator + "em"
              + ".war")))
          {
            m_log.severe("PluginDeployer: Error is renaming the dest loc "
                + dest_loc.getName());
            return false;
          }
        }
        else
        {
          // Add the weblogic.xml file to em.war if not in dev mode.
          if (m_isEar.equals("TRUE"))
          {
            // Outside dev mode only weblogic.xml and the breadcrumb file are written into the
            // existing em.war, with '/' entry names; in dev mode the whole em.war_dir is
            // compressed over em.war.
            if (devMode.equals("FALSE"))
            {
              // copy the weblogic.xml file to em.war
              String path[] = new String[2];
              File list[] = new File[2];
              path[0] = CAConstants.WEBLOGIC_XML_FILE.replace('\\', '/');
              list[0] = new File(dest_loc + File.separator + path[0]);
              path[1] = CAConstants.BREADCRUM_FILE.replace('\\', '/');
              list[1] = new File(dest_loc + File.separator + path[1]);
              m_log.fine("PluginDeployer: Archiving weblogic.xml, breadcrumb file, web.xml files in em.war");
              CoreOMSConfigAssistantUtil.addFilesToExistingZip(emWar, list, path);
            }
            else
            {
              m_log.fine("PluginDeployer: Compressing the em.war_dir directory to generate em.war");
              CoreOMSConfigAssistantUtil.compress(dest_loc, emWar);
            }
            // Remove the directory entry.
            CoreOMSConfigAssistantUtil.deleteDir(dest_loc);
          }
        }
        // Backup the old ear file first of all.
        File backupEar = new File(emEar.getAbsolutePath() + m_tmpExtn);
        m_log.fine("PluginDeployer: Taking backup of EM ear file");
        if (!(emEar.renameTo(backupEar)))
        {
          m_log.severe("PluginDeployer: Failed to backup the EM application");
          return false;
        }
        m_log.fine("PluginDeployer: Done taking backup of EM ear file");

        // The success flag makes the finally block restore the backup on any failure, including
        // errors from updatePluginMeta, while the catch logs and rethrows so the caller still sees
        // the exception.
        boolean success = false;
        try
        {
          if (m_isEar.equals("TRUE"))
          {
            CoreOMSConfigAssistantUtil.compress(new File(m_stageHome), emEar);
          }
          else
          {
            m_log.fine("PluginDeployer: Copying EM directory");
            CoreOMSConfigAssistantUtil.copyDir(emStageDir, ears[0]);
          }

          // If we are here then we are successfully generated the ear, now start doing metadata update
          this.updatePluginMeta();
          success = true;
        }
        catch (Exception ex)
        {
          m_log.severe("PluginDeployer: Exception occur while Generating the ear " + ex.getMessage());
          m_log.log(Level.SEVERE, "PluginDeployer: Exception:", ex);
          throw ex;
        }
        finally
        {
          if (!success)
          {
            // Whatever was partly written at the em.ear path is removed first, since the rename
            // back would fail with a file or directory still in the way.
            if (emEar.exists())
            {
              // em.ear may be a directory, which must be emptied before it goes
              CoreOMSConfigAssistantUtil.deleteDir(emEar);
            }
            if (!backupEar.renameTo(emEar))
            {
              m_log.severe("PluginDeployer: Failed to restore the EM application");
            }
            else
            {
              m_log.severe("PluginDeployer: Succesfully restored the EM application");
            }
          }
        }

        // Remove the backup of the old ear.
        try
        {
          // A failure to delete the backup is only logged, because by this point the new em.ear
          // and the metadata are already in place.
          if (m_isEar.equals("TRUE"))
          {
            m_log.fine("PluginDeployer: Deleting the backed up ear file");
            backupEar.delete();
            m_log.fine("PluginDeployer: Done deleting the backed up ear file");
          }
          else
          {
            m_log.fine("PluginDeployer: Cleaning the backed up ear directory");
            // The exploded backup is a directory, which File.delete cannot remove while it still
            // has content.
            CoreOMSConfigAssistantUtil.deleteDir(backupEar);
            m_log.fine("PluginDeployer: Done cleaning the backed up ear directory");
          }
        }
        catch (Exception ee)
        {
          m_log.severe("PluginDeployer: Exception cleaning the backup ear file");
        }

        // The only path that reports success after a new em.ear has been built.
        return true;
      }
      else
      {
        // After this, the outer finally still runs and the method returns false.
        m_log.fine("PluginDeployer: Fatal Error EM Plugin Stage directory cretion failed");
      }
    }
    finally
    {
      // Clean up the temporary directories.
      try
      {
        // The finally runs on every exit, including the early false returns and rethrown
        // exceptions; errors while cleaning up are swallowed so they cannot hide the method's own
        // result.
        File base = new File(baseDir);
        if (base.exists())
        {
          CoreOMSConfigAssistantUtil.deleteDir(base);
          base.delete();
        }
      }
      catch (Exception ex)
      {
      }
    }
    return false;
  }

  /**
   * None of the work happens here; this and the next three lifecycle steps report success without
   * touching anything.
   */
  @Override
  public boolean createInfrastructure(OMSCAContext context, int timeOut)
      throws ConfigAssistantException
  {
    return true;
  }

  @Override
  public boolean setupInfrastructure(OMSCAContext context, int timeOut)
      throws ConfigAssistantException
  {
    return true;
  }

  @Override
  public boolean doDeploy(OMSCAContext context, int timeOut)
      throws ConfigAssistantException
  {
    return true;
  }

  @Override
  public boolean doPostDeployConfig(OMSCAContext context, int timeOut)
      throws ConfigAssistantException
  {
    return true;
  }

  @Override
  public boolean doPreRequisiteChecks(OMSCAContext context)
      throws Exception
  {
    // Do pre prerequisite here.
    File emEar = new File(context.getAppDir() + File.separator + "em.ear");
    // exists is true for both an archive file and an exploded directory, so either em.ear layout
    // passes.
    if (!emEar.exists())
    {
      m_log.severe("EM ear file is not present at location "
          + emEar.getAbsolutePath());
      if (context.getAppName() == EMAppName.emas)
      {
        // For EMAS a missing file is fatal
        throw new Exception("EM ear file is not present at location "
            + emEar.getAbsolutePath());
      }
      else
      {
        return false;
      }
    }
    Properties installProps = context.getInstallProps();
    // If "plugin-location" is not set, getProperty returns null and the File constructor throws
    // NullPointerException before any check is logged.
    String plugin = installProps.getProperty ("plugin-location");
    if ( ! (new File(plugin).exists()) )
    {
      m_log.severe("Plug-in war file not present at location" + plugin);
      if (context.getAppName() == EMAppName.emas)
      {
        // For EMAS a missing file is fatal
        throw new Exception("Plug-in war file not present at location" + plugin);
      }
      return false;
    }
    return true;
  }

  @Override
  public boolean undoConfiguration(OMSCAContext context, int timeOut)
      throws ConfigAssistantException
  {
    return true;
  }

  /**
   * Unlike the other stubs this overload reports failure, so only the File[] overload performs a
   * deployment.
   */
  @Override
  public boolean doPreDeployConfig(OMSCAContext context, int timeOut)
      throws ConfigAssistantException
  {
    return false;
  }

  @Override
  public void setProgressListener(ProgressListener progressListener)
  {

  }

  /**
   * Both getters return empty strings rather than the values init stored in m_plugin.
   */
  @Override
  public String getPluginName()
  {
    return "";
  }

  @Override
  public String getPluginVersion()
  {
    return "";
  }

  private void updatePluginMeta() throws Exception
  {
    // For example, a domain home of "/d" gives "/d/sysman/config/omsca-meta.xml".
    String meta_file = m_context.getBaseDomainHome() + File.separator + "sysman" + File.separator +
                     "config" + File.separator  + "omsca-meta.xml";
    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
    // The same fragment is written as raw text for a new file and parsed into a DOM node for an
    // existing one. Name and version are concatenated as they are, without escaping.
    StringBuffer pluginProps = new StringBuffer ("<plugin-properties>\n");
    pluginProps.append("<property name=\"pluginName\" value=\"" + m_plugin.getName() + "\"/>\n");
    pluginProps.append ("<property name=\"pluginVersion\" value=\"" + m_plugin.getVersion() + "\"/>\n");
    pluginProps.append ("</plugin-properties>\n");
    // The XML meta file
    File metaFile = new File(meta_file);

    if (!metaFile.exists())
    {
      m_log.fine("PluginDeployer: OMSCA plugin meta file does not exists. Creating");

      String xmlDeclaration = "<?xml version=\"1.0\"?>";
      StringBuffer header = new StringBuffer (xmlDeclaration + "\n");
      header.append("<OMSCA_INSTALLED_PLUGINS>\n");
      // FileWriter needs the sysman/config directory to exist already, or it throws and em.ear is
      // restored by the caller.
      FileWriter fstream = new FileWriter(metaFile);
      BufferedWriter out = new BufferedWriter(fstream);
      out.write(header.toString() + pluginProps.toString());
      out.write("</OMSCA_INSTALLED_PLUGINS>\n");
      out.close();
      m_log.fine("PluginDeployer: Done creating the metadata file.");
    }
    else
    {
      m_log.fine("PluginDeployer: OMSCA plugin meta file exists. Modifying");
      String tmp_meta_file = meta_file + m_tmpExtn;
      File tmpFile = new File (tmp_meta_file);
      // The rename happens before any change, so a failed backup throws with the original file
      // still intact.
      if ( !(metaFile.renameTo(tmpFile)) )
      {
        throw new Exception ("Failed to backup OMSCA Metadata file");
      }
      try
      {
        m_log.fine("PluginDeployer: Start doing updation of meta file");

        Document doc;
        // Parsing from the backup frees the original path so the transformer can write a new file
        // there.
        try (InputStream istream = new FileInputStream(tmp_meta_file))
        {
          doc = docBuilder.parse(istream);
        }
        Node node = doc.getDocumentElement();

        String content = pluginProps.toString();
        byte[] b = content.getBytes();
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        Document newDoc = docBuilder.parse(bais);
        Node newNode = doc.importNode(newDoc.getDocumentElement(), true);
        // The new element goes before the root's last child, usually the whitespace before the
        // closing tag; if the root has no children, getLastChild is null and insertBefore appends.
        node.insertBefore(newNode, node.getLastChild());

        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // A rewritten file carries no XML declaration, whereas a file created above starts with
        // one.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

        DOMSource source = new DOMSource(doc);
        Result result = new StreamResult(metaFile);
        transformer.transform(source, result);
        m_log.fine("PluginDeployer: Finished doing updation of meta file");
        try
        {
          tmpFile.delete();
        }
        catch (Exception e)
        {
          m_log.severe("PluginDeployer: Error occured while deleting temp meta file");
        }
      }
      catch (Exception e)
      {
        m_log.severe("PluginDeployer: Error occured while updating metadata file");
        m_log.log(Level.SEVERE, "PluginDeployer: metadata Exception:", e);
        // Any partly written file is deleted so the backup can be renamed back into place, and the
        // exception is rethrown so doPreDeployConfig also rolls back em.ear.
        if (metaFile.exists())
        {
          metaFile.delete();
        }
        m_log.severe("PluginDeployer: Trying to restore the metadata file");
        if (tmpFile.renameTo(metaFile))
        {
          m_log.severe("PluginDeployer: Done restoring the metadata file");
        }
        else
        {
          m_log.severe("Failed restoring the metadata file");
        }
        throw e;
      }
    }
  }
}
