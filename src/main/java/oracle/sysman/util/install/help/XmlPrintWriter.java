package oracle.sysman.util.install.help;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * XmlPrintWriter is a PrintWriter that can be passed to many of the 
 * underlying objects to print out the XML information that they contain.
 * 
 * <P><B>State model:</B> This class is <B> not thread-safe.</B>
 *
 * <P><B>Thread-safe:</B> No.
 */

public class XmlPrintWriter extends PrintWriter
{
  // Logger
  private static Logger m_log = null;
    
  /* Controls the indentation while printing */
  private int m_indent = 0;

  /* Controls whether strings should be encrypted */
  private boolean m_dontEncrypt = false;

  /* This is the config file server version. */
  private String m_serverVer = null;

  /** CDATA low value surrounded character set starting string  */
  private static final String CDATA_START = "<![CDATA[";

  /** CDATA low value surrounded character set ending string  */
  private static final String CDATA_END = "]]>";

  /** CDATA low value surrounded character set ending string 
  * replacement to make as is  
  */
  private static final String CDATA_END_REPLACEMENT = "]]&gt;";
    

  // Constructors

  /**
   * Constructor
   *
   */
  public XmlPrintWriter (OutputStream out, 
			 Logger log)
  {
    // m_log is static, so each construction with a logger replaces the logger used by all
    // instances and by the static methods.
    super(getOST(out));
    m_log = log;
  }
  
  /**
   * Constructor
   *
   */
  public XmlPrintWriter (OutputStream out, 
			 boolean autoflush)
  {
    // This constructor leaves the shared logger unchanged.
    super(getOST(out), autoflush);
  }

    private static OutputStreamWriter getOST(OutputStream os) {
      OutputStreamWriter ost = null;
      try {
          // UTF-8 is a charset every Java platform must support, so the fallback to the platform
          // default encoding is not expected to run.
          ost = new OutputStreamWriter(os, "UTF8");
      } catch (UnsupportedEncodingException uee) {
          m_log.severe("Could not create a output stream with UTF8 encoding");
          ost = new OutputStreamWriter(os);
      }
      return ost;
  }  

    /**
   * Constructor
   *
   */
  public XmlPrintWriter (Writer out)
  {
    super(out);
  }

  /**
   * Constructor
   *
   */
  public XmlPrintWriter (Writer out, 
			 boolean autoflush)
  {
    super(out, autoflush);
  }

  /**
   *
   * Indent in
   *
   */
  public void indentIn()
  {
    m_indent++;
  }

  /**
   *
   * Indent out
   *
   */
  public void indentOut()
  {
    // Indentation is not bounded. At zero or below, printIndent prints nothing.
    m_indent--;
  }

  /**
   *
   * Sets whether Strings Should be encrypted or not
   *
   */
  public void setDontEncrypt(boolean dontEncrypt)
  {
    m_dontEncrypt = dontEncrypt;
  }
  
  /**
   *
   * Checks whether  Strings Should not be encrypted 
   *
   */
  public boolean shouldNotEncrypt()
  {
    return(m_dontEncrypt);
  }

  /**
   * Sets the server version of the config file.
   */
  public void setServerVer(String serverVer)
  {
    m_serverVer = serverVer;
  }

  /**
   * Returns the server version of the file - returns null if
   * there is no server version set
   */
  public String getServerVer()
  {
      return(m_serverVer);
  }

  /**
   *
   * Prints the current indentation as tabs
   *
   */
  public void printIndent()
  {
    for( int i=0; i<m_indent; i++)
    {
      print('\t');
    }
  }
  
  /**
   *
   * Prints an attribute (value assumed to be encoded already)
   * 
   */
  private void printAttribute(String name, String value)
  {
    // The value is printed as given, so callers must already have escaped quotes and '<' or '&'.
    print(' ');
    print(name);
    print("=\"");
    print(value);
    print('\"');
  }

  /**
   *
   * Prints an attribute but makes sure value is encoded.
   * 
   */
  public void printAttr(String name, String value)
  {
    // A null or empty value drops the whole attribute, including its name.
    if(value == null || value.length() == 0 )
    {
      return;
    }

    value = encodeChars(value);
    printAttribute(name, value);
  }

  /**
   *
   * Prints an attribute . Same as above but you can specify whether to print
   * the attribute if the attribute value is an empty string.
   *
   */
  public void printAttr(String name, String value, 
			boolean printIfEmpty)
  {
    // With printIfEmpty, an empty value is written as name=""; a null value is still skipped.
    if ( value == null || (!printIfEmpty && value.length() == 0))
    {
      return;
    }

    value = encodeChars(value);
    printAttribute(name, value);
  }

  /**
   *
   * Prints an attribute with a long value
   *
   */
  public void printAttr(String name, long value)
  {
    printAttribute(name, String.valueOf(value));
  }

  /**
   *
   * Prints an attribute with an int value
   *
   */
  public void printAttr(String name, int value)
  {
    printAttribute(name, String.valueOf(value));
  }


