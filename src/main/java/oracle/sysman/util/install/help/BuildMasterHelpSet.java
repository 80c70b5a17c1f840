package oracle.sysman.util.install.help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <P>
 *
 * This class builds the master ohwconfig.xml file for the online help.
 * The source for this action is the list of helpsets contained
 * in the "online_help" subdirectory of the doc directory of each
 * Oracle Home known to the ConfigManager.
 *
 * </P>
 * <P>
 * <B>Thread-safe</B>: No.
 * </P>
 */

public class BuildMasterHelpSet
{

  /** Instance Logger */
  private Logger       m_log          = null;

  /** Directory to hold the master file */
  private String       m_rootDir      = null;
  private File         m_backupFile;
  private File         m_masterFileOrig;
  
  
  /** Doc directories of the Oracle Homes */
  private ArrayList<String>   m_ohwDirsList;
  private XmlPrintWriter      m_pw;

  private BufferedReader             m_backupBr;
  private FileOutputStream                m_fos;
  
  private String[]       m_fileNames;
  
  private static final String[] HelpSetOrder = new String []
                                {
      "db_toc", 
      "astools_fa", 
      "astools_ecsf", 
      "astools_scheduler", 
      "astools",
    "astools_bi",
      "astools_bpm", 
      "astools_ess", 
      "astools_odi", 
      "astda",
      "asadm", 
      "aiaag", 
      "biesg",
      "oimig", 
      "hsadm", 
      "sfsag", 
      "oidag", 
      "isvag", 
      "soaag", 
      "ovdag", 
      "owcag",
      "wccsa", 
      "wcadm",         
      
      "asper", 
      "jisec", 
      "wssec", 
      "j2ee_application", 
      "oracle_oam_cluster", 
      "oracle_oam", 
      "oracle_oaam_cluster", 
      "oracle_oaam", 
      "oracle_apache", 
      "oracle_bam_server", 
      "oracle_bam_web", 
      "oracle_bi_instance",    
      "oracle_eps_server", 
      
      "oracle_discoverer", 
      "oracle_scheduler_service_group", 
      "oracle_scheduler_service", 
      "oracle_essbase", 
      "oracle_essbaseapp", 
      "oracle_forms", 
      "oracle_federation", 
      "oracle_oim_cluster", 
      "oracle_oim", 
      "oracle_ldap", 
      "oracle_irm", 
      "oracle_portal", 
      "oracle_repapp",
      "oracle_repbrd", 
      "oracle_repserv", 
      "oracle_soa_composite", 
      "oracle_soainfra", 
      "oracle_ucm", 
      "oracle_ovd", 
      "oracle_webcache", 
      "oracle_webcenter", 
      "weblogic_j2eeserver"
                                }; 
  /** path extension for the jar containing help docs */
  public static final String JAR_FILE_SUFFIX = ".jar";

  /** config file which enumerates all help sets in Oracle Home */
  public static final String CONFIG_FILE = "ohwconfig";

  /** directory in Oracle Home where all help sets are stored */
  public static final String HELP_DIR = "online_help";


  /** default value for locale when there is no specific locale */
  private static final String LOCALE_ENGLISH   = "en";

  /** top level directory in OH for all iAS helpsets */
  private static final String IAS_TOP_HELP_DIR = "iastop_help";

  
  public static final String ATTR_COMBINE_BOOKS = "combineBooks";
  public static final String ATTR_USE_LABEL_INFO = "useLabelInfo";
  public static final String ATTR_JAR = "jar";
  public static final String ATTR_LOCATION = "location";
  public static final String ATTR_ID = "id";
  public static final String ATTR_COUNTRY = "country";
  public static final String ATTR_LANGUAGE = "language";
  public static final String TAG_LOCALE = "locale";
  public static final String TAG_LOCALES = "locales";
  public static final String TAG_BOOKS = "books";
  public static final String TAG_HELP_SET = "helpSet";

