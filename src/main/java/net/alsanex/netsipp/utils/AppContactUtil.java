/*
 * Keeps a list of app-local contacts in SharedPreferencesUtil and keeps call-log names in line
 * with it. Adding or removing a contact rewrites the stored list, then on a new thread writes the
 * contact's name into every call log entry whose contact numbers include the contact's first
 * number, and finally reloads the shared static CallLog.mCallLogList from the database. The name
 * update reads that static list, so it must already hold the entries to be renamed when the thread
 * runs.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;

/**
 * Singleton Util class for application specific Contact methods.
 */
@SuppressWarnings("SpellCheckingInspection")
public class AppContactUtil {

    private static AppContactUtil instance;

    public static AppContactUtil getInstance() {
        if (instance == null) {
            instance = new AppContactUtil();
        }
        return instance;
    }

    private AppContactUtil() {
        //Private constructor
    }

    public boolean isContactContainsAppContact(Context context, String number) {
        List<Contact> contactList = new SharedPreferencesUtil(context).getContactApplication();
        if (contactList != null && !contactList.isEmpty()) {
            for (Contact contact : contactList) {
                // Exact match against each contact's number list; null or empty storage gives
                // false.
                if (contact.getContactPerson().getContactPersonNumbers().contains(number)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addContactToAppContactList(Context context, ContactPerson contactPerson) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        List<Contact> appContactList = sharedPreferencesUtil.getContactApplication();

        if (appContactList == null) {
            appContactList = new ArrayList<>();
        }

        // The new contact always gets an empty first field and false; no duplicate check is made,
        // so adding the same person twice stores two entries.
        appContactList.add(new Contact("", false, contactPerson));
        sharedPreferencesUtil.setContactApplication(appContactList);

        final CallLogDao callLogDao = AppDatabase.getInstance(context.getApplicationContext()).callLogDao();
        new Thread(() -> {
            updateCallLogList(callLogDao, contactPerson);
            // The reload comes after the writes so the in-memory list shows the new names.
            reFetchCallLogListFromDb(callLogDao);
        }).start();
    }

    public void removeContactToAppContactList(Context context, ContactPerson contactPerson) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        List<Contact> appContactList = sharedPreferencesUtil.getContactApplication();
        // Blanking the name first means the call log update writes an empty name to the matching
        // entries.
        contactPerson.setContactPersonName("");

        for (Iterator<Contact> iter = appContactList.iterator(); iter.hasNext(); ) {
            Contact contact = iter.next();
            // Matching uses only the first number of the given person, and only the first stored
            // contact holding it is removed.
            if (contact.getContactPerson().getContactPersonNumbers().contains(contactPerson.getContactPersonNumbers().get(0))) {
                iter.remove();
                break;
            }
        }
        final CallLogDao callLogDao = AppDatabase.getInstance(context.getApplicationContext()).callLogDao();
        sharedPreferencesUtil.setContactApplication(appContactList);
        new Thread(() -> {
            updateCallLogList(callLogDao, contactPerson);
            reFetchCallLogListFromDb(callLogDao);
        }).start();
    }

    private void reFetchCallLogListFromDb(CallLogDao callLogDao) {
        CallLog.mCallLogList = callLogDao.getAllCallLog();
    }

    private void updateCallLogList(CallLogDao callLogDao, ContactPerson contactPerson) {
        // Iterates the in-memory list, not the database, so entries missing from
        // CallLog.mCallLogList are not renamed; each match is updated by its call id.
        for (int i = 0; i < CallLog.mCallLogList.size(); i++) {
            if (CallLog.mCallLogList.get(i).getCallContactPerson().getContactPersonNumbers().contains(contactPerson.getContactPersonNumbers().get(0))) {
                CallLog callLog = CallLog.mCallLogList.get(i);
                callLogDao.updateCallLog(contactPerson.getContactPersonName(), callLog.getCallId());
            }
        }
    }
}
