/*
 * Sets vertical offsets per item so that the list's first item gets double spacing above it and
 * the last gets double spacing below, with single spacing elsewhere. For example, spacing 8 gives
 * 16 above the first item, 8+8=16 between neighbours and 16 below the last.
 */
package app.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives the items additional margins at the edges of a list.
 */
public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null) {
            Intrinsics.checkNotNullParameter(null, "outRect");
            throw null;
        }
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        if (state == null) {
            Intrinsics.checkNotNullParameter(null, "state");
            throw null;
        }
        // The position comes from the holder's adapter position and is compared against the
        // state's item count, not the number of visible children.
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        Intrinsics.checkNotNullExpressionValue(viewHolder, "parent.getChildViewHolder(view)");
        int position = viewHolder.getAdapterPosition();
        int itemCount = state.getItemCount();
        // In a one-item list, position 0 is also itemCount - 1, so that item gets double spacing
        // on both sides.
        outRect.top = position == 0 ? spacing * 2 : spacing;
        outRect.bottom = position == itemCount - 1 ? spacing * 2 : spacing;
    }
}
