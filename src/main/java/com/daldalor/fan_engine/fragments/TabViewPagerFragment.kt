/*
 * Abstract base for tabbed pager screens. It inflates the shared pager layout and gets a
 * TabBarViewModel scoped to the host activity, so it is shared with that activity. It passes the
 * subclass's title to that view model, then lets the subclass read its arguments once the view
 * exists.
 */
package com.daldalor.fan_engine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.databinding.FragmentTabsViewPagerBinding
import com.daldalor.fan_engine.viewmodels.TabBarViewModel

abstract class TabViewPagerFragment : BaseFragment() {

    lateinit var layout: FragmentTabsViewPagerBinding
    val EXTRA_TAB = "EXTRA_TAB"
    lateinit var viewModel: TabBarViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        layout = DataBindingUtil.inflate(
            inflater, R.layout.fragment_tabs_view_pager, container, false
        )

        val activity = activity
        // Without an activity, no view model can be obtained, so control falls through to the
        // exception below instead of returning a view.
        activity?.let {
            val viewModel = ViewModelProviders.of(it).get(TabBarViewModel::class.java)
            viewModel?.let {
                this.viewModel = it

                // A null title leaves the toolbar title as it was.
                getTitleStringId()?.let {
                    viewModel.setToolbarTitle(it)
                }
                return layout.root
            }
        }

        throw Exception("Invalid Activity")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has set layout and viewModel, so subclasses can use both here.
        handleArguments()
    }

    abstract fun handleArguments()

    abstract fun getTitleStringId(): String?
}
