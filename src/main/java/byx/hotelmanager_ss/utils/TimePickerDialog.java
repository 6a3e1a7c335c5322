/*
 * Shows a DatePicker in an AlertDialog and reports the buttons to the context itself, which the
 * constructor casts to TimePickerDialogInterface, so a context that does not implement it throws
 * ClassCastException at construction. On confirm the picked year, month and day are stored before
 * positiveListener runs, so the listener can read them through the getters. Before any confirm all
 * three are 0.
 */
package byx.hotelmanager_ss.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 日期选择对话框。构造时传入的 Context 须实现 TimePickerDialogInterface：
 * 按“确定”后先记下所选年月日，再回调 positiveListener，按“取消”回调 negativeListener。
 */
public class TimePickerDialog {

	/**
	 * 对话框按钮的回调
	 */
	public interface TimePickerDialogInterface {
		void positiveListener();

		void negativeListener();
	}

	private Context context;
	private TimePickerDialogInterface listener;
	private int year, month, day;

	public TimePickerDialog(Context context) {
		this.context = context;
		// The dialog uses the same object both as its Context and as the receiver of the button
		// callbacks.
		this.listener = (TimePickerDialogInterface) context;
	}

	/**
	 * 弹出日期选择框，初值为今天
	 */
	public void showDatePickerDialog() {
		final DatePicker datePicker = new DatePicker(context);
		new AlertDialog.Builder(context)
				.setView(datePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						year = datePicker.getYear();
						// DatePicker months are zero-based; they are stored here as 1 to 12.
						month = datePicker.getMonth() + 1;
						day = datePicker.getDayOfMonth();
						listener.positiveListener();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.negativeListener();
					}
				})
				.show();
	}

	public int getYear() {
		return year;
	}

	/** 所选月份，从 1 开始 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
