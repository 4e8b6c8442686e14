/*
 * Models a purchasable star product shown as a list item, with a fixed sku, title and price and a
 * mutable purchase state.
 */
package com.zenrenia.locat.data

data class ProductStar(
        val sku: String,
        val title: String,
        val price: String,
        var purchaseState: PurchaseState = PurchaseState.Idle
) : LocatData() {
    override fun getViewType() = viewType

    @get:JvmName("viewType") // its own getter name would clash with getViewType()
    val viewType: Int
        get() = VIEW_TYPE_PRODUCT_STAR

    /**
     * True only for this single fixed sku.
     */
    val isBestProduct: Boolean
        get() = sku == "com.zenrenia.dateat.heart130"

    /**
     * Ignores purchaseState, so a product stays equal to its earlier copy across state changes;
     * hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is ProductStar
                && other.sku == this.sku
                && other.title == this.title
                && other.price == this.price
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }
}
