/*
 * Prepares the EM web application in a WebLogic domain before it is deployed. doPreDeployConfig
 * extracts the given ear files and the em.war inside them into a staging directory under the
 * application directory, pulls preInstall descriptors out of the given war libraries and merges
 * each one into the staged application. It then fills placeholder templates such as
 * emoms.properties and the secureWebLogic script from installer properties, and creates the sysman
 * state, log, mds and config directories under the domain home. Finally it either leaves the
 * staged tree as an exploded em.ear directory or re-archives it into em.ear. The path fields are
 * computed at the start of doPreDeployConfig and read by the private helpers, so those helpers
 * depend on that call having run first.
 */
package oracle.sysman.omsca.core;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.sysman.omsca.as.ASTargetDiscovery;
import oracle.sysman.omsca.framework.CAConstants;
import oracle.sysman.omsca.framework.ConfigAssistantException;
import oracle.sysman.omsca.framework.EMAppName;
import oracle.sysman.omsca.framework.OMSBaseConfigAssistant;
import oracle.sysman.omsca.framework.OMSCAContext;
import oracle.sysman.omsca.framework.PluginWorkInterface;
import oracle.sysman.omsca.framework.ProgressListener;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.sysman.omsca.util.PreInstallFileFilter;

public class Core11gR1EMOMSConfigAssistant extends OMSBaseConfigAssistant
{

	/**
	 * Product home read from the context; it is the source of the ohwconfig.xml, secureWebLogic
	 * and httpd_em.conf templates.
	 */
	private String m_oracleHome = null;

	/**
	 * When null, the properties helpers fill templates; otherwise they write the supplied old
	 * properties as the new file.
	 */
	private String m_oldOracleHome = null;

	private String m_applicationHome = null;

	private String m_instanceHome = null;

	private String m_appName = null;

	/** EAR flag */
	private String m_isEar = null;

	/** App handler file */
	private String[] m_installHandlerFiles = new String[2];

	/** Deployment plan exists? */
	private boolean m_deployPlanExists = false;

	/** Middleware Home */
	private String m_mwHome = null;
	/** Appication Base */
	private String m_appDir = null;
	/** Domain Home */
	private String m_domainHome = null;

	/**
	 * Weblogic domain
	 */
	private String m_domainName = null;

	/** Java home */

	private String m_javaHome = null;

	/** Path to exploded staging directory */
	private String m_stageHome = null;

	/**
	 * Derived as domainHome/sysman; the state, log, mds and config directories all sit under it.
	 */
	private String m_sysmanDir = null;

	/**
	 * stageHome/META-INF, where emoms.properties and emomslogging.properties are renamed to
	 * templates and regenerated.
	 */
	private String m_confDir = null;

	/**
	 * sysmanDir/log; also the directory that the generated logging properties point emoms.trc and
	 * emoms.log at.
	 */
	private String m_logDir = null;

	private String m_stateDir = null;

	/** Logger */
	private Logger m_log = null;

	/**
	 * Assigned only by doPreDeployConfig; the helpers that read it need that call to have happened
	 * first.
	 */
	private OMSCAContext m_context = null;

	public Core11gR1EMOMSConfigAssistant(OMSCAContext context)
	{
		// The context argument is not stored here; only the logger is taken, from the static
		// OMSCAContext accessor.
		this.m_log = OMSCAContext.getLogger();
	}

