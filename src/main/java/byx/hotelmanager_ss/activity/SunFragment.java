/*
 * A fragment that inflates the attendance date layout and shows the current date, formatted by
 * pattern(). A subclass can override pattern() to show a different period without changing
 * onCreateView.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 考勤统计：日统计（当天）
 */
public class SunFragment extends Fragment {
	private Context context;
	private View view;
	private TextView tv_date;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is taken here in onCreate. onCreateView uses it to inflate the layout, so it
		// must already be set by then.
		context = getActivity();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.fragment_attendance_date, null);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		//统计的日期
		tv_date.setText(new SimpleDateFormat(pattern()).format(new Date()));
		return view;
	}

	/** 统计的时段：日统计是当天。 */
	protected String pattern() {
		// Gives a four-digit year, a two-digit month and a two-digit day joined by hyphens.
		return "yyyy-MM-dd";
	}
}
