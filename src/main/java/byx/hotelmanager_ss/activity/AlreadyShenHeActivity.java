/*
 * Shows the current user's reviewed repair requests ("已审核") in a list, with a count on a radio
 * button, and opens a detail screen when an entry is tapped. onCreate inflates the layout, wires
 * the title and click handlers and creates one NoHttp request queue. Each onStart sends two
 * asynchronous requests on that queue. One fills the list through MyAdapter, and the other sets
 * the count label. Both callbacks write shared fields: hangbeans is read by both the adapter and
 * the click listener, and onDestroy cancels and stops the queue.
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
import byx.hotelmanager_ss.utils.ToastUtils;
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

public class AlreadyShenHeActivity extends Activity{


	/**
	 * Gets its adapter only after the list request succeeds, so until then it has no rows and
	 * cannot be tapped.
	 */
	private ListView repair_pai_list;
	//自定义listview适配器
	private MyAdapter adapter;
	//上下文
	private Context context;
	private View view;
	private LinearLayout back;
	private TextView title_text;
	/**
	 * The last parsed server response, replaced by each successful list request; adapter rows and
	 * click positions both index into it, so they always refer to the same order.
	 */
	private List<RepairHangBean> hangbeans;
	private LinearLayout llout_search;
	private RequestQueue queue;
	private String userid;
	/**
	 * Its label is overwritten with the reviewed count when the count request succeeds.
	 */
	private RadioButton mDialUp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=AlreadyShenHeActivity.this;
		// Views are looked up on this inflated tree rather than on the activity, because
		// setContentView runs only at the end of onCreate.
		view = View.inflate(context, R.layout.repair_pai_fragment,null);

		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back=(LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		
		initView();
		initTitle();
		// The queue must exist before onStart, which queues requests on it right away.
		queue = NoHttp.newRequestQueue();
		initListener();

		setContentView(view);

	}


	@Override
	protected void onStart() {
		super.onStart();
		// initData sets userid from storage, and initContentData then puts it in its URL; swapping
		// the two would send the string "null" on the first start.
		initData();
		initContentData();
	}

	@Override
	protected void onDestroy() {
		// Pending requests are dropped so no callback touches this activity's views after it is
		// destroyed.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
	}


	private void initTitle(){
		title_text.setText("已审核");
		back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				AlreadyShenHeActivity.this.finish();
			}
		});

	}

	private void initContentData() {
		// Sent as GET; the reply is parsed into count fields, of which only yshCount reaches the
		// label, e.g. yshCount 4 gives "已审核(4)".
		String url=Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=1";
		Log.i("content","content:" + url);
		Request<String> request2 = NoHttp.createStringRequest(url, RequestMethod.GET);
		// The first argument 1 is the request id handed back to the callbacks; the list request
		// uses 0.
		queue.add(1, request2, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				ReapirContentBean contentBean = gson.fromJson(response.get(), ReapirContentBean.class);
				Log.i("a","vcontentBean:" + contentBean.dpjCount);
				mDialUp.setText("已审核" + "(" + contentBean.yshCount + ")");
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}

		});

	}

	//初始化数据
	private void initData() {
		// Read from shared preferences on every start, so a changed login is picked up the next
		// time the screen becomes visible.
		userid = SpUtils.getSp(context,"USERID");
		String typeName = "已审核";
		
		String url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;

		Log.i("Urls.REPAIR_SETBACK","Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK","Urls.typeName:" + typeName);

		// Sent as POST with the status text as the form field "state"; the user id goes in the
		// query string.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("state",typeName);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				// A TypeToken is needed because Gson cannot see the element type of a generic List
				// at runtime.
				hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairHangBean>>(){}.getType());
				// A fresh adapter is built on every success, so rows always match the newly
				// assigned hangbeans.
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
			}

		});
	}

	private void initListener() {
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent=new Intent(context,RepairShenHeDetailactivity.class);
				// The tapped row's position indexes hangbeans directly, since the adapter shows
				// that list in the same order.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				// The fixed value 1 is passed on to the detail screen as "selectNum".
				int  selectNum = 1;
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);

			}
		});

	}




	/**
	 * Binds each RepairHangBean to a row; it reads the outer hangbeans field, which is the same
	 * list passed to the superclass.
	 */
	class MyAdapter  extends DefaultListBaseAdapter{

		private RepairHangBean bean;
		public MyAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are inflated only when none can be reused; a recycled row keeps its ViewHolder
			// in its tag to skip repeated lookups.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				vh=new ViewHolder();
				vh.text1= (TextView) convertView.findViewById(R.id.text1);
				vh.text2= (TextView) convertView.findViewById(R.id.text2);
				vh.text3= (TextView) convertView.findViewById(R.id.text3);
				vh.text4= (TextView) convertView.findViewById(R.id.text4);
				vh.text6= (TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);


				convertView.setTag(vh);
			}else{
				vh= (ViewHolder) convertView.getTag();
			}
			bean = hangbeans.get(position);
			// Set visible on every bind because recycled rows are reused across positions.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);
			vh.text4.setText(bean.applyPerson);
			vh.text6.setText(bean.state);


			// Loads the entry's image into the row's ImageView from its imgUrl.
			SetPicImage.setListZhiPicImage(bean.imgUrl,vh.repair_setback_pic);
			return convertView;
		}

	}


	/**
	 * Caches one row's child views so getView does not search the row again when it is recycled.
	 */
	class ViewHolder{
		TextView text1,text2,text5;
		TextView text3,text4;
		TextView text6;
		LinearLayout ll_bg;

		ImageView repair_setback_pic;

	}


}
