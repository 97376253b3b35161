package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 (pjsip's native SIP library, not served by any registry): an account's NAT settings; kept, as there is no NAT between this stack and the local server.
 */
public class AccountNatConfig {

    private int contactRewriteUse;
    private int contactRewriteMethod;

    public void setContactRewriteUse(int contactRewriteUse) {
        this.contactRewriteUse = contactRewriteUse;
    }

    int getContactRewriteUse() {
        return contactRewriteUse;
    }

    public void setContactRewriteMethod(int contactRewriteMethod) {
        this.contactRewriteMethod = contactRewriteMethod;
    }

    int getContactRewriteMethod() {
        return contactRewriteMethod;
    }
}
