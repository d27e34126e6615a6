/*
 * Hosts both pages in one ViewPager, whose adapter builds each fragment when the pager asks for
 * it. The pages close the activity themselves on success.
 */
package com.solneto.xbqsdk.core.ui.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.solneto.xbqsdk.component.activity.VBActivity
import com.solneto.xbqsdk.databinding.XbqActivityLoginBinding

/**
 * Sign-in (page 0) and register (page 1) in one pager. It opens on register, whose button and a
 * swipe lead to sign-in; a sign-in closes it with RESULT_OK.
 */
class XbqLoginActivity : VBActivity<XbqActivityLoginBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this behaviour only the visible page is resumed.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2

            override fun getItem(position: Int): Fragment = if (position == 0) XbqLoginFragment() else XbqRegisterFragment()
        }
        // false makes the jump to register happen without a scroll animation.
        binding.viewPager.setCurrentItem(1, false)
    }
}
