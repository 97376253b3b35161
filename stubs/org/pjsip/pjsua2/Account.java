package org.pjsip.pjsua2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.sip.address.Address;
import javax.sip.address.SipURI;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): an account.
 * With a registrar it REGISTERs there (answering a digest challenge with its credentials),
 * refreshes before the registration runs out, retries after a failure, and reports each result to
 * onRegState; an INVITE for its user reaches onIncomingCall.
 */
public class Account {

    private AccountConfig config;
    private Endpoint endpoint;
    private CallIdHeader registerCallId;
    private long registerCSeq;
    private boolean registered;
    private boolean deleted;
    private ScheduledFuture<?> nextRegister;

    public void create(AccountConfig config) throws Exception {
        this.config = config;
        endpoint = Endpoint.instance();
        if (endpoint == null) {
            throw new Exception("Endpoint not started");
        }
        synchronized (endpoint.lock) {
            endpoint.accounts.add(this);
            register(true);
        }
    }

    /**
     * Unregisters when registered; calls of the account stay as they are, as in pjsua2.
     */
    public void delete() {
        if (endpoint == null || deleted) {
            return;
        }
        synchronized (endpoint.lock) {
            deleted = true;
            endpoint.accounts.remove(this);
            if (nextRegister != null) {
                nextRegister.cancel(false);
            }
            if (registered) {
                try {
                    register(false);
                } catch (Exception e) {
                    endpoint.log("Unregistration failed: " + e);
                }
            }
        }
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    String user() throws Exception {
        return ((SipURI) endpoint.addressFactory.createURI(config.getIdUri())).getUser();
    }

    Address address() throws Exception {
        return endpoint.addressFactory.createAddress(config.getIdUri());
    }

    AuthCredInfoVector credentials() {
        return config.getSipConfig().getAuthCreds();
    }

    Endpoint endpoint() {
        return endpoint;
    }

    /**
     * Sends a REGISTER (or, with register false, an unregistration) when a registrar is set.
     */
    void register(boolean register) throws Exception {
        String registrar = config.getRegConfig().getRegistrarUri();
        if (registrar == null || registrar.isEmpty()) {
            return;
        }
        if (registerCallId == null) {
            registerCallId = endpoint.provider.getNewCallId();
        }
        long expires = register ? config.getRegConfig().getTimeoutSec() : 0;
        Request request = endpoint.newRequest(Request.REGISTER, registrar, address(), address(), registerCallId, ++registerCSeq);
        request.addHeader(endpoint.contact(user()));
        request.addHeader(endpoint.headerFactory.createExpiresHeader((int) expires));
        send(request, register, false);
    }

    private void send(Request request, boolean register, boolean authorized) throws Exception {
        endpoint.send(request, response -> {
            int code = response.getStatusCode();
            if (code < 200) {
                return;
            }
            try {
                if ((code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED) && !authorized) {
                    Request retry = endpoint.authorize(request, response, credentials());
                    if (retry != null) {
                        registerCSeq++;
                        send(retry, register, true);
                        return;
                    }
                }
                if (!register) {
                    registered = false;
                    return;
                }
                registered = code / 100 == 2;
                if (!deleted) {
                    // In this stub every retry waits retryIntervalSec; pjsua2 can use
                    // firstRetryIntervalSec for the first retry and adds a random part up to
                    // randomRetryIntervalSec.
                    scheduleRegister(registered ? refreshDelay(response) : config.getRegConfig().getRetryIntervalSec());
                    onRegState(new OnRegStateParam(code));
                }
            } catch (Exception e) {
                endpoint.log("Registration failed: " + e);
            }
        });
    }

    private long refreshDelay(Response response) {
        ExpiresHeader expires = (ExpiresHeader) response.getHeader(ExpiresHeader.NAME);
        long seconds = expires != null ? expires.getExpires() : config.getRegConfig().getTimeoutSec();
        long delay = seconds - config.getRegConfig().getDelayBeforeRefreshSec();
        return delay > 0 ? delay : Math.max(seconds / 2, 1);
    }

    private void scheduleRegister(long seconds) {
        if (nextRegister != null) {
            nextRegister.cancel(false);
        }
        if (seconds <= 0 || endpoint.timer.isShutdown()) {
            return;
        }
        nextRegister = endpoint.timer.schedule(() -> {
            synchronized (endpoint.lock) {
                try {
                    if (!deleted) {
                        register(true);
                    }
                } catch (Exception e) {
                    endpoint.log("Registration failed: " + e);
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }
}
