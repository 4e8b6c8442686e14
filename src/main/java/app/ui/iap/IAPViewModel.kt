/*
 * Holds in-app purchase screen state in LiveData kept in the SavedStateHandle: star count, product
 * list, the purchase in flight and API status. buy marks a product Purchasing and passes this view
 * model to launchBilling. IAPService reports back through the three purchases callbacks. Each
 * callback updates the tracked purchase in place, republishes it and detaches IAPService.listener.
 * fetchProducts and fetchStarCount post their results from background coroutines.
 */
package app.ui.iap

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.core.IAPPurchasesUpdatedListener
import com.zenrenia.locat.core.IAPService
import com.zenrenia.locat.data.ProductStar
import com.zenrenia.locat.data.PurchaseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class IAPViewModel(handle: SavedStateHandle) : ViewModel(), IAPPurchasesUpdatedListener {
    private val starCount: MutableLiveData<Int> = handle.getLiveData<Int>("starCount")
    private val products: MutableLiveData<List<ProductStar>> =
        handle.getLiveData<List<ProductStar>>("products")
    private val purchasing: MutableLiveData<ProductStar> =
        handle.getLiveData<ProductStar>("purchasing")
    private val apiCode: MutableLiveData<ApiCode> = handle.getLiveData<ApiCode>("apiCode")

    /**
     * Not kept in the handle; it is set only by purchasesFail.
     */
    private var failureReason: String = ""

    init {
        // Re-register as listener if a purchase was still in progress.
        purchasing.value?.let {
            // Only an unresolved purchase still needs the callbacks after state is restored.
            if (it.purchaseState == PurchaseState.Purchasing) {
                IAPService.listener = this
            }
        }
    }

    fun fetchProducts() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result is posted as an empty list, so observers never get null from here.
            IAPService.fetchProducts { list ->
                products.postValue(list ?: emptyList())
            }
        }
    }

    fun buy(product: ProductStar, activity: Activity) {
        // Mutates the caller's object, which the callbacks later update again.
        product.purchaseState = PurchaseState.Purchasing
        purchasing.value = product

        // Runs on the main dispatcher, outside viewModelScope.
        MainScope().launch {
            IAPService.launchBilling(product, activity, this@IAPViewModel)
        }
    }

    fun fetchStarCount() {
        // Set synchronously, so observers see REQUEST before the background result is posted.
        apiCode.value = ApiCode.REQUEST

        viewModelScope.launch(Dispatchers.Default) {

            val code = ApiService.getSession()

            // Star count changes only on SUCCESS, but every code is posted below.
            if (code == ApiCode.SUCCESS) {
                starCount.postValue(ApiService.me.starCount)
            }

            apiCode.postValue(code)
        }
    }

    // IAPPurchasesUpdatedListener implementation.
    override fun purchasesFail(sku: String?, reason: String) {
        // Unlike the other callbacks, this does not compare the sku, which may be null.
        purchasing.value?.let {
            failureReason = reason
            it.purchaseState = PurchaseState.Failed
            // Reassigning the same object still notifies observers of the new state.
            purchasing.value = it
            IAPService.listener = null
        }
    }

    override fun purchasesPending(sku: String) {
        purchasing.value?.let {
            if (it.sku == sku) {
                it.purchaseState = PurchaseState.Pending
                purchasing.value = it
                IAPService.listener = null
            }
        }
    }

    override fun purchasesSuccess(sku: String) {
        purchasing.value?.let {
            if (it.sku == sku) {
                it.purchaseState = PurchaseState.Completed
                purchasing.value = it

                IAPService.listener = null

                starCount.value = ApiService.me.starCount
            }
        }
    }

    fun getStarCount(): LiveData<Int> {
        return starCount
    }

    fun getProducts(): LiveData<List<ProductStar>> {
        return products
    }

    fun getPurchasing(): LiveData<ProductStar> {
        return purchasing
    }

    fun getFailureReason(): String {
        return failureReason
    }

    fun apiCodeLiveData(): LiveData<ApiCode> = apiCode
}
