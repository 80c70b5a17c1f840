package oracle.sysman.omsca.framework;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.xml.parsers.DocumentBuilder;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.omsca.adapter.WLSAdapter;
import oracle.sysman.omsca.core.Core11gR1EMOMSConfigAssistant;
import oracle.sysman.omsca.plugin.PluginDeployer;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Drives OMS configuration: it builds or accepts an OMSCAContext, runs pre-deployment
 * configuration and then deploys through WLSAdapter. main wraps it as a command-line tool.
 */
public class OMSConfigAssistantDriver
{
//
//	attributes
//

	private OMSCAContext m_context;
	
	private static final String	  JAVA_TEMP_DIR = System.getProperty( "java.io.tmpdir" );
//
//	public constants
//

	public static final  int DOALL        = 0;
	/**
	 * These are the values accepted by -MODE in main.
	 */
	public static final  int PREDEPLOY    = 1;
	public static final  int DEPLOY       = 2;
	public static final  int SETUPINSTANCE = 3;

	/**
	 * This logger is shared by every instance and set once by setupLogging; s_log_file names the
	 * file it writes to.
	 */
	private static Logger s_log = null;
	
	// full path of the log file the logger writes to
	private static String	s_log_file = null;

//
//	ctor
//

	/**
	 * Primary constructor. User passes primary, required configuration parameters
	 * to the driver.  Internally, the driver organizes these parameters into an internal
	 * object referred to as the "OMSCAContext" and passes it to the core worker class.
	 *
	 * @param	appName			Application to configure
	 * @param	installType		Type of installation (fresh or plugin)
	 * @param	oracleHome		Path to oracle home of this installation
	 * @param   mwHome			Middleware home for the weblogic managed server
	 * @param	bdHome			Path to the Weblogic base domain home directory
	 * @param	domainName		Name of the Weblogic domain
	 * @param	appDir			Application directory
	 * @param	masHost			Host where Admin Server is running
	 * @param	masPort			Port at which Admin Server is running
	 * @param	masUsername		Admin username
	 * @param	masPassword		Admin password
	 * @param	installProps	key-value pairs of installation properties
	 */
	public OMSConfigAssistantDriver( EMAppName appName, EMInstallType installType,
							String oracleHome, String mwHome, String bdHome, String domainName, 
							String appDir, String masHost, int masPort, String masUsername, Password masPassword,
							Properties installProps )
							throws Exception
	{
		m_context = new OMSCAContext( appName, installType, oracleHome, mwHome, bdHome,
					domainName, appDir, masHost, masPort, masUsername, masPassword, installProps );

		// Logging must be set up before loadPluginMeta, because that method writes to s_log.
		setupLogging( m_context );
		
		// EM plugin installation related code
		if ( installType == EMInstallType.PLUGIN_INSTALL ) 
		{
			this.loadPluginMeta();				
		}	
	}

	/**
	 * Ctor #2.  Creates the driver from an already built context.
	 */
	public OMSConfigAssistantDriver( OMSCAContext context )
		throws Exception
	{
		m_context = context;
		setupLogging( m_context );
		 
		// EM plugin installation related code
		if ( m_context.getInstallType() == EMInstallType.PLUGIN_INSTALL ) 
		{
			this.loadPluginMeta();				
		}	
	}

//
//	public API 
//

	/**
	 * Farm-wide one-time configuration before OMS can be configured.
	 * Currently does nothing.
	 * @throws ConfigAssistantException if any errors occur during OMS 1-time configuration.
	 */
	public void doOneTimeFarmConfig()
		throws ConfigAssistantException
	{
	}

	public void createInfrastructureEM()
		throws Exception
	{
	}

	/**
	 * Configures and deploys EM on a single managed server.
	 * @return true if configuration and deployment were successful, else false
	 */
	public boolean configureAndDeployEM()
		throws Exception
	{
		// Deploy runs only when pre-deploy returns true.
		boolean ret = false;
		// predeploy configuration 
		ret = preDeploy();
		if ( ret )
		{
			ret = deployEM();
		}
		return ret;
	}
	
