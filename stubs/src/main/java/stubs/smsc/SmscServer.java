/* Stand-in for the SMS centre (SMSC) that AEmailSender reaches over SMPP: accepts binds (any system id and
 * password, or only those given), answers each submit_sm with a message id, prints the message on one line and
 * keeps it for tests. Text in UCS2 is decoded with -Dsmsc.ucs2Encoding, else IDEAS_SMPP_UCS2_ENC (default UTF-16BE), other
 * text as UTF-8, as AEmailSender sends it. Run: java stubs.smsc.SmscServer [port [systemId password]] (or -Dsmsc.port=2775). */
package stubs.smsc;

import org.jsmpp.SMPPConstant;
import org.jsmpp.bean.Alphabet;
import org.jsmpp.bean.OptionalParameter;
import org.jsmpp.bean.SubmitSm;
import org.jsmpp.extra.ProcessRequestException;
import org.jsmpp.extra.SessionState;
import org.jsmpp.session.BindRequest;
import org.jsmpp.session.SMPPServerSession;
import org.jsmpp.session.SMPPServerSessionListener;
import org.jsmpp.session.ServerMessageReceiverListener;
import org.jsmpp.util.MessageId;
import org.jsmpp.util.RandomMessageIDGenerator;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmscServer {

	public static final int DEFAULT_PORT = 2775;

	/** One short message received: source and destination address and the decoded text. */
	public record Sms(String source, String destination, String text) {
		@Override
		public String toString() {
			return "SMS to " + destination + " from " + source + ": " + text;
		}
	}

	private final int port;
	private final String systemId;
	private final String password;
	private final List<Sms> messages = new CopyOnWriteArrayList<>();
	private final List<SMPPServerSession> sessions = new CopyOnWriteArrayList<>();
	private final RandomMessageIDGenerator ids = new RandomMessageIDGenerator();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "smsc");
		t.setDaemon(true);
		return t;
	});
	private SMPPServerSessionListener listener;
	private volatile boolean running;

	public SmscServer(int port) {
		this(port, null, null);
	}

	/** systemId null: any bind is accepted. */
	public SmscServer(int port, String systemId, String password) {
		this.port = port;
		this.systemId = systemId;
		this.password = password;
	}

	/** Returns once the port is listening. */
	public synchronized SmscServer start() throws IOException {
		listener = new SMPPServerSessionListener(port);
		listener.setMessageReceiverListener(receiver());
		running = true;
		pool.execute(this::acceptLoop);
		System.out.println("SMSC listening on port " + port);
		return this;
	}

	public synchronized void stop() {
		running = false;
		try {
			if (listener != null)
				listener.close();
		} catch (IOException e) {
		}
		sessions.forEach(SMPPServerSession::close);
		pool.shutdownNow();
	}

	public int getPort() {
		return port;
	}

	public List<Sms> getMessages() {
		return messages;
	}

	public void clear() {
		messages.clear();
	}

	private void acceptLoop() {
		while (running) {
			try {
				SMPPServerSession session = listener.accept();
				sessions.add(session);
				session.addSessionStateListener((newState, oldState, s) -> {
					if (newState == SessionState.CLOSED)
						sessions.remove(session);
				});
				pool.execute(() -> bind(session));
			} catch (IOException e) {
				if (running)
					System.err.println("SMSC accept failed: " + e);
			}
		}
	}

	private void bind(SMPPServerSession session) {
		try {
			BindRequest request = session.waitForBind(10000);
			if (systemId == null || systemId.equals(request.getSystemId()) && Objects.equals(password, request.getPassword())) {
				request.accept("smsc");
				System.out.println("SMSC bind " + request.getBindType() + " accepted for " + request.getSystemId());
			} else {
				request.reject(SMPPConstant.STAT_ESME_RINVPASWD);
				System.out.println("SMSC bind refused for " + request.getSystemId());
			}
		} catch (Exception e) {
			session.close();
			sessions.remove(session);
		}
	}

	static Charset charset(byte dataCoding) {
		Alphabet alphabet;
		try {
			alphabet = Alphabet.parseDataCoding(dataCoding);
		} catch (IllegalArgumentException e) {
			return StandardCharsets.UTF_8;
		}
		switch (alphabet) {
			case ALPHA_UCS2:
				String enc = System.getProperty("smsc.ucs2Encoding", System.getProperty("IDEAS_SMPP_UCS2_ENC", System.getenv("IDEAS_SMPP_UCS2_ENC")));
				return Charset.forName(enc == null ? "UTF-16BE" : enc);
			case ALPHA_LATIN1:
				return StandardCharsets.ISO_8859_1;
			default:
				return StandardCharsets.UTF_8;
		}
	}

	/**
	 * registered_delivery is ignored here: no deliver_sm receipt is ever sent back, whereas an
	 * SMSC sends one when the submit_sm asks for it.
	 */
	private MessageId receive(SubmitSm submitSm) {
		byte[] bytes = submitSm.getShortMessage();
		// Only the short_message field is decoded: text carried in the message_payload optional
		// parameter is lost, and the user data header of a concatenated message is decoded as
		// text, where an SMSC handles both.
		Sms sms = new Sms(submitSm.getSourceAddr(), submitSm.getDestAddress(), new String(bytes == null ? new byte[0] : bytes, charset(submitSm.getDataCoding())));
		messages.add(sms);
		System.out.println(sms);
		return ids.newMessageId();
	}

	/** submit_sm is received, other requests refused. A proxy, so that both jsmpp 2.x (answers a MessageId) and
	 * 3.x (a SubmitSmResult) fit. */
	private ServerMessageReceiverListener receiver() {
		return (ServerMessageReceiverListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ServerMessageReceiverListener.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "onAcceptSubmitSm":
							MessageId id = receive((SubmitSm) args[0]);
							Class<?> type = method.getReturnType();
							return type.isInstance(id) ? id : type.getConstructor(MessageId.class, OptionalParameter[].class).newInstance(id, new OptionalParameter[0]);
						case "onAcceptEnquireLink":
							return null;
						case "hashCode":
							return System.identityHashCode(proxy);
						case "equals":
							return proxy == args[0];
						case "toString":
							return "SMSC receiver";
						default:
							throw new ProcessRequestException(method.getName() + " not supported", SMPPConstant.STAT_ESME_RINVCMDID);
					}
				});
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("smsc.port", DEFAULT_PORT);
		String id = args.length > 2 ? args[1] : System.getProperty("smsc.systemId");
		String pw = args.length > 2 ? args[2] : System.getProperty("smsc.password");
		new SmscServer(port, id, pw).start();
		Thread.currentThread().join();
	}
}
