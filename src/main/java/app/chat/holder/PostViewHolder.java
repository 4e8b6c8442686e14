package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    public final ImageView uploadView;

    public final ImageView imageView;
    public final ImageView likeIcon;
    public final TextView likeCountView;

    /**
     * Resolves all four child views once so binding avoids repeated lookups. Each field type must
     * match the layout's view type or construction throws; a missing id leaves its field null.
     */
    public PostViewHolder(View view) {
        super(view);
        this.uploadView = view.findViewById(R.id.post_upload_view);
        this.imageView = view.findViewById(R.id.post_image_view);
        this.likeIcon = view.findViewById(R.id.post_like_icon);
        this.likeCountView = view.findViewById(R.id.post_like_view);
    }
}
