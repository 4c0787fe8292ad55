/*
 * Shows a failure message in an alert dialog whose single neutral button only dismisses it.
 * newInstance stores the message in the fragment arguments, so it survives recreation; a missing
 * argument shows an empty message.
 */
package com.daldalor.fan_engine.fragments.statusdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.daldalor.fan_engine.managers.AppStringManager

class FailureStatusDialogFragment : DialogFragment() {
    private val message by lazy {
        // Read on first access, after newInstance has set the arguments.
        arguments?.getString(MESSAGE_KEY) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, the base DialogFragment dialog is returned, with no
        // message or button.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setMessage(message)
        alertBuilder.setNeutralButton(AppStringManager.getString("fanengine.alert.ok.text")) { dialog, which ->
            dialog.dismiss()
        }

        return alertBuilder.create()
    }

    companion object {
        private const val MESSAGE_KEY = "message"

        fun newInstance(message: String): FailureStatusDialogFragment {
            val dialog = FailureStatusDialogFragment()

            with (Bundle()) {
                putString(MESSAGE_KEY, message)
                dialog.arguments = this
            }

            return dialog
        }
    }
}
