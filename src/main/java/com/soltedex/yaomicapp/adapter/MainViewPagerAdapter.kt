/*
 * Supplies the four main tabs to a ViewPager2: positions 0 to 3 create new home, feed, library and
 * profile fragments on each call, and any other position falls back to a home fragment.
 */
package com.soltedex.yaomicapp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.soltedex.yaomicapp.ui.feed.FeedFragment
import com.soltedex.yaomicapp.ui.home.HomeFragment
import com.soltedex.yaomicapp.ui.library.LibraryFragment
import com.soltedex.yaomicapp.ui.profile.ProfileFragment

class MainViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 4
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment()
            1 -> FeedFragment()
            2 -> LibraryFragment()
            3 -> ProfileFragment()
            else -> HomeFragment()
        }
    }
}
