/*
 * Sets a TextView's text to the string AppStringManager returns for an id.
 */
@file:JvmName("TextViewUtils")

package com.daldalor.fan_engine.utilities

import android.widget.TextView

import com.daldalor.fan_engine.managers.AppStringManager

internal fun TextView.setString(id: Int) {
    text = AppStringManager.getString(id)
}
