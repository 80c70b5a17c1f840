/*
 * Deploys the EM application to a WebLogic admin server, then polls the server over HTTP until the
 * EM page answers. deploy runs the weblogic.Deployer tool twice through
 * CoreOMSConfigAssistantUtil.execCommand, first to undeploy and then to deploy em.ear. It then
 * repeatedly requests /em on the admin host and port. It returns 0 once that page gives 200, and 1
 * if deployment fails or the tries run out. Any other exception is logged and rethrown.
 */
package oracle.sysman.omsca.adapter;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.URI;
import HTTPClient.http.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.omsca.framework.OMSCAContext;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

public class WLSAdapter {

    /**
     * Assigned from OMSCAContext at the start of each deploy call and null before the first call.
     */
    private Logger m_log = null;
    private static final String REPOLESS_FIRST_PAGE = "/em/faces/repoless/firstPage";
    private static final String EM_FIRST_PAGE = "/em";
    /**
     * Per-request HTTP timeout in milliseconds while polling; a request that exceeds it surfaces
     * as InterruptedIOException.
     */
    private final int pageTimeOut = 15000;
    /**
     * A 200 ends polling with success, while a 500 makes the loop wait two seconds before the next
     * try.
     */
    private final int STATUS_OK = 200;
    private final int STATUS_ERROR = 500;

    private static final String JAVA_PATH = File.separator+"bin"+File.separator+"java";

    /**
     * WebLogic deployer tool
     */
    private static final String WEBLOGIC_DEPLOYER = "server"+File.separator+"lib"+File.separator+"weblogic.jar ";

    /**
     * <P>
     * This implements deployment on the specified WebLogic server
     * <P>
     * @throws Exception
     *             in case of error
     */

    public int deploy(OMSCAContext context) throws Exception {
        m_log = OMSCAContext.getLogger();
        Properties installProp = context.getInstallProps();
        // Running out of tries without a 200 from the first page returns 1.
        int retStatus = 1;

        try {

            final String domainHome = context.getBaseDomainHome();
            final String javaHome = installProp
                    .getProperty("oracle.sysman.omsca.java_home");

            final String sysmanDir = domainHome + File.separator
                    + "sysman";

            // The trailing space in WEBLOGIC_DEPLOYER separates the jar path from the class name
            // weblogic.Deployer once both are joined into baseCommand.
            String depTool = context.getMiddlewareHome() + File.separator
                    + WEBLOGIC_DEPLOYER;

            String adminUrl = "t3://" + context.getMasHost() + ":"
                    + context.getMasPort();

            // Undeploy any previous "em" application, then deploy the em.ear from the domain's sysman directory.
            // The deployer reads the password from its standard input, so it is not on the command line.
            String baseCommand = javaHome + File.separator + JAVA_PATH + " -cp "
                    + depTool + "weblogic.Deployer "+ " -adminurl " + adminUrl + " -username "+ context.getMasUsername();
            String password = new String(context.getMasPassword().getPassword());
            String undep_cmd = baseCommand + " -undeploy "+ "-name "+ "em" +" ";
            String cmd = baseCommand + " -deploy "+ "-name "+"em"+" "+ sysmanDir + File.separator + "em.ear" + " -nostage" + " -targets AdminServer";

	    m_log.severe("Hello deploying through new execCommand");
	    // The undeploy exit status is ignored, so deployment goes ahead even when no "em"
	    // application exists yet.
	    CoreOMSConfigAssistantUtil.execCommand(undep_cmd, password, m_log, false, context);
	    // A nonzero exit status from the deploy command returns 1 at once, with no polling.
	    if (CoreOMSConfigAssistantUtil.execCommand(cmd, password, m_log, false, context) != 0) 
	    {
		m_log.severe("Deployment of EM failed on WLS");
		return 1;
	    }
	    else
	    {
		m_log.fine("Deployment of EM is succesful");
		m_log.fine("Trying to access the First page");
	    }

            /* Check the EM first page availability */
    	    int numberOfTrys = 10;


        	// Plain HTTP on the same host and port as the t3 admin URL.
        	String urlStr = "http://" + context.getMasHost() + ":" + context.getMasPort();
        	m_log.fine("The urlStr is : "+urlStr);

        	final HTTPConnection conn = new HTTPConnection(new URL(null, urlStr,
                	new Handler()));

			m_log.fine("Http Connection Object created");

	        HTTPResponse resp = null;
		int respStatusCode = 0;
		String query = null;

	        URI authURI = new URI(urlStr + EM_FIRST_PAGE);
	    	m_log.fine("Auth URI String is http://" + urlStr + EM_FIRST_PAGE);
	        conn.setTimeout(pageTimeOut);
	
	        CookieModule.setCookiePolicyHandler(null);

	    	// Ten tries, each bounded by the 15 s timeout, plus 2 s waits after 500 responses.
	    	for (int t =1; t <= numberOfTrys; t++) {
	                m_log.fine("Try number " + t + " for hitting the first page");
	                try {
	        	        resp = conn.Get(authURI.getPathAndQuery(), query, null);
	                	respStatusCode = resp.getStatusCode();
		        } catch (InterruptedIOException ioe) {
	                	m_log.severe("Timeout occured while attempting to hit the login page.");
	                	// The connection is stopped before the next try, and there is no sleep on
	                	// this path; only the final try's failure returns 1.
	                	conn.stop();
			        if (t == numberOfTrys) {
	       			        m_log.severe("Got timeout after the twelfth try at hitting the login page.");
	                        	return 1;
	            		}continue;
	                } catch (IOException ie) {
	                    m_log.severe("Got IOException while hitting login page.");
	                    conn.stop();
	                    if (t == numberOfTrys) {
	                        m_log.severe("Got IOExcepion after the twelfth try at login page");
	                        return 1;
	            	}continue;

			}
			
                	/*
                	 * Success.
                	 */
                	if (respStatusCode == STATUS_OK) {
                        m_log.fine("Successfully hit the login page.");
                        return 0;
                	}

			/*			
                	 * Tried it, but page is not available yet.
                	 */
                	if (respStatusCode == STATUS_ERROR) {
                    m_log.fine(
                        "Login page might not be up yet.  Re-trying after two seconds.");
                    // Only a 500 response sleeps; other non-200 codes such as 404 go straight to
                    // the next try.
                    Thread.sleep(2000);
					retStatus = 1;
                	}
	         }

        } catch (Exception ex) {
            // Rethrowing lets the caller see the failure after the stack trace is logged.
            m_log.log(Level.SEVERE, "Exception trace", ex);
            throw ex;
        }

        // Reached only when all ten tries got non-200 responses without an exception.
        return retStatus;
    }
}
