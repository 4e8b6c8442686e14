package app.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenrenia.locat.R;

import e.e.a.j_2;
import e.e.a.o.m.k_2;

import java.util.HashMap;

public final class ImageDialog extends l.n.d.c {
    public static final Factory FACTORY = new Factory(null);

    public HashMap viewCache;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {}

        /**
         * imageUrl may be null. In that case the dialog opens with no image loaded.
         */
        public final ImageDialog create(String imageUrl) {
            ImageDialog dialog = new ImageDialog();
            dialog.a(0, R.style.LocatImageDialog);
            Bundle args = new Bundle();
            // The URL goes in the arguments bundle, so it is still available when the fragment is
            // recreated. The key must match the one read in a().
            args.putString("KeyImage", imageUrl);
            dialog.f(args);
            return dialog;
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        // The style is set here as well as in create(), so it also applies when the instance was
        // not built by the factory.
        a(0, R.style.LocatImageDialog);
        super.b(savedInstanceState);
    }

    @Override
    public void I() {
        super.I();
        Dialog dialog = k0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is stretched to full screen on every I() call. This is skipped when
                // there is no dialog or window.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        view.setOnClickListener(v -> a(false, false));
        String imageUrl = j_3 != null ? j_3.getString("KeyImage") : null;
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        // With no URL, the image view is left as inflated.
        if (imageUrl != null) {
            ((j_2) e.e.a.c.a(imageView)
                .a(imageUrl)
                .a(k_2.a_4))
                .a(imageView);
        }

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
