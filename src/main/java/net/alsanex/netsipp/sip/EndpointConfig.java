/*
 * Owns the one process-wide pjsua2 endpoint stored in NetsippApplication.mEndpoint. createEndpoint
 * builds, initialises and starts an endpoint only when none is stored, and destroyEndpoint
 * destroys it and clears the field. Both methods are synchronized on the single instance, so two
 * concurrent calls cannot start two endpoints. A failure during creation is logged to Crashlytics
 * and announced with a "notLoadedLibrary" EventBus post, and mEndpoint stays null.
 */
package net.alsanex.netsipp.sip;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.alsanex.netsipp.models.SettingsNetwork;
import net.alsanex.netsipp.utils.NetsippApplication;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

/**
 * Creates the pjsua2 endpoint once (user agent, STUN when the network settings turn it on, SipLog
 * as its log writer, a UDP transport) and tears it down.
 */
public class EndpointConfig {

    private static EndpointConfig instance;

    public static synchronized EndpointConfig getInstance() {
        if (instance == null) {
            instance = new EndpointConfig();
        }
        return instance;
    }

    public synchronized void createEndpoint(Context context) {
        // Once an endpoint is stored, repeat calls do nothing.
        if (NetsippApplication.mEndpoint != null) {
            return;
        }
        try {
            SipEndpoint endpoint = new SipEndpoint();
            endpoint.libCreate();
            EpConfig epConfig = new EpConfig();
            epConfig.getUaConfig().setUserAgent(SipServiceCommand.AGENT_NAME);
            SettingsNetwork settingsNetwork = new SharedPreferencesUtil(context).getNetworkSettings();
            // STUN is on by default (0), as in the settings screen.
            if (settingsNetwork == null || settingsNetwork.getStunActivateStatus() == 0) {
                epConfig.getUaConfig().getStunServer().add(SipService.STUN_SERVER);
            }
            NetsippApplication.sipLog = new SipLog();
            epConfig.getLogConfig().setWriter(NetsippApplication.sipLog);
            // pjsua2 needs libCreate, then libInit, then the transport, then libStart in that
            // order; the transport cannot be created before the library is initialised.
            endpoint.libInit(epConfig);
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, new TransportConfig());
            endpoint.libStart();
            // Published only after libStart succeeds, so an endpoint whose setup threw is never
            // stored.
            NetsippApplication.mEndpoint = endpoint;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("SIP_ERROR : endpoint - " + e.getMessage());
            EventBus.getDefault().post("notLoadedLibrary");
        }
    }

    public synchronized void destroyEndpoint() {
        if (NetsippApplication.mEndpoint == null) {
            return;
        }
        try {
            NetsippApplication.mEndpoint.libDestroy();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("SIP_ERROR : endpoint destroy - " + e.getMessage());
        }
        // Cleared even when libDestroy throws, so the next createEndpoint builds a fresh endpoint.
        NetsippApplication.mEndpoint = null;
    }
}
