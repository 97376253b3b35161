package platform;

import gov.nist.javax.sip.SipStackImpl;
import gov.nist.javax.sip.address.AddressFactoryImpl;
import gov.nist.javax.sip.header.HeaderFactoryImpl;
import gov.nist.javax.sip.message.MessageFactoryImpl;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogState;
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
import javax.sip.header.ExpiresHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.ProxyAuthorizationHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * The SIP side of the provider platform replacement (see ProviderPlatform): a registrar that
 * checks digest credentials against the subscribers in its data file, and the far end of calls.
 * An INVITE from a subscriber is answered as the data file says of the called number (a phone
 * that answers, one that is busy, one that only rings; 404 otherwise); the platform takes BYE,
 * CANCEL, re-INVITE, REFER, INFO and OPTIONS in those calls, and can call a registered
 * subscriber (a call for one that is not registered waits for its next registration). What
 * arrives is kept as events for whoever drives it.
 */
public class PlatformSip implements SipListener {

    private static final String REALM = "netsipp";

    private final ProviderPlatform platform;
    private final SipStackImpl stack;
    private final SipProvider provider;
    private final HeaderFactoryImpl headers = new HeaderFactoryImpl();
    private final MessageFactoryImpl messages = new MessageFactoryImpl();
    private final AddressFactoryImpl addresses = new AddressFactoryImpl();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final int port;
    private final Map<String, SipURI> bindings = new HashMap<>();
    private final Map<String, String> offers = new HashMap<>();
    private final Map<String, String[]> pendingCalls = new HashMap<>();
    private final Map<String, ServerTransaction> ringing = new HashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Dialog subscriberCall;

