/*
 * Shows a library screen that either asks the user to log in or, once logged in, hosts a
 * SearchFragment in a child container. Login state is checked again on create, on each resume and
 * on a retry from the no-network banner. Returning from LoginActivity therefore switches the
 * screen without recreating the fragment. A back callback registered on the activity for the
 * view's lifetime finishes the activity only when back is pressed twice within 500 ms.
 */
package com.soltedex.yaomicapp.ui.library

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.DataMemorial
import com.soltedex.yaomicapp.LoginActivity
import com.soltedex.yaomicapp.databinding.FragmentLibraryBinding
import com.soltedex.yaomicapp.ui.home.OnBackPressedListener
import com.soltedex.yaomicapp.ui.search.SearchFragment

class LibraryFragment : Fragment(), OnBackPressedListener {

    private var _binding: FragmentLibraryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var libraryViewModel: LibraryViewModel
    private lateinit var loginPage: ConstraintLayout
    private lateinit var toLogin: AppCompatButton
    /**
     * Time of the last back press in milliseconds; 0 means no press yet, so the first press always
     * shows the toast.
     */
    private var backPressedTime: Long = 0
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        libraryViewModel = ViewModelProvider(this).get(LibraryViewModel::class.java)

        _binding = FragmentLibraryBinding.inflate(inflater, container, false)
        val root: View = binding.root

        loginPage = binding.libraryToLogin
        toLogin = binding.libraryToLoginBtn
        firebaseAnalytics = Firebase.analytics

        // 網路狀態
        if (Constants.isNetworkAvailable(requireActivity())) {
            binding.libraryNoNet.visibility = View.GONE
        } else {
            binding.libraryNoNet.visibility = View.VISIBLE
        }

        binding.libraryRecheck.setOnClickListener {
            // A retry while still offline does nothing, so the banner stays.
            if (Constants.isNetworkAvailable(requireActivity())) {
                binding.libraryNoNet.visibility = View.GONE
                updateContentVisibility()
                if (!isLoggedIn()) binding.libraryNoNet.visibility = View.GONE
            }
        }

        // 按鈕事件
        toLogin.setOnClickListener {
            startActivity(Intent(context, LoginActivity::class.java))
        }

        updateContentVisibility()

        // 處理 Fragment 返回事件
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d("Back", "Fragment back pressed invoked")
                    // Example: a press at t and another at t+300 ms finishes the activity, while a
                    // press at t+800 ms shows the toast instead.
                    if (backPressedTime + 500 > System.currentTimeMillis()) {
                        requireActivity().finish()
                    } else {
                        Toast.makeText(context, "Back", Toast.LENGTH_SHORT).show()
                    }
                    // Updated on every press, so each slow press starts a new 500 ms window.
                    backPressedTime = System.currentTimeMillis()
                }
            })

        return root
    }

    override fun onResume() {
        super.onResume()
        // Skips the refresh when no view binding exists, because showSearch reads binding.
        if (_binding != null) updateContentVisibility()
    }

    private fun updateContentVisibility() {
        val loggedIn = isLoggedIn()
        // The logged-out branch only shows the login page and does not remove a SearchFragment
        // added earlier.
        if (loggedIn) {
            loginPage.visibility = View.GONE
            showSearch()
        } else {
            loginPage.visibility = View.VISIBLE
        }
    }

    /**
     * Login holds if Constants reports it, or if the stored login flag is set and credentials are
     * stored for the stored login type (type 0 reads readLogin0, any other type reads
     * readLoginExternal); both paths also need a non-empty webCookie.
     */
    private fun isLoggedIn(): Boolean =
        (Constants.checkIsLogin() && Constants.webCookie != "") ||
                (DataMemorial.readIsLogin(requireActivity()) &&
                        (if (DataMemorial.readLoginType(requireActivity()) == 0) DataMemorial.readLogin0(requireActivity()) != null
                        else DataMemorial.readLoginExternal(requireActivity()) != null)
                        && Constants.webCookie != "")

    private fun showSearch() {
        // Checking for an existing child keeps repeated calls from onResume and retry from
        // stacking new SearchFragments.
        if (childFragmentManager.findFragmentById(binding.searchContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.searchContainer.id, SearchFragment())
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Only logs; the back behaviour of this screen comes from the callback registered in
     * onCreateView.
     */
    override fun onBackPressed() {
        Log.d("Back", "Back fragment")
    }
}
