/*
 * Shows canteen statistics for a chosen period as a smoothed line chart plus a ranked list.
 * onCreate wires up the views, then initData posts the period label in tv_time as the "tag" field
 * to Urls.ST_PERS. On success the Gson-parsed StBean goes into stBean and is flattened into the
 * parallel arrays stNames and totals. Those arrays feed initTu and setData for the chart, and
 * MyAdapter reads stBean for the list. Tapping ll_query opens a picker of peolists labels;
 * choosing one writes it into tv_time and reruns initData, so tv_time alone carries the selected
 * period between requests.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.StBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyMarkerView;

import com.example.hotelmanager_ss.R;
import com.github.mikephil.charting.charts.BarLineChartBase.BorderPosition;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.Legend.LegendForm;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.XLabels.XLabelPosition;
import com.github.mikephil.charting.utils.YLabels;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 食堂人气
 */
public class CanteenPopularityActivity extends Activity {
	private LinearLayout ll_query;
	private LinearLayout title_back;
	private TextView tv_time;
	private AlertDialog dialog2;
	private Context context;
	private TextView title_text;
	private FrameLayout fl_content;
	private RadioButton mContacts, mDialUp;
	private RadioGroup mSelect;
	private android.support.v4.app.FragmentManager fm;
	private ArrayList<Fragment> fragments;
	private ListView elsetion_list;

