package com.soltedex.yaomicapp.model

/**
 * A plain class, not data, so equality is by identity, and Price stays text.
 */
class SubscribeKeyPackItem(
    val PackName: String,
    val Price: String,
    val PackDetail: String,
    val PackSubName: String
)
