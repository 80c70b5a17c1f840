/*
 * Accepts a path only when its name ends in lowercase ".ear", whether file or directory.
 */
package oracle.sysman.omsca.util;

import java.io.File;
import java.io.FileFilter;

/**
* Filter to return only EAR files 
*/
public class EarFileFilter implements FileFilter
{                         
	public boolean accept(File pathname)
	{
	   if (pathname.getName().endsWith(".ear"))
	   {
		  return true;
	   }
	   return false;
    }
}