	/** {@inheritDoc} */
	public boolean doPreDeployConfig(OMSCAContext context, File[] ears,
			File[] wars) throws Exception
	{
		m_log.fine("WlsPreDep: IN");

		m_context = context;
		// A null or empty ear array raises IllegalArgumentException instead of returning false.
		if(ears == null || ears.length == 0)
		{
			m_log.fine("WlsPreDep: ear list empty");
			throw new IllegalArgumentException("ear files array cannot be empty");
		}

		// get installer props
		Properties installProps = m_context.getInstallProps();
		CoreOMSConfigAssistantUtil.logProperties(installProps, m_log);
		// app name
		String appName = installProps.getProperty(
				"oracle.sysman.install.app_name", "emgc");
		m_appName = appName;

		// dev mode ?
		String devMode = installProps.getProperty(
				"oracle.sysman.install.dev_mode", "FALSE");

		m_oracleHome = m_context.getOracleHome();

		// is exploded deployment?
		m_isEar = installProps.getProperty("oracle.sysman.omsca.exploded",
				"FALSE");

		// domain home

		m_domainHome = m_context.getBaseDomainHome();
		m_domainName = m_context.getDomainName();

		m_mwHome = m_context.getMiddlewareHome();

		// application base
		m_appDir = m_context.getAppDir();

		// java home
		m_javaHome = installProps.getProperty("oracle.sysman.omsca.java_home");

		m_sysmanDir = m_domainHome + File.separator + "sysman";

		// Example with appDir /u01/apps: when exploded is TRUE the stage is /u01/apps/em, which is
		// later zipped to /u01/apps/em.ear and removed; otherwise the stage is /u01/apps/em.ear
		// and stays as an exploded directory.
		if(m_isEar.equals("TRUE"))
		{
			m_stageHome = m_appDir + File.separator + "em";
		}
		else
		{
			m_stageHome = m_appDir + File.separator + "em.ear";
		}

		m_stateDir = m_sysmanDir + File.separator + "state";
		m_confDir = m_stageHome + File.separator + "META-INF";
		m_logDir = m_sysmanDir + File.separator + "log";

		m_log.fine("WlsPreDep: Exploded deployment=[" + m_isEar + "]");
		m_log.fine("WlsPreDep: domainHome=[" + m_domainHome + "]");
		m_log.fine("WlsPreDep: domainName=[" + m_domainName + "]");
		m_log.fine("WlsPreDep: mw_home=[" + m_mwHome + "]");
		m_log.fine("WlsPreDep: stageHome=[" + m_stageHome + "]");
		m_log.fine("WlsPreDep: sysmanDir=[" + m_sysmanDir + "]");
		m_log.fine("WlsPreDep: Sysman Home [" + m_sysmanDir + "]");

		// uncompress each ear to the stage directory
		File emStageDir = new File(m_stageHome);
		m_log.fine("WlsPreDep: Creating Stage Dir");
		// mkdirs returns false when the directory already exists, so a stage left over from an
		// earlier run makes this step fail.
		if(!emStageDir.mkdirs())
		{
			m_log.fine("Fatal Error EM Stage directory cretion failed");
			return false;
		}

		File emWar = null;
		// Example: with stage /u01/apps/em.ear this is /u01/apps/em.ear/em.war_dir; the separator
		// appended next lets WEB-INF names be joined directly.
		String ext_path = m_stageHome + File.separator + "em" + ".war" + "_dir";
		File dest_loc = new File(ext_path);
		ext_path += File.separator;
		m_log.fine("WlsPreDep: Dest Loc is" + ext_path);
		String file_loc = null;
		// Every ear is extracted into the same stage directory, and emWar ends up referring to the
		// em.war from the last extraction, which the archiving steps below use.
		for(int i = 0; i < ears.length; i++)
		{

			m_log.fine("WlsPreDep: Uncompressing ear file " + ears[i].getName());
			// extract emEar file to stage directory
			CoreOMSConfigAssistantUtil.uncompress(ears[i], emStageDir);
			m_log.fine("WlsPreDep: Uncompressing file done");
			emWar = new File(emStageDir.getAbsolutePath() + File.separator
					+ "em" + ".war");
			// extract em.war to em.war_dir

			m_log.fine("WlsPreDep: Uncompressing " + emWar.getPath());
			// Full extraction with the war deleted happens when em.war will end up as a directory
			// (exploded FALSE) or be rebuilt by compress (dev mode TRUE). Otherwise the war is
			// kept, because the TRUE non-dev path later adds files into that same archive.
			if(m_isEar.equals("FALSE") || devMode.equals("TRUE"))
			{
				CoreOMSConfigAssistantUtil.uncompress(emWar, dest_loc);
				m_log.fine("WlsPreDep: Uncompressing file done");
				m_log.fine("WlsPreDep: Deleteing the war file");
				emWar.delete();
			}
			else
			{
				File help_loc = new File(ext_path);
				CoreOMSConfigAssistantUtil.UncompressDir(emWar, help_loc,
						ext_path + "WEB-INF", ".xml");
			}
		}

		// get the install handler descriptors into the WEB-INF folder.

		String file = null;
		if(wars != null)
		{
			m_log.fine("WlsPreDep: Begin Working with webapp libraries");
			m_log.fine("WlsPreDep: Extraction path is ..." + ext_path);
			String fname = null;
			for(int i = 0; i < wars.length; i++)
			{
				// Every ".war" in the name is replaced, so lib.war gives lib_preInstall.xml. It is
				// looked up as entry WEB-INF/lib_preInstall.xml, with a forward slash as zip entry
				// names use, and written to em.war_dir/WEB-INF.
				fname = wars[i].getName().replace(".war", "_")
						+ "preInstall.xml";
				file = "WEB-INF/" + fname;
				m_log.fine("Extracting the pre Handler file " + file);
				file_loc = ext_path + "WEB-INF" + File.separator + fname;
				m_log.fine("Dest loc.. is " + file_loc);
				// extract the preInstall handler file
				CoreOMSConfigAssistantUtil.ExtractFile(wars[i], file, file_loc);
			}
			m_log.fine("WlsPreDep: DONE Working with webapp libraries");
		}

		m_log.fine("WlsPreDep: Merging the descriptors...");
		Properties mergeDetails = null;
		// Merge the descriptors

		File webInfDir = new File(ext_path + "WEB-INF");
		// Each file accepted by PreInstallFileFilter in em.war_dir/WEB-INF gets a fresh Properties
		// that names the stage directory as merge parent and the file as merge target.
		FileFilter ff = new PreInstallFileFilter();
		File[] f = webInfDir.listFiles(ff);
		int i = 0;
		File emDir = new File(m_stageHome);
		for(i = 0; i < f.length; i++)
		{
			mergeDetails = new Properties();
			mergeDetails.put("mergeParentDir", emDir.getAbsolutePath());
			mergeDetails.put("mergeTargetFile", f[i].getAbsolutePath());
			mergeArtifact(mergeDetails, devMode, m_oracleHome, m_log);
		}

		m_log.fine("WlsPreDep: Merging descriptions done");

		// copy config file to domain home

		if(!instantiateOhw())
		{
			// A failed ohwconfig copy is only logged; unlike the steps after it, it does not end
			// the method.
			m_log.severe("WlsPreDep: failed to copy ohwconfig template");
		}
		
		//Rename destiantion location to em.war
		if(m_isEar.equals("FALSE"))
		{
			// On this path em.war was deleted after full extraction, so the extracted directory
			// can take its name, leaving em.war as a directory inside the stage.
			if(dest_loc.renameTo(new File(m_stageHome + File.separator + "em"
					+ ".war")) == false)
			{
				m_log.severe("WlsPreDep: Error is renaming the dest loc "
						+ dest_loc.getName());
				return false;
			}

		}
		// create required directories
		// $WlsHome/domains/<DOMAIN_NAME>/sysman/log
		// $WlsHome/domains/<DOMAIN_NAME>/sysman/state

		m_log.fine("WlsPreDep: sysmanDir is [" + m_sysmanDir + "]");
		m_log.fine("WlsPreDep: confDir is [" + m_confDir + "]");
		m_log.fine("WlsPreDep: logDir is [" + m_logDir + "]");
		m_log.fine("WlsPreDep: StateDir is [" + m_stateDir + "]");

		File logDir = new File(m_logDir);
		File stateDir = new File(m_stateDir);

		// File.delete removes only a file or an empty directory. A non-empty state or log
		// directory therefore survives, mkdirs then returns false, and the method fails.
		stateDir.delete();
		boolean isMkDirSuccess = stateDir.mkdirs();
		if(!isMkDirSuccess)
		{
			m_log.severe("WlsPreDep: error in creating statedirs");
			return false;
		}

		logDir.delete();
		isMkDirSuccess = logDir.mkdirs();
		if(!isMkDirSuccess)
		{
			m_log.severe("WlsPreDep: error in creating logdirs");
			return false;
		}
		// instantiate emoms prop

		m_log.fine("WlsPreDep: Instantiate emoms and emomslogging");
		// This must run while the stage still exists, because m_confDir points inside it and the
		// TRUE branch below archives and deletes the stage.
		if(!instantiateEmomsProperties(installProps, null))
		{
			m_log.severe("WlsPreDep: failed initializing emomsprop");
			return false;
		}

		// Instantiate secureWebLogic script
		if(!instantiateSecureWLS())
		{
			m_log.severe("WlsPreDep: failed to instantiate secureWebLogic script");
			return false;
		}

		m_log.fine("Intantiate adf-config.xml from Core11gR1EMOMSConfigAssistant.");

		// create mds directory

		if(!instantiateMDS(installProps, null))
		{
			m_log.severe("WlsPreDep: Error initializing MDS");
			return false;
		}
		
		if(m_isEar.equals("TRUE"))
		{
			// In non-dev mode em.war was kept, so only the two files named by CAConstants are
			// added from em.war_dir, with backslashes turned to forward slashes for the entry
			// names. In dev mode em.war was deleted after full extraction, so the whole em.war_dir
			// is compressed back into it.
			if(devMode.equals("FALSE"))
			{
				File[] list = new File[2];
				String[] path = new String[2];
				path[0] = CAConstants.WEBLOGIC_XML_FILE.replace('\\', '/');
				list[0] = new File(dest_loc + File.separator + path[0]);
				path[1] = CAConstants.BREADCRUM_FILE.replace('\\', '/');
				list[1] = new File(dest_loc + File.separator + path[1]);
				m_log.fine("WlsPreDep: Archiving weblogic.xml, breadcrumb file, web.xml files in em.war");
				CoreOMSConfigAssistantUtil.addFilesToExistingZip(emWar, list,
						path);
			}
			else
			{
				m_log.fine("WlsPreDep: Compressing the em.war_dir directory to generate em.war");
				CoreOMSConfigAssistantUtil.compress(dest_loc, emWar);
			}
			// Cleanup
			CoreOMSConfigAssistantUtil.deleteDir(dest_loc);
			// Archive the deployed application into em.ear

			CoreOMSConfigAssistantUtil.compress(new File(m_stageHome), new File(
					m_appDir + File.separator + "em" + ".ear"));
			CoreOMSConfigAssistantUtil.deleteDir(emStageDir);
		}

		// The state directory is published into the shared install properties before
		// ASTargetDiscovery runs with the same context.
		installProps.put("oracle.sysman.omsca.state_dir", m_stateDir);
		PluginWorkInterface pIn = new ASTargetDiscovery();
		pIn.execute(m_context);

		return true;
	}

