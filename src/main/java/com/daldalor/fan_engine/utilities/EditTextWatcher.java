/*
 * Gives each TextWatcher callback an empty body; the class is abstract, so it is used through a
 * subclass, often an anonymous one.
 */
package com.daldalor.fan_engine.utilities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callers override only what they need.
 */
public abstract class EditTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
