/*
 * Holds a photo row's image view and card icon, found once by id at creation; a wrong view type
 * throws, a missing id leaves the field null.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.google.android.material.card.MaterialCardView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView photoImage;
    public final MaterialCardView photoIcon;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        this.photoImage = itemView.findViewById(R.id.photo_image);
        this.photoIcon = itemView.findViewById(R.id.photo_icon);
    }
}
