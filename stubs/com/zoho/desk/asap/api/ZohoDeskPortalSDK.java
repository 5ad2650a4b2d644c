// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap.api;

import android.content.Context;

/**
 * Sign-in to the desk: any non-empty token signs the user in once initDesk has run.
 */
public class ZohoDeskPortalSDK {
    public enum DataCenter { EU }

    private static ZohoDeskPortalSDK s_instance;
    private boolean m_initialized;
    private boolean m_signedIn;

    public static synchronized ZohoDeskPortalSDK getInstance(Context context) {
        if (s_instance == null)
            s_instance = new ZohoDeskPortalSDK();
        return s_instance;
    }

    public void initDesk(long orgId, String appId, DataCenter dataCenter) {
        // orgId, appId and dataCenter are ignored here; the real SDK uses them to reach the desk.
        m_initialized = true;
    }

    public boolean isUserSignedIn() {
        return m_signedIn;
    }

    public void loginWithJWTToken(String token, ZDPortalCallback.SetUserCallback callback) {
        if (!m_initialized) {
            callback.onException(new ZDPortalException(401, "initDesk has not run"));
        } else if (token == null || token.isEmpty()) {
            callback.onException(new ZDPortalException(401, "Empty user token"));
        } else {
            m_signedIn = true;
            callback.onUserSetSuccess();
        }
    }
}
