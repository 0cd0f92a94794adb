/*
 * Holds four base margins that are fixed at creation, along with mutable callbacks, flags and
 * last-seen IME and system-bar visibility values that stay null until assigned.
 */
package com.soltedex.yaomicapp

internal data class SystemBarInsetState(
    val baseLeftMargin: Int,
    val baseTopMargin: Int,
    val baseRightMargin: Int,
    val baseBottomMargin: Int,
    var onImeVisibilityChanged: ((Boolean) -> Unit)?,
    var onSystemBarsVisibilityChanged: ((Boolean) -> Unit)?,
    var insetDisplayCutoutWhenBarsHidden: Boolean,
    var avoidIme: Boolean,
    var lastImeVisibility: Boolean? = null,
    var lastSystemBarsVisibility: Boolean? = null,
    var awaitingAttach: Boolean = false,
)
