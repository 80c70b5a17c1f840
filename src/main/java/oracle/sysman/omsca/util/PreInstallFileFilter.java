/*
 * Accepts a file exactly when its name, not its path, ends with preInstall.xml; the match is
 * case-sensitive.
 */
package oracle.sysman.omsca.util;

import java.io.File;
import java.io.FileFilter;

public class PreInstallFileFilter implements FileFilter {
	private static final String PREINSTALL_EXTENSION = "preInstall.xml";

	@Override
	public boolean accept(File pathname) {
		if (pathname.getName().endsWith(PREINSTALL_EXTENSION)) {
			return true;
		}

		return false;
	}
}
