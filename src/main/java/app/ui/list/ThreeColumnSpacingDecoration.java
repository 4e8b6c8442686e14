/*
 * Offsets the items of a three-column grid so the columns share the horizontal spacing evenly and
 * each row gets half spacing above and below. Adapter position 0 is skipped, and column numbering
 * starts at position 1.
 */
package app.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds spacing around the items of a three-column grid; the first adapter position gets none.
 */
public final class ThreeColumnSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount = 3;
    public final int spacing;

    public ThreeColumnSpacingDecoration(int spacing) {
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
        // Subtracting one makes adapter position 1 column 0, and position 0, or anything below it,
        // returns with outRect unchanged.
        int position = parent.getChildAdapterPosition(view) - 1;
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With spacing 30, column 0 gets left 30 and right 10, column 1 gets 20 and 20, and column
        // 2 gets 10 and 30, so every inner gap is 10+20=30 and both outer edges are 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Half above and half below each item add up to a full spacing between rows, with 15 at
        // the top and bottom edges when spacing is 30.
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;
    }
}
