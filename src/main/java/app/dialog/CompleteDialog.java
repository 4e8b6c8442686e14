/*
 * Shows a completion dialog in the LocatProgressDialog style that cannot be cancelled and closes
 * itself 1.2 seconds after it appears. Factory.create(), also reached through the static create(),
 * builds and configures the fragment. onCreateView() inflates dialog_complete and attaches the
 * shared ShowListener, whose onShow() posts a DismissRunnable to the main looper. When that
 * runnable dismisses the dialog, the fragment's onDismiss() runs the optional dismissCallback,
 * which onCancel() also runs.
 */
package app.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrenia.locat.R;

import java.util.HashMap;

import kotlin.Unit;

public final class CompleteDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Shared factory instance; its constructor ignores the marker argument, so null is passed.
     */
    public static final Factory FACTORY = new Factory(null);

    public static CompleteDialog create() {
        return FACTORY.create();
    }

    /**
     * Optional hook that both onCancel() and onDismiss() run; when it is null, closing the dialog
     * runs nothing extra.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> dismissCallback;
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the dialog is null, no show listener is set and no timed dismiss is scheduled.
        if (getDialog() != null) {
            getDialog().setOnShowListener(ShowListener.INSTANCE);
        }
        return inflater.inflate(R.layout.dialog_complete, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {}

        public final CompleteDialog create() {
            CompleteDialog dialog = new CompleteDialog();
            // Back presses and outside touches do not cancel the dialog, so it closes on the timer
            // or when code dismisses it.
            dialog.setCancelable(false);
            dialog.setStyle(STYLE_NORMAL, R.style.LocatProgressDialog);
            return dialog;
        }
    }

    // Dismisses the dialog 1.2 seconds after it is shown.
    public static final class ShowListener implements DialogInterface.OnShowListener {
        public static final ShowListener INSTANCE = new ShowListener();

        @Override
        public final void onShow(DialogInterface dialog) {
            // The handler is bound to the main looper, so the delayed dismiss runs on the UI
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DismissRunnable(dialog), 1200L);
        }

        public static final class DismissRunnable implements Runnable {
            public final DialogInterface dialog;

            public DismissRunnable(DialogInterface dialog) {
                this.dialog = dialog;
            }

            @Override
            public final void run() {
                // DialogFragment listens for its dialog's dismissal, so dismissing the interface
                // here also reaches the fragment's onDismiss(), which runs dismissCallback.
                dialog.dismiss();
            }
        }
    }
}