	/** {@inheritDoc} */
	public boolean createInfrastructure(OMSCAContext context, int timeOut)
			throws ConfigAssistantException
	{
		// This lifecycle step and the ones that follow report success without doing any work in
		// this class.
		return true;
	}

	/** {@inheritDoc} */
	public boolean setupInfrastructure(OMSCAContext context, int timeOut)
			throws ConfigAssistantException
	{
		return true;
	}

	/** {@inheritDoc} */
	public boolean doDeploy(OMSCAContext context, int timeOut)
			throws ConfigAssistantException
	{
		return true;
	}

	/** {@inheritDoc} */
	public boolean doPostDeployConfig(OMSCAContext context, int timeOut)
			throws ConfigAssistantException
	{
		return true;
	}

	/** {@inheritDoc} */
	public boolean doPreRequisiteChecks(OMSCAContext context) throws Exception
	{
		return true;
	}

	/** {@inheritDoc} */
	public boolean undoConfiguration(OMSCAContext context, int timeOut)
			throws ConfigAssistantException
	{
		return true;
	}

	/** {@inheritDoc} */
	public boolean doPreDeployConfig(OMSCAContext context, int timeOut)
			throws ConfigAssistantException
	{
		// The timeout overload of doPreDeployConfig reports failure; the pre-deploy work is done
		// by the file-array overload.
		return false;
	}

