/*
 * Holds the shared constants of the configuration assistant framework. These are installer
 * property keys (mostly under the oracle.sysman.install prefix), application and plugin names,
 * archive descriptor element and attribute names, file extensions, relative paths, and macro
 * tokens used for text substitution. The class has no methods or state, and every member is public
 * static final. Members built only from literals are compile-time constants, which are copied into
 * the classes that read them, so changing one means recompiling those classes. Members built with
 * File.separator or System.getProperty are computed when this class loads and follow the running
 * platform.
 */
package oracle.sysman.omsca.framework;

import java.io.File;

/**
 * Constants defined for configuration assistants
 * 
 */
public class CAConstants {

	// OUI install tokens

	public static final String OSI_MAS_FARM_NAME = "oracle.sysman.install.farm_name";
	/**
	 * Several keys in this group reappear below under a second constant holding the same string,
	 * such as OSI_MAS_INSTANCE_NAME and MAS_INSTANCE_NAME. Editing one constant leaves the other
	 * unchanged.
	 */
	public static final String OSI_MAS_INSTANCE_HOME = "oracle.sysman.install.mas_instance_home";
	public static final String OSI_MAS_INSTANCE_NAME = "oracle.sysman.install.mas_instance_name";
	public static final String OSI_EM_INSTANCE_NAME = "oracle.sysman.install.em_instance_name";
	/**
	 * The key is oc4j_rmi_port, not em_rmi_port, and EM_RMI_PORT holds the same string.
	 */
	public static final String OSI_EM_RMI_PORT = "oracle.sysman.install.oc4j_rmi_port";
	public static final String OSI_EM_INSTANCE_HOME = "oracle.sysman.install.em_instance_home";
	public static final String OSI_APP_DEST_LOC = "oracle.sysman.install.app_dest_dir";
	public static final String OSI_ADMIN_OC4J_NAME = "oracle.sysman.install.admin_oc4j_name";
	/**
	 * Same string as TEMP_DIR. It is a key to look up, unlike JAVA_TEMP_DIR, which holds a
	 * directory path read from the JVM.
	 */
	public static final String OSI_TEMP_DIR = "oracle.sysman.install.temp_dir";

	// OC4J Control applications

	public static final String GRID_CONTROL_APP	= "emgc";
	/**
	 * Bare application names with no extension, unlike EM_EAR and EM_WAR_NAME further down.
	 */
	public static final String AS_CONTROL_APP = "emas";
	public static final String DB_CONTROL_APP = "emdb";
	public static final String OC4J_ADMIN = "oc4j_admin";

	// Plugin related constants

	public static final String CORE_PLUGIN_NAME = "emcore";
	public static final String PLUGIN_LOCATION = "plugin-location";
	/**
	 * Plain tokens without the $$ delimiters that MACRO_COMPONENT_NAME_STRING and
	 * MACRO_APP_NAME_STRING carry, so a search for one form will not match the other.
	 */
	public static final String OH_MACRO_STRING = "OMS_INSTALLATION_HOME";
	public static final String AH_MACRO_STRING = "OMS_RUNTIME_HOME";
	/**
	 * Includes its $$ delimiters, and EM_TRC_FILE and EM_LOG_FILE contain this exact token.
	 */
	public static final String MACRO_COMPONENT_NAME_STRING = "$$Component.name$$";
	public static final String MACRO_APP_NAME_STRING = "$$Self.name$$";
	/**
	 * Same string as EM_MERGE_ARTIFACT.
	 */
	public static final String OSI_EM_MERGE_ARTIFACT = "oracle.sysman.install.merge_artifact";
	public static final String MERGE_ACTION_FILE = "mergeTargetFile";
	public static final String MERGE_PARENT_DIR = "mergeParentDir";
	
	// Oracle archive descriptor related tokens
	
