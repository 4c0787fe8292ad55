/*
 * Dialog that takes a typed rewards code and hands it to a listener carried in its arguments.
 * newInstance puts the listener into the argument bundle as a Serializable, so it comes back with
 * the arguments when the fragment is restored. The lazy listener property reads it back and yields
 * null when it is absent or has another type. onCreateDialog builds an AlertDialog around an
 * EditText, disables the confirm button when the dialog is shown, and enables it whenever the text
 * is not empty.
 */
package com.daldalor.fan_engine.fragments.account

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.utilities.afterTextChanged
import java.io.Serializable

class ManuallyEnterRewardsCodeDialog : DialogFragment() {

    /**
     * Extends Serializable so it can be stored in the argument Bundle; implementations must be
     * serialisable as well.
     */
    interface ManuallyEnterRewardsCodeDialogListener : Serializable {
        fun onRewardsCodeManuallyEntered(rewardsCode: String)
    }

    /**
     * Resolved on first use, which is when confirm is pressed; a missing or mismatched argument
     * makes the confirm press do nothing.
     */
    private val listener: ManuallyEnterRewardsCodeDialogListener? by lazy {
        when (val listener = arguments?.get("listener")) {
            is ManuallyEnterRewardsCodeDialogListener -> listener
            else -> null
        }
    }

    companion object {
        fun newInstance(listener: ManuallyEnterRewardsCodeDialogListener): ManuallyEnterRewardsCodeDialog = with(ManuallyEnterRewardsCodeDialog()) {
            val bundle = Bundle()
            bundle.putSerializable("listener", listener)
            arguments = bundle
            this
        }
    }

    private fun getPositiveButton(): Button? {
        // Null when the dialog is not an AlertDialog or its buttons don't exist yet, so callers
        // use safe calls and skip the update.
        return (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rewardsCodeEditText = EditText(context)

        // Example: typing "A" enables confirm, and deleting back to empty disables it again.
        rewardsCodeEditText.afterTextChanged { text ->
            getPositiveButton()?.let {
                it.isEnabled = text.isNotEmpty()
            }
        }

        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(AppStringManager.getString("rewards.code.redeem.manual.title"))
            .setMessage(AppStringManager.getString("rewards.code.redeem.manual.message"))
            .setView(rewardsCodeEditText)
            .setPositiveButton(AppStringManager.getString("rewards.code.redeem.confirm")?.toUpperCase()) { _, _ ->
                listener?.onRewardsCodeManuallyEntered(rewardsCodeEditText.text.toString())
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()

        // The code can't be redeemed until something has been typed
        alertDialog.setOnShowListener {
            // Buttons are only available from getButton once the dialog is shown, which is why
            // this runs in the show listener instead of right after create().
            getPositiveButton()?.isEnabled = false
        }

        return alertDialog
    }
}
