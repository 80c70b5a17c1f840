package oracle.sysman.omsca.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.sysman.omsca.framework.OMSCAContext;

/**
 * Static file, archive and process helpers shared by the config assistants.
 */
public class CoreOMSConfigAssistantUtil
{
	/**
	 * Returns the files of the directory in name order; an unreadable directory gives an empty
	 * list.
	 */
	public static ArrayList getFileListing(File dir)
	{
		ArrayList<File> list = new ArrayList<File>();
		File[] files = dir.listFiles();
		if (files != null)
		{
			Arrays.sort(files);
			list.addAll(Arrays.asList(files));
		}
		return list;
	}

	public static void logProperties(Properties props, Logger log)
	{
		for (String name : props.stringPropertyNames())
		{
			log.fine(name + "=" + props.getProperty(name));
		}
	}

	/**
	 * Extracts every entry of the archive into dir.
	 */
	public static void uncompress(File archive, File dir) throws IOException
	{
		UncompressDir(archive, dir, dir.getPath(), "");
	}

	/**
	 * Extracts the entries whose extracted path lies under the directory 'under' and whose name
	 * ends with ext.
	 */
	public static void UncompressDir(File archive, File dir, String under, String ext)
		throws IOException
	{
		String base = new File(under).getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(archive);
		try
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = entries.nextElement();
				File out = new File(dir, entry.getName());
				if (!out.getCanonicalPath().startsWith(base) || !entry.getName().endsWith(ext))
				{
					continue;
				}
				if (entry.isDirectory())
				{
					out.mkdirs();
				}
				else
				{
					writeStream(zip.getInputStream(entry), out);
				}
			}
		}
		finally
		{
			zip.close();
		}
	}

	/**
	 * Extracts one entry to dest. An archive without that entry writes nothing.
	 */
	public static void ExtractFile(File archive, String entryName, String dest) throws IOException
	{
		ZipFile zip = new ZipFile(archive);
		try
		{
			ZipEntry entry = zip.getEntry(entryName);
			if (entry != null)
			{
				writeStream(zip.getInputStream(entry), new File(dest));
			}
		}
		finally
		{
			zip.close();
		}
	}

	public static InputStream getOarEntryInputStream(String entryName, File archive) throws IOException
	{
		ZipFile zip = new ZipFile(archive);
		try
		{
			ZipEntry entry = zip.getEntry(entryName);
			if (entry == null)
			{
				throw new IOException(entryName + " not found in " + archive);
			}
			return new ByteArrayInputStream(zip.getInputStream(entry).readAllBytes());
		}
		finally
		{
			zip.close();
		}
	}

	/**
	 * Rewrites the zip so that it holds the files under the given entry names, replacing entries
	 * of the same name and keeping the others.
	 */
	public static void addFilesToExistingZip(File zipFile, File[] files, String[] entryNames)
		throws IOException
	{
		File tmp = new File(zipFile.getPath() + ".tmp");
		ZipFile zip = new ZipFile(zipFile);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp));
		try
		{
			List<String> replaced = Arrays.asList(entryNames);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = entries.nextElement();
				if (!replaced.contains(entry.getName()))
				{
					out.putNextEntry(new ZipEntry(entry.getName()));
					zip.getInputStream(entry).transferTo(out);
				}
			}
			for (int i = 0; i < files.length; i++)
			{
				putFile(out, entryNames[i], files[i]);
			}
		}
		finally
		{
			out.close();
			zip.close();
		}
		if (!zipFile.delete() || !tmp.renameTo(zipFile))
		{
			throw new IOException("Unable to replace " + zipFile);
		}
	}

	/**
	 * Zips the contents of dir into archive, with entry names relative to dir.
	 */
	public static void compress(File dir, File archive) throws IOException
	{
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
		try
		{
			addToZip(dir, "", out);
		}
		finally
		{
			out.close();
		}
	}

	private static void addToZip(File dir, String prefix, ZipOutputStream out) throws IOException
	{
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files)
		{
			if (f.isDirectory())
			{
				out.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
				addToZip(f, prefix + f.getName() + "/", out);
			}
			else
			{
				putFile(out, prefix + f.getName(), f);
			}
		}
	}

	private static void putFile(ZipOutputStream out, String entryName, File file) throws IOException
	{
		out.putNextEntry(new ZipEntry(entryName));
		try (InputStream in = new FileInputStream(file))
		{
			in.transferTo(out);
		}
	}

	public static void copy(File from, File to) throws IOException
	{
		writeStream(new FileInputStream(from), to);
	}

	/**
	 * Copies the tree under from into to, creating it.
	 */
	public static void copyDir(File from, File to) throws IOException
	{
		to.mkdirs();
		for (File f : from.listFiles())
		{
			if (f.isDirectory())
			{
				copyDir(f, new File(to, f.getName()));
			}
			else
			{
				copy(f, new File(to, f.getName()));
			}
		}
	}

	/**
	 * Removes the file or directory with everything in it.
	 */
	public static void deleteDir(File dir)
	{
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				deleteDir(f);
			}
		}
		dir.delete();
	}

	public static void deleteRecursive(File dir)
	{
		deleteDir(dir);
	}

	public static void cleanup(File dir)
	{
		deleteDir(dir);
	}

	/**
	 * Runs the command line, passing its output and error lines to the log and the context's
	 * progress listeners, and returns its exit status. The input, when given, is written to the
	 * command's standard input as one line. The command itself is logged only when logCommand is
	 * set, since it may carry a password.
	 */
	public static int execCommand(String cmd, String input, Logger log, boolean logCommand, OMSCAContext context)
		throws Exception
	{
		if (logCommand)
		{
			log.fine("Executing " + cmd);
		}
		Process proc = Runtime.getRuntime().exec(cmd);
		try (PrintWriter in = new PrintWriter(proc.getOutputStream()))
		{
			if (input != null)
			{
				in.println(input);
			}
		}
		ProcessOutputReader outputReader = new ProcessOutputReader(proc.getInputStream(), context);
		ProcessOutputReader errorReader = new ProcessOutputReader(proc.getErrorStream(), context);
		Thread out = new Thread(outputReader);
		Thread err = new Thread(errorReader);
		out.start();
		err.start();
		int status = proc.waitFor();
		out.join();
		err.join();
		log.fine("Command exited with status " + status);
		return status;
	}

	private static void writeStream(InputStream in, File out) throws IOException
	{
		if (out.getParentFile() != null)
		{
			out.getParentFile().mkdirs();
		}
		OutputStream os = new FileOutputStream(out);
		try
		{
			in.transferTo(os);
		}
		finally
		{
			in.close();
			os.close();
		}
	}
}
