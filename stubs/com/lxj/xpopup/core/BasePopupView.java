// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a popup that shows the layout of
// getImplLayoutId() in a full-screen, see-through Dialog over the activity. Own code, written from
// the app's calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The popup view fills the Dialog's window and paints the shade; its one child, the content view
 * (getPopupContentView), holds the inflated layout (popupImplView) where the subclass places it.
 * On the first show the Dialog is made, the layout inflated and onCreate called; every show then
 * calls onShow and every dismiss onDismiss, so a dismissed popup can be shown again. onDestroy
 * runs once, when the host activity is destroyed. The popup is a LifecycleOwner: created at
 * onCreate, resumed while shown, stopped while hidden, destroyed with the host.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    /** Settings from XPopup.Builder.asCustom; defaults when shown without a builder. */
    public PopupInfo popupInfo;
    /** The window the popup shows in, made on the first show before onCreate. */
    public Dialog dialog;
    /** Root of the layout of getImplLayoutId(), inflated on the first show before onCreate. */
    public View popupImplView;

    private final FrameLayout contentView;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean created;
    private boolean showing;
    private boolean destroyed;

    public BasePopupView(Context context) {
        super(context);
        contentView = new ContentView(context);
        // Taps on the content stay there; taps on the shade around it may close the popup.
        contentView.setClickable(true);
        addView(contentView, createContentLayoutParams());
        setOnClickListener(v -> {
            if (info().isDismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** Where and how large the content view sits inside the screen. */
    protected abstract FrameLayout.LayoutParams createContentLayoutParams();

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return info().maxWidth;
    }

    protected int getMaxHeight() {
        return info().maxHeight;
    }

    protected int getPopupWidth() {
        return info().popupWidth;
    }

    protected int getPopupHeight() {
        return info().popupHeight;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** The view that holds popupImplView. */
    public View getPopupContentView() {
        return contentView;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        if (showing || destroyed) {
            return this;
        }
        Context context = getContext();
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return this;
        }
        if (dialog == null) {
            dialog = createDialog(context);
        }
        if (!created) {
            create();
        }
        setBackgroundColor(info().hasShadowBg ? info().shadowBgColor : Color.TRANSPARENT);
        dialog.setCancelable(info().isDismissOnBackPressed);
        showing = true;
        dialog.show();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private PopupInfo info() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        return popupInfo;
    }

    private Dialog createDialog(Context context) {
        Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = d.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key cancels the Dialog when the popup allows it; a Dialog closed from outside
        // (e.g. by its window going away) counts as a dismiss of the popup. The Dialog reports its
        // dismissal later, when the popup may be showing again.
        d.setOnCancelListener(di -> dismiss());
        d.setOnDismissListener(di -> {
            if (!d.isShowing()) {
                dismiss();
            }
        });
        return d;
    }

    private void create() {
        created = true;
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            popupImplView = LayoutInflater.from(getContext()).inflate(layoutId, contentView, false);
            // The root tag names the layout in the form that data binding gives a layout's root,
            // so that DataBindingUtil.bind(popupImplView) finds the layout's binding.
            if (popupImplView.getTag() == null) {
                popupImplView.setTag("layout/" + getResources().getResourceEntryName(layoutId) + "_0");
            }
            contentView.addView(popupImplView);
        }
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroy();
                }
            });
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onCreate();
    }

    private void destroy() {
        if (destroyed) {
            return;
        }
        dismiss();
        destroyed = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        dialog = null;
    }

    /**
     * The measure spec of the content: the fixed size if set, else at most the largest size; a
     * layout that matches its parent fills that room.
     */
    private static int limit(int spec, int fixed, int max, boolean fill) {
        if (fixed > 0) {
            return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
        }
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || size > max)) {
            size = max;
            mode = mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
        }
        if (fill && mode == MeasureSpec.AT_MOST) {
            mode = MeasureSpec.EXACTLY;
        }
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    /** Holds the popup's layout within the fixed or largest size that the popup asks for. */
    private class ContentView extends FrameLayout {
        ContentView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams impl = popupImplView == null ? null : popupImplView.getLayoutParams();
            boolean fillWidth = impl != null && impl.width == ViewGroup.LayoutParams.MATCH_PARENT;
            boolean fillHeight = impl != null && impl.height == ViewGroup.LayoutParams.MATCH_PARENT;
            int width = limit(widthMeasureSpec, getPopupWidth(), getMaxWidth(), fillWidth);
            // A layout wider than that room is narrowed to it, so that none of it is cut off.
            if (impl != null && MeasureSpec.getMode(width) != MeasureSpec.UNSPECIFIED
                    && impl.width > MeasureSpec.getSize(width)) {
                impl.width = MeasureSpec.getSize(width);
            }
            super.onMeasure(width, limit(heightMeasureSpec, getPopupHeight(), getMaxHeight(), fillHeight));
        }
    }
}
