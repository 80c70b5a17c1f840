/*
 * Stand-in for the JAXB 1.0 style provider's datatype converter: lexical forms of xsd:string
 * values.
 */
package oracle.xml.jaxb;

public class JaxbDatatypeConverter
{
  public static String printString(String value)
  {
    return value;
  }

  public static String parseString(String lexicalValue)
  {
    return lexicalValue;
  }
}
