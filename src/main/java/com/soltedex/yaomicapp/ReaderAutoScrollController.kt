/*
 * Scrolls a view at one of several preset speeds, driven by Choreographer frame callbacks. The
 * button cycles: the first press starts at the slowest speed, each further press moves one step
 * up, and a press at the top speed stops. While running, the screen stays on, the button is dimmed
 * and an optional label shows x1, x2 and so on.
 */
package com.soltedex.yaomicapp

import android.view.Choreographer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

class ReaderAutoScrollController(
    private val target: View,
    private val button: ImageButton,
    private val window: Window,
    private val speedsDpPerSecond: IntArray,
    private val label: String,
    private val speedLabel: TextView? = null,
    private val advance: ((Int) -> Boolean)? = null,
) {
    private val choreographer = Choreographer.getInstance()
    private val density = target.resources.displayMetrics.density
    private var running = false
    private var speedIndex = -1
    private var previousFrameNanos = 0L
    /**
     * Carries sub-pixel distance between frames so slow speeds still move.
     */
    private var fractionalPixels = 0f

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            // The first frame only records a time base, since there is no previous frame to
            // measure from.
            if (previousFrameNanos == 0L) {
                previousFrameNanos = frameTimeNanos
                choreographer.postFrameCallback(this)
                return
            }

            // Capped at 50 ms so a stalled frame cannot jump far: at 40 dp/s and density 2, a 200
            // ms gap moves 4 px, not 16.
            val elapsedSeconds = ((frameTimeNanos - previousFrameNanos) / 1_000_000_000f)
                .coerceAtMost(0.05f)
            previousFrameNanos = frameTimeNanos
            fractionalPixels += speedsDpPerSecond[speedIndex] * density * elapsedSeconds
            val pixels = fractionalPixels.toInt()
            if (pixels > 0) {
                fractionalPixels -= pixels
                // The advance callback, when given, does the moving and says whether more is left;
                // otherwise the view scrolls itself and stops at its bottom.
                val canAdvance = advance?.invoke(pixels) ?: run {
                    target.scrollBy(0, pixels)
                    target.canScrollVertically(1)
                }
                if (!canAdvance) {
                    stop()
                    return
                }
            }
            choreographer.postFrameCallback(this)
        }
    }

    fun startOrIncreaseSpeed() {
        if (!running) {
            speedIndex = 0
            start()
        } else if (speedIndex < speedsDpPerSecond.lastIndex) {
            speedIndex += 1
            showSpeed()
        } else {
            stop()
        }
    }

    fun stop() {
        if (!running) return
        running = false
        choreographer.removeFrameCallback(frameCallback)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        button.alpha = 1f
        speedLabel?.visibility = View.GONE
    }

    fun stopForInteraction() = stop()

    fun isRunning(): Boolean = running

    private fun start() {
        running = true
        previousFrameNanos = 0L
        fractionalPixels = 0f
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        button.alpha = 0.65f
        speedLabel?.visibility = View.VISIBLE
        showSpeed()
        choreographer.postFrameCallback(frameCallback)
    }

    private fun showSpeed() {
        speedLabel?.text = "x${speedIndex + 1}"
    }
}
