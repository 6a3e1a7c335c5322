/*
 * Lets the user search supervision posts by typed text and open one of the results. A tap on the
 * query button reads the edit box, posts the stored user id and the text to the service list URL,
 * and parses the JSON reply into the shared xingmBean list. The inner adapter renders that list,
 * and an item tap reads the same list by position to open the reply screen. The list field is only
 * assigned once a search succeeds, so both the adapter and the item listener depend on a finished
 * search.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AdvisoryReplyActivity;
import byx.hotelmanager_ss.bean.ServiceSuperviceListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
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

public class ServiceSuperviceQuerry extends Activity{
	
	private LinearLayout llout_back;
	private LinearLayout title_back;//返回上一界面
	private TextView title_text;//标题名称
	private ListView elsetion_list;
	private LinearLayout election_ids_query;
	private EditText election_flower_room;
	
	private Context context;
	private ProgressDialog progressDialog;//进度条
	private RequestQueue queue;
	private String userid;
	private MyAdapter adapter;
	
	/**
	 * Result of the latest successful search, replaced as a whole by each reply; the adapter and
	 * the item click handler both index it by position, so a row's position maps to the same bean
	 * in both places.
	 */
	private List<ServiceSuperviceListBean>xingmBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_mypublish_querry);
		context = this;
		// Read once at creation and sent with every search, so a later change to the stored value
		// is not seen until the activity is created again.
		userid  = SpUtils.getSp(context,"USERID");
		queue = NoHttp.newRequestQueue();
		// initView must run first: initTitle and initListener attach listeners to the views it
		// looks up, and would hit null fields otherwise.
		initView();
		initTitle();
		initListener();
	}

	private void initView() {
		
		llout_back = (LinearLayout) findViewById(R.id.llout_back);
		election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		
		 elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		
	}

	private void initTitle() {
		
		// Only llout_back closes this screen; title_back and title_text are never looked up in
		// this class.
		llout_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}

	/**
	 * One search per call: blank input shows a toast and sends nothing; otherwise a POST carrying
	 * userId and content is queued under what code 1, which the callbacks receive but do not
	 * check.
	 */
	private void initData() {
		// Trimming makes whitespace-only input count as empty, so "   " is rejected like "".
		String content =election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.toast(context, "搜索内容不能为空");
		}else {
			String url = Urls.GET_SERVICE_lits;
			Request<String>request = NoHttp.createStringRequest(url,RequestMethod.POST);
			request.add("userId",userid);
			request.add("content",content);
			queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					
					// A new dialog is built at each request start, so the dialog shown here is the
					// one that onSucceed and onFinish later dismiss.
					progressDialog = new ProgressDialog(context);
					progressDialog.setTitle("正在查询中....");
					progressDialog.show();
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Log.i("查询内容onSucceed---", response.get());
					progressDialog.dismiss();
					Gson gson = new Gson();
					// The TypeToken keeps the List element type at runtime, so Gson builds
					// ServiceSuperviceListBean objects rather than generic maps.
					xingmBean = gson.fromJson(response.get(),new 
							TypeToken<List<ServiceSuperviceListBean>>(){}.getType());	
					adapter = new MyAdapter();
					// Both branches set the adapter and clear the search box, so an empty result
					// still replaces the old rows with an empty list; the branches differ only in
					// the toast.
					if (xingmBean.size()!=0) {
						
						elsetion_list.setAdapter(adapter);
						election_flower_room.setText("");
					}else {
						ToastUtls.Toast(context, "没有相关内容");
						elsetion_list.setAdapter(adapter);
						election_flower_room.setText("");
					}
					
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					// On failure the list and the typed text are left untouched, so the same query
					// can be sent again.
					ToastUtls.Toast(context,"联网失败");
				}

				@Override
				public void onFinish(int what) {
					// onFinish follows both success and failure, so this dismissal also closes the
					// dialog in the failure path.
					progressDialog.dismiss();
					
				}
			});
		}
	}

	private void initListener() {
		
        election_ids_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Each tap queues a new request; earlier requests still in flight are not
				// cancelled and may update the list after later ones.
				initData();
			}
		});
        
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The position indexes xingmBean directly, the same list getView renders, so the
				// bean opened is the one shown in the tapped row.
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
	
	/**
	 * Reads the enclosing xingmBean field on every call instead of holding a copy, so it reports
	 * whatever list that field points to at the time.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return xingmBean.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Returns the boxed position, not the bean; code needing the data reads xingmBean by
			// the same index.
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
			// reuses that holder and skips the findViewById lookups.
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
				// leaves the row's existing background in place.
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
		/**
		 * Holds the child views of one row so getView can fill them without searching the view
		 * tree again.
		 */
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
