package org.pjsip.pjsua2;

import gov.nist.javax.sip.SipStackImpl;
import gov.nist.javax.sip.address.AddressFactoryImpl;
import gov.nist.javax.sip.header.HeaderFactoryImpl;
import gov.nist.javax.sip.message.MessageFactoryImpl;

import java.net.DatagramSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

import javax.sip.ClientTransaction;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.SipURI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): the library
 * root. Its SIP signalling runs on JAIN-SIP over one UDP transport bound to 127.0.0.1, the only
 * network here; accounts register through it, calls are placed and received on it, and every SIP
 * message sent or received goes to the log writer as pjsip would print it.
 */
public class Endpoint {

    static final String LOCAL_HOST = "127.0.0.1";
    /**
     * pjsua2 codec ids known to this stack, with their RTP payload types.
     */
    static final Map<String, Integer> CODEC_PAYLOADS = new LinkedHashMap<>();

    static {
        CODEC_PAYLOADS.put("PCMU/8000/1", 0);
        CODEC_PAYLOADS.put("PCMA/8000/1", 8);
        CODEC_PAYLOADS.put("G722/16000/1", 9);
        CODEC_PAYLOADS.put("GSM/8000/1", 3);
        CODEC_PAYLOADS.put("G729/8000/1", 18);
    }

    private static Endpoint instance;

    final Object lock = new Object();
    final List<Account> accounts = new ArrayList<>();
    final Map<Integer, CallSession> calls = new HashMap<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Integer> codecPriorities = new LinkedHashMap<>();
    private final Set<Thread> registeredThreads = Collections.synchronizedSet(new HashSet<>());
    private final AudDevManager audDevManager = new AudDevManager();
    private int nextCallId;

    SipStackImpl stack;
    SipProvider provider;
    HeaderFactoryImpl headerFactory;
    MessageFactoryImpl messageFactory;
    AddressFactoryImpl addressFactory;
    int localPort;
    String userAgent;
    private LogWriter logWriter;

    public Endpoint() {
        for (String codec : CODEC_PAYLOADS.keySet()) {
            codecPriorities.put(codec, 128);
        }
    }

    static Endpoint instance() {
        return instance;
    }

    public void libCreate() throws Exception {
        instance = this;
    }

    /**
     * Only the user agent and the log writer are read from the config here, whereas pjsua2 applies
     * the rest of EpConfig as well, such as its media and log-level settings.
     */
    public void libInit(EpConfig config) throws Exception {
        userAgent = config.getUaConfig().getUserAgent();
        logWriter = config.getLogConfig().getWriter();
    }

