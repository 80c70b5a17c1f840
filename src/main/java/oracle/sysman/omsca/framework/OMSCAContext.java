/*
 * Carries the settings every plugin reads during a configuration run: application name, install
 * type, the various homes and domain, MAS connection details and install properties. It also
 * collects plugins that failed. Progress text goes through an inner HashSetProgressListener, which
 * forwards each message to all registered listeners. The array form of updateProgress first
 * localizes a message ID through the OMSCAMsg resource bundle, using the context's locale.
 */
package oracle.sysman.omsca.framework;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Logger;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.omsca.rsc.OMSCAMsg;

/** Class OMSCAContext.java Contains the OMSCAContext object to be shared during
 *  the sequence of calls of the plugins.
 */

public class OMSCAContext
{

  /**
   * This static logger is shared by all contexts and uses the OMSCAMsg bundle to localize logged
   * messages.
   */
  private static Logger s_log = Logger.getLogger ( "oracle.sysman.omsca.configassistant", "oracle.sysman.omsca.rsc.OMSCAMsg" );

  private EMAppName                     m_appName;
  private EMInstallType                 m_installType;
  private String                        m_oracleHome;
  private String                        m_masHost;
  private int                           m_masPort;
  private String                        m_masUsername;
  private Password                      m_masPassword;

  private String                        m_mwHome;
  private String                        m_bdHome;
  private String                        m_domainName;
  private String                        m_appDir;

  private Properties                    m_installProps;

  /**
   * This raw Hashtable stays null until setCoConfiguredPlugin stores a caller's table, which is
   * kept by reference.
   */
  private Hashtable                     m_coConfiguredPlugins;
  /**
   * Adding the same PluginInfo twice keeps one entry, as decided by its equals and hashCode.
   * getFailedPlugins returns this live set, not a copy.
   */
  private Set<PluginInfo>               m_failedPlugins               = new HashSet<PluginInfo>();

  // forwards progress messages to every registered ProgressListener
  //
  private HashSetProgressListener     m_progressListener = new HashSetProgressListener();

  // the Locale used for getting messages, usually on the client side
  //
  private Locale               m_locale = Locale.getDefault();

  /**
   * getClientLocaleMessages reloads this bundle on every call using the current m_locale, so a
   * setLocale call affects the next localized message.
   */
  private ResourceBundle               m_resourceBundle = null;

  /**
   * This shorter constructor leaves the middleware home, base domain home, domain name and app dir
   * null until their setters are called.
   */
  public OMSCAContext ( EMAppName     appName,
                        EMInstallType installType,
                        String        oracleHome,
                        String        masHost,
                        int           masPort,
                        String        masUsername,
                        Password      masPassword,
                        Properties    installProps )
  {
    m_appName      = appName;
    m_installType  = installType;
    m_oracleHome   = oracleHome;

    m_masHost      = masHost;
    m_masPort      = masPort;
    m_masUsername  = masUsername;
    m_masPassword  = masPassword;

    m_installProps = installProps;
  } // OMSCAContext

  public OMSCAContext ( EMAppName     appName,
                        EMInstallType installType,
                        String        oracleHome,
                        String        mwHome,
                        String        bdHome,
                        String        domainName,
                        String        appDir,
                        String        masHost,
                        int           masPort,
                        String        masUsername,
                        Password      masPassword,
                        Properties    installProps )
  {
   m_appName      = appName;
   m_installType  = installType;
   m_oracleHome   = oracleHome;

   m_mwHome       = mwHome;
   m_bdHome       = bdHome;
   m_domainName   = domainName;
   m_appDir       = appDir;

   m_masHost      = masHost;
   m_masPort      = masPort;
   m_masUsername  = masUsername;
   m_masPassword  = masPassword;

   m_installProps = installProps;
  } // OMSCAContext

  public void setAppName ( EMAppName appName )
  {
    m_appName = appName;
  } // setAppName

  public void setInstallType ( EMInstallType installType )
  {
    m_installType = installType;
  } // setInstallType

  public void setOracleHome ( String oracleHome )
  {
    m_oracleHome = oracleHome;
  } // setOracleHome

  public void setMiddlewareHome ( String mwHome )
  {
    m_mwHome = mwHome;
  } // setMiddlewareHome

  public void setBaseDomainHome ( String bdHome )
  {
    m_bdHome = bdHome;
  } // setBaseDomainHome

  public void setAppDir ( String appDir )
  {
    m_appDir = appDir;
  } // setAppDir

  public void setDomainName ( String domainName )
  {
    m_domainName = domainName;
  } // setDomainName

  public void setMasHost ( String masHost )
  {
    m_masHost = masHost;
  } // setMasHost

  public void setMasPort ( int masPort )
  {
    m_masPort = masPort;
  } //setMasPort

  public void setMasPassword( Password masPassword )
  {
    m_masPassword = masPassword;
  } // setMasPassword

  public void setInstallProps( Properties installProps )
  {
    m_installProps = installProps;
  } // setInstallProps

  public void setLocale ( Locale locale )
  {
    m_locale = locale;
  } // setLocale

  public void setCoConfiguredPlugin (Hashtable  tbl )
  {
    m_coConfiguredPlugins = tbl;
  } // setCoConfiguredPlugin


  public void addFailedPlugin ( PluginInfo failedPlugin )
  {
    m_failedPlugins.add( failedPlugin );
  } // addFailedPlugin


  public EMAppName getAppName ()
  {
    return m_appName;
  } // getAppName

  public EMInstallType getInstallType ()
  {
    return m_installType;
  } // getInstallType



  public String getOracleHome ()
  {
    return m_oracleHome;
  } // getOracleHome

