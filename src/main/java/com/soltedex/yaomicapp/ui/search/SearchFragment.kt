/*
 * Runs a tabbed search screen. Edits in the text box are debounced and passed to
 * SearchViewModel.setQuery, and a ViewPager2 shows one SearchTabFragment per SearchTabType entry,
 * with tabs labelled by a TabLayoutMediator. The view model's query LiveData comes back here only
 * to show or hide the clear button. Debounce state is a main-looper Handler plus the last posted
 * Runnable, which each new edit, the clear button and onDestroyView cancel. The binding exists
 * only between onCreateView and onDestroyView, so setSearchQuery works only while the view is
 * alive.
 */
package com.soltedex.yaomicapp.ui.search

import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.databinding.FragmentSearchBinding
import java.util.Locale

class SearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: SearchViewModel
    private val debounceHandler = Handler(Looper.getMainLooper())
    private var debounceRunnable: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]

        binding.searchPager.adapter = SearchPagerAdapter(this)
        binding.searchPager.offscreenPageLimit = 1
        // Titles and pages both index SearchTabType.values(), so tab position N and page N refer
        // to the same enum entry.
        TabLayoutMediator(binding.searchTabs, binding.searchPager) { tab, position ->
            tab.text = getString(SearchTabType.values()[position].titleRes)
        }.attach()

        configureSearchInput()
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Debounce typing: only push the query after 300 ms without further edits
            override fun afterTextChanged(editable: Editable?) {
                // Cancelling the pending runnable restarts the window, so typing "abc" quickly
                // sends only "abc", not "a" and "ab".
                debounceRunnable?.let(debounceHandler::removeCallbacks)
                debounceRunnable = Runnable { viewModel.setQuery(editable?.toString().orEmpty()) }
                debounceHandler.postDelayed(debounceRunnable!!, 300)
            }
        })

        binding.searchClear.setOnClickListener {
            // Cancel first so that a delayed query cannot overwrite the cleared one. setText("")
            // also fires afterTextChanged, which posts an empty query again 300 ms later.
            debounceRunnable?.let(debounceHandler::removeCallbacks)
            binding.searchInput.setText("")
            viewModel.setQuery("")
        }

        viewModel.query.observe(viewLifecycleOwner) { query ->
            binding.searchClear.isVisible = query.isNotBlank()
        }

        return binding.root
    }

    fun setSearchQuery(value: String) {
        // setText fires the TextWatcher, so this value reaches the view model through the same 300
        // ms debounce.
        binding.searchInput.setText(value)
        binding.searchInput.setSelection(value.length)
    }

    private fun configureSearchInput() {
        binding.searchInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        binding.searchInput.setSingleLine(true)
        binding.searchInput.imeHintLocales = LocaleList(searchLocale())
    }

    // Keyboard hint locale: "id" when the region is the Indonesian one, otherwise the region itself
    private fun searchLocale(): Locale {
        val tag = if (Constants.region == Constants.language_id) "id" else Constants.region
        return Locale.forLanguageTag(tag)
    }

    override fun onDestroyView() {
        // Dropping the pending runnable stops a late setQuery after the view is gone, before the
        // adapter and binding are released.
        debounceRunnable?.let(debounceHandler::removeCallbacks)
        binding.searchPager.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private class SearchPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = SearchTabType.values().size

        override fun createFragment(position: Int): Fragment =
            SearchTabFragment.newInstance(SearchTabType.values()[position])
    }
}
