package app.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrenia.locat.R;
import com.zenrenia.locat.widget.dialog.ProgressAnimateView;

import java.util.HashMap;

public final class ProgressDialog extends l.n.d.c {
    public static final Factory FACTORY = new Factory(null);

    public HashMap viewCache;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {}

        public final ProgressDialog create() {
            ProgressDialog dialog = new ProgressDialog();
            // These are the same settings as CompleteDialog.create(): h(false) and the
            // LocatProgressDialog style.
            dialog.h(false);
            dialog.a(0, R.style.LocatProgressDialog);
            return dialog;
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);

        ((ProgressAnimateView) view.findViewById(R.id.progress_animate_view)).startSpinAnimation();
        return view;
    }

    @Override
    public void E() {
        super.E();
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