    /**
     * Binds the UDP transport on 127.0.0.1 (port 0 picks a free port) and returns its id.
     */
    public int transportCreate(int type, TransportConfig config) throws Exception {
        // The type argument is ignored and UDP is always used, whereas pjsua2 creates the kind of
        // transport that type names, such as TCP or TLS. The returned id is always 0, and a second
        // call builds a new stack and provider that replace the first rather than adding a
        // transport.
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "pjsua2-" + UUID.randomUUID());
        properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
        stack = new SipStackImpl(properties);
        headerFactory = new HeaderFactoryImpl();
        messageFactory = new MessageFactoryImpl();
        addressFactory = new AddressFactoryImpl();
        localPort = (int) config.getPort();
        if (localPort == 0) {
            try (DatagramSocket socket = new DatagramSocket(0)) {
                localPort = socket.getLocalPort();
            }
        }
        ListeningPoint listeningPoint = stack.createListeningPoint(LOCAL_HOST, localPort, ListeningPoint.UDP);
        provider = stack.createSipProvider(listeningPoint);
        provider.addSipListener(new Listener());
        log("SIP UDP transport started, published address is " + LOCAL_HOST + ":" + localPort);
        return 0;
    }

    public void libStart() throws Exception {
        stack.start();
    }

    /**
     * Ends every call and registration and closes the transport.
     */
    public void libDestroy() throws Exception {
        synchronized (lock) {
            for (CallSession call : new ArrayList<>(calls.values())) {
                call.terminate();
            }
            for (Account account : new ArrayList<>(accounts)) {
                account.delete();
            }
        }
        timer.shutdownNow();
        if (stack != null) {
            stack.stop();
        }
        if (instance == this) {
            instance = null;
        }
    }

    public boolean libIsThreadRegistered() {
        return registeredThreads.contains(Thread.currentThread());
    }

    public void libRegisterThread(String name) throws Exception {
        // The name is not used here, while pjsua2 hands it to pjlib when it registers the thread.
        registeredThreads.add(Thread.currentThread());
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    /**
     * Sets the priority of every codec whose id starts with codecId; 0 leaves it out of offers.
     */
    public void codecSetPriority(String codecId, short priority) throws Exception {
        boolean found = false;
        for (String codec : codecPriorities.keySet()) {
            if (codec.toLowerCase().startsWith(codecId.toLowerCase())) {
                codecPriorities.put(codec, (int) priority);
                found = true;
            }
        }
        if (!found) {
            throw new Exception("Codec not found: " + codecId);
        }
    }

    /**
     * The network changed: accounts register again and the transport reports itself connected.
     */
    public void handleIpChange(IpChangeParam param) throws Exception {
        // pjsua2 handles an IP change asynchronously and reports its progress through
        // onIpChangeProgress. Here the param is ignored: accounts re-register at once on the
        // calling thread, and then a fixed connected state is passed to onTransportState.
        synchronized (lock) {
            for (Account account : accounts) {
                account.register(true);
            }
        }
        onTransportState(new OnTransportStateParam(pjsip_transport_state.PJSIP_TP_STATE_CONNECTED));
    }

    public void onTransportState(OnTransportStateParam prm) {
    }

    /**
     * Enabled codecs, highest priority first.
     */
    List<String> offeredCodecs() {
        List<String> codecs = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : codecPriorities.entrySet()) {
            if (entry.getValue() > 0) {
                codecs.add(entry.getKey());
            }
        }
        codecs.sort((a, b) -> codecPriorities.get(b) - codecPriorities.get(a));
        return codecs;
    }

    int newCallId() {
        return nextCallId++;
    }

    void log(String msg) {
        // Every message reaches the writer here with no level check, while pjsua2 passes an entry
        // to the writer only when its level is within the configured log level.
        if (logWriter != null) {
            logWriter.write(new LogEntry(msg));
        }
    }

    private void logMessage(String direction, Message message) {
        String kind = message instanceof Request ? "Request msg " + ((Request) message).getMethod()
                : "Response msg " + ((Response) message).getStatusCode();
        String text = message.toString();
        log(direction + " " + text.length() + " bytes " + kind + " via UDP:\n" + text);
    }

    ContactHeader contact(String user) throws Exception {
        SipURI uri = addressFactory.createSipURI(user, LOCAL_HOST);
        uri.setPort(localPort);
        return headerFactory.createContactHeader(addressFactory.createAddress(uri));
    }

    ViaHeader via() throws Exception {
        return headerFactory.createViaHeader(LOCAL_HOST, localPort, ListeningPoint.UDP, null);
    }

    /**
     * A new out-of-dialog request from the given address (with a fresh tag) to the given one.
     */
    Request newRequest(String method, String requestUri, Address from, Address to, CallIdHeader callId, long cseq) throws Exception {
        Request request = messageFactory.createRequest(addressFactory.createURI(requestUri), method, callId,
                headerFactory.createCSeqHeader(cseq, method),
                headerFactory.createFromHeader(from, Long.toHexString(Double.doubleToLongBits(Math.random()))),
                headerFactory.createToHeader(to, null),
                new ArrayList<>(Collections.singletonList(via())),
                headerFactory.createMaxForwardsHeader(70));
        if (userAgent != null) {
            request.addHeader(headerFactory.createUserAgentHeader(Collections.singletonList(userAgent)));
        }
        return request;
    }

    void setBody(Message message, String sdp) throws Exception {
        ContentTypeHeader type = headerFactory.createContentTypeHeader("application", "sdp");
        message.setContent(sdp, type);
    }

    /**
     * Sends a request in a new client transaction; its responses (and a timeout, as 408) go to the
     * handler.
     */
    ClientTransaction send(Request request, Consumer<Response> handler) throws Exception {
        ClientTransaction transaction = provider.getNewClientTransaction(request);
        transaction.setApplicationData(handler);
        logMessage("TX", request);
        transaction.sendRequest();
        return transaction;
    }

    /**
     * Sends a request made by dialog.createRequest within that dialog.
     */
    ClientTransaction sendInDialog(javax.sip.Dialog dialog, Request request, Consumer<Response> handler) throws Exception {
        ClientTransaction transaction = provider.getNewClientTransaction(request);
        transaction.setApplicationData(handler);
        logMessage("TX", request);
        dialog.sendRequest(transaction);
        return transaction;
    }

    void logAck(Request ack) {
        logMessage("TX", ack);
    }

    void respond(ServerTransaction transaction, Response response) throws Exception {
        logMessage("TX", response);
        transaction.sendResponse(response);
    }

    /**
     * A copy of the request that answers the digest challenge with the account's credentials, or
     * null when the challenge cannot be answered.
     */
    Request authorize(Request request, Response challenge, AuthCredInfoVector creds) throws Exception {
        boolean proxy = challenge.getStatusCode() == Response.PROXY_AUTHENTICATION_REQUIRED;
        WWWAuthenticateHeader auth = proxy ? (WWWAuthenticateHeader) challenge.getHeader(ProxyAuthenticateHeader.NAME)
                : (WWWAuthenticateHeader) challenge.getHeader(WWWAuthenticateHeader.NAME);
        if (auth == null || creds.isEmpty()) {
            return null;
        }
        AuthCredInfo cred = null;
        for (AuthCredInfo candidate : creds) {
            if ("*".equals(candidate.realm) || candidate.realm.equals(auth.getRealm())) {
                cred = candidate;
                break;
            }
        }
        if (cred == null) {
            return null;
        }
        Request retry = (Request) request.clone();
        CSeqHeader cseq = (CSeqHeader) retry.getHeader(CSeqHeader.NAME);
        cseq.setSeqNumber(cseq.getSeqNumber() + 1);
        retry.removeHeader(ViaHeader.NAME);
        retry.addHeader(via());
        String uri = retry.getRequestURI().toString();
        String ha1 = md5(cred.username + ":" + auth.getRealm() + ":" + cred.data);
        String ha2 = md5(retry.getMethod() + ":" + uri);
        AuthorizationHeader authorization = proxy ? headerFactory.createProxyAuthorizationHeader("Digest")
                : headerFactory.createAuthorizationHeader("Digest");
        authorization.setUsername(cred.username);
        authorization.setRealm(auth.getRealm());
        authorization.setNonce(auth.getNonce());
        authorization.setURI(addressFactory.createURI(uri));
        authorization.setAlgorithm("MD5");
        String qop = auth.getQop();
        if (qop != null && qop.contains("auth")) {
            String cnonce = Long.toHexString(System.nanoTime());
            authorization.setQop("auth");
            authorization.setNonceCount(1);
            authorization.setCNonce(cnonce);
            authorization.setResponse(md5(ha1 + ":" + auth.getNonce() + ":00000001:" + cnonce + ":auth:" + ha2));
        } else {
            authorization.setResponse(md5(ha1 + ":" + auth.getNonce() + ":" + ha2));
        }
        if (auth.getOpaque() != null) {
            authorization.setOpaque(auth.getOpaque());
        }
        retry.removeHeader(authorization.getName());
        retry.addHeader(authorization);
        return retry;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private CallSession callOf(javax.sip.Dialog dialog) {
        for (CallSession call : calls.values()) {
            if (call.dialog != null && call.dialog == dialog) {
                return call;
            }
        }
        return null;
    }

    private Account accountFor(Request request) throws Exception {
        String user = ((SipURI) request.getRequestURI()).getUser();
        for (Account account : accounts) {
            if (user != null && user.equals(account.user())) {
                return account;
            }
        }
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    private class Listener implements SipListener {

        @Override
        public void processRequest(RequestEvent event) {
            Request request = event.getRequest();
            logMessage("RX", request);
            synchronized (lock) {
                try {
                    ServerTransaction transaction = event.getServerTransaction();
                    if (transaction == null && !Request.ACK.equals(request.getMethod())) {
                        transaction = provider.getNewServerTransaction(request);
                    }
                    CallSession call = event.getDialog() != null ? callOf(event.getDialog()) : null;
                    if (transaction != null && transaction.getDialog() != null && call == null) {
                        call = callOf(transaction.getDialog());
                    }
                    switch (request.getMethod()) {
                        case Request.INVITE:
                            if (call != null) {
                                call.onReinvite(transaction, request);
                            } else {
                                Account account = accountFor(request);
                                if (account == null) {
                                    respond(transaction, messageFactory.createResponse(Response.TEMPORARILY_UNAVAILABLE, request));
                                } else {
                                    respond(transaction, messageFactory.createResponse(Response.TRYING, request));
                                    CallSession incoming = new CallSession(Endpoint.this, account, newCallId());
                                    incoming.onInvite(transaction, request);
                                    account.onIncomingCall(new OnIncomingCallParam(incoming.id));
                                }
                            }
                            break;
                        case Request.ACK:
                            if (call != null) {
                                call.onAck();
                            }
                            break;
                        case Request.CANCEL:
                            respond(transaction, messageFactory.createResponse(Response.OK, request));
                            for (CallSession pending : new ArrayList<>(calls.values())) {
                                if (pending.isCancelledBy(request)) {
                                    pending.onCancel();
                                }
                            }
                            break;
                        case Request.BYE:
                            respond(transaction, messageFactory.createResponse(call != null ? Response.OK
                                    : Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST, request));
                            if (call != null) {
                                call.onBye();
                            }
                            break;
                        case Request.OPTIONS:
                        case Request.NOTIFY:
                        case Request.INFO:
                            respond(transaction, messageFactory.createResponse(Response.OK, request));
                            break;
                        default:
                            respond(transaction, messageFactory.createResponse(Response.NOT_IMPLEMENTED, request));
                            break;
                    }
                } catch (Exception e) {
                    log("Error handling " + request.getMethod() + ": " + e);
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void processResponse(ResponseEvent event) {
            Response response = event.getResponse();
            logMessage("RX", response);
            ClientTransaction transaction = event.getClientTransaction();
            synchronized (lock) {
                if (transaction != null && transaction.getApplicationData() instanceof Consumer) {
                    ((Consumer<Response>) transaction.getApplicationData()).accept(response);
                } else if (response.getStatusCode() / 100 == 2 && event.getDialog() != null) {
                    // a retransmitted 2xx to an INVITE whose ACK was lost
                    CallSession call = callOf(event.getDialog());
                    if (call != null) {
                        call.resendAck(response);
                    }
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void processTimeout(TimeoutEvent event) {
            ClientTransaction transaction = event.getClientTransaction();
            if (transaction != null && transaction.getApplicationData() instanceof Consumer) {
                synchronized (lock) {
                    try {
                        ((Consumer<Response>) transaction.getApplicationData()).accept(
                                messageFactory.createResponse(Response.REQUEST_TIMEOUT, transaction.getRequest()));
                    } catch (Exception e) {
                        log("Timeout: " + e);
                    }
                }
            }
        }

        @Override
        public void processIOException(IOExceptionEvent event) {
        }

        @Override
        public void processTransactionTerminated(TransactionTerminatedEvent event) {
        }

        @Override
        public void processDialogTerminated(DialogTerminatedEvent event) {
        }
    }
}
