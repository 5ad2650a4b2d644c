// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap.api;

import com.zoho.desk.asap.api.response.ASAPAttachmentUploadResponse;
import com.zoho.desk.asap.api.response.Ticket;
import com.zoho.desk.asap.api.response.TicketComment;

public interface ZDPortalCallback {
    void onException(ZDPortalException e);

    interface UploadAttachmentCallback extends ZDPortalCallback {
        void attachProgress(float progress);

        void onAttachmentUploaded(ASAPAttachmentUploadResponse response);
    }

    interface TicketCommentCallback extends ZDPortalCallback {
        void onTicketComment(TicketComment comment);
    }

    interface CreateTicketCallback extends ZDPortalCallback {
        void onTicketCreated(Ticket ticket);
    }

    interface SetUserCallback extends ZDPortalCallback {
        void onUserSetSuccess();
    }
}
