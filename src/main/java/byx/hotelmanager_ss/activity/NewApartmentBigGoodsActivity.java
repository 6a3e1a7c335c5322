/*
 * Hosts the large-item registration screen, switching one content frame between a student fragment
 * and an outsider fragment. initView builds a two-element list (index 0 student, index 1
 * outsider), reusing whichever of the two the fragment manager already holds in fl_content. It
 * adds the student fragment only when the frame is empty. Tapping the category row opens a dialog
 * listing both categories; a choice updates tv_classify and replaces the frame with the matching
 * fragment.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.MigrantsBigGoodsFragent;
import byx.hotelmanager_ss.fragment.StudentBidGoodsFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 大件物品登记的主activity
 * */
public class NewApartmentBigGoodsActivity extends FragmentActivity {

	private Context context;

	private LinearLayout title_back;
	private TextView title_text;
	private RelativeLayout rell_fenlei;
	private TextView tv_classify;
	private FrameLayout fl_content;

	private FragmentManager manager;
	/**
	 * Index 0 is the student fragment and index 1 the outsider fragment; the dialog's choice maps
	 * onto these indexes.
	 */
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_biggoods);
		context = this;
		// Must be set before initView, which asks the manager for the current fragment.
		manager = getSupportFragmentManager();
		initView();
		initTitle();
		initData();
		initListener();

	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rell_fenlei = (RelativeLayout) findViewById(R.id.rell_fenlei);
		tv_classify = (TextView) findViewById(R.id.tv_classify);
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		fragments = new ArrayList<Fragment>();
		// Null on first creation. After the activity is recreated, this is the restored fragment,
		// which is reused for its slot while the other slot gets a new instance.
		Fragment current = manager.findFragmentById(R.id.fl_content);
		fragments.add(current instanceof StudentBidGoodsFragment ? current : new StudentBidGoodsFragment());
		fragments.add(current instanceof MigrantsBigGoodsFragent ? current : new MigrantsBigGoodsFragent());
		// 默认显示学生分类
		if (current == null) {
			FragmentTransaction transaction = manager.beginTransaction();
			// Only the first fragment is added at first creation, so the student category shows by default.
			transaction.add(R.id.fl_content, fragments.get(0)).commit();
		}

	}

	private void initTitle() {
		title_text.setText("大件物品登记");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {
	}

	private void initListener() {

		rell_fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showClassify();
			}
		});
	}

	/**
	 * Kept as a field so the item listener can dismiss it; it is assigned before show, so any tap
	 * finds it set.
	 */
	private AlertDialog dialog2;

	protected void showClassify() {
		// The order here matches the list positions, so objects[arg2] is the tapped label.
		final String[] objects = { "学生", "外来人员" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View contentView = View.inflate(context, R.layout.ban_ji_list, null);

		ListView ban_ji_lis = (ListView) contentView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				objects);

		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_classify.setText(objects[arg2]);
				dialog2.dismiss();
				// Any label other than "学生" selects index 1.
				String classname = tv_classify.getText().toString().trim();
				// 这里进行fragment的替换
				if ("学生".equals(classname)) {
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.replace(R.id.fl_content, fragments.get(0))
							.commit();
				} else {
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.replace(R.id.fl_content, fragments.get(1))
							.commit();
				}
			}
		});

		dialog2 = builder.create();
		dialog2.show();

		// 按屏幕尺寸设置对话框大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;

		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		// Sizes the dialog to a share of the screen: on a 1080x1920 display, 1080*0.66 truncates
		// to 712 and 1920*0.55 gives 1056.
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);

		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		// The list view is set on the dialog after show, not on the builder, and replaces the
		// dialog's content.
		dialog2.setContentView(contentView);
	}
}
