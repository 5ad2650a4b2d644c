// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap.api;

public class ZDPortalException extends Exception {
    private final int m_errorCode;

    public ZDPortalException(int errorCode, String errorMsg) {
        super(errorMsg);
        m_errorCode = errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public int getErrorCode() {
        return m_errorCode;
    }
}