	/**
	 * Created once in onCreate before initData runs; every fetch in this class enqueues on it.
	 */
	private RequestQueue queue;
	private String settime;
	/**
	 * Period labels offered by the picker; the chosen label's text is sent unchanged as the tag
	 * parameter.
	 */
	private  String [] peolists={"本年","本月","本周","本日"};
	/**
	 * Last accepted response; MyAdapter reads its list directly each time it is asked, so
	 * replacing this field changes what the list shows on its next refresh.
	 */
	private StBean stBean;
	private  LineChart mChart;
	/**
	 * Parallel to totals: index i of both arrays comes from the same list entry and becomes the
	 * chart's x label and y value.
	 */
	private String[] stNames;
	private String[] totals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_canteen_popular);
		context = this;
		// Must exist before initData, which is called a few lines below and enqueues on it.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title_back = (LinearLayout) this.findViewById(R.id.title_back);
		title_text = (TextView) this.findViewById(R.id.title_text);
		tv_time = (TextView) this.findViewById(R.id.tv_time);
		// Default period, which is therefore the tag sent with the first request.
		tv_time.setText("本年");
		mChart = (LineChart) findViewById(R.id.chart1);
		title_text.setText("餐厅统计");
		elsetion_list = (ListView) this.findViewById(R.id.elsetion_list);
		ll_query = (LinearLayout) this.findViewById(R.id.ll_query);
	}

	/**
	 * 头布局的初始化
	 */
	private void initTitle() {
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		// The displayed period is the request tag; e.g. after picking the second picker entry it
		// is peolists[1].
		String time = tv_time.getText().toString().trim();
		Log.i("time", time);
	
		final String url = Urls.ST_PERS;
		Log.i("url", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// Both read and connect timeouts are 60 seconds.
		request.setReadTimeout(60000);
		request.setConnectTimeout(60000);
		request.add("tag", time);
		// Request id 1; LoadDialog is shown in onStart and dismissed in onFinish, onFailed and
		// onSucceed.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
					long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "没有相关数据");
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// 返回的数据

				Log.i("食堂人气----", response.get());
				LoadDialog.dismiss(context);
				// Only a body containing the character 1 anywhere is parsed; any other body just
				// shows the no-data toast.
				if(response.get().contains("1")){
					Gson gson = new Gson();
					StBean parsed = gson.fromJson(response.get(), StBean.class);
					List<StBean.Lists> listShu = parsed.list;
					// An empty list leaves stBean, the arrays and the chart as they were and only
					// shows the no-data toast.
					if(listShu.size()>0){
						stBean = parsed;
						String stName="";
						String total="";
						// Each value is appended with a trailing comma, e.g. names A and B give
						// "A,B,", which split turns back into {"A","B"} because String.split drops
						// trailing empty strings. A name containing a comma would split into extra
						// entries and misalign names with totals.
						for(int i=0;i<listShu.size();i++){
							stName+=listShu.get(i).stName+",";
							Log.i("stName", stName);
							total+=listShu.get(i).total+",";
							Log.i("total", total);
						}
						stNames = stName.split(",");
						totals = total.split(",");
						//调用setddata方法
						initTu();
						//listview
						MyAdapter myAdapter = new MyAdapter();
						// A new adapter is set on every success, so the list rebuilds from the
						// freshly assigned stBean.
						elsetion_list.setAdapter(myAdapter);
					}else{
						ToastUtils.toast(context, "没有相关数据");
					}
				}else{
					ToastUtils.toast(context, "没有相关数据");
				}
			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
		});
	
	}
	/**
	 * 监听器
	 */
	private void initListener() {
		ll_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMeth();
			}
		});
	}
	
	/**
	 * 弹出dialog
	 */
	protected void getMeth() {
		// Builds the period picker. Picking an item stores the label in tv_time before calling
		// initData, which reads tv_time, so that order matters.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter< String > adapter=new ArrayAdapter< String >(context, android.R.layout.simple_list_item_1, android.R.id.text1,peolists);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_time.setText(peolists[position]);
				dialog2.dismiss();
				//转到下一个方法 刷新方法
				initData();
			}
		});
		
		// Kept as a field so the item listener, created before the dialog exists, can dismiss it.
		dialog2 = builder.create();
		dialog2.show();
		// 从获取当前屏幕的宽和高。
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		int displayWidth = dm.widthPixels;// 宽度。
		int displayHeight = dm.heightPixels;// 高度。
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Size is a fraction of the screen, e.g. a 1080x1920 display gives 712 by 1056 pixels
		// after truncation; the attributes are applied after show().
		p.width = (int) (displayWidth * 0.66); // 宽度为屏幕的0.66，根据屏幕宽乘以百分比
		p.height = (int) (displayHeight * 0.55);

		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p); // 设置生效
		// The picker view replaces the dialog's content after it is shown and resized.
		dialog2.setContentView(alertView);
	}
	/**
	 * Same fetch as initData but with request id 2 and default timeouts. Here stBean is
	 * overwritten before the emptiness check, so an empty response leaves MyAdapter reading an
	 * empty list. A failed request shows a network-failure toast instead of the no-data one.
	 */
	protected void shuaxinData() {

		final String tag = tv_time.getText().toString().trim();
		final String url = Urls.ST_PERS;
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("tag", tag);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}
			@Override
			public void onSucceed(int what,  Response<String> response) {
				Log.i("食堂人气----", response.get());
				LoadDialog.dismiss(context);
				if(response.get().contains("1")){
					Gson gson = new Gson();
					stBean = gson.fromJson(response.get(), StBean.class);
					List<StBean.Lists> listShu = stBean.list;
					if(listShu.size()>0){
						String stName="";
						String total="";
						for(int i=0;i<listShu.size();i++){
							stName+=listShu.get(i).stName+",";
							Log.i("stName", stName);
							total+=listShu.get(i).total+",";
							Log.i("total", total);
						}
						stNames = stName.split(",");
						totals = total.split(",");
						//调用setddata方法
						initTu();
						//listview
						MyAdapter myAdapter = new MyAdapter();
						elsetion_list.setAdapter(myAdapter);
					}else{
						ToastUtils.toast(context, "没有相关数据");
					}
				}else{
					ToastUtils.toast(context, "没有相关数据");
				}

			}
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
		});
		
	}
	/**
	 * 初始化设置图表数据的
	 */
	private void initTu() {
		// Runs after every successful load and must follow the filling of stNames and totals,
		// because it calls setData; all style settings are reapplied each time.
		mChart.setStartAtZero(true);
		mChart.setDrawYValues(true);
		mChart.setDrawBorder(true);
		mChart.setBorderPositions(new BorderPosition[] {BorderPosition.BOTTOM })  ;
		// no description text
		mChart.setDescription("");

		mChart.setAlpha(0.8F);
		mChart.setBorderColor(Color.rgb(213,216,214));

		mChart.setInvertYAxisEnabled(false);//上下颠倒
		
		//enable highlight
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setPinchZoom(true);

		MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
		// set the marker to the chart
		mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
		mChart.setMarkerView(mv);
		mChart.setHighlightIndicatorEnabled(false);//一条线变色

		// The font must be present in assets, or createFromAsset throws; it is loaded again on
		// each call.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Regular.ttf");
		
		mChart.setValueTypeface(tf);

		XLabels xl = mChart.getXLabels();
		xl.setPosition(XLabelPosition.BOTTOM);
		xl.setTypeface(tf);

		xl.setTextSize(10f);
		xl.setSpaceBetweenLabels(3);
		
		YLabels yl = mChart.getYLabels();
		yl.setTypeface(tf);

		yl.setTextSize(10f);
		yl.setLabelCount(5);//y赞的数量
		// add data
		setData();//传入数据

		mChart.animateX(4000);
		mChart.animateY(3000);
		mChart.animateXY(3000, 3000);
		mChart.setScaleMinima(0.5f, 1f);
		Legend l = mChart.getLegend();
		l.setForm(LegendForm.LINE);
		l.setTypeface(tf);
		l.setTextSize(15f);
		l.setTextColor(Color.rgb(104, 241, 175));
		l.setFormSize(30f);
		// Redraws once data, labels and legend are all set.
		mChart.invalidate();
	}
	/**
	 * 设置图表数据
	 */
	private void setData(){
		// X labels come from stNames and entry i from totals at x index i; e.g. totals {"12","30"}
		// give entries (12,0) and (30,1). Float.parseFloat throws NumberFormatException on a
		// non-numeric total.
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < stNames.length; i++) {
			xVals.add(stNames[i]);
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < totals.length; i++) {
			yVals.add(new Entry(Float.parseFloat(totals[i]),i));
		}
		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.2f);//设置平滑程度
		set1.setDrawFilled(false);
		set1.setDrawCircles(false);
		set1.setLineWidth(2f);
		set1.setCircleSize(5f);
		set1.setHighLightColor(Color.rgb(244, 117, 117));
		set1.setColor(Color.rgb(104, 241, 175));//线的颜色
		LineData data = new LineData(xVals, set1);
		mChart.setData(data);
	}
	/**
	 * Holds no copy of the data: every call reads the outer stBean field as it is at that moment.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return stBean.list.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself; rows are built in getView straight from stBean.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// Reuses convertView and its ViewHolder when one is passed in, so inflate and
			// findViewById run only for new rows.
			if (convertView == null) {
				view = View.inflate(context, R.layout.list_item_cantongji, null);
				holder = new ViewHolder();

				holder.tv_xulie = (TextView) view.findViewById(R.id.tv_xulie);
				holder.tv_canting = (TextView) view.findViewById(R.id.tv_canting);
				holder.tv_scale = (TextView) view.findViewById(R.id.tv_scale);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			StBean.Lists lists = stBean.list.get(position);
			// The rank is one-based, e.g. position 0 shows 1.
			holder.tv_xulie.setText(position + 1 + "");
			holder.tv_canting.setText(lists.stName);
			holder.tv_scale.setText(lists.total);
			return view;
		}
		class ViewHolder {
			public TextView tv_xulie;
			public TextView tv_scale;
			public TextView tv_canting;
		}
	}
}
