/*
 * Row holder with one text view, found by message_content_view when it is built. A null itemView
 * or a missing id throws in the constructor.
 */
package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;

import kotlin.jvm.internal.Intrinsics;

public final class MessageContentHolder extends RecyclerView.ViewHolder {
    public final TextView contentView;

    public MessageContentHolder(View view) {
        super(view);
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else {
            // The other message holders use the same id for their content view.
            View child = view.findViewById(R.id.message_content_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.message_content_view)");
            this.contentView = (TextView) child;
        }
    }
}
