/*
 * Shows platform dialogs and hands the user's choice back through callbacks. showTimePicker chains
 * a date dialog into a time dialog, and both write into one Calendar, so the moment it reports
 * carries the date from the first dialog and the time from the second. showOptionPicker turns a
 * list into a single-choice dialog and reports the tapped item together with its index. Neither
 * method returns a value, and a dismissed dialog never calls the listener.
 */
package com.wrq.library.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.List;

/**
 * Date-time and option pickers on the platform dialogs.
 */
public class PickerUtils {

    /**
     * Receives the tapped element of the list and its index in that list.
     */
    public interface OnOptionSelectListener<T> {
        void onSelect(T data, int position);
    }

    /**
     * A date, then a time of day (24 h), starting from now; the listener gets the chosen moment
     * (seconds 0) and no view.
     */
    public static void showTimePicker(final Context context, final OnTimeSelectListener listener) {
        // The date and time callbacks below share this one instance, so the time step keeps the
        // date chosen in the first step.
        final Calendar calendar = Calendar.getInstance();
        // Both dialogs open on the current date and time, read from the calendar before either
        // callback changes it.
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month arrives zero-based from DatePicker, as Calendar expects. The hour and
                // minute are still the current ones until the time step replaces them.
                calendar.set(year, month, dayOfMonth);
                // The time dialog opens only after a date is set. Cancelling the date dialog ends
                // the flow, and the listener never hears of it.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds and milliseconds are cleared so the reported Date falls exactly
                        // on the chosen minute, not on the second at which the dialog opened.
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // There is no pickerview view behind these dialogs, so the view argument
                        // is always null.
                        listener.onTimeSelect(calendar.getTime(), null);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * A titled single-choice list of the items (shown by toString), selected checked first; a tap
     * hands the item and its position to the listener and closes the list.
     */
    public static <T> void showOptionPicker(Context context, String title, final List<T> items, int selected,
                                            final OnOptionSelectListener<T> listener) {
        // Each label comes from String.valueOf, so a null item shows as "null" and is still handed
        // back when tapped.
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // If selected is -1, AlertDialog checks no row at first. The click listener closes the
        // dialog itself, so no OK button is needed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, and it matches the position in items
                        // because the labels were built in list order.
                        listener.onSelect(items.get(which), which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
