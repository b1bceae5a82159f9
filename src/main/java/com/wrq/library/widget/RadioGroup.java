/*
 * Keeps at most one checkable child of a LinearLayout checked. It does this only when check or
 * setCheckedStateForView is called, because it attaches no listeners of its own to the buttons.
 * Both public methods take the same path: uncheck the direct children, then check the target.
 */
package com.wrq.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A LinearLayout of checkable buttons of which one is checked. It leaves the buttons' own
 * OnCheckedChangeListener to the screen (view binding sets it), so the screen keeps the group in
 * step by calling check / setCheckedStateForView.
 */
public class RadioGroup extends LinearLayout {

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the button with this id (its listener hears it) and unchecks the others.
     */
    public void check(int id) {
        // Delegates entirely, so the two method names behave the same.
        setCheckedStateForView(id);
    }

    /**
     * Unchecks every other button first, then checks the one with this id.
     */
    public void setCheckedStateForView(int id) {
        // Only direct children are visited here, while findViewById below can also reach a nested
        // button. If no child has the id, every direct-child button ends up unchecked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton && child.getId() != id) {
                ((CompoundButton) child).setChecked(false);
            }
        }
        // Checking comes after unchecking, so listeners hear the old button turn off before the
        // new one turns on.
        View target = findViewById(id);
        if (target instanceof CompoundButton) {
            ((CompoundButton) target).setChecked(true);
        }
    }
}
