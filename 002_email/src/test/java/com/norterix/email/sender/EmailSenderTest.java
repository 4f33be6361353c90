/*
 * Sends mail through the EmailSender EJB to the GreenMail SMTP server held by Service, then reads
 * back what arrived. Before each test, every mailbox is emptied and the HTML frame and attachment
 * are set back to null, so nothing set in one test reaches the next. The tests cover to, cc and
 * bcc delivery, text arguments and quoting, an HTML frame with an attachment, text read from a
 * file, separate state per client handle, and a send while the server is down.
 */
package com.norterix.email.sender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.norterix.email.Service;
import com.norterix.email.common.interfaces.local.ConfirmerLocal;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;

public class EmailSenderTest {

	private ConfirmerLocal sender;

	@Before
	public void purge() throws Exception {
		Service.SMTP.purgeEmailFromAllMailboxes();
		sender = Service.ejb("email.EmailSender", ConfirmerLocal.class);
		sender.setHtmlTop(null);
		sender.setHtmlBottomTop(null);
		sender.setAttachment(null, null);
	}

	/**
	 * Counts the files in the system temp folder whose names end in ".attach". Comparing the count
	 * before and after a send shows that the sender leaves none of them behind.
	 */
	private static int attachmentFiles() {
		return new File(System.getProperty("java.io.tmpdir")).list((folder, name) -> name.endsWith(".attach")).length;
	}

	@Test
	public void sendsToToCcAndBccWithHtmlFrameTextArgumentsAndAttachment() throws Exception {
		int attachmentFiles = attachmentFiles();
		sender.setSubject("Report");
		sender.setHtmlTop("<h1>Top</h1>");
		sender.setHtmlBottomTop("<i>Bottom</i>");
		// In the text, '{'name'}' is quoted, so it stays literal as {name}. Only one argument is
		// given, so {1} is expected to become empty text, which leaves two spaces in "stays,
		// goes".
		sender.setTextMessage("Hello {0}, '{'name'}' stays, {1} goes", new String[] {"Ann"});
		sender.setAttachment("a,b".getBytes("UTF-8"), "report.csv");
		sender.sendMail("noreply@example.com", Arrays.asList("to@example.com"), Arrays.asList("cc@example.com"), Arrays.asList("bcc@example.com"));

		MimeMessage[] received = Service.SMTP.getReceivedMessages();
		// Three messages arrive because GreenMail keeps one copy for each recipient address: to,
		// cc and bcc.
		assertEquals(3, received.length);
		MimeMessage mail = received[0];
		assertEquals("Report", mail.getSubject());
		assertEquals("noreply@example.com", mail.getFrom()[0].toString());
		assertEquals("to@example.com", mail.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("cc@example.com", mail.getRecipients(Message.RecipientType.CC)[0].toString());
		// The bcc address receives a copy, but the message carries no BCC header.
		assertEquals(null, mail.getRecipients(Message.RecipientType.BCC));
		Multipart parts = (Multipart) mail.getContent();
		// Body part 0 joins the top HTML, the formatted text and the bottom HTML with "<br/>".
		// Part 1 holds the attachment bytes under the given file name.
		assertEquals("<h1>Top</h1><br/>Hello Ann, {name} stays,  goes<br/><i>Bottom</i>", parts.getBodyPart(0).getContent());
		assertEquals("report.csv", parts.getBodyPart(1).getFileName());
		assertArrayEquals("a,b".getBytes("UTF-8"), IOUtils.toByteArray(parts.getBodyPart(1).getInputStream()));
		assertEquals(attachmentFiles, attachmentFiles());
	}

	@Test
	public void eachClientSendsItsOwnSubjectAndText() throws Exception {
		// A second handle to the same EJB name gets its own subject and text, and these must not
		// change what sender sends.
		ConfirmerLocal other = Service.ejb("email.EmailSender", ConfirmerLocal.class);
		sender.setSubject("Mine");
		sender.setTextMessage("My text");
		other.setSubject("Other");
		other.setTextMessage("Other text");

		// A null sender address and null cc and bcc lists are accepted.
		sender.sendMail(null, Arrays.asList("me@example.com"), null, null);

		MimeMessage mail = Service.SMTP.getReceivedMessages()[0];
		assertEquals("Mine", mail.getSubject());
		assertEquals("My text", ((Multipart) mail.getContent()).getBodyPart(0).getContent());
	}

	@Test
	public void sendsToOneAddressAndReportsAFailedSend() throws Exception {
		sender.setSubject("One");
		sender.setTextMessage("To one");
		sender.sendMail("one@example.com", null, null);
		assertEquals("One", Service.SMTP.getReceivedMessages()[0].getSubject());

		Service.SMTP.stop();
		try {
			// With the server stopped, the send must throw MessagingException. The finally block
			// restarts the server so that later tests can send.
			assertThrows(MessagingException.class, () -> sender.sendMail("one@example.com", null, null));
		} finally {
			Service.SMTP.start();
		}
	}

	@Test
	public void sendsTheTextOfAFileWithItsArguments() throws Exception {
		File text = File.createTempFile("mail", ".txt");
		text.deleteOnExit();
		// Files.write ends each line with a line separator. The expected body "Your code is X7."
		// shows the lines joined without separators, with the unmatched {1} left empty.
		Files.write(text.toPath(), Arrays.asList("Your code", " is {0}.{1}"));
		sender.setSubject("Code");
		sender.setTextMessageByFile(text.getPath(), new String[] {"X7"});
		sender.sendMail(null, Arrays.asList("code@example.com"), null, null);

		// This waits until one message has arrived before the body is read.
		assertTrue(Service.SMTP.waitForIncomingEmail(1));
		assertEquals("Your code is X7.", GreenMailUtil.getBody(((Multipart) Service.SMTP.getReceivedMessages()[0].getContent()).getBodyPart(0)));
	}
}
