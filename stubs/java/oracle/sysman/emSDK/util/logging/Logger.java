/*
 * Stand-in for the maker's logging facade: hands each call on to the java.util.logging logger of
 * the same name.
 */
package oracle.sysman.emSDK.util.logging;

public class Logger
{
  private java.util.logging.Logger m_log;

  private Logger(java.util.logging.Logger log)
  {
    m_log = log;
  }

  public static Logger getLogger(String name, String resourceBundleName)
  {
    return new Logger(java.util.logging.Logger.getLogger(name, resourceBundleName));
  }

  public static Logger getLogger(Class cls)
  {
    return new Logger(java.util.logging.Logger.getLogger(cls.getName()));
  }

  public void fine(String msg)
  {
    m_log.fine(msg);
  }

  public void finest(String msg)
  {
    m_log.finest(msg);
  }

  public void severe(String msg)
  {
    m_log.severe(msg);
  }
}
