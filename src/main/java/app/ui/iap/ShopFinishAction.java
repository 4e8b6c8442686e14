/*
 * No-argument Kotlin function that finishes the shop activity held by the given finish listener
 * and returns Unit.
 */
package app.ui.iap;

import com.zenrenia.locat.view.iap.IAPShopActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShopFinishAction extends Lambda implements Function0 {

    public final IAPShopActivity.FinishListener holder;

    public ShopFinishAction(IAPShopActivity.FinishListener holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        // The activity is read from the listener's field each time this is invoked.
        this.holder.activity.finish();
        return Unit.INSTANCE;
    }

}
