/*
 * Supplies the two purchase pages of a fragment pager, with tab titles taken from the header list.
 * While currentSubInfo is non-null and Constants.isStillActive accepts its expireDate, both pages
 * show a member fragment for that subscription. Otherwise page 0 offers tickets and page 1 offers
 * subscriptions.
 */
package com.soltedex.yaomicapp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.PurchaseMemberFragment
import com.soltedex.yaomicapp.PurchaseSubscribeFragment
import com.soltedex.yaomicapp.PurchaseTicketFragment
import com.soltedex.yaomicapp.model.SubscribeInfo

class SubscribePageAdapter(
    fm: FragmentManager,
    val currentSubInfo: SubscribeInfo?,
    val header: List<String>
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return 2
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                // The same active check is repeated for each page, so both pages switch together.
                if (currentSubInfo != null && Constants.isStillActive(currentSubInfo.expireDate)) {
                    PurchaseMemberFragment.newInstance(currentSubInfo)
                } else {
                    PurchaseTicketFragment.newInstance(true, null)
                }
            }

            1 -> {
                if (currentSubInfo != null && Constants.isStillActive(currentSubInfo.expireDate)) {
                    PurchaseMemberFragment.newInstance(currentSubInfo)
                } else {
                    PurchaseSubscribeFragment.newInstance(true, null)
                }
            }

            else -> {
                // Not reached through the pager, since getCount reports only positions 0 and 1.
                throw IllegalArgumentException("Invalid position: $position")
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            // header needs at least two entries, or this lookup throws.
            0 -> header[0]
            1 -> header[1]
            else -> null
        }
    }
}
