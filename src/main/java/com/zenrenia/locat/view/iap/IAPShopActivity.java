/*
 * Shows the user's star balance and a list of star products, and runs purchases through a lazily
 * created IAPViewModel. onCreate sets up the header and the RecyclerView, then observes four
 * LiveData streams from the view model. The star count fills the header, and the product list
 * feeds the adapter. API state drives the progress dialog and a retry snackbar, and purchase state
 * drives progress, analytics, a result dialog or a delayed finish action. onResume asks for the
 * count and products each time the screen comes to the front, and a product tap is the only list
 * action here with a body. Observers are tied to this activity's lifecycle, so updates reach the
 * views only while it is started.
 */
package com.zenrenia.locat.view.iap;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiCode;
import com.zenrenia.locat.data.MatchItem;
import com.zenrenia.locat.data.OpenChat;
import com.zenrenia.locat.data.Post;
import com.zenrenia.locat.data.ProductStar;
import com.zenrenia.locat.data.PurchaseState;
import com.zenrenia.locat.data.User;
import com.google.android.material.snackbar.Snackbar;

import app.analytics.AnalyticsEvents;
import app.analytics.SnackbarHelper;
import app.ui.iap.IAPViewModel;
import app.ui.iap.ShopFinishAction;
import app.ui.iap.ShopRefreshAction;
import app.ui.list.GridSpacingDecoration;
import app.ui.list.ListActions;
import app.ui.list.LocatComplexAdapter;
import app.ui2.BaseActivity;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Shop screen listing the star products that can be bought.
 */
public final class IAPShopActivity extends BaseActivity implements ListActions {
    /**
     * Header label for the balance, bound in onCreate and rewritten by the star-count observer.
     */
    public TextView countView;
    public LocatComplexAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Holds a ViewModelLazy built in the constructor; the view model is created on the first
     * getViewModel call, kept in this activity's ViewModelStore and reused after that.
     */
    public final Lazy viewModel;

    /**
     * Static helper that sends the same two requests onResume sends: the balance and the product
     * list.
     */
    public static final void refreshData(IAPShopActivity activity) {
        activity.getViewModel().fetchStarCount();
        activity.getViewModel().fetchProducts();
    }

    @Override
    public void onChatClick(OpenChat item) {
    }

