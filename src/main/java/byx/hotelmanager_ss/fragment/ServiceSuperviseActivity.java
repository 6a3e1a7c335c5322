/*
 * Shows the supervision posts that are in the reviewed state, reloaded from the service list URL
 * each time the screen starts, and opens the reply screen for a tapped row. A title-bar popup with
 * three actions leads to ServiceSuperviseWriteActivity, MyPublishActivity and
 * ServiceSuperviceInformationActivity; showPop opens it. The JSON reply is parsed into the shared
 * xingmBean list, which the inner adapter renders and the item listener reads by position. The
 * request queue lives from onCreate to onDestroy, where pending work is cancelled and the queue is
 * stopped.
 */
package byx.hotelmanager_ss.fragment;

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

import byx.hotelmanager_ss.activity.AdvisoryReplyActivity;
import byx.hotelmanager_ss.activity.ServiceSuperviceInformationActivity;
import byx.hotelmanager_ss.activity.ServiceSuperviseWriteActivity;
import byx.hotelmanager_ss.bean.ServiceSuperviceListBean;
import byx.hotelmanager_ss.popwinddow.ActionItem;
import byx.hotelmanager_ss.popwinddow.TitlePopup;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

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

public class ServiceSuperviseActivity extends Activity implements View.OnClickListener {
	
	
	private Context context;
	private LinearLayout title_back;//返回上一界面
	private TextView title_text;//标题名称
	private ListView elsetion_list;
	private RequestQueue queue;
	/**
	 * Result of the latest successful load; both the adapter and the item click handler index it
	 * by row position.
	 */
	private List<ServiceSuperviceListBean>xingmBean;
	/** 弹出框 */
	private TitlePopup titlePopup;

	/**
	 * Positions 0 to 2 follow the order in which inint adds the actions; any other position
	 * matches no case and the Intent is dropped without starting anything.
	 */
	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
		public void onItemClick(ActionItem item, int position) {
			Intent intent = new Intent();

			switch (position) {
			case 0:// 发布
				intent.setClass(context, ServiceSuperviseWriteActivity.class);
				startActivity(intent);
				break;
			case 1:// 我的发布
				intent.setClass(context, MyPublishActivity.class);
				startActivity(intent);
				break;
			case 2:// 消息
				intent.setClass(context, ServiceSuperviceInformationActivity.class);
				startActivity(intent);
				break;
			
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_activity);
		context = this;
		// The queue is created before initData can run in onStart, which follows onCreate, so
		// requests always have a queue to join.
		queue = NoHttp.newRequestQueue();
		// The popup must be built here, before showPop can be called, since showPop uses
		// titlePopup without a null check.
		inint();//初始化popwindowd
		initView();
		initTitle();
		initListener();
	}
	
	/**
	 * Loading in onStart rather than onCreate refreshes the list each time the screen becomes
	 * visible again, for example on return from the write screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}
	
	/**
	 * Public with a single View parameter, the shape a layout's onClick attribute calls; the
	 * argument is ignored.
	 */
	public   void showPop(View v){
		
		// Anchored to the view with id more looked up from the activity, not to the clicked view
		// passed in.
		titlePopup.show(findViewById(R.id.more));
	}
	
	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the queue stops, so their listeners are not left
		// to touch this activity's views after it is gone.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void inint(){
		// Sized to wrap its content in both directions.
		titlePopup = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 给标题栏弹窗添加子类
		titlePopup.setItemOnClickListener(onitemClick);
		 // This call order fixes the popup positions: 0 for the first action, 1 for the second, 2
		 // for the third, matching the switch in onitemClick.
		 titlePopup.addAction(new ActionItem(context, "发布",
		 R.drawable.fabu));
		 titlePopup.addAction(new ActionItem(context, "我的",
		 R.drawable.wode));
		 titlePopup.addAction(new ActionItem(context, "消息",
		 R.drawable.thress_dian));
	}

	private void initData() {
		SpUtils.getSp(context,"USERID");
		
		String url = Urls.GET_SERVICE_lits;
		
		Log.i("服务监督列表url---" ,url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		// Only the state filter is sent; unlike the search screen, no userId goes with this
		// request.
		request.add("state","已审核");
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				
				Gson gson = new Gson();
				// The TypeToken keeps the List element type at runtime, so Gson builds
				// ServiceSuperviceListBean objects rather than generic maps.
				xingmBean = gson.fromJson(response.get(),new 
						TypeToken<List<ServiceSuperviceListBean>>(){}.getType());	
				// A fresh adapter on each load replaces the previous one, so the rows reflect the
				// latest reply.
				MyAdapter adapter = new MyAdapter();
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure the existing adapter and list stay in place, so the rows from the
				// last successful load remain visible.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	
	private void initView() {
		
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		
	}

	private void initTitle() {
		title_text.setText("服务监督");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same xingmBean list that getView renders, so the bean
				// opened is the one shown in the tapped row.
				ServiceSuperviceListBean superviceListBean = xingmBean.get(position);
				String serid = superviceListBean.id;
				String time = superviceListBean.createDate;
				String ftName = superviceListBean.ftName;
				Intent intent = new Intent();
		        intent.setClass(context, AdvisoryReplyActivity.class);
		        // The reply screen receives the bean's id, creation date and ftName under the keys
		        // id, time and ftName.
		        intent.putExtra("id", serid);
		        intent.putExtra("time", time);
		        intent.putExtra("ftName", ftName);
		        startActivity(intent);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Reads the enclosing xingmBean field on every call instead of holding a copy, so it always
	 * reports the list that field currently holds.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return xingmBean.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Returns the boxed position, not the bean; callers needing the data index xingmBean
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
		
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// A new row is inflated and its child views cached in a ViewHolder tag; a recycled row
			// reuses that holder and skips the lookups.
			if (convertView==null) {
				convertView = View.inflate(context,R.layout.servcie_supervise_acty_item, null);		
				holder= new ViewHolder();
				holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_gentie_count = (TextView) convertView.findViewById(R.id.tv_gentie_count);
				holder.tv_dianji_count = (TextView) convertView.findViewById(R.id.tv_dianji_count);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
				ServiceSuperviceListBean listBean = xingmBean.get(position);
				holder.tv_name.setText(listBean.ftName);
				holder.tv_time.setText(listBean.createDate);
				holder.tv_content.setText(listBean.content);
				holder.tv_gentie_count.setText(listBean.thread_rate);
				holder.tv_dianji_count.setText(listBean.click_rate);
				holder.tv_type.setText(listBean.checkType);
				// The row background follows checkType; a value matching none of the four labels
				// leaves the row's existing background unchanged.
				if ("表扬".equals(listBean.checkType)) {
					holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
				}else if ("投诉".equals(listBean.checkType)) {
					holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
				}else if ("咨询".equals(listBean.checkType)) {
					holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
				}else if ("建议".equals(listBean.checkType)) {
					holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
				}
			
			return convertView;
		}
		class ViewHolder {
	    	public ImageView img_iv;
	    	public TextView tv_name;//姓名
	        public TextView tv_time;//时间
	        public TextView tv_content;//内容
	        public TextView tv_gentie_count;//跟帖
	        public TextView tv_dianji_count;//点击率
	        public TextView tv_type;
	        public LinearLayout llout_bg;
	    	
	    	
	    }
		
	}

	
}
