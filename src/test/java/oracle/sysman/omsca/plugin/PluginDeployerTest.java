/*
 * Checks plug-in install through the driver's pre-deploy API. Installing a plug-in war merges the
 * plug-in's servlet into the staged em.war web.xml, adds its name to weblogic.xml, and records its
 * id in config/omsca-meta.xml. Each test first configures a home, then runs one or more installs
 * against that same home, so each install sees what earlier ones wrote. Failing installs are
 * checked to leave the descriptors and the sysman folder as they were.
 */
package oracle.sysman.omsca.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import oracle.sysman.omsca.framework.EMInstallType;
import oracle.sysman.omsca.framework.OMSConfigAssistantDriver;
import oracle.sysman.omsca.framework.SampleHomes;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plug-in install through the driver's API, into a home configured by a pre-deploy run. */
public class PluginDeployerTest
{
  /**
   * Builds sample homes under the temp folder and runs the main entry once with port 7001 and
   * -MODE 1, giving the configured home that a plug-in install needs.
   */
  static SampleHomes configured(Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    SampleHomes.runMain(h.args(7001, "-MODE", "1"), "");
    return h;
  }

  static boolean install(SampleHomes h, String war) throws Exception
  {
    Properties props = new Properties();
    // The war is looked up by name under the sample home's folder; a name with no such file there
    // makes preDeploy throw, as missingPluginWarFails checks.
    props.put("plugin-location", new File(h.dir, war).getPath());
    return new OMSConfigAssistantDriver(h.context(EMInstallType.PLUGIN_INSTALL, props)).preDeploy();
  }

  @Test
  public void pluginHandlerIsMergedAndRecorded(@TempDir Path dir) throws Exception
  {
    SampleHomes h = configured(dir);
    assertTrue(install(h, "db_plugin.war"));
    assertTrue(h.read(h.sysman("em.ear/em.war/WEB-INF/web.xml")).contains("<servlet-class>DbPlugin</servlet-class>"));
    assertTrue(h.read(h.sysman("em.ear/em.war/WEB-INF/weblogic.xml")).contains("plugins=\"db\""));
    assertTrue(h.read(h.sysman("config/omsca-meta.xml")).contains("value=\"oracle.sample.db\""));
    // Six entries in the sysman folder after one install; the message lists their names so a
    // failure shows which entry is extra or missing.
    assertEquals(6, h.sysman("").list().length, String.join(",", h.sysman("").list()));
  }

  @Test
  public void recordedPluginIsSkippedAndASecondOneAppended(@TempDir Path dir) throws Exception
  {
    SampleHomes h = configured(dir);
    install(h, "db_plugin.war");
    install(h, "middleware_plugin.war");
    String meta = h.read(h.sysman("config/omsca-meta.xml"));
    assertTrue(meta.contains("oracle.sample.db") && meta.contains("oracle.sample.middleware"), meta);
    String web = h.read(h.sysman("em.ear/em.war/WEB-INF/web.xml"));
    assertTrue(web.contains("<servlet-class>DbPlugin</servlet-class>") && web.contains("MiddlewarePlugin"), web);

    // Installing an already recorded plug-in still reports success, but the next two asserts show
    // that neither file changes by a single character.
    assertTrue(install(h, "db_plugin.war"));
    assertEquals(meta, h.read(h.sysman("config/omsca-meta.xml")));
    assertEquals(web, h.read(h.sysman("em.ear/em.war/WEB-INF/web.xml")));
  }

  @Test
  public void missingPluginWarFails(@TempDir Path dir) throws Exception
  {
    SampleHomes h = configured(dir);
    Exception e = assertThrows(Exception.class, () -> install(h, "none.war"));
    assertTrue(e.getMessage().startsWith("Plug-in war file not present at location"), e.getMessage());

    // the plug-in can't be recorded without the config folder: the staged application is put back
    String web = h.read(h.sysman("em.ear/em.war/WEB-INF/web.xml"));
    // With the config folder gone the merge can still run, but recording the plug-in then fails.
    CoreOMSConfigAssistantUtil.deleteDir(h.sysman("config"));
    assertThrows(Exception.class, () -> install(h, "db_plugin.war"));
    assertEquals(web, h.read(h.sysman("em.ear/em.war/WEB-INF/web.xml")));
    // Six entries before config was deleted, so five here means the failed install neither
    // recreated config nor left anything else behind.
    assertEquals(5, h.sysman("").list().length, String.join(",", h.sysman("").list()));
  }
}
