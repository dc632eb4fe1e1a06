package net.sf.talvito.cmd;

/**
 * The server answered with an error reply, carrying its id and message.
 */
public class HttpCommandNokException extends HttpCommandException {
   public HttpCommandNokException(String id, String message) {
      this.id = id;
      this.message = message;
   }

   private String id;
   private String message;
}
