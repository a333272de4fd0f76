package unnamed;

import android.view.View;

/**
 * A click listener that reports its id with the tapped view (the bindings' click callbacks).
 */
public class ClickCallback implements View.OnClickListener {

    public interface ClickListener {
        void onClick(int callbackId, View view);
    }

    private final ClickListener listener;
    private final int callbackId;

    public ClickCallback(ClickListener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(callbackId, view);
    }
}
