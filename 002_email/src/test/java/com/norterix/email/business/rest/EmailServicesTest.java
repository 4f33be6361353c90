/*
 * Exercises the REST group endpoints over HTTP against the test server. A group id gathers mails
 * added with POST, GET <id>/size counts them, DELETE <id> empties the group, and POST <id>/submit
 * queues its mails for EmailJob. Each test uses a nanoTime-suffixed group id and template, so runs
 * don't share groups.
 */
package com.norterix.email.business.rest;

import static com.norterix.email.Service.REALM;
import static com.norterix.email.Service.TOKEN;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.norterix.email.Service;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.I18nMessageBean;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class EmailServicesTest {

	private static final HttpClient HTTP = HttpClient.newHttpClient();

	private static String template() throws Exception {
		EmailTemplateBean bean = new EmailTemplateBean();
		bean.setName("restEmail" + System.nanoTime());
		bean.setEnableSMS(0L);
		bean.setEmailSubject(new I18nMessageBean(null, null, null, "Hello $P{name}"));
		bean.setEmailBody(new I18nMessageBean(null, null, null, "Dear $P{name}, code $P{code}."));
		return Service.ejb("email.templateEJB", EmailTemplateLocal.class).insertTemplate(bean, TOKEN, REALM).getName();
	}

	/**
	 * Targets /email/email/<path> with a JSON content type. A null body becomes an empty body, and
	 * a null token leaves the token header out, which is how the refusal test calls without one.
	 */
	private static HttpResponse<String> call(String method, String path, String body, String token) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + Service.HTTP_PORT + "/email/email/" + path))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
				.header("Content-Type", "application/json");
		if (token != null)
			request.header("token", token);
		return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * Keys travel as the JSON request body and everything else as query parameters, one to= per
	 * address. Addresses are URL-encoded so characters such as '+' or '@' survive the query
	 * string. The helper asserts status 200 and returns the raw body.
	 */
	private static String add(String id, String keys, String template, boolean noGroup, String... to) throws Exception {
		StringBuilder query = new StringBuilder(id + "?application=portal&from=from@example.com&template=" + template + "&noGroup=" + noGroup);
		for (String address : to)
			query.append("&to=").append(URLEncoder.encode(address, UTF_8));
		HttpResponse<String> response = call("POST", query.toString(), keys, TOKEN);
		assertEquals(response.body(), 200, response.statusCode());
		return response.body();
	}

	private static String size(String id) throws Exception {
		return call("GET", id + "/size", null, TOKEN).body();
	}

	/**
	 * Traces the count. Two adds with noGroup false give 2. noGroup true with the same template
	 * and recipient replaces instead of adding, so the count stays 2. A different template or a
	 * different recipient adds, reaching 4. DELETE answers with the id and leaves size 0.
	 */
	@Test
	public void groupReplacesOrAddsMailsAndIsCountedAndReset() throws Exception {
		String template = template();
		String other = template();
		String id = "group" + System.nanoTime();

		assertEquals("{\"data\":\"added\"}", add(id, "{}", template, false, "a@example.com"));
		assertEquals("{\"data\":\"added\"}", add(id, "{}", template, false, "a@example.com"));
		assertEquals("{\"data\":\"replaced\"}", add(id, "{}", template, true, "a@example.com"));
		assertEquals("{\"data\":\"added\"}", add(id, "{}", other, true, "a@example.com"));
		assertEquals("{\"data\":\"added\"}", add(id, "{}", template, true, "b@example.com"));
		assertEquals("{\"data\":4}", size(id));

		assertEquals("{\"data\":\"" + id + "\"}", call("DELETE", id, null, TOKEN).body());
		assertEquals("{\"data\":0}", size(id));
	}

	/**
	 * A missing to parameter and a missing token header both give HTTP 500, and the group stays
	 * empty.
	 */
	@Test
	public void addIsRefusedWithoutRecipientsOrToken() throws Exception {
		String template = template();
		String id = "refused" + System.nanoTime();

		assertEquals(500, call("POST", id + "?template=" + template, "{}", TOKEN).statusCode());
		assertEquals(500, call("POST", id + "?template=" + template + "&to=a@example.com", "{}", null).statusCode());
		assertEquals("{\"data\":0}", size(id));
	}

	/**
	 * The job store is cleared first so the two received messages come from this group. Submitting
	 * empties the group, and after EmailJob runs the mails arrive in add order, each with its own
	 * keys filled.
	 */
	@Test
	public void submittedGroupIsSentWithItsKeysFilled() throws Exception {
		String template = template();
		String id = "submit" + System.nanoTime();
		Service.clearJobs();
		add(id, "{\"name\":\"Ann\",\"code\":\"42\"}", template, false, "ann@example.com");
		add(id, "{\"name\":\"Bob\",\"code\":\"7\"}", template, false, "bob@example.com");

		assertEquals("{\"data\":\"" + id + "\"}", call("POST", id + "/submit", null, TOKEN).body());
		assertEquals("{\"data\":0}", size(id));
		Service.runJob("com.norterix.email.backend.job.EmailJob");

		MimeMessage[] sent = Service.SMTP.getReceivedMessages();
		assertEquals(2, sent.length);
		assertEquals("ann@example.com", sent[0].getAllRecipients()[0].toString());
		assertEquals("Hello Ann", sent[0].getSubject());
		assertTrue(GreenMailUtil.getBody(sent[0]).contains("Dear Ann, code 42."));
		assertEquals("bob@example.com", sent[1].getAllRecipients()[0].toString());
		assertEquals("Hello Bob", sent[1].getSubject());
		assertTrue(GreenMailUtil.getBody(sent[1]).contains("Dear Bob, code 7."));
	}
}
