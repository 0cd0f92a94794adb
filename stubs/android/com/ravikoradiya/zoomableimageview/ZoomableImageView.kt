// Stand-in for the ZoomableImageView library (no registry here serves it): an ImageView that the
// user zooms with a pinch and pans with a drag while zoomed.
package com.ravikoradiya.zoomableimageview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class ZoomableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val zoom = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val next = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            zoom.postScale(next / scale, next / scale, detector.focusX, detector.focusY)
            scale = next
            if (scale == 1f) zoom.reset()
            showZoom()
            return true
        }
    })

    private fun showZoom() {
        scaleType = ScaleType.MATRIX
        imageMatrix = Matrix().apply { setConcat(zoom, baseMatrix()) }
    }

    private fun baseMatrix(): Matrix {
        val d = drawable ?: return Matrix()
        return Matrix().apply {
            val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
            setScale(fit, fit)
            postTranslate((width - d.intrinsicWidth * fit) / 2, (height - d.intrinsicHeight * fit) / 2)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        if (scale > 1f && event.pointerCount == 1 && event.actionMasked == MotionEvent.ACTION_MOVE) {
            zoom.postTranslate(event.x - lastX, event.y - lastY)
            showZoom()
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}
