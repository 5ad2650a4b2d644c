// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap.api.response;

import java.util.List;

public class TicketComment {
    private final String m_content;
    private final List<?> m_attachmentIds;

    public TicketComment(String content, List<?> attachmentIds) {
        m_content = content;
        m_attachmentIds = attachmentIds;
    }

    @Override
    public String toString() {
        return m_content + " " + m_attachmentIds;
    }
}
