/*
 * Drives PluginOARDeployer.doDeploy over archives from the sample install home and reads what the
 * asctl script reports through the progress listener. In sparse mode each plug-in archive goes to
 * asctl in turn. Otherwise the archives are assembled into one em application, written to the path
 * the deployer stores in app_dest_dir, and deployed with a plan jar that the test opens to check
 * the generated descriptors. Missing plug-in infos, a refused archive or a missing asctl must each
 * surface as ConfigAssistantException carrying the underlying cause.
 */
package oracle.sysman.omsca.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Archive deployment through the asctl stand-in of the sample install home. */
public class PluginOARDeployerTest
{
  /**
   * Progress lines from the current test's deployer; each asctl call is expected to add one.
   */
  private final List<String> m_progress = new ArrayList<String>();

  private Properties props(SampleHomes h, String mergeArtifact)
  {
    Properties p = new Properties();
    p.put("oracle.sysman.install.oracle_home", h.oh.getPath());
    p.put("oracle.sysman.install.app_name", "emas");
    p.put("oracle.sysman.install.mas_instance_home", new File(h.dir, "instance").getPath());
    p.put("oracle.sysman.install.temp_dir", new File(h.dir, "tmp").getPath());
    // Only the TRUE case checks the merged web.xml and the help list; the other tests pass FALSE.
    p.put("oracle.sysman.install.merge_artifact", mergeArtifact);
    return p;
  }

  private PluginOARDeployer deployer(SampleHomes h, Properties p, boolean sparse, String... archives)
  {
    // an archive deployment needs no middleware or domain home
    OMSCAContext ctx = new OMSCAContext(EMAppName.emas, EMInstallType.FRESH_INSTALL, h.oh.getPath(), "127.0.0.1", 7001,
        "deployer", new Password("welcome1".toCharArray()), p);
    ctx.addProgressListener(m_progress::add);
    PluginOARDeployer d = new PluginOARDeployer(ctx);
    List<PluginInfo> infos = new ArrayList<PluginInfo>();
    for (String name : archives)
    {
      PluginInfo info = new PluginInfo();
      // Each PluginInfo gets only an archive path under sysman/archives/oar, so name and version
      // stay null.
      info.setOracleArchiveLocation(new File(h.oh, "sysman/archives/oar/" + name));
      infos.add(info);
    }
    d.setPluginInfos(infos);
    d.setDeployAsSparseOARs(sparse);
    return d;
  }