    @Override
    public void onMatchDismiss(MatchItem item) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iap_shop);
        countView = (TextView) findViewById(R.id.header_iap_count);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new LocatComplexAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.iap_rv);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Spacing is added only when no decoration is attached, so the gaps are not doubled if a
        // decoration is already present.
        if (recyclerView.getItemDecorationCount() == 0) {
            int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.product_horizontal_spacing);
            int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.product_vertical_spacing);
            recyclerView.addItemDecoration(new GridSpacingDecoration(horizontalSpacing, verticalSpacing));
        }

        getViewModel().getStarCount().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                Integer count = (Integer) value;
                IAPShopActivity activity = IAPShopActivity.this;
                activity.countView.setText(activity.getString(R.string.iap_my_star_count, count));
            }
        });

        // The adapter's rows are replaced with each list the view model posts; this is the only
        // place the shop list is filled.
        getViewModel().getProducts().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                IAPShopActivity.this.adapter.setItems(list);
            }
        });

        // INITIAL changes nothing, REQUEST shows the progress dialog and SUCCESS hides it. A null
        // code or any other value falls through, hides the progress and shows an indefinite
        // snackbar whose retry button runs a ShopRefreshAction.
        getViewModel().apiCodeLiveData().observe(this, new RefreshListener(this) {
            @Override
            public void onChanged(Object value) {
                ApiCode code = (ApiCode) value;
                if (code != null) {
                    switch (code) {
                        case INITIAL:
                            return;
                        case REQUEST:
                            IAPShopActivity.showLoading(IAPShopActivity.this);
                            return;
                        case SUCCESS:
                            IAPShopActivity.hideProgress(IAPShopActivity.this);
                            return;
                        default:
                            break;
                    }
                }
                IAPShopActivity.hideProgress(IAPShopActivity.this);
                SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                ViewGroup container = IAPShopActivity.this.getRootView();
                String message = IAPShopActivity.this.getString(R.string.error_default);
                // LENGTH_INDEFINITE keeps the error on screen until it is dismissed or replaced.
                // The action receives this listener, which holds the activity.
                snackbarHelper.showSnackbar(container, message, Snackbar.LENGTH_INDEFINITE,
                        IAPShopActivity.this.getString(R.string.retry),
                        new ShopRefreshAction(this));
            }
        });

        // Each purchase update carries a ProductStar, and its PurchaseState picks what the screen
        // does.
        getViewModel().getPurchasing().observe(this, new FinishListener(this) {
            @Override
            public void onChanged(Object value) {
                ProductStar star = (ProductStar) value;
                PurchaseState purchaseState = star.getPurchaseState();
                IAPShopActivity activity;
                String message;
                switch (purchaseState) {
                    case Purchasing:
                        IAPShopActivity.showLoading(IAPShopActivity.this);
                        return;
                    // Completed logs the SKU, hides progress, then runs ShopFinishAction after the
                    // delay in runOnUiThreadDelay.
                    case Completed:
                        AnalyticsEvents.logIapPurchased(IAPShopActivity.this.getAnalytics(), star.getSku());
                        IAPShopActivity.hideProgress(IAPShopActivity.this);
                        IAPShopActivity.this.runOnUiThreadDelay(new ShopFinishAction(this));
                        return;
                    // Pending and Failed both hide progress and break out to show a dialog; only
                    // their messages differ.
                    case Pending:
                        IAPShopActivity.hideProgress(IAPShopActivity.this);
                        activity = IAPShopActivity.this;
                        message = activity.getString(R.string.iap_purchase_state_pending);
                        break;
                    case Failed:
                        AnalyticsEvents.logIapCancelled(IAPShopActivity.this.getAnalytics());
                        IAPShopActivity.hideProgress(IAPShopActivity.this);
                        activity = IAPShopActivity.this;
                        // The failure text comes from the view model rather than a string
                        // resource.
                        message = activity.getViewModel().getFailureReason();
                        break;
                    // Any other state only hides progress and shows nothing.
                    default:
                        IAPShopActivity.hideProgress(IAPShopActivity.this);
                        return;
                }
                IAPShopActivity.showMessage(activity, message);
            }
        });
        // Logged on every onCreate, so a recreated activity logs the view again.
        AnalyticsEvents.logIapViewShop(getAnalytics());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate as well as on every return to the screen, so the balance refreshes
        // after leaving and coming back.
        getViewModel().fetchStarCount();
        getViewModel().fetchProducts();
    }

    @Override
    public void onPostClick(Post item) {
    }

    @Override
    public void onMatchLike(MatchItem item) {
    }

    @Override
    public void onProductStarClick(ProductStar item) {
        // Starts a purchase for the tapped product and passes this activity along; progress and
        // the result come back through the purchasing observer.
        getViewModel().buy(item, this);
    }

    @Override
    public void onUserClick(User item) {
    }

    @Override
    public void onMatchClick(MatchItem item) {
    }

    /**
     * The view model is only described here, not created: getApplication and the ViewModelStore
     * are read when getValue first runs, after the activity is attached.
     */
    public IAPShopActivity() {
        // Builds the factory used to create the shop's view model
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // ViewModelLazy invokes this when it creates the view model.
                return new SavedStateViewModelFactory(IAPShopActivity.this.getApplication(), IAPShopActivity.this, null);
            }

            public FactoryProducer() {
                // Arity 0 matches Function0's no-argument invoke.
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(IAPViewModel.class),
                new ViewModelStoreProvider(this), factoryProducer);
    }

    /**
     * Static wrappers used by the observers: hideProgress and showLoading call the inherited
     * progress-dialog methods, and showMessage opens the alert from showDialog.
     */
    public static final void hideProgress(IAPShopActivity activity) {
        activity.dismissProgressDialog();
    }

    public static final void showMessage(IAPShopActivity activity, String message) {
        activity.showDialog(message);
    }

    public static final void showLoading(IAPShopActivity activity) {
        activity.showProgressDialog();
    }

    @Override
    public void onRefresh() {}

    /**
     * Runs the action on the main thread after a short pause, so the completed purchase is seen
     * before the shop closes.
     */
    public final void runOnUiThreadDelay(Function0 action) {
        // Each call makes a new main-looper Handler. 500L is the delay in milliseconds, and the
        // method reference calls action.invoke and drops its result.
        new Handler(Looper.getMainLooper()).postDelayed(action::invoke, 500L);
    }

    /**
     * Observers that keep the shop for the actions they hand out: RefreshListener for the retry
     * snackbar, FinishListener for closing after a purchase.
     */
    public abstract static class RefreshListener implements Observer {
        public final IAPShopActivity activity;

        public RefreshListener(IAPShopActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Same shape as RefreshListener; the purchasing observer passes itself to ShopFinishAction.
     */
    public abstract static class FinishListener implements Observer {
        public final IAPShopActivity activity;

        public FinishListener(IAPShopActivity activity) {
            this.activity = activity;
        }
    }

    public final void showDialog(String message) {
        // The confirm button has a null listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    @Override
    public void onLoadMore() {}

    @Override
    public void onRetry() {}

    public final IAPViewModel getViewModel() {
        // getValue creates the view model on the first call and returns the same instance
        // afterwards; the cast matches the IAPViewModel class given to ViewModelLazy.
        return (IAPViewModel) viewModel.getValue();
    }
}
