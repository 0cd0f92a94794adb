/*
 * Shows a long custom toast with a coin icon reporting coins used and left, using the cashback
 * wording only when cashback is positive.
 */
package com.soltedex.yaomicapp

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import kotlin.math.roundToInt

object ReaderCoinToast {
    fun show(context: Context, used: Int, left: Int, cashback: Int = 0) {
        // Inflated without a parent because the toast, not a layout, hosts the view.
        val view = LayoutInflater.from(context).inflate(R.layout.reader_coin_toast, null)
        view.findViewById<ImageView>(R.id.reader_coin_toast_icon).setImageResource(R.drawable.coin)
        view.findViewById<TextView>(R.id.reader_coin_toast_text).text = if (cashback > 0) {
            context.getString(R.string.reader_cashback_toast, used, cashback, left)
        } else {
            context.getString(R.string.reader_coins_used, used, left)
        }
        Toast(context).apply {
            duration = Toast.LENGTH_LONG
            // Raised 96 dp above the bottom, converted to pixels: at density 3 that is 288 px.
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, (96 * context.resources.displayMetrics.density).roundToInt())
            this.view = view
            show()
        }
    }
}