  /**
   * <P>
   *
   * Construct a new instance of BuildMasterHelpSet.
   * 
   * @param rootDir the output directory for the master file
   * @param log Instance of the logger (<B>Can be NULL</B>)
   * </P>
   */
  public BuildMasterHelpSet(String rootDir, Logger log)
  {
    m_rootDir = rootDir;
    m_log = log;
    if (m_log == null)
    {
      m_log = Logger.getLogger(BuildMasterHelpSet.class);
    }
    // The master file is rootDir/ohwconfig.xml. It is both the file being rewritten and the target
    // that the backup is renamed back to on failure.
    m_masterFileOrig = new File(m_rootDir, CONFIG_FILE + ".xml");

    // Get the Oracle Homes and point to their doc directories
    m_ohwDirsList = ConfigManager.getOracleHomeList();
    // Each Oracle Home entry is rewritten in place to its doc directory. For example, a home
    // /u01/oh becomes /u01/oh/doc.
    for (int i=0; i<m_ohwDirsList.size(); i++)
    {
      m_log.fine("parsing helpsets in " + m_ohwDirsList.get(i));
      m_ohwDirsList.set(i, m_ohwDirsList.get(i) + File.separator + "doc");
    }

    // Retrieve the list of helpsets
    m_fileNames = readHelpSetList();
    
  }

  /**
   * <P>
   *
   * Reads the list of helpsets from the online help
   * sub-directories that reside in the Oracle Homes.
   * </P>
   */
  public String[] readHelpSetList()
  {
    // Array to store the final list of helpsets
    // that are not duplicated.
    String[] fileNames = null;
    
    // ArrayList to store helpsets in 
    ArrayList<String> helpSetList = new ArrayList<String>();
    
    // HashSet to store a helpSet name to check against, so there
    // won't be duplicates.
    HashSet<String> helpSetHash = new HashSet<String>();

    // Step thru all helpset directories
    for (int i = 0; i < m_ohwDirsList.size(); i ++)
    {

      // Instantiate the helpset directory
      File helpSetDir = new File((m_ohwDirsList.get(i)), HELP_DIR);
      
      // List the directory to obtain all helpset names
      fileNames = helpSetDir.list();

      // Add the helpset to the arraylist that is not a duplicate
      // using the hashset, only for non-null values
      if (fileNames != null)
      {
        // Directories that list() cannot read return null and were skipped above. The order of
        // names from list() is not guaranteed, and reorderHelpSet sets the output order later.
        for (int j=0; j<fileNames.length; j++)
        {
          // Only the first occurrence of a name is kept, so a helpset present in several homes is
          // taken from the earliest home in the list.
          if (!helpSetHash.contains(fileNames[j]))
          {
            // The list holds full paths such as <home>/doc/online_help/db_toc, while the set holds
            // only the bare name used for the duplicate check.
            helpSetList.add(m_ohwDirsList.get(i) + File.separator + HELP_DIR + 
                            File.separator + fileNames[j]);
            helpSetHash.add(fileNames[j]);
          }
        }
      }
      
    }
   
    // Reinitialize the fileNames to access the new list
    fileNames = helpSetList.toArray(new String[helpSetList.size()]);
    
    // Check for null output
    if (fileNames == null)
    {
      m_log.severe("No helpsets found - cannot start help");
      return null;
    }

    // Return the helpsets list
    return fileNames;
  }

  /**
   * <P>
   * Writes the list of help sets to the master ohwconfig.xml file.
   * </P>
   * @throws IOException
   */
  public void writeHelpSetList() throws IOException
  {
    // Open the required config files
    openConfigFiles();

    // Write the master ohwconfig.xml file
    String line = m_backupBr.readLine();
    // Throwing here leaves the newly created master empty and the .bak file in place, both closed.
    if(null == line) // the backup file didn't have even the first line. i.e empty
    {
      finalizeConfigFiles();
      m_pw.close();
      throw new IOException("Error: current ohwconfig file is empty. Must recover the original file.");

    }
    // Everything before the <locales line is copied unchanged.
    while (line != null && line.indexOf("<locales") == -1) 
    {
      m_pw.println(line);
      line = m_backupBr.readLine();
    }
    
    // The <locales line is consumed here, so the loop below only sees the <locale lines that
    // follow it. "</locales" does not contain "<locale", so the loop stops at the closing tag.
    m_pw.println(line);
    line = m_backupBr.readLine();
    // Each pass consumes one whole locale block, including its closing line, and rewrites its
    // books.
    while(line != null && line.indexOf("<locale") >= 0)
    {
      String langCountrySuffix = getLangCountrySuffix(line);
      writeHelpSetLocale(langCountrySuffix, line);
      line = m_backupBr.readLine();
    }
    
    while (line != null) 
    {
      m_pw.println(line);
      line = m_backupBr.readLine();
    }

    // The backup reader must be closed before closeConfigFiles deletes the backup file.
    finalizeConfigFiles();
    closeConfigFiles();

  }