  /**
   *
   * Prints an attribute with a boolean value
   *
   */
  public void printAttr(String name, boolean value)
  {
    printAttribute(name, value ? "TRUE" : "FALSE");
  }


  /**
   *
   * Prints the attribute name and value if the boolean value is not
   * equal to the default value.
   *
   */
  public void printAttr(String name, boolean value, boolean defVal)
  {
    // The attribute is omitted when it equals the default, so readers must assume defVal when it
    // is absent.
    if ( value != defVal ) 
    {
      printAttribute(name, value ? "TRUE" : "FALSE");
    }
  }


  /**
   *
   * Prints the PC data at the current cursor.
   * 
   */
  public void printPCData(String value)
  {
    printPCData(value, false);
  }

  /**
   *
   * Prints the PC data at the current cursor.
   * 
   */
  public void printPCData(String value, boolean preserveCR)
  {
      value = getPCData(value, preserveCR);
      if ( value != null )
      {
         print(value);
      }
  }


  /**
   *
   * Prints the PC data at the current cursor.
   * Restricts the length to be 'len' chars long
   * 
   */
  public void printPCData(String value, int len)
  {
    // Truncation happens before escaping or CDATA wrapping, so len limits raw characters, not
    // output length.
    printPCData(substring(value, len));
  }

  /**
   *
   * Prints the Tag and the PC data at the current cursor.
   * Restricts the length to be len chars long
   * 
   */
  public void printTagValue(String tag, 
			 String value, int len)
  {
    printTagValue( tag, substring(value, len) );
  }

  /**
   *
   * Prints the Tag and the PC data at the current cursor.
   * 
   */
  public void printTagValue(String tag, 
			 String value)
  {
    printIndent();
    startTag(tag);
    printPCData(value);
    endTag(tag);

  }

  /**
   *
   * Prints the Tag and the value at the current cursor.
   * 
   */
  public void printTagValue(String tag,  int value)
  {
    printIndent();
    startTag(tag); 
    print(value);
    endTag(tag);
  }

  /**
   * 
   * Returns a substring of the string given by value that
   * is at most size characters long.
   * 
   */
  public static String substring(String value,int size)
  {
		// size must not be negative, or substring throws.
		if( value != null && value.length() > size )
		{
			// restrict to 'size' chars
			return(value.substring(0,size));
		}
		return(value);
  }

	/**
	 * Truncates the string at the first char 0, if any.  Char 0 chokes
	 * the parser by acting like a null terminator.
	 */
	private static String checkCharRange(String s)
	{
		int index = s.indexOf(0);
		
		if( index == -1 )
		{
			return(s);
		}
		return(s.substring(0,index));
	}

  
  /**
   * 
   * Returns PC data represented by strings s.
   * Returns null if the string to be formatted is null or has a zero length
   * 
   */
  public static String getPCData(String str)
  {
      return(getPCData(str, false));
  }
  /**
   * 
   * Returns PC data represented by strings s.
   * Returns null if the string to be formatted is null or has a zero length
   * 
   */
  public static String getPCData(String str, boolean preserveCR)
  {
    boolean isCRAvail = false;
    // Returning null makes printPCData print nothing at all.
    if(str == null || str.length() == 0 )
    {
      return(null);
    }

	str = checkCharRange(str);
    
    if (str.indexOf('\r') != -1)
    {
      isCRAvail =  true;
    }
    
    // Only strings containing '<', '&' or "]]>", or a CR that must be preserved, get wrapped in
    // CDATA. Anything else is returned unchanged.
    if (str.indexOf('<') == -1 && str.indexOf('&') == -1 && str.indexOf(CDATA_END) == -1 &&
    (!isCRAvail || !preserveCR) )
    {   
        return(str);
    }
    
    // if the str has CR, the carriage return characters are encoded
    
    if (isCRAvail && preserveCR)
    {
        try{
            // Each CR is replaced by the literal text &#x0D; before the CDATA wrapping.
            str = encodeCRs(str);
        }
        catch(PatternSyntaxException pse)
        {
            m_log.severe(pse.getMessage());
        }
    }

    // If there is ']]>' in the string that is being converted to PC data.
    // The string is wrapped in a CData block and if this sequence is in the
    // string, we need to do extra stuff

    int lastIndex = 0;
    int currentIndex = 0;
    StringBuffer result = new StringBuffer(CDATA_START);

    // A literal "]]>" is emitted outside CDATA in escaped form. For example, "a]]>b" becomes
    // "<![CDATA[a]]>]]&gt;<![CDATA[b]]>".
    while ( (currentIndex = str.indexOf(CDATA_END, lastIndex)) != -1)
    {
	// add characters from last index to current
	result.append(str.substring(lastIndex, currentIndex));
	
	// the place where we have the CData end, we want to just
	// put that directly. Set off the cdata block, put it
        // and then start another cdata block
	result.append(CDATA_END);
	result.append(CDATA_END_REPLACEMENT);
	result.append(CDATA_START);

	lastIndex = currentIndex + CDATA_END.length();
    }

    // Add the remaining characters to the output string
    result.append(str.substring(lastIndex, str.length()));
    
    // End the CDATA block
    result.append(CDATA_END);

    return (result.toString());
  }

