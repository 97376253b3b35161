/*
 * Helpers that parse account identifier strings and look up accounts in the list kept by
 * SharedPreferencesUtil, matching either by identifier with the trailing port removed or by
 * account number. Most lookups build a fresh SharedPreferencesUtil from the given Context and
 * return the first match or null. getActiveAccounts and checkAccountActivate filter on the passive
 * status, and createAccountFromQrCode turns newline-separated text into an Account.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.models.Account;

/**
 * Singleton util class for {@link Account} methods.
 */
public class AccountUtil {

    /**
     * Created lazily on the first getInstance call and kept from then on.
     */
    private static AccountUtil instance;

    public static AccountUtil getInstance() {
        if (instance == null) {
            instance = new AccountUtil();
        }
        return instance;
    }

    public String parseAccountID(String accountIdUri) {
        // Takes the text between the first colon and the first at-sign: for "sip:1234@host",
        // indexOf(':') is 3 and indexOf('@') is 8, giving substring(4, 8) = "1234".
        return accountIdUri.substring(accountIdUri.indexOf(':') + 1, accountIdUri.indexOf('@'));
    }

    public boolean isAccountsEquals(Account mainAccount, String accountNumber) {
        // Both sides have their port stripped first, so "sip:1234@host:5060" equals a stored
        // "sip:1234@host".
        return parseIpWithoutPort(accountNumber).equals(parseIpWithoutPort(mainAccount.getAccountIdUri()));
    }

    public String parseIpWithoutPort(String accountNumber) {
        if (accountNumber != null && accountNumber.contains(":")) {
            // Cuts at the last colon: "sip:1234@host:5060" becomes "sip:1234@host". If the cut
            // leaves nothing or just "sip", as for "sip:1234@host" whose only colon follows the
            // scheme, the input is returned unchanged; null also comes back as is.
            String accountNumberIpWithoutPort = accountNumber.substring(0, accountNumber.lastIndexOf(':'));
            if (!accountNumberIpWithoutPort.isEmpty() && !accountNumberIpWithoutPort.equals("sip")) {
                accountNumber = accountNumberIpWithoutPort;
            }
        }
        return accountNumber;
    }

    public boolean isAccountExist(SharedPreferencesUtil sharedPreferencesUtil, String accountNumber) {
        boolean exist = false;

        // Stops at the first stored account that matches under isAccountsEquals; null or empty
        // storage yields false.
        if (sharedPreferencesUtil.getAccounts() != null && !sharedPreferencesUtil.getAccounts().isEmpty()) {
            for (Account account : sharedPreferencesUtil.getAccounts()) {
                if (AccountUtil.getInstance().isAccountsEquals(account, accountNumber)) {
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }

    public Account getAccountFromAccountIdUri(String accountNumber, Context context) {
        List<Account> list = new SharedPreferencesUtil(context).getAccounts();
        if (list != null && !list.isEmpty() && accountNumber != null) {
            for (Account account : list) {
                // Null accounts and accounts without an identifier are skipped rather than
                // compared.
                if (account != null && account.getAccountIdUri() != null
                        && parseIpWithoutPort(accountNumber).equals(parseIpWithoutPort(account.getAccountIdUri()))) {
                    return account;
                }
            }
        }
        return null;
    }

    public String getAccountIdUriFromAccountNumber(String accountNumber, Context context) {
        List<Account> list = new SharedPreferencesUtil(context).getAccounts();
        if (list != null && !list.isEmpty()) {
            for (Account account : list) {
                // Anything after a slash in the given number is dropped before comparing with each
                // stored account number; the first match's identifier is returned.
                if (parseAccountNameFromAccountNumber(accountNumber).equals(account.getAccountNumber())) {
                    return account.getAccountIdUri();
                }
            }
        }
        return null;
    }

    public CharSequence[] getActiveAccountsInformation(List<Account> accountList) {
        // The array keeps the list's order and length, each entry formatted as "name (number)"; an
        // empty list gives an empty array.
        CharSequence[] accounts = new CharSequence[accountList.size()];
        for (int i = 0; i < accountList.size(); i++) {
            accounts[i] = accountList.get(i).getAccountName() + " (" + accountList.get(i).getAccountNumber() + ")";
        }

        return accounts;
    }

    public List<Account> getActiveAccounts(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        List<Account> accountList = new ArrayList<>();

        if (sharedPreferencesUtil.getAccounts() != null) {
            for (Account account : sharedPreferencesUtil.getAccounts()) {
                // A passive status excludes the account from the list; every other value counts as
                // active.
                if (account.getAccountActivateStatus() != Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE) {
                    accountList.add(account);
                }
            }
        }
        return accountList;
    }

    public boolean checkAccountActivate(String accountNumber, Context context) {
        boolean activated = false;
        if (accountNumber != null) {
            Account account = getAccountFromAccountIdUri(accountNumber, context);
            // A null number, no matching account, or a passive status all give false.
            activated = account != null && account.getAccountActivateStatus() != Account.ACCOUNT_ACTIVATE_STATUS_PASSIVE;
        }
        return activated;
    }

    public Account createAccountFromQrCode(String qrCode, String provider) {
        // String.split drops trailing empty strings, so a final newline does not change the line
        // count.
        String[] qrCodeLines = qrCode.split("\n");

        // With four lines the last argument comes from Account.PROXY_SERVER_IP, with five from
        // index 4; both pass indexes 1, 2 and 0 in that order and leave index 3 unused. Any other
        // count yields a placeholder account built from "empty" and "-1" values.
        if (qrCodeLines.length == 4) {
            return new Account("", qrCodeLines[1], qrCodeLines[2], qrCodeLines[0], provider, Account.PROXY_SERVER_IP);
        } else if (qrCodeLines.length == 5) {
            return new Account("", qrCodeLines[1], qrCodeLines[2], qrCodeLines[0], provider, qrCodeLines[4]);
        } else {
            return new Account("empty", "-1", "-1", "-1", "-1", "-1");
        }
    }

    private String parseAccountNameFromAccountNumber(String accountNumber) {
        // "1234 / Office" becomes "1234"; without a slash the input is returned as is.
        if (accountNumber.contains("/")) {
            return accountNumber.substring(0, accountNumber.indexOf("/")).trim();
        }
        return accountNumber;
    }

}
