// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap.asap_tickets;

import com.zoho.desk.asap.api.ZDPortalCallback;
import com.zoho.desk.asap.api.ZDPortalTicketsAPI;
import com.zoho.desk.asap.api.response.Ticket;

public class ZDPortalSubmitTicket {
    private static ZDPortalCallback.CreateTicketCallback s_callback;

    public static void setCreateTicketCallback(ZDPortalCallback.CreateTicketCallback callback) {
        s_callback = callback;
    }

    /**
     * The stand-in's own: a ticket submitted from the portal home is created in the desk and
     * handed to the create-ticket callback.
     */
    public static void submit() {
        Ticket ticket = ZDPortalTicketsAPI.newTicket();
        if (s_callback != null)
            s_callback.onTicketCreated(ticket);
    }
}