	public static final String OA_TOP_NODE = "oracle-archive";
	/**
	 * Element and attribute names for the archive descriptor found at ORACLE_ARCHIVE_XML. They are
	 * compared as exact, case-sensitive XML names.
	 */
	public static final String OA_VERSION_NODE = "version";
	public static final String OA_VERSION_ID_ATTR = "id";
	public static final String OA_APP_PROPS_NODE = "application-properties";
	public static final String PLUGIN_PROPS_NODE = "plugin-properties";
	public static final String OA_PROP_NODE = "property";
	public static final String OA_PROP_NAME_ATTR = "name";
	public static final String OA_PROP_VALUE_ATTR = "value";
	public static final String OA_TOP_NAME_ATTR = "archive-name";
	public static final String CONF_ASST_FACTORY_CLASS = "configAssistantFactoryClass";
	public static final String PLUGIN_NAME = "pluginName";
	public static final String PLUGIN_VERSION = "pluginVersion";
	/**
	 * A file name rather than an element or property name, unlike the entries around it.
	 */
	public static final String PLUGIN_META_FILE = "omsca-meta.xml";
	public static final String INSTALL_AFTER = "installAfter";
	/**
	 * An upper-case token, unlike the camel-case names just above it.
	 */
	public static final String PLUGIN_META_ROOT = "OMSCA_INSTALLED_PLUGINS";
	
	// File extensions and suffixes

	public static final String EAR_EXTENSION = ".ear";
	public static final String WAR_EXTENSION = ".war";
	public static final String XML_EXTENSION = ".xml";
	/**
	 * A suffix joined with an underscore rather than a dot.
	 */
	public static final String DIR_EXTENSION = "_dir";
	/**
	 * Already ends in the .xml extension, so appending XML_EXTENSION to it would give
	 * preInstall.xml.xml.
	 */
	public static final String PREINSTALL_EXTENSION = "preInstall.xml";
	
	
	// Directory elements

	public static final String METAINF_DIR = "META-INF";
	public static final String WEBINF_DIR = "WEB-INF";
	public static final String BIN_DIR = "bin";
	/**
	 * Built with File.separator, so it is APP-INF/classes/META-INF on Unix-like systems and uses
	 * backslashes on Windows. It is computed at class load rather than inlined into callers.
	 */
	public static final String ADFMETAINF_DIR = "APP-INF"
	    + File.separator + "classes"
	    + File.separator + "META-INF";


	// Enterprise Manager application related static strings

