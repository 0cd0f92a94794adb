package com.soltedex.yaomicapp

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.NetworkResponse
import com.soltedex.yaomicapp.databinding.ActivityFictionReaderBinding
import java.io.File
import java.io.FileOutputStream
import net.lingala.zip4j.ZipFile

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var autoScroll: ReaderAutoScrollController
    private lateinit var binding: ActivityFictionReaderBinding
    private lateinit var ficPageNum: TextView
    private lateinit var ficReadBook: ImageButton
    private lateinit var ficReadChapter: TextView
    private lateinit var ficReadChapterHeader: ImageButton
    private lateinit var ficReadSettings: ImageButton
    private lateinit var ficReadTitle: TextView
    private lateinit var ficReadTitle2: TextView
    private lateinit var ficWebView: WebView
    private lateinit var footer: ConstraintLayout
    private lateinit var fullscreenContent: ConstraintLayout
    private lateinit var header: ConstraintLayout
    private lateinit var readerFontMinus: TextView
    private lateinit var readerFontPlus: TextView
    private lateinit var readerFontSteps: LinearLayout
    private lateinit var readerSettingsPanel: View
    private lateinit var readerThemeBlack: View
    private lateinit var readerThemeSepia: View
    private lateinit var readerThemeWhite: View
    // WebView scale percentage for each font step.
    private val fontZoomSteps = intArrayOf(50, 75, 100, 125, 150, 175, 200)
    /**
     * Index-aligned with fontZoomSteps and must keep the same length. selectFontStep checks the
     * range against fontZoomSteps, while the panel's enable limits use this array.
     */
    private val fontSizeLabels = intArrayOf(14, 18, 21, 26, 30, 35, 39)
    private var fontStepIndex = 2
    private var zoomSize = 100              // matches fontStepIndex=2 default

    // Reader color theme (0=default, 1=white, 2=sepia, 3=black); persisted via DataMemorial.saveColorMode.
    private var colorMode = 0
    private var currentSeason = ""
    private var toTop = false

    private fun shareCurrentSeason() {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://www.reader-site.example/content/$currentSeason")
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, resources.getString(R.string.share_text)))
    }

    /**
     * Returns null on success and the failure otherwise; it never throws. A null or empty response
     * fails before any file is touched.
     */
    private fun extractDownloadedZip(
        response: NetworkResponse?,
        archiveName: String,
        destinationName: String,
        pass: String
    ): Throwable? {
        val data = response?.data
        if (data == null || data.isEmpty()) return IllegalStateException("empty zip response")

        val zipFile = File(filesDir, archiveName)
        val tempDir = File(filesDir, "$destinationName.tmp")

        return try {
            // Clears leftovers from an earlier failed run so they cannot mix into this extraction.
            tempDir.deleteRecursively()
            FileOutputStream(zipFile).use { it.write(data) }
            // Extraction goes into a temp directory, so a failure leaves the existing destination
            // as it was.
            ZipFile(zipFile, pass.toCharArray()).extractAll(tempDir.path)
            // listFiles() gives null when the path is not a readable directory; that counts as a
            // failed extraction.
            if (tempDir.listFiles().isNullOrEmpty()) {
                throw IllegalStateException("zip extracted no files")
            }
            val destinationDir = File(filesDir, destinationName)
            // The old content is removed only after the new archive has extracted successfully.
            destinationDir.deleteRecursively()
            // renameTo reports failure with false instead of throwing, so it is turned into an
            // exception here.
            if (!tempDir.renameTo(destinationDir)) {
                throw IllegalStateException("cannot finalize extracted zip")
            }
            zipFile.delete()
            null
        } catch (t: Throwable) {
            // The finally block still deletes the archive if removing the temp directory throws.
            try {
                tempDir.deleteRecursively()
            } finally {
                zipFile.delete()
            }
            t
        }
    }

    // — Reader settings panel (font size + theme color) — //

    private fun setupReaderSettings() {
        // Swallow taps on the panel's own background.
        readerSettingsPanel.setOnClickListener { }
        // Opening the panel refreshes it first so it shows the current step and theme.
        ficReadSettings.setOnClickListener {
            if (readerSettingsPanel.visibility == View.VISIBLE) {
                readerSettingsPanel.visibility = View.GONE
            } else {
                updateReaderSettingsPanel()
                readerSettingsPanel.visibility = View.VISIBLE
            }
        }
        readerFontMinus.setOnClickListener { selectFontStep(fontStepIndex - 1) }
        readerFontPlus.setOnClickListener { selectFontStep(fontStepIndex + 1) }
        readerThemeWhite.setOnClickListener { selectReaderTheme(1) }
        readerThemeSepia.setOnClickListener { selectReaderTheme(2) }
        readerThemeBlack.setOnClickListener { selectReaderTheme(3) }
        updateReaderSettingsPanel()
    }

    private fun updateReaderSettingsPanel() {
        // The panel is rebuilt on every call, so the old step views are cleared first to avoid
        // duplicates.
        readerFontSteps.removeAllViews()
        fontSizeLabels.forEachIndexed { index, size ->
            val tv = TextView(this).apply {
                // Zero width with weight 1 makes the seven labels share the row equally.
                layoutParams = LinearLayout.LayoutParams(0, dp(40), 1f)
                gravity = Gravity.CENTER
                text = size.toString()
                textSize = 10f
                setTextColor(Color.parseColor("#3A3A42"))
                setPadding(0, 0, 0, 0)
                contentDescription = getString(R.string.reader_font_size) + " " + size
                setOnClickListener { selectFontStep(index) }
            }
            tv.setBackgroundResource(if (index == fontStepIndex) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
            readerFontSteps.addView(tv)
        }
        readerFontMinus.alpha = if (fontStepIndex > 0) 1f else 0.4f
        // The plus button is dimmed and disabled from the last index on, so it cannot step past
        // the end.
        readerFontPlus.alpha = if (fontStepIndex >= fontSizeLabels.lastIndex) 0.4f else 1f
        readerFontMinus.isEnabled = fontStepIndex > 0
        readerFontPlus.isEnabled = fontStepIndex < fontSizeLabels.lastIndex
        readerThemeWhite.setBackgroundResource(if (colorMode == 1) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
        readerThemeSepia.setBackgroundResource(if (colorMode == 2) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
        readerThemeBlack.setBackgroundResource(if (colorMode == 3) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
    }

    private fun selectFontStep(index: Int) {
        // Minus at step 0 and plus at the last step produce out-of-range indices; they are ignored
        // here.
        if (index !in fontZoomSteps.indices) {
            return
        }
        // Auto-scroll is stopped before the content is re-rendered.
        autoScroll.stop()
        fontStepIndex = index
        // For example, index 4 gives a zoom of 150 and the label 30.
        zoomSize = fontZoomSteps[index]
        DataMemorial.saveZoomSize(this, zoomSize)
        updateReaderSettingsPanel()
        readerSettingsPanel.visibility = View.GONE
        // Keeps the reading position when the content is re-rendered at the new size.
        toTop = false
        renderFictionContent(false)
    }

    private fun selectReaderTheme(mode: Int) {
        // Mode 0 is never selectable here. Picking the current theme only closes the panel and
        // skips the re-render.
        if (mode !in 1..3 || mode == colorMode) {
            readerSettingsPanel.visibility = View.GONE
            return
        }
        autoScroll.stop()
        toTop = false
        colorMode = mode
        DataMemorial.saveColorMode(this, colorMode)
        applyReaderTheme()
        readerSettingsPanel.visibility = View.GONE
        // Re-render with the new palette without resetting scroll.
        renderFictionContent(false)
    }

    private fun applyReaderTheme() {
        val theme = readerTheme()
        val pageColor = Color.parseColor(theme.pageBackground)
        val headerColor = Color.parseColor(theme.headerBackground)
        val iconTint = ColorStateList.valueOf(Color.parseColor(theme.headerIcon))

        fullscreenContent.setBackgroundColor(pageColor)
        ficWebView.setBackgroundColor(pageColor)
        header.setBackgroundColor(headerColor)
        footer.setBackgroundColor(headerColor)
        ficReadTitle.setTextColor(Color.parseColor(theme.headerTitle))
        ficReadTitle2.setTextColor(Color.parseColor(theme.headerTitle))
        ficReadChapter.setTextColor(Color.parseColor(theme.headerSubtitle))
        ficPageNum.setTextColor(Color.parseColor(theme.headerTitle))
        // White/sepia are light palettes; only the black palette is dark.
        val isDarkTheme = theme.dark
        // Header/footer icon buttons: tint the icons with the theme's icon color and swap the
        // circular backdrop to match the reader theme (light bubble on light headers, dark bubble
        // on dark headers).
        listOf(
            binding.ficReadBack,
            ficReadSettings,
            findViewById<ImageButton>(R.id.fic_read_auto),
            ficReadBook,
            ficReadChapterHeader
        ).forEach {
            it.imageTintList = iconTint
            it.setBackgroundResource(
                if (isDarkTheme) R.drawable.bg_reader_header_button_dark
                else R.drawable.bg_reader_header_button_light
            )
        }
        // The status bar takes the header color so the two read as one bar.
        window.statusBarColor = headerColor
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Dark icons for bright headers (white/sepia); light icons on the dark header.
            isAppearanceLightStatusBars = !isDarkTheme
        }
        // Refreshes the highlighted theme swatch in the settings panel.
        updateReaderSettingsPanel()
    }

    /**
     * Both 0 and 1 use the white palette. Every field passed to Color.parseColor in
     * applyReaderTheme must stay in #RRGGBB form, because parseColor does not accept rgba(...)
     * strings.
     */
    private fun readerTheme(): FictionReaderTheme = when (colorMode) {
        2 -> FictionReaderTheme( // sepia
            pageBackground = "#EDEBD6",
            pageText = "#5B4636",
            headerBackground = "#EFE6D0",
            headerTitle = "#5B4636",
            headerSubtitle = "#8A7862",
            headerIcon = "#3A3A42",
            panelBackground = "#FBF5E6",
            panelText = "#5B4636",
            panelMuted = "#8A7862",
            panelAccent = "#1EA85F",
            panelSelected = "#F2F1F5",
            panelSelectedText = "#3A3A42",
            panelBorder = "rgba(91,70,54,.16)",
            actionBackground = "rgba(237,235,214,0)",
            actionBackgroundPressed = "rgba(237,235,214,.72)",
            dark = false
        )
        3 -> FictionReaderTheme( // black
            pageBackground = "#000000",
            pageText = "#CFCFCF",
            headerBackground = "#1F1F1F",
            headerTitle = "#CFCFCF",
            headerSubtitle = "#8A8A8A",
            headerIcon = "#FFFFFF",
            panelBackground = "#0D0916",
            panelText = "#FFFFFF",
            panelMuted = "rgba(255,255,255,.72)",
            panelAccent = "#1EA85F",
            panelSelected = "rgba(255,255,255,.10)",
            panelSelectedText = "#FFFFFF",
            panelBorder = "rgba(255,255,255,.18)",
            actionBackground = "rgba(0,0,0,0)",
            actionBackgroundPressed = "rgba(13,9,22,.72)",
            dark = true
        )
        else -> FictionReaderTheme( // white and default
            pageBackground = "#FFFFFF",
            pageText = "#1A1A1A",
            headerBackground = "#FFFFFF",
            headerTitle = "#1A1A1A",
            headerSubtitle = "#808080",
            headerIcon = "#3A3A42",
            panelBackground = "#FFFFFF",
            panelText = "#1A1A1A",
            panelMuted = "#808080",
            panelAccent = "#1EA85F",
            panelSelected = "#F2F1F5",
            panelSelectedText = "#3A3A42",
            panelBorder = "rgba(0,0,0,.10)",
            actionBackground = "rgba(255,255,255,0)",
            actionBackgroundPressed = "rgba(255,255,255,.72)",
            dark = false
        )
    }
}
