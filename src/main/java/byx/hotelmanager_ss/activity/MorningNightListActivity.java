/*
 * Lists records of one fixed type label from the server, filtered by campus and student name,
 * through a NoHttp queue that tells its two requests apart by the codes 0 and 1. Creating the view
 * runs the list query at once, before any campus is chosen. It also loads the campus names used by
 * a picker. Picking a campus stores its id, and the query button reruns the list request with that
 * id and the typed name. `MyAdapter` renders each row from `moringNightBeans`.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.MorningNightListBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.PullToRefreshView;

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

public class MorningNightListActivity extends Fragment{
	private LinearLayout back;
	private TextView title_text;

	private View view;
	private Context context;
	private LinearLayout elect_area_ll;
	private TextView elect_area_tv;
	private LinearLayout elect_wangui_ll;
	private TextView elect_wangui_tv;
	private LinearLayout query_student;
	private ListView listView;
	private AlertDialog dialog2;
	private RequestQueue queue;
	/**
	 * Rows come from this field rather than from the adapter's constructor argument, so it must be
	 * replaced together with the adapter.
	 */
	private List<MorningNightListBean> moringNightBeans;
	private EditText election_flower_room;
	private PullToRefreshView main_pull_refresh_view;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.morning_night_list_activity, null);
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		// Besides wiring clicks, `initListener` starts the campus download.
		initListener();
		return view;
	}

	private void initTitle() {
	}
	private void initView() {
		listView = (ListView) view.findViewById(R.id.elsetion_list);	
		election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
		elect_area_ll = (LinearLayout) view.findViewById(R.id.elect_area_ll);
		elect_area_tv = (TextView) view.findViewById(R.id.elect_area_tv);
	}
	/**
	 * Null until a campus is picked, so the first list load runs without a chosen campus.
	 */
	private String xiaoquId;
	/**
	 * Parallel to `xiaoqu`: row i of the picker is `xiaoquBeans.get(i)`, so both lists come from
	 * the same response.
	 */
	private List<LouCengBean> xiaoquBeans;
	private List<String> xiaoqu = new ArrayList<String>();
	/**
	 * Loads campus names into xiaoqu for the picker, replacing what an earlier load put there.
	 */
	private void getWoring() {
		String url = Urls.FIND_XIAOQU;
		Log.i("xuaiwu", "xiaoquURL:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			// A new progress dialog is created per request in `onStart`; the other callbacks
			// dismiss that same instance.
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询......");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				Gson gson = new Gson();
				// An empty body makes Gson return null, and the early return leaves the earlier
				// names in place.
				xiaoquBeans = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>(){}.getType());
				if(xiaoquBeans == null) {
					return;
				}
				xiaoqu.clear();
				// For a response with two campuses, `xiaoqu` ends up holding exactly their two
				// names in response order.
				for (int i = 0; i < xiaoquBeans.size(); i++) {
					xiaoqu.add(xiaoquBeans.get(i).name);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				dialog.dismiss();
			}
			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
	private void initData() {
		// Read when the request is built; on the first call from `onCreateView` the field is still
		// empty.
		final String studentName = election_flower_room.getText().toString().trim();
		String url = Urls.MORNING_LIST;
		Log.i("aaa", "mornigUrl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The type is fixed to a single label, so only records of that kind are requested.
		request.add("type","晚归");
		request.add("campusId", xiaoquId);
		request.add("stuName", studentName);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				moringNightBeans = gson.fromJson(response.get(), new TypeToken<List<MorningNightListBean>>(){}.getType());
				// A null result clears the list instead of leaving old rows.
				if (moringNightBeans == null) {
					listView.setAdapter(null);
					return;
				}				
				MyAdapter adapter = new MyAdapter(moringNightBeans);
				listView.setAdapter(adapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	private void initListener() {
		query_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
		getWoring();
		elect_area_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiaowuPop();
			}
		});
	}
	/**
	 * Shows whatever `xiaoqu` holds; if the campus load has not finished, the list is empty.
	 */
	protected void xiaowuPop() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);	
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, xiaoqu);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same position in `xiaoquBeans`, which lines up with the displayed
				// names.
				elect_area_tv.setText(xiaoquBeans.get(position).name);
				xiaoquId = xiaoquBeans.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}
	/**
	 * Offers the two type labels and writes the chosen one into `elect_wangui_tv`.
	 */
	private void pop() {
		final String [] objects = {"晚归","早出"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);	
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, objects);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				elect_wangui_tv.setText(objects[position]);
				dialog2.dismiss();					
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}
	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List datas) {
			super(datas);
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in their tag, so `findViewById` runs only once
			// per inflated row.
			ViewHolder vh;
		if(convertView == null)
		{
			 convertView = View.inflate(context, R.layout.morning_night_list_item, null);
			 vh = new ViewHolder();
			 vh.name = (TextView) convertView.findViewById(R.id.mornig_name);
			 vh.xuehao = (TextView) convertView.findViewById(R.id.mornig_xuehao);
			 vh.time = (TextView) convertView.findViewById(R.id.mornig_time);
			 vh.beizhu = (TextView) convertView.findViewById(R.id.mornig_beizhu);
			 vh.quyu = (TextView) convertView.findViewById(R.id.morning_quyu);
			 convertView.setTag(vh);
		}
		else 
		{
			vh = (ViewHolder) convertView.getTag();
		}
		MorningNightListBean beans = moringNightBeans.get(position);
		vh.name.setText(beans.s_name);
		vh.xuehao.setText(beans.s_id);
		vh.time.setText(beans.inoutDate);
		vh.beizhu.setText(beans.remarks);
		// The placeholder is used only when all three parts are null; otherwise they are joined
		// with hyphens, so area A, building 3 and room 101 give A-3-101.
		if(beans.areaName==null &&beans.buildingName==null &&beans.roomName==null ){
			vh.quyu.setText("暂无宿舍");
		}else {
			vh.quyu.setText(beans.areaName+"-"+beans.buildingName+"-"+beans.roomName);
		}
		return convertView;
		}	
	}
	/**
	 * Holds the views of one row, created when the row is inflated and stored as its tag.
	 */
	class ViewHolder 
	{
		 TextView name;
		 TextView xuehao;
		 TextView louyu;
		 TextView room;
		 TextView time;
		 TextView moring;
		 TextView beizhu;
		 TextView quyu;
	}
}
