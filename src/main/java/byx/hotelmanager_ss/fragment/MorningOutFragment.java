/*
 * Lists the early-out records ("早出" type) fetched from the server, filtered by the student name
 * typed in the search field. A query runs once when the view is built and again each time the
 * search row is tapped. The JSON reply is parsed by Gson into beans that are kept in a field and
 * shown through MyAdapter, which reads that field by position. A loading dialog shows when the
 * request starts and is dismissed on success, failure and finish.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.MorningNightListBean;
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

public class MorningOutFragment extends Fragment{
	private RequestQueue queue;
	private Context context;
	private View view;
	private ListView listView;
	private String xiaoquId;
	private EditText election_flower_room;
	private LinearLayout query_student;
	/**
	 * Held as a field because MyAdapter.getView reads rows from it by position; it is replaced
	 * only when a reply parses to a non-null list.
	 */
	private List<MorningNightListBean> moringNightBeans;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed before onCreateView, which inflates through it and passes it to the loading
		// dialog and toasts.
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.morning_night_list_activity, null);
		queue = NoHttp.newRequestQueue();
		initView();
		// The first query runs with whatever the name field holds right after inflation.
		initData();
		initListener();
		return view;
	}
	//初始化控件
	private void initView() {
		listView = (ListView) view.findViewById(R.id.elsetion_list);
		election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
	}
	//按姓名搜索
	private void initListener() {
		query_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap reruns the full query with the current text; the list changes only
				// after the reply arrives.
				initData();
			}
		});
	}
	private void initData() {
		String studentName = election_flower_room.getText().toString().trim();
		
		String url = Urls.MORNING_LIST;
		Log.i("aaa", "mornigUrl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The type is fixed, so this screen only ever asks for early-out records.
		request.add("type", "早出");
		request.add("campusId", xiaoquId);
		request.add("stuName", studentName);
		// Request code 0 tags this query; the callbacks below are the only place the list is
		// updated.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson returns null for an empty body, and in that case the old list and adapter
				// stay on screen.
				List<MorningNightListBean> parsed = gson.fromJson(response.get(), new TypeToken<List<MorningNightListBean>>() {}.getType());
				if(parsed!=null){
					moringNightBeans = parsed;
					// A new adapter is built per reply from the same list object that getView
					// reads.
					MyAdapter adapter = new MyAdapter(moringNightBeans);
					listView.setAdapter(adapter);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				LoadDialog.dismiss(context);
				// On failure the previous rows stay shown and only a toast reports it.
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled: a view is inflated and its holder tagged only the first time, and
			// later calls reuse the holder from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.morning_night_list_item, null);
				vh = new ViewHolder();
				//学生名字
				vh.name = (TextView) convertView.findViewById(R.id.mornig_name);
				//学号
				vh.xuehao = (TextView) convertView.findViewById(R.id.mornig_xuehao);
				//早出时间
				vh.time = (TextView) convertView.findViewById(R.id.mornig_time);
				//备注
				vh.beizhu = (TextView) convertView.findViewById(R.id.mornig_beizhu);
				//区域-楼宇-房间
				vh.quyu = (TextView) convertView.findViewById(R.id.morning_quyu);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			MorningNightListBean beans = moringNightBeans.get(position);
			vh.name.setText(beans.s_name);
			vh.xuehao.setText(beans.s_id);
			vh.time.setText(beans.inoutDate);
			vh.beizhu.setText(beans.remarks);
			
			// The placeholder is used only when all three names are null. If just some are null,
			// string concatenation writes the word null, so areaName "A", buildingName null and
			// roomName "101" give "A-null-101".
			if (beans.areaName == null&&beans.buildingName == null&&beans.roomName == null) {
				vh.quyu.setText("暂无宿舍");
			} else {
				vh.quyu.setText(beans.areaName + "-" + beans.buildingName + "-" + beans.roomName);
		}
			return convertView;
		}
	}
	
	class ViewHolder {
		TextView name, xuehao, time, beizhu, louyu, moring, room,quyu;
	}
	
}
