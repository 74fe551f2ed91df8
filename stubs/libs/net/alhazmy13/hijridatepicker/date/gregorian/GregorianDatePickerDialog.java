// Stand-in for the hijri-date-picker library's GregorianDatePickerDialog: the platform date
// picker in a DialogFragment, handing the picked date (month 0-based) to the listener.
package net.alhazmy13.hijridatepicker.date.gregorian;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shows the platform DatePickerDialog opened at the given date, and passes a picked date to the
 * listener if one is set, month 0-based.
 */
public class GregorianDatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;

    public GregorianDatePickerDialog() {
    }

    public static GregorianDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        GregorianDatePickerDialog dialog = new GregorianDatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(requireContext(), (picker, y, m, d) -> {
            if (listener != null) {
                listener.onDateSet(this, y, m, d);
            }
        }, year, month, day);
    }
}
