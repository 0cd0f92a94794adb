// Stand-in for the app's backend, which cannot be had: a fiction chapter as the server hands it
// out, a zip locked with a password that only the server holds (one per chapter), holding one
// HTML file of the chapter. Used by the reader and by "download all" alike.
package stubserver

import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.io.ByteArrayOutputStream

object ChapterZip {
    /** The chapter's password: made on first use, then the same for the server's lifetime. */
    fun password(store: Store, season: Season, chapter: Chapter): String =
        store.zipPasswords.getOrPut("${season.SeasonId}/${chapter.ChapterId}") { store.newId() }

    /** The zip bytes: "<season>_<chapter>.html", AES-encrypted with [password]. */
    fun build(store: Store, season: Season, chapter: Chapter): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out, password(store, season, chapter).toCharArray()).use { zip ->
            zip.putNextEntry(ZipParameters().apply {
                fileNameInZip = "${season.SeasonId}_${chapter.ChapterId}.html"
                isEncryptFiles = true
                encryptionMethod = EncryptionMethod.AES
            })
            zip.write(html(season, chapter).toByteArray(Charsets.UTF_8))
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    private fun html(season: Season, chapter: Chapter) =
        "<p STYLE=\"text-align:Center\"><b>${escape(season.SeasonName)}</b></p>" +
            "<p STYLE=\"text-align:Center\">${chapter.ChapterId}. ${escape(chapter.ChapterName)}</p>" +
            "<p>${escape(chapter.ShortStory)}</p>"

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
