/*
 * Shows purchasable coin packs in a RecyclerView and overlays store pricing and discounts on them
 * once billing product details arrive. Each row binds from a KeyPackListItem; if a
 * CoinProductDisplay is cached under the item's lowercased packDetail2, its store price is used,
 * otherwise a local currency sign plus item.price is shown. updateProductDetails turns each
 * ProductDetails into a CoinProductDisplay, merges them into the cache keyed by lowercased product
 * id, and rebinds every row. Coin artwork is chosen from the item's rank among all pack amounts.
 */
package com.soltedex.yaomicapp.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.KeyPackListItem
import java.math.BigDecimal
import java.math.RoundingMode

class PurchasesCoinAdapter(
    var keyPackList: List<KeyPackListItem>
) : RecyclerView.Adapter<PurchasesCoinAdapter.ViewHolder>() {

    /**
     * Called with the bound item when a row is tapped; nothing happens while it is null.
     */
    var onItemClick: ((KeyPackListItem) -> Unit)? = null
    /**
     * Pack amounts in ascending order, taken from keyPackList when the adapter is built. The
     * position of an item's amount here picks its coin image.
     */
    val keyArray = keyPackList.map { it.keyAmout }.sorted()
    /**
     * Cache filled by updateProductDetails and keyed by lowercased product id; rows with no entry
     * fall back to the local price.
     */
    private var productDisplays: Map<String, CoinProductDisplay> = emptyMap()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemName: TextView = itemView.findViewById(R.id.item_name)
        val detail: TextView = itemView.findViewById(R.id.item_detail)
        val price: TextView = itemView.findViewById(R.id.pBtn)
        val originalPrice: TextView = itemView.findViewById(R.id.original_price)
        val discountBadge: TextView = itemView.findViewById(R.id.discount_badge)
        val coinImage: ImageView = itemView.findViewById(R.id.coin_image)

        init {
            itemView.setOnClickListener {
                // The item is looked up from the holder's current binding position at tap time,
                // and the callback runs only when that lookup gives a non-null item.
                val item = keyPackList.itemAtAdapterPosition(bindingAdapterPosition)
                item?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.coin_item_vertical, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = keyPackList[position]
        val productDisplay = productDisplays[item.packDetail2.lowercase()]

        holder.itemName.text = item.keyAmout.toString()
        holder.detail.text = item.packDetail1.toString()
        holder.price.text = productDisplay?.formattedPrice ?: "${Constants.CURRENCY_SIGN()} ${item.price}"
        // Both the strikethrough and the badge are set in each branch because holders are recycled
        // and could still carry a previous row's discount styling.
        if (productDisplay?.hasDiscount == true && productDisplay.fullFormattedPrice != null) {
            holder.originalPrice.visibility = View.VISIBLE
            holder.originalPrice.paintFlags =
                holder.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.originalPrice.text = productDisplay.fullFormattedPrice
            holder.discountBadge.visibility = View.VISIBLE
            holder.discountBadge.text = "ลด ${productDisplay.discountPercent}%"
        } else {
            holder.originalPrice.visibility = View.GONE
            holder.originalPrice.paintFlags =
                holder.originalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.discountBadge.visibility = View.GONE
        }

        // indexOf returns the first match, so equal amounts share an image; an amount that is not
        // in keyArray gives -1 and, like any rank of 5 or more, falls to coin_t6. Example: amounts
        // 50, 10, 100 sort to [10, 50, 100], so 50 is at index 1 and gets coin_t2.
        when (keyArray.indexOf(item.keyAmout)) {
            0 -> holder.coinImage.setImageResource(R.drawable.coin_t1)
            1 -> holder.coinImage.setImageResource(R.drawable.coin_t2)
            2 -> holder.coinImage.setImageResource(R.drawable.coin_t3)
            3 -> holder.coinImage.setImageResource(R.drawable.coin_t4)
            4 -> holder.coinImage.setImageResource(R.drawable.coin_t5)
            else -> holder.coinImage.setImageResource(R.drawable.coin_t6)
        }
    }

    /**
     * New entries are added to the existing cache, and an entry for a product id that is already
     * cached replaces the old one. The offer used is the first one with a positive discount
     * percentage, else the first listed offer, else the single one-time offer; products with none
     * of these are skipped.
     */
    fun updateProductDetails(productDetailsList: List<ProductDetails>) {
        productDisplays = productDisplays + productDetailsList.mapNotNull { details ->
            val offer = details.oneTimePurchaseOfferDetailsList
                ?.firstOrNull { (it.discountDisplayInfo?.percentageDiscount ?: 0) > 0 }
                ?: details.oneTimePurchaseOfferDetailsList?.firstOrNull()
                ?: details.oneTimePurchaseOfferDetails

            offer?.let {
                val priceMicros = it.priceAmountMicros
                val fullPriceMicros = it.fullPriceMicros
                // The store's percentage is preferred; it is derived from the micros only when the
                // store gives none.
                val discountPercent = it.discountDisplayInfo?.percentageDiscount
                    ?: calculateDiscountPercent(fullPriceMicros, priceMicros)
                // A full price from the store is formatted directly; otherwise it is rebuilt from
                // the sale price and the percentage.
                val fullFormattedPrice = fullPriceMicros?.let { micros ->
                    formatCurrency(it.priceCurrencyCode, micros)
                } ?: calculateFullPrice(it.priceCurrencyCode, priceMicros, discountPercent)
                val hasDiscount = discountPercent > 0 && fullFormattedPrice != null
                details.productId.lowercase() to CoinProductDisplay(
                    formattedPrice = it.formattedPrice,
                    fullFormattedPrice = fullFormattedPrice,
                    discountPercent = discountPercent,
                    hasDiscount = hasDiscount
                )
            }
        }.toMap()
        // Rebinds every row so each one picks up its new cached entry.
        notifyDataSetChanged()
    }

    /**
     * Gives 0 when there is no full price or it is not above the sale price. Otherwise (full -
     * price) * 100 / full is rounded half up, e.g. full 100_000_000 and price 75_000_000 give 25.
     */
    private fun calculateDiscountPercent(fullPriceMicros: Long?, priceMicros: Long): Int {
        if (fullPriceMicros == null || fullPriceMicros <= priceMicros) return 0
        return BigDecimal(fullPriceMicros - priceMicros)
            .multiply(BigDecimal(100))
            .divide(BigDecimal(fullPriceMicros), 0, RoundingMode.HALF_UP)
            .toInt()
    }

    private fun calculateFullPrice(currencyCode: String, priceMicros: Long, discountPercent: Int): String? {
        // Returns null for 0 or negative percentages, and for 100 or more, which would otherwise
        // divide by zero or a negative number. Example: 75_000_000 micros at 25% becomes
        // 7_500_000_000 / 75 = 100_000_000.
        if (discountPercent <= 0 || discountPercent >= 100) return null
        val fullPriceMicros = BigDecimal(priceMicros)
            .multiply(BigDecimal(100))
            .divide(BigDecimal(100 - discountPercent), 0, RoundingMode.HALF_UP)
            .toLong()
        return formatCurrency(currencyCode, fullPriceMicros)
    }

    private fun formatCurrency(currencyCode: String, priceMicros: Long): String {
        // Micros are divided by one million, and trailing zeros are dropped so that 100_000_000
        // prints as "USD 100" rather than "USD 100.000000".
        val amount = BigDecimal(priceMicros).divide(BigDecimal(1_000_000)).stripTrailingZeros()
        return "$currencyCode ${amount.toPlainString()}"
    }

    override fun getItemCount(): Int = keyPackList.size

    private data class CoinProductDisplay(
        val formattedPrice: String,
        val fullFormattedPrice: String?,
        val discountPercent: Int,
        val hasDiscount: Boolean
    )
}