	/** {@inheritDoc} */
	public void setProgressListener(ProgressListener progressListener)
	{

	}

	/** {@inheritDoc} */
	public String getPluginName()
	{
		// Both the plugin name and the plugin version are returned as empty strings.
		return "";
	}

	/** {@inheritDoc} */
	public String getPluginVersion()
	{
		return "";
	}

	/**
	 * Copies the template into propFile line by line, replacing %NAME% placeholders and
	 * $$Computer.name$$ with installer values, then appends fixed lines. Each output line ends in
	 * a single \n whatever the template used, and text is encoded with the platform default
	 * charset through getBytes.
	 */
	private void instantiateEMOMS(Properties props, File temp, File propFile)
			throws IOException
	{
		BufferedOutputStream dest = null;
		FileOutputStream fos = null;
		BufferedReader br = null;

		m_log.fine("instantiateEMOMS IN");
		try
		{
			FileReader fr = new FileReader(temp);
			fos = new FileOutputStream(propFile);
			br = new BufferedReader(fr);
			dest = new BufferedOutputStream(fos, CAConstants.BUFFER);
			String line = null;

			final String MACRO_EM_UPLOAD_PORT = "EM_UPLOAD_PORT";
			final String MACRO_EM_UPLOAD_HTTPS_PORT = "EM_UPLOAD_HTTPS_PORT";
			final String MACRO_EM_EMAIL_ADDRESS = "EM_EMAIL_ADDRESS";
			final String MACRO_EM_FROM_EMAIL_ADDRESS = "EM_FROM_EMAIL_ADDRESS";
			final String MACRO_EM_EMAIL_GATEWAY = "EM_EMAIL_GATEWAY";
			final String MACRO_HOSTNAME = "HOSTNAME";
			final String MACRO_EM_RECV_DIR = "EM_RECV_DIR";
			final String MACRO_SET_CONSOLE_MODE = "SET_CONSOLE_MODE";
			final String MACRO_USE_DB_CONSOLE = "USE_DB_CONSOLE";
			final String MACRO_EM_SERVLET_PORT = "EM_SERVLET_PORT";
			final String MACRO_PRODHOME = "PRODHOME";
			final String MACRO_CONSOLE_MODE = "CONSOLE_MODE";
			final String MACRO_EM_TARGET_DBNAME = "EM_TARGET_DBNAME";
			final String MACRO_USE_HTTP_PROXY = "USE_HTTP_PROXY";
			final String MACRO_EM_PROXYHOST = "EM_PROXYHOST";
			final String MACRO_EM_PROXYPORT = "EM_PROXYPORT";
			final String MACRO_EM_DONTPROXYFOR = "EM_DONTPROXYFOR";
			final String MACRO_EM_LOADER_THREADS = "EM_LOADER_THREADS";
			final String MACRO_EM_MAS_CONN_URL = "EM_MAS_CONN_URL";
			final String MACRO_DELTA_COMPUTERNAME = "Computer.name";

			// appName is "emas" on both paths, so the emas branches below are taken: servPort
			// becomes the HTTP upload port and repositoryMode is written as repository_less.
			String appName = "emas";
			if(m_context.getAppName() == EMAppName.emas)
			{
				appName = "emas";
			}

			// Unset properties become empty strings unless a default is given, such as 6110 for
			// the MBean port, 80 for the proxy port, and "#" for the console mode, DB console,
			// proxy switch and loader threads.
			String uploadPort = props.getProperty(
					"oracle.sysman.install.http_upload_port", "");
			String uploadHttpsPort = props.getProperty(
					"oracle.sysman.install.https_upload_port", "");
			String emailAddr = props.getProperty(
					"oracle.sysman.install.to_email_address", "");
			// This value is read from the raw key EM_FROM_EMAIL_ADDRESS, not from an
			// oracle.sysman.install.* name.
			String fromEmailAddr = props.getProperty(
					"EM_FROM_EMAIL_ADDRESS", "");
			String emailGateway = props.getProperty(
					"oracle.sysman.install.email_gateway", "");
			String hostName = props.getProperty("oracle.sysman.install.host_name", "");
			String mbeanServerPort = props.getProperty("oracle.sysman.install.mbean_server_port", "6110");
			String recvDir = props.getProperty("oracle.sysman.install.recv_dir",
					"");
			String setConsoleMode = props.getProperty("SET_CONSOLE_MODE", "#");
			String useDBConsole = props.getProperty("USE_DB_CONSOLE", "#");

			// Default port is the HTTP Upload port

			String servPort = null;
			if(appName.equals("emas"))

			{
				servPort = uploadPort;
				m_log.fine("-AS UPLOAD PORT is " + servPort);
			}
			else
			{
				servPort = props.getProperty("oracle.sysman.install.http_console_port", "");
			}

			m_log.fine("UPLOAD PORT is " + servPort);

			String emdRoot = props.getProperty("PRODHOME", "");

			String consoleMode = props.getProperty("CONSOLE_MODE", "");
			String targetDBName = props.getProperty("EM_TARGET_DBNAME", "");
			String isHTTPProxyNameEnabled = props.getProperty(
					"oracle.sysman.install.use_http_proxy", "#");
			String httpProxyName = props.getProperty(
					"oracle.sysman.install.proxy_host",
					"www-proxy.corp.example");
			String httpProxyPort = props.getProperty(
					"oracle.sysman.install.proxy_port", "80");

			String donotProxyFor = props.getProperty(
					"oracle.sysman.install.donot_proxt_for",
					"corp.example,intranet.example");

			String loaderThreads = props.getProperty("EM_LOADER_THREADS", "#");

			String masHost = m_context.getMasHost();
			// Example: a MAS host h1 and port 7001 turn %EM_MAS_CONN_URL% into h1:7001.
			String masPort = Integer.toString(m_context.getMasPort());
			while((line = br.readLine()) != null)
			{
				// String.replace swaps every occurrence on the line, and placeholders absent from
				// a line leave it unchanged.
				line = line.replace(getVarPlaceholderName(MACRO_EM_UPLOAD_PORT), uploadPort);
				line = line.replace(getVarPlaceholderName(MACRO_EM_UPLOAD_HTTPS_PORT), uploadHttpsPort);
				line = line.replace(getVarPlaceholderName(MACRO_EM_EMAIL_ADDRESS), emailAddr);
				line = line.replace(getVarPlaceholderName(MACRO_EM_FROM_EMAIL_ADDRESS), fromEmailAddr);
				line = line.replace(getVarPlaceholderName(MACRO_EM_EMAIL_GATEWAY), emailGateway);
				line = line.replace(getVarPlaceholderName(MACRO_HOSTNAME), hostName);

				// This placeholder uses $$ delimiters, so $$Computer.name$$ also becomes the host
				// name.
				line = line.replace(
						getVarPlaceholderName(MACRO_DELTA_COMPUTERNAME, "$$"),
						hostName);

				line = line.replace(getVarPlaceholderName(MACRO_EM_RECV_DIR), recvDir);
				line = line.replace(getVarPlaceholderName(MACRO_SET_CONSOLE_MODE), setConsoleMode);
				line = line.replace(getVarPlaceholderName(MACRO_USE_DB_CONSOLE), useDBConsole);
				line = line.replace(getVarPlaceholderName(MACRO_EM_SERVLET_PORT), servPort);
				line = line.replace(getVarPlaceholderName(MACRO_PRODHOME), emdRoot);
				line = line.replace(getVarPlaceholderName(MACRO_CONSOLE_MODE), consoleMode);
				line = line.replace(getVarPlaceholderName(MACRO_EM_TARGET_DBNAME), targetDBName);
				line = line.replace(getVarPlaceholderName(MACRO_USE_HTTP_PROXY),
						isHTTPProxyNameEnabled);
				line = line.replace(getVarPlaceholderName(MACRO_EM_PROXYHOST), httpProxyName);
				line = line.replace(getVarPlaceholderName(MACRO_EM_PROXYPORT), httpProxyPort);

				line = line.replace(getVarPlaceholderName(MACRO_EM_DONTPROXYFOR), donotProxyFor);

				line = line.replace(getVarPlaceholderName(MACRO_EM_LOADER_THREADS), loaderThreads);
				line = line.replace(getVarPlaceholderName(MACRO_EM_MAS_CONN_URL),
						masHost + ":" + masPort);

				byte[] data = line.getBytes();
				dest.write(data, 0, data.length);
				dest.write("\n".getBytes(), 0, 1);
			}

			// These lines are written after the whole template has been copied, so they come last
			// in the file.
			String reposModeProp = "";
			if(appName.equals("emas"))
			{
				reposModeProp = "oracle.sysman.emRep.repositoryMode=repository_less";
			}
			else
			{
				reposModeProp = "oracle.sysman.emRep.repositoryMode=repository";
			}
			byte[] data = reposModeProp.getBytes();
			dest.write(data, 0, data.length);
			dest.write("\n".getBytes(), 0, 1);

			// append the MBean server port
			String mbeanStr = "emConfigMBeanPort=" + mbeanServerPort;
			data = mbeanStr.getBytes();
			dest.write(data, 0, data.length);
			dest.write("\n".getBytes(), 0, 1);

			String osName = System.getProperty("os.name");

			// The ping line is written only when the os.name text contains hp-ux.
			if(osName.indexOf("hp-ux") >= 0)
			{
				String pingStr = "emdrep.ping.pingCommand=/usr/sbin/ping "
						+ hostName + " -n 3 -m 30";
				data = pingStr.getBytes();
				dest.write(data, 0, data.length);
				dest.write("\n".getBytes(), 0, 1);
			}

			// Flush the data in the buffers
			dest.flush();

			// Close all streams
			dest.close();
			br.close();
			fos.close();
		}
		finally
		{
			if(dest != null)
			{
				dest.close();
			}
			if(br != null)
			{
				br.close();
			}
		}

		m_log.fine("instantiateEMOMS OUT");
	}

