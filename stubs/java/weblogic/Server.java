/*
 * Stand-in for the application server's admin server: a small HTTP server on a loopback port that
 * keeps the applications deployed to it by the Deployer stand-in. GET /em answers 200 while an
 * application named em is deployed from an archive or folder that exists, else 404; GET /apps
 * lists the deployments.
 *
 * Usage: java -cp omsca.jar weblogic.Server <port> <adminUser> <adminPassword>
 */
package weblogic;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Server
{
  private final Map<String, String> m_apps = new TreeMap<String, String>();
  private final String m_credentials;
  private HttpServer m_http;

  public Server(int port, String user, String password) throws IOException
  {
    m_credentials = user + ":" + password;
    // Listens only on the loopback address at the given port, unlike the application server, whose
    // listen address and port come from its domain configuration.
    m_http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    m_http.createContext("/deployer", this::deployer);
    m_http.createContext("/apps", this::apps);
    m_http.createContext("/", this::page);
  }

  public void start()
  {
    m_http.start();
  }

  public void stop()
  {
    m_http.stop(0);
  }

  public synchronized Map<String, String> getApplications()
  {
    return new TreeMap<String, String>(m_apps);
  }

  private void deployer(HttpExchange ex) throws IOException
  {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String expected = "Basic " + Base64.getEncoder().encodeToString(m_credentials.getBytes(StandardCharsets.UTF_8));
    if (!expected.equals(auth))
    {
      reply(ex, 401, "Invalid user name or password\n");
      return;
    }
    Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
    String name = query.get("name");
    String action = query.get("action");
    synchronized (this)
    {
      if ("undeploy".equals(action))
      {
        if (m_apps.remove(name) == null)
        {
          reply(ex, 404, "No application named " + name + "\n");
          return;
        }
        reply(ex, 200, "Undeployed " + name + "\n");
      }
      else if ("deploy".equals(action))
      {
        String source = query.get("source");
        if (source == null || !new File(source).exists())
        {
          reply(ex, 404, "Archive " + source + " does not exist\n");
          return;
        }
        m_apps.put(name, source);
        reply(ex, 200, "Deployed " + name + " from " + source + "\n");
      }
      else
      {
        reply(ex, 400, "Unknown action " + action + "\n");
      }
    }
  }

  private void apps(HttpExchange ex) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> app : getApplications().entrySet())
    {
      sb.append(app.getKey()).append(' ').append(app.getValue()).append('\n');
    }
    reply(ex, 200, sb.toString());
  }

  private void page(HttpExchange ex) throws IOException
  {
    String app = ex.getRequestURI().getPath().substring(1).split("/")[0];
    String source = getApplications().get(app);
    if (source != null && new File(source).exists())
    {
      reply(ex, 200, "<html><body>" + app + "</body></html>\n");
    }
    else
    {
      reply(ex, 404, "Not found\n");
    }
  }

  private static Map<String, String> parseQuery(String query)
  {
    Map<String, String> map = new HashMap<String, String>();
    if (query != null)
    {
      for (String pair : query.split("&"))
      {
        int eq = pair.indexOf('=');
        if (eq > 0)
        {
          map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      }
    }
    return map;
  }

  private static void reply(HttpExchange ex, int status, String body) throws IOException
  {
    byte[] data = body.getBytes(StandardCharsets.UTF_8);
    ex.sendResponseHeaders(status, data.length);
    OutputStream out = ex.getResponseBody();
    out.write(data);
    out.close();
  }

  /**
   * Takes the port and admin credentials as plain arguments, unlike the application server's
   * weblogic.Server, which boots a domain from its configuration files.
   */
  public static void main(String[] args) throws IOException
  {
    Server server = new Server(Integer.parseInt(args[0]), args[1], args[2]);
    server.start();
    System.out.println("Admin server listening on 127.0.0.1:" + args[0]);
  }
}
