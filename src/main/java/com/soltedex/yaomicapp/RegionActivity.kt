/*
 * Lets the user pick one of four regions, shows the choice with highlighted flags and a preview
 * image, and applies that locale to a few texts at once as a preview. onCreate reads
 * Constants.region into a local variable that every listener captures. Each flag tap changes that
 * variable and the visuals, and calls setLocalize. Confirm either restarts the app, when the
 * language is unchanged, or opens showDialogChange. Its OK button stores the choice and sends
 * logOutWeb and logOut on the shared queue. Back and cancel call setLocalize with
 * Constants.language, so the previewed locale is reverted unless the change was confirmed.
 */
package com.soltedex.yaomicapp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.soltedex.yaomicapp.databinding.ActivityRegionBinding
import java.util.Locale
import org.json.JSONObject

@Suppress("DEPRECATION")
class RegionActivity : AppCompatActivity()
{
    /**
     * Inflated at the top of onCreate. setLocalize writes to its text views, so setLocalize must
     * not run before this is set.
     */
    private lateinit var binding: ActivityRegionBinding
    /**
     * Created in onCreate and shared by both logout requests. onDestroy stops it.
     */
    private lateinit var queue: RequestQueue

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val rootView = binding.root
        applyBlackSystemBars(rootView)
        // Enabled from the start, so every back press goes through here. It reverts the resource
        // locale from any previewed region to the stored Constants.language before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setLocalize(Constants.language)
                finish()
            }
        })
        queue = Volley.newRequestQueue(this)

        // Local and mutable. The flag listeners overwrite it and the confirm listener reads it.
        // Constants.region itself is only changed when the dialog's OK button is pressed.
        var region = Constants.region
        Log.d("Constants.language",region)

        // Sets the initial highlight. th maps to slot 1, vi to slot 3 and id to slot 4. Any other
        // value, including language_en or an unknown code such as "xx", falls through to slot 2.
        // Each branch must set the same four things as the matching flag listener: the selected
        // marker, the blue flag border, the pink cover and the preview image.
        if (region == Constants.language_th)
        {
            binding.selected1.visibility = View.VISIBLE
            binding.selected2.visibility = View.INVISIBLE
            binding.selected3.visibility = View.INVISIBLE
            binding.selected4.visibility = View.INVISIBLE

            binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region_blue)
            binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region)

            binding.coverFlag1.setBackgroundResource(R.drawable.round_border_pink_flag)
            binding.coverFlag2.setBackgroundColor(Color.WHITE)
            binding.coverFlag3.setBackgroundColor(Color.WHITE)
            binding.coverFlag4.setBackgroundColor(Color.WHITE)

            binding.imageView2.setImageResource(R.drawable.region_ex_thai_1)
        }
        else if(region == Constants.language_vi)
        {
            binding.selected1.visibility = View.INVISIBLE
            binding.selected2.visibility = View.INVISIBLE
            binding.selected3.visibility = View.VISIBLE
            binding.selected4.visibility = View.INVISIBLE

            binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region_blue)
            binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region)

            binding.coverFlag1.setBackgroundColor(Color.WHITE)
            binding.coverFlag2.setBackgroundColor(Color.WHITE)
            binding.coverFlag3.setBackgroundResource(R.drawable.round_border_pink_flag)
            binding.coverFlag4.setBackgroundColor(Color.WHITE)

            binding.imageView2.setImageResource(R.drawable.region_ex_viet_1)

        }
        else
        {
            // This nested check means slot 2 is the catch-all for every code that is not th, vi or
            // id.
            if(region == Constants.language_id)
            {
                binding.selected1.visibility = View.INVISIBLE
                binding.selected2.visibility = View.INVISIBLE
                binding.selected3.visibility = View.INVISIBLE
                binding.selected4.visibility = View.VISIBLE


                binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region)
                binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region)
                binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region)
                binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region_blue)

                binding.coverFlag1.setBackgroundColor(Color.WHITE)
                binding.coverFlag2.setBackgroundColor(Color.WHITE)
                binding.coverFlag3.setBackgroundColor(Color.WHITE)
                binding.coverFlag4.setBackgroundResource(R.drawable.round_border_pink_flag)

                binding.imageView2.setImageResource(R.drawable.region_ex_idn_1)

            }
            else
            {
                binding.selected1.visibility = View.INVISIBLE
                binding.selected2.visibility = View.VISIBLE
                binding.selected3.visibility = View.INVISIBLE
                binding.selected4.visibility = View.INVISIBLE


                binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region)
                binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region_blue)
                binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region)
                binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region)

                binding.coverFlag1.setBackgroundColor(Color.WHITE)
                binding.coverFlag2.setBackgroundResource(R.drawable.round_border_pink_flag)
                binding.coverFlag3.setBackgroundColor(Color.WHITE)
                binding.coverFlag4.setBackgroundColor(Color.WHITE)

                binding.imageView2.setImageResource(R.drawable.region_ex_eng_1)
            }
        }

        // Goes through the dispatcher, so this button runs the same callback as the system back
        // gesture, which includes the locale revert.
        binding.languageBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Only previews the choice. setLocalize changes the texts right away, but nothing is
        // stored until the dialog's OK button is pressed.
        binding.flag1.setOnClickListener {
            region = Constants.language_th

            binding.selected1.visibility = View.VISIBLE
            binding.selected2.visibility = View.INVISIBLE
            binding.selected3.visibility = View.INVISIBLE
            binding.selected4.visibility = View.INVISIBLE

            binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region_blue)
            binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region)

            setLocalize(Constants.language_th)

            binding.coverFlag1.setBackgroundResource(R.drawable.round_border_pink_flag)
            binding.coverFlag2.setBackgroundColor(Color.WHITE)
            binding.coverFlag3.setBackgroundColor(Color.WHITE)
            binding.coverFlag4.setBackgroundColor(Color.WHITE)

            binding.imageView2.setImageResource(R.drawable.region_ex_thai_1)

        }

        // Uses language_en for slot 2, which matches the default branch in the initial highlight.
        binding.flag2.setOnClickListener {
            region = Constants.language_en

            binding.selected1.visibility = View.INVISIBLE
            binding.selected2.visibility = View.VISIBLE
            binding.selected3.visibility = View.INVISIBLE
            binding.selected4.visibility = View.INVISIBLE


            binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region_blue)
            binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region)


            setLocalize(Constants.language_en)

            binding.coverFlag1.setBackgroundColor(Color.WHITE)
            binding.coverFlag2.setBackgroundResource(R.drawable.round_border_pink_flag)
            binding.coverFlag3.setBackgroundColor(Color.WHITE)
            binding.coverFlag4.setBackgroundColor(Color.WHITE)

            binding.imageView2.setImageResource(R.drawable.region_ex_eng_1)
        }


        // Slot 3 uses language_vi, the same mapping as the initial highlight.
        binding.flag3.setOnClickListener {

            region = Constants.language_vi

            binding.selected1.visibility = View.INVISIBLE
            binding.selected2.visibility = View.INVISIBLE
            binding.selected3.visibility = View.VISIBLE
            binding.selected4.visibility = View.INVISIBLE

            binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region_blue)
            binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region)


            setLocalize(Constants.language_vi)

            binding.coverFlag1.setBackgroundColor(Color.WHITE)
            binding.coverFlag2.setBackgroundColor(Color.WHITE)
            binding.coverFlag3.setBackgroundResource(R.drawable.round_border_pink_flag)
            binding.coverFlag4.setBackgroundColor(Color.WHITE)

            binding.imageView2.setImageResource(R.drawable.region_ex_viet_1)
        }


        // Slot 4 uses language_id, the same mapping as the initial highlight.
        binding.flag4.setOnClickListener {

            region = Constants.language_id

            binding.selected1.visibility = View.INVISIBLE
            binding.selected2.visibility = View.INVISIBLE
            binding.selected3.visibility = View.INVISIBLE
            binding.selected4.visibility = View.VISIBLE


            binding.flag1.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag2.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag3.setBackgroundResource(R.drawable.circle_border_image_region)
            binding.flag4.setBackgroundResource(R.drawable.circle_border_image_region_blue)


            setLocalize(Constants.language_id)

            binding.coverFlag1.setBackgroundColor(Color.WHITE)
            binding.coverFlag2.setBackgroundColor(Color.WHITE)
            binding.coverFlag3.setBackgroundColor(Color.WHITE)
            binding.coverFlag4.setBackgroundResource(R.drawable.round_border_pink_flag)

            binding.imageView2.setImageResource(R.drawable.region_ex_idn_1)
        }

        // Compares the stored Constants.language, not Constants.region, with the picked region. If
        // no flag was tapped and both stored values are equal, this takes the restart path.
        binding.confirmBtn.setOnClickListener {

            Log.d("setLocalize", region)

            if (Constants.language == region)
            {
                // Same language as the current one: restart the app task
                val packageManager: PackageManager = baseContext.packageManager
                // Requires the package to have a launch activity, because the non-null assertion
                // throws otherwise.
                val intent: Intent = packageManager.getLaunchIntentForPackage(baseContext.packageName)!!
                val componentName = intent.component
                // Builds an intent that clears the task and starts the launch activity as its
                // root.
                val restartIntent: Intent = Intent.makeRestartActivityTask(componentName)
                baseContext.startActivity(restartIntent)
                // Ends the process after the restart intent has been handed to the system, so the
                // in-memory state of this process is discarded.
                Runtime.getRuntime().exit(0)
            }
            else
            {
                // The language differs, so the change must first be confirmed in a dialog. Nothing
                // is stored at this point.
                showDialogChange(region)
            }
        }
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers when the activity is destroyed.
        queue.stop()
        super.onDestroy()
    }

    /**
     * Creates a Locale from the code string and changes this activity's resource configuration in
     * place. It then applies the change with the deprecated updateConfiguration, which is why the
     * class suppresses deprecation warnings. Views that are already inflated do not refresh by
     * themselves, so the listed texts are set again afterwards.
     */
    private fun setLocalize(language: String)
    {
        val locale = Locale(language)

        val resources = resources
        val metrics = resources.displayMetrics
        val config = resources.configuration

        config.setLocale(locale)
        // The layout direction follows the chosen locale.
        config.setLayoutDirection(locale)

        resources.updateConfiguration(config, metrics)

        Log.d("setLocalize",language)
        Log.d("setLocalize",resources.configuration.locale.language)
        Log.d("setLocalize",config.locales.toString())
        // Only these six views are re-read. Any other text in the layout keeps the previous locale
        // until the screen is recreated.
        binding.textView51.text = getResources().getString(R.string.selected_language)
        binding.textView60.text =  getResources().getString(R.string.region_text2)
        binding.languageTitle.text =  getResources().getString(R.string.region_title)
        binding.languageText.text = getResources().getString(R.string.region_text)
        binding.confirmBtn.text = getResources().getString(R.string.common_confirm)
        binding.textView11.text = getResources().getString(R.string.content_language)
    }

    /**
     * Shows a non-cancelable dialog, so it can only close through one of its two buttons. The
     * first button reverts the preview to Constants.language. The second button commits the
     * region.
     */
    private fun showDialogChange(region:String)
    {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_region_select)

        dialog.findViewById<AppCompatButton>(R.id.popup_btn).setOnClickListener {

            setLocalize(Constants.language)
            dialog.dismiss()
        }

        val mButton = dialog.findViewById<AppCompatButton>(R.id.popup_btn2)

        // Read after any flag preview, so this label appears in the language of the region being
        // previewed.
        mButton.text = getResources().getString(R.string.common_ok)
        mButton.setOnClickListener {

            // Commit order: close the dialog, apply the locale, update both Constants fields, then
            // store region and language. The choice is stored before either network call, so it is
            // kept whatever the servers answer.
            dialog.dismiss()
            setLocalize(region)
            Constants.language = region
            Constants.region = region
            DataMemorial.saveRegion(this, region)
            DataMemorial.saveLanguage(this, region)

            // Both requests go on the same queue and may finish in any order. The web logout's
            // callbacks finish this activity, while logOut's callbacks start MainActivity in a new
            // task.
            logOutWeb(queue)

            logOut(queue,region)

        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Posts an empty JSON body to the API logout endpoint with the app cookie. The success and
     * error handlers do the same cleanup and navigation, except that the error path also sets
     * Constants.isFromLogout. The relaunch therefore happens whatever the server answers. The try
     * block only covers building and enqueuing the request, not the callbacks.
     */
    fun logOut(queue: RequestQueue,region: String){
        val requestJson = JSONObject()
        try {
            val url = Constants.API_LOGOUT()

            val stringReq: JsonObjectRequest = object :
                JsonObjectRequest(Request.Method.POST, url, requestJson,
                    {
                        DataMemorial.clearLoginData(this@RegionActivity)
                        Constants.login = false
                        CookieManager.getInstance().removeAllCookies(null)
                        CookieManager.getInstance().flush()
                        // If a Facebook access token exists, sends an asynchronous DELETE to
                        // /me/permissions. Profile, token and LoginManager state are cleared only
                        // in its callback, so MainActivity may start before that callback has run.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/me/permissions/",
                                null,
                                HttpMethod.DELETE,
                                GraphRequest.Callback {
                                    Profile.setCurrentProfile(null)
                                    AccessToken.setCurrentAccessToken(null)
                                    LoginManager.getInstance().logOut()
                                }
                            ).executeAsync()
                        }

                        // Writes the same region and language that the dialog already stored,
                        // after clearLoginData has run.
                        DataMemorial.saveRegion(this@RegionActivity, region)
                        DataMemorial.saveLanguage(this@RegionActivity, region)

                        val i = Intent(this@RegionActivity, MainActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK removes the current task, so
                        // MainActivity becomes the only activity and back cannot return to this
                        // screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(i)
                    },
                    {
                        // Error path. It repeats the cleanup of the success path and also sets
                        // Constants.isFromLogout.
                        DataMemorial.clearLoginData(this@RegionActivity)
                        Constants.login = false
                        Constants.isFromLogout = true
                        CookieManager.getInstance().removeAllCookies(null)
                        CookieManager.getInstance().flush()
                        if (AccessToken.getCurrentAccessToken() != null) {
                            GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/me/permissions/",
                                null,
                                HttpMethod.DELETE,
                                GraphRequest.Callback {
                                    Profile.setCurrentProfile(null)
                                    AccessToken.setCurrentAccessToken(null)
                                    LoginManager.getInstance().logOut()
                                }
                            ).executeAsync()
                        }
                        DataMemorial.saveRegion(this@RegionActivity, region)
                        DataMemorial.saveLanguage(this@RegionActivity, region)

                        val i = Intent(this@RegionActivity, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(i)
                    }) {
                // Only logs the raw body as UTF-8 and then uses the default JSON parsing. A body
                // that is not a JSON object becomes a parse error and runs the error handler.
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    if (response != null) {
                        Log.d(
                            "API_LOGOUT",
                            "API_LOGOUT Response is: " + String(response.data, Charsets.UTF_8)
                        )
                    }
                    return super.parseNetworkResponse(response)
                }

                // Returns a new map holding only the cookie header, stored under the key
                // Constants.COOKIE_SHOT with the app cookie as its value.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = LinkedHashMap()
                    headers[Constants.COOKIE_SHOT] = Constants.appCookie

                    return headers
                }
            }
            queue.add(stringReq)
        } catch (e: Exception) {
            Log.d("API_LOGOUT", "api Response is: " + e.message)
        }
    }

    /**
     * Uses the same request pattern as logOut, but against the web logout endpoint with the web
     * cookie. Both outcomes clear the login data and finish this activity. It does no navigation
     * of its own.
     */
    fun logOutWeb(queue: RequestQueue){
        val requestJson = JSONObject()
        try {
            val url = Constants.LOGOUT()

            val stringReq: JsonObjectRequest = object :
                JsonObjectRequest(Request.Method.POST, url, requestJson,
                    {
                        DataMemorial.clearLoginData(this@RegionActivity)
                        finish()
                    },
                    {
                        DataMemorial.clearLoginData(this@RegionActivity)
                        finish()
                    }) {
                // Logs the raw web-logout body and then uses the default JSON parsing. A body that
                // is not JSON therefore runs the error handler, which does the same cleanup.
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    if (response != null) {
                        Log.d(
                            "API_LOGOUT",
                            "API_LOGOUT web Response is: " + String(
                                response.data,
                                Charsets.UTF_8
                            )
                        )
                    }
                    return super.parseNetworkResponse(response)
                }

                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = LinkedHashMap()
                    // Sends the web cookie instead of the app cookie, which makes this request end
                    // the web session.
                    headers[Constants.COOKIE_SHOT] = Constants.webCookie

                    return headers
                }
            }
            queue.add(stringReq)
        } catch (e: Exception) {
            // Only failures while building or enqueuing the request reach this catch. If one
            // happens, no web logout is sent and this path does not call finish().
            Log.d("API_LOGOUT", "api Response is: " + e.message)
        }
    }
}
