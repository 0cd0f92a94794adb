package com.soltedex.yaomicapp

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the stand-in server, runs the app from its launcher
 * activity until the home page has loaded, prints the texts on screen and saves a screenshot to
 * target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val server = AppRun.startServer()
        println("Stand-in server: ${server.url}")
        try {
            val activity = AppRun.launch().get()
            val root = activity.window.decorView
            AppRun.idleUntil(30) {
                val lists = mutableListOf<RecyclerView>()
                fun collect(v: android.view.View) {
                    if (v is RecyclerView) lists += v
                    if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
                }
                collect(root)
                lists.count { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } >= 3
            }
            AppRun.idleUntil(5) { true }
            println("On screen (${activity.javaClass.simpleName}):")
            AppRun.texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
