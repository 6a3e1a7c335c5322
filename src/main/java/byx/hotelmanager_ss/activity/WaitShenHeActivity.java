/*
 * Shows the repair requests awaiting review (待审核) for the logged-in user, along with a count of
 * them. Each time the screen becomes visible, onStart runs two requests on one shared queue.
 * initData reads the user id from SpUtils and posts for the pending list; initContentData then
 * fetches counts and writes the pending count into a radio button label. The list reply replaces
 * both hangbeans and the adapter, and the adapter rows and the click listener both index hangbeans
 * by position. onDestroy cancels and stops the queue and closes the loading dialog.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ReapirContentBean;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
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

import java.util.List;

public class WaitShenHeActivity extends Activity {

	private Context context;
	private TextView title_text;
	private LinearLayout back;
	private LinearLayout llout_search;
	private RequestQueue queue;
	private List<RepairHangBean> hangbeans;
	private ListView repair_pai_list;
	private View view;
	private RadioButton mDialUp;
	private String userid;
	private MyAdapter adapter;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The layout is inflated by hand so views can be found through view and wired up before
		// setContentView attaches it at the end of onCreate.
		view = View.inflate(context, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		initView();
		initTitle();
		// The queue must exist before onStart, which adds both requests to it; onDestroy later
		// stops it.
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Order matters: initData sets userid from SharedPreferences, and initContentData builds
		// its URL from userid. Because this runs in onStart, returning from the detail screen
		// reloads both the list and the count.
		initData();
		initContentData();
	}

	@Override
	protected void onDestroy() {
		queue.cancelAll();
		queue.stop();
		LoadDialog.dismiss(context);
		super.onDestroy();
	}

	/**
	 * findViewById()找到控件;
	 */
	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
	}

	private void initTitle() {
		title_text.setText("待审核");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initContentData() {

		// userId and tag go in the query string. If USERID is not stored, userid is null and the
		// URL carries the text "null".
		String url = Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=1";
		Log.i("content", "content:" + url);
		Request<String> request = NoHttp.createStringRequest(url + "",
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int i) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				ReapirContentBean contentBean = gson.fromJson(response.get(),
						ReapirContentBean.class);

				Log.i("a", "vcontentBean:" + contentBean.dpjCount);
				// The label shows the dshCount field, e.g. a count of 4 gives "待审核(4)"; dpjCount
				// is only logged.
				mDialUp.setText("待审核" + "(" + contentBean.dshCount + ")");
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e,
					int i1, long l) {

			}

			@Override
			public void onFinish(int i) {
				LoadDialog.dismiss(context);
			}

		});
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		String typeName = "待审核";
		// userId goes in the query string here, while state is sent as a POST form field with the
		// value "待审核".
		String url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> request = NoHttp.createStringRequest(url + "",
				RequestMethod.POST);
		request.add("state", typeName);
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int i) {

			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson = new Gson();
				// The body is parsed as a JSON array into a list of RepairHangBean. On every
				// onStart, the new list and a new adapter replace the previous ones.
				hangbeans = gson.fromJson(response.get(),
						new TypeToken<List<RepairHangBean>>() {
						}.getType());
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e,
					int i1, long l) {
				ToastUtils.toast(context, "联网失败");

			}

			@Override
			public void onFinish(int i) {
			}

		});
	}

	private void initListener() {

		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// selectNum is always 0 here. It is passed as an int extra, together with the
				// row's url under "hang" and its id under "reparId".
				int selectNum = 0;
				Intent intent = new Intent(context,
						RepairShenHeDetailactivity.class);
				// hangbeans is the list the adapter is bound to, so position selects the same bean
				// that the tapped row shows.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}

		});

	}

	class MyAdapter extends DefaultListBaseAdapter {

		/**
		 * Holds the bean of the most recently bound row and is shared across getView calls.
		 */
		private RepairHangBean bean;

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.repair_my_fragment_listiitem, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic = (ImageView) convertView
						.findViewById(R.id.repair_setback_pic);
				convertView.setTag(vh);
			} else
				vh = (ViewHolder) convertView.getTag();
			// Reads from the activity's hangbeans field rather than the list given to the
			// constructor; both are the same list, set in initData.
			bean = hangbeans.get(position);

			// text4 is made visible on every bind before it receives the applicant name.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);
			vh.text4.setText(bean.applyPerson);
			vh.text6.setText(bean.state);
			// The row image is loaded from imgUrl by SetPicImage.
			SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);
			return convertView;
		}

	}

	class ViewHolder {
		ImageView repair_setback_pic;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		LinearLayout ll_bg;
	}
}