  /**
   * This method gets the details of the Helpset like locale, books.
   * Calls individual methods to write these details
   * @param langCountrySuffix
   * @param inputLine
   * @throws IOException
   */
  private void writeHelpSetLocale(String langCountrySuffix, String inputLine) throws IOException 
  {
    String line = inputLine;
    String localePath = langCountrySuffix;
    try
    {
      // The reader is positioned just after the <locale line passed in. Lines up to <books are
      // copied, the old books block is dropped, new books are written, and then one more line is
      // copied.
      m_pw.println(line);
	  line = m_backupBr.readLine();
	  while(line != null && line.indexOf("<books") == -1)
	  {
	    /** Copying the lines preceding the books tag */
		m_pw.println(line);
		line = m_backupBr.readLine();
	  }
	 
	  /** Ignoring the books tag and helpset details which were earlier in the backup File*/
      line = m_backupBr.readLine();
	  // The "</books" line itself is also consumed and dropped, because writeBooksTag writes its
	  // own closing tag.
	  while(line != null && line.indexOf("</books") == -1)
	  {
		 line = m_backupBr.readLine();
	  }
	  
	  /**  Writing the books tag and nested Helpset tags to the new file with updated location */
      writeBooksTag(m_pw, m_backupBr, localePath);
      // The single line after </books is copied as is; it is expected to close the locale element.
      line = m_backupBr.readLine();
      m_pw.println(line);
      
    } 
    catch (IOException ioe) 
    {
      m_log.severe("IOException  ioe "+ioe);
      ioe.printStackTrace();
      // On a read error, the backup is renamed back to the master path, and the exception stops
      // writeHelpSetList.
      finalizeConfigFiles();
      m_pw.close();
      m_backupFile.renameTo(m_masterFileOrig);
      throw ioe;
    }
    
  }

  /**
   * <P>
   *
   * Opens the required config files. If the file ohwconfig.xml under the root
   * dir is not found, it is created there as a copy of the template.
   * </P>
   */
  private void openConfigFiles() throws IOException
  {
    boolean success = true;
    // On first use, the master is seeded with a copy of the template ohwconfig.xml from the
    // current Oracle Home's config directory.
    if (!m_masterFileOrig.exists()) 
    {
      
      File configDir = new File(m_rootDir);

      /* To create the folder if does not exist*/
      if(!configDir.exists()) 
      {       
        configDir.mkdirs();  
      } 

      // The config directory string is used as a prefix with no separator added, so it must end
      // with one.
      File ohwTemplate = new File(ConfigManager.getConfigDir(ConfigManager.getOracleHome()) + CONFIG_FILE + ".xml");
      InputStream in = new FileInputStream(ohwTemplate);
      // The master is created only once its template is open.
      m_masterFileOrig.createNewFile();
      OutputStream out = new FileOutputStream(m_masterFileOrig); 

      try
      {
        byte[] buf = new byte[1024]; 
        int len; 
        while ( (len = in.read(buf)) > 0) 
        {
          out.write(buf, 0, len); 
        } 
      }
      finally
      {
        in.close(); 
        out.close(); 
      }
    }

    m_backupFile = new File(m_rootDir, CONFIG_FILE + ".xml"
        + ".bak");
    // After this rename, the original content exists only as ohwconfig.xml.bak until the new
    // master is written.
    success = m_masterFileOrig.renameTo(m_backupFile);

    if (!success)
    {
      throw new IOException("could not rename file ->"
          + m_masterFileOrig.getName() + "to ->" + m_backupFile.getName());
    }
    // The reader is opened on the backup, so the template lines come from the old content while
    // the master path is recreated.
    m_backupBr = new BufferedReader(new FileReader(m_backupFile));

    try
    {
      // createNewFile returns false if the file already exists. In that case the backup is moved
      // back and the call fails.
      success = m_masterFileOrig.createNewFile();
      if (!success)
      {
        finalizeConfigFiles();
        m_backupFile.renameTo(m_masterFileOrig);
        throw (new IOException("creation of ohwconfig.xml failed\n"));
      }
    }
    catch (IOException ioe)
    {
      m_log.severe("IOException  ioe " + ioe);
      finalizeConfigFiles();
      m_backupFile.renameTo(m_masterFileOrig);
      throw new IOException("Retaining original ohwconfig.xml");
    }

    FileOutputStream m_fos = null;
    try
    {

      // The stream truncates the master, and XmlPrintWriter encodes the output as UTF-8.
      m_fos = new FileOutputStream(m_masterFileOrig);
      m_pw = new XmlPrintWriter(m_fos, m_log);
    }
    catch (IOException ioe)
    {
      m_log.severe("IOException  ioe " + ioe);
      ioe.printStackTrace();
      finalizeConfigFiles();
      m_backupFile.renameTo(m_masterFileOrig);
      throw ioe;
    }
  }

