/*
 * Runs the driver's main in a separate JVM against homes laid out by SampleHomes, then checks the
 * exit status, the combined output and the files written. Pre-deploy is judged by the edited
 * descriptors, properties and targets; archive mode must leave one ear file; and deploy needs a
 * live admin server on a free port. Argument checks and password prompting run with no homes at
 * all. The deploy test also calls WLSAdapter directly, with a java wrapper script that records the
 * deployer's command lines.
 */
package oracle.sysman.omsca.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.omsca.adapter.WLSAdapter;
import weblogic.Server;

/** The command-line jobs: pre-deploy, deploy, and the checks and prompts of main. */
public class DriverTest
{
  @Test
  public void preDeployConfiguresTheStagedApplication(@TempDir Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    // The test expects MODE 1 to stop after pre-deploy, so nothing needs to listen on port 7001;
    // the empty string gives main no standard input.
    String[] run = SampleHomes.runMain(h.args(7001, "-MODE", "1"), "");
    assertTrue(run[1].contains("Pre Deployment of EM completed sucessfully"), run[1]);

    String web = h.read(h.sysman("em.ear/em.war/WEB-INF/web.xml"));
    assertTrue(web.contains("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\""), web);
    assertTrue(web.contains("Upload") && web.contains("EmLib") && web.contains("ConsoleManager"), web);
    // The staged web.xml must lose the entries holding "obsolete" and gain the new ones, and
    // ConsoleManager must be placed after the existing "Sample console" text.
    assertFalse(web.contains("obsolete"), web);
    assertTrue(web.indexOf("Sample console") < web.indexOf("ConsoleManager"), web);
    String crumbs = h.read(h.sysman("em.ear/em.war/WEB-INF/config/breadcrumb/em_breadcrumb.xml"));
    assertTrue(crumbs.contains("label=\"Home Page\">home</crumb>") && crumbs.contains("Library"), crumbs);
    String wls = h.read(h.sysman("em.ear/em.war/WEB-INF/weblogic.xml"));
    assertTrue(wls.contains("root=\"/em\">/em<") && wls.contains("<session-descriptor/>"), wls);

    String emoms = h.read(h.sysman("em.ear/META-INF/emoms.properties"));
    // (?s) lets .* match across newlines, so a %TOKEN% placeholder left anywhere in the file fails
    // the check; endsWith then pins the last two properties to the appended values, the port 7001
    // among them.
    assertFalse(emoms.matches("(?s).*%(EM_UPLOAD_PORT|HOSTNAME|EM_MAS_CONN_URL|EM_SERVLET_PORT)%.*"), emoms);
    assertTrue(emoms.contains("connUrl=127.0.0.1:7001"), emoms);
    assertTrue(emoms.endsWith("repositoryMode=repository_less\nemConfigMBeanPort=7001\n"), emoms);
    assertTrue(h.read(new File(h.domain, "bin/secureWebLogic.sh")).contains(h.domain.getPath()));
    String targets = h.read(h.sysman("state/targets.xml"));
    assertTrue(targets.contains("TYPE=\"oracle_ias_farm\" NAME=\"Farm_base_domain\""), targets);
    assertTrue(targets.contains("<Property NAME=\"serviceURL\" VALUE=\"service:jmx:t3://127.0.0.1:7001/"), targets);
    // Exactly one entry is expected under omsca; the deploy test reads that entry as the run's
    // log.
    assertEquals(1, h.sysman("omsca").list().length);
  }

  @Test
  public void archiveModeLeavesOneArchive(@TempDir Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    SampleHomes.runMain(h.args(7001, "-MODE", "1", "-EARMODE", "TRUE"), "");
    assertTrue(h.sysman("em.ear").isFile());
    // Archive mode must leave em.ear as a single file and no em directory beside it.
    assertFalse(h.sysman("em").exists());
    try (ZipFile ear = new ZipFile(h.sysman("em.ear")))
    {
      assertTrue(ear.getEntry("em.war") != null && ear.getEntry("META-INF/emoms.properties") != null);
    }
  }