 /**
  * Function for encoding carriage returns.
  */
  public static String encodeCRs(String str) 
  { 
    // As a regex, "\r" matches a single carriage return, and the replacement holds no '$' or '\',
    // so it is inserted literally.
    String regEx = "\r"; 
    String replaceStr = "&#x0D;"; 
    
    return str.replaceAll(regEx, replaceStr); 
  }

           
  /**
   * 
   * Returns a string s that has any characters that need to be escaped escaped
   * within the XML document. Does nothing if the string to be formatted is
   * null or has a zero length.
   * 
   */
  public static String encodeChars(String str)
  {
    // Unlike getPCData, null and empty input are returned as they are, not as null.
    if(str == null || str.length() == 0 )
    {
      return(str);
    }

    // The buffer is created only at the first character that needs escaping. Strings with nothing
    // to escape are returned as the same instance. For example, a<b becomes a&lt;b.
    StringBuffer sbuf = null;
    for( int i=0; i<str.length(); i++)
    {
      char c = str.charAt(i);
      String escape = null;
      switch (c)
      {
      case '&':
        escape = "&amp;";
        break;

      case '<':
        escape = "&lt;";
        break;

      case '\'':
        escape = "&#39;";
        break;

      case '\"':
        escape = "&quot;";
        break;

      default:
        break;
      }

      if ( escape != null && sbuf == null )
      {
        sbuf = new StringBuffer(str.substring(0, i));
      }

      if ( sbuf != null )
      {
        if ( escape != null )
        {
          sbuf.append(escape);
        }
        else
        {
          sbuf.append(c);
        }
      }
    }

    if ( sbuf != null )
    {
      return(sbuf.toString());
    }

    return(str);
  }

  /**
   *
   * Begins the tag with the given tag name. 
   * 
   */
  public void beginTag(String tag)
  {
    // beginTag and endTag end the line, while startTag does not. None of them print indentation.
    print('<');
    print(tag);
    println('>');
  }

  /**
   *
   * PRints the end of the given tag.
   * 
   */
  public void endTag(String tag)
  {
    print("</");
    print(tag);
    println('>');
  }

  /**
   *
   * Starts a tag but does not end a line
   * 
   */
  public void startTag(String tag)
  {
    print('<');
    print(tag);
    print('>');
  }


  /**
   *
   * Calls printXml on each element of the array.
   * 
   */
  public void printXml(XmlPrintable[] array)
  {
    if ( array == null )
    {
      return;
    }

    for(int i=0; i<array.length; i++)
    {
      printXml(array[i]);
    }
  }


  /**
   *
   * Calls printXml on each element of the vector.
   * 
   */
  public void printXml(Vector vector)
  {
    if ( vector == null )
    {
      return;
    }

    printXml(vector.elements());
  }

  /**
   * Calls printXml on each element of the List
   */
  public void printXmlList(List<? extends XmlPrintable> list)
  {
    if ( list == null )
    {
      return;
    }

    for (XmlPrintable obj:list)
    {
      printXml(obj);
    }
  }
       
  /**
   *
   * Calls printXml on each element of the Enumeration.
   * 
   */
  public void printXml(Enumeration e)
  {
    if ( e == null )
    {
      return;
    }

    while ( e.hasMoreElements() )
    {
      // Every element must implement XmlPrintable, or the cast throws ClassCastException.
      XmlPrintable obj = (XmlPrintable)e.nextElement();
      printXml(obj);
    }
  }

  /**
   *
   * Calls printXml on the given XmlPrintable object.
   * The extra check is for null. The method should 
   * handle null objects.
   *
   */
  public void printXml(XmlPrintable obj)
  {
      // Null elements are skipped silently.
      if ( obj != null )
      {
        obj.printXml(this);
      }
    }
            
  /**
   *
   * Prints the given object as XML and returns the
   * string.
   *
   */
  public static String getXmlStr(XmlPrintable obj)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    XmlPrintWriter pw = new XmlPrintWriter(baos, true);
    pw.printXml(obj);
    pw.flush();
    try
    {
      // The bytes are decoded as UTF-8 to match the writer's encoding. UTF-8 is always supported,
      // so the default-charset fallback is not expected.
      return(baos.toString("UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
    }
    return(baos.toString());
  }
  
  /**
   *
   * Prints the elements of the given enumeration as XML and return the
   * string.
   *
   */
  public static String getXmlStr(Enumeration theEnum)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    XmlPrintWriter pw = new XmlPrintWriter(baos, true);
    pw.printXml(theEnum);
    pw.flush();
    try
    {
      return(baos.toString("UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
    }
    return(baos.toString());
  }
}
