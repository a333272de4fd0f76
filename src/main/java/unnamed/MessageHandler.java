/*
 * Runs every message on the main thread by binding to the main looper and passing each one to a
 * single listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * A main-thread Handler that hands every message to its listener.
 */
public class MessageHandler extends Handler {

    public interface OnMessageListener {
        void handleMsg(Message msg);
    }

    private final OnMessageListener listener;

    public MessageHandler(OnMessageListener listener) {
        // Taking the main looper explicitly means the constructing thread needs no looper of its
        // own.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        listener.handleMsg(msg);
    }
}
