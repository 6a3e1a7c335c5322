/*
 * Shows the current user's messages and opens a reply screen for the one tapped. Each onStart
 * posts the stored USERID to the message endpoint, parses the JSON array into mesagesLists and
 * attaches a new Myadapter, so the list reloads when the user returns from the reply screen. Rows
 * show the sender name, content and time; a tap uses the same list by position to pass the message
 * id and time on.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.MyMessageBean;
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

public class ServiceSuperviceInformationActivity extends Activity {
	private RequestQueue queue;
	private Context context;
	private List<MyMessageBean> mesagesLists;
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_my_activity);
		context = this;
		// The queue is made here because onStart, which follows onCreate, sends the first request.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs every time the screen comes to the foreground, not only at launch, so the list
		// picks up server changes made on other screens.
		initData();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	private void initTitle() {
		title_text.setText("消息");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void initData() {

		// The user id stored in shared preferences under "USERID" selects whose messages are
		// fetched.
		String userid = SpUtils.getSp(context, "USERID");
		// 接收用户所有的留言信息接口
		String url = Urls.MY_DOPE;
		Log.i("我的消息url",url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId",userid);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				mesagesLists = gson.fromJson(response.get(), new TypeToken<List<MyMessageBean>>() {
				}.getType());
				// Each response gets a new adapter; the previous adapter is replaced, not
				// notified.
				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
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
				// mesagesLists is left unchanged on failure, so any earlier rows stay visible.
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	/*
	 * 监听
	 */
	private void initListener() {
		//点击启动留言详情界面
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes straight into mesagesLists, in the same order the adapter
				// drew the rows.
				MyMessageBean myMessageBean=mesagesLists.get(position);
				String serid=myMessageBean.id;
				String time=myMessageBean.theardtime;
				Intent intent=new Intent();
				// The reply screen receives the message as the extras "id" and "time".
				intent.setClass(context, AdvisoryReplyActivity.class);
				intent.putExtra("id", serid);
				intent.putExtra("time", time);
				startActivity(intent);
			}
		});
	}

	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count is the size of the list from the last successful response.
			return mesagesLists.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A view is inflated only when none is recycled; its three text views are cached in
			// the tag for reuse.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_informations_item, null);
				holder = new ViewHolder();
				holder.tv_person_pinglun = (TextView) convertView.findViewById(R.id.tv_person_pinglun);//谁评论我
				holder.tv_pinglun_content = (TextView) convertView.findViewById(R.id.tv_pinglun_content);//评论内容
				holder.tv_pinglun_time = (TextView) convertView.findViewById(R.id.tv_pinglun_time);//评论时间

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyMessageBean messageBean =mesagesLists.get(position);
			holder.tv_person_pinglun.setText(messageBean.replyName);
			holder.tv_pinglun_content.setText(messageBean.theardcontent);
			holder.tv_pinglun_time.setText(messageBean.theardtime);

			return convertView;
		}
		class ViewHolder {
			public TextView tv_person_pinglun;
			public TextView tv_pinglun_content;
			public TextView tv_pinglun_time;
		}
	}
}
