/*
 * Holds one SIP account's credentials, server and user settings, and turns them into a PJSUA2
 * AccountConfig for the SIP stack. The public constructor derives the identity URI and registrar
 * URI once from the number, register server and port, and getAccountConfig later reads those
 * cached values instead of rebuilding them. The object travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, including
 * the two derived URIs, or every later field is read into the wrong slot.
 */
package net.alsanex.netsipp.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;

public class Account implements Parcelable {

    private String accountName;
    private final String accountNumber;
    private final String accountSipPassword;
    private String accountIp;
    private String accountRingtone;
    private String accountRingtoneUri;
    private String accountIdUri;
    private String accountRegistrarUri;
    private final String accountProvider;
    private String accountNotificationToken;
    private String accountUniqueId;
    private final String accountRegisterServer;
    private int accountActivateStatus;
    private int accountDoNotDisturbMode;

    public static final String BUNDLE_KEY = "account";
    public static final String BUNDLE_KEY_LIST = "accountList";
    public static final String ACCOUNT_PROVIDER_NETSANTRAL = "Netsantral";
    public static final String ACCOUNT_PROVIDER_NETGSM = "Netgsm";
    /**
     * The numbering is inverted: for do-not-disturb, 0 means the mode is on, and for activation, 0
     * means the account is enabled. A new account starts with do-not-disturb passive (1) and
     * activation active (0).
     */
    public static final int ACCOUNT_DO_NOT_DISTURB_MODE_ACTIVE = 0;
    public static final int ACCOUNT_DO_NOT_DISTURB_MODE_PASSIVE = 1;
    public static final int ACCOUNT_ACTIVATE_STATUS_ACTIVE = 0;
    public static final int ACCOUNT_ACTIVATE_STATUS_PASSIVE = 1;
    public static final String PORT = "5070";
    public static String PROXY_SERVER_IP = "sip-proxy.example";

    public Account(
            String accountName,
            String accountNumber,
            String accountSipPassword,
            String accountIp,
            String accountProvider,
            String accountRegisterServer) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.accountSipPassword = accountSipPassword;
        this.accountIp = accountIp;
        this.accountProvider = accountProvider;
        this.accountRegisterServer = accountRegisterServer;
        this.accountDoNotDisturbMode = ACCOUNT_DO_NOT_DISTURB_MODE_PASSIVE;
        this.accountActivateStatus = ACCOUNT_ACTIVATE_STATUS_ACTIVE;
        // Must run after accountNumber and accountRegisterServer are assigned, because it reads
        // them through their getters. Calling it earlier would bake the text "null" into both
        // URIs.
        setAccountSipValues();
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountSipPassword() {
        return accountSipPassword;
    }

    public String getAccountIp() {
        return accountIp;
    }

    public String getAccountRingtone() {
        return accountRingtone;
    }

    public String getAccountRingtoneUri() {
        return accountRingtoneUri;
    }

    public String getAccountIdUri() {
        return accountIdUri;
    }

    public String getAccountProvider() {
        return accountProvider;
    }

    public String getAccountNotificationToken() {
        return accountNotificationToken;
    }

    public String getAccountUniqueId() {
        return accountUniqueId;
    }

    public String getAccountRegisterServer() {
        return accountRegisterServer;
    }

    public int getAccountDoNotDisturbMode() {
        return accountDoNotDisturbMode;
    }

