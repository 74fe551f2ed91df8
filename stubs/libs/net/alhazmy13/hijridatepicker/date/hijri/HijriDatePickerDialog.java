// Stand-in for the hijri-date-picker library's HijriDatePickerDialog: day, month and year
// wheels in the Umm al-Qura calendar (month 0-based, years within setYearRange), handing the
// picked Hijri date to the listener on OK.
package net.alhazmy13.hijridatepicker.date.hijri;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

public class HijriDatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(HijriDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private int minYear = 1356;
    private int maxYear = 1499;

    public HijriDatePickerDialog() {
    }

    public static HijriDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        HijriDatePickerDialog dialog = new HijriDatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NumberPicker dayPicker = new NumberPicker(requireContext());
        NumberPicker monthPicker = new NumberPicker(requireContext());
        NumberPicker yearPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(Math.max(minYear, Math.min(maxYear, year)));
        // Months are bare numbers 1 to 12 on a wheel, whereas the library's dialog shows a
        // calendar page of days under the month's name.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month + 1);
        dayPicker.setMinValue(1);
        Runnable fitDays = () -> dayPicker.setMaxValue(
                new UmmalquraCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, 1).lengthOfMonth());
        fitDays.run();
        dayPicker.setValue(day);
        yearPicker.setOnValueChangedListener((p, oldVal, newVal) -> fitDays.run());
        monthPicker.setOnValueChangedListener((p, oldVal, newVal) -> fitDays.run());

        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(dayPicker);
        wheels.addView(monthPicker);
        wheels.addView(yearPicker);
        return new AlertDialog.Builder(requireContext())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSet(this, yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
