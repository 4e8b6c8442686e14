/*
 * Handles a tap on a photo item: a haptic tick, then reports the photo and its position to the
 * photo listener.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.ui.list.PhotoItemListener;

import com.zenrenia.locat.data.Photo;

public final class PhotoClickListener implements View.OnClickListener {

    public final PhotoItemListener listener;

    public final Photo photo;
    /**
     * Captured at construction; the tap reports this value, not the holder's current adapter
     * position.
     */
    public final int position;

    public PhotoClickListener(PhotoItemListener listener, Photo photo, int position) {
        this.listener = listener;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        // With a null listener the tap only gives haptic feedback.
        if (this.listener != null) {
            this.listener.onPhotoClick(this.photo, this.position);
        }
    }
}