	public static final String EMCORE_EAR_NAME = "emcore.ear";
	public static final String EM_EAR = "em.ear";
	public static final String EM_APP_NAME = "em";
	public static final String EM_WAR_NAME = "em.war";
	public static final String ONLINE_HELP = "online_help";
	/**
	 * Paths relative to the root of an exploded web module, each starting with WEB-INF and using
	 * the platform separator; for example, WEB-INF/web.xml on Unix-like systems.
	 */
	public static final String WEBLOGIC_XML_FILE = WEBINF_DIR + File.separator
	    + "weblogic.xml";
	public static final String WEB_XML_FILE = WEBINF_DIR + File.separator
	    + "web.xml";
	/**
	 * On Unix-like systems this is WEB-INF/config/breadcrumb/em_breadcrumb.xml.
	 */
	public static final String BREADCRUM_FILE = WEBINF_DIR + File.separator
	    + "config" + File.separator + "breadcrumb" + File.separator
	    + "em_breadcrumb.xml";
	/**
	 * Joined with a literal forward slash instead of File.separator, so it is
	 * META-INF/oracle-archive.xml on every platform. ORACLE_ARCHIVE_EMCORE_XML below follows the
	 * platform separator instead.
	 */
	public static final String ORACLE_ARCHIVE_XML = METAINF_DIR
	    + "/oracle-archive.xml";
	public static final String ORACLE_ARCHIVE_EMCORE_XML = METAINF_DIR
	    + File.separator + "oracle_archive_emcore.xml";
	/**
	 * Starts and ends with a separator, so it fits between a home directory and a file name. On
	 * Unix-like systems it is /sysman/archives/applications/, and a home without a trailing
	 * separator plus this plus EM_EAR gives home/sysman/archives/applications/em.ear.
	 */
	public static final String EARS_LOCATION = File.separator + "sysman"
	    + File.separator + "archives" + File.separator + "applications"
	    + File.separator;
	/**
	 * Relative, with no leading separator (jdk/bin/java on Unix-like systems), unlike
	 * EARS_LOCATION. Joining it to a home directory needs a separator between them.
	 */
	public static final String JAVA_PATH = "jdk" + File.separator + "bin"
	    + File.separator + "java";
	/**
	 * Also relative with no leading separator; on Unix-like systems it is
	 * sysman/jlib/emclikit.jar.
	 */
	public static final String EMCLI_JAR_PATH = "sysman" + File.separator
	    + "jlib" + File.separator + "emclikit.jar";
	/**
	 * Read once when the class is initialized, so later changes to the java.io.tmpdir system
	 * property are not seen here.
	 */
	public static final String JAVA_TEMP_DIR = System
	    .getProperty("java.io.tmpdir");
	/**
	 * These values equal names of EMInstallType constants, so EMInstallType.valueOf accepts them.
	 * The out-of-place value is UPGRADE_OUT_OF_PLACE, without the _INSTALL suffix in its
	 * constant's name, and PLUGIN_INSTALL has no string constant here.
	 */
	public static final String FRESH_INSTALL = "FRESH_INSTALL";
	public static final String UPGRADE_OUT_OF_PLACE_INSTALL = "UPGRADE_OUT_OF_PLACE";
	public static final String UPGRADE_IN_PLACE_INSTALL = "UPGRADE_IN_PLACE";
	public static final String RECOVERY_INSTALL = "RECOVERY_INSTALL";
	/**
	 * Same string as OSI_EM_MERGE_ARTIFACT.
	 */
	public static final String EM_MERGE_ARTIFACT = "oracle.sysman.install.merge_artifact";
	public static final String ORACLE_HOME = "oracle.sysman.install.oracle_home";
	public static final String OLD_ORACLE_HOME = "oracle.sysman.install.old_oracle_home";
	public static final String MAS_HOST_NAME = "oracle.sysman.install.mas_host_name";
	public static final String MAS_JMX_PORT = "oracle.sysman.install.mas_jmx_port";
	public static final String MAS_JOCREMOTE_PORT = "oracle.sysman.install.mas_jocremote_port";
	public static final String MAS_JOCLOCAL_PORT = "oracle.sysman.install.mas_joclocal_port";
	public static final String MAS_DUF_PORT1 = "oracle.sysman.install.mas_duf_port1";
	public static final String MAS_DUF_PORT2 = "oracle.sysman.install.mas_duf_port2";
	public static final String MAS_USER_NAME = "oracle.sysman.install.mas_user_name";
	public static final String MAS_USER_PWD = "oracle.sysman.install.mas_user_pwd";
	/**
	 * Same string as OSI_TEMP_DIR.
	 */
	public static final String TEMP_DIR = "oracle.sysman.install.temp_dir";
	public static final String OC4J_PWD = "oracle.sysman.install.oc4j_pwd";
	public static final String MAS_EXISTS = "oracle.sysman.install.mas_exists";
	/**
	 * Same string as OSI_EM_RMI_PORT.
	 */
	public static final String EM_RMI_PORT = "oracle.sysman.install.oc4j_rmi_port";
    /**
     * Uses the oracle.sysman.omsca prefix, like the middleware keys further down, rather than
     * oracle.sysman.install.
     */
    public static final String EAR_MODE = "oracle.sysman.omsca.exploded";
	public static final String EM_HTTP_UPLOAD_PORT = "oracle.sysman.install.http_upload_port";
	public static final String EM_HTTPS_UPLOAD_PORT = "oracle.sysman.install.https_upload_port";
	public static final String EM_HTTP_CONSOLE_PORT = "oracle.sysman.install.http_console_port";
	public static final String EM_HTTPS_CONSOLE_PORT = "oracle.sysman.install.https_console_port";
	/**
	 * Same string as OSI_MAS_FARM_NAME.
	 */
	public static final String MAS_FARM_NAME = "oracle.sysman.install.farm_name";
	public static final String EM_OC4J_OPTS = "oracle.sysman.install.oc4j_opts";
	public static final String EM_HTTP_SERVER_TIMEOUT = "oracle.sysman.install.http_server_timeout";
	public static final String EM_INSTANCE_DIR = "oracle.sysman.install.em_instance_dir";
	public static final String DEV_MODE = "oracle.sysman.install.dev_mode";
	public static final String PDS_MODE = "oracle.sysman.install.pds_mode";
	public static final String APP_NAME = "oracle.sysman.install.app_name";

	/**
	 * The .macro. segment is part of the key string, so a lookup under
	 * oracle.sysman.install.registration_pwd would not find this value.
	 */
	public static final String REGISTRATION_PWD = "oracle.sysman.install.macro.registration_pwd";
	public static final String EM_TO_BE_LOCKED = "oracle.sysman.install.macro.em_to_be_locked";

