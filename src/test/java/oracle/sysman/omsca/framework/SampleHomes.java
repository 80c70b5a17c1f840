package oracle.sysman.omsca.framework;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.util.passwd.Password;

/**
 * Test helper: lays out the sample homes with stubs/sample-homes.sh and runs the command-line
 * program in its own JVM.
 */
public class SampleHomes
{
  public final File dir, oh, mw, domain;

  public SampleHomes(Path dir) throws Exception
  {
    this.dir = dir.toFile();
    oh = new File(this.dir, "oh");
    mw = new File(this.dir, "mw");
    domain = new File(this.dir, "domain");
    Process p = new ProcessBuilder("bash", "stubs/sample-homes.sh", dir.toString())
        .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    if (p.waitFor() != 0)
    {
      throw new IllegalStateException("sample-homes.sh failed");
    }
  }

  public File sysman(String path)
  {
    return new File(domain, "sysman/" + path);
  }

  public String read(File f) throws Exception
  {
    return Files.readString(f.toPath());
  }

  /** The arguments of a full run against these homes, followed by extra ones. */
  public List<String> args(int asPort, String... extra)
  {
    List<String> args = new ArrayList<String>(Arrays.asList("-ASHOST", "127.0.0.1", "-ASPORT", String.valueOf(asPort),
        "-USERNAME", "weblogic", "-PASSWORD", "welcome1", "-ORACLE_HOME", oh.getPath(), "-MW_HOME", mw.getPath(),
        "-BASE_DOMAIN_HOME", domain.getPath(), "-DOMAIN_NAME", "base_domain", "-APP_DIR", sysman("").getPath(),
        "-JAVA_HOME", System.getProperty("java.home")));
    args.addAll(Arrays.asList(extra));
    return args;
  }

  /** A context over these homes, as a caller of the API builds it. */
  public OMSCAContext context(EMInstallType type, Properties props)
  {
    return new OMSCAContext(EMAppName.emas, type, oh.getPath(), mw.getPath(), domain.getPath(), "base_domain",
        sysman("").getPath(), "127.0.0.1", 7001, "weblogic", new Password("welcome1".toCharArray()), props);
  }

  /** Runs the program's main in a new JVM and returns its exit status and output. */
  public static String[] runMain(List<String> args, String input) throws Exception
  {
    List<String> cmd = new ArrayList<String>(Arrays.asList(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "--add-exports", "java.xml/com.sun.org.apache.xerces.internal.jaxp=ALL-UNNAMED",
        "-cp", System.getProperty("java.class.path"), OMSConfigAssistantDriver.class.getName()));
    cmd.addAll(args);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    p.getOutputStream().write(input.getBytes());
    p.getOutputStream().close();
    String out = new String(p.getInputStream().readAllBytes());
    return new String[] {String.valueOf(p.waitFor()), out};
  }
}