	/**
	 * Renames emoms.properties in m_confDir to emoms.properties.template, then writes a new
	 * emoms.properties from it. Example: /u01/apps/em/META-INF/emoms.properties becomes the
	 * template. If the rename fails, for instance because the source is missing, the method
	 * returns false and nothing is written.
	 */
	private boolean instantiateEmomsProperties(Properties props, Properties oldProps)
			throws IOException
	{
		File propTemplateFile = null;
		File propFile = null;

		CoreOMSConfigAssistantUtil.logProperties(props, m_log);
		// Rename the the emoms.properties file and
		// Instantiate the template file
		String propFileName = "emoms.properties";
		String propFileName_temp = "emoms.properties.template";
		m_log.fine("instantiateEmomsProp File [" + m_confDir + File.separator
				+ propFileName + "]");
		m_log.fine("instantiateEmomsProp rename [" + m_confDir + File.separator
				+ propFileName_temp + "]");
		File f = new File(m_confDir + File.separator + propFileName);
		if(!f.renameTo(new File(m_confDir + File.separator
				+ propFileName_temp)))
		{
			m_log.severe("instantiateEmomsProp failed in rename operation");
			return false;
		}
		propTemplateFile = new File(m_confDir + File.separator
				+ propFileName_temp);
		propFile = new File(m_confDir + File.separator + propFileName);

		// With no old home recorded the template is filled; otherwise oldProps is stored as the
		// new file and the template is not read.
		if(m_oldOracleHome == null)
		{
			instantiateEMOMS(props, propTemplateFile, propFile);
		}
		else
		{
			// Merge the properties
			storeProperties(propFile, oldProps);
		}

		return true;
	}

