/*
 * Stand-in for the XML parser library's XMLParseException: a parse or validation error with the
 * parser's message.
 */
package oracle.xml.parser.v2;

public class XMLParseException extends Exception
{
  public XMLParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
