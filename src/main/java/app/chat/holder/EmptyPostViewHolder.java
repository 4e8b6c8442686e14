/*
 * Holds the empty-state row's button, looked up once by id when the holder is created so binders
 * can attach a click listener.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.google.android.material.button.MaterialButton;

public final class EmptyPostViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton emptyButton;

    public EmptyPostViewHolder(View view) {
        super(view);
        this.emptyButton = view.findViewById(R.id.post_empty_button);
    }
}
