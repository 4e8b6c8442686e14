/*
 * RecyclerView adapter that shows the users in its public users list as face images. Rows are
 * PostLikeViewHolder objects inflated from item_post_story_like. Binding loads each user's face
 * with Glide, caching all data on disk, then attaches a UserLikeClickListener that carries the
 * current UserLikeCallback and that user. The list starts empty, and the item count follows its
 * current size.
 */
package app.post.story;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.zenrenia.locat.data.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.chat.holder.UserLikeClickListener;
import app.chat.holder.PostLikeViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not final. The callback is read at bind time and handed to each row's listener, so replacing
     * it affects only rows bound afterwards.
     */
    public UserLikeCallback listener;
    public List<User> users;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }

        // The user is read before the holder type check, so a bad position throws even when the
        // holder is of another type.
        User user = this.users.get(position);
        PostLikeViewHolder likeHolder = holder instanceof PostLikeViewHolder ? (PostLikeViewHolder) holder : null;
        if (likeHolder != null) {
            UserLikeCallback callback = this.listener;
            if (user == null) {
                Intrinsics.checkNotNullParameter(null, "item");
                throw null;
            }

            String face = user.getFace();
            ImageView imageView = likeHolder.likeView;
            // A user with a null face URL throws instead of showing an empty image.
            if (face == null) {
                Intrinsics.checkNotNullParameter(null, "url");
                throw null;
            }

            if (imageView == null) {
                Intrinsics.checkNotNullParameter(null, "into");
                throw null;
            }

            Glide.with(imageView).load(face).diskCacheStrategy(DiskCacheStrategy.ALL).clone().into(imageView);
            // A fresh listener on each bind overrides any left on a recycled row, so it always
            // matches the user now shown.
            likeHolder.itemView.setOnClickListener(new UserLikeClickListener(callback, user));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_story_like, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…tory_like, parent, false)");
        return new PostLikeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    public UserLikeAdapter(UserLikeCallback listener) {
        this.listener = listener;
        // Starts empty, so nothing is shown until users is filled or replaced.
        this.users = new ArrayList<>();
    }
}
