package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView nameView;

    public final TextView descriptionView;

    /**
     * Looks up the image, name and description views once. The assignments throw if the layout's
     * types differ, while a missing id leaves the field null.
     */
    public ProfileViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.profile_image_view);
        this.nameView = view.findViewById(R.id.profile_name_view);
        this.descriptionView = view.findViewById(R.id.profile_description_view);
    }
}
