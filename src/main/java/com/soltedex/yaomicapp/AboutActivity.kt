/*
 * Shows an about screen whose back control closes it, while each of its three tabs opens
 * SoloWebviewActivity with a different "pageType" extra, so one web view screen serves the
 * contact, privacy policy and terms pages.
 */
package com.soltedex.yaomicapp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltedex.yaomicapp.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)

        binding.aboutBack.setOnClickListener {
            finish()
        }
        binding.contactTab.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            // The three handlers differ only in this string value ("contact", "policy" or
            // "terms"), which is all that tells the opened screen which page was chosen.
            intent.putExtra("pageType", "contact")
            startActivity(intent)
        }
        binding.privacyPolicyTab.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "policy")
            startActivity(intent)
        }
        binding.termsOfUseTab.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "terms")
            startActivity(intent)
        }
    }
}