	/**
	 * Builds httpd_em.conf from httpd_em.conf_http.template in m_oracleHome/sysman/config,
	 * refreshing m_oracleHome from the context first. It replaces %-delimited placeholders with
	 * the upload port and host, a fixed timeout of 900 and an upload-deny value of "none"; the
	 * host defaults to the literal $$Computer.name$$ text.
	 */
	private void instantiateHTTPDEMConf(Properties props) throws IOException
	{
		m_oracleHome = m_context.getOracleHome();
		String templateFileName = m_oracleHome + File.separator + "sysman"
				+ File.separator + "config" + File.separator
				+ "httpd_em.conf_http.template";
		String httpdFileName = m_oracleHome + File.separator + "sysman"
				+ File.separator + "config" + File.separator + "httpd_em.conf";
		File templateFile = new File(templateFileName);
		File httpdFile = new File(httpdFileName);

		BufferedOutputStream dest = null;
		FileOutputStream fos = null;
		BufferedReader br = null;
		try
		{
			FileReader fr = new FileReader(templateFile);
			fos = new FileOutputStream(httpdFile);
			br = new BufferedReader(fr);
			dest = new BufferedOutputStream(fos, CAConstants.BUFFER);
			String line = null;

			final String dev_mode_prop = "oracle.sysman.install.dev_mode";
			final String upload_port_prop = "oracle.sysman.install.http_upload_port";
			final String host_name_prop = "oracle.sysman.install.host_name";

			final String MACRO_EM_UPLOAD_HTTP_PORT = "EM_UPLOAD_HTTP_PORT";
			final String MACRO_EM_VHOST = "EM_VHOST";
			final String MACRO_HTTP_SERVER_TIMEOUT = "TIMEOUT";
			final String MACRO_EM_UPLOAD_DENY = "EM_UPLOAD_DENY";

			String devMode = props.getProperty(dev_mode_prop, "FALSE");
			String uploadPort = props.getProperty(upload_port_prop, "");
			String hostName = props.getProperty(host_name_prop,
					"$$Computer.name$$");

			while((line = br.readLine()) != null)
			{
				line = line.replace(getVarPlaceholderName(
						MACRO_EM_UPLOAD_HTTP_PORT, "%"), uploadPort);
				line = line.replace(getVarPlaceholderName(MACRO_EM_VHOST, "%"),
						hostName);
				line = line.replace(getVarPlaceholderName(
						MACRO_HTTP_SERVER_TIMEOUT, "%"), "900");
				line = line.replace(getVarPlaceholderName(
						MACRO_EM_UPLOAD_DENY, "%"), "none");
				byte[] data = line.getBytes();
				dest.write(data, 0, data.length);
				dest.write("\n".getBytes(), 0, 1);
			}
			// Flush the data in the buffers
			dest.flush();

			// Close all streams
			dest.close();
			br.close();
			fos.close();
		}
		finally
		{
			if(dest != null)
			{
				dest.close();
			}
			if(br != null)
			{
				br.close();
			}
		}
	}

