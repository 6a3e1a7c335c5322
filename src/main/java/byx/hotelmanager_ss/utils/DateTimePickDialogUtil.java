/*
 * Builds a dialog with a spinner-style DatePicker above a 24-hour TimePicker, both preset from the
 * first five numbers in initDateTime, and returns it already showing. The positive button writes
 * the pickers' current values into the target TextView in a fixed numeric format; cancel leaves
 * the TextView untouched. initDateTime must begin with the year digits and hold at least five
 * digit runs, otherwise parsing throws before any dialog appears.
 */
package byx.hotelmanager_ss.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * 日期时间选择对话框：上面选日期，下面选时间（24 小时制），按“设置”后把
 * "yyyy-MM-dd HH:mm" 写进目标 TextView。
 */
public class DateTimePickDialogUtil {

	private Activity activity;
	/** 初始时间，如 "2017年12月01日    08:30"，只取其中的数字 */
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出对话框，选好的时间写入 inputDate
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		// 依次为 年、月、日、时、分
		String[] parts = initDateTime.trim().split("\\D+");
		// Splitting on runs of non-digits leaves only the numbers; a leading non-digit would make
		// parts[0] empty and parseInt throw.
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]);
		int day = Integer.parseInt(parts[2]);
		int hour = Integer.parseInt(parts[3]);
		int minute = Integer.parseInt(parts[4]);

		// Holo 主题下两个选择器都是滚轮样式，可以上下排在一个对话框里
		ContextThemeWrapper themed = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog);
		final DatePicker datePicker = new DatePicker(themed);
		datePicker.setCalendarViewShown(false);
		// DatePicker months are zero-based, so month 12 from the text becomes 11 here, and the
		// getMonth() + 1 below reverses it.
		datePicker.init(year, month - 1, day, null);
		final TimePicker timePicker = new TimePicker(themed);
		timePicker.setIs24HourView(true);
		timePicker.setHour(hour);
		timePicker.setMinute(minute);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);

		// The title shows the starting text and does not follow the pickers.
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// %02d pads to two digits, e.g. month 3, hour 8 and minute 5 are written
						// as "03", "08" and "05".
						inputDate.setText(String.format("%d-%02d-%02d %02d:%02d",
								datePicker.getYear(), datePicker.getMonth() + 1,
								datePicker.getDayOfMonth(), timePicker.getHour(),
								timePicker.getMinute()));
					}
				})
				.setNegativeButton("取消", null)
				.show();
		return dialog;
	}
}
