/*
 * Shows a progress dialog that cannot be cancelled and whose content is a spinning
 * ProgressAnimateView. Factory.create(), also reached through the static create(), configures the
 * fragment. onCreateView() inflates the layout and starts the spin each time the view is created.
 */
package app.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrenia.locat.R;
import com.zenrenia.locat.widget.dialog.ProgressAnimateView;

import java.util.HashMap;

public final class ProgressDialog extends androidx.fragment.app.DialogFragment {
    public static final Factory FACTORY = new Factory(null);

    public static ProgressDialog create() {
        return FACTORY.create();
    }

    public HashMap viewCache;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {}

        public final ProgressDialog create() {
            ProgressDialog dialog = new ProgressDialog();
            // These are the same settings as CompleteDialog.create(): not cancelable, and the
            // LocatProgressDialog style.
            dialog.setCancelable(false);
            dialog.setStyle(STYLE_NORMAL, R.style.LocatProgressDialog);
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);

        ((ProgressAnimateView) view.findViewById(R.id.progress_animate_view)).startSpinAnimation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
