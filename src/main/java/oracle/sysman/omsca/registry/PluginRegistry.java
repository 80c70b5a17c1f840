/*
 * Keeps, for each Oracle home and application, the list of installed plugin names and versions,
 * backed by an XML file under the home at install/em/ named after the application plus
 * _plugin_registry.xml. getInstance builds one PluginRegistry per AppInfo key, and initialize
 * either unmarshals and validates the existing file or starts from an empty Plugins tree made by
 * ObjectFactory. registerPlugin and isPluginRegistered read and change only that in-memory tree;
 * nothing reaches disk until saveRegistry marshals the whole tree back over the file. Versions
 * must have five dot-separated numeric parts, and compareVersions treats a differing fifth part as
 * incomparable.
 */
package oracle.sysman.omsca.registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.omsca.framework.EMAppName;

public class PluginRegistry
{
  private static Logger s_log = Logger.getLogger("oracle.sysman.omsca.registry","oracle.sysman.omsca.rsc.OMSCAMsg");

  /**
   * Cache of registries keyed by Oracle home and application; AppInfo's equals and hashCode make
   * keys built from equal values find the same entry, and this class never removes entries.
   */
  private static HashMap<AppInfo,PluginRegistry> s_instances = new HashMap<AppInfo,PluginRegistry>();

  /**
   * Context path passed to JAXBContext.newInstance, which is the Java package holding
   * ObjectFactory and the content classes.
   */
  private static String REGISTRY_XML_NS = "oracle.sysman.omsca.registry";

  private static String VERSION_REGEX = "\\d+\\.\\d+\\.\\d+\\.\\d+\\.\\d+";

  /**
   * Has separators at both ends so it sits between the home path and the file name with no further
   * joining.
   */
  private static String REGISTRY_FILE_LOC = File.separator+"install"+File.separator+"em"+File.separator;
  private static String REGISTRY_FILE_SUFFIX = "_plugin_registry.xml";

  //not comparable, but assume not same plugin.
  private static int INCOMPARABLE = -2;

  /**
   * Root of the in-memory registry, set by initialize and then read and changed in place by the
   * public methods.
   */
  private Plugins m_installedPlugins;

  private JAXBContext m_jaxbContext;

  private String m_oracleHome;
  private EMAppName m_appName;

  /**
   * Returns the cached registry for this home and application, building and initializing it on
   * first request. The instance is cached only after initialize succeeds, so a failed load throws
   * and the next call tries again.
   */
  public static PluginRegistry getInstance(String oracleHome, EMAppName appName)
    throws PluginRegistryException
  {
    AppInfo myApp = new AppInfo(oracleHome,appName);

    if(!s_instances.containsKey(myApp))
    {

      s_log.finest("Creating new PluginRegistry instance.");

      PluginRegistry instance = new PluginRegistry(oracleHome,appName);

      instance.initialize();

      s_instances.put(myApp,instance);
    }

    return s_instances.get(myApp);
  }

  /**
   * Builds a fresh name-to-version map; if two entries share a name, the later one's version wins
   * because HashMap.put replaces the earlier value.
   */
  public Map getRegisteredPluginsAsMap()
  {
    s_log.finest("Entering getRegisteredPluginsAsMap");
    Map<String,String> retVal = new HashMap<String,String>();

    List plugins = m_installedPlugins.getPlugin();
    Iterator pluginIter = plugins.iterator();

    while(pluginIter.hasNext())
    {
      PluginT currPlugin = (PluginT)pluginIter.next();
      retVal.put(currPlugin.getName(),currPlugin.getVersion());
    }

    s_log.finest("Exiting getRegisteredPluginsAsMap");
    return retVal;
  }


  /**
   * True only when an entry with this name has a version at or above the requested one under
   * compareVersions, registered version first; an invalid requested version returns false before
   * any lookup. E.g. registered 12.1.0.3.0 and asked 12.1.0.2.0 gives 1, so true; asked 12.1.0.2.1
   * gives -2 because the fifth parts differ, so false.
   */
  public boolean isPluginRegistered(String name,String version)
  {
    s_log.finest("Entering isPluginRegistered: name="+name+", version="+version);

    if(!isValidVersion(version))
    {
      s_log.finest("Exiting isPluginRegistered.");
      return false;
    }


    List plugins = m_installedPlugins.getPlugin();
    Iterator pluginIter = plugins.iterator();

    while(pluginIter.hasNext())
    {
      PluginT currPlugin = (PluginT)pluginIter.next();

      if(currPlugin.getName().equals(name))
      {
        if(compareVersions(currPlugin.getVersion(),version)>=0)
        {
          s_log.finest("Exiting isPluginRegistered.");
          return true;
        }
      }
    }

    s_log.finest("Exiting isPluginRegistered.");
    return false;
  }


