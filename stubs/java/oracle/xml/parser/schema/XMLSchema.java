/*
 * Stand-in for the XML parser library's XMLSchema: a compiled XML schema.
 */
package oracle.xml.parser.schema;

import javax.xml.validation.Schema;

public class XMLSchema
{
  private Schema m_schema;

  public XMLSchema(Schema schema)
  {
    m_schema = schema;
  }

  public Schema getSchema()
  {
    return m_schema;
  }
}
