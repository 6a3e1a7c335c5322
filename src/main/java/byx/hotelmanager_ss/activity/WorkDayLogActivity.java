/*
 * Hosts a two-tab work log screen and swaps one of two fragments into the fl_content container as
 * the RadioGroup selection changes. Both fragments are created once in initView and kept in the
 * fragments list. The list's index order, 0 then 1, must match the mapping in the checked-change
 * listener. The first fragment is committed at startup, so content shows before any tab is picked.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;
import java.util.List;

public class WorkDayLogActivity extends FragmentActivity {
	private Context context;
	private TextView title_text;
	private LinearLayout title_back , ll_work_write;
	private RadioGroup rgTab;
	private RadioButton dialUp , zhongjian ;
	/**
	 * Index 0 is shown for the dialUp tab and index 1 for the zhongjian tab; the same instances
	 * are reused on every switch rather than recreated.
	 */
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_day_log_activity);
		context = this;
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initTitle() {
		// 设置标题
		title_text.setText("工作日志");
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
	}
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		//RadioGroup选项卡
		rgTab = (RadioGroup) findViewById(R.id.select);
		dialUp = (RadioButton) findViewById(R.id.dialUp);
		zhongjian = (RadioButton) findViewById(R.id.zhongjian);
		// 实例化fragment并显示第一个
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		fragments.add(new WorkDayMyShouActivity());
		fragments.add(new WorkDayMyFaActivity());
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes whatever is currently in fl_content before adding the first fragment.
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		rgTab.setOnCheckedChangeListener(new OnCheckedChangeListenerImplementation());
	}
	private void initListener() {
	}
	private void initData() {
		
	}
	// 实例化RadioGroup事件监听内部类
	private final class OnCheckedChangeListenerImplementation implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Defaults to 0, so any checked id other than the two buttons, such as -1 when the
			// group is cleared, shows the first fragment.
			int currentId = 0;
			switch (checkedId) {
			case R.id.dialUp:
				currentId = 0;
				break;
			case R.id.zhongjian:
				currentId = 1;
				break;
			}
			// 清除fragment后退栈
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// 构建替换fragment事务
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
		}
	}
	/**
	 * Rows are inflated from work_day_log_list, with a ViewHolder cached in each row's tag so that
	 * recycled rows skip the three findViewById calls.
	 */
	class FaqiAdapter extends DefaultListBaseAdapter{
		public FaqiAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.work_day_log_list, null);
				holder = new ViewHolder();
				holder.text_1 = (TextView) convertView.findViewById(R.id.work_list_1);
				holder.text_2 = (TextView) convertView.findViewById(R.id.work_list_2);
				holder.text_3 = (TextView) convertView.findViewById(R.id.work_list_3);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_1.setText("后勤整体规划");
			holder.text_2.setText("2017-8-4 15:30");
			holder.text_3.setText("2/10");
			return convertView;
		}		
	}
	class ViewHolder {
		private TextView text_1;
		private TextView text_2;
		private TextView text_3; 
	}
}
