/*
 * Shows a contact screen inflated through view binding, applies the shared system-bar styling to
 * its root, and finishes the activity when the back control is tapped.
 */
package com.soltedex.yaomicapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltedex.yaomicapp.databinding.ActivityContactBinding

class ContactActivity : AppCompatActivity() {
    private lateinit var binding: ActivityContactBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(contentRoot = binding.root)
        binding.contactBack.setOnClickListener { finish() }
    }
}