  private static String entry(ZipFile zip, String name) throws Exception
  {
    return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes());
  }

  @Test
  public void sparseArchivesAreDeployedOneByOne(@TempDir Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    Properties p = props(h, "FALSE");
    deployer(h, p, true, "oms_emcore.ear", "db.ear").doDeploy(p);
    // Two archives must give exactly two progress lines, one per asctl call, in the order the
    // archives were listed.
    assertEquals(2, m_progress.size(), m_progress.toString());
    assertTrue(m_progress.get(0).startsWith("asctl: deployed " + h.oh + "/sysman/archives/oar/oms_emcore.ear as em"));
    assertTrue(m_progress.get(1).startsWith("asctl: deployed " + h.oh + "/sysman/archives/oar/db.ear as em"));
    // The user name given to the context must close the line, showing that it reached asctl.
    assertTrue(m_progress.get(1).endsWith("as user deployer"), m_progress.get(1));
  }

  @Test
  public void archivesAreAssembledWithADeployPlan(@TempDir Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    String asctl = h.read(new File(h.oh, "bin/asctl"));
    Properties p = props(h, "FALSE");
    deployer(h, p, false, "oms_emcore.ear", "db.ear").doDeploy(p);

    // The deployer writes the assembled archive's path back into the same Properties under
    // app_dest_dir, and that is how the test finds the file.
    File ear = new File(p.getProperty("oracle.sysman.install.app_dest_dir"));
    // The single deploy line must name the assembled ear, the -Xmx1000m heap setting and the plan
    // jar under the install home.
    assertTrue(m_progress.get(0).contains("deployed " + ear + " as em") && m_progress.get(0).contains("-Xmx1000m")
        && m_progress.get(0).contains("with plan " + h.oh + "/deployplan/em-dp.jar"), m_progress.toString());
    // The asctl script must read exactly the same after the run as before it.
    assertEquals(asctl, h.read(new File(h.oh, "bin/asctl")));
    try (ZipFile zip = new ZipFile(ear))
    {
      String archive = entry(zip, "META-INF/oracle-archive.xml");
      assertTrue(archive.contains("archive-name=\"em\""), archive);
      assertTrue(archive.contains("value=\"em_preInstall.xml\""), archive);
      // Only em_preInstall.xml is listed for pre-install, while the post-install files of both
      // plug-ins are joined with a comma in archive order.
      assertTrue(archive.contains("value=\"oms_emcore_postInstall.xml,db_postInstall.xml\""), archive);
      assertEquals("<application><display-name>emas in oc4j_admin</display-name><module><web><web-uri>em.war</web-uri>"
          + "<context-root>" + h.dir + "/instance/OC4JComponent/oc4j_admin/applications/em/em.war</context-root></web>"
          + "</module></application>\n", entry(zip, "META-INF/application.xml"));
      assertEquals("<adf-config home=\"" + h.oh + "\" dir=\"" + h.dir + "/instance\"/>\n",
          entry(zip, "APP-INF/classes/META-INF/adf-config.xml"));
      assertEquals("oracle.sysman.emSDK.svlt.ConsoleMode=standalone\n", entry(zip, "META-INF/emoms.properties"));
      // em.war must be packed as an entry, and no em.war_dir directory entry may appear.
      assertTrue(zip.getEntry("em.war") != null && zip.getEntry("em.war_dir/") == null);
    }
    try (ZipFile plan = new ZipFile(new File(h.oh, "deployplan/em-dp.jar")))
    {
      assertTrue(entry(plan, "oracle-deploy-plan.xml").contains("application-name=\"em\""));
      assertTrue(entry(plan, "install-plan.xml").contains("<entry key=\"EM_EMCTL_EM_APPNAME\">em</entry>"));
      assertTrue(plan.getEntry("META-INF/jps-config.xml") != null);
    }
  }

  @Test
  public void mergedArtifactCarriesTheHandlerActionsAndTheHelpList(@TempDir Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    // ORACLE_HOME is set for this JVM before the merge, and the help entry checked below must
    // carry h.oh in its file URL.
    System.setProperty("ORACLE_HOME", h.oh.getPath());
    Properties p = props(h, "TRUE");
    deployer(h, p, false, "oms_emcore.ear", "db.ear").doDeploy(p);
    File extracted = new File(h.dir, "x");
    // The merged ear is unpacked so that the nested em.war can be opened as a zip of its own.
    CoreOMSConfigAssistantUtil.uncompress(new File(p.getProperty("oracle.sysman.install.app_dest_dir")), extracted);
    try (ZipFile war = new ZipFile(new File(extracted, "em.war")))
    {
      String web = entry(war, "WEB-INF/web.xml");
      assertTrue(web.contains("Upload") && web.contains("EmLib") && web.contains("emas ConsoleManager"), web);
    }
    String ohw = h.read(new File(h.oh, "doc/ohwconfig.xml"));
    assertTrue(ohw.contains("<helpSet id=\"em_fr\" jar=\"file:///" + h.oh + "/doc/online_help/em/em_help_fr.jar\""), ohw);
  }

  @Test
  public void missingArchivesOrControlScriptFail(@TempDir Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    Properties p = props(h, "FALSE");
    PluginOARDeployer d = deployer(h, p, false);
    d.setPluginInfos(null);
    ConfigAssistantException e = assertThrows(ConfigAssistantException.class, () -> d.doDeploy(p));
    // Clearing the plug-in infos after setup must make doDeploy fail, with a cause telling the
    // caller to call setPluginInfos.
    assertTrue(e.getCause().getMessage().startsWith("You must call setPluginInfos"));

    // asctl refuses the first archive, and the second is not tried
    e = assertThrows(ConfigAssistantException.class, () -> deployer(h, p, true, "none.ear", "db.ear").doDeploy(p));
    // asctl exits with status 1 on none.ear, and that status appears at the end of the cause
    // message.
    assertTrue(e.getCause().getMessage().endsWith("with status 1"), e.getCause().getMessage());
    assertEquals(List.of("asctl: " + h.oh + "/sysman/archives/oar/none.ear is not an archive"), m_progress);

    new File(h.oh, "bin/asctl").delete();
    e = assertThrows(ConfigAssistantException.class, () -> deployer(h, p, true, "db.ear").doDeploy(p));
    // Without bin/asctl the install home itself is rejected, and the cause message names its path.
    assertEquals("Invalid oracle home " + h.oh, e.getCause().getMessage());
  }
}
