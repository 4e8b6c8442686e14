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
     * Resolves all four child views once so binding avoids repeated lookups. Each cast must match
     * the layout's view type or construction throws; a missing id leaves its field null.
     */
    public PostViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.post_upload_view);
        this.uploadView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.post_image_view);
        this.imageView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.post_like_icon);
        this.likeIcon = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.post_like_view);
        this.likeCountView = (TextView) findViewById4;
    }
}
