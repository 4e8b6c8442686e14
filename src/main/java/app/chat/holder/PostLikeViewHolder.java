package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;

public final class PostLikeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView likeView;

    public PostLikeViewHolder(View view) {
        super(view);
        // Holds only the like image; a view of another type throws here.
        this.likeView = view.findViewById(R.id.post_story_like_view);
    }
}
