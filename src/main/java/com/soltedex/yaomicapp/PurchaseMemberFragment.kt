/*
 * Shows the membership status page from a SubscribeInfo that newInstance serializes with Gson into
 * the arguments bundle and onCreateView parses back. A non-empty keyPackId picks the ticket icon,
 * and Constants.formatSubscriptionExpiryDate formats the expiry date. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.soltedex.yaomicapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.soltedex.yaomicapp.databinding.PurchaseIsMemberFragmentBinding
import com.soltedex.yaomicapp.model.SubscribeInfo

/**
 * The ticket and subscribe pages' stand-in while the user is a member: how the membership was
 * bought (ticket icon for a key pack, else the subscription icon) and until when it is valid.
 */
class PurchaseMemberFragment : Fragment() {
    private var _binding: PurchaseIsMemberFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PurchaseIsMemberFragmentBinding.inflate(inflater, container, false)
        // Null when newInstance got a null info and put no key. That gives the subscription icon
        // and hands a null expiry to the formatter.
        val currentSubInfo = arguments?.getString(ARG_CURRENT_SUB_INFO)
            ?.let { Gson().fromJson(it, SubscribeInfo::class.java) }
        val keyPackId = currentSubInfo?.userKeysTrans?.keyPackId
        binding.imageView19.setImageResource(
            if (!keyPackId.isNullOrEmpty()) R.drawable.v3_memstat_ticket else R.drawable.v3_memstat_subs
        )
        binding.dateValid.text = Constants.formatSubscriptionExpiryDate(currentSubInfo?.expireDate)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be released while the fragment instance lives
        // on.
        _binding = null
    }

    companion object {
        private const val ARG_CURRENT_SUB_INFO = "current_sub_info"

        fun newInstance(currentSubInfo: SubscribeInfo?): PurchaseMemberFragment {
            return PurchaseMemberFragment().apply {
                arguments = Bundle().apply {
                    currentSubInfo?.let { putString(ARG_CURRENT_SUB_INFO, Gson().toJson(it)) }
                }
            }
        }
    }
}