  /**
   * Sets the version on the first entry whose name matches, even when the new version is lower, or
   * else appends a new entry; the change stays in memory until saveRegistry.
   */
  public void registerPlugin(String name,String version)
    throws PluginRegistryException
  {
    s_log.finest("Entering registerPlugin: name="+name+", version="+version);

    if(!isValidVersion(version))
    {
      throw new PluginRegistryException("Cannot register plugin "+name+" with invalid version string "+version);
    }

    List plugins = m_installedPlugins.getPlugin();
    Iterator pluginIter = plugins.iterator();

    while(pluginIter.hasNext())
    {
      PluginT currPlugin = (PluginT)pluginIter.next();

      if(currPlugin.getName().equals(name))
      {
        currPlugin.setVersion(version);
        s_log.finest("Exiting registerPlugin.");
        return;
      }
    }

    // A new ObjectFactory builds the node with its own owner document before it is added to the
    // list from getPlugin.
    ObjectFactory of = new ObjectFactory();
    PluginT newPlugin =  of.createPluginT();

    newPlugin.setName(name);
    newPlugin.setVersion(version);

    plugins.add(newPlugin);

    s_log.finest("Exiting registerPlugin.");
    return;
  }


  /**
   * Writes the whole tree to the registry file, creating the directory first when absent and
   * replacing any existing file; JAXB and I/O errors are rethrown as PluginRegistryException with
   * the cause attached.
   */
  public void saveRegistry()
    throws PluginRegistryException
  {
    s_log.finest("Entering saveRegistry.");

    try
    {
      String regFileDir = m_oracleHome + REGISTRY_FILE_LOC;
      File regFileDirFile = new File(regFileDir);

      if(!regFileDirFile.exists())
      {
        // When the directories cannot be made, the FileOutputStream below raises
        // FileNotFoundException, which reaches the matching catch.
        regFileDirFile.mkdirs();
      }

      // Same path that initialize reads, so a saved registry is what the next load finds.
      String regFilePath = regFileDir + m_appName + REGISTRY_FILE_SUFFIX;

      Marshaller m = m_jaxbContext.createMarshaller();

      // This is the standard Marshaller.JAXB_FORMATTED_OUTPUT property name; it makes the written
      // XML indented.
      m.setProperty("jaxb.formatted.output",new Boolean(true));

      // try-with-resources closes the stream whether or not marshal throws.
      try (FileOutputStream regFileOut = new FileOutputStream(regFilePath))
      {
        m.marshal(m_installedPlugins, regFileOut);
      }
    }
    catch(JAXBException ex)
    {
      throw new PluginRegistryException("Unable to persist registry to disk due to JAXBException!", ex);
    }
    catch(FileNotFoundException ex)
    {
      throw new PluginRegistryException("Unable to persist registry to disk due to FileNotFoundException!", ex);
    }
    catch(IOException ex)
    {
      throw new PluginRegistryException("Unable to persist registry to disk due to IOException!", ex);
    }
    finally
    {
      s_log.finest("Exiting saveRegistry.");
    }
  }


  /**
   * Private so instances come only from getInstance, which runs initialize before caching them.
   */
  private PluginRegistry(String oracleHome, EMAppName appName)
  {
    m_oracleHome = oracleHome;
    m_appName = appName;
  }


  private void initialize()
    throws PluginRegistryException
  {
    try
    {
      // Sets the current thread's context class loader to this class's loader before building the
      // context; it is not restored afterward, so later code on this thread keeps it.
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
      m_jaxbContext = JAXBContext.newInstance(REGISTRY_XML_NS,this.getClass().getClassLoader());
    }
    catch(JAXBException ex)
    {
      throw new PluginRegistryException("Unable to initialize plugin registry due to JAXBException!", ex);
    }


    // Built the same way as in saveRegistry; a missing file is not an error and leads to an empty
    // registry below.
    String regFilePath = m_oracleHome+REGISTRY_FILE_LOC+m_appName+REGISTRY_FILE_SUFFIX;
    File regFile = new File(regFilePath);
    if(regFile.exists())
    {
      try
      {
        PluginRegistryValidationEventHandler veh = new PluginRegistryValidationEventHandler();
        Unmarshaller u = m_jaxbContext.createUnmarshaller();

        // Schema validation is on, and the handler records every event instead of stopping, so all
        // problems in the file come back together in one exception.
        u.setValidating(true);
        u.setEventHandler(veh);

        try (FileInputStream regFileIn = new FileInputStream(regFile))
        {
          m_installedPlugins =(Plugins)u.unmarshal(regFileIn);
        }

        // Checked after unmarshalling: any collected message makes the load fail even though
        // m_installedPlugins was already assigned, and getInstance then caches nothing.
        ArrayList validationErrors = veh.getErrors();

        if(!validationErrors.isEmpty())
        {
          throw new PluginRegistryException(validationErrors.toString());
        }
      }
      catch(JAXBException ex)
      {
        throw new PluginRegistryException("Unable to initialize plugin registry due to JAXBException!", ex);
      }
      catch(FileNotFoundException ex)
      {
        throw new PluginRegistryException("Unable to initialize plugin registry due to FileNotFoundException!", ex);
      }
      catch(IOException ex)
      {
        throw new PluginRegistryException("Unable to initialize plugin registry due to IOException!", ex);
      }
    }
    else
    {
      // No file yet, so start with an empty plugins root that saveRegistry will write when first
      // called.
      ObjectFactory of = new ObjectFactory();
      m_installedPlugins =  of.createPlugins();
    }
  }