	// Home/instance parameters
	public static final String EM_INSTANCE_HOME = "oracle.sysman.install.em_instance_home";
	/**
	 * Same string as OSI_MAS_INSTANCE_NAME.
	 */
	public static final String MAS_INSTANCE_NAME = "oracle.sysman.install.mas_instance_name";

	// Web cache proxy

	public static final String EM_PROXY_HOST = "oracle.sysman.install.proxy_host";
	public static final String EM_PROXY_PORT = "oracle.sysman.install.proxy_port";
	public static final String EM_DONTPROXYFOR = "oracle.sysman.install.donot_proxt_for";
	public static final String EM_PROXY_REALM = "oracle.sysman.install.proxy_realm";
	public static final String EM_PROXY_USERNAME = "oracle.sysman.install.proxy_username";
	public static final String EM_PROXY_PASSWORD = "oracle.sysman.install.proxy_password";
	public static final String EM_USE_HTTP_PROXY = "oracle.sysman.install.use_http_proxy";

	// Email address used for notification setup

	public static final String EM_TO_EMAIL_ADDRESS = "oracle.sysman.install.to_email_address";
	public static final String EM_EMAIL_GATEWAY = "oracle.sysman.install.email_gateway";

	// Indicates whether proxy is to be set up or not

	public static final String EM_PROXY_ENABLED = "oracle.sysman.install.proxy_enabled";

	// Indicates upload register recv path

	public static final String EM_RECV_DIR = "oracle.sysman.install.recv_dir";

	// Repository parameters

	public static final String REPOS_SID = "oracle.sysman.install.macro.rep_sid";
	public static final String REPOS_CONNECTDESCRIPTOR = "oracle.sysman.install.macro.rep_connectdesc";
	public static final String REPOS_USER = "oracle.sysman.install.macro.rep_user_name";
	public static final String REPOS_USER_PWD = "oracle.sysman.install.macro.rep_user_pwd";
	/**
	 * The DBA user key has no .macro. segment, but its password key EM_REPOS_DBA_PWD does, so the
	 * pair is read under two different prefixes.
	 */
	public static final String EM_REPOS_DBA_USER = "oracle.sysman.install.rep_dba_user_name";
	public static final String EM_REPOS_DBA_PWD = "oracle.sysman.install.macro.rep_dba_user_pwd";

	// Host name passed by installer
	public static final String EM_HOST_NAME = "oracle.sysman.install.host_name";

	// Middleware, domain and repository parameters
	public static final String MW_HOME = "oracle.sysman.omsca.mw_home";
	/**
	 * These keys use the oracle.sysman.omsca prefix. REPOS_HOST, REPOS_PORT and MBEAN_SERVER_PORT
	 * in the same group use oracle.sysman.install, and REPOS_PORT also has the .macro. segment.
	 */
	public static final String JAVA_HOME = "oracle.sysman.omsca.java_home";
	public static final String DOMAIN_NAME = "oracle.sysman.omsca.domain_name";
	public static final String BASE_DOMAIN_HOME = "oracle.sysman.omsca.base_domain";
	public static final String EM_STATE_DIR = "oracle.sysman.omsca.state_dir";
        public static final String REPOS_HOST = "oracle.sysman.install.rep_host_name";
        public static final String REPOS_PORT = "oracle.sysman.install.macro.rep_port";
     	public static final String MBEAN_SERVER_PORT = "oracle.sysman.install.mbean_server_port";

	// Ports assigned by installer

	public static final String EM_OC4J_DEF_WEB_SITE_PORT = "oracle.sysman.install.oc4j_default_web_site_port";
	public static final String EM_OC4J_HTTP_WEB_SITE_PORT = "oracle.sysman.install.oc4j_http_web_site_port";
	public static final String EM_OC4J_RMIS_PORT = "oracle.sysman.install.oc4j_rmis_port";
	public static final String EM_JMS_PORT = "oracle.sysman.install.oc4j_jms_port";
	public static final String EM_OC4J_CLUSTER_PORT = "oracle.sysman.install.oc4j_cluster_port";
	public static final String EM_OC4J_IIOP_PORT = "oracle.sysman.install.oc4j_iiop_port";
	public static final String EM_OC4J_IIOPS_PORT = "oracle.sysman.install.oc4j_iiops_port";
	public static final String EM_OC4J_IIOPS_MUT_AUTH_PORT = "oracle.sysman.install.oc4j_iiops_mutual_auth_port";
	public static final String EM_HTTP_DMS_PORT = "oracle.sysman.install.http_dms_port";

