/*
 * Screen that lists purchase history. onCreate builds the Volley queue and view binding.
 * getHistory then fetches the history with the app cookie, parses it with Gson and fills the
 * RecyclerView with the entries in reverse order. The queue is stopped in onDestroy.
 */
package com.soltedex.yaomicapp

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.HistoryAdapter
import com.soltedex.yaomicapp.databinding.ActivityHistoryBinding
import com.soltedex.yaomicapp.model.History

class HistoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHistoryBinding
    val gson = Gson()
    private lateinit var queue: RequestQueue
    private lateinit var historyList: RecyclerView
    /**
     * Assigned only after a successful parse, so it stays uninitialized when the request or
     * parsing fails.
     */
    private lateinit var historyAdapter: HistoryAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queue = Volley.newRequestQueue(this)

        //ViewBinding
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        // Taken from the inflated binding, so it is usable even before setContentView.
        historyList = binding.historyListView
        setContentView(binding.root)

        // Black system bars around the root view
        applyBlackSystemBars(binding.root)

        //Get Purchase History
        getHistory(queue)

        //back to previous page
        binding.purchasesBack.setOnClickListener{
            finish()
        }
    }

    override fun onDestroy() {
        queue.stop()
        super.onDestroy()
    }

    private fun getHistory(queue: RequestQueue) {
        Log.d("getHistory", Constants.getHistory())

        val stringRequest = object : StringRequest(
            Method.GET, Constants.getHistory(),
            { response ->
                try {
                    // Log the response string.
                    Log.d("getKeyPack", "Response is: $response")
                    // The whole body is parsed as one History value; reversed() flips the server's
                    // order before it reaches the adapter.
                    val contactArray: History = gson.fromJson(response, History::class.java)
                    val itemLayout = LinearLayoutManager(baseContext)
                    historyAdapter = HistoryAdapter(baseContext, contactArray.reversed())
                    historyList.layoutManager = itemLayout
                    historyList.adapter = historyAdapter
                } catch (e: Exception) {
                    // Malformed bodies are only logged, leaving the list without an adapter.
                    e.message?.let { Log.d("getKeyPack", it) }
                }
            },
            { error -> Log.d("getKeyPack", "Response is: ${error.message}") }
        ) {
            // Sends the app cookie header named in Constants with the GET.
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie
                )
            }
        }
        queue.add(stringRequest)
    }
}
