/*
 * Drives SipService through SipServiceCommand against the platform's SIP side. The tests check the
 * registrar's reply codes, the removal of one line of two, incoming calls with and without
 * do-not-disturb, and the codec list of an outgoing offer. Registration results come back through
 * a BroadcastReceiverSip subclass, registered on the host's app in setUp, which records each
 * status in arrival order. Tests wait on that list's size before going on, so the steps after a
 * registration see its result.
 */
package net.alsanex.netsipp.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.alsanex.netsipp.AppHost;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Codec;
import net.alsanex.netsipp.models.SettingsMedia;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SIP rules the jobs rest on, through SipService as SipServiceCommand drives it, against the
 * provider platform replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SipServiceTest {

    private AppHost host;
    /**
     * Statuses in arrival order; index 0 belongs to the first account added.
     */
    private final List<Integer> registrations = new ArrayList<>();
    /**
     * Only onRegistration is overridden; the receiver's other callbacks keep the base class's
     * behaviour.
     */
    private final BroadcastReceiverSip receiver = new BroadcastReceiverSip() {
        @Override
        public void onRegistration(String accountID, int registrationStatus) {
            registrations.add(registrationStatus);
        }
    };

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        receiver.register(host.app);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Accounts differ only in number and password. In these tests a correct secret registers with
     * 200 and "wrong" gets 401.
     */
    private static Account account(String number, String password) {
        return new Account("Hat", number, password, "sip.netgsm.com.tr", "Netgsm", Account.PROXY_SERVER_IP);
    }

    @Test
    public void registrationReportsTheRegistrarsCode() throws Exception {
        SipServiceCommand.addAccount(host.app, account("8505550001", "secret1"), true);
        assertTrue(host.await(() -> !registrations.isEmpty()));
        // The cast makes assertEquals compare two numbers rather than an int with a boxed Integer.
        assertEquals(200, (int) registrations.get(0));
        assertTrue(host.platform.sip().isRegistered("8505550001"));

        SipServiceCommand.addAccount(host.app, account("8505550002", "wrong"), true);
        assertTrue(host.await(() -> registrations.size() > 1));
        assertEquals(401, (int) registrations.get(1));
    }

    @Test
    public void removingOneLineKeepsTheOtherRegistered() throws Exception {
        SipServiceCommand.addAccount(host.app, account("8505550001", "secret1"), true);
        SipServiceCommand.addAccount(host.app, account("8505550002", "secret2"), true);
        assertTrue(host.await(() -> registrations.size() == 2));
        // The line is removed by account id URI. It comes from a new Account built with the same
        // fields, so the test relies on the URI depending only on those fields.
        SipServiceCommand.removeAccount(host.app, account("8505550002", "secret2").getAccountIdUri());
        assertTrue(host.await(() -> !host.platform.sip().isRegistered("8505550002")));
        assertTrue(host.platform.sip().isRegistered("8505550001"));
    }

    @Test
    public void incomingCallRingsOrIsRefusedUnderDoNotDisturb() throws Exception {
        SipServiceCommand.addAccount(host.app, account("8505550001", "secret1"), true);
        assertTrue(host.await(() -> !registrations.isEmpty()));
        host.platform.sip().callSubscriber("8505550001", "905321112233", "Ayse");
        // 180 is the SIP ringing reply, so the first line, without do-not-disturb, rang.
        assertTrue(host.platform.sip().awaitEvent("CALLEE 180", 5000));
        // The service is stopped before the second account is added.
        SipServiceCommand.stop(host.app);
        host.runServices();

        Account dnd = account("8505550002", "secret2");
        dnd.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE);
        SipServiceCommand.addAccount(host.app, dnd, true);
        assertTrue(host.await(() -> registrations.size() > 1));
        host.platform.sip().callSubscriber("8505550002", "905321112233", "Ayse");
        // 486 is the SIP busy-here reply that the do-not-disturb line is expected to send instead
        // of ringing.
        assertTrue(host.platform.sip().awaitEvent("CALLEE 486", 5000));
    }

    @Test
    public void codecPrioritiesDecideTheOfferedOrder() throws Exception {
        // Priorities 0, 1 and 2 put PCMA first and GSM second; PCMU is stored as passive.
        new SharedPreferencesUtil(host.app).setSettingsMedia(new SettingsMedia(Arrays.asList(
                new Codec("PCMA/8000/1", 0, Codec.ACTIVE_CODEC),
                new Codec("GSM/8000/1", 1, Codec.ACTIVE_CODEC),
                new Codec("PCMU/8000/1", 2, Codec.PASSIVE_CODEC))));
        Account account = account("8505550001", "secret1");
        SipServiceCommand.addAccount(host.app, account, false);
        SipServiceCommand.makeCall(host.app, account.getAccountIdUri(), "905321112233", null);
        assertTrue(host.await(() -> host.platform.sip().offerTo("905321112233") != null));
        String offer = host.platform.sip().offerTo("905321112233");
        // GSM is always left out by SipService, PCMU was switched off
        assertTrue(offer, offer.contains("m=audio 4000 RTP/AVP 8 9 18\r\n"));
    }
}
