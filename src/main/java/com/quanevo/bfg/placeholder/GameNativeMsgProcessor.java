/*
 * A FIFO from Java to the native game, built on a lock-free concurrent queue. pushMessage wraps an
 * id and a text in a Pair and appends it, and popMessage removes the head, so each message is
 * taken once and in push order.
 */
package com.quanevo.bfg.placeholder;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Messages from the Java side to the native game. Any thread may push; the native game takes
 * them in order through popMessage().
 */
public class GameNativeMsgProcessor {
    private final ConcurrentLinkedQueue<Pair<Integer, String>> m_Messages = new ConcurrentLinkedQueue<>();

    public void pushMessage(int id, String text) {
        m_Messages.add(new Pair<>(id, text));
    }

    /**
     * Called by the native game: the oldest message (first is its id, second its text), or null
     * when none is queued.
     */
    public Pair<Integer, String> popMessage() {
        return m_Messages.poll();
    }
}
