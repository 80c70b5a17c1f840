/*
 * Stand-in for the XML parser library's DOMParser: parses a document and, with a schema set,
 * validates it, failing on the first error.
 */
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.stream.StreamSource;

import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.schema.XMLSchema;

public class DOMParser
{
  private XMLSchema m_schema = null;
  private int m_validationMode = 0;
  private boolean m_preserveWhitespace = false;

  public void setXMLSchema(XMLSchema schema)
  {
    m_schema = schema;
  }

  public void setValidationMode(int mode)
  {
    m_validationMode = mode;
  }

  public void setPreserveWhitespace(boolean preserve)
  {
    m_preserveWhitespace = preserve;
  }

  public void parse(URL url) throws XMLParseException
  {
    try (InputStream in = url.openStream())
    {
      if (m_schema != null && m_validationMode != 0)
      {
        m_schema.getSchema().newValidator().validate(new StreamSource(in, url.toString()));
      }
      else
      {
        JXDocumentBuilderFactory factory = new JXDocumentBuilderFactory();
        factory.setIgnoringElementContentWhitespace(!m_preserveWhitespace);
        // The built document is not kept here, unlike the XML parser library's DOMParser, which
        // holds the parsed tree for getDocument after parse.
        factory.newDocumentBuilder().parse(in, url.toString());
      }
    }
    catch (Exception e)
    {
      throw new XMLParseException(e.getMessage(), e);
    }
  }
}
