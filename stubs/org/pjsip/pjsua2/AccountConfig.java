package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): an account's settings.
 */
public class AccountConfig {

    private String idUri;
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountIpChangeConfig ipChangeConfig = new AccountIpChangeConfig();

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    /**
     * Package-private in this stub; the pjsua2 Java binding makes this getter public.
     */
    String getIdUri() {
        return idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountIpChangeConfig getIpChangeConfig() {
        return ipChangeConfig;
    }
}
