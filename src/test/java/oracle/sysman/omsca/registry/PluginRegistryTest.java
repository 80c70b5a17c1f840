/*
 * Checks the plug-in registry kept per home and per application. getInstance reads or creates the
 * registry file, registerPlugin adds or updates a name and version in memory, and saveRegistry
 * writes them out under the CAPlugin namespace. Appending "." segments to the home path gives an
 * instance not yet cached, so a test can read back from disk what an earlier instance saved.
 */
package oracle.sysman.omsca.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.sysman.omsca.framework.EMAppName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PluginRegistryTest
{
  private static final String NS = "http://www.oracle.com/DataCenter/CAPlugin";

  @Test
  public void registeredPluginsAreSavedAndReadBack(@TempDir Path home) throws Exception
  {
    PluginRegistry reg = PluginRegistry.getInstance(home.toString(), EMAppName.emas);
    reg.registerPlugin("db", "1.2.0.0.0");
    reg.registerPlugin("host", "2.0.0.0.1");
    reg.saveRegistry();
    // The file name is the application name followed by _plugin_registry.xml, placed under
    // install/em of the home.
    String xml = Files.readString(home.resolve("install/em/emas_plugin_registry.xml"));
    assertTrue(xml.contains("<plugins xmlns=\"" + NS + "\">"), xml);
    assertTrue(xml.contains("<plugin name=\"db\" version=\"1.2.0.0.0\"/>"), xml);

    // the same home spelt differently is a registry not yet cached, read from the file
    PluginRegistry again = PluginRegistry.getInstance(home + File.separator + ".", EMAppName.emas);
    assertEquals(Map.of("db", "1.2.0.0.0", "host", "2.0.0.0.1"), again.getRegisteredPluginsAsMap());
  }

  @Test
  public void versionsAreComparedByTheirFirstFourPartsAndUpdatedInPlace(@TempDir Path home) throws Exception
  {
    PluginRegistry reg = PluginRegistry.getInstance(home.toString(), EMAppName.emgc);
    reg.registerPlugin("db", "1.10.0.0.0");
    assertTrue(reg.isPluginRegistered("db", "1.10.0.0.0"));
    // Against 1.10.0.0.0, the asserts accept the equal version and 1.9.5.0.0, but reject
    // 1.10.0.1.0, 1.2.0.0.1, a two-part version and a name never registered.
    assertTrue(reg.isPluginRegistered("db", "1.9.5.0.0"));
    assertFalse(reg.isPluginRegistered("db", "1.10.0.1.0"));
    assertFalse(reg.isPluginRegistered("db", "1.2.0.0.1"));
    assertFalse(reg.isPluginRegistered("db", "1.2"));
    assertFalse(reg.isPluginRegistered("other", "1.0.0.0.0"));
    // A version with fewer parts is refused when registering, not just reported as unregistered.
    assertThrows(PluginRegistryException.class, () -> reg.registerPlugin("db", "1.2"));

    reg.saveRegistry();
    PluginRegistry read = PluginRegistry.getInstance(home + File.separator + ".", EMAppName.emgc);
    read.registerPlugin("db", "1.11.0.0.0");
    read.saveRegistry();
    String xml = Files.readString(home.resolve("install/em/emgc_plugin_registry.xml"));
    // The first and last "<plugin " being at the same index proves that only one entry exists, so
    // registering db again replaced its version in place rather than adding a second entry.
    assertTrue(xml.contains("<plugin name=\"db\" version=\"1.11.0.0.0\"/>") && xml.indexOf("<plugin ") == xml.lastIndexOf("<plugin "), xml);

    // a load and save gives back the same file
    PluginRegistry.getInstance(home + File.separator + "." + File.separator + ".", EMAppName.emgc).saveRegistry();
    // A plain load followed by a save must give back the identical text, so any formatting done on
    // save has to match the saved form.
    assertEquals(xml, Files.readString(home.resolve("install/em/emgc_plugin_registry.xml")));
  }

  @Test
  public void fileThatBreaksTheSchemaIsRejected(@TempDir Path home) throws Exception
  {
    Files.createDirectories(home.resolve("install/em"));
    Files.writeString(home.resolve("install/em/emas_plugin_registry.xml"),
        "<plugins xmlns='" + NS + "'>\n<plugin name='db' version='1.0.0.0.0'/>\n<bogus/>\n</plugins>\n");
    PluginRegistryException e = assertThrows(PluginRegistryException.class,
        () -> PluginRegistry.getInstance(home.toString(), EMAppName.emas));
    // The bad element <bogus/> is on the third line of the written file, so the message must start
    // with the line number 3 and name the element.
    assertTrue(e.getMessage().startsWith("[3:") && e.getMessage().contains("bogus"), e.getMessage());
  }
}
