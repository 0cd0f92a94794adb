/*
 * Shows the results for one search tab, chosen by the enum ordinal that newInstance stores in the
 * arguments. Its SearchViewModel belongs to the parent fragment, so all tabs share one map of
 * per-tab states. Each tab observes that map, renders only its own entry, and asks the model to
 * refresh it. Taps on results open the season detail screen or web pages for authors and
 * characters. A tapped tag is passed to the parent SearchFragment as the new query.
 */
package com.soltedex.yaomicapp.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.SeasonDetailActivity
import com.soltedex.yaomicapp.SoloWebview2Activity
import com.soltedex.yaomicapp.SoloWebview3Activity
import com.soltedex.yaomicapp.databinding.FragmentSearchTabBinding

class SearchTabFragment : Fragment() {
    private var _binding: FragmentSearchTabBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: SearchViewModel
    private lateinit var adapter: SearchResultAdapter
    private lateinit var tabType: SearchTabType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, getInt gives 0, which maps to ALL. An ordinal outside the
        // enum range throws.
        tabType = SearchTabType.values()[requireArguments().getInt(ARG_TAB)]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchTabBinding.inflate(inflater, container, false)
        // The view model is shared with the parent search fragment
        viewModel = ViewModelProvider(requireParentFragment())[SearchViewModel::class.java]
        // The tag callback does nothing when the parent is not a SearchFragment.
        adapter = SearchResultAdapter(
            ::openTitle,
            ::openAuthor,
            ::openCharacter,
            { tag ->
                (parentFragment as? SearchFragment)?.setSearchQuery(tag)
            }
        )
        binding.searchResults.layoutManager = LinearLayoutManager(requireContext())
        binding.searchResults.adapter = adapter
        binding.searchRetry.setOnClickListener { viewModel.refresh(tabType) }
        // A tab with no entry in the map renders the default state, which shows an empty, visible
        // list.
        viewModel.states.observe(viewLifecycleOwner) { states ->
            render(states[tabType] ?: SearchTabState())
        }
        // Runs each time the view is created, including a return from the back stack.
        viewModel.refresh(tabType)
        return binding.root
    }

    private fun render(state: SearchTabState) {
        binding.searchLoading.visibility = if (state.loading) View.VISIBLE else View.GONE
        binding.searchRetry.visibility = if (state.error != null) View.VISIBLE else View.GONE
        binding.searchError.visibility = if (state.error != null) View.VISIBLE else View.GONE
        binding.searchError.text = state.error ?: ""
        // The list is hidden while loading or on error, and the error text and retry button show
        // together.
        binding.searchResults.visibility =
            if (state.loading || state.error != null) View.GONE else View.VISIBLE
        // Items are set even while the list is hidden, so they appear as soon as loading ends.
        adapter.items = state.items
    }

    fun openTitle(item: SearchTitleItem) {
        // Records the rank point before navigating, just as openCharacter does.
        viewModel.addSeasonSearchRankPoint(item.seasonId)
        startActivity(Intent(requireContext(), SeasonDetailActivity::class.java).apply {
            putExtra("seasonId", item.seasonId)
        })
    }

    fun openAuthor(item: SearchAuthorItem) {
        startActivity(Intent(requireContext(), SoloWebview3Activity::class.java).apply {
            putExtra("pageType", "url")
            putExtra("url", Constants.TO_AUTHOR() + "?id=${item.authorId}")
        })
    }

    fun openCharacter(item: SearchCharacterItem) {
        viewModel.addSeasonSearchRankPoint(item.seasonId)
        startActivity(Intent(requireContext(), SoloWebview2Activity::class.java).apply {
            putExtra("pageType", "url-no-head")
            putExtra("url", Constants.CHAR_DETAIL() + "?seasonId=${item.seasonId}&charId=${item.charId}")
        })
    }

    override fun onDestroyView() {
        // Detaches the adapter before the binding is dropped, so the adapter no longer points at
        // the destroyed view.
        binding.searchResults.adapter = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TAB = "tab"
        fun newInstance(tabType: SearchTabType): SearchTabFragment = SearchTabFragment().apply {
            // Stores the ordinal, so reordering SearchTabType changes which tab saved arguments
            // restore.
            arguments = Bundle().apply { putInt(ARG_TAB, tabType.ordinal) }
        }
    }
}