  @Test
  public void deployRunsTheDeployerAndWaitsForThePage(@TempDir Path dir) throws Exception
  {
    SampleHomes h = new SampleHomes(dir);
    int port;
    // Binding port 0 lets the system pick a free port; the socket is closed again so the server
    // below can bind that port.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    Server admin = new Server(port, "weblogic", "welcome1");
    admin.start();
    try
    {
      String[] run = SampleHomes.runMain(h.args(port, "-MODE", "0"), "");
      // MODE 0 runs both phases, so the deploy message must follow the pre-deploy message
      // directly.
      assertTrue(run[1].contains("Pre Deployment of EM completed sucessfully\nDeployment of EM completed sucessfully"), run[1]);
      // The server records each deployed application, so em must point at the ear that pre-deploy
      // produced.
      assertEquals(h.sysman("em.ear").getPath(), admin.getApplications().get("em"));
      String log = h.read(h.sysman("omsca").listFiles()[0]);
      assertTrue(log.contains("Deployer: deploy em: Deployed em from"), log);

      List<String> wrong = h.args(port, "-MODE", "2");
      // Swapping the password value makes deployment fail: the plain run must start with the short
      // failure text and never report completion, while DEVMODE TRUE must print the ERROR line
      // instead; both runs exit with 1.
      wrong.set(wrong.indexOf("welcome1"), "wrong");
      run = SampleHomes.runMain(wrong, "");
      assertEquals("1", run[0], run[1]);
      assertTrue(run[1].startsWith("Deployment failed...") && !run[1].contains("completed"), run[1]);
      wrong.addAll(List.of("-DEVMODE", "TRUE"));
      run = SampleHomes.runMain(wrong, "");
      assertEquals("1", run[0], run[1]);
      assertTrue(run[1].contains("ERROR:  Deployment of EM failed"), run[1]);

      // a java that records the deployer's command lines; the application goes away once deployed
      File java = new File(h.dir, "jdk/bin/java");
      java.getParentFile().mkdirs();
      // The script appends each argument list to args and then execs the real java, so the
      // deployer still runs while its command line stays readable.
      Files.writeString(java.toPath(), "#!/bin/sh\necho \"$@\" >> " + h.dir + "/args\nexec "
          + System.getProperty("java.home") + "/bin/java \"$@\"\n");
      java.setExecutable(true);
      Properties props = new Properties();
      // java_home points the adapter at the jdk directory that holds the recording script.
      props.put("oracle.sysman.omsca.java_home", new File(h.dir, "jdk").getPath());
      OMSCAContext ctx = new OMSCAContext(EMAppName.emas, EMInstallType.FRESH_INSTALL, h.oh.getPath(), h.mw.getPath(),
          h.domain.getPath(), "base_domain", h.sysman("").getPath(), "127.0.0.1", port, "weblogic",
          new Password("welcome1".toCharArray()), props);
      // The listener moves em.ear away as soon as the deployer reports success, so the application
      // is gone after deployment and deploy must return 1.
      ctx.addProgressListener(line -> {
        if (line.startsWith("Deployer: deploy em: Deployed")) h.sysman("em.ear").renameTo(h.sysman("gone"));
      });
      assertEquals(1, new WLSAdapter().deploy(ctx));
      String args = h.read(new File(h.dir, "args"));
      // The recorded command line must carry the deploy arguments but not the password.
      assertTrue(args.contains("-deploy -name em") && !args.contains("welcome1"), args);
    }
    finally
    {
      admin.stop();
    }
  }

  @Test
  public void missingFlagPrintsItsUsage() throws Exception
  {
    // The arguments omit -MW_HOME, so main must exit with 1 and name that parameter first in its
    // output.
    String[] run = SampleHomes.runMain(List.of("-ASHOST", "h", "-ASPORT", "1", "-USERNAME", "u", "-PASSWORD", "p"), "");
    assertEquals("1", run[0]);
    assertTrue(run[1].startsWith("Mandatory Parameter MW_HOME not provided"), run[1]);
  }

  @Test
  public void passwordIsPromptedAndConfirmed() throws Exception
  {
    List<String> args = List.of("-ASHOST", "h", "-ASPORT", "1", "-USERNAME", "u");
    // With no -PASSWORD, main prompts: a and b do not match, so it asks again; c and c match, and
    // the run then fails on the missing MW_HOME.
    String[] run = SampleHomes.runMain(args, "a\nb\nc\nc\n");
    assertTrue(run[1].contains("Please try again.\nPassword : Confirm Password : Mandatory Parameter MW_HOME"), run[1]);

    // Three mismatched pairs end the prompting, and the password is then reported as a missing
    // parameter.
    run = SampleHomes.runMain(args, "a\nb\nc\nd\ne\nf\n");
    assertEquals("1", run[0]);
    assertTrue(run[1].contains("did not match the confirmation password.\nMandatory Parameter PASSWORD"), run[1]);
  }
}
