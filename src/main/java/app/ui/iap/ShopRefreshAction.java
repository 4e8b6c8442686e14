/*
 * No-argument Kotlin function that refreshes the shop's data by passing the refresh listener's
 * activity to IAPShopActivity.refreshData, then returns Unit.
 */
package app.ui.iap;

import com.zenrenia.locat.view.iap.IAPShopActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShopRefreshAction extends Lambda implements Function0 {

    public final IAPShopActivity.RefreshListener holder;

    public ShopRefreshAction(IAPShopActivity.RefreshListener holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        // The activity is read from the listener's field at call time.
        IAPShopActivity.refreshData(this.holder.activity);
        return Unit.INSTANCE;
    }

}
