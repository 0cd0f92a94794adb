/*
 * Describes one purchasable key pack with its display names, details and a string price; as a
 * plain class rather than a data class, instances compare by identity.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

class SubscribeKeyPackItem(
    @SerializedName("PackName") val packName: String,
    @SerializedName("Price") val price: String,
    @SerializedName("PackDetail") val packDetail: String,
    @SerializedName("PackSubName") val packSubName: String
)
