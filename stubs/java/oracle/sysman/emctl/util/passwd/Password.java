/*
 * Stand-in for the maker's password holder: keeps a password as characters and reads one from
 * the console without echo, or as a plain line from standard input when there is no console.
 */
package oracle.sysman.emctl.util.passwd;

import java.io.ByteArrayOutputStream;
import java.io.Console;
import java.io.IOException;

public class Password
{
  private char[] m_password;

  public Password(char[] password)
  {
    m_password = password;
  }

  public char[] getPassword()
  {
    return m_password;
  }

  public static Password readPassword(String prompt) throws IOException
  {
    Console console = System.console();
    if (console != null)
    {
      return new Password(console.readPassword(prompt));
    }
    System.out.print(prompt);
    System.out.flush();
    // Read byte by byte so that nothing past this line is taken from standard input.
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int ch;
    while ((ch = System.in.read()) != -1 && ch != '\n')
    {
      if (ch != '\r')
      {
        line.write(ch);
      }
    }
    return new Password(line.toString().toCharArray());
  }
}
