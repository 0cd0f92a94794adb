/*
 * Checks the typed code locally, then POSTs it both in a JSON body and as a URL-encoded query
 * parameter, with the app cookie, on a Volley queue the activity owns. A successful reply is
 * parsed with Gson and searched for an entry whose promo code matches, ignoring case. The bare
 * codes are checked only if no entry matches. Every outcome ends in one warning dialog, and the
 * queue is stopped in onDestroy.
 */
package com.soltedex.yaomicapp

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.soltedex.yaomicapp.databinding.ActivityRedeemBinding
import com.soltedex.yaomicapp.dialog.DialogUtils
import com.soltedex.yaomicapp.model.RedeemResult
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Redeems a promotion code for the signed-in user. The server answers with the user's
 * redemption of the code (a RedeemResult), or with a bare code: "-2" expired, "-3" already used,
 * anything else invalid.
 */
class RedeemActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRedeemBinding
    private lateinit var queue: RequestQueue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedeemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root, avoidIme = true)
        queue = Volley.newRequestQueue(this)

        binding.statusBack.setOnClickListener {
            finish()
        }
        binding.confirmBtn.setOnClickListener {
            // Trimming means "  abc " is sent as "abc". Input of spaces only becomes empty and
            // shows the invalid dialog without a request.
            val code = binding.codeInput.text.toString().trim()
            if (code.isEmpty()) {
                showResult(R.string.redeem_invalid_title, getString(R.string.redeem_invalid))
            } else {
                redeem(queue, code)
            }
        }
    }

    override fun onDestroy() {
        queue.stop()
        super.onDestroy()
    }

    private fun showResult(title: Int, content: String) {
        DialogUtils.showDialogWarn(getString(title), content, getString(R.string.common_ok), this)
    }

    private fun redeem(queue: RequestQueue, code: String) {
        val body = JSONObject().put("Code", code)
        // Example: the code "A B&C" is appended as "A+B%26C".
        val url = Constants.API_REDEEM() + "?code=${URLEncoder.encode(code, "UTF-8")}"
        val request = object : StringRequest(Method.POST, url, { response ->
            Log.d("Redeem", "api Response is: $response")
            // A reply that does not parse as RedeemResult makes runCatching give null, and so does
            // a list with no matching code. Either way it falls through to the bare-code checks.
            val redeemed = runCatching { Gson().fromJson(response, RedeemResult::class.java) }.getOrNull()
                ?.firstOrNull { it.promoCode.code.equals(code, ignoreCase = true) }
            when {
                redeemed != null -> {
                    binding.codeInput.text.clear()
                    showResult(R.string.redeem_title, redeemed.promoCode.title)
                }
                // Trimmed so that a reply with surrounding whitespace, such as "-2" followed by a
                // newline, still matches.
                response.trim() == "-2" -> showResult(R.string.redeem_expire_title, getString(R.string.redeem_expire))
                response.trim() == "-3" -> showResult(R.string.redeem_used_title, getString(R.string.redeem_used))
                else -> showResult(R.string.redeem_invalid_title, getString(R.string.redeem_invalid))
            }
        }, { error ->
            Log.d("Redeem", "api Response is: $error")
            // Any network or HTTP error is shown as an invalid code.
            showResult(R.string.redeem_invalid_title, getString(R.string.redeem_invalid))
        }) {
            override fun getHeaders(): Map<String, String> =
                mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)

            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getBody(): ByteArray = body.toString().toByteArray(Charsets.UTF_8)
        }
        queue.add(request)
    }
}
