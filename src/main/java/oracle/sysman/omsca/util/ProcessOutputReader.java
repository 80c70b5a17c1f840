package oracle.sysman.omsca.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.sysman.omsca.framework.OMSCAContext;

/**
 * Class to read the output stream of the process
 *
 */
public class ProcessOutputReader implements Runnable
{
   /**
    * stream to read
    */
   private BufferedInputStream   m_inpStream    = null;
   /**
    * stream to write to
    */
   private ByteArrayOutputStream m_outStream    = new ByteArrayOutputStream();

   /**
    * variable to hold any exceptions that might occur
    */
   private Exception             m_e            = null;

   /**
    * does this reader finished its job
    */
   private boolean               m_finished     = false;

   /**
    * Context that should be logged on the output stream
    */
   private OMSCAContext          m_context = null;
   private Logger                m_log = null;

   /**
    *
    * Constructor: ProcessOutputReader-
    * 		This contstructor takes the process's input stream and a context class disctionary
    *
    */
   public ProcessOutputReader(InputStream inpStream, OMSCAContext context)
   {
	  m_inpStream  = new BufferedInputStream(inpStream);
	  m_context = context;
	  m_log = m_context.getLogger();
   }

   /**
    *
    * Constructor: ProcessOutputReader-
    * 		This contstructor takes the process's input stream
    *
    */
   public ProcessOutputReader(InputStream inpStream)
   {
	  m_inpStream  = new BufferedInputStream(inpStream);
   }

   /*
    *
    * Returns the exception occured
    */
   public Exception getException ()
   {
	  return m_e;
   }

   /**
    *
    * Tells whether the reader finished its job
    *
    * @return boolean true if finished reading, false otherwise
    */
   public boolean isFinished ()
   {
	  return m_finished;
   }

   /**
    * returns the output stream in byte array
    *
    * @return byte[] output stream in byte array
    */
   public byte[] getOutputBytes ()
   {
	  return m_outStream.toByteArray();
   }

   /**
    * Reads byte by byte until end of stream and copies every byte, newlines included, into the
    * output buffer. Each newline-terminated line is also logged. A last line with no newline is
    * buffered but never logged.
    */
   public void run()
   {
	  m_finished  = false;
	  // This is read once, and only when a context exists, because the one-argument constructor
	  // leaves the context and logger null.
	  String installType = m_context != null ? m_context.getInstallType().name() : null;
	  int ch;
	  try
	  {
		 char c = ' ';
		 List chList = new ArrayList();
		 while((ch = m_inpStream.read()) != -1)
		 {
			// inserting the character into the list
			c = (char)ch;

			if (c != '\n')
			{
			   chList.add(new Character(c));
			}
			else
			{
			   // reading the list into the string array
			   Character chArray[] = new Character[chList.size()];
			   chList.toArray(chArray);
			   // each char holds one byte, and the line's bytes are decoded together so that a
			   // character of several bytes stays whole
			   byte[] tmp = new byte[chArray.length];
			   for (int i = 0; i < chArray.length; i++)
			   {
				  tmp[i] = (byte) chArray[i].charValue();
			   }
			   String s = new String(tmp);
			   if (m_context != null)
			   {
				  m_log.fine(s);
				  // Recovery installs skip progress updates, but the line is still logged.
				  if (!installType.equals("RECOVERY_INSTALL"))
				  {
					 m_context.updateProgress(s);
				  }
				  System.out.flush();
			   }
			   chList = new ArrayList();
			}
			m_outStream.write(ch); 
		 }
	  }
	  catch (Exception e)
	  {
		 // run() cannot throw checked exceptions, so the failure is kept for getException() and
		 // reading stops.
		 m_e = e;
	  }
	  finally
	  {
		 // This is set before closing, so isFinished() turns true even after a read failure.
		 m_finished  = true;
		 if (m_inpStream != null)
		 {
			try
			{
			   m_inpStream.close();
			}
			catch (Exception e)
			{
			}
			try
			{
			   // Closing a ByteArrayOutputStream has no effect, so getOutputBytes() still works
			   // afterwards.
			   m_outStream.close();
			}
			catch (Exception e)
			{
			}
		 }
	  }
   }
}
