package app.ui.list;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Returns true for every holder, including null. For a non-null holder, the list_item_from_bottom
 * animation starts on itemView before dispatchAddFinished(holder) is called.
 */
public final class SlideInAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "it.itemView");
            Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.list_item_from_bottom);
            holder.itemView.startAnimation(animation);
            dispatchAddFinished(holder);
        }
        return true;
    }
}
