/*
 * Shows the logistics-consultation screen with a write tab and a view-replies tab. The two
 * fragment instances created in initView are swapped inside the fllout container as the radio
 * group changes. The first fragment is added directly at startup, and each later change replaces
 * whatever the container holds.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.LookConsultationReplyFragment;
import byx.hotelmanager_ss.fragment.PublishingConsultationFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class ConsultingLogisticsActivity extends FragmentActivity {
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private ArrayList<Fragment> arrayList;
	private FragmentManager manager;
	private FrameLayout fllout;
	private RadioGroup rgTab;
	private RadioButton rb_write_options,rb_look_options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consult_logsitis);
		context=this;
		// The manager must be set before initView, which commits the first fragment transaction
		// with it.
		manager=getSupportFragmentManager();
		initView();
		initTitle();
		initData();
		initLisener();
	}

	private void initView() {
		fllout=(FrameLayout)findViewById(R.id.fllout);
		title_back=(LinearLayout)findViewById(R.id.title_back);
		title_text=(TextView)findViewById(R.id.title_text);
		rgTab=(RadioGroup)findViewById(R.id.rg_tab);
		rb_write_options=(RadioButton)findViewById(R.id.rb_write_options);
		rb_look_options=(RadioButton)findViewById(R.id.rb_look_options);
		arrayList=new ArrayList<>();
		arrayList.add(new PublishingConsultationFragment());
		arrayList.add(new LookConsultationReplyFragment());
		// The first fragment is added rather than replaced because the container starts empty;
		// later tab switches use replace.
		manager.beginTransaction().add(R.id.fllout,arrayList.get(0)).commit();
		rgTab.setOnCheckedChangeListener(listener);
	}

	private void initTitle() {
		title_text.setText("咨询后勤");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {

	}

	private void initLisener() {

	}
	RadioGroup.OnCheckedChangeListener listener=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int i) {
			int currentId=0;
			// An unmatched id leaves index 0, which is the write fragment.
			switch (i){
				case R.id.rb_write_options:
					currentId=0;
					break;
				case R.id.rb_look_options:
					currentId=1;
					break;
			}
			// Clears all back stack entries before the replace, so only the chosen tab's fragment
			// remains in fllout.
			manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
			manager.beginTransaction().replace(R.id.fllout,arrayList.get(currentId)).commit();

		}
	};
}