	// Backup files

	public static final String EM_BACKUP_PROPERTIES = "oracle.sysman.install.backup_properties_file";
	public static final String EM_BACKUP_WALLET = "oracle.sysman.install.backup_wallet_file";
    
	
	// Constants used for macro substitution

	public static final String MACRO_OHS_NODE = "OHS_NODE";
	/**
	 * Macro names here carry no delimiters, unlike EH_MACRO_STRING and
	 * MACRO_COMPONENT_NAME_STRING, which include their $$ markers.
	 */
	public static final String MACRO_MAS_HOST = "MAS_HOST";
	public static final String MACRO_MAS_PORT = "MAS_PORT";
	public static final String MACRO_TRACE_FILE_SIZE = "EM_OMS_TRACING_FILE_SIZE";
	public static final String MACRO_TRACE_FILE_INDEX = "EM_OMS_TRACING_FILE_INDEX";
	public static final String MACRO_JAVAP_INSTANCE_HOME = "s_javapInstanceHome";
	public static final String MACRO_LOGGING_LEVEL = "LOGGING_LEVEL";
	
	// Key for repository mode value
	public static final String KEY_REPOSITORY_MODE = "oracle.sysman.emRep.repositoryMode";

	public static final String MACRO_REPOS_HOST = "EM_REPOS_HOST";
	public static final String MACRO_REPOS_PORT = "EM_REPOS_PORT";
	public static final String MACRO_REPOS_SID = "EM_REPOS_SID";
	public static final String MACRO_REPOS_CONNECTDESCRIPTOR = "EM_REPOS_CONNECTDESCRIPTOR";
	public static final String MACRO_REPOS_USER = "EM_REPOS_USER";
	public static final String MACRO_REPOS_PWD = "EM_REPOS_PWD";
	public static final String MACRO_UPLOAD_PORT = "EM_UPLOAD_PORT";
	public static final String MACRO_UPLOAD_HTTPS_PORT = "EM_UPLOAD_HTTPS_PORT";
	public static final String MACRO_EMAIL_ADDRESS = "EM_EMAIL_ADDRESS";
	public static final String MACRO_FROM_EMAIL_ADDRESS = "EM_FROM_EMAIL_ADDRESS";
	public static final String MACRO_EMAIL_GATEWAY = "EM_EMAIL_GATEWAY";
	public static final String MACRO_HOSTNAME = "HOSTNAME";
	/**
	 * The only macro name containing a dot, which matters if it is ever placed in a regular
	 * expression unescaped.
	 */
	public static final String MACRO_COMPUTER_NAME = "Computer.name";
	public static final String MACRO_RECV_DIR = "EM_RECV_DIR";
	public static final String MACRO_SET_CONSOLE_MODE = "SET_CONSOLE_MODE";
	public static final String MACRO_USE_DB_CONSOLE = "USE_DB_CONSOLE";
	public static final String MACRO_SERVLET_PORT = "EM_SERVLET_PORT";
	public static final String MACRO_EMDROOT = "PRODHOME";
	public static final String MACRO_CONSOLE_MODE = "CONSOLE_MODE";
	public static final String MACRO_TARGET_DBNAME = "EM_TARGET_DBNAME";
	public static final String MACRO_PING_COMMAND = "EM_PING_COMMAND";
	public static final String MACRO_USE_HTTP_PROXY = "USE_HTTP_PROXY";
	public static final String MACRO_PROXYHOST = "EM_PROXYHOST";
	/**
	 * The default host and do-not-proxy list are fixed strings, and DEFAULT_DONTPROXYFOR holds
	 * several domains separated by commas.
	 */
	public static final String DEFAULT_PROXYHOST = "www-proxy.corp.example";
	public static final String MACRO_PROXYPORT = "EM_PROXYPORT";
	/**
	 * The default port is a string, like every value here except BUFFER.
	 */
	public static final String DEFAULT_PROXYPORT = "80";
	public static final String MACRO_DONTPROXYFOR = "EM_DONTPROXYFOR";
	public static final String DEFAULT_DONTPROXYFOR = "corp.example,intranet.example";
	public static final String DEFAULT_PROXY_REALM = "";
	public static final String DEFAULT_PROXY_USERNAME = "";
	public static final String DEFAULT_PROXY_PASSWORD = "";
	public static final String MACRO_LOADER_THREADS = "EM_LOADER_THREADS";
	public static final String DEFAULT_LOADER_THREADS = "#";

