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
     * b() must return the new list's size and c() the old one's. Swapping them would describe the
     * change backwards.
     */
    @Override
    public int b() {
        return this.newList.size();
    }

    @Override
    public int c() {
        return this.oldList.size();
    }

    /**
     * Every old/new pair counts as a match here. Only b(oldPos, newPos) looks at the elements
     * themselves.
     */
    @Override
    public boolean a(int oldPos, int newPos) {
        return true;
    }

    @Override
    public boolean b(int oldPos, int newPos) {
        return Intrinsics.areEqual(this.oldList.get(oldPos), this.newList.get(newPos));
    }
}
