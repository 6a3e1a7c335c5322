/*
 * Lists the repair orders the logged-in user has in the dispatched state, and shows their count on
 * a radio button. onCreate builds the views and the NoHttp queue once. onStart then sends two
 * independent requests each time the screen becomes visible: a GET for the counts and a POST for
 * the list. The parsed list lands in hangbeans, which both the adapter and the item-click handler
 * index into. Tapping a row opens RepairPaiDetailactivity for that order.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ReapirContentBean;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 *  已派工列表
 */
public class AlreadyPaiActivity extends Activity {

	private LinearLayout back;
	private TextView title_text;
	private ListView repair_pai_list;
	private Context context;
	private RequestQueue queue;
	private RadioButton zhongjian;
	private MyAdapter adapter;
	/**
	 * Result of the latest successful list response; it stays null until that response arrives,
	 * and the adapter and click handler read rows from it by position.
	 */
	private List<RepairHangBean> hangbeans;
	private String userid;
	private LinearLayout llout_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_fragment);
		//请求队列
		queue = NoHttp.newRequestQueue();
		// initView must run first because initTitle and initListener use the views it looks up.
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so coming back from the detail screen re-sends
		// both requests and rebuilds the list.
		initData();
		selectMethod();
	}

	/**
	 *  初始化控件
	 */
	private void initView() {
		zhongjian = (RadioButton) findViewById(R.id.dialUp);
		repair_pai_list =  (ListView) findViewById(R.id.repair_pai_list);
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle() {
		title_text.setText("已派工");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initData() {
		 userid = SpUtils.getSp(context, "USERID");
		 
		//报事工单数量
			String url = Urls.MY_REPAIR_CON + "?userId="+userid+"&tag=1";
			
			Log.i("content", "content:"+url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
			// what=1 tags the count request on the shared queue; each request has its own
			// listener, so neither checks the what value.
			queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					// The whole body must be a JSON object matching ReapirContentBean; only
					// ypgCount is displayed, while dpjCount is only logged.
					ReapirContentBean contentBean = gson.fromJson(response.get(), ReapirContentBean.class);
					
					Log.i("a", "vcontentBean:"
							+ contentBean.dpjCount);

					// For example, ypgCount 5 gives the label "已派工(5)".
					zhongjian.setText("已派工("+contentBean.ypgCount+")");
					
					
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				}
				
				@Override
				public void onFinish(int what) {
					
					
				}
			});
			
	}


	private void selectMethod() {
		//获取userid
		userid = SpUtils.getSp(context, "USERID");
		String typeName = "已派工";			
		//网络请求
		String url = Urls.NOT_SEND+userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:"+typeName);
		// The user id goes straight onto the NOT_SEND path, and the state label is sent as a form
		// field.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("state", typeName);
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The TypeToken keeps the List element type for Gson, so the body must be a JSON
				// array of RepairHangBean objects.
				hangbeans = gson.fromJson(response.get(),new TypeToken<List<RepairHangBean>>() {}.getType() );
				
				// Each response creates a fresh adapter and replaces the previous one.
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
				
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast appears; the list keeps whatever adapter it already had.
				ToastUtls.Toast(context, "联网失败");
			}
		});
	}

	private void initListener() {

		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int selectNum =1;
				Intent intent  = new Intent(context,RepairPaiDetailactivity.class);
				// position maps straight into hangbeans because the adapter shows that same list
				// in the same order.
				intent.putExtra("hang",hangbeans.get(position).url);
				intent.putExtra("reparId",hangbeans.get(position).id);
				// The detail screen always receives selectNum 1 from this list.
				intent.putExtra("selectNum",selectNum);
				context.startActivity(intent);
			}
		});


	}





	/**
	 * Binds one row per RepairHangBean; getView reads from the activity's hangbeans, the same list
	 * passed to the constructor.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		private RepairHangBean bean;

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row view is inflated, and its children looked up, only when there is no
			// recycled view; a recycled view reuses the ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			 bean = hangbeans.get(position);
			// Set to visible on every bind, so the applicant name shows even if the layout or a
			// recycled row had it hidden.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);
			vh.text4.setText(bean.applyPerson);
			vh.text6.setText(bean.state);
			//设置图片
			SetPicImage.setListZhiPicImage(bean.imgUrl,vh.repair_setback_pic);
			return convertView;
		}

		
		
	}
	
	/**
	 * Holds a row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	class ViewHolder{
		LinearLayout ll_bg;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		ImageView repair_setback_pic;
	}
}
