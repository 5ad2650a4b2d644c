/*
 * Drives ZohoDeskManager through GameActivity and the in-memory desk. Before each test, both
 * singletons are cleared by reflection, the activity is started and a save file is written. Each
 * step (show, a login click, a direct upload) is followed by idling the main looper, so that
 * posted work and uploads have answered before the checks run. The checks cover info.json, the
 * login screen, the sign-in results, the portal dialog, the logged ticket comment, and a failed
 * upload.
 */
package com.quanevo.bfg.placeholder.support.ZohoDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.support.ZohoDesk.ui.LoginFragment;
import com.quanevo.cc5.R;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ZohoDeskManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameActivity activity;
    private File save;

    @Before
    public void startSignedOut() throws Exception {
        // The manager and the desk's sign-in are per process; each test starts them anew.
        for (Field field : new Field[]{ZohoDeskManager.class.getDeclaredField("instance"),
                ZohoDeskPortalSDK.class.getDeclaredField("s_instance")}) {
            field.setAccessible(true);
            // With a null target, set changes the static field. Clearing s_instance makes the next
            // ZohoDeskPortalSDK.getInstance build a new SDK that is neither initialized nor signed
            // in.
            field.set(null, null);
        }
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        save = folder.newFile("profile.dat");
        Files.write(save.toPath(), "level=3".getBytes());
    }

    private void showSupport(String description) {
        // show takes the description as a JSON string, plus the save path. Idling afterwards runs
        // the work posted to the UI thread and any uploads.
        ZohoDeskManager.show(description, save.getPath());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn(String token) {
        ((EditText) activity.findViewById(R.id.email)).setText(token);
        // performClick runs LoginFragment's listener, which reads the token just set; idling then
        // lets posted uploads answer.
        activity.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutSupportWritesInfoJsonAndAsksToLogIn() throws Exception {
        showSupport("{\"Problem\":\"lost coins\"}");
        // The test expects info.json in the save file's folder, holding the description's keys
        // next to the device and game keys.
        JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(folder.getRoot(), "info.json").toPath())));
        assertEquals("lost coins", info.getString("Problem"));
        assertEquals("Placeholder Game", info.getString("Game_Name"));
        // Only the presence of these keys is checked, since their values come from the device and
        // the build.
        for (String key : new String[]{"Device", "OS_Version", "AppID", "Game_Version", "TargetPlatformSDK", "Resolution"})
            assertTrue(key, info.has(key));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void descriptionThatIsNotJsonStillOpensSupport() {
        showSupport("lost coins");
        // A description that JSONObject can't parse writes no info.json, yet support still opens
        // at the login screen.
        assertFalse(new File(folder.getRoot(), "info.json").exists());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void loginUploadsBothFilesAndShowsThePortal() {
        showSupport("{}");
        View progressBar = activity.findViewById(R.id.progress_bar);
        // The SDK rejects an empty token. The expected result is no sign-in, the progress bar
        // hidden again, and the SDK's message shown as a toast.
        logIn("");
        assertFalse(ZohoDeskManager.getApiProvider().isUserSignedIn());
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals("Empty user token", ShadowToast.getTextOfLatestToast());

        // A non-empty token signs in. The manager is then expected to hold ids for both uploads
        // and to show the portal dialog with the progress bar hidden.
        logIn("player@example.com");
        ZohoDeskManager manager = ZohoDeskManager.getInstance();
        assertTrue(ZohoDeskManager.getApiProvider().isUserSignedIn());
        assertTrue(manager.ID_saveData != null && manager.ID_infoJson != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void submittedTicketGetsACommentWithBothAttachments() {
        showSupport("{}");
        logIn("player@example.com");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Signed in, support goes straight to the portal home.
        showSupport("{}");
        // The dialog's positive button submits a ticket, and the desk logs each comment it adds
        // under the tag ZDPortalTicketsAPI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZohoDeskManager manager = ZohoDeskManager.getInstance();
        // The first logged comment must end with SaveData and the two ids, the save data's first
        // and info.json's second.
        assertTrue(ShadowLog.getLogsForTag("ZDPortalTicketsAPI").get(0).msg
                .endsWith(": SaveData [" + manager.ID_saveData + ", " + manager.ID_infoJson + "]"));
    }

    @Test
    public void failedUploadKeepsTheOldId() {
        ZohoDeskManager manager = ZohoDeskManager.getInstance();
        // This file does not exist, so the desk's upload reports onException instead of an id.
        manager.saveProfilePath = new File(folder.getRoot(), "missing.dat").getPath();
        manager.jsonParamsPath = save.getPath();
        manager.ID_saveData = "old";
        manager.UploadAttachments();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed upload keeps the previous ID_saveData, while the readable file still gets a
        // new id.
        assertEquals("old", manager.ID_saveData);
        assertNotNull(manager.ID_infoJson);
    }
}
