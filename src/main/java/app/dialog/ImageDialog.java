/*
 * Shows an image, loaded by Glide from a URL, in a full-screen dialog that closes when tapped.
 * Factory.create() stores the URL in the fragment arguments and sets the LocatImageDialog style.
 * onCreate() sets the same style again and onStart() stretches the window. onCreateView() reads
 * the URL back, starts the load into the image view and makes a tap on the root view dismiss the
 * dialog.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

public final class ImageDialog extends androidx.fragment.app.DialogFragment {
    public static final Factory FACTORY = new Factory(null);

    public HashMap viewCache;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {}

        public final ImageDialog create(String imageUrl) {
            ImageDialog dialog = new ImageDialog();
            dialog.setStyle(STYLE_NORMAL, R.style.LocatImageDialog);
            Bundle args = new Bundle();
            // The URL goes in the arguments bundle, so it is still available when the fragment is
            // recreated. The key must match the one read in onCreateView().
            args.putString("KeyImage", imageUrl);
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setting the style here also covers instances not built by Factory.create(). It runs
        // before super.onCreate(), and so before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.LocatImageDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is stretched to full screen on every onStart() call. This is skipped when
                // there is no dialog or window.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        view.setOnClickListener(v -> dismiss());
        // A missing arguments bundle or a missing key gives null. In that case no load starts and
        // the image view shows whatever the layout gives it.
        String imageUrl = getArguments() != null ? getArguments().getString("KeyImage") : null;
        ImageView imageView = view.findViewById(R.id.image_view);
        if (imageUrl != null) {
            // Glide.with(imageView) ties the request to the view's lifecycle.
            // DiskCacheStrategy.ALL keeps both the original data and the decoded result on disk
            // for later openings.
            Glide.with(imageView)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        }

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
