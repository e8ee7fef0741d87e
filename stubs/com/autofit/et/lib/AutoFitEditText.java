/*
 * Text size never shrinks to fit.
 */
package com.autofit.et.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the auto-fitting text field library, which no registry here serves: a plain
 * EditText.
 */
public class AutoFitEditText extends EditText {

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