    public int getAccountActivateStatus() {
        return accountActivateStatus;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountRingtone(String accountRingtone) {
        this.accountRingtone = accountRingtone;
    }

    public void setAccountRingtoneUri(String accountRingtoneUri) {
        this.accountRingtoneUri = accountRingtoneUri;
    }

    public void setAccountNotificationToken(String accountNotificationToken) {
        this.accountNotificationToken = accountNotificationToken;
    }

    public void setAccountUniqueId(String accountUniqueId) {
        this.accountUniqueId = accountUniqueId;
    }

    public void setAccountDoNotDisturbMode(int accountDoNotDisturbMode) {
        this.accountDoNotDisturbMode = accountDoNotDisturbMode;
    }

    public void setAccountActivateStatus(int accountActivateStatus) {
        this.accountActivateStatus = accountActivateStatus;
    }

    /**
     * Builds a new AccountConfig on each call from the cached URIs and credentials. When
     * withRegistrar is false, the registrar URI is left at the library default.
     */
    public AccountConfig getAccountConfig(boolean withRegistrar) {
        // Account
        AccountConfig accountConfig = new AccountConfig();

        accountConfig.setIdUri(getAccountIdUri());

        if (withRegistrar) {
            accountConfig.getRegConfig().setRegistrarUri(getAccountRegistrarUri());
        }

        // Registration timings, all in seconds: the first retry comes after 3, later retries every
        // 10 plus up to 7 random, a request times out after 10, and the refresh is sent 27 before
        // expiry.
        accountConfig.getRegConfig().setFirstRetryIntervalSec(3);
        accountConfig.getRegConfig().setRetryIntervalSec(10);
        accountConfig.getRegConfig().setRandomRetryIntervalSec(7);
        accountConfig.getRegConfig().setTimeoutSec(10);
        accountConfig.getRegConfig().setDelayBeforeRefreshSec(27);

        // Transport
        accountConfig.getIpChangeConfig().setShutdownTp(false);
        accountConfig.getIpChangeConfig().setHangupCalls(false);
        accountConfig.getIpChangeConfig().setReinviteFlags(50);

        // NAT
        accountConfig.getNatConfig().setContactRewriteUse(1);
        accountConfig.getNatConfig().setContactRewriteMethod(4);

        // Digest credential for any realm ("*"), with the account number as the user name. Data
        // type 0 passes the password as plain text.
        AuthCredInfo authCredInfo =
                new AuthCredInfo(
                        "Digest", "*", getAccountNumber(), 0, getAccountSipPassword());
        accountConfig.getSipConfig().getAuthCreds().add(authCredInfo);
        return accountConfig;
    }

    private void setAccountSipValues() {
        accountIdUri =
                "sip:" + getAccountNumber() + "@" + getAccountRegisterServer() + ":" + PORT;

        accountRegistrarUri =
                "sip:" + getAccountRegisterServer() + ":" + PORT;
    }

    /**
     * Private because only getAccountConfig needs it, to set the registrar URI.
     */
    private String getAccountRegistrarUri() {
        return accountRegistrarUri;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The derived URIs are
     * restored as stored rather than recomputed, so setAccountSipValues is not called here.
     */
    private Account(Parcel in) {
        accountName = in.readString();
        accountNumber = in.readString();
        accountSipPassword = in.readString();
        accountIp = in.readString();
        accountRingtone = in.readString();
        accountRingtoneUri = in.readString();
        accountIdUri = in.readString();
        accountRegistrarUri = in.readString();
        accountProvider = in.readString();
        accountNotificationToken = in.readString();
        accountUniqueId = in.readString();
        accountRegisterServer = in.readString();
        accountActivateStatus = in.readInt();
        accountDoNotDisturbMode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
        dest.writeString(accountNumber);
        dest.writeString(accountSipPassword);
        dest.writeString(accountIp);
        dest.writeString(accountRingtone);
        dest.writeString(accountRingtoneUri);
        dest.writeString(accountIdUri);
        dest.writeString(accountRegistrarUri);
        dest.writeString(accountProvider);
        dest.writeString(accountNotificationToken);
        dest.writeString(accountUniqueId);
        dest.writeString(accountRegisterServer);
        dest.writeInt(accountActivateStatus);
        dest.writeInt(accountDoNotDisturbMode);
    }

    public static final Creator<Account> CREATOR =
            new Creator<Account>() {
                @Override
                public Account createFromParcel(Parcel in) {
                    return new Account(in);
                }

                @Override
                public Account[] newArray(int size) {
                    return new Account[size];
                }
            };
}
