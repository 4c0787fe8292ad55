package com.daldalor.fan_engine.utilities

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Monitors the provided EditText view and fires callback function each
 * time the text changes after being typed in.
 */
inline fun EditText.afterTextChanged(crossinline afterTextChanged: (String) -> Unit) {
    // Every call adds another watcher without removing earlier ones, so two calls fire both
    // callbacks.
    this.addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            // A null Editable is passed on as the text "null".
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { /* no-op */ }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { /* no-op */ }
    })
}
