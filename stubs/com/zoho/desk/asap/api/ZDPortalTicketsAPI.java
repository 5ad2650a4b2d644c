// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zoho.desk.asap.api.response.ASAPAttachmentUploadResponse;
import com.zoho.desk.asap.api.response.Ticket;
import com.zoho.desk.asap.api.response.TicketComment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The desk: uploaded attachments by id, and each ticket's comments.
 */
public class ZDPortalTicketsAPI {
    private static final Map<String, byte[]> s_attachments = new HashMap<>();
    private static final Map<String, List<TicketComment>> s_tickets = new HashMap<>();
    private static long s_lastId;

    public static void uploadAttachment(ZDPortalCallback.UploadAttachmentCallback callback,
                                        File file, HashMap<String, String> params) {
        // Here params are ignored and the file is read on the main looper; the real SDK uploads
        // the file to the desk server.
        new Handler(Looper.getMainLooper()).post(() -> upload(callback, file));
    }

    private static synchronized void upload(ZDPortalCallback.UploadAttachmentCallback callback, File file) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            callback.onException(new ZDPortalException(400, "Can't read " + file + ": " + e));
            return;
        }
        String id = String.valueOf(++s_lastId);
        s_attachments.put(id, bytes);
        callback.attachProgress(1f);
        callback.onAttachmentUploaded(new ASAPAttachmentUploadResponse(id));
    }

    /**
     * Here params and isPublic are ignored, and the comment is only kept in memory and logged,
     * while the real SDK posts it to the ticket on the server.
     */
    public static synchronized void addComment(ZDPortalCallback.TicketCommentCallback callback, String ticketId,
                                               HashMap<String, Object> comment, HashMap<String, String> params,
                                               boolean isPublic) {
        List<TicketComment> comments = s_tickets.get(ticketId);
        if (comments == null) {
            callback.onException(new ZDPortalException(404, "No ticket " + ticketId));
            return;
        }
        List<?> attachmentIds = (List<?>) comment.get("attachmentIds");
        for (Object id : attachmentIds) {
            if (!s_attachments.containsKey(id)) {
                callback.onException(new ZDPortalException(422, "No attachment " + id));
                return;
            }
        }
        TicketComment ticketComment = new TicketComment((String) comment.get("content"), attachmentIds);
        comments.add(ticketComment);
        Log.i("ZDPortalTicketsAPI", "ticket " + ticketId + ": " + ticketComment);
        callback.onTicketComment(ticketComment);
    }

    /**
     * The stand-in's own: a new ticket in the desk, with no comments yet.
     */
    public static synchronized Ticket newTicket() {
        String id = String.valueOf(++s_lastId);
        s_tickets.put(id, new ArrayList<>());
        return new Ticket(id);
    }
}
