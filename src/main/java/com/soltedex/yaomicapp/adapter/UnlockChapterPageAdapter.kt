/*
 * Supplies the pages of a purchase pager for one chapter. Page 0 unlocks the chapter, and pages 1
 * and 2 offer tickets and subscriptions, or a member page when a subscription is still active. The
 * tab labels come from header, which also sets the page count.
 */
package com.soltedex.yaomicapp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.PurchaseMemberFragment
import com.soltedex.yaomicapp.PurchaseSubscribeFragment
import com.soltedex.yaomicapp.PurchaseTicketFragment
import com.soltedex.yaomicapp.PurchaseUnlockFragment
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail

class UnlockChapterPageAdapter(fm: FragmentManager, val seasonDetail: SeasonDetail,
                               val currentTitle:TitleDetail,val chapter:ChapterHead,val currentSubInfo : SubscribeInfo?,val header:List<String>,val isFromReader:Boolean): FragmentPagerAdapter(fm) {

    /**
     * header drives the count, but getItem and getPageTitle handle only positions 0 to 2, so
     * header may hold at most three labels; with fewer labels the later pages are simply not
     * shown.
     */
    override fun getCount() = header.size

    override fun getItem(position: Int): Fragment = when(position){
        0 -> PurchaseUnlockFragment.newInstance(seasonDetail,currentTitle,chapter,isFromReader)
        // A null subscription, or one whose expireDate Constants.isStillActive rejects, counts as
        // no active membership, so the purchase page is shown instead of the member page.
        1 -> if(null == currentSubInfo || !Constants.isStillActive(currentSubInfo.expireDate))
            PurchaseTicketFragment.newInstance(true,seasonDetail)
        else PurchaseMemberFragment.newInstance(currentSubInfo)
        2-> if(null == currentSubInfo || !Constants.isStillActive(currentSubInfo.expireDate))
            PurchaseSubscribeFragment.newInstance(true,seasonDetail)
        else PurchaseMemberFragment.newInstance(currentSubInfo)
        else -> throw IllegalArgumentException("Invalid position: $position")
    }

    override fun getPageTitle(position: Int) =when(position){
        0 -> header[0]
        1 -> header[1]
        2 -> header[2]
        else -> null
    }



}
