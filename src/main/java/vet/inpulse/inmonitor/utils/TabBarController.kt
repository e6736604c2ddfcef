/*
 * Adds a tab strip and view pager to the toolbar controller layout. inflateView inflates
 * getLayoutId, which subclasses may override, and fills the inherited toolbar fields along with
 * tabLayout and pager. onPostViewBound links the tabs to the pager after the parent has bound the
 * view. onDestroyView undoes that link.
 */
package vet.inpulse.inmonitor.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import vet.inpulse.inmonitor.R

open class TabBarController(args: Bundle?) : ToolbarController(args) {

    var pager: ViewPager? = null
        private set
    var tabLayout: TabLayout? = null
        private set

    /**
     * Zero because the whole layout comes from getLayoutId.
     */
    override fun getContentLayoutId(): Int = 0

    open fun getLayoutId(): Int = R.layout.tab_bar_layout

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        root = inflater.inflate(getLayoutId(), container, false) as CoordinatorLayout
        appBarLayout = root.findViewById(R.id.appbar)
        toolbar = root.findViewById(R.id.toolbar)
        fab = root.findViewById(R.id.fab)
        tabLayout = root.findViewById(R.id.tab_layout)
        pager = root.findViewById(R.id.view_pager)

        return root
    }

    override fun onDestroyView(view: View) {
        // The adapter is cleared only during a configuration change. The tabs are always unlinked
        // before the parent tears down the view.
        if (activity?.isChangingConfigurations == true) {
            pager?.adapter = null
        }
        tabLayout?.setupWithViewPager(null)
        super.onDestroyView(view)
    }

    override fun onPostViewBound(view: View) {
        super.onPostViewBound(view)
        tabLayout!!.setupWithViewPager(pager)
    }
}
