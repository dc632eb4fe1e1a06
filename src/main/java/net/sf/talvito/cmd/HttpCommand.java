/*
 * Sends URL-encoded parameters to a URL, parses the reply as XML and turns an error reply into an
 * exception. Callers add parameters with addParameter and then call execute, which sends them
 * through getHttpResult and parses the returned stream in setResponse. It then checks whether the
 * name reported by XmlProperties is error. After that, getResponse and getXmlProperties expose the
 * parsed reply. Network, parse and value-lookup failures are wrapped in HttpCommandException.
 */
package net.sf.talvito.cmd;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.talvito.xml.ValueNotFoundException;
import net.sf.talvito.xml.XmlProperties;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HttpCommand implements Command<HttpCommandException> {
   
   public HttpCommand(String url) {
      this.url = url;
   }
   
   public void execute() throws HttpCommandException {
      try {
         // The accumulated parameter string becomes the request body, and an empty buffer sends no
         // body at all.
         setResponse(getHttpResult(getUrl(), getParameters().toString()));

         // An error reply is raised as HttpCommandNokException with its id and message values, and
         // a missing value ends in the ValueNotFoundException clause below.
         if (getXmlProperties().getName().equals("error"))
            throw new HttpCommandNokException(getXmlProperties().getValue("id"), getXmlProperties().getValue("message"));
         
      } catch (ConnectException exc) {
         throw new HttpCommandException(exc);
      } catch (UnknownHostException exc) {
         throw new HttpCommandException(exc);
      } catch (MalformedURLException exc) {
         throw new HttpCommandException(exc);
      } catch (IOException exc) {
         // ConnectException, UnknownHostException and MalformedURLException are subclasses of
         // IOException, so they must be caught before this clause.
         throw new HttpCommandException(exc);
      } catch (ValueNotFoundException exc) {
         throw new HttpCommandException(exc);
      } catch (SAXException exc) {
         throw new HttpCommandException(exc);
      } catch (ParserConfigurationException exc) {
         throw new HttpCommandException(exc);
      }
   }

   private void setResponse(InputStream httpResult) throws SAXException, IOException, ParserConfigurationException {
      // The response comes from the network: external entities are not resolved
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
      // response and xp are replaced only after a successful parse, so a failed execute leaves
      // earlier values (or null) in place.
      response = factory.newDocumentBuilder().parse(httpResult);
      xp = new XmlProperties(response);
   }

   private StringBuffer getParameters() {
      return parameters;
   }

   private String getUrl() {
      return url;
   }

   public InputStream getHttpResult(String url, String parameters)
      throws MalformedURLException, IOException {
   
      // Send data
      URLConnection con = (new URL(url)).openConnection();
      con.setDoInput(true);
      
      // With no parameters the connection stays input-only and HTTP sends a GET, while enabling
      // output makes it send a POST.
      if (parameters.length() > 0) {
         con.setDoOutput(true);
         DataOutputStream dos = new DataOutputStream(con.getOutputStream());
         // writeBytes keeps only the low byte of each char, which works here because URLEncoder
         // output is plain ASCII.
         dos.writeBytes(parameters);
         dos.close();
      }
      
      // The caller owns this stream, and setResponse consumes it by parsing it.
      return con.getInputStream();
   }

   /**
    * Numbers and booleans are turned into text by string concatenation, e.g. 1.5f becomes "1.5"
    * and true becomes "true".
    */
   public void addParameter(String key, long value) {
      addParameter(key, value+"");
   }

   public void addParameter(String key, float value) {
      addParameter(key, value+"");
   }

   public void addParameter(String key, double value) {
      addParameter(key, value+"");
   }

   public void addParameter(String key, boolean value) {
      addParameter(key, value+"");
   }

   public void addParameter(String key, String value) {
      try {
         // The ampersand separates pairs: with "k=1" already present, addParameter("a b", "x&y")
         // yields "k=1&a+b=x%26y".
         if (parameters.length() > 0) {
            parameters.append("&");
         }
         
         parameters.append(URLEncoder.encode(key, "UTF-8"));
         parameters.append("=");
         parameters.append(URLEncoder.encode(value ,"UTF-8"));
            
      } catch (UnsupportedEncodingException exc) {
         // UTF-8 shouldn't generate any error...
      }
   }

   public XmlProperties getXmlProperties() {
      return xp;
   }

   public Document getResponse() {
      return response;
   }
   
   /**
    * Never cleared, so every later execute sends all parameters added so far.
    */
   private StringBuffer parameters = new StringBuffer();
   private String url;
   /**
    * Stays null until the first successful execute.
    */
   private XmlProperties xp;
   private Document response;
}
