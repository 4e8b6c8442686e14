/*
 * Row holder for a match entry that finds four child views once, at construction: image, name,
 * last message text and a badge button. Keeping them in final fields spares binding code from
 * searching the hierarchy again. A null itemView or a missing id throws during construction.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class MatchItemHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView lastMessageView;
    public final MaterialButton badgeButton;

    public MatchItemHolder(View view) {
        super(view);
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else {
            View child = view.findViewById(R.id.match_image_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.match_image_view)");
            this.imageView = (ImageView) child;
            child = view.findViewById(R.id.match_name_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.match_name_view)");
            this.nameView = (TextView) child;
            child = view.findViewById(R.id.match_last_message_view);
            // The shortened text is only the label used in the error message; the lookup itself
            // uses match_last_message_view.
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.….match_last_message_view)");
            this.lastMessageView = (TextView) child;
            View lastChild = view.findViewById(R.id.match_badge_view);
            Intrinsics.checkNotNullExpressionValue(lastChild, "itemView.findViewById(R.id.match_badge_view)");
            this.badgeButton = (MaterialButton) lastChild;
        }
    }
}