	public void preDeployConfigAndDeployEM()
		throws Exception
	{
	}	

	public boolean postDeployConfigEM()
		throws Exception
	{
		
		return true;
	}
	

	public void testConfigureAndDeployEM()
		throws Exception
	{
	}

	private void doPreRequisiteChecks()
		throws ConfigAssistantException
	{
	}

	/**
	 * In this method the actual deployment of java ee component is done
	 * after pre-deployment configuration has happened.
	 * @return true if deployment succeeded, false if it failed in development mode
	 * @throws Exception if deployment failed outside development mode
	 */
	private boolean deployEM()
		throws Exception
	{
			// log standard information
				s_log.fine
				("wlsConf: Calling Deploy");

		WLSAdapter adapter = new WLSAdapter();
		Properties configInputs = m_context.getInstallProps();

		String devMode = configInputs.getProperty("oracle.sysman.install.dev_mode", 
												  "FALSE");

		// Any non-zero result from the adapter counts as failure.
		if (adapter.deploy(m_context) != 0){
			s_log.severe("Deployment failed...");
			System.out.println("Deployment failed...");
				// if in development mode do not throw an
				// exception.  Instead return false.
			if (devMode.equalsIgnoreCase("TRUE"))
				return false;
			else
				throw new Exception("EM deployment failed. Check the trace file: " + s_log_file);
		}
		return true;
	}

	/**
	 * Performs pre-deployment configuration 
	 * @return true if pre-deployment configuration was successful
	 * @throws Exception if pre-deployment configuration failed
	 */
	public boolean preDeploy()
	  throws Exception
	{
		Properties configInputs = m_context.getInstallProps();

		File[] oar_files = null;
		File[] webapp_files = null;
		OMSBaseConfigAssistant baseAssist = null;

		// This keeps logging available when preDeploy is reached through an instance whose
		// constructor did not set it up, although it does nothing once s_log exists.
		setupLogging( m_context );
		
		String oracleHome = null;
		oracleHome = m_context.getOracleHome();
		
		String devMode = configInputs.getProperty( "oracle.sysman.install.dev_mode", "FALSE" );

		s_log.fine
			("wlsConf:ORACLE_HOME = [" + oracleHome + "]");
		s_log.fine
			("wlsConf:devMode = [" + devMode + "]");
		
																		// For EM installation type
		if ( m_context.getInstallType() == EMInstallType.FRESH_INSTALL )
		{
			int emUploadPortHttp  = -1;
			// No default is given, so a missing http_upload_port makes parseInt throw
			// NumberFormatException and preDeploy ends before any property is rewritten.
			emUploadPortHttp  =
				Integer.parseInt
					(configInputs.getProperty("oracle.sysman.install.http_upload_port"));


			// When mbean_server_port is absent, the admin server port is used; main only sets it
			// for a non-zero -MBEAN_PORT.
			String mbeanServerPort = configInputs.getProperty
				("oracle.sysman.install.mbean_server_port", Integer.toString(m_context.getMasPort()));

			s_log.fine
				("wlsConf:emUploadPortHttp = [" + emUploadPortHttp + "]");
			s_log.fine
				("wlsConf:mbeanServerPort = [" + mbeanServerPort + "]");

			String emUploadPortHttps = "-1";

			configInputs.put("oracle.sysman.install.host_name",
							  m_context.getMasHost());
			configInputs.put("oracle.sysman.install.http_upload_port",
							 String.valueOf(emUploadPortHttp));
			configInputs.put("oracle.sysman.install.https_upload_port",
							 String.valueOf(emUploadPortHttps));
			// The console port is always the upload port, and both HTTPS ports are fixed to "-1".
			configInputs.put("oracle.sysman.install.http_console_port",
							 String.valueOf(emUploadPortHttp));
			configInputs.put("oracle.sysman.install.https_console_port",
							 String.valueOf(emUploadPortHttps));
			configInputs.put("oracle.sysman.install.mbean_server_port",
							 String.valueOf(mbeanServerPort));

			File file_app_loc = null;
			
			String app_loc = null;
			
			app_loc = oracleHome 
				  + File.separator
				  + "sysman"
				  + File.separator
				  + "archives"
				  + File.separator
				  + "applications"; 
	
			s_log.fine("wlsConf: app_loc " + app_loc);
			file_app_loc = new File(app_loc);
			oar_files = getFileList_ToBeDeployed(file_app_loc, ".ear");
			
			//For .war files get the file locations ..
			webapp_files = getFileList_ToBeDeployed(file_app_loc, ".war");

			baseAssist = new Core11gR1EMOMSConfigAssistant( m_context );
		}
		
		else if ( m_context.getInstallType() == EMInstallType.PLUGIN_INSTALL )
		{
			String plugin = configInputs.getProperty( "plugin-location" );
			webapp_files = new File[1];
			webapp_files[0] = new File( plugin );
			baseAssist = new PluginDeployer( m_context );
		}

		// log standard information
		s_log.fine
			("wlsConf: Calling PreDeploy");

		// baseAssist is set only for FRESH_INSTALL and PLUGIN_INSTALL, so the install type must be
		// one of these two.
		if (!baseAssist.doPreDeployConfig
				( m_context, oar_files, webapp_files ))
		{
			s_log.severe("PreDeployment failed...");
			System.out.println("PreDeployment failed...");
			// A failed pre-deploy always throws, even with dev_mode TRUE, so this method only ever
			// returns true.
			throw new Exception("EM deployment failed. Check the trace file: " + s_log_file);
		}

		return true;
	}
	
