package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;

public final class PostLikeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView likeView;

    public PostLikeViewHolder(View view) {
        super(view);
        // Holds only the like image; a cast to another view type throws here.
        View findViewById = view.findViewById(R.id.post_story_like_view);
        this.likeView = (ImageView) findViewById;
    }
}
