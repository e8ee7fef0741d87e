/*
 * No OnToggledListener is offered, unlike the library's switch; lifting a finger flips the state
 * and calls performClick.
 */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in for the labeled toggle library, which no registry here serves. It shows the label and
 * colour of its state, and a tap toggles it.
 */
public class LabeledSwitch extends TextView {

    private boolean on;
    private String labelOn = "ON", labelOff = "OFF";
    private int colorOn = 0xFF2E7D32, colorOff = 0xFFC62828;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        refresh();
    }

    public void setOn(boolean on) {
        this.on = on;
        refresh();
    }

    public boolean isOn() {
        return on;
    }

    public void setLabelOn(String labelOn) {
        this.labelOn = labelOn;
        refresh();
    }

    public void setLabelOff(String labelOff) {
        this.labelOff = labelOff;
        refresh();
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        refresh();
    }

    public void setColorOff(int colorOff) {
        this.colorOff = colorOff;
        refresh();
    }

    private void refresh() {
        setText(on ? labelOn : labelOff);
        setBackgroundColor(on ? colorOn : colorOff);
        setTextColor(0xFF000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setOn(!on);
            performClick();
        }
        return true;
    }
}
