// Stand-in for the app's backend, which cannot be had: plain placeholder images.
// Each image is one solid shape: a rectangle for covers and messages, a circle for people.
// The hue comes from what the image shows (e.g. "season:S101"); the kind sets saturation and
// brightness, so different things get different colours.
package stubserver

import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

enum class Kind(val width: Int, val height: Int, val circle: Boolean, val saturation: Float, val brightness: Float) {
    SEASON_COVER(600, 800, false, 0.60f, 0.85f),
    SEASON_THUMB(300, 400, false, 0.60f, 0.85f),
    SEASON_PROMO_THUMB(480, 270, false, 0.45f, 0.75f),
    CHAPTER_COVER(640, 360, false, 0.35f, 0.95f),
    CHAPTER_THUMB(320, 180, false, 0.35f, 0.95f),
    CHARACTER_THUMB(200, 200, true, 0.80f, 0.70f),
    CHARACTER_IMAGE(600, 800, true, 0.80f, 0.70f),
    AUTHOR(200, 200, true, 0.25f, 0.60f),
    PROFILE(200, 200, true, 0.50f, 0.50f),
    IN_APP_MESSAGE(600, 800, false, 0.70f, 0.95f),
    GAME_BUTTON(160, 160, true, 0.90f, 0.90f),
    COMIC_PAGE(720, 1080, false, 0.30f, 0.90f),
}

object Placeholders {
    private val cache = ConcurrentHashMap<String, ByteArray>()

    /** PNG bytes of the placeholder for [subject] (e.g. "season:S101") drawn as [kind]. */
    fun png(kind: Kind, subject: String): ByteArray = cache.getOrPut("$kind|$subject") { draw(kind, subject) }

    private fun draw(kind: Kind, subject: String): ByteArray {
        // Golden-ratio steps spread the hues of neighbouring ids apart.
        val hue = ((subject.hashCode().toLong() and 0xffffffffL) * 0.6180339887 % 1.0).toFloat()
        val image = BufferedImage(kind.width, kind.height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color.getHSBColor(hue, kind.saturation, kind.brightness)
        if (kind.circle) {
            val d = minOf(kind.width, kind.height)
            g.fillOval((kind.width - d) / 2, (kind.height - d) / 2, d, d)
        } else {
            g.fillRect(0, 0, kind.width, kind.height)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
