/*
 * Personal hub screen that routes taps to other screens: the orders row opens MyOrdersActivity,
 * four status tiles go through the shared onClick switch, and the title back area closes the
 * screen. onCreate must call initView before initTitle and initListeter, because both use views
 * that initView looks up.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * The activity itself is the click listener for the four status tiles, while the orders row and
 * the back area get their own anonymous listeners.
 */
public class PersonFoodActivity extends Activity implements OnClickListener{
	
	private Context context;
	
	private LinearLayout title_back;
	private TextView title_text;
	
	private ImageView imgview_list;
	
	private RelativeLayout llout;	//我的订单
	
	private LinearLayout llout_fukuan;	//待付款
	private LinearLayout llout_fahuo;	//待发货
	private LinearLayout shouhuo;	//待收货
	private LinearLayout pingjia;	//待评价
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personfood);
		context = this;
		
		initView();
		initTitle();
		initData();
		initListeter();
	}

	/**
	 * If the layout lacks any of these ids, the matching field stays null and the
	 * setOnClickListener calls below throw NullPointerException.
	 */
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		llout = (RelativeLayout) findViewById(R.id.llout);
		
		llout_fukuan = (LinearLayout) findViewById(R.id.llout_fukuan);
		llout_fahuo = (LinearLayout) findViewById(R.id.llout_fahuo);
		shouhuo = (LinearLayout) findViewById(R.id.shouhuo);
		pingjia = (LinearLayout) findViewById(R.id.pingjia);
		
		llout_fukuan.setOnClickListener(this);
		llout_fahuo.setOnClickListener(this);
		shouhuo.setOnClickListener(this);
		pingjia.setOnClickListener(this);
	}

	private void initTitle() {
		title_text.setText("个人");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		
	}

	/**
	 * Wires only the orders row, and relies on context having been set in onCreate before this
	 * runs.
	 */
	private void initListeter() {
		llout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MyOrdersActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * One Intent is built per tap and started only when the id matches a case, so other ids start
	 * nothing. The pending-shipment and pending-receipt tiles both open OrderStatusActivity with
	 * no extras, so the target cannot tell from the intent which tile was tapped.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.llout_fukuan:	//待付款
			intent.setClass(context, ShoppingTrolleyActivity.class);
			startActivity(intent);
			break;
		case R.id.llout_fahuo:	//待发货
			intent.setClass(context, OrderStatusActivity.class);
			startActivity(intent);
			break;
		case R.id.shouhuo:	//待收货
			intent.setClass(context, OrderStatusActivity.class);
			startActivity(intent);
			break;
		case R.id.pingjia:	//待评价
			intent.setClass(context, FaPingjiaActivity.class);
			startActivity(intent);
			break;
		
		}
	}
	
}
