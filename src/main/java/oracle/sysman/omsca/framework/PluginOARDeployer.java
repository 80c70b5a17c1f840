/*
 * Deploys a list of plugin archives with the asctl command-line tool, either by handing each
 * archive to asctl in turn or by first assembling them all into one EAR. doDeploy picks the mode
 * from m_deployAsSparseOARs: sparse mode passes each PluginInfo archive location to _deploy in
 * list order, while assembled mode runs assembleOARs and then deploys m_finalEar. Assembly unpacks
 * every archive into one staging directory and merges each em.war into a shared web directory. It
 * also gathers the pre and post install handler lists into the emcore oracle-archive.xml, expands
 * macros, copies property templates, repacks everything and, when merge_artifact is FALSE, builds
 * a deploy plan jar. assembleOARs sets the instance, OC4J and application home fields that
 * replaceMacro and getAppFlavour read later, and setPluginInfos must be called before doDeploy in
 * either mode.
 */
package oracle.sysman.omsca.framework;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.sysman.omsca.util.PreInstallFileFilter;
import oracle.sysman.omsca.util.ProcessOutputReader;
import oracle.sysman.omsca.util.XMLFileFilter;
import oracle.sysman.util.install.handler.DescriptorModifier;
import oracle.sysman.util.install.help.BuildMasterHelpSet;
import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PluginOARDeployer {


	
	/**
	 * Logger with a resource bundle, used for fine tracing; m_log below logs under the same name
	 * without a bundle and carries the severe messages and the deploy plan steps.
	 */
	private static Logger s_log = Logger.getLogger("oracle.sysman.omsca.framework",
			"oracle.sysman.omsca.rsc.OMSCAMsg");


	private static java.util.logging.Logger m_log = java.util.logging.Logger.getLogger(
			"oracle.sysman.omsca.framework");

	/**
	 * Starts as true, so unless setDeployAsSparseOARs(false) is called, each plugin archive is
	 * deployed on its own and nothing is assembled.
	 */
	private boolean m_deployAsSparseOARs = true;
	/**
	 * Set only on the assembled path in doDeploy. With temp_dir "/tmp" and app name "emgc" it
	 * becomes "/tmp/emgc.ear", unless oracle.sysman.install.app_dest_dir overrides it.
	 */
	private String m_finalEar;
	private List<PluginInfo> m_pluginInfos;
	private OMSCAContext m_context;
	private String m_masHost;
	private int m_masPort;
	private String m_masUsername;
	private Password m_masPassword;
	private String m_oracleHome;
	private String m_appName;
	/**
	 * Set only by assembleOARs when merge_artifact is FALSE; _deploy adds the -deployplan argument
	 * only while this is true.
	 */
	private boolean m_deployPlanExists =false;


	/**
	 * These four stay null until assembleOARs fills them, so replaceMacro and getAppFlavour depend
	 * on assembleOARs having run first.
	 */
	private String m_oc4jName;
	private String m_oc4jHome;
	private String m_instanceHome;
	private String m_applicationHome;
	/**
	 * Accumulated across plugins by updateInstallHandlers and written into the restored emcore
	 * oracle-archive.xml. An entry stays null until some plugin lists at least one file.
	 */
	private String[] m_installHandlerFiles = new String[2]; //will hold the install handler files to be updated in oracle-archive.xml;
	//zeroth position holds the files comma separated for pre install
	//1st position holds the files comma separated for post install
	public PluginOARDeployer(OMSCAContext context) {
		// Connection details and the Oracle home are copied once here. _deploy still reads the
		// password and install properties from m_context at deploy time.
		m_context = context;
		m_masHost = context.getMasHost();
		m_masPort = context.getMasPort();
		m_masUsername = context.getMasUsername();
		m_masPassword = context.getMasPassword();
		m_oracleHome = context.getOracleHome();
		// m_appName is the name() of the context's app name, and the code compares it with the
		// literals "emas" and "emgc".
		m_appName = context.getAppName().name();
	}

	public void setDeployAsSparseOARs(boolean deployAsSparseOARs) {
		m_deployAsSparseOARs = deployAsSparseOARs;
	}

	/**
	 * Only the list reference is stored, so changes the caller makes to the list before doDeploy
	 * are seen here.
	 */
	public void setPluginInfos(List<PluginInfo> pluginInfos) {
		m_pluginInfos = pluginInfos;
	}

	/**
	 * Every Exception raised on either path, including the IllegalArgumentException thrown for a
	 * missing plugin list or an unreadable asctl, comes out wrapped in a ConfigAssistantException
	 * whose message names its type.
	 */
	public void doDeploy(Properties installProp) throws ConfigAssistantException {
		s_log.fine("Inside doDeploy m_deployAsSparseOARs " + m_deployAsSparseOARs);
		try {
			if (m_deployAsSparseOARs) {
				deploySparse(installProp);
			} else {
				// Default EAR location: <temp_dir>/<appName>.ear. For example, temp_dir "/tmp"
				// with app name "emas" gives "/tmp/emas.ear".
				m_finalEar = installProp.getProperty("oracle.sysman.install.temp_dir", CAConstants.JAVA_TEMP_DIR)
						+ File.separator + m_appName + ".ear";

				// An explicit app_dest_dir wins. The chosen path is then written back into
				// installProp so that later readers of the properties see the actual EAR location.
				m_finalEar = installProp.getProperty("oracle.sysman.install.app_dest_dir", m_finalEar);
				installProp.put("oracle.sysman.install.app_dest_dir", m_finalEar);

				s_log.fine("Final EAR is " + m_finalEar);
	
				// The order matters: deploy reads m_finalEar and m_deployPlanExists, and
				// assembleOARs produces the file and sets the flag.
				assembleOARs(installProp);
				deploy(installProp);
			}
		} catch (TransformerException ex) {
			throw new ConfigAssistantException("Unable to deploy due to TransformerException!", ex);
		} catch (SAXException ex) {
			throw new ConfigAssistantException("Unable to deploy due to SAXException!", ex);
		} catch (ParserConfigurationException ex) {
			throw new ConfigAssistantException("Unable to deploy due to ParserConfigurationException!", ex);
		} catch (IOException ex) {
			throw new ConfigAssistantException("Unable to deploy due to IOException!", ex);
		} catch (Exception ex) {
			throw new ConfigAssistantException("Unable to deploy due to Exception!", ex);
		}
	}

	/**
	 * Builds m_finalEar on disk from all plugin archives. The staging layout is
	 * <temp_dir>/<appName>_stage/<appName>, with the web module unpacked beside it in em.war_dir
	 * until it is repacked.
	 */
	private void assembleOARs(Properties installProp) throws IOException, ParserConfigurationException, SAXException,
			TransformerException, Exception {

		File emWar = null;

		// This check runs only on the assembled path; deploySparse uses the list without checking
		// it.
		if (m_pluginInfos == null) {
			throw new IllegalArgumentException("You must call setPluginInfos before trying to deploy!");
		}

		// Defaults to "oc4j_admin". It is used only for the emas flavour; every other app name
		// gets the fixed name "oc4j_em".
		String oc4jAdminName = installProp.getProperty("oracle.sysman.install.admin_oc4j_name", "oc4j_admin");
		// Getting oc4jadmin and em name from Installer.
		if (m_appName.equals("emas")) {

			m_instanceHome = installProp.getProperty("oracle.sysman.install.mas_instance_home");
			m_oc4jHome = m_instanceHome + File.separator + "OC4JComponent" + File.separator + oc4jAdminName;
			m_oc4jName = oc4jAdminName;
		} else {
			m_instanceHome = installProp.getProperty("oracle.sysman.install.em_instance_home");
			m_oc4jHome = m_instanceHome + File.separator + "OC4JComponent" + File.separator + "oc4j_em";
			m_oc4jName = "oc4j_em";
		}


		// All checks against this value are exact and case-sensitive. Any value other than "TRUE"
		// takes the non-merge branches here, but at the end only the literal "FALSE" builds a
		// deploy plan.
		String mergeArt = installProp.getProperty("oracle.sysman.install.merge_artifact", "FALSE");
		s_log.fine("##########MergeArtifact="+mergeArt);
		

		// m_applicationHome is what replaceMacro substitutes for OMS_RUNTIME_HOME. Merge mode
		// points it at the unpacked "em" directory, and the other mode points it at "em.war".
		if(mergeArt.equals("TRUE")) {
			m_applicationHome = m_oc4jHome + File.separator + "applications/em/em";
		}
		else
			m_applicationHome = m_oc4jHome + File.separator + "applications/em/em.war";

		// The stage directory is removed first, so files from an earlier run cannot leak into this
		// EAR. For example, "/tmp" and "emgc" give "/tmp/emgc_stage".
		String tempLoc = installProp.getProperty("oracle.sysman.install.temp_dir", CAConstants.JAVA_TEMP_DIR);
		tempLoc = tempLoc + File.separator + m_appName + "_stage";
		File tempLocDir = new File(tempLoc);
		if (tempLocDir.exists()) {
			CoreOMSConfigAssistantUtil.deleteRecursive(tempLocDir);
		}
		tempLocDir.mkdirs();

		// emWebDir lies inside emDir, so it has to be repacked and deleted before emDir is
		// compressed into the final EAR.
		File emDir = new File(tempLoc + File.separator + m_appName);

		File emWebDir = new File(emDir.getAbsolutePath() + File.separator + "em" + ".war" + "_dir");

		emDir.mkdirs();

		// Every archive is unpacked over the same emDir, so a later archive's files replace
		// same-named files from earlier ones. The em.war from each archive is unpacked into the
		// shared emWebDir and then deleted, so the next archive's em.war is the one read.
		Iterator<PluginInfo> pluginInfoIter = m_pluginInfos.iterator();
		while (pluginInfoIter.hasNext()) {
			PluginInfo currPluginInfo = pluginInfoIter.next();
			File currOAR = currPluginInfo.getOracleArchiveLocation();

			// Unpacking must come before updateInstallHandlers, because that method parses the
			// oracle-archive.xml this archive has just placed in META-INF.
			CoreOMSConfigAssistantUtil.uncompress(currOAR, emDir);

			updateInstallHandlers(emDir);

			// The emcore descriptor is moved aside so that archives processed after it cannot
			// overwrite it. After the loop it is moved back and receives the combined handler
			// lists.
			if (currOAR.getName().endsWith("emcore.ear")) {
				//set aside the emcore oracle-archive.xml
				renameOracleArchive(emDir, true);
			}

			emWar = new File(emDir.getAbsolutePath() + File.separator + "em" + ".war");
			CoreOMSConfigAssistantUtil.uncompress(emWar, emWebDir);
			emWar.delete(); //delete war file
		}

		//restore the emcore oracle-archive.xml and write the collected install handler files into it
		renameOracleArchive(emDir, false);

		// Macro expansion runs after every archive is merged and the emcore descriptor is
		// restored, so each XML file is expanded exactly once, using the home fields set above.
		doMacroExpansion(emDir, emWebDir);


		// In merge mode, each WEB-INF file accepted by PreInstallFileFilter is passed to
		// mergeArtifact on its own, with emDir as the merge parent.
		if (mergeArt.equals("TRUE")) {
			Properties mergeDetails = null;

			File webInfDir = new File(emWebDir.getAbsolutePath() + File.separator + "WEB-INF");

			FileFilter ff = new PreInstallFileFilter();

			File[] f = webInfDir.listFiles(ff);

			for (int i = 0; i < f.length; i++) {

				mergeDetails = new Properties();

				mergeDetails.put("mergeParentDir", emDir.getAbsolutePath());
				mergeDetails.put("mergeTargetFile", f[i].getAbsolutePath());

				mergeArtifact(mergeDetails);
			}

			// A failure while writing the help set list under <oracle home>/doc is only logged, so
			// assembly continues.
			BuildMasterHelpSet mhs = new BuildMasterHelpSet(m_oracleHome + File.separator + "doc", s_log);
			try
			{
				mhs.writeHelpSetList();
			}
			catch(Exception e)
			{
				m_log.severe("Exception occurred while writing help set list.");
			}
		}

		// Merge mode copies the emcore property files, and the other mode copies the .template
		// files. Either way the EAR carries them under the fixed names emoms.properties and
		// emomslogging.properties in META-INF.
		File propTemplateFile = null;
		File loggingTemplateFile = null;
		
		if (mergeArt.equals("TRUE")) {
			propTemplateFile = new File(m_oracleHome + File.separator + "sysman" + File.separator + "config"
					+ File.separator + "emoms_emcore.properties");
			loggingTemplateFile = new File(m_oracleHome + File.separator + "sysman" + File.separator + "config"
					+ File.separator + "emomslogging_emcore.properties");
		} else {
			propTemplateFile = new File(m_oracleHome + File.separator + "sysman" + File.separator + "config"
					+ File.separator + "emoms.properties.template");
			loggingTemplateFile = new File(m_oracleHome + File.separator + "sysman" + File.separator + "config"
					+ File.separator + "emomslogging.properties.template");
		}

		File propFile = new File(emDir, "META-INF" + File.separator + "emoms.properties");
		CoreOMSConfigAssistantUtil.copy(propTemplateFile, propFile);

		File loggingFile = new File(emDir, "META-INF" + File.separator + "emomslogging.properties");
		CoreOMSConfigAssistantUtil.copy(loggingTemplateFile, loggingFile);

		// The deployed flavour is recorded only when the archive-name attribute was written
		// successfully; on failure the file is left as it was.
		boolean status = updateOracleArchiveNameAttr(emDir, m_appName);
   
                if(status) {
                    File deployedAppNames = new File(m_oracleHome + File.separator +"install"+ File.separator+ "em" +File.separator +"deployed_app_names.properties");
                    
                    // If the file already exists, createNewFile leaves it in place, and the
                    // FileOutputStream below truncates it. Store and close failures are swallowed,
                    // so this record never stops deployment.
                    deployedAppNames.createNewFile();
                                    
                    Properties deployedAppNamesProps = new Properties();
                    // Records one key, deployed_app. For example, for "emgc" with an instance home
                    // ending in "instance_em", the value is "emgc".
                    deployedAppNamesProps.put("deployed_app",getAppFlavour(m_appName));
                    
                    FileOutputStream fos = new FileOutputStream(deployedAppNames);
                    
                    try{
			deployedAppNamesProps.store(fos, "Property File To keep track of the Deployed EM flavour during Patching");
                    }
                    catch(Exception ex) {
                        
                    }
                    finally {
                        try{
                            if (fos != null ) fos.close();
                        }
                        catch(Exception ex) {
                            
                        }
                    }
                }

		// The merged web content is zipped back into em.war, and the unpacked directory is then
		// deleted so the EAR holds only the war.
		emWar = new File(emDir.getAbsolutePath() + File.separator + "em" + ".war");

		CoreOMSConfigAssistantUtil.compress(emWebDir, emWar);
		CoreOMSConfigAssistantUtil.deleteRecursive(emWebDir);


		File finalEarFile = new File(m_finalEar);

		// The parent directory of the EAR is created on demand, and any old EAR is removed before
		// compressing to the same path.
		if (!finalEarFile.getParentFile().exists()) {
			finalEarFile.getParentFile().mkdirs();
		}

		if (finalEarFile.exists())
			finalEarFile.delete();

		CoreOMSConfigAssistantUtil.compress(emDir, finalEarFile);

		// The deploy plan is built after the EAR is written, and its result decides whether
		// _deploy passes -deployplan.
		if(mergeArt.equals("FALSE"))
			m_deployPlanExists = createDeployPlan(installProp);
	
	}


	/**
	 * Lays out <oracle_home>/deployplan/files with oracle-deploy-plan.xml, META-INF/jps-config.xml
	 * and install-plan.xml, then zips that directory into deployplan/em-dp.jar. It reads
	 * oracle_home from installProp, while _deploy builds the jar path from m_oracleHome, so the
	 * two must name the same home.
	 */
	private boolean createDeployPlan(Properties installProp) throws Exception
	{

		m_log.fine("Creating Deploy Plan Jar");

		String oracleHome = installProp.getProperty("oracle.sysman.install.oracle_home");
		String deployPlanLoc = oracleHome + File.separator + "deployplan";
                String deployPlanFiles = oracleHome + File.separator + "deployplan"+ File.separator + "files";
		File deployPlanXml = new File(oracleHome + File.separator + "sysman" + File.separator + "config"
				+ File.separator + "oracle-deploy-plan.xml");

		File jpsPlanXml = new File(oracleHome + File.separator + "sysman" + File.separator + "config"
				+ File.separator + "jps-config.xml");

		File deployPlanDir = new File(deployPlanLoc);

                File deployPlanFilesDir = new File(deployPlanFiles);
                
                
		File deployPlanJarFile = new File(deployPlanDir, "em-dp.jar");


		deployPlanDir.mkdirs();
                deployPlanFilesDir.mkdirs();
                
                File oracleDeployPlanXml = new File(deployPlanFilesDir, "oracle-deploy-plan.xml");
		
                
                File metainfdir = new File(deployPlanFilesDir, "META-INF");
		
                metainfdir.mkdirs();
                
		File oracleJpsPlanXml = new File(metainfdir, "jps-config.xml");


		CoreOMSConfigAssistantUtil.copy(deployPlanXml, oracleDeployPlanXml);

		CoreOMSConfigAssistantUtil.copy(jpsPlanXml, oracleJpsPlanXml);

		// This uses installProp's app_name, defaulting to "emgc", not m_appName. Only "emas"
		// rewrites the copied plan, and a failed rewrite returns false before the jar is built.
		String appName = installProp.getProperty("oracle.sysman.install.app_name", "emgc");

		if (appName.equals("emas")) {
			boolean status = updateOracleDeployPlan(oracleDeployPlanXml);
			if (status == false) {
				m_log.fine("Failed to update oracleDeployPlanXml. Returning False.");
				return false;
			}
		}

		m_log.fine("Copying Deploy Plan xml Done");
		
                // install-plan.xml has to be written before compressing, so that it ends up inside
                // em-dp.jar.
                createInstallPlan(deployPlanFilesDir, installProp);
                
		CoreOMSConfigAssistantUtil.compress(deployPlanFilesDir, deployPlanJarFile);
                m_log.fine("Exiting Deploy Plan creation");
		// The result is whether the jar exists after compressing; a false result makes _deploy
		// leave out -deployplan.
		if (deployPlanJarFile.exists())
			return true;
		else
			return false;
	}


        /**
         * Writes deployPlanDir/install-plan.xml as a properties document: a root properties
         * element holding one entry element for each key, with its value as the text.
         */
        private void createInstallPlan(File deployPlanDir, Properties installProp) throws Exception 
        {
            m_log.fine("Creating Install Plan XML ");
            
            Document xmldoc = null; 
            
            // The JDK-internal Xerces factory is loaded by class name instead of through
            // DocumentBuilderFactory.newInstance, so a runtime without that class fails here with
            // ClassNotFoundException.
            Class docBuilderFactoryClass = Class.forName("com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory factory = (DocumentBuilderFactory)docBuilderFactoryClass.newInstance();

            //The factory is not namespace aware since there are no namespaces;
            //new nodes are created with createElementNS

            DocumentBuilder builder = factory.newDocumentBuilder();

            DOMImplementation impl = builder.getDOMImplementation();
            
            String appNameForInstallPlan = "emgc";
            
            Element e = null;
            Node n = null;
            xmldoc = impl.createDocument(null, "properties", null);
            Element root = xmldoc.getDocumentElement();
          
            String omsPropPrefix = "EM_PROP_";
            String emctlPropPrefix  = "EM_EMCTL_";
            
            m_log.fine("Adding Properties");
            String farmName = installProp.getProperty("oracle.sysman.install.farm_name", "em_farm");
            String instanceName = installProp.getProperty("EM_INSTANCE_NAME", "instance_em");
            String ohsName = installProp.getProperty("EM_OHS_NAME", "ohs_em");
            // OHS_NODE is filled only for "emgc". With the defaults em_farm, instance_em and
            // ohs_em it is "/em_farm/instance_em/ohs_em"; for any other app it stays empty.
            String ohsNode="";
            if (m_appName.equals("emgc"))
                 ohsNode = "/"+farmName+"/"+instanceName+"/"+ohsName;
            
            // Keys and values are paired by index in the loop below, so both arrays must keep the
            // same order and length of ten.
            String[] entryKeys = {omsPropPrefix+"EM_PING_COMMAND" , "OHS_NODE" , "MAS_HOST", "MAS_PORT", emctlPropPrefix+"CONSOLE_CFG", emctlPropPrefix+"EM_OHS_NAME",emctlPropPrefix+"EM_INSTANCE_DIR",emctlPropPrefix+"EM_APPNAME", emctlPropPrefix+"MAS_INSTANCE_NAME","IP_DEV_MODE" };
            String devMode = installProp.getProperty("oracle.sysman.install.dev_mode", "FALSE");
            String defaultPingCommand = "/bin/ping -c 3 -w 30 <hostname>";
            // The upload and console ports are only logged; none of them is written into the plan.
            String uploadPort=installProp.getProperty("oracle.sysman.install.http_upload_port", "");
            String uploadHttpsPort=installProp.getProperty("oracle.sysman.install.https_upload_port", "");
            String servPort=installProp.getProperty("oracle.sysman.install.http_console_port", "");
            String masHost = installProp.getProperty("oracle.sysman.install.mas_host_name","localhost");
            String masPort = installProp.getProperty("oracle.sysman.install.mas_jmx_port","");
            String emInstanceDir = installProp.getProperty("oracle.sysman.install.em_instance_dir","");
            String masInstanceName = installProp.getProperty("oracle.sysman.install.mas_instance_name","");
            
            String consoleCfg = null;
            
            // The console config values end in a space. Dev mode gives "core " for emgc, non-dev
            // gives "central " for emgc, and every other app gets "fmconsole ".
            if( devMode.equals("TRUE")) {
                if (m_appName.equals("emgc"))
                    consoleCfg = "core ";
                else consoleCfg = "fmconsole ";
            }
            else {
                if (m_appName.equals("emgc"))
                    consoleCfg = "central ";
                else consoleCfg = "fmconsole ";
            }    
             
            // The plan's EM_EMCTL_EM_APPNAME is "em" for emas and stays "emgc" for every other app
            // name.
            if(m_appName.equals("emas"))
                appNameForInstallPlan = "em";
   
            String[] entryValues = { defaultPingCommand, ohsNode , masHost , masPort, consoleCfg , ohsName, emInstanceDir,appNameForInstallPlan, masInstanceName,devMode}; 
            
            m_log.fine("Printing all install plan properties ");
            m_log.fine("defaultPingCommand = "+ defaultPingCommand);
            m_log.fine("uploadPort = "+ uploadPort);
            m_log.fine("uploadHttpsPort = "+ uploadHttpsPort);
            m_log.fine("servPort = "+ servPort);
            m_log.fine("mas Host = "+ masHost);
            m_log.fine("mas Port = "+ masPort);
            m_log.fine("consoleCfg = "+ consoleCfg);
            m_log.fine("ohsName = "+ ohsName);
            m_log.fine("ohsNode = "+ ohsNode);
            m_log.fine("appNameForInstallPlan = "+ appNameForInstallPlan);
            m_log.fine("masInstanceName = "+ masInstanceName);
            m_log.fine("devMode = "+ devMode);
            
            // For example, index 2 produces an entry with key "MAS_HOST" whose text is the
            // mas_host_name property, or "localhost" if that property is unset.
            for(int i=0;i<entryKeys.length; i++) {
                
                e = xmldoc.createElementNS(null, "entry");
                
                e.setAttributeNS(null, "key", entryKeys[i]);
                
                n = xmldoc.createTextNode(entryValues[i]);
                
                e.appendChild(n);
                
                root.appendChild(e);
        
            }
            

            DOMSource domSource = new DOMSource(xmldoc);
            StreamResult streamResult = new StreamResult(new File(deployPlanDir,"install-plan.xml"));

            // Use a Transformer for output
            Class transformerClass = Class.forName("com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
            
            // Uses the JDK-internal Xalan factory by class name. Encoding ISO-8859-1 and the
            // properties.dtd system DOCTYPE match the XML form read by
            // java.util.Properties.loadFromXML.
            TransformerFactory tf = (TransformerFactory)transformerClass.newInstance(); 
            
            Transformer serializer = tf.newTransformer();
            serializer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
            serializer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                "http://java.sun.com/dtd/properties.dtd");
            serializer.setOutputProperty(OutputKeys.INDENT, "yes");
            serializer.transform(domSource, streamResult);
            m_log.fine("Install Plan Created.");
        }

	/**
	 * Rewrites the deploy plan in place, setting application-name="em" on every oracle-deploy-plan
	 * element and site="http-web-site" on every web-site element. The output omits the XML
	 * declaration. Any exception is printed and turned into a false result instead of being
	 * thrown.
	 */
	private boolean updateOracleDeployPlan(File deployPlanXml) {

		boolean status = true;
		try {


			Class docBuilderFactoryClass = Class.forName("com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
			DocumentBuilderFactory docBuilderFactory = (DocumentBuilderFactory)docBuilderFactoryClass.newInstance();  
			docBuilderFactory.setNamespaceAware(true);
			docBuilderFactory.setCoalescing(true);

			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

			Document doc = docBuilder.parse(deployPlanXml);

			// normalize text representation
			doc.getDocumentElement().normalize();

			NodeList rootNodeList = doc.getElementsByTagName("oracle-deploy-plan");

			if (rootNodeList.getLength() > 0) {
				for (int i = 0; i < rootNodeList.getLength(); i++) {
					Node rootNode = rootNodeList.item(i);
					if (rootNode.getNodeType() == Node.ELEMENT_NODE) {
						Element rootElement = (Element) rootNode;
						rootElement.setAttribute("application-name", "em");
					}
				}
			}

			NodeList webSiteNodeList = doc.getElementsByTagName("web-site");
			if (webSiteNodeList.getLength() > 0) {
				for (int i = 0; i < webSiteNodeList.getLength(); i++) {
					Node siteNode = webSiteNodeList.item(i);
					if (siteNode.getNodeType() == Node.ELEMENT_NODE) {
						Element siteElement = (Element) siteNode;
						siteElement.setAttribute("site", "http-web-site");
					}
				}
			}
			Class transformerClass = Class.forName("com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
			TransformerFactory tf = (TransformerFactory)transformerClass.newInstance();

			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");

			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(deployPlanXml);
			transformer.transform(source, result);


		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}

		return status;
	}

	/**
	 * Merges descriptors through DescriptorModifier, using the mergeParentDir and mergeTargetFile
	 * values the caller set in prop. It extracts the actions from
	 * sysman/jlib/fmwctrl/emInstall.jar and then modifies the XML files under "/tmp". It returns
	 * true whenever it does not throw, and the caller ignores the result.
	 */
	private boolean mergeArtifact(Properties prop) throws Exception {

		DescriptorModifier desMod = new DescriptorModifier(prop, m_log);
		String location = "/tmp";
		String installHandlerFile = m_oracleHome + File.separator + "sysman" + File.separator + "jlib"
				+ File.separator + "fmwctrl" + File.separator + "emInstall.jar";
		String canonicalInstallHandlerPath = "";

		desMod.extractAllActions(installHandlerFile, canonicalInstallHandlerPath);
		desMod.modifyXMLFiles(location);
		return true;
	}


	/**
	 * Sets archive-name on every oracle-archive element of META-INF/oracle-archive.xml to
	 * getAppFlavour(appName) and writes the file back. Any failure is logged as severe and
	 * reported as false, apart from a ParserConfigurationException, which the signature still
	 * allows.
	 */
	private boolean updateOracleArchiveNameAttr (File emDir, String appName) throws ParserConfigurationException {

		File oracleArchive = new File(emDir.getAbsoluteFile() + File.separator + "META-INF/oracle-archive.xml");


		boolean status = true;
		try {

			JXDocumentBuilderFactory docBuilderFactory = new JXDocumentBuilderFactory();
			docBuilderFactory.setNamespaceAware(true);
			docBuilderFactory.setCoalescing(true);

			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

			Document doc = docBuilder.parse(oracleArchive);

			// normalize text representation
			doc.getDocumentElement().normalize();

			NodeList rootNodeList = doc.getElementsByTagName("oracle-archive");

			if (rootNodeList.getLength() > 0) {
				for (int i = 0; i < rootNodeList.getLength(); i++) {
					Node rootNode = rootNodeList.item(i);
					if (rootNode.getNodeType() == Node.ELEMENT_NODE) {
						Element rootElement = (Element) rootNode;
						rootElement.setAttribute("archive-name", getAppFlavour(appName));
					}
				}
			}

			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");

			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(oracleArchive);
			transformer.transform(source, result);


		} catch (Exception e) {
			m_log.log(java.util.logging.Level.SEVERE, "Unable to set the archive name in " + oracleArchive, e);
			status = false;
		}

		return status;
	}

	/**
	 * "emas" and any name other than "emgc" give "em". For "emgc", the instance home is cut at its
	 * last "instance_em" and the suffix after those 11 characters is appended. For example,
	 * "/u01/instance_em2" gives "instance_em2", then "2", then "emgc2".
	 */
	private String getAppFlavour(String appName) {

		String appFlavour = "em";

		if (appName.equals("emas")) {
			appFlavour = "em";
		} else if (appName.equals("emgc")) {
                        // For "emgc", m_instanceHome must already be set by assembleOARs and must
                        // contain "instance_em".
                        String instanceName = m_instanceHome.substring(m_instanceHome.lastIndexOf("instance_em"));

                        if(instanceName.equals("instance_em")) 
                            appFlavour = "emgc";
                        else 
                            if(instanceName.startsWith("instance_em")) {
                                String newExt = instanceName.substring(11);
                                appFlavour = "emgc" + newExt;
                            }
                }
		

		return appFlavour;
	}

	/**
	 * Method replaces different macros in xmls with appropriate values.
	 */
	private void doMacroExpansion(File emDir, File emWebDir) throws IOException {

		// Only files accepted by XMLFileFilter are expanded, in three places: emDir/META-INF,
		// emWebDir/WEB-INF and the ADF META-INF directory. The last two are skipped when listFiles
		// returns null, but META-INF is expected to exist.
		File metaInfDir = new File(emDir.getAbsolutePath() + File.separator + "META-INF");
		File webInfDir = new File(emWebDir.getAbsolutePath() + File.separator + "WEB-INF");
		// creating File object for the ADF META-INF directory
		File adfMetaInfDir = new File(emDir.getAbsolutePath() + File.separator
				+ CAConstants.ADFMETAINF_DIR);
		FileFilter ff = new XMLFileFilter();
		File[] f = metaInfDir.listFiles(ff);
		for (int i = 0; i < f.length; i++) {
			replaceMacro(f[i]);
		}
		f = webInfDir.listFiles(ff);
		for (int i = 0; f != null && i < f.length; i++) {
			replaceMacro(f[i]);
		}
		// call replaceMacro() method on the xml files of the ADF META-INF directory
		f = adfMetaInfDir.listFiles(ff);
		for (int i = 0; f != null && i < f.length; i++) {
			replaceMacro(f[i]);
		}
	}

	/**
	 * Streams f line by line into a sibling file named f plus "mod", replacing five tokens in a
	 * fixed order, then renames the result over f. Lines are rewritten with "\n" endings in the
	 * platform default encoding. For example, "OMS_INSTALLATION_HOME/sysman" with home "/u01/oms"
	 * becomes "/u01/oms/sysman".
	 */
	private void replaceMacro(File f) throws IOException {
		FileReader fr;
		File outFile;
		BufferedOutputStream dest = null;
		FileOutputStream fos = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(f);
			outFile = new File(f.getAbsolutePath() + "mod");
			fos = new FileOutputStream(outFile);
			br = new BufferedReader(fr);
			dest = new BufferedOutputStream(fos, CAConstants.BUFFER);
			String line;
			while ((line = br.readLine()) != null) {
				// The tokens are plain text replacements, so every occurrence on the line is
				// replaced, including occurrences inside longer words.
				line = line.replace("OMS_INSTALLATION_HOME", m_oracleHome);
				line = line.replace("OMS_RUNTIME_HOME", m_applicationHome);
				line = line.replace("$$Component.name$$", m_oc4jName);
				line = line.replace("$$Self.name$$", m_appName);
				line = line.replace("$$Instance.directory$$", m_instanceHome);
				byte[] data = line.getBytes();
				dest.write(data, 0, data.length);
				dest.write("\n".getBytes(), 0, 1);
			}
			// The stream has to be flushed and closed before the rename, or the renamed file could
			// miss buffered bytes.
			dest.flush();
			dest.close();
			outFile.renameTo(f);
			outFile.delete();
			// Any leftover f.bak next to the expanded file is removed, so it does not ship in the
			// archive.
			File bakFile = new File(f.getAbsolutePath() + ".bak");
			bakFile.delete();
		}
		finally
		{

			// The finally block closes the streams again on every path, so an exception during
			// reading or writing still releases both files.
			if (dest != null) dest.close();
			if (br != null) br.close();
		}
	}

	/**
	 * Called with true while iterating the archives, to move META-INF/oracle-archive.xml to the
	 * emcore name. Called once with false afterwards, to move it back and write
	 * m_installHandlerFiles into its preInstallActionFiles and postInstallActionFiles values.
	 */
	private void renameOracleArchive(File emDir, boolean createEmcore) throws ParserConfigurationException, SAXException,
	IOException, TransformerException {
		File oracleArchive = new File(emDir.getAbsoluteFile() + File.separator + "META-INF/oracle-archive.xml");
		File oracleArchiveEmcore = new File(emDir.getAbsoluteFile() + File.separator
				+ CAConstants.ORACLE_ARCHIVE_EMCORE_XML);
		if (createEmcore) {
			oracleArchive.renameTo(oracleArchiveEmcore);
		} else {
			oracleArchiveEmcore.renameTo(oracleArchive);
			JXDocumentBuilderFactory docBuilderFactory = new JXDocumentBuilderFactory();
			docBuilderFactory.setNamespaceAware(true);
			docBuilderFactory.setCoalescing(true);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(oracleArchive);
			editInstallHandlerFiles(doc, false, m_installHandlerFiles, oracleArchive);
		}
	}
	/**
	 * Reads the pre install and post install action files from oracle-archive.xml and makes entries in m_installHandlerFiles for them.
	 * 
	 * @param emDir
	 *            the dir where the app EAR has been extracted
	 */
	private void updateInstallHandlers(File emDir) throws ParserConfigurationException, SAXException, IOException,
			TransformerException {
		JXDocumentBuilderFactory docBuilderFactory = new JXDocumentBuilderFactory();
		docBuilderFactory.setNamespaceAware(true);
		docBuilderFactory.setCoalescing(true);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(new File(emDir, "META-INF/oracle-archive.xml"));
		// read pre & post install action files from oracle archive and makes an
		// entry into m_installHandlerFiles
		String[] installHandlerFiles = editInstallHandlerFiles(doc, true, null, null);
		// New lists are appended with a comma. For example, an accumulated "a.xml" plus a new
		// "b.xml" gives "a.xml,b.xml", and a null or empty new value leaves the accumulated entry
		// unchanged.
		if (installHandlerFiles[0] != null && installHandlerFiles[0].length() > 0){
			if (m_installHandlerFiles[0] != null && m_installHandlerFiles[0].length() > 0)
				m_installHandlerFiles[0] = m_installHandlerFiles[0] + "," + installHandlerFiles[0];
			else
				m_installHandlerFiles[0] = installHandlerFiles[0];
		}
		if (installHandlerFiles[1] != null && installHandlerFiles[1].length() > 0){
			if (m_installHandlerFiles[1] != null && m_installHandlerFiles[1].length() > 0)
				m_installHandlerFiles[1] = m_installHandlerFiles[1] + "," + installHandlerFiles[1];
			else
				m_installHandlerFiles[1] = installHandlerFiles[1];
		}
	}
	/**
	 * Method allows the user to get pre install and post install files to be done for each and every artifact as well as 
	 * edit oracle-archive.xml for changes.
	 * 
	 * @param doc
	 *            the DOM representation of oracle-archive.xml
	 * @param isGet
	 *            set to true if installHandlerFiles have to be pouplated
	 * @param finalInstallHandlerFiles
	 *            the metadata files. index [0] pre-install actions and index [1] post-install actions 
	 * @param f The file path of oracle-asrchive.xml required for editing
	 */
	private String[] editInstallHandlerFiles(Document doc, boolean isGet, String[] finalInstallHandlerFiles, File f)
			throws TransformerException {
		// In get mode (isGet true) it only collects the preInstallActionFiles and
		// postInstallActionFiles values, and the last matching property wins. In set mode it
		// overwrites those values from finalInstallHandlerFiles and writes doc to f once for each
		// application-properties element that has property children; the returned array then stays
		// all null.
		String[] installHandlerFiles = new String[2];
		doc.getDocumentElement().normalize();
		// get list of all properties in application-properties in
		// oracle-archive.xml
		NodeList appPropsNode = doc.getElementsByTagName("application-properties");
		if (appPropsNode.getLength() > 0) {
			for (int i = 0; i < appPropsNode.getLength(); i++) {
				Node appPropNode = appPropsNode.item(i);
				if (appPropNode.getNodeType() == Node.ELEMENT_NODE) {
					Element appPropElement = (Element) appPropNode;
					NodeList listPropsNode = appPropElement.getElementsByTagName("property");
					if (listPropsNode.getLength() > 0) {
						for (int j = 0; j < listPropsNode.getLength(); j++) {
							Node propNode = listPropsNode.item(j);
							if (propNode.getNodeType() == Node.ELEMENT_NODE) {
								Element propElement = (Element) propNode;
								// Set the values of the installHandlerFiles
								if (propElement.getAttribute("name").equals("preInstallActionFiles")) {
									if (isGet)
										installHandlerFiles[0] = propElement.getAttribute("value");
									else
										propElement.setAttribute("value", finalInstallHandlerFiles[0]);
								}
								if (propElement.getAttribute("name").equals("postInstallActionFiles")) {
									if (isGet)
										installHandlerFiles[1] = propElement.getAttribute("value");
									else
										propElement.setAttribute("value", finalInstallHandlerFiles[1]);
								}
							}
						}
						// Write it back if setting is required.
						if (!isGet) {
							TransformerFactory tFactory = TransformerFactory.newInstance();
							Transformer transformer = tFactory.newTransformer();
							transformer.setOutputProperty(OutputKeys.METHOD, "xml");
							transformer.setOutputProperty(OutputKeys.INDENT, "yes");
							transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
							DOMSource source = new DOMSource(doc);
							StreamResult result = new StreamResult(f);
							transformer.transform(source, result);
						}
					}
				}
			}
		}
		// A value of NULL in oracle-archive.xml means there are no files.
		if (installHandlerFiles[0] != null && "NULL".equalsIgnoreCase(installHandlerFiles[0]))
			installHandlerFiles[0] = null;
		// The comparison ignores case, so "null" or "Null" is dropped the same way, and
		// updateInstallHandlers then adds nothing for that slot.
		if (installHandlerFiles[1] != null && "NULL".equalsIgnoreCase(installHandlerFiles[1]))
			installHandlerFiles[1] = null;
		return installHandlerFiles;
	}


	/**
	 * Deploys each plugin archive from its original location in list order, with no staging;
	 * m_deployPlanExists stays false here, so no plan is passed.
	 */
	private void deploySparse(Properties installProp) throws Exception {
		Iterator<PluginInfo> pluginInfoIter = m_pluginInfos.iterator();
		while (pluginInfoIter.hasNext()) {
			_deploy(pluginInfoIter.next().getOracleArchiveLocation(), installProp);
		}
	}

	/**
	 * Deploys the single EAR that assembleOARs wrote to m_finalEar.
	 */
	private void deploy(Properties installProp) throws Exception {
		_deploy(new File(m_finalEar), installProp);
	}


	/**
	 * Runs "asctl deployApp" for one archive under the name "em" bound to default-web-site, feeds
	 * it the password on standard input and waits for it to exit. Reader thread errors, then a
	 * non-zero exit status, become exceptions.
	 */
	private void _deploy(File ear, Properties installProp) throws Exception {

		BufferedOutputStream dest = null;
		BufferedReader br = null;
		File asctl_orig = null; 
            	File asctl = null;
            	FileReader fr = null;
            	FileOutputStream fos = null;

		long startTime = System.currentTimeMillis();
		s_log.fine("EM Deployment Start");
		try {
			// Because Runtime.exec is given this envp array, the asctl process starts with only
			// this one environment variable instead of inheriting the caller's environment.
			String[] tempEnvp = new String[1];
                        tempEnvp[0]="ORACLE_ASCTL_PROFILE_SECURITYENABLED=true";

			Runtime runtime = Runtime.getRuntime();

			ArrayList<String> command = new ArrayList<String>();
                        String mergeArt = installProp.getProperty("oracle.sysman.install.merge_artifact", "FALSE");
			String asctlComm = m_oracleHome + File.separator + "bin" + File.separator + "asctl";
                        File f = new File(asctlComm);
                        
                        // An unreadable <oracle home>/bin/asctl is reported as an invalid Oracle
                        // home before anything is modified.
                        if(!f.canRead())
                            throw new IllegalArgumentException("Invalid oracle home " +m_oracleHome);
                        
                        // Only for merge_artifact FALSE: asctl is backed up to asctl_orig, then
                        // rewritten from that copy with the exact JVMARGS text replaced. The
                        // finally block restores the backup.
                        if(mergeArt.equals("FALSE")) {
            
                          asctl_orig = new File(asctlComm + "_orig");
                          asctl = new File(asctlComm);
                        
                        
                          CoreOMSConfigAssistantUtil.copy(asctl, asctl_orig);
                          
                          
                          fr = new FileReader(asctl_orig);
                          fos = new FileOutputStream(asctl);
                          br = new BufferedReader(fr);
                          dest = new BufferedOutputStream(fos, CAConstants.BUFFER);
                          String line;
                  
                          // raise the maximum heap of asctl for the deployment
                          while ((line = br.readLine()) != null) {
                              line = line.replace("JVMARGS=\"-Xmx512m -Xms200m\"","JVMARGS=\"-Xmx1000m -Xms200m\"");
                              byte[] data = line.getBytes();
                              dest.write(data, 0, data.length);
                              dest.write("\n".getBytes(), 0, 1);
                              }
                      dest.flush();
                      dest.close();
                      br.close();
                      fos.close();
                 }
              
            
            
			// The command starts as: asctl deployApp -deployFile <ear> -applicationName em
			// -bindAllWebApps default-web-site -deployUrl ..., and each argument is a separate
			// array element.
			StringBuffer arg = null;

			command.add(asctlComm);
			command.add("deployApp");
			command.add("-deployFile");
			arg = new StringBuffer();
			arg.append(ear.getAbsolutePath());
			command.add(arg.toString());
			command.add("-applicationName");
			command.add("em");
			command.add("-bindAllWebApps");
			command.add("default-web-site");
			command.add("-deployUrl");
			arg = new StringBuffer();
                        
                        // The non-merge URL is "deployer:mas:<host>:<port>" plus a -topoNode. For
                        // example, farm "em_farm" with default names gives
                        // "/em_farm/instance_em/oc4j_em", and an unset farm gives
                        // "//instance_em/oc4j_em". Merge mode instead uses
                        // "deployer:oc4j:<host>:<rmi port>" with user oc4jadmin.
                        if (mergeArt.equals("FALSE")) {
                            
                            arg.append("deployer:mas:" + m_masHost + ":");
                            arg.append(m_masPort);
                            command.add(arg.toString());

                            command.add("-deployUser");
                            arg = new StringBuffer();
                            arg.append(m_masUsername);
                            command.add(arg.toString());
                            
                            command.add("-topoNode");
                            arg = new StringBuffer();
                            arg.append("/" + installProp.getProperty("oracle.sysman.install.farm_name", "") + "/" + installProp.getProperty("oracle.sysman.install.em_instance_name", "instance_em")+ "/" + installProp.getProperty("oracle.sysman.install.admin_oc4j_name", "oc4j_em"));
                            command.add(arg.toString());
                            
                            if(m_deployPlanExists) {
                                   command.add("-deployplan");
                                   arg = new StringBuffer();
                                   arg.append(m_oracleHome + File.separator + "deployplan" + File.separator + "em-dp.jar");
                                   command.add(arg.toString());
                                }
                        }
                        else {
                            arg.append("deployer:oc4j:" + m_masHost + ":");
                            arg.append(installProp.getProperty("oracle.sysman.install.oc4j_rmi_port",""));
                            command.add(arg.toString());
                            command.add("-deployUser");
                            command.add("oc4jadmin");
                        }
                        
			// -user and -connURL "<host>:<port>" are added in both modes.
			command.add("-user");
			arg = new StringBuffer();
			arg.append(m_masUsername);
			command.add(arg.toString());
			command.add("-connURL");
			arg = new StringBuffer();
			arg.append(m_masHost +":" +m_masPort);
			command.add(arg.toString());

			String[] comm = new String[command.size()];
			comm = command.toArray(comm);

			// The joined command string is used only for the dev-mode log line, and it holds no
			// password because the password travels over standard input.
			String deployComm = "";
			for (int i = 0; i < comm.length; i++) {
				deployComm += " " + comm[i];
			}

			String devMode = m_context.getInstallProps().getProperty("oracle.sysman.install.dev_mode", "FALSE");
			if (devMode.equals("TRUE")) {
				s_log.fine("Deploy command is " + deployComm);
			}

			Process proc = runtime.exec(comm, tempEnvp);


			// Both output streams are drained on their own threads, so asctl cannot block on a
			// full pipe while this thread waits in waitFor.
			ProcessOutputReader outputReader = new ProcessOutputReader(proc.getInputStream(), m_context);
			ProcessOutputReader errorReader = new ProcessOutputReader(proc.getErrorStream(), m_context);


			Thread output = new Thread(outputReader);
			output.start();
			Thread error = new Thread(errorReader);
			error.start();

			// asctl reads the password twice from standard input
			PrintWriter pw = new PrintWriter(proc.getOutputStream());
			pw.println(new String(m_context.getMasPassword().getPassword()));
			pw.println(new String(m_context.getMasPassword().getPassword()));
			// The flush is needed so that asctl actually receives both password lines before this
			// thread waits on it.
			pw.flush();


			// Both reader threads are joined after exit so that their exceptions and captured
			// bytes are complete before they are checked.
			int exitStatus = proc.waitFor();
			output.join();
			error.join();

			Exception threadExcep;
			// A reader thread's exception is rethrown before the exit status is looked at, and the
			// output reader is checked first.
			if ((threadExcep = outputReader.getException()) != null) {
				throw threadExcep;
			}

			if ((threadExcep = errorReader.getException()) != null) {
				throw threadExcep;
			}

			// The captured standard error is only logged at fine level; success or failure is
			// decided by the exit status alone.
			String errorMsg = new String(errorReader.getOutputBytes());
                        s_log.fine(" deploy error is " +errorMsg);
                        
                        // a failed deployment stops here, and in sparse mode the archives after it
                        if (exitStatus != 0) {
                            throw new Exception("asctl failed to deploy " + ear + " with status " + exitStatus);
                        }
		} catch (Exception ex) {
			// The stack trace is printed, and the same exception is rethrown unchanged so that
			// doDeploy can wrap it.
			ex.printStackTrace();
			// Re-throw the exception
			throw ex;
		} finally {
			// fos is non-null only once the asctl rewrite has started, so the restore below runs
			// only in non-merge mode.
			if (dest != null) dest.close();
             		if (br != null) br.close();
			// a patched asctl is put back here, after a failure as after a deployment
			if (fos != null && asctl_orig.exists()) {
				CoreOMSConfigAssistantUtil.copy(asctl_orig, asctl);
				asctl_orig.delete();
			}
		}

		// The elapsed time is logged only after a successful deployment, because every failure
		// leaves through the rethrow above.
		long endTime = System.currentTimeMillis();
		s_log.fine("EM Deployment End");
		s_log.fine("Total time taken (in milliseconds) to deploy EM = " + (endTime - startTime));
	}

}
