package com.daldalor.tennis_app.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.databinding.FragmentDrawsLegendDialogBinding

/**
 * An overlay Fragment (dialog) that can be displayed from other Fragments. It is shown on top of all the parent content.
 */
class DrawsLegendDialog : DialogFragment() {
    /**
     * Assigned in onCreateView; onViewCreated reads it, and the fragment lifecycle always runs
     * that after onCreateView returns.
     */
    private lateinit var layout: FragmentDrawsLegendDialogBinding

    /**
     * Called to have the fragment instantiate its user interface view.
     * Here we inflate the layout views and set appropriate UI widgets (Containers, Textviews etc.)
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment
     * @param container If non-null, this is the parent view that the fragment's UI can be attached to
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state (e.g., device rotation)
     * @return The root View of the inflated layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_draws_legend_dialog, container, false)
        // Legend text comes from AppStringManager keys at runtime, not from fixed strings in the
        // layout.
        layout.drawsLegendTitle.text = AppStringManager.getString("tennisbracket.draws.legend.header")
        layout.drawsLive.text = AppStringManager.getString("tennisbracket.draws.legend.live")
        layout.drawsCompleteText.text = AppStringManager.getString("tennisbracket.draws.legend.complete")
        layout.drawsToday.text = AppStringManager.getString("tennisbracket.draws.legend.schedule")
        layout.drawsFollowingText.text = AppStringManager.getString("tennisbracket.draws.legend.following")
        layout.drawsTap.text = AppStringManager.getString("tennisbracket.draws.legend.details")
        layout.drawsPinch.text = AppStringManager.getString("tennisbracket.draws.legend.zoom")

        return layout.root
    }

    /**
     * Called after the view has been created.
     * The view positioning and other behaviors defined here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the dialog at the bottom of the screen instead of center
        dialog?.window?.setGravity(Gravity.BOTTOM)

        // The preference is written only from this button, so leaving the dialog another way does
        // not record that the legend was seen.
        layout.closeButton.setOnClickListener {
            // Dismiss this fragment and set a User preference when a user clicks the close button
            this.dismiss()
            PreferenceUtils.setPreference("hasSeenDrawsLegend", true)
        }
    }
}
