/*
 * Gives every item sideSpacing on its left and right, and splits spacing between vertical
 * neighbours: half on each side of a gap, with full spacing above the first item and below the
 * last.
 */
package app.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds side spacing and vertical spacing between items (full spacing at the ends).
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int sideSpacing;
    public final int spacing;

    public GridSpacingDecoration(int sideSpacing, int spacing) {
        this.sideSpacing = sideSpacing;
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
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        Intrinsics.checkNotNullExpressionValue(viewHolder, "parent.getChildViewHolder(view)");
        // First and last are judged by adapter position against the state's total item count, so
        // items scrolled off screen still count.
        int position = viewHolder.getAdapterPosition();
        int itemCount = state.getItemCount();
        outRect.right = outRect.left = sideSpacing;
        // Halving uses integer division: spacing 15 gives 7 per side, so inner gaps are 14 while
        // the two ends get 15.
        outRect.top = position == 0 ? spacing : spacing / 2;
        outRect.bottom = position == itemCount - 1 ? spacing : spacing / 2;
    }
}
