/*
 * Lets the user pick one or more senders from a server list and returns the picks to the calling
 * screen. onCreate creates a request queue, binds views, then loads the full sender list; a search
 * by staff code can replace the list on screen. Each tap flips a person's isChecked flag and adds
 * or removes that object in persList, and count and the shown number move with it. Title back, the
 * system back key and the confirm button all put persList into the result under "persList" with
 * result code REQUEST_FOR_INSTALL; confirm will not close the screen while persList is empty.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.AllSendPerson;
import byx.hotelmanager_ss.utils.RoundImageView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送人
 */
public class SelectSenderActivity extends Activity implements AdapterView.OnItemClickListener {


	private TextView title_text;
	private LinearLayout title_back;
	private EditText election_flower_room;

	private LinearLayout election_ids_query;
	private ListView listview;

	private Context context;
	/**
	 * Rows shown by MyAdapter. Each response reassigns this field, and the adapter reads the field
	 * on every call, so it shows a new list without being rebuilt.
	 */
	private List<AllSendPerson> allsenders;
	private MyAdapter adapter;

	private String personnelName;
	private String portrait_url;
	private RequestQueue queue;
	boolean blg;
	private TextView tv_count;
	/**
	 * Number of people currently ticked; onItemClick raises and lowers it alongside persList.
	 */
	private int count=0;
	
	private Button bt_yes;
	private static final int REQUEST_FOR_BACK=2;
	protected static final int REQUEST_FOR_INSTALL=3;
	/**
	 * Selected people in tap order, since additions are appended; every exit path sends this list
	 * back.
	 */
	private ArrayList<AllSendPerson> persList=new ArrayList<AllSendPerson>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_person);
		context = this;
		// The queue must exist before initData runs, because initData enqueues the first request
		// at once.
		queue=NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	
	private void initView() {
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.listview);
		tv_count = (TextView) findViewById(R.id.tv_count);
		bt_yes=(Button) findViewById(R.id.bt_yes);

	}

	private void initTitle() {
		title_text.setText("选择发送人");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();  
				bundle.putSerializable("persList",persList);
		        intent.putExtras(bundle);  
		        // This uses the same result code as the confirm button and the back key, so the
		        // caller gets the same code whether the user confirms or backs out.
		        SelectSenderActivity.this.setResult(REQUEST_FOR_INSTALL, intent);
				finish();
			}
		});
	}

	private void initData() {
		// No parameters are added, so this request asks for the whole sender list; getWorking uses
		// the same URL with a code.
		final String url = Urls.FIND_SENDER;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// The value 3 is handed back as "what" to this listener's callbacks; the search request
		// uses 4.
		queue.add(3, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed所有发送人", response.get());
				Gson gson = new Gson();
				allsenders = gson.fromJson(response.get(), new TypeToken<List<AllSendPerson>>() {
				}.getType());

				// An empty array leaves adapter unset, so only a toast appears and the list stays
				// blank.
				if (allsenders.size() == 0) {
					ToastUtls.Toast(context, "暂无数据");
				} else {
					// The adapter is created only here; later searches reuse this instance.
					adapter = new MyAdapter();
					listview.setAdapter(adapter);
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
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtls.Toast(context, "联网失败");
				
			}
		});
	}
		
	

	private void initListener() {
		// 查询的点击事件
		election_ids_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    getWorking();

			}
		});

		listview.setOnItemClickListener(this);
		// 确定选择的发送人
		bt_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();  
				bundle.putSerializable("persList",persList);
		        intent.putExtras(bundle);  
		        SelectSenderActivity.this.setResult(REQUEST_FOR_INSTALL, intent);
				// The result is recorded even when nothing is chosen; in that case the screen
				// stays open and shows a prompt.
				if (persList.size()==0) {
					ToastUtls.Toast(context, "请选择发送人");
				}else{
					finish();
				}
			}
		});
		
		
	}

	protected void getWorking() {
		// Input is trimmed, so a field holding only spaces counts as empty and shows the prompt
		// instead of sending a request.
		String code = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtls.Toast(context, "请输入员工工号");
		} else {
			final String url = Urls.FIND_SENDER;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
			// The same endpoint as the first load, narrowed by the entered staff code.
			request.add("code", code);
			queue.add(4, request, new OnResponseListener<String>() {
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Log.i("onSucceed所有发送人", response.get());
					Gson gson = new Gson();
					allsenders = gson.fromJson(response.get(), new TypeToken<List<AllSendPerson>>() {
					}.getType());
					// A person already chosen is shown through the chosen object, so the row stays
					// ticked and a second tap removes that same object from persList.
					for (int i = 0; i < allsenders.size(); i++) {
						for (AllSendPerson chosen : persList) {
							if (TextUtils.equals(chosen.id, allsenders.get(i).id)) {
								allsenders.set(i, chosen);
							}
						}
					}
					// Setting the existing adapter again makes the list redraw from the replaced
					// allsenders contents.
					listview.setAdapter(adapter);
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
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					// On failure only the dialog is closed; no toast appears and the previous rows
					// stay.
					LoadDialog.dismiss(context);
					
				}
			});
		}
	}

	/**
	 * Binds each AllSendPerson to a row with name, round portrait and checkbox. Every read goes
	 * through allsenders, so the rows follow whichever list was loaded last.
	 */
	class MyAdapter extends BaseAdapter {

		public class ViewHolder {
			public TextView tv_name;
			public RoundImageView img_head;
			public CheckBox box;

		}

		
		@Override
		public int getCount() {
			return allsenders.size();
		}

		@Override
		public Object getItem(int position) {
			return allsenders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are recycled: a view is inflated only when none is offered, and its child views
			// are cached in the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_sender_item, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
				holder.box = (CheckBox) convertView.findViewById(R.id.box);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			AllSendPerson allSendPerson = allsenders.get(position);
			// The tick is set from the model every time, so a recycled row never keeps the
			// previous person's state.
			holder.box.setChecked(allSendPerson.isChecked);

			holder.tv_name.setText(allSendPerson.personnelName);

			// The portrait address is the head base URL followed by the person's portrait_url.
			String aa = Urls.FIND_SENDER_HEAD + allSendPerson.portrait_url;
			Log.i("portrait_url===", aa);
			SetPicImage.setListPicImage(aa, holder.img_head);
			return convertView;
		}
	}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// This is the adapter's current allsenders entry; after a search it may be the same
			// object that persList already holds.
			AllSendPerson allSendPerson = (AllSendPerson) listview.getItemAtPosition(position);

			if(allSendPerson.isChecked){
				allSendPerson.isChecked = false;
				// One shared key holds only the latest toggle state, not a state for each person.
				SpUtils.putBoolean(context, "flag", allSendPerson.isChecked);
                count--;
                persList.remove(allSendPerson);
			}else{
				allSendPerson.isChecked = true;
				SpUtils.putBoolean(context, "flag", allSendPerson.isChecked);
				count++;
				persList.add(allSendPerson);
			}
			
			// For example, ticking two people and then unticking one shows 1.
			tv_count.setText(count+"");

			// adapter is still null when the first load returned no one.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
			Log.i("count====", count+"");
		}

	@Override
	public void onBackPressed() {
		// 先设置返回结果再关闭界面,否则结果不会传回
		Intent intent = new Intent();
		Bundle bundle = new Bundle();  
		bundle.putSerializable("persList",persList);
        intent.putExtras(bundle);  
        SelectSenderActivity.this.setResult(REQUEST_FOR_INSTALL, intent);
		finish();
	}
}
