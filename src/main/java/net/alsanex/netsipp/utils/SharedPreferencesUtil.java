/*
 * Stores accounts, contact lists and settings objects as Gson JSON strings in the default
 * SharedPreferences, along with a few boolean flags. Each setter serialises its value and writes
 * it under a fixed key, and each getter reads that key back and returns null when nothing was
 * written, so callers must handle null before the first save. Writes go through apply(), which
 * updates the in-memory copy at once and writes to disk in the background. One shared instance
 * lives in NetsippApplication.mSharedPreferencesUtil, and recreateIfNotExistSharedPreferences
 * creates it when that field is null.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.SettingsApplication;
import net.alsanex.netsipp.models.SettingsMedia;
import net.alsanex.netsipp.models.SettingsNetwork;

public class SharedPreferencesUtil {
    /**
     * Every key below is stored in this one default preferences file, so the key strings must stay
     * distinct.
     */
    private final SharedPreferences mSharedPreferences;
    /**
     * Preference keys; renaming one strands the data already saved under the old name.
     */
    private static final String ACCOUNTS = "accountList";
    private static final String DEFAULT_ACCOUNT = "defaultAccount";
    private static final String APPLICATION_SETTINGS = "applicationSettings";
    private static final String NETWORK_SETTINGS = "networkSettings";
    private static final String MEDIA_SETTINGS = "mediaSettings";
    private static final String CONTACTS = "contact";
    private static final String APPLICATION_CONTACT = "contactApplication";
    private static final String FAVORITE_CONTACT = "contactFavorite";
    private static final String PROTECTED_APPS = "protected";
    private static final String XIAOMI_SETTINGS = "xiaomiSettings";
    private static final String FIRST_ENTER = "firstEnter";

    public SharedPreferencesUtil(Context context) {
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setContactApplication(List<Contact> contacts) {
        // Removes the old list, then writes the new JSON. Gson writes a null list as the literal
        // null, which getContactApplication reads back as null.
        deleteContactApplication();
        Gson gson = new Gson();
        String json = gson.toJson(contacts);
        mSharedPreferences.edit().putString(APPLICATION_CONTACT, json).apply();
    }

    public List<Contact> getContactApplication() {
        String json = mSharedPreferences.getString(APPLICATION_CONTACT, null);
        // The anonymous TypeToken keeps the element type at runtime, so Gson builds an ArrayList
        // of Contact objects rather than generic maps.
        Type type = new TypeToken<ArrayList<Contact>>() {
        }.getType();
        if (json != null) {
            return new Gson().fromJson(json, type);
        } else
            return null;
    }

    public void setContactFavorite(List<Contact> contacts) {
        // Uses the same remove-then-write pattern as setContactApplication, but under the
        // favourites key.
        deleteContactFavorite();
        Gson gson = new Gson();
        String json = gson.toJson(contacts);
        mSharedPreferences.edit().putString(FAVORITE_CONTACT, json).apply();
    }

    public List<Contact> getContactFavorite() {
        String json = mSharedPreferences.getString(FAVORITE_CONTACT, null);
        Type type = new TypeToken<ArrayList<Contact>>() {
        }.getType();
        if (json != null) {
            return new Gson().fromJson(json, type);
        } else
            return null;
    }

    public void setAccounts(List<Account> accounts) {
        mSharedPreferences.edit().remove(ACCOUNTS).apply();
        Gson gson = new Gson();
        String json = gson.toJson(accounts);
        mSharedPreferences.edit().putString(ACCOUNTS, json).apply();
    }

    public List<Account> getAccounts() {
        String json = mSharedPreferences.getString(ACCOUNTS, null);
        Type type = new TypeToken<ArrayList<Account>>() {
        }.getType();
        if (json != null) {
            return new Gson().fromJson(json, type);
        } else
            return null;
    }

    /**
     * Stores only a user name to mark the default account, not an Account object.
     */
    public void setDefaultAccount(String userName) {
        mSharedPreferences.edit().remove(DEFAULT_ACCOUNT).apply();
        mSharedPreferences.edit().putString(DEFAULT_ACCOUNT, userName).apply();
    }

    public String getDefaultAccount() {
        return mSharedPreferences.getString(DEFAULT_ACCOUNT, null);
    }

    /**
     * Only the account list is removed; the stored default user name is left as it was.
     */
    public void deleteAccounts() {
        mSharedPreferences.edit().remove(ACCOUNTS).apply();
    }

    public void setSettingsApplication(SettingsApplication settingsApplication) {
        mSharedPreferences.edit().remove(APPLICATION_SETTINGS).apply();
        Gson gson = new Gson();
        String json = gson.toJson(settingsApplication);
        mSharedPreferences.edit().putString(APPLICATION_SETTINGS, json).apply();
    }

    public SettingsApplication getSettingsApplication() {
        String json = mSharedPreferences.getString(APPLICATION_SETTINGS, null);
        if (json != null) {
            // A single object needs no TypeToken because it has no generic type, so the class
            // literal is enough.
            return new Gson().fromJson(json, SettingsApplication.class);
        } else
            return null;
    }

    public void setNetworkSettings(SettingsNetwork settingsNetwork) {
        mSharedPreferences.edit().remove(NETWORK_SETTINGS).apply();
        Gson gson = new Gson();
        String json = gson.toJson(settingsNetwork);
        mSharedPreferences.edit().putString(NETWORK_SETTINGS, json).apply();
    }

    public SettingsNetwork getNetworkSettings() {
        String json = mSharedPreferences.getString(NETWORK_SETTINGS, null);
        if (json != null) {
            return new Gson().fromJson(json, SettingsNetwork.class);
        } else
            return null;
    }

    public void setSettingsMedia(SettingsMedia settingsMedia) {
        mSharedPreferences.edit().remove(MEDIA_SETTINGS).apply();
        Gson gson = new Gson();
        String json = gson.toJson(settingsMedia);
        mSharedPreferences.edit().putString(MEDIA_SETTINGS, json).apply();
    }

    public SettingsMedia getSettingsMedia() {
        String json = mSharedPreferences.getString(MEDIA_SETTINGS, null);
        if (json != null) {
            return new Gson().fromJson(json, SettingsMedia.class);
        } else
            return null;
    }

    /**
     * Uses the same remove-then-write pattern, under the general contacts key, which is separate
     * from the application and favourite lists.
     */
    public void setContacts(List<Contact> contacts) {
        System.out.println("Set Contactsssss");
        mSharedPreferences.edit().remove(CONTACTS).apply();
        Gson gson = new Gson();
        String json = gson.toJson(contacts);
        mSharedPreferences.edit().putString(CONTACTS, json).apply();
    }

    public List<Contact> getContacts() {
        String json = mSharedPreferences.getString(CONTACTS, null);
        Type type = new TypeToken<ArrayList<Contact>>() {
        }.getType();
        if (json != null) {
            return new Gson().fromJson(json, type);
        } else
            return null;
    }

    public void setFirstEnter(boolean value) {
        mSharedPreferences.edit().putBoolean(FIRST_ENTER, value).apply();
    }

    /**
     * Defaults to true, so a fresh install reads as a first entry until setFirstEnter(false) is
     * saved.
     */
    public boolean getFirstEnter() {
        return mSharedPreferences.getBoolean(FIRST_ENTER, true);
    }

    /**
     * Package-private; setContactFavorite calls it before writing.
     */
    void deleteContactFavorite() {
        mSharedPreferences.edit().remove(FAVORITE_CONTACT).apply();
    }

    public void deleteContactApplication() {
        mSharedPreferences.edit().remove(APPLICATION_CONTACT).apply();
    }

    /**
     * Both flags default to false, and their only setters in this class store true, so nothing
     * here clears them once set.
     */
    public boolean getProtectedApps() {
        return mSharedPreferences.getBoolean(PROTECTED_APPS, false);
    }

    public boolean getXiaomiSettings() {
        return mSharedPreferences.getBoolean(XIAOMI_SETTINGS, false);
    }

    void setProtectedApps() {
        mSharedPreferences.edit().putBoolean(PROTECTED_APPS, true).apply();
    }

    void setXiaomiSettings() {
        mSharedPreferences.edit().putBoolean(XIAOMI_SETTINGS, true).apply();
    }


    /**
     * Creates the shared instance only when the static field is null, so repeated calls keep the
     * same instance.
     */
    public static void recreateIfNotExistSharedPreferences(Context context) {
        if (NetsippApplication.mSharedPreferencesUtil == null)
            NetsippApplication.mSharedPreferencesUtil = new SharedPreferencesUtil(context);
    }
}
