package app.ui.list;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListDiffCallback<T> extends DiffUtil.Callback {
    public List<? extends T> newList;
    public List<? extends T> oldList;

    public ListDiffCallback(List<? extends T> oldList, List<? extends T> newList) {
        if (oldList == null) {
            Intrinsics.checkNotNullParameter(null, "oldList");
            throw null;
        }
        if (newList == null) {
            Intrinsics.checkNotNullParameter(null, "newList");
            throw null;
        }
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * getNewListSize() must return the new list's size and getOldListSize() the old one's. Swapping
     * them would describe the change backwards.
     */
    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    /**
     * Every old/new pair counts as a match here. Only areContentsTheSame looks at the elements
     * themselves.
     */
    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        return Intrinsics.areEqual(this.oldList.get(oldPos), this.newList.get(newPos));
    }
}