	/**
	 * Undoes the configuration. Currently does nothing and reports success.
	 * @return always true
	 * @throws Exception
	 */
	public boolean undoConfiguration( String masHost, int port, String userName, String password,
									 Properties configInputs, int timeOut )
	throws Exception
	{
       return true;
	}	
	
	/**
	 * Get the list of application files with the given extension for deployment
	 * @param oar_dir directory to list
	 * @param ext file extension to keep
	 * @return the matching files
	 */
	private File[] getFileList_ToBeDeployed(File oar_dir, String ext)
	{
		s_log.fine("getFileList_ToBeDeployed:IN");
		
		// The matching File objects are returned in the order getFileListing gives them.
		ArrayList files_list = CoreOMSConfigAssistantUtil.getFileListing(oar_dir);
		// The loop walks a copy so that removing entries from files_list does not shift the
		// indices still to be visited.
		ArrayList files_list_temp = (ArrayList)files_list.clone();
		for(int i = 0; i < files_list_temp.size(); i++)
		{
			Object obj = files_list_temp.get(i);
			
			String str = obj.toString();
			
			// Matching is a case-sensitive suffix test on the whole path, so ".ear" keeps "x.ear"
			// but drops "x.EAR".
			if(!str.endsWith(ext))
			{
				files_list.remove(obj);
			}
		}
		
		File[] oar_files =  new File[files_list.size()];  
		
	    oar_files =  (File[])files_list.toArray(oar_files);	

		s_log.fine("getFileList_ToBeDeployed:OUT");
		
		return oar_files;
	}
	
	
	/**
	 * Reads properties from install/config/config.properties
	 * under the given oracle home
	 * @param oh oracle home
	 * @return the properties read
	 * @throws Exception
	 */
	private Properties  getConfigProperties(String oh)
		throws Exception
	{
		String configFile =
			oh
			+ File.separator
			+ "install"
			+ File.separator
			+ "config"
			+ File.separator
			+ "config.properties";
		
		Properties prop = new Properties();
		BufferedReader br = null;
		FileReader  fr = null;
		try 
		{
		    fr = new FileReader(configFile);
		    br = new BufferedReader(fr);
	    
	  		String line = null;
	  		s_log.fine("Reading config.properties");
		
			while ((line=br.readLine())!= null) 
			{
				s_log.fine(line);
				// Each line is passed on as it is, and addProperty decides how it is parsed.
				Core11gR1EMOMSConfigAssistant.
					addProperty(prop,line);
			}
		} 
		catch(Exception e)
		{
			throw e;
		}	
		finally
		{
			try
			{
				// The reader and its FileReader are closed in that order, and errors while closing
				// are ignored so they cannot hide an earlier exception.
				if ( br !=null) br.close();
				if ( fr !=null) fr.close();
			}
			catch(Exception ex){}
		}	
	  return prop;
	}

// em plugin installation related
	private void loadPluginMeta()
			throws Exception
	{
		String pluginName = null;
		String pluginVersion = null;

		// Hashtable is synchronized
		Hashtable metaTable = new Hashtable();

		JXDocumentBuilderFactory docBuilderFactory = new JXDocumentBuilderFactory();
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		File f = new File( m_context.getBaseDomainHome() + File.separator + "sysman" + File.separator
				+ "config" + File.separator + "omsca-meta.xml");
		
		// If the meta file is absent, an empty table is still set on the context.
		if ( f.exists() ) 
		{
			s_log.fine( "OMSConfigAssistantDriver: Meta File exist. Loading metadata" );
			
			Document oad;
			try (InputStream inStream = new FileInputStream(f))
			{
				oad = docBuilder.parse(inStream);
			}

			NodeList appPropsNode = oad.getElementsByTagName("plugin-properties");
			if (appPropsNode.getLength() > 0) 
			{
				for ( int i = 0; i < appPropsNode.getLength(); i++ ) 
				{
					Node appPropNode = appPropsNode.item(i);
					if ( appPropNode.getNodeType() == Node.ELEMENT_NODE ) 
					{
						Element appPropElement = (Element)appPropNode;
						// getElementsByTagName matches "property" elements at any depth below this
						// element, not just its direct children.
						NodeList listPropsNode = appPropElement.getElementsByTagName("property");
						if ( listPropsNode.getLength() > 0 ) 
						{
							for ( int j = 0; j < listPropsNode.getLength(); j++ ) 
							{
								Node propNode = listPropsNode.item(j);
								if ( propNode.getNodeType() == Node.ELEMENT_NODE ) 
								{
									Element propElement = (Element)propNode;
									if ( propElement.getAttribute("name").equals("pluginName") ) 
									{
										pluginName = propElement.getAttribute("value");
										s_log.fine
											( "OMSConfigAssistantDriver: Found pluginName:" + pluginName );
									}
									if ( propElement.getAttribute("name").equals( "pluginVersion" ) ) 
									{
										pluginVersion = propElement.getAttribute("value");
										s_log.fine
											( "OMSConfigAssistantDriver: Found pluginver" + pluginVersion );
									}

								}
							}
						}
					}
					// A pair is stored only when both name and version were found; they are reset
					// afterwards so the next plugin-properties element starts empty. A repeated
					// plugin name overwrites the earlier version.
					if (pluginName !=null && pluginVersion != null) 
					{	
						metaTable.put(pluginName, pluginVersion);
						pluginName = null;
						pluginVersion = null;
					}
				}
			}
		}
		m_context.setCoConfiguredPlugin(metaTable);
	}


