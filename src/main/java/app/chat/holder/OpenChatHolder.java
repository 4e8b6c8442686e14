/*
 * Row holder wrapping one button, found by open_chat_button when the holder is built. A null
 * itemView or a layout without that id throws in the constructor, not during binding.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class OpenChatHolder extends RecyclerView.ViewHolder {
    public final MaterialButton openChatButton;

    public OpenChatHolder(View view) {
        super(view);
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        } else {
            View child = view.findViewById(R.id.open_chat_button);
            Intrinsics.checkNotNullExpressionValue(child, "itemView.findViewById(R.id.open_chat_button)");
            this.openChatButton = (MaterialButton) child;
        }
    }
}
