/*
 * Shows a short confirmation whose text is an app string looked up by a key given to newInstance.
 * The key travels in the arguments bundle and is read in onCreateView before the text is set.
 * Tapping anywhere dismisses the dialog, and otherwise it closes itself 5 seconds after resuming.
 * onPause clears that timer, so a paused dialog is not dismissed in the background and each resume
 * starts a full 5 seconds again.
 */
package com.daldalor.tennis_app.fragments.daily_picks

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.databinding.FragmentDailyPicksSubmitSuccessDialogBinding

class DailyPicksSubmitSuccessDialog: DialogFragment() {

    private lateinit var layout: FragmentDailyPicksSubmitSuccessDialogBinding

    private var handler = Handler()

    /**
     * Set only when arguments exist; the !! in handleArguments throws if the key is missing.
     */
    private lateinit var displayMessageKey: String

    companion object {
        fun newInstance(messageStrKey: String): DailyPicksSubmitSuccessDialog {

            val f = DailyPicksSubmitSuccessDialog()

            val bundle = Bundle()
            bundle.putString("displayMessageKey", messageStrKey)
            f.arguments = bundle

            return f
        }
    }

    private fun handleArguments() {
        if (arguments != null) {
            displayMessageKey = arguments?.getString("displayMessageKey")!!

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(0, R.style.DailyPicksDialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layout = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_daily_picks_submit_success_dialog,
            container,
            false
        )

        // Must run before the message text is set, since that reads displayMessageKey.
        handleArguments()

        // making the background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.DailyPicksDialogAnimation

        layout.confirmedMessage.text = AppStringManager.getString(displayMessageKey)
        layout.root.setOnClickListener { 
            dialog?.dismiss()
        }

        return layout.root
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed({
            dialog?.dismiss()
        }, 5000)
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message on this handler, including the
        // auto-dismiss.
        handler.removeCallbacksAndMessages(null)
    }
}
