/*
 * Shows the logged-in user's to-do categories with a count each, and opens the screen that matches
 * a tapped category. initData reads USERID through SpUtils and POSTs it to Urls.DEALBAN. It shows
 * LoadDialog while the request runs and stores the parsed DealBanBean array in dealbanList.
 * Mydapter renders that list and the click listener reads it by position. Categories are
 * recognised only by an exact match on the name string, which picks both the row icon and the
 * target activity, so a name that matches none of the literals gets neither.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.DealBanBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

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
 * @function:代办界面
 */
public class WatingDealActivity extends Activity{
	private LinearLayout back;
	private ListView listview;
	private RequestQueue queue;
	private Context context;
	private TextView title_text;
	/**
	 * Set only by the success callback; Mydapter and the click listener both index it by position.
	 */
	private List<DealBanBean> dealbanList;
	/**
	 * Holds the entry bound by the latest getView call; it is overwritten on every call and only
	 * used within that call.
	 */
	private DealBanBean lists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//去掉标题
		context = this;
		setContentView(R.layout.wating_deal_activity);
		queue = NoHttp.newRequestQueue();	//得到一个请求队列
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initTitle() {
		title_text.setText("待办");
	}
	
	private void initData() {
		String UserId = SpUtils.getSp(context, "USERID");
		String url= Urls.DEALBAN;
		Log.i("代办，url", "url:"+url);
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.POST);
		// The user id is sent as a POST form parameter named userId.
		request.add("userId", UserId);
		Log.i("代办，userId", UserId);
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Dismissed here before parsing and again in onFinish; onFailed does not dismiss
				// it and leaves that to onFinish.
				LoadDialog.dismiss(context);
				// A null body skips parsing, so no adapter is attached and the list stays empty.
				if(response.get()!=null){
					Gson gson=new Gson();
					dealbanList=gson.fromJson(response.get(),new TypeToken<List<DealBanBean>>(){}.getType());
					if(dealbanList!=null){
						Mydapter mydapter= new Mydapter();
						listview.setAdapter(mydapter);
					}
				}
				
				
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initListener() {
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent();
				DealBanBean dealBanBean =dealbanList.get(position);
				// Literals come first in equals, so a null name matches nothing instead of
				// throwing. Five names each start their own screen, the sixth matches but starts
				// nothing, and any other name does nothing. The single Intent is started only
				// inside a matching branch.
				if("需要办理入住的".equals(dealBanBean.name)){
					intent.setClass(context, DealStayinStudentInfo.class);
					startActivity(intent);
				}else if("需要派工的".equals(dealBanBean.name)){
					intent.setClass(context, NeedsPaiActivity.class);
					startActivity(intent);
				}else if("需要报修审核".equals(dealBanBean.name)){
					intent.setClass(context, WaitShenHeActivity.class);
					startActivity(intent);
				}else if("需要完工的报修".equals(dealBanBean.name)){
					intent.setClass(context, NeedsWanGActivity.class);
					startActivity(intent);
				}else if("需要回访的".equals(dealBanBean.name)){
					intent.setClass(context, NeedsReturnActvity.class);
					startActivity(intent);
				}else if("需要报失审核的数据".equals(dealBanBean.name)){
					//此项没有对应的界面
				}
			}
		});
	}
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout)findViewById(R.id.title_back);
		listview = (ListView) findViewById(R.id.listview);
	}

	
	class Mydapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dealbanList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position, so the id passed to onItemClick
			// equals the position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(context, R.layout.lite_item_dealban,null);
				holder.iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
				holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);//静态内容
				holder.tv_number=(TextView) convertView.findViewById(R.id.tv_number);//动态数据
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			lists=dealbanList.get(position);
			
			// The same name literals as the click listener choose the icon. The last two
			// categories share repairs_comeback.
			if("需要办理入住的".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.to_stay_in);
			}else if("需要派工的".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_paig);
			}else if("需要报修审核".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_shenhe);
			}else if("需要完工的报修".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_complete);
			}else if("需要回访的".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_comeback);
			}else if("需要报失审核的数据".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_comeback);
			}
			holder.tv_content.setText(lists.name);
			// data carries the per-category count text and is trimmed before display, e.g. " 3 "
			// shows as "3".
			holder.tv_number.setText(lists.data.trim());

			return convertView;
		}
		
	}
	class ViewHolder{
		public ImageView iv_img;
		public TextView tv_content;
		public TextView tv_number;
		
	}
}
