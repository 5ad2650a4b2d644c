/*
 * Keeps one lazily created instance that initialises the Zoho Desk portal SDK, writes device and
 * game details as info.json beside a save file, uploads both files as attachments and adds their
 * IDs as a comment to a ticket the user submits. show records the save path, writes the JSON and
 * asks the game activity to show the desk; registerOrLogin and registerUserWithJWT then either
 * show the login fragment or start uploads and open the portal home. The ticket callback parks the
 * new ticket and starts another pair of uploads, and uploadFinished counts them down under the
 * instance lock, posting the comment once the count reaches zero with a ticket waiting.
 */
package com.quanevo.bfg.placeholder.support.ZohoDesk;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quanevo.bfg.placeholder.App;
import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.support.ZohoDesk.ui.LoginFragment;
import com.quanevo.cc5.R;
import com.zoho.desk.asap.ZDPortalHome;
import com.zoho.desk.asap.api.ZDPortalCallback;
import com.zoho.desk.asap.api.ZDPortalException;
import com.zoho.desk.asap.api.ZDPortalTicketsAPI;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.response.ASAPAttachmentUploadResponse;
import com.zoho.desk.asap.api.response.Ticket;
import com.zoho.desk.asap.api.response.TicketComment;
import com.zoho.desk.asap.asap_tickets.ZDPortalSubmitTicket;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZohoDeskManager {
    private static final String TAG = "ZohoDeskManager";
    /**
     * Created by the first getInstance call and never reset by this class.
     */
    private static ZohoDeskManager instance;
    /**
     * Static but assigned only in the constructor, so getApiProvider returns null until
     * getInstance has run once.
     */
    public static ZohoDeskPortalSDK apiProvider;
    private final Context mContext;
    private LoginFragment loginFragment = null;
    /**
     * Set by show; both the save-file upload and the location of info.json derive from it.
     */
    public String saveProfilePath;
    /**
     * Parent directory of saveProfilePath plus /info.json, written by show and read by
     * UploadInfoJson.
     */
    public String jsonParamsPath;
    /**
     * Attachment IDs written only by successful upload callbacks; a failed upload leaves the
     * earlier value, which is null before any success.
     */
    public String ID_saveData;
    public String ID_infoJson;
    /**
     * Uploads started but not yet reported back; UploadAttachments adds two and uploadFinished
     * subtracts one per callback, both while holding the instance lock.
     */
    private int uploadsRunning;
    /**
     * Ticket whose comment waits for the running uploads; set by the ticket callback and cleared
     * once the comment is sent.
     */
    private Ticket pendingTicket;

    /**
     * Initialises the SDK against the EU data center with fixed identifiers and registers the
     * ticket callback, all once, since only getInstance calls this.
     */
    private ZohoDeskManager() {
        mContext = App.getApp().getApplicationContext(); // Получаем контекст через App

        apiProvider = ZohoDeskPortalSDK.getInstance(mContext);

        ZohoDeskPortalSDK.DataCenter dataCenter = ZohoDeskPortalSDK.DataCenter.EU;
        apiProvider.initDesk(20095837570L, "YOUR_ZOHO_APP_ID",dataCenter);
        setCreateTicketCallback();
    }

    /**
     * Uploads the file at jsonParamsPath and stores its attachment ID in ID_infoJson. Success and
     * failure both call uploadFinished, so each upload lowers the counter exactly once whatever
     * its outcome; attachProgress only logs.
     */
    private void UploadInfoJson() {
        ZDPortalCallback.UploadAttachmentCallback uploadCallback = new ZDPortalCallback.UploadAttachmentCallback() {
            @Override
            public void attachProgress(float v) {
                Log.d("ZOHOAUTH", "attachProgress");
            }

            @Override
            public void onAttachmentUploaded(ASAPAttachmentUploadResponse asapAttachmentUploadResponse) {
                ID_infoJson = asapAttachmentUploadResponse.getId();
                Log.d("ZOHOAUTH", "onAttachmentUploaded");
                uploadFinished();
            }

            @Override
            public void onException(ZDPortalException e) {
                Log.d("ZOHOAUTH", e.getMessage() + " " + e.getErrorMsg() + " "  + e.getErrorCode());
                uploadFinished();
            }
        };

        // jsonParamsPath must have been set by show first; a null path makes the File constructor
        // throw.
        File fileToUpload = new File(jsonParamsPath);
        ZDPortalTicketsAPI.uploadAttachment(uploadCallback,fileToUpload, null);
    }

    /**
     * Same flow as UploadInfoJson for the file at saveProfilePath, storing the ID in ID_saveData.
     */
    private void UploadSaveData() {
        ZDPortalCallback.UploadAttachmentCallback uploadCallback = new ZDPortalCallback.UploadAttachmentCallback() {
            @Override
            public void attachProgress(float v) {
                Log.d("ZOHOAUTH", "attachProgress");
            }

            @Override
            public void onAttachmentUploaded(ASAPAttachmentUploadResponse asapAttachmentUploadResponse) {
                ID_saveData = asapAttachmentUploadResponse.getId();
                Log.d("ZOHOAUTH", "onAttachmentUploaded");
                uploadFinished();
            }

            @Override
            public void onException(ZDPortalException e) {
                Log.d("ZOHOAUTH", e.getMessage() + " " + e.getErrorMsg() + " "  + e.getErrorCode());
                uploadFinished();
            }
        };

        File fileToUpload = new File(saveProfilePath);
        ZDPortalTicketsAPI.uploadAttachment(uploadCallback,fileToUpload, null);
    }


    // Метод для получения экземпляра API провайдера
    public static ZohoDeskPortalSDK getApiProvider() {
        return apiProvider;
    }

    /**
     * Synchronized so two concurrent first calls cannot build two instances and initialise the SDK
     * twice.
     */
    public static synchronized ZohoDeskManager getInstance() {
        if (instance == null) {
            instance = new ZohoDeskManager();
        }
        return instance;
    }

    // Удобный метод для получения разрешения экрана
    private static String getScreenResolution(Context context) {
        // Reads the default display's metrics and formats them as {width,height} in pixels; a 1080
        // by 2400 display gives {1080,2400}.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        return "{" + width + "," + height + "}";
    }


    /**
     * Posts one comment with content SaveData and both attachment IDs on the given ticket. It is
     * reached only from uploadFinished, with the instance lock held and after every running upload
     * has reported.
     */
    private void processTicketCreation(Ticket ticket) {

        // Создаём Map для комментария с ID вложений
        HashMap<String, Object> attachmentMap = new HashMap<>();

        // Создаём ArrayList содержащий список ID вложений
        ArrayList<String> attachmentIdList = new ArrayList<>();
        // These fields are written only by the upload callbacks. This runs once every upload has
        // finished, so the list carries their IDs, or the previous ID where an upload failed.
        attachmentIdList.add(ID_saveData);
        attachmentIdList.add(ID_infoJson);

        attachmentMap.put("content", "SaveData");
        attachmentMap.put("attachmentIds", attachmentIdList);



        ZDPortalCallback.TicketCommentCallback callback = new ZDPortalCallback.TicketCommentCallback() {
            @Override
            public void onTicketComment(TicketComment ticketComment) {
                // Callback при успехе не требуется
            }

            @Override
            public void onException(ZDPortalException e) {
                Log.e(TAG, "Ошибка при добавлении комментария: " + e.getMessage());
            }
        };
        // Success is ignored and a failure is only logged, so the ticket then stays without the
        // attachments and nothing retries.
        ZDPortalTicketsAPI.addComment(callback,ticket.getId(),attachmentMap,null, true);
    }


    /**
     * Registers on the submit-ticket screen the callback that turns a newly created ticket into a
     * pending comment; creation errors are only logged.
     */
    private void setCreateTicketCallback() {
        ZDPortalCallback.CreateTicketCallback createTicketCallback = new ZDPortalCallback.CreateTicketCallback() {
            @Override
            public void onTicketCreated(Ticket ticket) {

                // Stored before UploadAttachments raises the counter, so whichever upload finishes
                // last finds the ticket waiting.
                pendingTicket = ticket;
                //upload attachments; uploadFinished posts the comment once they are done
                UploadAttachments();
            }

            @Override
            public void onException(ZDPortalException e) {
                Log.e(TAG, "Ошибка при создании тикета: " + e.getMessage());
            }
        };

        ZDPortalSubmitTicket.setCreateTicketCallback(createTicketCallback);
    }

    /**
     * Static entry point: stores the save path, adds device, OS, game and screen details to the
     * description JSON, writes it as info.json next to the save file, then asks the game activity
     * to show the desk. The description must parse as a JSON object; a parse or write failure is
     * only printed and the desk is still shown, leaving info.json absent or as previously written.
     */
    public static void show(String description, String saveProfilePath) {
        //set Saveprofile 
        getInstance().saveProfilePath = saveProfilePath;
        try {
            // Преобразуем строку в JSONObject
            JSONObject json = new JSONObject(description);

            // Добавляем дополнительные параметры
            json.put("Device", Build.BRAND + " " +  Build.MODEL);
            json.put("OS_Version", Build.VERSION.RELEASE);
            json.put("Game_Name", GameActivity.getGameActivity().getGameName());
            json.put("AppID", "com.example.game");
            json.put("Game_Version", "77(1.0.77)");
            json.put("TargetPlatformSDK",Build.VERSION.SDK_INT);
            String resolution = getScreenResolution(GameActivity.getGameActivity());
            json.put("Resolution", resolution);

            // Drops the last path segment: /a/b/save.dat splits into an empty string, a, b and
            // save.dat, the copy keeps the first three and the join gives /a/b, the empty first
            // element keeping the leading slash. A path without a slash becomes the empty string,
            // so info.json goes to /info.json.
            String pathReduced = String.join("/", Arrays.copyOf(saveProfilePath.split("/"), saveProfilePath.split("/").length - 1));
            getInstance().jsonParamsPath = pathReduced + "/info.json";
            // Записываем JSON в файл рядом с сохранением
            try (PrintWriter writer = new PrintWriter(getInstance().jsonParamsPath, "UTF-8")) {
                writer.println(json.toString());
            }
        } catch (JSONException | IOException e) {
            // Логируем ошибку
            e.printStackTrace();
        }

        GameActivity.getGameActivity().showZohodesk();
    }

    /**
     * Reuses a single LoginFragment per manager, puts it into fragment_container in place of the
     * current fragment and records the change on the back stack.
     */
    private void showLoginFragment(FragmentActivity activity) {
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
        }

        // Заменяем текущий фрагмент на LoginFragment
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, loginFragment);
        transaction.addToBackStack(null);  // Позволяет вернуться назад
        transaction.commit();
    }

    /**
     * Raises the counter by two before either upload starts, so a callback that returns quickly
     * cannot bring it to zero while the other upload is still uncounted. From 0 it goes to 2, the
     * first callback leaves 1 and the second reaches 0; if a previous pair is still running, say
     * at 1, it becomes 3 and the comment waits for all three.
     */
    public synchronized void UploadAttachments(){
        uploadsRunning += 2;
        UploadSaveData();
        UploadInfoJson();
    }

    /**
     * Called by each upload's callback. After the last running upload, a ticket that waits for
     * them gets its comment.
     */
    private synchronized void uploadFinished() {
        // Without a pending ticket, as after uploads started by a login, the count just falls and
        // nothing is posted; clearing the ticket afterwards keeps a later batch from commenting on
        // it again.
        if (--uploadsRunning == 0 && pendingTicket != null) {
            processTicketCreation(pendingTicket);
            pendingTicket = null;
        }
    }

    /**
     * Signed-out users get the login fragment. Signed-in users start an upload pair before the
     * portal home opens, and a ticket created there starts another pair of its own.
     */
    public void registerOrLogin(FragmentActivity activity) {

        if(!getApiProvider().isUserSignedIn()) {
            showLoginFragment(activity);
        }
        else
        {
            UploadAttachments();

            ZDPortalHome.show(activity);
        }

    }

    /**
     * Logs in with a JWT and shows a progress bar until the login succeeds or fails.
     */
    public void registerUserWithJWT(String jwtToken) {

        // The progress bar is shown through runOnUiThread, and both the success and error
        // callbacks hide it the same way.
        GameActivity.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.getGameActivity().showProgressBar(); // Показываем ProgressBar
            }
        });

        // On success the uploads start and the portal home opens before the bar is hidden; on
        // failure the bar is hidden and the error message appears as a long toast.
        getApiProvider().loginWithJWTToken(jwtToken, new ZDPortalCallback.SetUserCallback() {
            @Override
            public void onUserSetSuccess() {
                // Логируем успешную регистрацию пользователя
                Log.d("ZOHOAUTH", "onUserSetSuccess");

                //upload attachments
                ZohoDeskManager.getInstance().UploadAttachments();

                // Отображаем главный экран Zoho Desk
                ZDPortalHome.show(GameActivity.getGameActivity());

                // Скрываем ProgressBar
                GameActivity.getGameActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameActivity.getGameActivity().hideProgressBar();
                    }
                });
            }

            @Override
            public void onException(ZDPortalException e) {
                Log.e(TAG, "Ошибка входа: " + e.getMessage());
                GameActivity.getGameActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameActivity.getGameActivity().hideProgressBar();
                        Toast.makeText(GameActivity.getGameActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
