/*
 * Checks that BuildMasterHelpSet finds the *_help jars under doc/online_help and writes
 * doc/ohwconfig.xml from sysman/config/ohwconfig.xml, with each locale's books listed anew. The
 * assertion shows a fixed order of help sets, the base jar used where a locale has none of its
 * own, and the earlier book entries replaced.
 */
package oracle.sysman.util.install.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class BuildMasterHelpSetTest
{
  @Test
  public void helpSetsAreListedPerLocaleInTheKnownOrder(@TempDir Path oh) throws Exception
  {
    // em has a base jar and a fr_FR jar; zz has only a de jar, and de is not a configured locale,
    // so zz appears in neither list.
    for (String jar : new String[] {"em/em_help.jar", "em/em_help_fr_FR.jar", "db_toc/db_toc_help.jar",
                                    "astools/astools_help.jar", "zz/zz_help_de.jar"})
    {
      Files.createDirectories(oh.resolve("doc/online_help").resolve(jar).getParent());
      Files.writeString(oh.resolve("doc/online_help").resolve(jar), "jar");
    }
    Files.createDirectories(oh.resolve("sysman/config"));
    Files.writeString(oh.resolve("sysman/config/ohwconfig.xml"), "<ohwConfig>\n <locales>\n"
        + "  <locale language=\"en\">\n   <books>\n    <helpSet id=\"old\"/>\n   </books>\n  </locale>\n"
        + "  <locale language=\"fr\" country=\"FR\">\n   <books>\n   </books>\n  </locale>\n </locales>\n</ohwConfig>\n");
    // ORACLE_HOME is read to find sysman/config; as a system property it stays set for later tests
    // in the same JVM.
    System.setProperty("ORACLE_HOME", oh.toString());

    new BuildMasterHelpSet(oh.resolve("doc").toString(), null).writeHelpSetList();

    String help = "file:///" + oh + "/doc/online_help/";
    // The old helpSet under en is gone, and both locales list db_toc, astools and then em,
    // whatever order the jars were made in. fr gets em_fr_FR from its own jar, but keeps the base
    // jars for db_toc and astools; location is always the base id plus .hs.
    assertEquals("<ohwConfig>\n <locales>\n  <locale language=\"en\">\n      <books>\n"
        + "        <helpSet id=\"db_toc\" jar=\"" + help + "db_toc/db_toc_help.jar\" location=\"db_toc.hs\"/>\n"
        + "        <helpSet id=\"astools\" jar=\"" + help + "astools/astools_help.jar\" location=\"astools.hs\"/>\n"
        + "        <helpSet id=\"em\" jar=\"" + help + "em/em_help.jar\" location=\"em.hs\"/>\n"
        + "      </books>\n  </locale>\n  <locale language=\"fr\" country=\"FR\">\n      <books>\n"
        + "        <helpSet id=\"db_toc\" jar=\"" + help + "db_toc/db_toc_help.jar\" location=\"db_toc.hs\"/>\n"
        + "        <helpSet id=\"astools\" jar=\"" + help + "astools/astools_help.jar\" location=\"astools.hs\"/>\n"
        + "        <helpSet id=\"em_fr_FR\" jar=\"" + help + "em/em_help_fr_FR.jar\" location=\"em.hs\"/>\n"
        + "      </books>\n  </locale>\n </locales>\n</ohwConfig>\n",
        Files.readString(oh.resolve("doc/ohwconfig.xml")));
  }
}
