/*
 * Row holder for a message shown with its sender. It finds the sender image, sender name, time and
 * content views once, in the constructor. The time and content ids are the ones MessageTextHolder
 * and MessageTimeHolder use; the image and name ids belong to this holder alone. Each lookup is
 * checked before its cast, so a missing id throws when the holder is created.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;

import kotlin.jvm.internal.Intrinsics;

public final class MessageUserHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView contentView;

    public MessageUserHolder(View view) {
        super(view);
        // A null itemView throws before any lookup is attempted.
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else {
            View child = view.findViewById(R.id.message_user_image);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.message_user_image)");
            this.imageView = (ImageView) child;
            child = view.findViewById(R.id.message_user_name);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.message_user_name)");
            this.nameView = (TextView) child;
            child = view.findViewById(R.id.message_time_view);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.message_time_view)");
            this.timeView = (TextView) child;
            View lastChild = view.findViewById(R.id.message_content_view);
            Intrinsics.checkNotNullExpressionValue(lastChild, "itemView.findViewById(R.id.message_content_view)");
            this.contentView = (TextView) lastChild;
        }
    }
}
