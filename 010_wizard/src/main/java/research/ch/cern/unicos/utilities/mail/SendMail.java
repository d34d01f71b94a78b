package research.ch.cern.unicos.utilities.mail;

import java.io.File;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends mails with attachments. The SMTP server is given by the standard JavaMail system
 * properties (mail.smtp.host, mail.smtp.port, ...); without them localhost:25 is used.
 */
public final class SendMail {

  private SendMail() {
  }

  /**
   * Sends a mail.
   * 
   * @param from the sender address
   * @param to the recipient addresses, separated by commas
   * @param subject the subject
   * @param body the text of the mail
   * @param attachments the files to attach
   * @throws MessagingException if the mail cannot be built or sent
   */
  public static void send(String from, String to, String subject, String body, File[] attachments) throws MessagingException {
    // getInstance builds a new session on each call, so changes to the system properties between
    // calls take effect.
    Session session = Session.getInstance(System.getProperties());

    MimeMessage message = new MimeMessage(session);
    message.setFrom(new InternetAddress(from));
    // Several comma-separated addresses become several recipients; a malformed one throws
    // AddressException, which is a MessagingException.
    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
    message.setSubject(subject);

    Multipart multipart = new MimeMultipart();
    MimeBodyPart textPart = new MimeBodyPart();
    textPart.setText(body);
    multipart.addBodyPart(textPart);
    // attachments must not be null; an empty array sends the text part alone.
    for (File attachment : attachments) {
      MimeBodyPart filePart = new MimeBodyPart();
      filePart.setDataHandler(new DataHandler(new FileDataSource(attachment)));
      // Only the file name goes into the mail, never the local path.
      filePart.setFileName(attachment.getName());
      multipart.addBodyPart(filePart);
    }
    message.setContent(multipart);

    Transport.send(message);
  }
}