	public static void main(String args[])
	{
        String masHost = null;
        int masPort = 0;
        int emHttpPort = 0;
        String userName = null;
   	    Password userPwd = null;
  	    String devMode = "FALSE";
        String earMode = "FALSE";
        String installMode = "FRESH_INSTALL";
        String mwHome = null;
        String javaHome = null;
        String domainName = null; 
        String baseDomain = null;
        String appDir = null; 
        String appName = "emas";
        Properties confIn = new Properties();
        int mbeanPort = 0;
        boolean confirmed = false;
        String adapter = "wls";
        int configMode = 0;
		String oracleHome = null;
        
      	// Arguments are read as flag/value pairs, so every flag must be followed by a value. An
      	// unknown flag is skipped together with the word after it.
      	for (int i=0;i<args.length;i+=2)
    	{
    		if (args[i].equalsIgnoreCase("-ASHOST"))
    		{
   				masHost = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-ASPORT"))
    		{
    			try
    			{
    				masPort = Integer.parseInt(args[i+1]);
    			}
    			catch (NumberFormatException e)
    			{
    				System.out.println("Invalid value for ASPORT");
    				handleFatalError();
    			}	
    		}
    		else if (args[i].equalsIgnoreCase("-USERNAME"))
    		{
    			userName = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-PASSWORD"))
    		{			
        		try
        		{
        			userPwd = new Password(args[i+1].toCharArray());
        		}
        		catch (Exception e)
        		{
        			System.out.println("Exception is storing password");
        			e.printStackTrace();
        			handleFatalError();
        		}
    		}
    		else if (args[i].equalsIgnoreCase("-DEVMODE"))
    		{
    			devMode = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-EARMODE"))
    		{
    			earMode = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-APPNAME"))
    		{
    			appName = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-DOMAIN_NAME"))
    		{
    			domainName = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-MODE"))
    		{
    			try
    			{
    				configMode = Integer.parseInt(args[i+1]);
    			}
    			catch (NumberFormatException e)
    			{
    				System.out.println("Invalid value for MODE");
    				handleFatalError();
    			}	
    		}
    		else if (args[i].equalsIgnoreCase("-INSTALL_MODE"))
    		{
    			installMode = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-ADAPTER"))
    		{
    			adapter = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-ORACLE_HOME"))
    		{
    			oracleHome = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-APP_DIR"))
    		{
    			appDir = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-JAVA_HOME"))
    		{
    			javaHome= args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-EM_HTTP_UPLOAD_PORT"))
    		{
    			try
    			{
    				emHttpPort = Integer.parseInt(args[i+1]);
    			}
    			catch (NumberFormatException e)
    			{
    				System.out.println("Invalid value for EM_HTTP_UPLOAD_PORT");
    				handleFatalError();
    			}	
    		}
    		else if (args[i].equalsIgnoreCase("-BASE_DOMAIN_HOME"))
    		{
    			baseDomain = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-MW_HOME"))
    		{
    			mwHome = args[i+1];
    		}
    		else if (args[i].equalsIgnoreCase("-MBEAN_PORT"))
    		{
    			try
    			{
    				mbeanPort = Integer.parseInt(args[i+1]);
    			}
    			catch (NumberFormatException e)
    			{
    				System.out.println("Invalid value for MBEAN_PORT");
    				handleFatalError();
    			}	
    		}
     	 }

      	if (masHost == null)
      	{
      		usage("ASHOST");
      		handleFatalError();
      	}

      	// A port of 0 counts as "not given", so -ASPORT 0 is rejected.
      	if (masPort == 0)
      	{
       		usage("ASPORT");
      		handleFatalError();
      	}

      	if (userName == null)
      	{
      		// prompt for user name
      		System.out.print("Enter weblogic server admin username: ");
      		// The username is read from standard input only when -USERNAME was not given, and it
      		// must not be blank or missing at the end of the input.
      		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

      		try{
      			userName  = br.readLine();
        	}
        	catch (IOException ioe)
        	{
        		System.out.println("IO error trying to read admin user name!");
        		System.exit(1);
        	}
        	
        	if (userName == null || userName.trim().equals(""))
        	{
          		usage("USERNAME");
           		handleFatalError();
            }
        }
      	    	
      	if (userPwd == null)
   	    {
   	    	// prompt for password
   	    	try
   	    	{
   	    		// The password is asked for up to three times. "Please try again" is not printed
   	    		// after the third mismatch, and the loop stops at the first match.
   	    		for (int i=0; i < 3; i++)
   	    		{
			   		userPwd  =  Password.readPassword("Password : ");
					Password confirmPassword = 
				 	Password.readPassword("Confirm Password : ");
					char[] pass1 = userPwd.getPassword();
		 			char[] pass2 = confirmPassword.getPassword();
		 			confirmed = Arrays.equals(pass1, pass2);
		 			if (confirmed)
		 				break;
		 			System.out.println("The chosen password did not match the confirmation password.");
		 			if (i != 2)
		 				System.out.println("Please try again.");
   	    		}

                if (!confirmed)
                {
               		usage("PASSWORD");
           			handleFatalError();
                }
	        }
           	catch (Exception p)
           	{
           		System.out.println("Error handling password");
           		handleFatalError();
           	}
	    }

		// The three home directories must exist on disk, while DOMAIN_NAME and APP_DIR only need
		// to be present.
		if (mwHome == null || !new File(mwHome).exists())
		{
			usage("MW_HOME");
			handleFatalError();
		}

		if (baseDomain == null || !new File(baseDomain).exists())
		{
			usage("BASE_DOMAIN_HOME");
			handleFatalError();
		}

		if (domainName == null)
		{
			usage("DOMAIN_NAME");
			handleFatalError();
		}

		if (oracleHome == null || !new File(oracleHome).exists())
		{
			usage("ORACLE_HOME");
			handleFatalError();
		}

		if (appDir == null)
		{
			usage("APP_DIR");
			handleFatalError();
		}

		// Without -EM_HTTP_UPLOAD_PORT, the upload port falls back to the admin server port. With
		// -ASPORT 7001, for example, the upload port is also 7001.
		if (emHttpPort == 0)
           	emHttpPort = masPort;
			   		
		if (javaHome == null)
		{
			// The JDK defaults to <oracleHome>/jdk.
			javaHome = oracleHome + File.separator + "jdk";
		}

	    confIn.put("oracle.sysman.install.dev_mode", devMode);
        confIn.put("oracle.sysman.omsca.exploded", earMode);
        confIn.put("oracle.sysman.install.oracle_home", oracleHome);
        confIn.put("oracle.sysman.install.http_upload_port", String.valueOf(emHttpPort));
        confIn.put("oracle.sysman.omsca.base_domain", baseDomain);
        confIn.put("oracle.sysman.omsca.mw_home", mwHome);
        confIn.put("oracle.sysman.omsca.domain_name", domainName);
        confIn.put("oracle.sysman.omsca.java_home", javaHome);
        
        // The property is left unset for 0 so that preDeploy can fall back to the admin server
        // port.
        if (mbeanPort != 0)
        {
        	confIn.put("oracle.sysman.install.mbean_server_port",
        			   String.valueOf(mbeanPort));
        }

        // The install type used here is always FRESH_INSTALL.
        EMInstallType insType = EMInstallType.FRESH_INSTALL;

	    try
		{	
	    	OMSConfigAssistantDriver emConfigAssistant = 
		    	new OMSConfigAssistantDriver(EMAppName.emas,
		    			insType, oracleHome, mwHome, 
		    			baseDomain, domainName, appDir,
		    			masHost, masPort, userName, userPwd, confIn);

			boolean result = false;

			// This call changes nothing, because the constructor has already set up the shared
			// logger.
			setupLogging(emConfigAssistant.m_context);
			
			s_log.fine("OMSCAAS:main: DevMode" + devMode);
			s_log.fine("OMSCAAS:main: emHttpPort" 
					+ emHttpPort);
			s_log.fine("OMSCAAS:main: BaseDomain" + baseDomain);
			s_log.fine("OMSCAAS:main: MW_HOME" + mwHome);
			s_log.fine("OMSCAAS:main: mbeanPort" + mbeanPort);
			s_log.fine("OMSCAAS:main: Adapter" + adapter);
			s_log.fine("OMSCAAS:main: domainName" + domainName);
			s_log.fine("OMSCAAS:main: appDir" + appDir);

			// -MODE 0 (DOALL) runs pre-deploy and then deploy, 1 runs only pre-deploy and 2 runs
			// only deploy. Any other value, including SETUPINSTANCE (3), runs neither step.
			if (configMode == OMSConfigAssistantDriver.DOALL ||
				configMode == OMSConfigAssistantDriver.PREDEPLOY)
			{
	        	result = emConfigAssistant.preDeploy();
	
	        	if (!result)
	        	{
	        		s_log.severe
	        			("Pre Deployment of EM failed check the trace files");
	        		System.out.println("ERROR:  Pre Deployment of EM failed check the trace file: "
	        				+ s_log_file);
	        		handleFatalError();
	        	}
	        	else
	        	{
	        		System.out.println("Pre Deployment of EM completed sucessfully");
	        	}
			}
			
			if (configMode == OMSConfigAssistantDriver.DOALL ||
				configMode == OMSConfigAssistantDriver.DEPLOY)
			{
	        	result = emConfigAssistant.deployEM();

	        	if (!result)
	        	{
	        		s_log.severe
	        			(" Deployment of EM failed check the trace files");
                    System.out.println("ERROR:  Deployment of EM failed check the trace file: "
	        				+ s_log_file);

	        		handleFatalError();
	        	}
	        	else
	        	{
	        		System.out.println("Deployment of EM completed sucessfully");
	        	}
			}
		}
	    catch (Exception e)
	    {
	    	// After logging, the run ends through handleFatalError with status 1.
	    	System.out.println("ERROR: Exception caught during  Pre deployment. Check trace file: " + s_log_file);
	    	e.printStackTrace();
	    	s_log.log(Level.SEVERE,"ERROR: Exception:",e);
	    	handleFatalError();
	    }
			
	}
	
	/**
	 * Set up logging for this class. Initialization part is done only once
	 * @throws Exception in case directory creation has failed.
	 */
	private static void setupLogging( OMSCAContext context )
		throws Exception
	{
		// Log all OMSConfigAssistantDriver messages to a file
		if ( s_log == null ) 
		{
			DateFormat dateFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );
			Date date = new Date();
			// The name is "EMSetup_" plus a 14-digit yyyyMMddHHmmss timestamp plus ".log", so runs
			// started in different seconds get separate files.
			String logFile = "EMSetup_" + dateFormat.format(date) + ".log";

			String logDir = context.getBaseDomainHome() + File.separator + "sysman" + File.separator + "omsca";

			File logDirF = new File(logDir);

			if (!logDirF.exists())
			{
				// mkdirs also creates missing parents under the base domain home. The run fails
				// only when the directory is absent and cannot be created.
				if (!logDirF.mkdirs())
				{
					System.out.println("Failed to create log directory " + logDir);
					throw new Exception("Failed to create log directory " + logDir);
				}
			}

			s_log_file = logDir + File.separator + logFile;
	
			// Use shared logger 
			s_log = OMSCAContext.getLogger();
			s_log.setLevel( Level.FINEST ); 
			s_log.setUseParentHandlers( false );		//we don't need these messages to also go the standard output
	
	        // associate a file handler to the logger
			FileHandler fh = new FileHandler( s_log_file );
			fh.setFormatter( new SimpleFormatter() );
			s_log.addHandler( fh );
		}
	}	
		
	/* Exit function in case of fatal errors
	 * 
	 */
	private static void handleFatalError()
	{
		System.out.println("ERROR: EM Deployment failed.");
		// The process exits with status 1.
		System.exit(1);
	}
	
	/*
	 * Common usage function
	 */
	private static void usage(String s)
	{
		System.out.println("Mandatory Parameter " + s + " not provided or has invalid value. \n");
		System.out.println("Usage: EMConfigassistant -ASHOST <mashost>" +
			" -ASPORT <port>" +
			" -USERNAME <username>" +
			" -PASSWORD <pwd>" +
			" -ORACLE_HOME <ohome>" +
			" -BASE_DOMAIN_HOME <bhome>" + 
			" -MW_HOME <mwhome>" +
			" -DOMAIN_NAME <dname>" +
			" -APP_DIR <appDir>" +
			" [-EM_HTTP_UPLOAD_PORT <port>]" +
			" [-MODE <mode>]" +
			" [-INSTALL_MODE <mode>]" +
			" [-DEVMODE <TRUE|FALSE>]" +
			" [-ADAPTER <adapt>]" +
			" [-MBEAN_PORT <port>]" +
			" [-APPNAME <appName>]" + 
			" [-EARMODE TRUE|FALSE"
			);
	}

}
