package net.alsanex.netsipp;

import static net.alsanex.netsipp.AppHost.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.ui.activities.CallActivity;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.FragmentDialPad;
import net.alsanex.netsipp.utils.AppDatabase;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The call jobs, from the app's start, with the provider platform replacement at the far end.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private AppHost host;
    private SharedPreferencesUtil preferences;
    private Account account;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // the phone is locked, so the call screen asks to dismiss the keyguard
        shadowOf((KeyguardManager) host.app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        preferences = new SharedPreferencesUtil(host.app);
        account = new Account("Ev", "8505550001", "secret1", "sip.netgsm.com.tr", "Netgsm", Account.PROXY_SERVER_IP);
        account.setAccountUniqueId("Android8505550001Netgsm");
        preferences.setAccounts(Collections.singletonList(account));
        preferences.setDefaultAccount(account.getAccountIdUri());
    }

    @After
    public void tearDown() {
        host.close();
    }

    private CallActivity dial(SingleActivity activity, String number) throws Exception {
        FragmentDialPad dialPad = fragment(activity, FragmentDialPad.class);
        ((EditText) dialPad.getView().findViewById(R.id.etDialPadNumber)).setText(number);
        dialPad.getView().findViewById(R.id.btnCall).performClick();
        return host.open(CallActivity.class);
    }

    private List<CallLog> callLogs() {
        return AppDatabase.getInstance(host.app).callLogDao().getAllCallLog();
    }

    @Test
    public void callATypedNumberSeeItsCodecAndHangUp() throws Exception {
        CallActivity call = dial(host.launch(), "905321112233");
        assertTrue(host.await(() -> "PCMU".contentEquals(((TextView) call.findViewById(R.id.tvActiveCodec)).getText())));
        assertTrue(host.platform.sip().events().contains("INVITE 905321112233 answer"));
        call.findViewById(R.id.ivCallBottomOutgoingCallDecline).performClick();
        assertTrue(host.await(() -> host.platform.sip().events().contains("BYE") && callLogs().size() == 1));
        assertEquals("905321112233", callLogs().get(0).getCallContactPerson().getContactPersonNumbers().get(0));
        assertEquals("outgoing", callLogs().get(0).getCallType());
    }
}
