/*
 * Builds and sends HTML email through JavaMail from a stateful EJB whose fields carry the message
 * between calls. Callers first set the subject, the body text (directly, from a format string, or
 * from a file), an optional HTML header and footer, and an optional attachment, then call one of
 * the two sendMail methods. The list-based sendMail uses the injected or set session, UTF-8
 * encoding and the attachment. The single-address variant looks the session up in JNDI and ignores
 * the attachment. Both log every address group of a delivery failure and rethrow the original
 * exception, and no field is reset after a send, so a later send on the same bean reuses them.
 */
package com.norterix.email.backend.sender;

import com.norterix.email.backend.sender.interceptor.ConfirmerInterceptor;
import com.norterix.email.common.interfaces.local.ConfirmerLocal;
import com.norterix.email.common.interfaces.remote.ConfirmerRemote;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.annotation.Resource;
import javax.ejb.Stateful;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;
import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.io.IOUtils;

/**
 * Being stateful, each client keeps its own instance, so values set through the setters persist
 * until and beyond sendMail.
 */
@Stateful(name = "email.EmailSender")
@TransactionManagement(TransactionManagementType.BEAN)
@Interceptors(ConfirmerInterceptor.class)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class EmailSender implements ConfirmerLocal, ConfirmerRemote {

  /**
   * Body text placed between the optional header and footer; it starts empty, so a send without
   * setTextMessage carries only header and footer.
   */
  private String msg = "";
  private String subject = "";
  /**
   * Optional HTML fragments around msg, each joined to it with a <br/> only when non-null.
   */
  private String htmlTop = null;
  private String htmlBottom = null;
  /**
   * Attachment bytes and the file name shown for them; only the list-based sendMail uses them, and
   * a null array means no attachment part.
   */
  private byte[] attachment = null;
  private String showName;

  /**
   * Injected from the mail/RegistrationMail resource; setSession can replace it, and only the
   * list-based sendMail reads it.
   */
  @Resource(name = "mail/RegistrationMail", mappedName = "RegistrationMail", type = javax.mail.Session.class)
  private Session session;

  public void setSession(Session actualSession) {
    this.session = actualSession;
  }

  public void sendMail(String from, List<String> recipients, List<String> cc, List<String> ccn)
      throws MessagingException, Exception {

    ApplicationLogger.getLogger().debug(
        "Invoke send mail from: " + from + " to \n recipients:" + recipients + "\ncc: " + cc + "\n ccn: " + ccn);

    // Null lists become empty lists so the emptiness check and toEmailArray can treat all three
    // alike.
    if (recipients == null)
      recipients = new ArrayList<String>();

    if (cc == null)
      cc = new ArrayList<String>();

    if (ccn == null)
      ccn = new ArrayList<String>();

    // Blank entries are dropped later by toEmailArray, so a list holding only blanks passes this
    // check yet yields no address.
    if (recipients.isEmpty() && cc.isEmpty() && ccn.isEmpty())
      throw new MessagingException("Error during send mail: recipient addresses is null or empty");

    File f = null;
    try {

      MimeMessage mimeMessage = new MimeMessage(session);
      // A null from leaves the From header unset on the message.
      if (from != null) {
        mimeMessage.setFrom(new InternetAddress(from));
      }

      ApplicationLogger.getLogger().debug("set Address to...");

      // Each list goes through toEmailArray, which drops blank entries and parses the rest.
      mimeMessage.setRecipients(Message.RecipientType.TO, toEmailArray(recipients));

      if (cc != null) {

        ApplicationLogger.getLogger().debug("set Address cc...");

        mimeMessage.setRecipients(Message.RecipientType.CC, toEmailArray(cc));
      }

      if (ccn != null) {

        ApplicationLogger.getLogger().debug("set Address ccn...");
        mimeMessage.setRecipients(Message.RecipientType.BCC, toEmailArray(ccn));
      }

      ApplicationLogger.getLogger().debug("set subject...");
      // The subject is encoded as UTF-8 to match the charset declared for the body.
      mimeMessage.setSubject(subject, "UTF-8");

      ApplicationLogger.getLogger().debug("set date send...");
      mimeMessage.setSentDate(new Date());

      // Create the message part
      BodyPart messageBodyPart = new MimeBodyPart();

      // Now set the actual message
      ApplicationLogger.getLogger().debug("html text...");
      // Example: htmlTop "A", msg "B" and htmlBottom null give "A<br/>B".
      StringBuffer st = new StringBuffer();

      if (htmlTop != null) {
        ApplicationLogger.getLogger().debug("top html...");
        st.append(htmlTop);
        st.append("<br/>");
      }

      ApplicationLogger.getLogger().debug("message...");
      st.append(msg);

      if (htmlBottom != null) {

        st.append("<br/>");
        st.append(htmlBottom);
      }

      ApplicationLogger.getLogger().debug("this is a text/html content mail");

      // The explicit utf-8 charset keeps non-ASCII body text intact.
      messageBodyPart.setContent(st.toString(), "text/html; charset=utf-8");

      // Create a multipart message
      Multipart multipart = new MimeMultipart();

      // Set text message part
      multipart.addBodyPart(messageBodyPart);

      if (attachment != null) {
        // The bytes are spooled to a temp file so a FileDataSource can serve them. The finally
        // block deletes the file after Transport.send has read it, whether sending succeeds or
        // fails.
        f = File.createTempFile("tmp_" + System.currentTimeMillis() + "_", ".attach");

        OutputStream outputStream = new FileOutputStream(f);

        ByteArrayInputStream byteArray = new ByteArrayInputStream(attachment);

        // Closing in finally releases the file handle even if the copy fails.
        try {
          IOUtils.copy(byteArray, outputStream);
        } finally {
          outputStream.close();
        }

        // MimeBodyPart
        MimeBodyPart attachmentPart = new MimeBodyPart();

        FileDataSource fds = new FileDataSource(f.getAbsoluteFile());

        attachmentPart.setDataHandler(new DataHandler(fds));
        // The attachment's file name is whatever setAttachment last stored.
        attachmentPart.setFileName(showName);

        multipart.addBodyPart(attachmentPart);
      }

      // Set 'multipart' as the message's content
      mimeMessage.setContent(multipart);

      // saveChanges updates the message headers before sending.
      mimeMessage.saveChanges();

      ApplicationLogger.getLogger().debug("Sending mail...");

      Transport.send(mimeMessage);

      ApplicationLogger.getLogger().debug("Mail sent");

      // Pauses one second after a successful send; an interrupt just ends the pause.
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
      }
    } catch (MessagingException mex) {
      // Only MessagingException is handled here; other exceptions propagate directly, and the temp
      // file is still deleted by finally.
      ApplicationLogger.getLogger().error("Send mail failed ", mex);
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
      }
      // Walks the getNextException chain, logging the invalid, valid-unsent and valid-sent address
      // groups of each SendFailedException; an AuthenticationFailedException is logged and ends
      // the walk.
      Exception ex = mex;
      do {
        if (ex instanceof SendFailedException) {
          SendFailedException sfex = (SendFailedException) ex;

          Address[] invalid = sfex.getInvalidAddresses();
          if (invalid != null) {
            ApplicationLogger.getLogger().error(" ** Invalid Addresses");
            if (invalid != null) {
              for (int i = 0; i < invalid.length; i++)
                ApplicationLogger.getLogger().error(" " + invalid[i]);
            }
          }
          Address[] validUnsent = sfex.getValidUnsentAddresses();
          if (validUnsent != null) {
            ApplicationLogger.getLogger().error(" ** ValidUnsent Addresses");
            if (validUnsent != null) {
              for (int i = 0; i < validUnsent.length; i++)
                ApplicationLogger.getLogger().error(" " + validUnsent[i]);
            }
          }
          Address[] validSent = sfex.getValidSentAddresses();
          if (validSent != null) {
            ApplicationLogger.getLogger().error(" ** ValidSent Addresses");
            if (validSent != null) {
              for (int i = 0; i < validSent.length; i++)
                ApplicationLogger.getLogger().error(" " + validSent[i]);
            }

          }
        } else if (ex instanceof AuthenticationFailedException) {
          AuthenticationFailedException authEx = (AuthenticationFailedException) ex;
          ApplicationLogger.getLogger().error("Authentication failed ", authEx);
          ex = null;
  
        } 
        if (ex instanceof javax.mail.MessagingException)
          ex = ((javax.mail.MessagingException) ex).getNextException();
        else {
          ex = null;
        }

      } while (ex != null);
      // The original exception is rethrown, not any nested one found in the chain.
      throw mex;
    } finally {
      if (f != null)
        f.delete();
    }
  }

  /**
   * Single-recipient variant: to is required, while cc and ccn may be null and are then left off
   * the message.
   */
  public void sendMail(String to, ArrayList<String> cc, ArrayList<String> ccn) throws MessagingException, Exception {

    ApplicationLogger.getLogger().debug("Invoke send mail to " + to + " and cc " + cc);

    if (to == null)
      throw new MessagingException("Error during send mail: address to is null");

    Session session = null;

    try {
      // The session is looked up in JNDI on every call instead of using the injected field; a
      // lookup failure is rethrown as a plain Exception that carries only the message text.
      session = (Session) PortableRemoteObject.narrow(new InitialContext().lookup("java:comp/env/mail/RegistrationMail"),
          Session.class);
    } catch (NamingException e) {
      throw new Exception("Error during lookup mail datasource: " + e.getMessage());
    }

    try {
      MimeMessage mimeMessage = new MimeMessage(session);
      // With no argument, setFrom takes the sender from the session's local address.
      mimeMessage.setFrom();

      ApplicationLogger.getLogger().debug("Address to...");

      Address[] receivers = { new InternetAddress(to) };

      mimeMessage.setRecipients(Message.RecipientType.TO, receivers);

      ApplicationLogger.getLogger().debug("Address cc...");

      if (cc != null) {

        mimeMessage.setRecipients(Message.RecipientType.CC, toEmailArray(cc));
      }

      if (ccn != null) {

        mimeMessage.setRecipients(Message.RecipientType.BCC, toEmailArray(ccn));
      }

      ApplicationLogger.getLogger().debug("subject...");
      // Unlike the list-based variant, the subject and body here carry no explicit charset.
      mimeMessage.setSubject(subject);

      ApplicationLogger.getLogger().debug("date send...");
      mimeMessage.setSentDate(new Date());

      // Create the message part
      BodyPart messageBodyPart = new MimeBodyPart();

      // Now set the actual message
      ApplicationLogger.getLogger().debug("html text...");
      StringBuffer st = new StringBuffer();

      if (htmlTop != null) {
        ApplicationLogger.getLogger().debug("top html...");
        st.append(htmlTop);
        st.append("<br/>");
      }

      ApplicationLogger.getLogger().debug("message...");
      st.append(msg);

      if (htmlBottom != null) {
        ApplicationLogger.getLogger().debug("bottom html cc...");

        st.append("<br/>");
        st.append(htmlBottom);
      }

      ApplicationLogger.getLogger().debug("this is a text/html content mail");
      messageBodyPart.setContent(st.toString(), "text/html");

      // Create a multipart message
      Multipart multipart = new MimeMultipart();

      multipart.addBodyPart(messageBodyPart);

      mimeMessage.setContent(multipart);

      mimeMessage.saveChanges();

      ApplicationLogger.getLogger().debug("Sending mail...");

      Transport.send(mimeMessage);

      ApplicationLogger.getLogger().debug("Mail sent");

      try {
        // The pause here is only 5 milliseconds, both after success and after failure.
        Thread.sleep(5);
      } catch (InterruptedException e) {
      }
    } catch (MessagingException mex) {
      ApplicationLogger.getLogger().error("Send mail failed ", mex);
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
      }
      // Same chain walk as the list-based variant, ending by rethrowing the original exception.
      Exception ex = mex;
      do {
        if (ex instanceof SendFailedException) {
          javax.mail.SendFailedException sfex = (javax.mail.SendFailedException) ex;
          javax.mail.Address[] invalid = sfex.getInvalidAddresses();
          if (invalid != null) {
            ApplicationLogger.getLogger().error(" ** Invalid Addresses");
            if (invalid != null) {
              for (int i = 0; i < invalid.length; i++)
                ApplicationLogger.getLogger().error(" " + invalid[i]);
            }
          }
          javax.mail.Address[] validUnsent = sfex.getValidUnsentAddresses();
          if (validUnsent != null) {
            ApplicationLogger.getLogger().error(" ** ValidUnsent Addresses");
            if (validUnsent != null) {
              for (int i = 0; i < validUnsent.length; i++)
                ApplicationLogger.getLogger().error(" " + validUnsent[i]);
            }
          }
          javax.mail.Address[] validSent = sfex.getValidSentAddresses();
          if (validSent != null) {
            ApplicationLogger.getLogger().error(" ** ValidSent Addresses");
            if (validSent != null) {
              for (int i = 0; i < validSent.length; i++)
                ApplicationLogger.getLogger().error(" " + validSent[i]);
            }
          }
        } else if (ex instanceof javax.mail.AuthenticationFailedException) {
          javax.mail.AuthenticationFailedException authEx = (javax.mail.AuthenticationFailedException) ex;
          ApplicationLogger.getLogger().error("Authentication failed ", authEx);
          ex = null;
        }
        if (ex instanceof javax.mail.MessagingException)
          ex = ((javax.mail.MessagingException) ex).getNextException();
        else
          ex = null;
      } while (ex != null);
      throw mex;
    }
  }

  /**
   * Despite the method name, this sets only the footer HTML.
   */
  public void setHtmlBottomTop(String msg) throws Exception {
    htmlBottom = msg;
  }

  public void setHtmlTop(String msg) throws Exception {
    htmlTop = msg;
  }

  public void setSubject(String subj) throws Exception {
    subject = subj;
  }

  public void setTextMessage(String text) throws Exception {
    msg = text;
  }

  /**
   * MessageFormat leaves a placeholder with no matching argument as {n} text, and cleanResource
   * then strips it: "Hi {0} {1}" with the single argument "Ann" becomes "Hi Ann ". Single quotes
   * in text act as MessageFormat escape characters.
   */
  public void setTextMessage(String text, String[] arguments) throws Exception {

    String fileRead = MessageFormat.format(text, (Object[]) arguments);
    msg = cleanResource(fileRead);
  }

  public void setTextMessageByFile(String f, String[] arguments) throws FileNotFoundException,
      IOException, Exception {
    // Lines are joined without separators because readLine drops line terminators, and FileReader
    // decodes with the platform default charset.
    FileReader fr = new FileReader(f);
    BufferedReader reader = new BufferedReader(fr);
    StringBuffer sb = new StringBuffer();
    String line;
    try {
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
    } finally {
      reader.close();
      fr.close();
    }
    String fileRead = sb.toString();
    fileRead = MessageFormat.format(fileRead, (Object[]) arguments);

    msg = cleanResource(fileRead);
  }

  /**
   * Returns the stored array itself, so changes to it affect the next send.
   */
  public byte[] getAttachment() {
    return this.attachment;
  }

  public void setAttachment(byte[] atc, String nameToShow) {
    this.attachment = atc;
    this.showName = nameToShow;
  }

  /**
   * Null and blank entries are skipped, and each remaining entry must parse as an InternetAddress
   * or AddressException aborts the send. Example: ["a@x", " ", null] yields one address, and an
   * empty list yields an empty array.
   */
  private Address[] toEmailArray(List<String> address) throws AddressException {
    List<Address> add = new ArrayList<Address>();
    for (int i = 0; i < address.size(); i++) {
      if (address.get(i) != null && !address.get(i).trim().equalsIgnoreCase("")) {
        String addressString = address.get(i);
        add.add(new InternetAddress(addressString));
      }
    }
    return add.toArray(new Address[0]);
  }

  /**
   * Removes every brace group whose content parses as an Integer, including negatives such as
   * {-1}, and keeps other braces verbatim. Text lacking either a { or a } is returned unchanged.
   */
  private String cleanResource(String resource) {
    StringBuffer cleanedResource = new StringBuffer();
    int nextIndex = resource.indexOf("{", 0);
    int nextIndexClose = resource.indexOf("}", 0);
    int index = 0;
    if (nextIndex != -1 && nextIndexClose != -1) {
      do {
        cleanedResource.append(resource.substring(index, nextIndex));
        // When another { comes before the next }, the current { is kept as literal text and
        // scanning moves to the inner one: "{a{0}}" becomes "{a}".
        if (resource.indexOf("{", nextIndex + 1) != -1 && resource.indexOf("{", nextIndex + 1) < resource.indexOf("}", nextIndex)) {
          index = nextIndex;
          nextIndex = resource.indexOf("{", nextIndex + 1);
        } else {
          nextIndexClose = resource.indexOf("}", nextIndex);
          // An unclosed { stops the scan, and the rest of the text is kept as is.
          if (nextIndexClose == -1) {
            index = nextIndex;
            break;
          }
          // Trace: "Hi {0} and {x}" drops "{0}" because "0" parses and keeps "{x}" because "x"
          // does not, giving "Hi  and {x}".
          try {
            // keep only placeholders whose content is a number
            new Integer(resource.substring(nextIndex + 1, nextIndexClose));
            index = nextIndexClose + 1;
            nextIndex = resource.indexOf("{", index);
          } catch (NumberFormatException ex) {
            index = nextIndex;
            nextIndex = resource.indexOf("{", index + 1);
            continue;
          }
        }
      } while (nextIndex != -1);
      // Appends whatever follows the last removed group or the point where scanning stopped.
      cleanedResource.append(resource.substring(index, resource.length()));
    } else {
      cleanedResource.append(resource);
    }
    return cleanedResource.toString();
  }

}
