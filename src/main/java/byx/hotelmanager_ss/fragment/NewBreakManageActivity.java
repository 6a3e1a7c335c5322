/*
 * Lists violation notices with their handling details, searchable by student name. initData posts
 * the trimmed text of the name box as stuName, parses the reply as a JSON array of
 * BreakDelayYiBean into yiBean, and binds a new Myadapter; the query button reruns the same
 * request. Tapping a row opens BreakDelaYiActivity with that entry's id as delayId. initUI has to
 * run before the other overrides, since it sets the layout, context and queue they use.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.activity.BreakDelaYiActivity;
import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.BreakDelayYiBean;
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

public class NewBreakManageActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private List<BreakDelayYiBean> yiBean;
	private Context context;
	private RequestQueue queue;
	private LinearLayout query_student;
	private EditText election_flower_room;

	@Override
	public void initUI() {
		setContentView(R.layout.break_newno_deal_fragment);
		context=this;
		queue= NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		query_student = (LinearLayout) findViewById(R.id.query_student);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
	}

	@Override
	public void initTitle(){
		title_text.setText("违章通报");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void initData() {
		// The box is read at call time, so each query tap searches with its current contents,
		// without leading or trailing spaces.
		String studentName = election_flower_room.getText().toString().trim();
		String url= Urls.Yi_DEYLAY;
		Log.i("weichul", "YiURL:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("stuName", studentName);
		// This is the screen's only request, and it uses what 0.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed已处理列表", response.get());
				Gson gson=new Gson();
				yiBean = gson.fromJson(response.get(),
						new TypeToken<List<BreakDelayYiBean>>() {
						}.getType());
				// Each response gets a new adapter, which replaces the old one. The adapter and
				// the click handler both read the same yiBean that was just assigned.
				Myadapter myadapter=new Myadapter(yiBean);
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {
		query_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, BreakDelaYiActivity.class);
				// The position indexes yiBean directly, matching the order in which the adapter
				// draws rows.
				intent.putExtra("delayId", yiBean.get(position).id);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * The list is handed to DefaultListBaseAdapter, while getView reads the outer yiBean by
	 * position; both are the same list object passed in from onSucceed.
	 */
	class Myadapter extends DefaultListBaseAdapter{

		private int number;

		public Myadapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.break_deal_fragment_listview, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			number = position;
			// Rows are filled from text1 to text5 with the student name, the labelled student
			// number, the violation name, the creation date and the handling option.
			BreakDelayYiBean bean=yiBean.get(position);
			vh.text1.setText(bean.studentName);
			vh.text2.setText("学号：" + bean.sId);
			vh.text3.setText(bean.peccancyName);
			vh.text4.setText(bean.createDate);
			vh.text5.setText(bean.handleroption);
			return convertView;
		}
	}

	/**
	 * Cached views of one row, stored in the row's tag so that reused rows skip findViewById.
	 */
	class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		TextView text7;
		LinearLayout ll_leave1;
	}
}
