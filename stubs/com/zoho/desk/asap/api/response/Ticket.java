// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap.api.response;

public class Ticket {
    private final String m_id;

    public Ticket(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