  public String getMiddlewareHome ()
  {
    return m_mwHome;
  } // getMiddlewareHome

  public String getBaseDomainHome ()
  {
    return m_bdHome;
  } // getBaseDomainHome

  public String getAppDir ()
  {
    return m_appDir;
  } // getAppDir

  public String getDomainName ()
  {
    return m_domainName;
  } // getDomainName

  public String getMasHost ()
  {
    return m_masHost;
  } // getMasHost

  public int getMasPort ()
  {
    return m_masPort;
  } // getMasPort

  public String getMasUsername ()
  {
    return m_masUsername;
  } // getMasUsername

  public Password getMasPassword()
  {
    return m_masPassword;
  } // getMasPassword

  public Properties getInstallProps()
  {
    return m_installProps;
  } // getInstallProps

  public Locale getLocale ()
  {
    return m_locale;
  } // getLocale

  public Hashtable getCoConfiguredPlugins()
  {
    return m_coConfiguredPlugins;
  } // getCoConfiguredPlugins

  public Set<PluginInfo> getFailedPlugins()
  {
    return m_failedPlugins;
  } // getFailedPlugins

  /**
   * s_log is already set by its static initializer, so this branch only recreates the logger, with
   * the same name and bundle, if the field has become null.
   */
  public static Logger getLogger ()
  {
    if ( s_log == null )
    {
      s_log = Logger.getLogger ( "oracle.sysman.omsca.configassistant", "oracle.sysman.omsca.rsc.OMSCAMsg" );
    }
    return s_log;
  } // getLogger


  // ///////////////////////////////////////////////////////////////////////////
  //
  //                   SUPPORT FOR PROGRESS LISTENER
  //
  // ///////////////////////////////////////////////////////////////////////////

  public void updateProgress ( String msg )
  {
    // for reporting the progress to the client side
    //
    if ( m_progressListener != null )
    {
      // The message is passed unchanged, with no localization, to every registered listener.
      m_progressListener.onProgress( msg );
    }
  } // updateProgress


  /**
   * The contents are laid out as a message ID, then format arguments, then a trailing string. For
   * example, {"ID", "a", "b", "\n"} formats the localized ID text with {"a", "b"} and appends
   * "\n". The array needs at least two elements, because the argument array is sized as length
   * minus two.
   */
  public void updateProgress ( String[] contents )
  {
    // for reporting the progress to the client side
    //
    if ( m_progressListener == null || contents == null )
    {
      return;
    }

    String[] progressStr = getClientLocaleMessages(contents);

    if ( progressStr != null )
    {
      // The localized text and the trailing element are joined with no separator.
      String fullProgressMessage = "";
      for ( int i=0;i<progressStr.length;i++ )
        fullProgressMessage += progressStr[i];

      m_progressListener.onProgress( fullProgressMessage );
    }
  } // updateProgress

  protected ProgressListener getProgressListener()
  {
    return m_progressListener;
  }

  /**
   * Listeners are kept in a HashSet, so registering the same listener again adds no second
   * callback.
   */
  public void addProgressListener(ProgressListener progressListener)
  {
    m_progressListener.addProgressListener(progressListener);
  }

  public void removeProgressListener(ProgressListener progressListener)
  {
    m_progressListener.removeProgressListener(progressListener);
  }

  /**
   * This class fans one onProgress call out to every listener in its set, in HashSet iteration
   * order, which is not the order of registration.
   */
  static class HashSetProgressListener implements ProgressListener
  {
    HashSet<ProgressListener> m_listeners = new HashSet<ProgressListener>();

    public void addProgressListener(ProgressListener progressListener)
    {
      m_listeners.add( progressListener );
    }

    public void removeProgressListener(ProgressListener progressListener)
    {
      m_listeners.remove( progressListener );
    }

    @Override
    public void onProgress(String progressMsg)
    {
      // The HashSet iterator is fail-fast, so a listener that adds or removes listeners from
      // inside its onProgress call causes a ConcurrentModificationException.
      Iterator<ProgressListener> listenerIter = m_listeners.iterator();
      while(listenerIter.hasNext()) {
        ProgressListener currListener = listenerIter.next();
        currListener.onProgress(progressMsg);
      }

    }
  }

  /**
   * Returns a two-element array: the localized, formatted message and the caller's last element
   * unchanged. It returns null only when the input is null.
   */
  private String[] getClientLocaleMessages ( String[] progressStr )
  {
    String[] clientLocaleMsgs = null;

    if ( progressStr != null )
    {
      m_resourceBundle =
        ResourceBundle.getBundle ( OMSCAMsg.class.getName(), m_locale );

      // get the client locale messages
      //
      String msgID        = progressStr[0];
      String msgStr       = null;
      String res          = null;

      // Only the middle elements become format arguments. A two-element input gives an empty
      // argument array, so the message text is used without substitution.
      String[] args = new String[ progressStr.length - 2 ];
      for ( int j = 1; j < progressStr.length-1; j++ )
        args[j-1] = progressStr[j];

      try
      {
        msgStr = m_resourceBundle.getString ( msgID );
        // MessageFormat replaces {0}, {1} and so on in the bundle text with the middle elements in
        // order.
        res = MessageFormat.format ( msgStr, (Object[]) args );
        clientLocaleMsgs = new String[] { res, progressStr[progressStr.length-1] };
      }
      catch ( MissingResourceException mre )
      {
        // An unknown message ID does not stop progress reporting. The ID and the exception text
        // are shown instead, and the trailing element is still kept.
        res = msgID + " : " + mre.getMessage();
        clientLocaleMsgs = new String[] { res, progressStr[progressStr.length-1] };
      }
    }

    return clientLocaleMsgs;
  } // getClientLocaleMessages

} // class OMSCAContext
