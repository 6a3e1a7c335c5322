/*
 * Lists the posts the current user has published and opens a detail screen for one of them. Each
 * onStart posts the stored USERID to the list endpoint, parses the reply into xingmBean and
 * attaches a new MyCheckAdapter built on that list. Each row shows the type, date, content and
 * click and follow-up counts; its border, icon and type colour depend on the type name. A tap
 * passes the tapped post's id to ServiceSupserviceListDetailActivity. This screen shows no loading
 * dialog, and only a failure produces a toast.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ServiceSuperviceListBean;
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

/**
 * 服务-我发表的
 *
 */
public class ServiceSuperviceMyActivity extends Activity {
	private RequestQueue queue;
	private List<ServiceSuperviceListBean> xingmBean;
	private Context context;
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
		// The queue must exist before onStart runs the first load.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads each time the screen becomes visible, so a post changed on the detail screen
		// shows up after the user comes back.
		initData();
	}

	private void initTitle() {
		title_text.setText("我发布过的");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);

	}

	/*
	 * 点击监听
	 */
	private void initListener() {
		//点击进入明细信息
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(context, ServiceSupserviceListDetailActivity.class);
				// The position maps into xingmBean, the same list the adapter draws from.
				intent.putExtra("id", xingmBean.get(position).id);
				startActivity(intent);
			}
		});

	}

	private void initData() {

		// The user id under "USERID" in shared preferences decides whose posts are returned.
		String userId = SpUtils.getSp(context, "USERID");
		// 信息列表接口—我发表的
		String url = Urls.GET_SERVICE_lits;
		Log.i("lietsUrl", "lidmyURL:" +url);
		Log.i("lietsUrl", "userId:" +userId);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userId);
		// The start and finish callbacks are empty, so no progress indicator appears while
		// loading.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				xingmBean = gson.fromJson(response.get(),new TypeToken<List<ServiceSuperviceListBean>>(){}.getType());
				// The list goes to the base adapter, while getView here reads the xingmBean field;
				// both refer to the same list when the adapter is created.
				MyCheckAdapter adapter = new MyCheckAdapter(xingmBean);

				elsetion_list.setAdapter(adapter);

			}

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// On failure xingmBean is left as it was, so any earlier rows stay.
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	public void writeUi(TextView tv, String str) {
		tv.setText(str);
	}

	class ViewHolder {
		TextView text1;// 类型：表扬
		TextView text2;// 时间

		TextView text3;// 内容

		TextView text4;// 点击率
		TextView text5;//跟帖率
		// 小图标
		ImageView image_1;//类型图标
		ImageView image_2;
		// 背景
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;


	}

	/**
	 * Builds on DefaultListBaseAdapter, which receives the list; this class only supplies the row
	 * views.
	 */
	class MyCheckAdapter  extends DefaultListBaseAdapter{

		private int clickposition;

		public MyCheckAdapter(@SuppressWarnings("rawtypes") List datas) {
            super(datas);
		}


		@SuppressWarnings("rawtypes")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder vch;
			// Row views are recycled, and the children filled in below are looked up once and
			// cached in the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.servcie_supervise_activity_item, null);
				vch = new ViewHolder();
				vch.text1 = (TextView) convertView.findViewById(R.id.text_1);
				vch.text2 = (TextView) convertView.findViewById(R.id.text_2);
				vch.text3 = (TextView) convertView.findViewById(R.id.text_3);
				vch.text4 = (TextView) convertView.findViewById(R.id.text_4);
				vch.text5 = (TextView) convertView.findViewById(R.id.text_5);
				vch.image_1 = (ImageView) convertView.findViewById(R.id.image_1);

				vch.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);


				convertView.setTag(vch);
			} else {
				vch = (ViewHolder) convertView.getTag();
			}

		    ServiceSuperviceListBean bean = xingmBean.get(position);

			Log.i("aa","typeName:" +xingmBean.get(position).checkType );

			vch.text1.setText(bean.checkType);
			vch.text2.setText(bean.checkDate);
			vch.text3.setText(bean.content);
			// Each count gets a text label in front of it; for example, a click_rate of 12 shows
			// as 点击12.
			vch.text4.setText("点击"+bean.click_rate);
			vch.text5.setText("跟帖"+bean.thread_rate);


			clickposition=position;
			// 判断类型,然后设置相应的边框,类型:表扬-红色,投诉-橙色,咨询-绿色,其他-蓝色
			String typeName = bean.checkType;
			if ("表扬".equals(typeName)){
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red);
				vch.image_1.setBackgroundResource(R.drawable.biaoyang);
				vch.text1.setTextColor(Color.parseColor("#ff6565"));
			}else if ("投诉".equals(typeName)){
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red1);
				vch.image_1.setBackgroundResource(R.drawable.tousu);
				vch.text1.setTextColor(Color.parseColor("#ff6702"));
			}else if("咨询".equals(typeName)){
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_green);
				vch.image_1.setBackgroundResource(R.drawable.zixun);
				vch.text1.setTextColor(Color.parseColor("#60ca88"));
			}else{
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay);
				vch.image_1.setBackgroundResource(R.drawable.jianyi);
				vch.text1.setTextColor(Color.parseColor("#20a8f2"));
			}

			return convertView;

		}



	}
}
