/*
 * Shows two entries on the attendance page, and each one starts its own activity: the clock-in row
 * opens DakaDetails and the abnormal-record row opens YichangActivity. The context is captured in
 * onCreate. onCreateView then uses it to inflate the layout and to build both intents, so it must
 * already be set when the view is made.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import byx.hotelmanager_ss.activity.DakaDetails;
import byx.hotelmanager_ss.activity.YichangActivity;

import com.example.hotelmanager_ss.R;

/**
 * 考勤统计：我的（打卡、异常卡）
 */
public class MeFragment extends Fragment {
	private Context context;
	private View view;
	private LinearLayout ll_daka;
	private LinearLayout ll_yichang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, then looked up for the two row containers that receive the
		// click listeners.
		view = View.inflate(context, R.layout.fragment_me_attendance, null);
		ll_daka = (LinearLayout) view.findViewById(R.id.ll_daka);
		ll_yichang = (LinearLayout) view.findViewById(R.id.ll_yichang);
		//打卡：打卡成功页的“统计”回到本页
		ll_daka.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, DakaDetails.class));
			}
		});
		//异常卡
		ll_yichang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, YichangActivity.class));
			}
		});
		return view;
	}
}