	/**
	 * The only int constant. Being a compile-time constant, its value is copied into each class
	 * that reads it.
	 */
	public static final int BUFFER = 2048;
	/**
	 * A path template that contains the EH_MACRO_STRING and MACRO_COMPONENT_NAME_STRING tokens
	 * verbatim and uses forward slashes. Once both tokens are replaced, it ends in
	 * sysman/log/log4j/emoms.trc.
	 */
	public static final String EM_TRC_FILE = "$$Instance.directory$$/OC4JComponent/$$Component.name$$/sysman/log/log4j/emoms.trc";
	/**
	 * Differs from EM_TRC_FILE only in the final file name.
	 */
	public static final String EM_LOG_FILE = "$$Instance.directory$$/OC4JComponent/$$Component.name$$/sysman/log/log4j/emoms.log";

	/**
	 * Delimited with percent signs rather than $$, a different token style from the $$ macros.
	 */
	public static final String MDS_INIT = "%EM_MDS_PATH%";

	/**
	 * The same token that begins EM_TRC_FILE and EM_LOG_FILE.
	 */
	public static final String EH_MACRO_STRING = "$$Instance.directory$$";
	public static final String MACRO_ORACLE_HOME = "ORACLE_HOME";
	public static final String MACRO_JRE_EXTDIR = "JRE_EXTDIR";

	public static final String MACRO_EM_STANDALONE = "EM_STANDALONE";
	
	// Macros for additional connection and instance settings
	public static final String MACRO_CRS_HOME = "CRS_HOME";
	public static final String MACRO_EM_MAS_CONN_URL = "EM_MAS_CONN_URL";
	public static final String MACRO_MAS_ADMIN_USER = "MAS_ADMIN_USER";
	public static final String MACRO_MAS_ADMIN_PASSWD = "MAS_ADMIN_PASSWD";
	public static final String MACRO_EM_INSTANCE_DIR = "EM_INSTANCE_DIR";
	public static final String MACRO_EM_INSTANCE_NAME = "EM_INSTANCE_NAME";
	public static final String MACRO_MAS_INSTANCE_NAME = "MAS_INSTANCE_NAME";
	public static final String MACRO_EM_FARM_NAME = "EM_FARM_NAME";
	public static final String MACRO_HOST_SID_OFFSET_ENABLED = "HOST_SID_OFFSET_ENABLED";
	public static final String MACRO_CONSOLE_CFG = "CONSOLE_CFG";

	// xml macros
	public static final String MACRO_EM_OC4J_HOME = "EM_OC4J_HOME";
	public static final String MACRO_EM_OC4J_NAME = "EM_OC4J_NAME";
	public static final String MACRO_EM_OHS_NAME = "EM_OHS_NAME";
	public static final String MACRO_EM_APPNAME = "EM_APPNAME";

	/**
	 * Compile-time concatenation giving EM_OC4J_NAME=oc4j_em, a name=value pair, so renaming
	 * MACRO_EM_OC4J_NAME changes its left side too.
	 */
	public static final String MACRO_EM_OC4J_STRING = MACRO_EM_OC4J_NAME+ "=oc4j_em";

	public static final String MACRO_PLATFORM = "PLATFORM";

	public static final String MACRO_JAVAP_ORACLE_HOME = "s_javapOracleHome";

	public static final String MACRO_DOMAIN_HOME = "DOMAIN_HOME";
        
        /**
         * Template and output names come in pairs, with the _NT entries using .bat instead of .sh.
         * Each output name is its template name minus the .template suffix.
         */
        public static final String SECUREWLS_TMPL_FILENAME = "secureWebLogic.sh.template";
        public static final String SECUREWLS_TMPL_FILENAME_NT = "secureWebLogic.bat.template";
        public static final String SECUREWLS_FILENAME = "secureWebLogic.sh";
        public static final String SECUREWLS_FILENAME_NT = "secureWebLogic.bat";

	}