	/**
	 * Selects the .sh or .bat template by os.name and replaces %DOMAIN_HOME% on every line with
	 * the context's base domain home, writing the result to domainHome/bin. It either returns true
	 * or throws; a missing template raises FileNotFoundException out of doPreDeployConfig.
	 */
	private boolean instantiateSecureWLS() throws FileNotFoundException,
			IOException
	{
		BufferedReader br = null;
		BufferedOutputStream dest = null;

		try
		{
			String templateFile = getSecureWLSTemplateLoc(m_oracleHome);
			String destFile = getSecureWLSLoc(this.m_domainHome);
			m_log.fine("Instantiating secureWebLogic Script");
			m_log.fine("Template: " + templateFile);
			m_log.fine("Dest file: " + destFile);
			br = new BufferedReader(new FileReader(templateFile));
			dest = new BufferedOutputStream(new FileOutputStream(destFile), CAConstants.BUFFER);

			String line = null;
			while((line = br.readLine()) != null)
			{

				line = line.replace(getVarPlaceholderName("DOMAIN_HOME"),
						m_context.getBaseDomainHome());

				byte[] data = line.getBytes();
				dest.write(data, 0, data.length);
				dest.write("\n".getBytes(), 0, 1);
			}

			dest.flush();
		}
		finally
		{
			// close the file streams
			if(br != null)
			{
				br.close();
			}

			if(dest != null)
			{
				dest.close();
			}
		}

		return true;
	}

	/**
	 * Creates sysmanDir/mds and returns the mkdirs result; the properties arguments are not read.
	 */
	private boolean instantiateMDS(Properties props, Properties oldProps)
			throws IOException
	{
		String mdsDir = m_sysmanDir + File.separator + "mds";
		File mds = new File(mdsDir);

		m_log.fine("attempting to create MDS directory");
		boolean succ = mds.mkdirs();
		if(succ)
		{
			m_log.fine("created MDS directory");
		}

		return succ;
	}

	/**
	 * Ensures sysmanDir/config exists, then copies ohwconfig.xml from m_oracleHome/sysman/config
	 * only when no copy is present, so an existing file is kept. Failure to create the directory
	 * or an IOException from the copy gives false.
	 */
	private boolean instantiateOhw()
	{
		// copy ohw to domain home

		File ohwDirDest = new File(m_sysmanDir + File.separator + "config");

		boolean succ = true;
		if(!ohwDirDest.exists())
		{
			m_log.fine("attempting to create domain home/sysman/config dir");
			succ = ohwDirDest.mkdirs();

			if(!succ)
			{
				m_log.severe("error creating domain home/sysman/config dir");
				return false;
			}

			m_log.fine("created domain home/sysman/config dir");
		}

		String ohwDirDestStr = m_sysmanDir + File.separator + "config"
				+ File.separator + "ohwconfig" + ".xml";

		ohwDirDest = new File(ohwDirDestStr);
		if(!ohwDirDest.exists())
		{
			m_log.fine("attempting to mv ohwconfig from oracle home");
			String ohwDirSrcStr = m_oracleHome + File.separator + "sysman"
					+ File.separator + "config" + File.separator + "ohwconfig"
					+ ".xml";
			File ohwDirSrc = new File(ohwDirSrcStr);
			try
			{
				CoreOMSConfigAssistantUtil.copy(ohwDirSrc, ohwDirDest);
			}
			catch(IOException e)
			{
				m_log.severe("error copying " + ohwDirSrcStr + " to"
						+ ohwDirDestStr + ":" + e);
				return false;
			}
		}
		else
		{
			m_log.fine(ohwDirDestStr + "already exists");
		}

		return true;
	}

	/**
	 * Applies the same rename-then-regenerate steps as instantiateEmomsProperties, but to
	 * emomslogging.properties.
	 */
	private boolean instantiateEmomsLogging(Properties props, Properties oldProps)
			throws IOException
	{
		File loggingTemplateFile = null;
		File loggingFile = null;

		// Rename the the emomslogging.properties file and
		// Instantiate the template file
		String propFile = "emomslogging.properties";
		String propFile_temp = "emomslogging.properties.template";
		m_log.fine("initLog File is [" + m_confDir + File.separator + propFile
				+ "]");
		m_log.fine("init Log Rename path is [" + m_confDir + File.separator
				+ propFile_temp + "]");
		File f = new File(m_confDir + File.separator + propFile);
		if(!f.renameTo(new File(m_confDir + File.separator + propFile_temp)))
		{
			m_log.severe("initLog Failed to rename");
			return false;
		}
		loggingTemplateFile = new File(m_confDir + File.separator
				+ propFile_temp);
		loggingFile = new File(m_confDir + File.separator + propFile);

		if(m_oldOracleHome == null)
		{
			instantiateEMOMSLogging(props, loggingTemplateFile, loggingFile);
		}
		else
		{
			// Merge the properties
			storeProperties(loggingFile, oldProps);
		}
		return true;
	}

