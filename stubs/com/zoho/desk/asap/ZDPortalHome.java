// Stand-in for the Zoho Desk portal SDK and its help desk server with sign-in, which can't be
// had (see README). The desk lives in memory for the process; an upload answers later, on the main
// looper, and every other call answers at once, on the calling thread.
package com.zoho.desk.asap;

import android.app.Activity;
import android.app.AlertDialog;

import com.zoho.desk.asap.asap_tickets.ZDPortalSubmitTicket;

/**
 * The portal home: a dialog from which the user submits a ticket.
 */
public class ZDPortalHome {
    public static void show(Activity activity) {
        // A one-button dialog here, unlike the real show, which opens the portal screens.
        new AlertDialog.Builder(activity)
                .setTitle("Support")
                .setPositiveButton("Submit ticket", (dialog, which) -> ZDPortalSubmitTicket.submit())
                .show();
    }
}
