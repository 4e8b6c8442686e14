/*
 * Row holder that finds five child views once, when it is built: an image, a name text, a body
 * text, an unmatch button and a floating action button. Each lookup is checked for null before the
 * cast, so a layout missing any of these ids fails at construction, not during binding. The fields
 * are final and public so binding code can fill them without searching again.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class MatchActionHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView textView;
    public final MaterialButton unmatchButton;
    public final FloatingActionButton actionButton;

    public MatchActionHolder(View view) {
        super(view);
        // A null itemView throws here because checkNotNullParameter always throws on null; the
        // throw null line is never reached.
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else {
            View child = view.findViewById(R.id.match_image_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.match_image_view)");
            this.imageView = (ImageView) child;
            child = view.findViewById(R.id.name_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.name_view)");
            this.nameView = (TextView) child;
            child = view.findViewById(R.id.text_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.text_view)");
            this.textView = (TextView) child;
            child = view.findViewById(R.id.unmatch_button);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.unmatch_button)");
            this.unmatchButton = (MaterialButton) child;
            View lastChild = view.findViewById(R.id.action_button);
            Intrinsics.checkNotNullExpressionValue(lastChild, "itemView.findViewById(R.id.action_button)");
            this.actionButton = (FloatingActionButton) lastChild;
        }
    }
}