  /**
   * Both arguments need at least five dot-separated integer parts. Returns INCOMPARABLE (-2) when
   * the fifth parts differ, otherwise -1, 0 or 1 by comparing the first four parts left to right.
   * E.g. 11.2.0.4.0 against 12.1.0.1.0 gives -1 at the first part, and 12.1.0.2.0 against
   * 12.1.0.2.3 gives -2 whatever the rest.
   */
  private int compareVersions(String version1, String version2)
  {
    int retVal = 0;

    String [] vers1 = version1.split("\\.");
    String [] vers2 = version2.split("\\.");

    // Checked before the others, so a fifth-part difference outranks every other part.
    if(Integer.parseInt(vers1[4])!=Integer.parseInt(vers2[4]))
    {
      retVal =INCOMPARABLE;
    }
    else
    if(Integer.parseInt(vers1[0])<Integer.parseInt(vers2[0]))
    {
      retVal =-1;
    }
    else
    if(Integer.parseInt(vers1[0])>Integer.parseInt(vers2[0]))
    {
      retVal =1;
    }
    else
    if(Integer.parseInt(vers1[1])<Integer.parseInt(vers2[1]))
    {
      retVal =-1;
    }
    else
    if(Integer.parseInt(vers1[1])>Integer.parseInt(vers2[1]))
    {
      retVal =1;
    }
    else
    if(Integer.parseInt(vers1[2])<Integer.parseInt(vers2[2]))
    {
      retVal =-1;
    }
    else
    if(Integer.parseInt(vers1[2])>Integer.parseInt(vers2[2]))
    {
      retVal =1;
    }
    else
    if(Integer.parseInt(vers1[3])<Integer.parseInt(vers2[3]))
    {
      retVal =-1;
    }
    else
    if(Integer.parseInt(vers1[3])>Integer.parseInt(vers2[3]))
    {
      retVal =1;
    }

    return retVal;
  }


  private boolean isValidVersion(String version)
  {
    return version.matches(VERSION_REGEX);
  }

  /**
   * Key for s_instances; both the Oracle home string and the application value must match for two
   * keys to be equal.
   */
  static class AppInfo
  {
    private String m_oracleHome;
    private EMAppName m_appName;

    public AppInfo(String oracleHome,EMAppName appName)
    {
      m_oracleHome = oracleHome;
      m_appName = appName;
    }

    public String getOracleHome()
    {
      return m_oracleHome;
    }

    public EMAppName getAppName()
    {
      return m_appName;
    }

    /**
     * Both fields feed the hash, so equal keys get equal hashes; both must be non-null here.
     */
    public int hashCode()
    {
      return m_oracleHome.hashCode() + 37*m_appName.hashCode();
    }

    public boolean equals(Object o)
    {
      if(o instanceof AppInfo)
      {
        AppInfo other = (AppInfo)o;
        if(( (m_oracleHome==null && other.getOracleHome()==null)||m_oracleHome.equals(other.getOracleHome())) &&
           ((m_appName==null && other.getAppName() ==null)||m_appName.equals(other.getAppName())))
        {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Collects validation messages while unmarshalling runs; initialize reads them through getErrors
   * afterward.
   */
  class PluginRegistryValidationEventHandler implements ValidationEventHandler
  {
    private ArrayList<String> m_validation_error_list = null;

    public PluginRegistryValidationEventHandler()
    {
      m_validation_error_list = new ArrayList<String>();
    }

    public boolean handleEvent(ValidationEvent ve)
    {
      ValidationEventLocator locator = ve.getLocator();
      // Prefixes the line number and a colon when the locator knows it (non-negative), e.g.
      // 7:message, and otherwise keeps the bare message.
      StringBuilder message = new StringBuilder((locator.getLineNumber() >= 0 ? locator.getLineNumber() + ":" : ""));
      message.append(ve.getMessage());

      m_validation_error_list.add(message.toString());

      // Returning true tells JAXB to go on, so later problems in the file are recorded too.
      return true;
    }

    public ArrayList getErrors()
    {
      return m_validation_error_list;
    }
  }

}
