/*
 * Shows a success status in an alert dialog built from a custom layout, with a detail line taken
 * from the fragment arguments, and can dismiss itself after a delay. newInstance writes the
 * message under the same literal key the lazy property reads, so the two must stay equal.
 */
package com.daldalor.fan_engine.fragments.statusdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.managers.AppStringManager
import java.util.Timer
import java.util.TimerTask

class SuccessStatusDialogFragment: DialogFragment() {
    private val message by lazy {
        arguments?.getString("message") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        // Inflates without a parent because the AlertDialog supplies the container; statusTitle is
        // written twice, so the later text is the one shown.
        val view = with (activity.layoutInflater.inflate(R.layout.dialog_status_success, null)) {
            val titleView = findViewById<TextView>(R.id.statusTitle)
            titleView.text = AppStringManager.getString("rewards.code.redeem.sending")

            val titleView2 = findViewById<TextView>(R.id.statusTitle)
            titleView2.text = AppStringManager.getString("rewards.code.redeem.success")

            val detailView = findViewById<TextView>(R.id.statusDetailText)
            detailView.text = message

            return@with this
        }

            return AlertDialog.Builder(activity)
                .setView(view)
                .create()

    }

    /**
     * JvmOverloads also generates a Java overload without dialogInterface.
     */
    @JvmOverloads
    fun dismissAfterDelay(seconds: Long, dialogInterface: DialogInterface? = null) {
        val timer = Timer()
        val timerTask = object: TimerTask() {
            override fun run() {
                // dismiss() returns Unit, so the fragment is dismissed only when dialogInterface
                // is null. The app may have gone to the background by then, after its state was
                // saved.
                dialogInterface?.dismiss() ?: run {
                    dismissAllowingStateLoss()
                }
            }
        }
        // Seconds become milliseconds, so 2 schedules the one-shot task 2000 ms later, and it runs
        // on the Timer's own thread rather than the main thread.
        timer.schedule(timerTask, seconds * 1000)
    }

    companion object {
        fun newInstance(message: String): SuccessStatusDialogFragment {
            return with (SuccessStatusDialogFragment()) {
                arguments = with (Bundle()) {
                    putString("message", message)
                    this
                }
                this
            }
        }
    }
}
