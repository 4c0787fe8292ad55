/*
 * Builds the home screen URL by appending theme, locale and header query parameters.
 */
package com.daldalor.fan_engine.utilities

import androidx.core.content.ContextCompat

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.R

import java.util.Locale

internal object UrlUtils {

    @JvmStatic
    fun fullHomeScreenUrl(url: String, header: String = "default"): String {
        // The URL must already hold a query; substring(2) drops the alpha byte, so 0xFF2196F3
        // gives theme=2196f3.
        return url + "&theme=" + Integer.toHexString(
            ContextCompat.getColor(
                FanEngine.getContext(),
                R.color.colorPrimary
            )
        ).substring(2) + "&locale=" + Locale.getDefault().language + "&header=$header"
    }
}
