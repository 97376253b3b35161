package net.alsanex.netsipp.sip;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.OnTransportStateParam;
import org.pjsip.pjsua2.pjsip_transport_state;

public class SipEndpoint extends Endpoint {
    @Override
    public void onTransportState(OnTransportStateParam prm) {
        super.onTransportState(prm);
        int state = prm.getState();

        switch (state) {
            // Once the SIP transport is connected, every active call is re-INVITEd with default
            // parameters to renew its session over that transport. An exception on one call does
            // not skip the remaining calls.
            case pjsip_transport_state.PJSIP_TP_STATE_CONNECTED: {
                // Re-invite every active call once the transport is connected
                if (SipAccount.activeCalls == null || SipAccount.activeCalls.size() < 1) {
                    return;
                }
                for (int i = 0; i < SipAccount.activeCalls.size(); i++) {
                    final SipCall call = SipAccount.activeCalls.valueAt(i);
                    final CallOpParam reinviteParam = new CallOpParam(true);
                    try {
                        call.reinvite(reinviteParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
