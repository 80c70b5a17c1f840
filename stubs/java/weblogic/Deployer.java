/*
 * Stand-in for the application server's deployment tool: sends a deploy or undeploy request to
 * the admin server stand-in named by -adminurl (t3://host:port, reached over HTTP on that port),
 * prints one line saying what happened, and exits 0 on success, 1 when the server can't be
 * reached, 2 for wrong credentials and 3 when the server refuses the request.
 *
 * Usage: weblogic.Deployer -adminurl t3://host:port -username u [-password p]
 *          (-deploy -name n source [-nostage] [-targets t] | -undeploy -name n)
 * Without -password, the password is read as one line from standard input.
 */
package weblogic;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Deployer
{
  public static void main(String[] args) throws IOException
  {
    String adminUrl = null, user = "", password = null, action = null, name = null, source = null;
    for (int i = 0; i < args.length; i++)
    {
      switch (args[i])
      {
        case "-adminurl": adminUrl = args[++i]; break;
        case "-username": user = args[++i]; break;
        case "-password": password = args[++i]; break;
        case "-name": name = args[++i]; break;
        case "-targets": i++; break;
        case "-deploy": action = "deploy"; break;
        case "-undeploy": action = "undeploy"; break;
        case "-nostage": break;
        default: source = new File(args[i]).getAbsolutePath();
      }
    }
    if (password == null)
    {
      password = String.valueOf(new BufferedReader(new InputStreamReader(System.in)).readLine());
    }
    System.exit(run(adminUrl, user, password, action, name, source));
  }

  private static int run(String adminUrl, String user, String password, String action, String name, String source)
  {
    String query = "action=" + action + "&name=" + URLEncoder.encode(String.valueOf(name), StandardCharsets.UTF_8);
    if (source != null)
    {
      query += "&source=" + URLEncoder.encode(source, StandardCharsets.UTF_8);
    }
    try
    {
      URL url = new URL("http://" + adminUrl.replaceFirst("^t3://", "") + "/deployer?" + query);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(5000);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Authorization", "Basic "
          + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
      int status = conn.getResponseCode();
      InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
      System.out.print("Deployer: " + action + " " + name + ": " + new String(body.readAllBytes(), StandardCharsets.UTF_8));
      return status == 200 ? 0 : status == 401 ? 2 : 3;
    }
    catch (IOException e)
    {
      System.out.println("Deployer: unable to reach the admin server at " + adminUrl + ": " + e);
      return 1;
    }
  }
}
