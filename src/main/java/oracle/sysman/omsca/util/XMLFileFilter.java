/*
 * Accepts any entry, file or directory alike, whose name ends in lowercase ".xml"; the match is
 * case-sensitive.
 */
package oracle.sysman.omsca.util;

import java.io.File;
import java.io.FileFilter;

/**
* Filter to return only XML files 
*/
public class XMLFileFilter implements FileFilter
{                         
	public boolean accept(File pathname)
	{
	   if (pathname.getName().endsWith(".xml"))
	   {
		  return true;
	   }
	   return false;
    }
}
