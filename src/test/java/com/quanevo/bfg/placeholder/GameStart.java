/*
 * Starts the activity, runs the main looper until idle, and prints the game name and each message
 * queued to the native game as id/text. takeMessages is the shared reader that the other tests
 * import to read and empty that queue.
 */
package com.quanevo.bfg.placeholder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (see README): Robolectric hosts the game as Android would, and these lines play the
 * native game's part. It asserts nothing and is no test; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * The native game's side of GameNativeMsgProcessor: takes every queued message, as "id/text".
     */
    public static List<String> takeMessages() {
        List<String> messages = new ArrayList<>();
        Pair<Integer, String> message;
        // Polls until popMessage gives null, so one call returns every message queued since the
        // last call, oldest first, and leaves the queue empty. A message with id 8000 and text "6"
        // becomes "8000/6".
        while ((message = GameActivity.getGameActivity().m_GameNativeMsgProcessor.popMessage()) != null)
            messages.add(message.first + "/" + message.second);
        return messages;
    }

    @Test
    public void start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activity.getGameName());
        for (String message : takeMessages())
            System.out.println("Message to the game: " + message);
    }
}
