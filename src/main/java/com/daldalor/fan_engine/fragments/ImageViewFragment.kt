/*
 * Shows one drawable full screen in a frameless, black, title-less dialog with a close button.
 * Callers set drawableResource before the view is created, because it is read only once, when the
 * view is inflated.
 */
package com.daldalor.fan_engine.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.databinding.LayoutFullscreenImageDisplayBinding

class ImageViewFragment : DialogFragment() {

    /**
     * Read only in onCreateView, so a value set after that point does not change the displayed
     * image.
     */
    var drawableResource: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        // These flags change the host activity's window, not the dialog's, so the activity's
        // status bar stays black after the dialog closes.
        val window = activity?.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = ContextCompat.getColor(context!!, android.R.color.black)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding: LayoutFullscreenImageDisplayBinding = DataBindingUtil.inflate(inflater,
                R.layout.layout_fullscreen_image_display, container, false)
        // If no drawable was set, the photo view is left as the layout defines it.
        drawableResource?.let {
            binding.photoView.setImageDrawable(it)
        }
        binding.close.setOnClickListener({
            dismiss()
        })

        return binding.root
    }
}
