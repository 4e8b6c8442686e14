/*
 * Row holder keeping a message's content text view and time text view, both found once in the
 * constructor. Its lookups are the same as MessageTimeHolder's, so either holder fits a layout
 * that has both ids.
 */
package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;

import kotlin.jvm.internal.Intrinsics;

public final class MessageTextHolder extends RecyclerView.ViewHolder {
    public final TextView contentView;
    public final TextView timeView;

    public MessageTextHolder(View view) {
        super(view);
        // A null itemView throws before any lookup.
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else {
            View child = view.findViewById(R.id.message_content_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.message_content_view)");
            this.contentView = (TextView) child;
            child = view.findViewById(R.id.message_time_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.message_time_view)");
            this.timeView = (TextView) child;
        }
    }
}
