/*
 * Fetches a list of lost-item report records from the server with a GET request, shows them in a
 * checkable list, and posts the ticked record ids with an approve or reject state. The loaded list
 * drives three pieces of shared state: checkedIds holds each ticked row's id by position,
 * mSelectState marks ticked positions so checkboxes can be redrawn, and the static ids string is
 * the quoted, comma-joined batch sent to the server. The row listeners and doCheckAll keep the
 * first two in step, and JieSuanMethod rebuilds ids from checkedIds before submitMethod posts it.
 * Tapping a row opens a detail screen with that record's fields and closes this one, and a
 * successful submit restarts this screen so the list is fetched again.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ApproveFindingBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报失审批
 *
 */

public class ApproveFindingActivity extends Activity implements
		OnClickListener {
	/**
	 * Stays null until the GET in initdata succeeds; rows exist only after that, so the row
	 * handlers read it without a check.
	 */
	private List<ApproveFindingBean> findingBeans;

	private Context context;
	private ListView elsetion_list;
	private LinearLayout back;
	private TextView title_text;
	/**
	 * Static, so the quoted id batch outlives this instance; JieSuanMethod rebuilds it before each
	 * submit and doCheckAll resets it.
	 */
	public static String ids;
	private TextView tv_balance_counts;//驳回按钮
	private TextView jiesuan_button;
	private CheckBox cb_call_select;
	private MyFingAdapter adapter;
	private RequestQueue queue;
	private LinearLayout llout_search;
	private String[] checkedIds;
	/**
	 * Keys are list positions of ticked rows; its size is compared with the record count to decide
	 * whether the select-all box shows checked.
	 */
	private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();
	private int totalPrice = 0;//选择的总数量
	public static String PinjieCount;
	public static String names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.approve_finding_activity);
		context = this;
		// This one queue carries both the list load (what 0) and the submit (what 1).
		queue = NoHttp.newRequestQueue();
		// initView must run first, because initTitle and initListener use the views it looks up.
		initView();

		initTitle();
		// initdata only queues the request; the adapter is attached later in onSucceed, so
		// findingBeans and checkedIds are null until then.
		initdata();
		initListener();
	}

	// 初始化头布局
	private void initTitle() {
		title_text.setText("报失审批");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		cb_call_select = (CheckBox) findViewById(R.id.cb_call_select);
		tv_balance_counts = (TextView) findViewById(R.id.tv_balance_counts);

		jiesuan_button = (TextView) findViewById(R.id.jiesuan_button);
	}

	private void initListener() {
		cb_call_select.setOnClickListener(this);
		jiesuan_button.setOnClickListener(this);
		tv_balance_counts.setOnClickListener(this);
		// Every field of the clicked record is passed under its own extra key, and this screen
		// then finishes, so it is no longer on the back stack behind the detail screen.
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

								@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					ViewHolder holder = (ViewHolder) view.getTag();
					Intent intent = new Intent(context,ApproveFindingDetailActivity.class);
					intent.putExtra("title",findingBeans.get(position).title);
					intent.putExtra("description",findingBeans.get(position).goodsDescription);
					intent.putExtra("time",findingBeans.get(position).createDate);
					intent.putExtra("id",findingBeans.get(position).id);
					intent.putExtra("contactAddress",findingBeans.get(position).contactAddress);
					intent.putExtra("contactPerson",findingBeans.get(position).contactPerson);
					intent.putExtra("contactPhone",findingBeans.get(position).contactPhone);
					intent.putExtra("type",findingBeans.get(position).type);
					intent.putExtra("place",findingBeans.get(position).place);
					intent.putExtra("imgUrl",findingBeans.get(position).imgUrl);
					intent.putExtra("lostUserId",findingBeans.get(position).lostUserId);
					startActivity(intent);
					finish();
			}
		});
	}

	private void initdata() {
		String losefindingUrl = Urls.PUT_LOSE_Check_LIST;
		Log.i("a", "losefindingUrl:"+losefindingUrl);
		Request<String> losefindingRequest = NoHttp.createStringRequest(losefindingUrl, RequestMethod.GET);

		queue.add(0, losefindingRequest, new OnResponseListener<String>() {
		
			@Override
			public void onStart(int what) {
			
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("报失审批onSucceed", response.get());
				Gson gson = new Gson();
				// Gson reads the body as a top-level JSON array, turning each element into one
				// ApproveFindingBean.
				findingBeans = gson.fromJson(response.get(),new TypeToken<List<ApproveFindingBean>>() {}.getType());
				// checkedIds has one slot per loaded record, indexed by list position, so positions
				// from the adapter index it directly.
				checkedIds = new String[findingBeans.size()];
				adapter = new MyFingAdapter(findingBeans);
				elsetion_list.setAdapter(adapter);
				
				
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * Binds each record's title, type, date, contact person and address to a row view, and wires
	 * the row's checkbox into the shared selection state.
	 */
	class MyFingAdapter extends DefaultListBaseAdapter {
		public MyFingAdapter(List datas) {
			super(datas);
		}
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder vh = null;
			// A row is inflated once and its child views are cached in a ViewHolder stored as the
			// tag; recycled rows reuse that holder instead of looking views up again.
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.approve_finding_item, null);
				vh = new ViewHolder();
				vh.cb = (CheckBox) convertView.findViewById(R.id.pro_checkbox);
				vh.text1 = (TextView) convertView.findViewById(R.id.title);
				vh.text2 = (TextView) convertView.findViewById(R.id.type);
				vh.text3 = (TextView) convertView.findViewById(R.id.time);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text1.setText(findingBeans.get(position).title);
			vh.text2.setText(findingBeans.get(position).type);
			vh.text3.setText(findingBeans.get(position).createDate);
			vh.tv_name.setText(findingBeans.get(position).contactPerson);
			vh.tv_address.setText(findingBeans.get(position).contactAddress);
			
			final CheckBox cb = vh.cb;
			
			// The listener is set before the checkbox state is restored below. Because views are
			// reused, setChecked then fires with this row's position, which keeps checkedIds and
			// mSelectState in step with the row now shown.
			cb.setOnCheckedChangeListener(new OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Ticking stores the row's id in checkedIds and marks the position in
					// mSelectState; unticking clears both, so the two stay matched.
					if (isChecked) {
						checkedIds[position] = null;
						checkedIds[position] = findingBeans.get(position).id;
				
						mSelectState.put(position, true);
					}  else {
			
						checkedIds[position] = null;		
						mSelectState.delete(position);		
					}
					// With 3 records, ticking the third after the first two brings mSelectState to
					// size 3 and checks the select-all box; unticking any one drops it to 2 and
					// unchecks it. setChecked here does not run doCheckAll, which is reached only
					// through the box's click listener.
					if(mSelectState.size() == datas.size())//全选中
					{
						cb_call_select.setChecked(true);
					}
					else
					{
						cb_call_select.setChecked(false);
					}
				}	
			});
			
			//恢复该项的选中状态
			Boolean selected = mSelectState.get(position, false);
			if (selected) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			return convertView;
		}
	}
	class ViewHolder {
		CheckBox cb;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView tv_name;
		TextView tv_address;
	}
	
	@Override
	public void onClick(View v) {
		// Both action buttons go through JieSuanMethod, which differ only in the state string
		// later posted to the server.
		switch (v.getId()) {
		case R.id.cb_call_select:
			doCheckAll();
			break;
		case R.id.jiesuan_button:
			JieSuanMethod("已审核");
			break;
		case R.id.tv_balance_counts:
			JieSuanMethod("驳回");
			break;
		default:
			break;
		}
	}
	
	//判断是否全选
		private void doCheckAll() {
				// Before the list has loaded there is nothing to select, so the box is forced back
				// to unchecked.
				if (findingBeans == null) {
					cb_call_select.setChecked(false);
					return;
				}
				// isChecked already holds the new value here, since a CompoundButton toggles
				// itself before its click listener runs.
				if (cb_call_select.isChecked()) {//全选的时候	
					totalPrice = 0;
					// findingBeans is not null here, because doCheckAll returns early until the
					// list has loaded.
					if (findingBeans != null) {		
			
						mSelectState.clear();
						int size = findingBeans.size();
						// An empty list clears ids and returns, so no earlier selection is kept.
						if (size == 0) {
							ids = null;
							return;
						}
				
						for (int i = 0; i < size; i++) {										
								int position = i;				
								mSelectState.put(position, true);		
								totalPrice++;
						}
						// Only rows that are drawn get their listeners run, so the loop below
						// fills checkedIds for every record, including rows off screen.
						adapter.notifyDataSetChanged();		
					}
	
					ids = null;
					PinjieCount = null;			
					names = null;
					
					// Builds ids in the same quoted form JieSuanMethod uses: ids a and b give
					// 'a','b'.
					for (int i = 0; i < findingBeans.size(); i++) {
				
							checkedIds[i] = null;
			
							checkedIds[i] = findingBeans.get(i).id;
				
							if (ids == null) {
								ids = "'"+findingBeans.get(i).id+"'";			
							} else {					
								ids = ids + ",'"+findingBeans.get(i).id+"'";		
							}
						
					
					}
					Log.i("ids", "ids全选的："+ids);
				} else {//清空选中的		
					// Clearing reverses the select-all path: the shared strings, the count and the
					// position map are all reset before rows are redrawn unticked.
					ids = null;
					PinjieCount = null;			
					names = null;
					totalPrice = 0;	
					mSelectState.clear();
					// checkedIds must be cleared as well, or the rebuild in JieSuanMethod would
					// resubmit rows that are no longer checked.
					for (int i = 0; i < findingBeans.size(); i++) {	
					
						checkedIds[i] = null;
					
					}
					adapter.notifyDataSetChanged();
					Log.i("ids", "ids不全选的："+ids);
				}
			
		}
			
		private void JieSuanMethod(String s) {
			
			// When the select-all box is checked, doCheckAll or the row listeners have filled
			// checkedIds with every loaded record, so the rebuild below submits all of them.
			if (cb_call_select.isChecked()) {		//全选的状态下
				totalPrice = findingBeans.size();	
			}
				ids = null;
				// ids is rebuilt from checkedIds, which holds the id of each checked row and
				// null for unchecked rows. For example, with rows 0 and 2 checked, ids becomes
				// 'a','c'. Before the list has loaded, checkedIds is null and ids stays null.
				for (int i = 0; checkedIds != null && i < checkedIds.length; i++) {
					if (checkedIds[i] == null) {
						ids = ids;
					} else {				
						if (ids == null) {
							ids = "'"+checkedIds[i]+"'";				
						} else {
							ids = ids + ",'"+checkedIds[i]+"'";
						}
					}
				}	
			
			Log.i("ids", "ids:"+ids);

			// ids is null only when no slot in checkedIds holds an id, so nothing is posted and
			// the user is asked to select first.
			if (ids != null) {
				submitMethod(s);
			} else {
				ToastUtils.toast(context, "请先选择要提交的选项");
			}
		
		}
		
		//结算提交方法
				private void submitMethod(String s) {
					
					// The state string and the id batch go out as the request parameters state and
					// lostIdBatch; ids must already be built by JieSuanMethod.
					String putUrl = Urls.PUT_LOSE_Check_LIST_MORE;
					Request<String> putRequest = NoHttp.createStringRequest(putUrl,
							RequestMethod.POST);

					putRequest.add("state", s);		
					putRequest.add("lostIdBatch", ids);

					// The ProgressDialog is created in onStart so the later callbacks can dismiss
					// it; onFinish dismisses it again after onSucceed or onFailed.
					queue.add(1, putRequest, new OnResponseListener<String>() {
						private ProgressDialog dialog;
						
						@Override
						public void onStart(int what) {
							dialog = new ProgressDialog(context);
							dialog.setTitle("正在提交......");
							dialog.show();
						}

						@Override
						public void onSucceed(int what, Response<String> response) {
							dialog.dismiss();
							try {
								JSONObject jsonObject = new JSONObject(response.get());			
							// errorCode 1 marks success: the screen starts a fresh copy of itself
							// to fetch the updated list and finishes this one. Any other code only
							// shows the server's errorMessage and keeps the current selection.
							int errorCode = jsonObject.getInt("errorCode");
							String message = jsonObject.getString("errorMessage");
							Log.i("errorCode", "errorCode:"+errorCode);
							Log.i("message", "message:"+message);
							
							if (1 == errorCode) {		
								ToastUtls.Toast(context, message);
								Intent intent = new Intent(context,ApproveFindingActivity.class);
								startActivity(intent);
								finish();
							} else {
								ToastUtls.Toast(context, message);
							}
							} catch (JSONException e) {
								// A body that is not JSON or lacks errorCode or errorMessage is
								// only logged, with no message shown to the user.
								e.printStackTrace();
							}				
						}

						@Override
						public void onFailed(int what, String url, Object tag,
								Exception exception, int responseCode, long networkMillis) {
							dialog.dismiss();
							ToastUtils.toast(context, "联网失败");
						}

						@Override
						public void onFinish(int what) {
							dialog.dismiss();
						}
					});
				}
}
