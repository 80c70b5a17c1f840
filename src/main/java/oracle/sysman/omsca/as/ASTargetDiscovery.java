/*
 * Builds a single WebLogic farm target for the admin server and writes it as targets.xml into the
 * install state directory. The first block fills the target list, and the second serializes
 * whatever that list holds. Each block logs and swallows its own Throwable, so execute returns
 * normally even if discovery or writing fails.
 */
package oracle.sysman.omsca.as;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.util.install.help.XmlPrintWriter;
import oracle.sysman.omsca.framework.OMSCAContext;
import oracle.sysman.omsca.framework.PluginWorkInterface;

public class ASTargetDiscovery implements PluginWorkInterface {

    /**
     * Executes WebLogic target discovery
     *
     * @param context
     *            OMSCA context
     *
     * @exception Exception
     *                Thrown if any problem arises
     */
    @Override
    public void execute(OMSCAContext context) throws Exception {
        final Logger p_log = OMSCAContext.getLogger();
        p_log.fine("WlsPreDep: Initiating target discovery");

        Iterator iter = null;
        Properties installProps = null;

        // Stays empty if the first block fails, and the file is then written as an empty Targets
        // element.
        List<TargetInstance> targets = new ArrayList<TargetInstance>();

        try {

            String host = context.getMasHost();
            String port = Integer.toString(context.getMasPort());
            p_log.fine("WlsPreDep: target discovery Param host:" + host
                + "port:" + port);

            // If getMasHost or getMasPort throws before this line, installProps stays null, and
            // the second block fails on it and logs the error.
            installProps = context.getInstallProps();

            // For example, domain "base_domain" gives target name "Farm_base_domain".
            String farmName = "Farm_" +  context.getDomainName();

            // Setting Target Instance Information
            TargetInstance tgt = new TargetInstance("oracle_ias_farm", farmName);
            tgt.setDisplayName(farmName);

            // Setting Target Properties
            TargetProperties prop = new TargetProperties();
            TargetProperty hostProp = new TargetProperty("MachineName", host);
            prop.setProperty(hostProp);

            TargetProperty portProp = new TargetProperty("Port", port);
            prop.setProperty(portProp);

            TargetProperty isLocalProp = new TargetProperty("isLocal", "true");
            prop.setProperty(isLocalProp);

	    TargetProperty prtclProp = new TargetProperty("Protocol", "t3");
            prop.setProperty(prtclProp);

            String serviceURL = "service:jmx:t3://" + host + ":" + port
                + "/jndi/weblogic.management.mbeanservers.domainruntime";

            TargetProperty url = new TargetProperty("serviceURL", serviceURL);
            prop.setProperty(url);

            tgt.setProperties(prop);

            targets.add(tgt);
        } catch (Throwable th) {
            p_log.log(Level.SEVERE, "Failed Discovery", th);
        }

        try {
        	// The file goes to the directory named by this install property, replacing any
        	// existing targets.xml there.
        	String stateDir = installProps.getProperty("oracle.sysman.omsca.state_dir");
        	p_log.fine("Targets Location : " + stateDir);

        	final FileOutputStream outStream = new FileOutputStream(stateDir
                + File.separator + "targets.xml");

	        iter = targets.iterator();

        	p_log.fine("Discovery discovered " + targets.size() + " targets");

	        XmlPrintWriter xml = new XmlPrintWriter(outStream, false);

	        // Each target writes its own XML between these opening and closing Targets tags
	        // through printXml.
	        xml.println("<Targets>");

	        if (iter != null)
        	{
	            while (iter.hasNext()) {
        	        TargetInstance target = (TargetInstance) iter.next();
                	target.printXml(xml);
                }
        	}
	        xml.println("</Targets>");
       		xml.flush();
	        xml.close();

	        p_log.fine("WlsPreDep: Initiating target discovery complete");
        } catch (Throwable th) {
                p_log.log(Level.SEVERE, "Failed to add targets in targets.xml", th);
        }
        return;
    }
}
