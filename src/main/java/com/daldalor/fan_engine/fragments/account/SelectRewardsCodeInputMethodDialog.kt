package com.daldalor.fan_engine.fragments.account

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldalor.fan_engine.managers.AppStringManager
import java.io.Serializable

/**
 * Lets the user choose manual entry or scanning for a rewards code, and reports the choice to the
 * listener given to newInstance.
 */
class SelectRewardsCodeInputMethodDialog : DialogFragment() {

    enum class RewardsCodeInputMethod {
        MANUAL_ENTRY,
        SCAN_CODE
    }

    interface SelectRewardsCodeInputMethodDialogListener : Serializable {
        fun onRewardsCodeInputMethodSelected(inputMethod: RewardsCodeInputMethod)
    }

    private var directListener: SelectRewardsCodeInputMethodDialogListener? = null

    private val listener by lazy {
        // If no listener is set and no host implements it, this is null and a tapped item is
        // silently ignored.
        directListener
            ?: parentFragment as? SelectRewardsCodeInputMethodDialogListener
            ?: activity as? SelectRewardsCodeInputMethodDialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // "MANUAL_ENTRY" -> "Manual entry"
        val items = RewardsCodeInputMethod.values().map {
            it.name.replace("_", " ").toLowerCase().capitalize()
        }.toTypedArray()
        
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.apply {
                setTitle(AppStringManager.getString("rewards.code.redeem.title"))
                // p is the row index, and rows were built from values() in the same order, so it
                // maps straight back to the enum.
                setItems(items) { _: DialogInterface, p: Int ->
                    val inputMethod = RewardsCodeInputMethod.values()[p]
                    listener?.onRewardsCodeInputMethodSelected(inputMethod)
                }
                setNegativeButton(AppStringManager.getString("rewards.code.redeem.cancel")) { _, _ ->
                }
            }
            builder.create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    companion object {
        fun newInstance(listener: SelectRewardsCodeInputMethodDialogListener): SelectRewardsCodeInputMethodDialog {
            val fragment = SelectRewardsCodeInputMethodDialog()
            val args = Bundle()
            // The listener is held on the instance; after recreation the hosting fragment or
            // activity is used instead.
            fragment.directListener = listener
            fragment.arguments = args
            return fragment
        }
    }
}
