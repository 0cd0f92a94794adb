/*
 * Lets the user pick between the English button and the Thai button, then applies that choice
 * app-wide. The pending choice lives in a local variable that the click listeners capture, so it
 * stays on this screen until confirm. Confirm saves it with DataMemorial.saveLanguage, applies it
 * with AppLocale.apply, and restarts MainActivity in a fresh task. Back just finishes.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.soltedex.yaomicapp.databinding.ActivityLanguageBinding

class LanguageActivity: AppCompatActivity() {
    private lateinit var binding: ActivityLanguageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)
        // Starts at the current language, so confirming without tapping a button takes the
        // no-change path below.
        var language_select = Constants.language

        // Any value other than language_en highlights the Thai button, including language_id and
        // language_vi. The chosen button gets the filled pink background and white text, and the
        // other gets the outline with dialog_shadow text.
        if (language_select == Constants.language_en) {
            //English selected
            binding.entBtn.setBackgroundResource(R.drawable.round_border_pink_bg_48)
            binding.entBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.white))
            binding.thaiBtn.setBackgroundResource(R.drawable.round_border_pink_48)
            binding.thaiBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.dialog_shadow))
        } else {
            //ไทย selected
            binding.thaiBtn.setBackgroundResource(R.drawable.round_border_pink_bg_48)
            binding.thaiBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.white))
            binding.entBtn.setBackgroundResource(R.drawable.round_border_pink_48)
            binding.entBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.dialog_shadow))
        }

        binding.languageBack.setOnClickListener(){
            finish()
        }

        binding.entBtn.setOnClickListener() {
            //click English
            binding.entBtn.setBackgroundResource(R.drawable.round_border_pink_bg_48)
            binding.entBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.white))
            binding.thaiBtn.setBackgroundResource(R.drawable.round_border_pink_48)
            binding.thaiBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.dialog_shadow))
            // Only the local choice and the styling change here. Nothing is saved until confirm is
            // pressed.
            language_select = Constants.language_en
        }

        binding.thaiBtn.setOnClickListener() {
            //click ไทย
            binding.thaiBtn.setBackgroundResource(R.drawable.round_border_pink_bg_48)
            binding.thaiBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.white))
            binding.entBtn.setBackgroundResource(R.drawable.round_border_pink_48)
            binding.entBtn.setTextColor(ContextCompat.getColor(baseContext,R.color.dialog_shadow))
            // The Thai button picks the language that matches Constants.region. For example,
            // region language_vi selects language_vi. A region matching none of the three falls
            // back to language_th.
            when (Constants.region) {
                Constants.language_id -> language_select = Constants.language_id
                Constants.language_vi -> language_select = Constants.language_vi
                Constants.language_th -> language_select = Constants.language_th
                else -> language_select = Constants.language_th
            }
        }

        binding.confirmBtn.setOnClickListener {
            // Unchanged language just closes the screen, which skips the save and the app restart.
            if(Constants.language == language_select){
                finish()
                return@setOnClickListener
            }
            // Saves first so the new language is stored, then applies the locale, and only then
            // rebuilds MainActivity.
            DataMemorial.saveLanguage(this,language_select)
            AppLocale.apply(language_select)
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK drops every activity in the task, so each screen
            // is recreated under the new locale.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    private fun showDialogChange() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)

        val close = dialog.findViewById(R.id.popup_close) as ImageView
        close.setOnClickListener {
            dialog.dismiss()
        }
        val btn = dialog.findViewById(R.id.popup_btn) as AppCompatButton
        btn.text = resources.getString(R.string.common_ok)
        btn.setOnClickListener(){
            dialog.dismiss()
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
        val title = dialog.findViewById(R.id.popup_title) as TextView
        title.text = resources.getString(R.string.language_popup_title)
        val content = dialog.findViewById(R.id.popup_content) as TextView
        content.text = resources.getString(R.string.language_popup_text)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
