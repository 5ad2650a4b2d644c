// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here (see README).
package com.applovin.mediation;

public class MaxError {
    private final int m_code;
    private final String m_message;

    public MaxError(int code, String message) {
        m_code = code;
        m_message = message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + m_code + ", message=" + m_message + "}";
    }
}
