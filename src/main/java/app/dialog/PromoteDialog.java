/*
 * Shows a promotion dialog in the LocatProgressDialog style that cannot be cancelled and closes
 * itself 2000 ms after it appears. Factory.create(), reached through the static create(),
 * configures the fragment. onCreateView() inflates dialog_promote and attaches the shared
 * ShowListener, whose onShow() posts a DismissRunnable to the main looper. The runnable's dismiss
 * reaches onDismiss(), which runs the optional dismissCallback, as onCancel() also does.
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

public final class PromoteDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Optional hook set by the caller; when it is null, cancel and dismiss run nothing extra.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> dismissCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the dialog is null, no show listener is set and the dialog is not dismissed on a timer.
        if (getDialog() != null) {
            getDialog().setOnShowListener(ShowListener.INSTANCE);
        }
        return inflater.inflate(R.layout.dialog_promote, container, false);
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
        // super.onDismiss() does the fragment's own dismissal handling before the callback runs.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    // Dismisses the dialog two seconds after it is shown.
    public static final class ShowListener implements DialogInterface.OnShowListener {
        /**
         * The listener holds no state, so one instance serves every dialog; each onShow() call
         * makes its own DismissRunnable.
         */
        public static final ShowListener INSTANCE = new ShowListener();

        @Override
        public final void onShow(DialogInterface dialog) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(
                new PromoteDialog.ShowListener.DismissRunnable(
                    dialog
                ), 2 * 1000L
            );
        }

        public static final class DismissRunnable implements Runnable {
            public final DialogInterface dialog;

            public DismissRunnable(DialogInterface dialog) {
                this.dialog = dialog;
            }

            @Override
            public final void run() {
                dialog.dismiss();
            }
        }
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {}

        public final PromoteDialog create() {
            PromoteDialog dialog = new PromoteDialog();
            // Back presses and outside touches do not cancel the dialog; it closes on the timer or
            // when code dismisses it.
            dialog.setCancelable(false);
            dialog.setStyle(STYLE_NORMAL, R.style.LocatProgressDialog);
            return dialog;
        }
    }

    public static final Factory FACTORY = new Factory(null);

    public static PromoteDialog create() {
        return FACTORY.create();
    }

    public HashMap viewCache;
}