  /**
   * <P>
   *
   * Closes the config files.
   * </P>
   */
  private void closeConfigFiles()
  {
    // Closing the writer flushes the new master. Only after that is the backup, the last recovery
    // copy, deleted.
    m_pw.close();
    try
    {
      // A failed delete is only logged, and the .bak file stays on disk.
      if (m_backupFile != null && !m_backupFile.delete())
      {
        m_log.severe("Problem deleting ->" + m_backupFile.getName()
            + "<-Please delete this file.");
      }
    }
    catch (SecurityException s)
    {
      m_log.severe("Problem deleting ->" + m_backupFile.getName() + "<-"
          + s.getMessage() + ".Please delete this file.");
    }

  }

  /**
   * <P>
   *
   * Finalizes the config files.
   * </P>
   */
  private void finalizeConfigFiles()
  {
    // Close all file descriptors
    if (m_backupBr != null)
    {
      // Close errors are ignored. The fields are set to null so that a second call does nothing.
      try
      {
        m_backupBr.close();
        m_backupBr = null;
      }
      catch (IOException e)
      {
      }
    }

    if (m_fos != null)
    {
      try
      {
        m_fos.close();
        m_fos = null;
      }
      catch (IOException e)
      {
      }
    }

  }

  /**
   * <P>
   *
   * Writes out the locale tag to the ohwconfig.xml file. This scans until the
   * start of the locales tag is found and then writes out the tag till the end.
   * </P>
   */
  private void writeLocaleTag(XmlPrintWriter pw, BufferedReader templateBr)
      throws IOException
  {
    String line = null;

    // find the locales tag start
    line = templateBr.readLine();
    while (line != null && line.indexOf("<locales") == -1)
    {
      line = templateBr.readLine();
    }

    // write out locale strings
    while (line != null && line.indexOf("</locales") == -1)
    {
      pw.println(line);
      line = templateBr.readLine();
    }
    pw.println(line);

  }

