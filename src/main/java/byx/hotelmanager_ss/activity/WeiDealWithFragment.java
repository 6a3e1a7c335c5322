/*
 * Shows a list of records fetched from GUI_DEALWITH with state "0", and lets the user search by
 * text or filter by a picked date. Each search or filter is a POST to the same URL with one extra
 * parameter. Every successful response replaces the shared weideals field, which MyAdapter and the
 * row click handlers read by position, so whichever list holds the adapter shows the latest
 * result. Search swaps the contents of llout_ll, first for a query form and then for a fresh copy
 * of the list layout with its own listeners. Cancel puts a new instance of this fragment in
 * fl_content.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.GuiDealWithBean;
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

import java.util.Calendar;
import java.util.List;

public class WeiDealWithFragment extends Fragment {
	
	/**
	 * Set in onCreate to the host activity and used for every inflation, dialog, toast and
	 * LoadDialog call, so onCreateView depends on onCreate having run first.
	 */
	private Context context;
	/**
	 * Replaced wholesale by each successful response; a row position is used directly as an index
	 * into this list.
	 */
	private List<GuiDealWithBean> weideals;
	/**
	 * Holds the date chosen in the picker dialog; it is created only when OK is pressed, and
	 * getShaiXuanContent reads it right after.
	 */
	private StringBuffer sb;
	/**
	 * Created in onCreateView; all three requests are queued with the same what value, 11.
	 */
	private RequestQueue queue;
	private View view;
	
	private ListView elsetion_list;
	private View parentView;
	/**
	 * List inside the layout re-inflated after a text search; getSousuo attaches the adapter to
	 * it.
	 */
	private ListView partview;
	private TextView tv_query;
	private TextView tv_cancel;
	/**
	 * Search box from the query form; getQuery assigns it before getSousuo reads its text.
	 */
	private EditText check_rname;
	private LinearLayout llout_ll;
	private LinearLayout llout_query;
	private LinearLayout llout_screen;
	private FragmentManager manager;
	/**
	 * Created only when the first load succeeds; getSousuo and getShaiXuanContent show results
	 * only through this adapter, and only when it is non-null.
	 */
	private MyAdapter myAdapter;
	private Dialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = View.inflate(context, R.layout.fragment_weideal, null);
		manager = getFragmentManager();
		// Views are looked up before listeners are attached. initData only queues the request; the
		// adapter is set later in its success callback.
		queue = NoHttp.newRequestQueue();
		initView();
		initData();
		initListener();
		
		return parentView;
	}
	private void initView(){
		elsetion_list = (ListView)parentView.findViewById(R.id.elsetion_list);	
		llout_ll = (LinearLayout)parentView.findViewById(R.id.llout_ll);
		llout_query = (LinearLayout)parentView.findViewById(R.id.llout_query);
		llout_screen = (LinearLayout)parentView.findViewById(R.id.llout_screen);

		
	}
	private void initData() {

		// Every request in this class sends state "0"; search and filter add one more parameter.
		String state = "0";
		String url = Urls.GUI_DEALWITH;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("state", state);
			queue.add(11, request, new OnResponseListener<String>() {
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					// The body is parsed as a JSON array of GuiDealWithBean, and the parsed list
					// replaces weideals.
					weideals = gson.fromJson(response.get(), new TypeToken<List<GuiDealWithBean>>(){}.getType());
					myAdapter = new MyAdapter();
					if(myAdapter!=null){
						elsetion_list.setAdapter(myAdapter);
					}
				}
				
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				
				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
				
				
				
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception,
						int responseCode, long networkMillis) {
					LoadDialog.dismiss(context);
					ToastUtils.toast(context, "联网失败");
				}
			});
	}	
	private void initListener(){
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				//传递学号、类型、时间、学生id和记录id
				GuiDealWithBean guiDealWithBean = weideals.get(position);
				String xuehao = guiDealWithBean.s_id;
				String typeName = guiDealWithBean.typeName;
				String passTime = guiDealWithBean.passTime;
				String studentId = guiDealWithBean.studentId;
				Intent intent = new Intent();
				intent.putExtra("xuehao", xuehao);
				intent.putExtra("typeName", typeName);
				intent.putExtra("passTime", passTime);
				intent.putExtra("studentId", studentId);
				// recordId is passed straight from the bean without a local copy, unlike the other
				// four values.
				intent.putExtra("recordId", guiDealWithBean.recordId);
				intent.setClass(context, SleepingDealActivity.class);
				startActivity(intent);
			}
		});
		
		llout_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getQuery();				
			}
		});
		llout_screen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getShaiXuanTime();
				
			}
		});

	}
	
	/**
	 * Replaces whatever llout_ll holds with the query form, then wires the form's query and cancel
	 * buttons and attaches the text watcher.
	 */
	protected void getQuery() {
		//清除之前的布局，重新addview,findviewbyid
			
			llout_ll.removeAllViews();
			View view = View.inflate(context, R.layout.activity_deal_query, null);
			llout_ll.addView(view);
			tv_query = (TextView)view.findViewById(R.id.tv_query);
			check_rname = (EditText)view.findViewById(R.id.check_rname);
			tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
			// Finds the same view already stored in the field, so the watcher is attached to the
			// box that getSousuo later reads.
			EditText check_rname = (EditText) view.findViewById(R.id.check_rname);
			check_rname.addTextChangedListener(textWatcher);	
					
			tv_query.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//根据编辑框的内容来进行查询
					//清除布局，重新addview
						llout_ll.removeAllViews();
						// Inflates a new copy of the list layout into llout_ll. The llout_query
						// and llout_screen fields are repointed to the copy's views, so their
						// click listeners must be attached again below.
						final View view = View.inflate(context, R.layout.fragment_weideal, null);
						llout_ll.addView(view);
						partview = (ListView)view.findViewById(R.id.elsetion_list);
						llout_query = (LinearLayout)view.findViewById(R.id.llout_query);
						llout_screen = (LinearLayout)view.findViewById(R.id.llout_screen);
						//llout 监听
						llout_query.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								getQuery();
								
							}
						});
						llout_screen.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								getShaiXuanTime();								
							}
						});
						//listview 监听
						partview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
								//传递学号、类型、时间、学生id和记录id
								GuiDealWithBean guiDealWithBean = weideals.get(position);
								String xuehao = guiDealWithBean.s_id;
								String typeName = guiDealWithBean.typeName;
								String passTime = guiDealWithBean.passTime;
								String studentId = guiDealWithBean.studentId;
								Intent intent = new Intent();
								intent.putExtra("xuehao", xuehao);
								intent.putExtra("typeName", typeName);
								intent.putExtra("passTime", passTime);
								intent.putExtra("studentId", studentId);
								intent.putExtra("recordId", guiDealWithBean.recordId);
								intent.setClass(context, SleepingDealActivity.class);
								startActivity(intent);
							}
						});
						//得到信息，赋值
						getSousuo();						
				}				
			});
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 用FragmentManager加载原始界面
					WeiDealWithFragment dealFragment = new WeiDealWithFragment();
					// A new instance runs initData again, which brings back the unfiltered list
					// and replaces this fragment's view.
					manager.beginTransaction().replace(R.id.fl_content, dealFragment).commit();
					
				}
			});
			
	}
	private void getSousuo() {
		// Clearing first leaves getCount at zero if the request fails; it is skipped if no list has
		// been loaded yet.
		if(weideals!=null){
			weideals.clear();
		}
		String state = "0";
		// The trimmed text is sent as stuinfo; an empty box still sends an empty value.
		String checkcont = check_rname.getText().toString().trim();
		String url = Urls.GUI_DEALWITH;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("state", state);
			request.add("stuinfo", checkcont);
			Log.i("查询checkcont----", checkcont);
			queue.add(11, request, new OnResponseListener<String>() {
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					weideals = gson.fromJson(response.get(), new TypeToken<List<GuiDealWithBean>>(){}.getType());
					
					if(myAdapter!=null){
						// The adapter reads the weideals field on each call, so attaching it to
						// partview shows the newly parsed search result.
						partview.setAdapter(myAdapter);
					}
				}
				
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				
				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
				
				
				
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception,
						int responseCode, long networkMillis) {
					LoadDialog.dismiss(context);
					ToastUtils.toast(context, "联网失败");
				}
			});
	}
	protected void getShaiXuanContent() {
		
		String state = "0";
		String url = Urls.GUI_DEALWITH;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("state", state);
			// sb must already be built by the OK handler; it holds a zero-padded year-month-day
			// string followed by two spaces.
			request.add("date", sb.toString());	
			Log.i("date--", sb.toString());
			queue.add(11, request, new OnResponseListener<String>() {
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					weideals = gson.fromJson(response.get(), new TypeToken<List<GuiDealWithBean>>(){}.getType());
					if(myAdapter!=null){
						// Refreshes every list the shared adapter is attached to, since all of
						// them read the replaced weideals field.
						myAdapter.notifyDataSetChanged();
					}
				}

				
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				
				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
				
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception,
						int responseCode, long networkMillis) {
					LoadDialog.dismiss(context);
					ToastUtils.toast(context, "联网失败");
				}
			});
	}
	// 筛选条件的实现
	protected void getShaiXuanTime() {
		// Builds a date picker dialog; OK stores the date in sb and runs the filter request, and
		// No just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		// 设置对话框的view
		final View view = View.inflate(context,
				R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);

		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
		// 时间函数
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Starts the picker at today's date. With no change listener, the chosen value is read
		// only when OK is pressed.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);

		ll_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1; for example, month index 2 and
				// day 5 format as "-03-05".
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				sb.append("  ");
				
				// The dialog is closed before the request starts, so LoadDialog does not appear
				// under it.
				dialog.cancel();
				getShaiXuanContent();
				
			}
		});
		ll_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		// Size is set after show() from screen metrics; a 1080×1920 px screen gives 712 px wide
		// (1080×0.66=712.8, truncated) and 1056 px high.
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p);

		// The content view is set after show(), replacing the builder's empty content with the
		// picker layout.
		dialog.setContentView(view);
	}
	/**
	 * After any edit, the query button is shown and cancel is hidden. tv_query and tv_cancel are
	 * assigned in getQuery before this watcher is attached.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		//EditText字符变化后执行此方法
		@Override
		public void afterTextChanged(Editable s) {
			tv_query.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.GONE);
			
		}
	};
	
	/**
	 * Draws rows from the weideals field at call time, so assigning a new list and then setting or
	 * notifying the adapter is enough to refresh a list.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return weideals.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position instead of the bean; the click handlers look up weideals
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// A recycled row reuses the holder stored in its tag, so findViewById runs only once
			// per inflated row.
			if(convertView==null){
				viewholder = new ViewHolder();
				convertView = View.inflate(context, R.layout.list_weideal_item, null);
				viewholder.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				viewholder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
				viewholder.election_name = (TextView) convertView.findViewById(R.id.election_name);
				viewholder.election_class = (TextView) convertView.findViewById(R.id.election_class);
				viewholder.election_sushe = (TextView) convertView.findViewById(R.id.election_sushe);
				viewholder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHolder) convertView.getTag();
			}
			//赋值
			GuiDealWithBean withBean = weideals.get(position);
			viewholder.tv_xuehao.setText(withBean.s_id);
			viewholder.election_name.setText(withBean.s_name);
			viewholder.election_class.setText(withBean.bjName);
			viewholder.election_sushe.setText(withBean.bedinfo);
			viewholder.tv_state.setText(withBean.typeName);
			return convertView;
		}
		class ViewHolder{
			public ImageView election_image;
			public TextView tv_xuehao;
			public TextView election_name;
			public TextView election_class;
			public TextView election_sushe;
			public TextView tv_state;
		}
	}
}