    PlatformSip(ProviderPlatform platform, int port) throws Exception {
        this.platform = platform;
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "platform-" + UUID.randomUUID());
        properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
        // one thread takes the messages in the order they arrive, as a server does for a dialog
        // (a REFER followed at once by a BYE must not be overtaken by it)
        properties.setProperty("gov.nist.javax.sip.THREAD_POOL_SIZE", "1");
        stack = new SipStackImpl(properties);
        ListeningPoint point = stack.createListeningPoint(ProviderPlatform.HOST, port, ListeningPoint.UDP);
        this.port = point.getPort();
        provider = stack.createSipProvider(point);
        provider.addSipListener(this);
        stack.start();
    }

    void stop() {
        timer.shutdownNow();
        stack.stop();
    }

    public int port() {
        return port;
    }

    public List<String> events() {
        return events;
    }

    /**
     * Waits until an event starting with the prefix has arrived.
     */
    public boolean awaitEvent(String prefix, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            synchronized (events) {
                for (String event : events) {
                    if (event.startsWith(prefix)) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    public synchronized boolean isRegistered(String number) {
        return bindings.containsKey(number);
    }

    /**
     * The SDP offer of the last call to the number.
     */
    public synchronized String offerTo(String number) {
        return offers.get(number);
    }

    /**
     * Calls a subscriber from the given number, now or when it next registers.
     */
    public synchronized void callSubscriber(String subscriber, String callerNumber, String callerName) throws Exception {
        SipURI contact = bindings.get(subscriber);
        if (contact == null) {
            pendingCalls.put(subscriber, new String[]{callerNumber, callerName});
            return;
        }
        Address from = addresses.createAddress(addresses.createSipURI(callerNumber, ProviderPlatform.HOST + ":" + port));
        from.setDisplayName(callerName);
        Address to = addresses.createAddress(addresses.createSipURI(subscriber, ProviderPlatform.HOST + ":" + port));
        Request invite = messages.createRequest(contact, Request.INVITE, provider.getNewCallId(),
                headers.createCSeqHeader(1L, Request.INVITE), headers.createFromHeader(from, tag()),
                headers.createToHeader(to, null), vias(), headers.createMaxForwardsHeader(70));
        invite.addHeader(contact());
        invite.addHeader(headers.createHeader("Remote-Party-ID",
                "\"" + callerName + "\" <sip:" + callerNumber + "@" + ProviderPlatform.HOST + ">;party=calling;screen=yes"));
        invite.setContent(sdp("PCMA 8", "sendrecv"), headers.createContentTypeHeader("application", "sdp"));
        ClientTransaction transaction = provider.getNewClientTransaction(invite);
        subscriberCall = transaction.getDialog();
        transaction.sendRequest();
    }

    /**
     * Ends the platform's call to the subscriber.
     */
    public synchronized void hangUpSubscriberCall() throws Exception {
        if (subscriberCall != null) {
            subscriberCall.sendRequest(provider.getNewClientTransaction(subscriberCall.createRequest(Request.BYE)));
        }
    }

    @Override
    public synchronized void processRequest(RequestEvent event) {
        Request request = event.getRequest();
        try {
            ServerTransaction transaction = event.getServerTransaction();
            if (transaction == null && !Request.ACK.equals(request.getMethod())) {
                transaction = provider.getNewServerTransaction(request);
            }
            String method = request.getMethod();
            if (Request.REGISTER.equals(method)) {
                register(transaction, request);
            } else if (Request.INVITE.equals(method) && event.getDialog() != null && event.getDialog().getState() == DialogState.CONFIRMED) {
                String offer = new String(request.getRawContent(), "UTF-8");
                String direction = offer.contains("a=sendonly") ? "sendonly" : "sendrecv";
                events.add("REINVITE " + direction);
                respond(transaction, request, Response.OK, sdp(firstCodec(offer), "sendonly".equals(direction) ? "recvonly" : "sendrecv"));
            } else if (Request.INVITE.equals(method)) {
                invite(transaction, request);
            } else if (Request.CANCEL.equals(method)) {
                events.add("CANCEL " + user(request));
                respond(transaction, request, Response.OK, null);
                ServerTransaction invite = ringing.remove(((CallIdHeader) request.getHeader("Call-ID")).getCallId());
                if (invite != null) {
                    respond(invite, invite.getRequest(), Response.REQUEST_TERMINATED, null);
                }
            } else if (Request.ACK.equals(method)) {
                events.add("ACK");
            } else if (Request.REFER.equals(method)) {
                String referTo = request.getHeader("Refer-To").toString().trim();
                events.add("REFER " + referTo.substring(referTo.indexOf(':') + 1).trim());
                respond(transaction, request, Response.ACCEPTED, null);
                Request notify = transaction.getDialog().createRequest(Request.NOTIFY);
                notify.addHeader(headers.createEventHeader("refer"));
                notify.addHeader(headers.createSubscriptionStateHeader("terminated"));
                notify.setContent("SIP/2.0 200 OK\r\n", headers.createContentTypeHeader("message", "sipfrag"));
                transaction.getDialog().sendRequest(provider.getNewClientTransaction(notify));
            } else {
                String body = request.getRawContent() == null ? "" : " " + new String(request.getRawContent(), "UTF-8").trim();
                events.add(method + body);
                respond(transaction, request, Response.OK, null);
            }
        } catch (Exception e) {
            events.add("ERROR " + e);
        }
    }

    private void register(ServerTransaction transaction, Request request) throws Exception {
        String number = user(request);
        String password = platform.value("subscriber." + number);
        if (password == null) {
            respond(transaction, request, Response.NOT_FOUND, null);
            return;
        }
        if (!authorized(request, (AuthorizationHeader) request.getHeader(AuthorizationHeader.NAME), number, password)) {
            challenge(transaction, request, Response.UNAUTHORIZED);
            return;
        }
        ExpiresHeader expires = (ExpiresHeader) request.getHeader(ExpiresHeader.NAME);
        ContactHeader contact = (ContactHeader) request.getHeader(ContactHeader.NAME);
        Response response = messages.createResponse(Response.OK, request);
        if (expires != null && expires.getExpires() == 0) {
            bindings.remove(number);
            events.add("UNREGISTER " + number);
        } else {
            bindings.put(number, (SipURI) contact.getAddress().getURI());
            response.addHeader(contact);
            response.addHeader(headers.createExpiresHeader(expires == null ? 3600 : expires.getExpires()));
            events.add("REGISTER " + number);
        }
        transaction.sendResponse(response);
        String[] pending = pendingCalls.remove(number);
        if (pending != null && bindings.containsKey(number)) {
            callSubscriber(number, pending[0], pending[1]);
        }
    }

    private void invite(ServerTransaction transaction, Request request) throws Exception {
        String caller = ((SipURI) ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().getURI()).getUser();
        String password = platform.value("subscriber." + caller);
        if (password == null) {
            respond(transaction, request, Response.FORBIDDEN, null);
            return;
        }
        if (!authorized(request, (ProxyAuthorizationHeader) request.getHeader(ProxyAuthorizationHeader.NAME), caller, password)) {
            challenge(transaction, request, Response.PROXY_AUTHENTICATION_REQUIRED);
            return;
        }
        String number = user(request);
        String offer = new String(request.getRawContent(), "UTF-8");
        offers.put(number, offer);
        String behaviour = platform.value("phone." + number);
        events.add("INVITE " + number + " " + (behaviour == null ? "unknown" : behaviour));
        if ("busy".equals(behaviour)) {
            // the network takes a moment to find the callee busy
            timer.schedule(() -> {
                synchronized (this) {
                    try {
                        respond(transaction, request, Response.BUSY_HERE, null);
                    } catch (Exception e) {
                        events.add("ERROR " + e);
                    }
                }
            }, 1, TimeUnit.SECONDS);
        } else if ("answer".equals(behaviour) || "ring".equals(behaviour)) {
            String tag = tag();
            Response ringing = messages.createResponse(Response.RINGING, request);
            ((ToHeader) ringing.getHeader(ToHeader.NAME)).setTag(tag);
            transaction.sendResponse(ringing);
            this.ringing.put(((CallIdHeader) request.getHeader("Call-ID")).getCallId(), transaction);
            if ("answer".equals(behaviour)) {
                timer.schedule(() -> answer(transaction, request, tag, offer), 2, TimeUnit.SECONDS);
            }
        } else {
            respond(transaction, request, Response.NOT_FOUND, null);
        }
    }

    private synchronized void answer(ServerTransaction transaction, Request request, String tag, String offer) {
        try {
            if (ringing.remove(((CallIdHeader) request.getHeader("Call-ID")).getCallId()) == null) {
                return;
            }
            Response ok = messages.createResponse(Response.OK, request);
            ((ToHeader) ok.getHeader(ToHeader.NAME)).setTag(tag);
            ok.addHeader(contact());
            ok.setContent(sdp(firstCodec(offer), "sendrecv"), headers.createContentTypeHeader("application", "sdp"));
            transaction.sendResponse(ok);
        } catch (Exception e) {
            events.add("ERROR " + e);
        }
    }

    @Override
    public synchronized void processResponse(ResponseEvent event) {
        Response response = event.getResponse();
        CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
        if (!Request.INVITE.equals(cseq.getMethod())) {
            return;
        }
        events.add("CALLEE " + response.getStatusCode());
        if (response.getStatusCode() / 100 == 2 && event.getDialog() != null) {
            try {
                event.getDialog().sendAck(event.getDialog().createAck(cseq.getSeqNumber()));
            } catch (Exception e) {
                events.add("ERROR " + e);
            }
        }
    }

    @Override
    public void processTimeout(TimeoutEvent event) {
        events.add("TIMEOUT");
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

    private boolean authorized(Request request, AuthorizationHeader auth, String user, String password) throws Exception {
        if (auth == null || !user.equals(auth.getUsername())) {
            return false;
        }
        String ha1 = md5(user + ":" + REALM + ":" + password);
        String ha2 = md5(request.getMethod() + ":" + auth.getURI());
        String expected = auth.getQop() != null
                ? md5(ha1 + ":" + auth.getNonce() + ":" + String.format("%08x", auth.getNonceCount()) + ":" + auth.getCNonce() + ":" + auth.getQop() + ":" + ha2)
                : md5(ha1 + ":" + auth.getNonce() + ":" + ha2);
        return expected.equals(auth.getResponse());
    }

    private void challenge(ServerTransaction transaction, Request request, int code) throws Exception {
        Response response = messages.createResponse(code, request);
        WWWAuthenticateHeader challenge = code == Response.UNAUTHORIZED
                ? headers.createWWWAuthenticateHeader("Digest") : headers.createProxyAuthenticateHeader("Digest");
        challenge.setRealm(REALM);
        challenge.setNonce(Long.toHexString(Double.doubleToLongBits(Math.random())));
        challenge.setAlgorithm("MD5");
        response.addHeader(challenge);
        transaction.sendResponse(response);
    }

    private void respond(ServerTransaction transaction, Request request, int code, String sdp) throws Exception {
        Response response = messages.createResponse(code, request);
        ToHeader to = (ToHeader) response.getHeader(ToHeader.NAME);
        if (to.getTag() == null) {
            to.setTag(tag());
        }
        if (sdp != null) {
            response.addHeader(contact());
            response.setContent(sdp, headers.createContentTypeHeader("application", "sdp"));
        }
        transaction.sendResponse(response);
    }

    private static String user(Request request) {
        return ((SipURI) request.getRequestURI()).getUser() != null ? ((SipURI) request.getRequestURI()).getUser()
                : ((SipURI) ((ToHeader) request.getHeader(ToHeader.NAME)).getAddress().getURI()).getUser();
    }

    /**
     * The first codec of an offer, as "NAME payload".
     */
    private static String firstCodec(String offer) {
        String payload = null;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=audio")) {
                payload = line.trim().split(" ")[3];
            } else if (payload != null && line.startsWith("a=rtpmap:" + payload + " ")) {
                return line.substring(line.indexOf(' ') + 1).split("/")[0] + " " + payload;
            }
        }
        return "PCMU 0";
    }

    private String sdp(String codec, String direction) {
        String[] parts = codec.split(" ");
        return "v=0\r\no=platform 1 1 IN IP4 " + ProviderPlatform.HOST + "\r\ns=platform\r\nc=IN IP4 " + ProviderPlatform.HOST
                + "\r\nt=0 0\r\nm=audio 6000 RTP/AVP " + parts[1] + "\r\na=rtpmap:" + parts[1] + " " + parts[0]
                + (parts[0].equals("G722") ? "/16000" : "/8000") + "\r\na=" + direction + "\r\n";
    }

    private ContactHeader contact() throws Exception {
        SipURI uri = addresses.createSipURI("platform", ProviderPlatform.HOST);
        uri.setPort(port);
        return headers.createContactHeader(addresses.createAddress(uri));
    }

    private ArrayList<ViaHeader> vias() throws Exception {
        ArrayList<ViaHeader> vias = new ArrayList<>();
        vias.add(headers.createViaHeader(ProviderPlatform.HOST, port, ListeningPoint.UDP, null));
        return vias;
    }

    private static String tag() {
        return Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
