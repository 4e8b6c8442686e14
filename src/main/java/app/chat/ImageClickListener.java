/*
 * On click, logs a photo-view analytics event and opens a dialog with the user's face image,
 * tagged LocatImageDialog.
 */
package app.chat;

import android.view.View;

import com.zenrenia.locat.data.User;
import com.zenrenia.locat.view.match.ChatActivity;

import app.analytics.AnalyticsEvents;
import app.dialog.ImageDialog;

import androidx.fragment.app.FragmentManager;

public final class ImageClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    public final User user;

    public ImageClickListener(ChatActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsEvents.logViewPhoto(activity.getAnalytics());

        FragmentManager fm = activity.getSupportFragmentManager();

        String imageURL = user.getFace();

        // The tag lookup stops a second tap from stacking another dialog while one is attached.
        // The analytics event is logged either way.
        if (fm.findFragmentByTag("LocatImageDialog") == null) {
            ImageDialog dialog = ImageDialog.FACTORY.create(imageURL);
            dialog.show(fm, "LocatImageDialog");
        }
    }

}
