/*
 * A DatePickerDialog in the Holo spinner style whose day column is hidden when the system view
 * with id "day" is found, so only year and month can be changed. The title is rewritten as
 * year-month at construction and on every picker change. The callback still receives a day value.
 */
package byx.hotelmanager_ss.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年月的日期对话框：滚轮样式的 DatePickerDialog，隐藏“日”一栏，标题显示 "yyyy-MM"。
 */
public class MonPickerDialog extends DatePickerDialog {

	public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
		DatePicker picker = getDatePicker();
		picker.setCalendarViewShown(false);
		// 滚轮样式里“日”一栏的 id 是系统的 "day"
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View daySpinner = picker.findViewById(dayId);
		// If the lookup finds nothing, the day column simply stays visible.
		if (daySpinner != null) {
			daySpinner.setVisibility(View.GONE);
		}
		// monthOfYear is zero-based as in DatePickerDialog, so 0 is shown as "01".
		setTitle(String.format("%d-%02d", year, monthOfYear + 1));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle(String.format("%d-%02d", year, month + 1));
	}
}
