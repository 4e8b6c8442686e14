/*
 * Row holder that contains a nested RecyclerView of visitors, along with the adapter type for that
 * inner list. VisitorsAdapter reads a public, mutable list of users. Each bound row loads the
 * user's face image with Glide and gets a UserClickListener that reports the user to the shared
 * ListActions listener. The list starts empty, and getItemCount reads its current size on every
 * call.
 */
package app.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.zenrenia.locat.data.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.list.ListActions;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VisitorsHolder extends RecyclerView.ViewHolder {
    /**
     * Inner list view; this holder sets no adapter or layout manager on it.
     */
    public final RecyclerView visitorsRecycler;

    public VisitorsHolder(View view) {
        super(view);
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else {
            View child = view.findViewById(R.id.visitors_rv);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.visitors_rv)");
            this.visitorsRecycler = (RecyclerView) child;
        }
    }

    public static final class VisitorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ListActions listener;
        /**
         * Public and replaceable. Binding and getItemCount read it directly, so the adapter must
         * be notified after a change before rows update.
         */
        public List<User> visitors;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder == null) {
                Intrinsics.checkNotNullParameter(null, "holder");
                throw null;
            }
            // A holder of any other type is left unbound; onCreateViewHolder only creates
            // VisitorHolder, so the cast succeeds for rows this adapter made.
            VisitorsAdapter.VisitorHolder visitorHolder = holder instanceof VisitorsAdapter.VisitorHolder ? (VisitorsAdapter.VisitorHolder) holder : null;
            if (visitorHolder != null) {
                // position indexes visitors directly; a null entry throws instead of leaving the
                // row blank.
                User user = this.visitors.get(position);
                if(user == null) {
                    Intrinsics.checkNotNullParameter(null, "item");
                    throw null;
                }
                String face = user.getFace();
                ImageView imageView = visitorHolder.imageView;
                // A visitor with a null face URL throws rather than clearing the image.
                if(face == null) {
                    Intrinsics.checkNotNullParameter(null, "url");
                    throw null;
                } else if(imageView == null) {
                    Intrinsics.checkNotNullParameter(null, "into");
                    throw null;
                } else {
                    // DiskCacheStrategy.ALL keeps both the original and the resized image on disk,
                    // so later binds of the same URL can skip the network.
                    Glide.with(imageView).load(face).diskCacheStrategy(DiskCacheStrategy.ALL).clone().into(imageView);
                    // A new listener on each bind replaces the one left on a recycled row, so a
                    // tap reports the user now shown.
                    visitorHolder.itemView.setOnClickListener(new UserClickListener(this.listener, user));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(parent == null) {
                Intrinsics.checkNotNullParameter(null, "parent");
                throw null;
            } else {
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is passed only for layout parameters.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_visitor, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…h_visitor, parent, false)");
                return new VisitorsAdapter.VisitorHolder(view);
            }
        }

        @Override
        public int getItemCount() {
            return this.visitors.size();
        }

        public VisitorsAdapter(ListActions listener) {
            this.listener = listener;
            // Starts empty, so getItemCount is 0 until the list is filled or replaced.
            this.visitors = new ArrayList<>();
        }

        public static final class VisitorHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public VisitorHolder(View view) {
                super(view);
                if(view == null) {
                    Intrinsics.checkNotNullParameter(null, "itemView");
                    throw null;
                } else {
                    View child = view.findViewById(R.id.visitor_image_view);
                    Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.visitor_image_view)");
                    this.imageView = (ImageView) child;
                }
            }
        }
    }
}
