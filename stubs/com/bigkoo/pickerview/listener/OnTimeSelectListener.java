// Stand-in for the Android-PickerView time picker's selection listener (the interface alone; the app's
// PickerUtils shows the platform's date and time dialogs).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
