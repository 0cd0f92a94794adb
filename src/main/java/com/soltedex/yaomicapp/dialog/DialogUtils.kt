/*
 * Shows a one-button warning dialog with a given title, message and button label.
 */
package com.soltedex.yaomicapp.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.soltedex.yaomicapp.R

object DialogUtils {
    fun showDialogWarn(
        titleText: String,
        content: String,
        btnText: String,
        context: Context,
    ) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog cannot be cancelled with Back or by tapping outside it, so the button is the
        // only way to close it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)

        // These casts throw if dialog_warn lacks these ids or the views are of another type.
        val titleTextV = dialog.findViewById(R.id.popup_title) as TextView
        val contentTextV = dialog.findViewById(R.id.popup_content) as TextView
        titleTextV.text = titleText
        contentTextV.text = content

        val closeButton = dialog.findViewById(R.id.popup_btn) as Button
        closeButton.text = btnText
        closeButton.setOnClickListener {
            dialog.dismiss()
        }
        // Makes the window's default background transparent, so only the layout's own background
        // shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
