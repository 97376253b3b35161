/*
 * Robolectric tests that drive the app's call-log, contact, favourite and speed-dial screens
 * through the launched SingleActivity, its ViewPager tabs, dialogs and popup menus. Each test then
 * checks the results in the call-log database, the shared preferences, the clipboard or the SIP
 * events recorded by the host's platform. setUp gives every test a fresh AppHost with one saved
 * line, and tearDown closes it. Helpers seed logs and open tabs, rows and detail screens. Most
 * steps wait through host.await, because saves and screen changes finish after the call that
 * starts them returns.
 */
package net.alsanex.netsipp;

import static net.alsanex.netsipp.AppHost.fragment;
import static net.alsanex.netsipp.AppHost.tap;
import static net.alsanex.netsipp.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Contactables;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.CallActivity;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.ui.fragments.FragmentAppContact;
import net.alsanex.netsipp.ui.fragments.FragmentCallLog;
import net.alsanex.netsipp.ui.fragments.FragmentCallLogDetail;
import net.alsanex.netsipp.ui.fragments.FragmentContact;
import net.alsanex.netsipp.ui.fragments.FragmentContactDetail;
import net.alsanex.netsipp.ui.fragments.FragmentFavoriteContact;
import net.alsanex.netsipp.utils.AppDatabase;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The call-log and contact jobs, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogAndContactJobsTest {

    /**
     * Fresh for each test; it gives the application context, the activity launcher, the fake SIP
     * platform and the await, tap and lookup helpers.
     */
    private AppHost host;
    /**
     * Reads and writes the same preferences the app uses, so tests can seed contacts and check
     * favourites and speed-dial entries.
     */
    private SharedPreferencesUtil preferences;
    /**
     * The line saved by setUp. The do-not-disturb test changes it and registers it again.
     */
    private Account account;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        preferences = new SharedPreferencesUtil(host.app);
        account = host.saveLine();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Copies the single number into an ArrayList, so the person gets a list it can change rather
     * than the fixed-size singleton. An empty name is how the tests model an unsaved number.
     */
    private static ContactPerson person(String name, String number) {
        return new ContactPerson(name, new ArrayList<>(Collections.singletonList(number)), null);
    }

    /**
     * Three calls logged by the app: outgoing, missed, incoming (the last is the newest).
     */
    private void logCalls() throws Exception {
        // The oldest log has no name and the number later used for the copy and speed-dial tests.
        // With the list newest first, it ends up at row 2.
        new CallLog(person("", "905321112233"), "00:01:05", "01/12/2026 10:00:00", "outgoing", "8505550001").saveCallLog(host.app);
        // Each save is awaited through the static list before the next one. This keeps the count
        // exact, so the later size checks of 2 and 3 hold.
        assertTrue(host.await(() -> CallLog.mCallLogList != null && CallLog.mCallLogList.size() == 1));
        new CallLog(person("Ali", "905329998877"), "00:00:00", "01/12/2026 11:00:00", "missed", "8505550001").saveCallLog(host.app);
        assertTrue(host.await(() -> CallLog.mCallLogList.size() == 2));
        // The newest log, at 12:00, lands in row 0. Row 1 is the missed call from 11:00.
        new CallLog(person("Ayşe", "905324445566"), "00:02:00", "01/12/2026 12:00:00", "incoming", "8505550001").saveCallLog(host.app);
        assertTrue(host.await(() -> CallLog.mCallLogList.size() == 3));
    }

    /**
     * Reads straight from the database DAO, so assertions see what was stored rather than what a
     * screen shows.
     */
    private List<CallLog> callLogs() {
        return AppDatabase.getInstance(host.app).callLogDao().getAllCallLog();
    }

    /**
     * Tab indices as the tests use them: 1 is favourites, 2 is contacts and 3 is the call log. The
     * wait makes sure the fragment is attached before any of its views are looked up.
     */
    private SingleActivity openTab(int tab, Class<?> type) throws Exception {
        SingleActivity activity = host.launch();
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(tab);
        assertTrue(host.await(() -> fragment(activity, type) != null));
        return activity;
    }

    /**
     * Returns the item view at the given adapter position of the RecyclerView with that id.
     */
    private static View row(SingleActivity activity, int id, int position) {
        return AppHost.row(activity.findViewById(id), position);
    }

    /**
     * A list that is not shown counts as 0 even if its adapter still has items. This lets
     * empty-state checks and filter checks use one helper.
     */
    private static int count(SingleActivity activity, int id) {
        RecyclerView rows = AppHost.laidOut(activity.findViewById(id));
        return rows.isShown() ? rows.getAdapter().getItemCount() : 0;
    }

    /**
     * Waits until the detail fragment is resumed, not just added, so getView returns its laid-out
     * view.
     */
    private FragmentCallLogDetail openDetail(SingleActivity activity, int position) throws Exception {
        row(activity, R.id.rvCallLog, position).performClick();
        assertTrue(host.await(() -> fragment(activity, FragmentCallLogDetail.class) != null
                && fragment(activity, FragmentCallLogDetail.class).isResumed()));
        return fragment(activity, FragmentCallLogDetail.class);
    }

    /**
     * Read again on every call, so after a dialog closes and another opens, the newest one is
     * returned.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void callLogTabsAndDetail() throws Exception {
        // One log of each type, so each filter tab below must leave exactly one row.
        logCalls();
        SingleActivity activity = openTab(3, FragmentCallLog.class);
        assertEquals(3, count(activity, R.id.rvCallLog));
        tap(activity, "Cevapsız");
        assertEquals(1, count(activity, R.id.rvCallLog));
        tap(activity, "Giden");
        assertEquals(1, count(activity, R.id.rvCallLog));
        tap(activity, "Gelen");
        assertEquals(1, count(activity, R.id.rvCallLog));
        // Row 0 is the 12:00 incoming call from Ayşe, because rows run newest first.
        View detail = openDetail(activity, 0).getView();
        assertEquals("Ayşe", ((TextView) detail.findViewById(R.id.tvCallLogDetailName)).getText().toString());
        assertNotNull(withText(activity, "Gelen Arama"));
        // The detail shows that log's duration unchanged.
        assertNotNull(withText(activity, "00:02:00"));
    }

    @Test
    public void aLogWithNoContactPersonIsListedAsAnUnsavedNumber() throws Exception {
        // A null contact person must not stop the row from being listed. It is labelled as an
        // unsaved number instead.
        new CallLog(null, "00:00:00", "01/12/2026 10:00:00", "missed", "8505550001").saveCallLog(host.app);
        assertTrue(host.await(() -> CallLog.mCallLogList != null && CallLog.mCallLogList.size() == 1));
        SingleActivity activity = openTab(3, FragmentCallLog.class);
        assertEquals(1, count(activity, R.id.rvCallLog));
        assertNotNull(withText(activity, "Kayıtsız numara"));
    }

    @Test
    public void aLogWithNoTypeIsShownKeptWhenATypeIsDeletedAndRedialled() throws Exception {
        logCalls();
        // The untyped log, at 13:00, is the newest, so it takes row 0 in the unfiltered list.
        new CallLog(person("", "905320001122"), "00:00:10", "01/12/2026 13:00:00", null, "8505550001").saveCallLog(host.app);
        assertTrue(host.await(() -> CallLog.mCallLogList.size() == 4));
        SingleActivity activity = openTab(3, FragmentCallLog.class);
        assertEquals(4, count(activity, R.id.rvCallLog));
        // Opening and closing the detail of the untyped log shows that the detail screen handles a
        // null type.
        openDetail(activity, 0);
        activity.onBackPressed();
        assertTrue(host.await(() -> fragment(activity, FragmentCallLogDetail.class) == null));
        tap(activity, "Cevapsız");
        // Deleting under the missed filter removes only the one missed log, so four becomes three.
        // This shows the untyped log is not caught by the type delete.
        tap(fragment(activity, FragmentCallLog.class).getView().findViewById(R.id.menuToolbar));
        tap(dialog().findViewById(R.id.btnCallLogOk));
        assertTrue(host.await(() -> callLogs().size() == 3));
        tap(activity, "Tümü");
        // Back on the unfiltered list, row 0 is still the untyped log. Its call button must dial
        // that log's number.
        row(activity, R.id.rvCallLog, 0).findViewById(R.id.ivCallLogCallButton).performClick();
        // The call screen is opened through the host before the INVITE to the log's number is
        // awaited.
        host.open(CallActivity.class);
        assertTrue(host.await(() -> host.platform.sip().events().stream().anyMatch(e -> e.startsWith("INVITE 905320001122"))));
    }

    @Test
    public void deleteOneEntryFromItsDetail() throws Exception {
        logCalls();
        SingleActivity activity = openTab(3, FragmentCallLog.class);
        // Row 1 is the missed call from Ali. Its delete button, once confirmed, removes only that
        // entry.
        openDetail(activity, 1).getView().findViewById(R.id.ivCallLogDetailDelete).performClick();
        tap(dialog().findViewById(R.id.btnCallLogOk));
        // Both conditions are awaited together, because the detail closes and the database shrinks
        // after the confirm.
        assertTrue(host.await(() -> callLogs().size() == 2 && fragment(activity, FragmentCallLogDetail.class) == null));
        assertTrue(callLogs().stream().noneMatch(log -> log.getCallType().equals("missed")));
        assertEquals(2, count(activity, R.id.rvCallLog));
    }

    @Test
    public void deleteOneTypeThenAll() throws Exception {
        logCalls();
        SingleActivity activity = openTab(3, FragmentCallLog.class);
        tap(activity, "Cevapsız");
        // The toolbar view is found once and tapped again later, after the filter changes to all.
        View bin = fragment(activity, FragmentCallLog.class).getView().findViewById(R.id.menuToolbar);
        tap(bin);
        // Under a filter, the confirm text names that call type rather than the whole history.
        assertNotNull(withText(activity, "Cevapsız arama kayıtları silinsin mi?"));
        tap(dialog().findViewById(R.id.btnCallLogOk));
        assertTrue(host.await(() -> callLogs().size() == 2));
        assertTrue(callLogs().stream().noneMatch(log -> log.getCallType().equals("missed")));
        tap(activity, "Tümü");
        assertEquals(2, count(activity, R.id.rvCallLog));
        // Under the all tab, the same bin clears every remaining log, and the empty-history text
        // is then shown.
        tap(bin);
        tap(dialog().findViewById(R.id.btnCallLogOk));
        assertTrue(host.await(() -> callLogs().isEmpty()));
        assertNotNull(withText(activity, "Arama geçmişiniz boş"));
    }

    @Test
    public void unknownNumberFromTheDetailGoesToSpeedDialAndIsCopied() throws Exception {
        logCalls();
        SingleActivity activity = openTab(3, FragmentCallLog.class);
        // Row 2 is the oldest log, which has an empty name and the number 905321112233.
        View detail = openDetail(activity, 2).getView();
        detail.findViewById(R.id.ivCallLogDetailCopyNumber).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("905321112233", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Only the name is typed. The saved number in the check below comes from the log itself.
        detail.findViewById(R.id.ivCallLogDetailAddContact).performClick();
        ((EditText) dialog().findViewById(R.id.tietAddContactToAppContactName)).setText("Kargo");
        tap(dialog().findViewById(R.id.btnAddContactToAppContactSave));
        // The detail title changes at once, while renaming the stored logs is awaited, as it
        // completes later.
        assertEquals("Kargo", ((TextView) detail.findViewById(R.id.tvCallLogDetailName)).getText().toString());
        assertEquals("905321112233", preferences.getContactApplication().get(0).getContactPerson().getContactPersonNumbers().get(0));
        assertTrue(host.await(() -> callLogs().stream().anyMatch(log -> "Kargo".equals(log.getCallContactPerson().getContactPersonName()))));
    }

    @Test
    public void phoneContactFromTheDetailBecomesTheFirstFavourite() throws Exception {
        logCalls();
        // The phone contact with id 7 shares Ali's number, so the detail of the missed call offers
        // to make it a favourite rather than to add a new contact.
        preferences.setContacts(Collections.singletonList(new Contact("7", false, person("Ali", "905329998877"))));
        SingleActivity activity = openTab(3, FragmentCallLog.class);
        openDetail(activity, 1).getView().findViewById(R.id.ivCallLogDetailAddContact).performClick();
        tap(dialog().findViewById(R.id.btnSetFavoriteAdd));
        assertEquals("7", preferences.getContactFavorite().get(0).getContactID());
        // Adding a favourite both appends to the favourite list and sets the flag on the stored
        // contact.
        assertTrue(preferences.getContacts().get(0).isFavorite());
    }

    /**
     * The phone's contacts, as the system's contacts provider answers ContactUtil's query.
     */
    public static class PhoneContacts extends ContentProvider {

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded, so Robolectric can attach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{Phone.CONTENT_ITEM_TYPE, 1, "Ayşe Yılmaz", "0532 444 55 66", 2, null});
            cursor.addRow(new Object[]{Phone.CONTENT_ITEM_TYPE, 2, "Mehmet Kaya", "0532 111 22 33", 2, null});
            cursor.addRow(new Object[]{Email.CONTENT_ITEM_TYPE, 3, "Zehra Ak", "zehra@example.com", 1, null});
            cursor.addRow(new Object[]{Email.CONTENT_ITEM_TYPE, 4, "Zeynep Ak", "zeynep@example.com", 1, null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void phoneContactsAreReadOnAnIncomingCallThenBrowsedAndSearched() throws Exception {
        // Registered under the Contactables authority, so the app's contacts query reaches this
        // provider.
        Robolectric.setupContentProvider(PhoneContacts.class, Contactables.CONTENT_URI.getAuthority());
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // the line is on do-not-disturb, so the call is turned away once the contacts are read
        account.setAccountDoNotDisturbMode(Account.ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE);
        // The changed account is saved and added again, so the SIP service registers it with
        // do-not-disturb on.
        preferences.setAccounts(Collections.singletonList(account));
        SipServiceCommand.addAccount(host.app, account, true);
        assertTrue(host.await(() -> host.platform.sip().isRegistered("8505550001")));
        host.platform.sip().callSubscriber("8505550001", "905321112233", "Mehmet Kaya");
        // The awaited event carries 486, the SIP busy-here status, which shows the do-not-disturb
        // line turned the call away.
        assertTrue(host.await(() -> host.platform.sip().events().contains("CALLEE 486")));
        // The contacts tab lists what was read during the incoming call, so all four provider rows
        // appear.
        SingleActivity activity = openTab(2, FragmentContact.class);
        // the two contacts with only an email are both listed
        assertEquals(4, count(activity, R.id.rvContacts));
        // The toolbar menu opens the search field. Typing there filters the list as the text
        // changes, so the count is awaited.
        tap(fragment(activity, FragmentContact.class).getView().findViewById(R.id.menuToolbar));
        ((EditText) activity.findViewById(R.id.tvSearch)).setText("Meh");
        assertTrue(host.await(() -> count(activity, R.id.rvContacts) == 1));
        assertNotNull(withText(activity, "Mehmet Kaya"));
    }

    @Test
    public void markAContactFavouriteThenUnmarkItFromTheFavouritesTab() throws Exception {
        // A single non-favourite contact, so the contacts list has exactly one row to open.
        preferences.setContacts(Collections.singletonList(new Contact("1", false, person("Mehmet", "905321112233"))));
        SingleActivity activity = openTab(2, FragmentContact.class);
        row(activity, R.id.rvContacts, 0).performClick();
        assertTrue(host.await(() -> fragment(activity, FragmentContactDetail.class) != null));
        activity.findViewById(R.id.ivContactDetailFavorite).performClick();
        activity.findViewById(R.id.ivContactDetailClose).performClick();
        // The favourite flag is stored by the time the detail closes, so both are awaited
        // together.
        assertTrue(host.await(() -> fragment(activity, FragmentContactDetail.class) == null && preferences.getContacts().get(0).isFavorite()));
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(1);
        // Both the favourites fragment and its one row are awaited, as the list fills after the
        // tab attaches.
        assertTrue(host.await(() -> fragment(activity, FragmentFavoriteContact.class) != null && count(activity, R.id.rvFavorite) == 1));
        assertEquals("1", preferences.getContactFavorite().get(0).getContactID());
        row(activity, R.id.rvFavorite, 0).performClick();
        assertTrue(host.await(() -> fragment(activity, FragmentContactDetail.class) != null));
        activity.findViewById(R.id.ivContactDetailFavorite).performClick();
        activity.findViewById(R.id.ivContactDetailClose).performClick();
        // Unmarking the last favourite leaves the favourite list null rather than empty, and the
        // empty-favourites text is shown.
        assertTrue(host.await(() -> preferences.getContactFavorite() == null && withText(activity, "Favori listeniz boş") != null));
        // the contacts tab takes the change when it is shown again
        ((ViewPager) activity.findViewById(R.id.vpMainWrapper)).setCurrentItem(2);
        // The flag on the stored contact is only awaited after the contacts tab is shown again.
        assertTrue(host.await(() -> !preferences.getContacts().get(0).isFavorite()));
    }

    /**
     * The speed-dial tab, with its form for a new contact open.
     */
    private SingleActivity openSpeedDialForm() throws Exception {
        // The speed-dial list is a sub-tab inside the favourites tab, reached by its label. The
        // button then opens the add dialog that callers read through dialog().
        SingleActivity activity = openTab(1, FragmentFavoriteContact.class);
        tap(activity, "Hızlı arama");
        assertTrue(host.await(() -> fragment(activity, FragmentAppContact.class) != null));
        activity.findViewById(R.id.fabAddNewAppContact).performClick();
        return activity;
    }

    @Test
    public void speedDialContactIsAddedRenamesTheLogAndIsDeleted() throws Exception {
        // The logs give the speed-dial number a matching unnamed log, so the rename and its undo
        // can be seen in the database.
        logCalls();
        SingleActivity activity = openSpeedDialForm();
        ((EditText) dialog().findViewById(R.id.tietAddContactToAppContactName)).setText("Kargo");
        ((EditText) dialog().findViewById(R.id.tietAddContactToAppContactNumber)).setText("905321112233");
        tap(dialog().findViewById(R.id.btnAddContactToAppContactSave));
        // The list updates at once, while renaming the logs is awaited.
        assertEquals(1, count(activity, R.id.rvAppContact));
        assertTrue(host.await(() -> callLogs().stream().anyMatch(log -> "Kargo".equals(log.getCallContactPerson().getContactPersonName()))));
        row(activity, R.id.rvAppContact, 0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the delete item, because the shadow popup is
        // not clicked through the UI.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.deleteContact));
        assertNotNull(withText(activity, "Hızlı arama listeniz boş"));
        // After the last speed-dial entry is deleted, the stored list is empty rather than null,
        // unlike the favourite list.
        assertTrue(preferences.getContactApplication().isEmpty());
        // Deleting the contact takes its name off the matching logs, so the await waits for the
        // last Kargo name to go.
        assertTrue(host.await(() -> callLogs().stream().noneMatch(log -> "Kargo".equals(log.getCallContactPerson().getContactPersonName()))));
    }

    @Test
    public void speedDialFormRefusesAShortNameAndADuplicateNumber() throws Exception {
        // Seeds one speed-dial entry whose number the form will try to reuse.
        preferences.setContactApplication(Collections.singletonList(new Contact("", false, person("Kargo", "905321112233"))));
        SingleActivity activity = openSpeedDialForm();
        ((EditText) dialog().findViewById(R.id.tietAddContactToAppContactName)).setText("K");
        ((EditText) dialog().findViewById(R.id.tietAddContactToAppContactNumber)).setText("905321112233");
        tap(dialog().findViewById(R.id.btnAddContactToAppContactSave));
        // A one-letter name is refused, and the dialog stays open.
        assertTrue(dialog().isShowing());
        ((EditText) dialog().findViewById(R.id.tietAddContactToAppContactName)).setText("Kurye");
        tap(dialog().findViewById(R.id.btnAddContactToAppContactSave));
        // With a longer name the dialog closes. Yet the counts below stay at 1, so the duplicate
        // number adds no second entry.
        assertFalse(dialog().isShowing());
        assertEquals(1, preferences.getContactApplication().size());
        assertEquals(1, count(activity, R.id.rvAppContact));
    }
}