	private void instantiateEMOMSLogging(Properties props,
			File loggingTemplateFile, File loggingFile) throws IOException
	{

		BufferedOutputStream dest = null;
		FileOutputStream fos = null;
		BufferedReader br = null;

		m_log.fine("instantiateEMOMSLogging IN");
		try
		{
			FileReader fr = new FileReader(loggingTemplateFile);
			fos = new FileOutputStream(loggingFile);
			br = new BufferedReader(fr);
			dest = new BufferedOutputStream(fos, CAConstants.BUFFER);
			String line = null;

			// Example: with m_logDir /u01/dom/sysman/log these are /u01/dom/sysman/log/emoms.trc
			// and /u01/dom/sysman/log/emoms.log.
			String trcFile = m_logDir + File.separator + "emoms.trc";
			String logFile = m_logDir + File.separator + "emoms.log";

			// On Windows each backslash is doubled because the properties format reads a backslash
			// as an escape, so C:\dom\sysman\log\emoms.log becomes
			// C:\\dom\\sysman\\log\\emoms.log.
			if(File.separator.equals("\\"))
			{
				trcFile = trcFile.replace("\\", "\\\\");
				logFile = logFile.replace("\\", "\\\\");
			}
			while((line = br.readLine()) != null)
			{
				// Only these two exact template paths are replaced; any other placeholder text is
				// copied unchanged.
				line = line
						.replace(
								"$$Instance.directory$$/OC4JComponent/$$Component.name$$/sysman/log/log4j/emoms.trc",
								trcFile);
				line = line
						.replace(
								"$$Instance.directory$$/OC4JComponent/$$Component.name$$/sysman/log/log4j/emoms.log",
								logFile);

				byte[] data = line.getBytes();
				dest.write(data, 0, data.length);
				dest.write("\n".getBytes(), 0, 1);
			}

			// Flush the data in the buffers
			dest.flush();

			// Close all streams
			dest.close();
			br.close();
			fos.close();
		}
		finally
		{
			if(dest != null)
			{
				dest.close();
			}
			if(br != null)
			{
				br.close();
			}
		}
		m_log.fine("instantiateEMOMSLogging OUT");
	}

	private String getAppFlavour(String appName)
	{
		//
		// appName: em, or emgc
		// appFlavour: em, emstg1, emgc, or emgcstg1
		String appFlavour = "em";
		if(appName.equals("emas"))
		{
			appFlavour = "em";
		}
		else if(appName.equals(EMAppName.emgc))
		{
			// m_instanceHome must be non-null and contain instance_em; otherwise lastIndexOf gives
			// -1 and substring throws.
			String instanceName = m_instanceHome
					.substring(m_instanceHome.lastIndexOf("instance_em"));
			if(instanceName.equals("instance_em"))
			{
				appFlavour = "emgc";
			}
			else if(instanceName.startsWith("instance_em"))
			{
				// 11 is the length of "instance_em", so instance_em2 leaves "2" and the flavour
				// emgc2.
				String newExt = instanceName.substring(11);
				appFlavour = "emgc" + newExt;
			}
		}
		return appFlavour;
	}

	private String getVarPlaceholderName(String varName)
	{
		String delim = "%";
		return getVarPlaceholderName(varName, delim);
	}

	/**
	 * Example: ("HOSTNAME", "%") gives %HOSTNAME%; the one-argument form always uses % as the
	 * delimiter.
	 */
	private String getVarPlaceholderName(String varName, String delim)
	{
		return delim + varName + delim;
	}

	/**
	 * Ignores null input and lines whose trimmed text starts with #. split drops trailing empty
	 * parts, so "key=" gives one part and stores a single space. "a=b" stores b under a, while
	 * "a=b=c" splits into three parts and is not added. Keys and values are not trimmed.
	 */
	public static void addProperty(Properties props, String propStr)
	{
		if(propStr == null)
		{
			return;
		}
		if(propStr.trim().startsWith("#"))
		{
			return;
		}
		String[] p = propStr.split("=");
		if(p != null && p.length > 0)
		{
			if(p.length == 1)
			{
				props.put(p[0], " ");
			}
			else if(p.length == 2)
			{
				props.put(p[0], p[1]);
			}
		}
	}

	/**
	 * An exception from opening the file propagates, but a failure in store is only logged, and
	 * errors on close are ignored.
	 */
	private void storeProperties(File dest, Properties props)
			throws IOException
	{
		FileOutputStream fos = new FileOutputStream(dest);
		try
		{
			props.store(fos,
					"Property File generated by OMSConfigAssitant during Upgrade");
		}
		catch(Exception ex)
		{
			m_log.severe("Exception occur while merging the properties "
					+ ex.getMessage());
		}
		finally
		{
			try
			{
				if(fos != null)
				{
					fos.close();
					fos = null;
				}
			}
			catch(Exception e)
			{
			}
		}
	}
	
	private String getSecureWLSTemplateLoc(String oh)
	{
		String ret = null;
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		// Example: os.name "Windows Server" lowercases to text containing "window" and picks
		// secureWebLogic.bat.template; "Linux" picks secureWebLogic.sh.template.
		if(osName.indexOf("window") == -1)
		{
			ret = oh + File.separator + "bin" + File.separator
					+ "secureWebLogic.sh.template";
		}
		else
		{
			ret = oh + File.separator + "bin" + File.separator
					+ "secureWebLogic.bat.template";
		}
		return ret;
	}

	private String getSecureWLSLoc(String domainHome)
	{
		String ret = null;
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		// Uses the same os.name test as the template lookup, so the generated script gets the
		// matching .sh or .bat name under domainHome/bin.
		if(osName.indexOf("window") == -1)
		{
			ret = domainHome + File.separator + "bin" + File.separator
					+ "secureWebLogic.sh";
		}
		else
		{
			ret = domainHome + File.separator + "bin" + File.separator
					+ "secureWebLogic.bat";
		}
		return ret;
	}

}
