/*
 * Switches an activity to edge-to-edge drawing with black system bars and keeps a content view
 * clear of those bars by turning window insets into margins. applyBlackSystemBars sets up the
 * window, can wrap the view in a black ProtectionLayout, and stores a SystemBarInsetState in the
 * view's tag. Later calls reuse that state, so the base margins seen on the first call are kept.
 * Its insets listener adds the largest overlapping inset on each side to those base margins and
 * reports bar and keyboard visibility only when it flips. requestInsetsWhenAttached then starts a
 * first inset pass.
 */
package com.soltedex.yaomicapp

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.core.view.insets.ProtectionLayout

fun AppCompatActivity.applyBlackSystemBars(
    contentRoot: View,
    onImeVisibilityChanged: ((Boolean) -> Unit)? = null,
    onSystemBarsVisibilityChanged: ((Boolean) -> Unit)? = null,
    insetDisplayCutoutWhenBarsHidden: Boolean = true,
    avoidIme: Boolean = false,
    protectTransientBars: Boolean = false

) {
    val window = window

    // Lets the window draw under the status and navigation bars, so the listener below has to keep
    // the content clear of them itself.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // Only when cutout insets are not wanted while bars are hidden: content may extend into the
    // cutout area, using ALWAYS on R and later and SHORT_EDGES on P and Q.
    if (!insetDisplayCutoutWhenBarsHidden && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val attrs = window.attributes
        attrs.layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        } else {
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = attrs
    }

    // Before VANILLA_ICE_CREAM the bar colours paint the bars black; from then on the colours are
    // transparent and the black comes from the content background or the protection layout.
    val legacyBlackColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        Color.BLACK
    } else {
        Color.TRANSPARENT
    }

    window.statusBarColor = legacyBlackColor
    window.navigationBarColor = legacyBlackColor

    // Prevent Android from adding its own translucent scrim over the nav bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.isNavigationBarContrastEnforced = false
    }

    // Wrap the content in a ProtectionLayout that paints black behind the system bars.
    if (protectTransientBars) {
        installBlackSystemBarProtection(contentRoot)
    }

    window.findViewById<View>(android.R.id.content)?.setBackgroundColor(Color.BLACK)


    val windowInsetsController =
        WindowCompat.getInsetsController(window, window.decorView)

    windowInsetsController.isAppearanceLightStatusBars = false
    windowInsetsController.isAppearanceLightNavigationBars = false

    // Reusing the stored state keeps the margins read on the first call as the base. Reading them
    // again would pick up margins that already include insets: a 0 top margin plus a 60 px status
    // bar would become a base of 60 and then a margin of 120.
    val existingState =
        contentRoot.getTag(R.id.tag_system_bar_inset_state) as? SystemBarInsetState
    val state = existingState ?: run {
        val lp = contentRoot.layoutParams
        val marginParams = lp as? ViewGroup.MarginLayoutParams
        SystemBarInsetState(
            baseLeftMargin = marginParams?.leftMargin ?: 0,
            baseTopMargin = marginParams?.topMargin ?: 0,
            baseRightMargin = marginParams?.rightMargin ?: 0,
            baseBottomMargin = marginParams?.bottomMargin ?: 0,
            onImeVisibilityChanged = onImeVisibilityChanged,
            onSystemBarsVisibilityChanged = onSystemBarsVisibilityChanged,
            insetDisplayCutoutWhenBarsHidden = insetDisplayCutoutWhenBarsHidden,
            avoidIme = avoidIme
        ).also {
            contentRoot.setTag(R.id.tag_system_bar_inset_state, it)
        }
    }
    // A repeated call only replaces the callbacks and flags, so the latest caller's options apply
    // while the base margins stay fixed.
    state.onImeVisibilityChanged = onImeVisibilityChanged
    state.onSystemBarsVisibilityChanged = onSystemBarsVisibilityChanged
    state.insetDisplayCutoutWhenBarsHidden = insetDisplayCutoutWhenBarsHidden
    state.avoidIme = avoidIme

    // This replaces any earlier listener on the view, so only one inset handler runs for it.
    ViewCompat.setOnApplyWindowInsetsListener(contentRoot) { view, insets ->

        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarInsets = insets.isVisible(WindowInsetsCompat.Type.statusBars())
        val navBarInsets = insets.isVisible(WindowInsetsCompat.Type.navigationBars())
        // The bars count as shown when either the status bar or the navigation bar is visible; the
        // callback fires only when this value changes.
        val fullScreenInsets = statusBarInsets || navBarInsets

        if (state.lastSystemBarsVisibility != fullScreenInsets) {
            state.lastSystemBarsVisibility = fullScreenInsets
            state.onSystemBarsVisibilityChanged?.invoke(fullScreenInsets)
        }

        // With the bars hidden and insetDisplayCutoutWhenBarsHidden false, the cutout is ignored
        // so content can run into it.
        val displayCutoutInsets =
            if (state.insetDisplayCutoutWhenBarsHidden || fullScreenInsets) {
                insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            } else {
                null
            }

        val imeInsets = if (state.avoidIme) {
            insets.getInsets(WindowInsetsCompat.Type.ime())
        } else {
            null
        }

        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            val left = maxOf(systemBarsInsets.left, displayCutoutInsets?.left ?: 0)
            val top = maxOf(systemBarsInsets.top, displayCutoutInsets?.top ?: 0)
            val right = maxOf(systemBarsInsets.right, displayCutoutInsets?.right ?: 0)
            // Each side takes the largest inset rather than the sum, because the regions overlap:
            // a navigation bar of 48, no cutout and a keyboard of 900 give a bottom of 900, not
            // 948.
            val bottomInset = maxOf(
                systemBarsInsets.bottom,
                displayCutoutInsets?.bottom ?: 0,
                imeInsets?.bottom ?: 0
            )

            // Insets are added to the base margins, never to the current ones, so repeated passes
            // with the same insets give the same margins.
            val newLeft = state.baseLeftMargin + left
            val newTop = state.baseTopMargin + top
            val newRight = state.baseRightMargin + right
            val newBottom = state.baseBottomMargin + bottomInset

            // Reassigning layoutParams requests a layout, so it is skipped when no margin changed.
            if (lp.leftMargin != newLeft ||
                lp.topMargin != newTop ||
                lp.rightMargin != newRight ||
                lp.bottomMargin != newBottom
            ) {
                lp.setMargins(
                    newLeft,
                    newTop,
                    newRight,
                    newBottom
                )
                view.layoutParams = lp
            }
        }

        // Keyboard visibility is reported even when avoidIme is false; only the bottom margin
        // depends on that flag.
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (state.lastImeVisibility != imeVisible) {
            state.lastImeVisibility = imeVisible
            state.onImeVisibilityChanged?.invoke(imeVisible)
        }

        // Insets are returned unconsumed, so child views still receive them.
        insets
    }

    requestInsetsWhenAttached(contentRoot, state)
}

