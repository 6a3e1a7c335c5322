/*
 * Shows repair orders waiting to be dispatched for the stored user and opens a detail screen for
 * the one tapped. Every time the screen becomes visible, onStart sends two requests. A GET fetches
 * counters, and its dpgCount fills the radio button label. A POST fetches the order list, which is
 * parsed into hangbeans and shown through MyAdapter. The click listener and the adapter both read
 * hangbeans by position, so they depend on the list being the one the adapter was built from.
 * Because loading happens in onStart, coming back from the detail screen refreshes both the count
 * and the list.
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
import byx.hotelmanager_ss.view.LoadDialog;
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

public class NeedsPaiActivity extends Activity{
		private Context context;
		private ListView repair_pai_list;
		private RequestQueue queue;
		private MyAdapter adapter;
		/**
		 * Each successful list load replaces this list, and a new adapter is built from it. Row
		 * binding and item clicks both index into it.
		 */
		private List<RepairHangBean> hangbeans;
		private String userid;
		private LinearLayout llout_search;
		private LinearLayout back;
		private TextView title_text;
		/**
		 * This radio button is used only as a label that shows the pending count.
		 */
		private RadioButton mDialUp;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			context = this;
			setContentView(R.layout.repair_pai_fragment);
			queue = NoHttp.newRequestQueue();
			initView();
			initTitle();
			initListener();
		}
		@Override
		protected void onStart() {
			super.onStart();
			// Reloading in onStart, and not in onCreate, means the data is fetched again every
			// time the screen returns to the foreground.
			initData();
			selectMethod();
		}

		/**
		 * Views must be found before initTitle and initListener, which call methods on them.
		 */
		private void initView() {
			mDialUp = (RadioButton) findViewById(R.id.dialUp);
			repair_pai_list = (ListView) findViewById(R.id.repair_pai_list);
			back = (LinearLayout) findViewById(R.id.title_back);
			title_text = (TextView) findViewById(R.id.title_text);
		}
		private void initTitle() {
			title_text.setText("待派工");
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		//获取初始化数据
		private void initData() {
			userid = SpUtils.getSp(context, "USERID");
			// The user id and tag are joined into the query string without encoding. With userid
			// "42" the URL becomes MY_REPAIR_CON + "?userId=42&tag=1".
			String url = Urls.MY_REPAIR_CON+"?userId="+userid+"&tag="+"1";
			Log.i("content","content:"+url);
			Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
			// The ids 1 and 0 set the two requests apart in the shared queue. Each has its own
			// listener, so neither listener checks the id.
			queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					ReapirContentBean contentBean = gson.fromJson(response.get(), ReapirContentBean.class);
					// The log shows dpjCount, while the label below uses dpgCount.
					Log.i("a","vcontentBean:"+contentBean.dpjCount);
					// A reply with dpgCount 3 makes the label read "待派工(3)".
					mDialUp.setText("待派工("+contentBean.dpgCount+")");
				}
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
				}
				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
		private void selectMethod() {
			userid = SpUtils.getSp(context, "USERID");
			String typeName = "待派工";
			// The user id is appended directly to NOT_SEND with no separator added here, so
			// NOT_SEND must already end where the id belongs.
			String url = Urls.NOT_SEND + userid;
			Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
			Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
			Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
			// The state filter is sent as a POST form field holding the literal "待派工".
			request.add("state",typeName);
			queue.add(0, request, new OnResponseListener<String>() {
				private ProgressDialog dialog;
				@Override
				public void onStart(int what) {
				}
				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					// The TypeToken keeps the element type at runtime, so Gson builds
					// RepairHangBean objects and not untyped maps.
					hangbeans = gson.fromJson(response.get(),new TypeToken<List<RepairHangBean>>(){}.getType());
					// A fresh adapter is created and attached on each load, so the list shows only
					// the latest reply.
					adapter=new MyAdapter(hangbeans);
					repair_pai_list.setAdapter(adapter);

				}
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
					}
				@Override
				public void onFinish(int what) {
				}
			});
		}
		private void initListener() {

			repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent intent1 = new Intent(context,RepairPaiDetailactivity.class);
					// selectNum is always 0 from this screen and is passed on as an int extra.
					int selectNum=0;
					// position maps straight into hangbeans, which is valid only because the
					// adapter was built from this same list.
					intent1.putExtra("hang",hangbeans.get(position).url);
					intent1.putExtra("reparId", hangbeans.get(position).id);
					intent1.putExtra("selectNum", selectNum);
					context.startActivity(intent1);
				}
			});
		}
		/**
		 * The constructor hands the list to DefaultListBaseAdapter, which supplies the rest of the
		 * adapter behaviour. getView reads the outer hangbeans field, which is the same list at
		 * construction.
		 */
		class MyAdapter extends DefaultListBaseAdapter {
			/**
			 * This field is overwritten on every getView call and holds only the row that was
			 * bound last.
			 */
			private RepairHangBean bean;

			public MyAdapter(List datas) {
				super(datas);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				// A new row is inflated and its views looked up only when there is no recycled
				// view. Otherwise the holder stored in the tag is reused, which avoids
				// findViewById on every scroll.
				if (convertView == null) {
					convertView = View.inflate(context,R.layout.repair_my_fragment_listiitem,null);
					vh = new ViewHolder();
					vh.text1 = (TextView) convertView.findViewById(R.id.text1);
					vh.text2 = (TextView) convertView.findViewById(R.id.text2);
					vh.text3 = (TextView) convertView.findViewById(R.id.text3);
					vh.text4 = (TextView) convertView.findViewById(R.id.text4);
					vh.text6 = (TextView) convertView.findViewById(R.id.text6);
					vh.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
					convertView.setTag(vh);
				}else{
					vh=(ViewHolder)convertView.getTag();
				}
				bean = hangbeans.get(position);
				// text4 is made visible on every bind, so the row never depends on whatever
				// visibility its layout or a previous bind left it with.
				vh.text4.setVisibility(View.VISIBLE);
				vh.text1.setText(bean.description);
				// text2 shows the description_img string value as plain text.
				vh.text2.setText(bean.description_img);
				vh.text3.setText(bean.createDate);
				vh.text4.setText(bean.applyPerson);
				vh.text6.setText(bean.state);
				// The picture is loaded by SetPicImage from the bean's imgUrl into the row's
				// ImageView.
				SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);
				return convertView;
			}
		}
		/**
		 * One holder is attached to each inflated row as its tag, so getView can reach the row's
		 * child views without looking them up again.
		 */
		class ViewHolder{
			TextView text1,text2,text3,text4,text5,text6;
			ImageView repair_setback_pic;
			LinearLayout ll_bg;
		}
	}