  /**
   * <P>
   *
   * Writes out the books tag to the ohwconfig.xml file. This lists out all the
   * helpsets that are available.
   * </P>
   */
  private void writeBooksTag(XmlPrintWriter pw, BufferedReader backupBr, String localePath)
      throws IOException
  {
    // With no helpset list, no <books> element is written for this locale.
    String[] fileNames = m_fileNames;
    if (fileNames == null) return;
    
    // The swap is done in place on m_fileNames, so every locale gets the same order.
    fileNames = reorderHelpSet(fileNames);



    String enfullPath;

    // English helpsets use the jar without a locale suffix
    if (localePath.indexOf("_en") >= 0)
    {
      // Any suffix containing "_en", such as "_en" or "_en_US", maps to the unsuffixed jar.
      localePath = "";
    }

    pw.print("      <");
    pw.print(TAG_BOOKS);
    pw.println(">");

    int numFiles = (fileNames != null) ? fileNames.length : 0;
    for (int iter=0; iter<numFiles; iter++)
    {
      int fileSepIndex = fileNames[iter].lastIndexOf(File.separator);
      String prefix = fileNames[iter].substring(fileSepIndex+1);
      // Names containing a dot are skipped; only dot-free names are treated as helpset
      // directories.
      if (prefix.indexOf(".")<0)
      {
        // For directory db_toc and suffix "_fr", the jar is db_toc_help_fr.jar; for English it is
        // db_toc_help.jar. The jar is looked up inside the helpset directory.
        String fullPath = prefix + "_help" + localePath + JAR_FILE_SUFFIX;
        enfullPath = prefix + "_help" + JAR_FILE_SUFFIX;
        File jarFile = new File(fileNames[iter], fullPath);
        File enjarFile = new File(fileNames[iter], enfullPath);
      
        // prefer the localized jar, fall back to the default one
        if (jarFile.exists())
        {
          pw.print("        <");
          pw.print(TAG_HELP_SET);
          // The id carries the locale suffix, for example db_toc_fr.
          pw.printAttr(ATTR_ID, prefix + localePath);
          pw.printAttr(ATTR_JAR, "file:///" + fileNames[iter] + File.separator + fullPath);

          pw.printAttr(ATTR_LOCATION, prefix + ".hs");

          pw.println("/>");
        }
        else if(enjarFile.exists())
        {
          // If the localized jar is missing, the English jar is listed with the plain id. If
          // neither jar exists, the helpset is left out.
          pw.print("        <");
          pw.print(TAG_HELP_SET);
          pw.printAttr(ATTR_ID, prefix);
          pw.printAttr(ATTR_JAR, "file:///" + fileNames[iter] + File.separator + enfullPath);

          pw.printAttr(ATTR_LOCATION, prefix + ".hs");

          pw.println("/>");
        }
      }
      
    }

    pw.println("      </books>");

  }
  
  /**
   * Moves helpsets named in HelpSetOrder to the front, in that order, by swapping. Unlisted
   * entries may change their relative order: [x, y, db_toc] becomes [db_toc, y, x].
   */
  private String[]  reorderHelpSet(String[] fileNames)
  {
    int numFilesMatched = 0;
    
    for(int i = 0; i<HelpSetOrder.length; i++)
    {
    	// The search starts after the entries already placed, so they are never moved again. Only
    	// the last path component is compared, case-sensitively.
    	for(int j = numFilesMatched; j< fileNames.length; j++)
    	{
    		String name = HelpSetOrder[i];
	    	if(fileNames[j].substring(fileNames[j].lastIndexOf(File.separator)+1).equals(name))
	    	{
	    		String temp = fileNames[j];
	    		fileNames[j] = fileNames[numFilesMatched];
	    		fileNames[numFilesMatched++] = temp;
	    		break;
	    	}
    	}
    }
    return fileNames;
  }
  
  /**
   * Builds the suffix from the language and optional country attributes. For example,
   * language="pt" country="BR" gives "_pt_BR", and language="fr" alone gives "_fr". Values must be
   * double-quoted.
   */
  private String getLangCountrySuffix(String line)
  {
	  String country="";
	  String langCountrySuffix;
	  int start = line.indexOf(ATTR_LANGUAGE);
      start = line.indexOf("\"", start);
      int end = line.indexOf("\"", start + 1);
      String language = line.substring(start + 1, end);
      // The country search scans the whole line, not just the part after the language attribute.
      start = line.indexOf(ATTR_COUNTRY);
      if(start != -1)
      {
      	start = line.indexOf("\"", start);
      	end = line.indexOf("\"", start + 1);
      	country = line.substring(start + 1, end);
      	langCountrySuffix = "_" + language + "_" + country;
      }
      else
      {
      	langCountrySuffix =  "_" + language;
      }
	  return langCountrySuffix;
  }
}