/**
 * Moves contentRoot into a ProtectionLayout at the same index and with the same layout params, so
 * the parent lays it out as before while black is drawn on all four sides. It returns unchanged if
 * the view is already wrapped, has no ViewGroup parent or is not found among the parent's
 * children.
 */
private fun AppCompatActivity.installBlackSystemBarProtection(contentRoot: View) {
    if (contentRoot.parent is ProtectionLayout) return

    val parent = contentRoot.parent as? ViewGroup ?: return
    val index = parent.indexOfChild(contentRoot)
    if (index < 0) return

    val originalLayoutParams = contentRoot.layoutParams
    // The view has to leave its parent before it can be added to the ProtectionLayout.
    parent.removeViewAt(index)

    val protectionLayout = ProtectionLayout(
        this,
        listOf(
            ColorProtection(WindowInsetsCompat.Side.TOP, Color.BLACK),
            ColorProtection(WindowInsetsCompat.Side.BOTTOM, Color.BLACK),
            ColorProtection(WindowInsetsCompat.Side.LEFT, Color.BLACK),
            ColorProtection(WindowInsetsCompat.Side.RIGHT, Color.BLACK),
        )
    )

    parent.addView(protectionLayout, index, originalLayoutParams)
    protectionLayout.addView(
        contentRoot,
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    )
}

/**
 * Requests insets at once when the view is attached; otherwise it adds one listener that runs on
 * attach. awaitingAttach stops repeated calls made before attachment from adding more listeners.
 */
private fun requestInsetsWhenAttached(view: View, state: SystemBarInsetState) {
    if (ViewCompat.isAttachedToWindow(view)) {
        ViewCompat.requestApplyInsets(view)
        return
    }

    if (state.awaitingAttach) return
    state.awaitingAttach = true

    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(attached: View) {
            state.awaitingAttach = false
            // Removing itself makes the listener run only once.
            attached.removeOnAttachStateChangeListener(this)
            ViewCompat.requestApplyInsets(attached)
        }

        override fun onViewDetachedFromWindow(detached: View) = Unit
    })
}
