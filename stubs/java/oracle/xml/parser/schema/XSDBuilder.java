/*
 * Stand-in for the XML parser library's XSDBuilder: compiles an XML schema read from a stream.
 */
package oracle.xml.parser.schema;

import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

public class XSDBuilder
{
  public Object build(InputStream in, URL baseURL) throws Exception
  {
    StreamSource source = new StreamSource(in);
    if (baseURL != null)
    {
      source.setSystemId(baseURL.toString());
    }
    return new XMLSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(source));
  }
}
