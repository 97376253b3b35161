package net.alsanex.netsipp;

import static net.alsanex.netsipp.AppHost.tap;
import static net.alsanex.netsipp.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The account jobs, from the app's start, against the provider platform replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private AppHost host;
    private SharedPreferencesUtil preferences;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        preferences = new SharedPreferencesUtil(host.app);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void addNetgsmLineByForm() throws Exception {
        SingleActivity activity = host.launch();
        tap(activity, "Netgsm");
        assertTrue(host.await(() -> activity.findViewById(R.id.etLoginNetgsmProviderAccountNumber) != null));
        ((EditText) activity.findViewById(R.id.etLoginNetgsmProviderAccountName)).setText("Ev hattı");
        ((EditText) activity.findViewById(R.id.etLoginNetgsmProviderAccountNumber)).setText("8505550001");
        ((EditText) activity.findViewById(R.id.etLoginNetgsmProviderPassword)).setText("secret1");
        tap(activity, "Kaydet");
        assertTrue(host.await(() -> withText(activity, "Hesap başarıyla eklendi.") != null));
        assertTrue(host.platform.proxyRequests().contains("1 8505550001"));
        assertTrue(host.platform.sip().events().contains("REGISTER 8505550001"));
        List<Account> accounts = preferences.getAccounts();
        assertEquals(1, accounts.size());
        assertEquals("Ev hattı", accounts.get(0).getAccountName());
        assertEquals(accounts.get(0).getAccountIdUri(), preferences.getDefaultAccount());
        tap(activity, "Tamam");
        assertTrue(host.await(() -> activity.findViewById(R.id.vpMainWrapper) != null));
    }
}
