/*
 * Sets left and right offsets for a horizontal list, putting edgeSpacing before the first item and
 * after the last, and splitting itemSpacing evenly across each gap between neighbours.
 */
package app.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds spacing between horizontal items (along with the edges).
 */
public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int edgeSpacing;
    public final int itemSpacing;

    public HorizontalSpacingDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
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
        int adapterPosition = viewHolder.getAdapterPosition();
        int itemCount = state.getItemCount();
        // With edgeSpacing 16 and itemSpacing 10, there are 16 pixels before the first item,
        // 5+5=10 between neighbours and 16 after the last, and a lone item gets 16 on both sides.
        // An odd itemSpacing loses one pixel per gap to integer division.
        outRect.left = adapterPosition == 0 ? edgeSpacing : itemSpacing / 2;
        outRect.right = adapterPosition == itemCount - 1 ? edgeSpacing : itemSpacing / 2;
    }
}
