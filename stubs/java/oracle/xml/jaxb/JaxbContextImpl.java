/*
 * Stand-in for the JAXB 1.0 style provider (named by the registry's jaxb.properties): unmarshals
 * through the context path's ObjectFactory, validating against its schema, and marshals the
 * element behind a content object.
 */
package oracle.xml.jaxb;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class JaxbContextImpl extends JAXBContext
{
  private String m_contextPath;
  private ClassLoader m_loader;

  private JaxbContextImpl(String contextPath, ClassLoader loader)
  {
    m_contextPath = contextPath;
    m_loader = loader;
  }

  /** Called by JAXBContext.newInstance for a context path whose jaxb.properties names this class. */
  public static JAXBContext createContext(String contextPath, ClassLoader loader, Map properties)
  {
    return new JaxbContextImpl(contextPath, loader);
  }

  public Unmarshaller createUnmarshaller()
  {
    return new JaxbUnmarshaller();
  }

  public Marshaller createMarshaller()
  {
    return new JaxbMarshaller();
  }

  public Validator createValidator()
  {
    // On-demand validation throws in this stub, whereas a JAXB 1.0 provider returns a Validator
    // for checking content trees.
    throw new UnsupportedOperationException("On-demand validation is not provided");
  }

  private Object callObjectFactory(String method, Class[] types, Object[] args) throws Exception
  {
    // Only the first package of a colon-separated context path is used here, whereas JAXB treats
    // every package listed in the path as part of the context.
    Class factoryClass = Class.forName(m_contextPath.split(":")[0] + ".ObjectFactory", true, m_loader);
    Object factory = factoryClass.getDeclaredConstructor().newInstance();
    return factoryClass.getMethod(method, types).invoke(factory, args);
  }

  private class JaxbUnmarshaller extends AbstractUnmarshallerImpl
  {
    protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException
    {
      try
      {
        byte[] data = source.getByteStream().readAllBytes();
        if (isValidating())
        {
          validate(data);
        }
        JXDocumentBuilderFactory factory = new JXDocumentBuilderFactory();
        factory.setNamespaceAware(true);
        Node root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
        return unmarshal(root);
      }
      catch (JAXBException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new UnmarshalException(e);
      }
    }

    public Object unmarshal(Node node) throws JAXBException
    {
      try
      {
        return callObjectFactory("unmarshal", new Class[] {Node.class}, new Object[] {node});
      }
      catch (Exception e)
      {
        throw new UnmarshalException(e);
      }
    }

    public UnmarshallerHandler getUnmarshallerHandler()
    {
      // No UnmarshallerHandler is available in this stub, while the JAXB Unmarshaller API has
      // every provider supply one for SAX input.
      throw new UnsupportedOperationException("SAX unmarshalling is not provided");
    }

    /** Passes each schema problem to the event handler, which decides whether to go on. */
    private void validate(byte[] data) throws Exception
    {
      URL xsd = (URL) callObjectFactory("getSchemaLocation", new Class[0], new Object[0]);
      javax.xml.validation.Validator validator =
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd).newValidator();
      validator.setErrorHandler(new ErrorHandler()
      {
        public void warning(SAXParseException e)
        {
        }

        public void error(SAXParseException e) throws SAXParseException
        {
          report(ValidationEvent.ERROR, e);
        }

        public void fatalError(SAXParseException e) throws SAXParseException
        {
          report(ValidationEvent.FATAL_ERROR, e);
          throw e;
        }
      });
      validator.validate(new StreamSource(new ByteArrayInputStream(data)));
    }

    private void report(int severity, SAXParseException e) throws SAXParseException
    {
      ValidationEvent event = new ValidationEventImpl(severity, e.getMessage(), new ValidationEventLocatorImpl(e), e);
      try
      {
        if (!getEventHandler().handleEvent(event))
        {
          throw e;
        }
      }
      catch (JAXBException je)
      {
        throw new SAXParseException(je.getMessage(), null, je);
      }
    }
  }

  private class JaxbMarshaller extends AbstractMarshallerImpl
  {
    public void marshal(Object contentObject, Result result) throws JAXBException
    {
      try
      {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, getEncoding());
        Node element = ((JaxbNode) contentObject).getElement();
        if (isFormattedOutput())
        {
          transformer.setOutputProperty(OutputKeys.INDENT, "yes");
          transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
          // the indentation replaces the whitespace kept from parsing, so a load and save keeps the file
          element = element.cloneNode(true);
          dropWhitespace(element);
        }
        transformer.transform(new DOMSource(element), result);
      }
      catch (Exception e)
      {
        throw new MarshalException(e);
      }
    }

    private void dropWhitespace(Node node)
    {
      Node child = node.getFirstChild();
      while (child != null)
      {
        Node next = child.getNextSibling();
        if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0)
        {
          node.removeChild(child);
        }
        else
        {
          dropWhitespace(child);
        }
        child = next;
      }
    }
  }
}
