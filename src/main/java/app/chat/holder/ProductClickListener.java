/*
 * Handles a tap on a product star: a haptic tick, then the star given at construction goes to the
 * list actions' product handler.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.ui.list.ListActions;

import com.zenrenia.locat.data.ProductStar;

public final class ProductClickListener implements View.OnClickListener {
    public final ListActions listener;

    public final ProductStar star;

    public ProductClickListener(ListActions listActions, ProductStar productStar) {
        this.listener = listActions;
        this.star = productStar;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        // A null listener makes the tap give feedback only, with no callback.
        if (this.listener != null) {
            this.listener.onProductStarClick(this.star);
        }
    }
}
