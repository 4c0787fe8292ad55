/*
 * Shows the timeline layout and, once the host activity is created, gets a TimelineViewModel
 * scoped to this fragment, so the same instance is returned across configuration changes.
 */
package com.daldalor.fan_engine.fragments.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.daldalor.fan_engine.R

class TimelineFragment : Fragment() {

    /**
     * Set in onActivityCreated; reading it before then throws.
     */
    private lateinit var viewModel: TimelineViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.timeline_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TimelineViewModel::class.java)
    }

    companion object {
        fun newInstance() = TimelineFragment()
    }

}
