/*
 * Exercises OMSCAContext progress reporting. A message id and its arguments are formatted from the
 * bundle in the context's current locale and sent to each registered listener; an unknown id falls
 * back to the id followed by the lookup error; and a removed listener gets nothing.
 * ProcessOutputReader is run directly to show that complete output lines become progress except in
 * recovery installs. Bundle lookup must give the locale's text or the base text.
 */
package oracle.sysman.omsca.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.omsca.util.ProcessOutputReader;

import org.junit.jupiter.api.Test;

/** Progress reporting with localised messages, process output as progress, and the bundles. */
public class OMSCAContextTest
{
  /**
   * Collects every progress message from contexts built by context(), in arrival order.
   */
  private final List<String> m_got = new ArrayList<String>();

  private OMSCAContext context(EMInstallType type)
  {
    OMSCAContext ctx = new OMSCAContext(EMAppName.emas, type, "/oh", "h", 1, "u", null, null);
    ctx.addProgressListener(m_got::add);
    return ctx;
  }

  @Test
  public void messagesReachListenersInTheContextsLocale()
  {
    OMSCAContext ctx = context(EMInstallType.FRESH_INSTALL);
    ctx.setLocale(Locale.ENGLISH);
    // The first element is the message id and the middle ones fill its placeholders; the final
    // "\n" ends up at the end of the message, as the expected strings show.
    ctx.updateProgress(new String[] {"METHOD_START", "preDeploy", "db", "1.0", "\n"});
    ctx.setLocale(Locale.GERMAN);
    ctx.updateProgress(new String[] {"METHOD_START", "preDeploy", "db", "1.0", "\n"});
    // An unknown id still produces a message: it starts with the id and the lookup failure, and
    // keeps the trailing "!".
    ctx.updateProgress(new String[] {"NO_SUCH_ID", "x", "!"});
    ProgressListener other = m_got::add;
    ctx.addProgressListener(other);
    // Adding and then removing the same listener must leave only m_got registered, so "plain" is
    // recorded exactly once.
    ctx.removeProgressListener(other);
    ctx.updateProgress("plain");
    assertEquals("Starting the preDeploy step for the config assistant for the plugin with name db and version 1.0\n",
        m_got.get(0));
    assertEquals("Der preDeploy-Schritt des Konfigurationsassistenten für das Plug-in mit dem Namen db und der "
        + "Version 1.0 wird gestartet\n", m_got.get(1));
    assertTrue(m_got.get(2).startsWith("NO_SUCH_ID : Can't find resource") && m_got.get(2).endsWith("!"), m_got.get(2));
    assertEquals(List.of("plain"), m_got.subList(3, m_got.size()));
  }

  @Test
  public void processLinesArePassedOnExceptForRecoveryInstalls()
  {
    // The last line has no newline, so it must not reach listeners, though it stays in the
    // captured bytes; the non-ASCII text checks that the bytes are decoded intact.
    byte[] out = "one\nzwei \u4e8c\nlast".getBytes();
    ProcessOutputReader reader = new ProcessOutputReader(new ByteArrayInputStream(out), context(EMInstallType.FRESH_INSTALL));
    reader.run();
    assertEquals(List.of("one", "zwei \u4e8c"), m_got);
    assertEquals("one\nzwei \u4e8c\nlast", new String(reader.getOutputBytes()));

    m_got.clear();
    reader = new ProcessOutputReader(new ByteArrayInputStream(out), context(EMInstallType.RECOVERY_INSTALL));
    reader.run();
    // In a recovery install no line is passed on, yet the reader must still finish with no
    // exception.
    assertEquals(List.of(), m_got);
    assertTrue(reader.isFinished() && reader.getException() == null);
  }

  @Test
  public void bundlesGiveTheLocaleTextOrTheBaseText()
  {
    String omsca = "oracle.sysman.omsca.rsc.OMSCAMsg", asstack = "oracle.sysman.util.install.rsc.ASStackCAMsg";
    // With the default locale set to ROOT, getBundle cannot fall back to the machine's locale, so
    // nl, which has no bundle, yields the base text.
    Locale.setDefault(Locale.ROOT);
    assertEquals("Stopping the processing of the plugin with name {0} and version {1}",
        ResourceBundle.getBundle(omsca, new Locale("nl")).getString("STOPPING_PLUGIN_DETAIL"));
    assertTrue(ResourceBundle.getBundle(omsca, Locale.JAPANESE).getString("METHOD_START").contains("{0}"));
    assertEquals("The {0} step for creating the ASStack failed.",
        ResourceBundle.getBundle(asstack, Locale.ENGLISH).getString("METHOD_FAILED"));
    for (String tag : new String[] {"de", "es", "fr", "it", "ja", "ko", "pt-BR", "zh-CN", "zh-TW"})
    {
      ResourceBundle b = ResourceBundle.getBundle(asstack, Locale.forLanguageTag(tag));
      // getLocale equal to the requested tag shows that each listed locale has its own bundle
      // rather than a fallback.
      assertEquals(Locale.forLanguageTag(tag), b.getLocale(), tag);
      assertTrue(b.getString("METHOD_START").contains("{0}"), tag);
    }
  }
}
