/*
 * Lets the user write a log entry with a title, body and a set of recipients, then posts it to the
 * server. Recipients come back from SelectSenderActivity as a list of AllSendPerson. They are kept
 * in persLists, with their ids mirrored in idlists. MyAdapter draws persLists in a grid, and
 * tapping a cell removes that person. Submitting joins idlists into one string, checks that no
 * field is empty and sends a POST through the NoHttp queue, showing a progress dialog while it
 * runs.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.AllSendPerson;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;

/**
 * 日志写一写
 */
public class WorkDayWriteActivity extends Activity implements View.OnClickListener{

	private Context context;
	private LinearLayout back;
	private EditText et_title,et_content;
	private TextView title_text;
	private LinearLayout iv_per;
	private Button common_btn;
	private MyGridView service_all_person;
	//发送人集合
	private ArrayList<AllSendPerson> persLists;

	private StringBuffer buffer = new StringBuffer();
	/**
	 * Holds the ids of persLists in the same order and is rebuilt from scratch whenever persLists
	 * changes, so it never holds stale ids.
	 */
	private ArrayList<String> idlists = new ArrayList<String>();
	/**
	 * Read once from shared preferences under "USERID" and sent as the userId field on submit.
	 */
	private String usid;
	/**
	 * Created once in onCreate and used for the submit request.
	 */
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_day_write_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		usid = SpUtils.getSp(context, "USERID");
		// initView must run first, because initTitle and initListener use the views it looks up
		// and would hit null fields otherwise.
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initTitle() {
		title_text.setText("写日志");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		common_btn = (Button) findViewById(R.id.common_btn);

		//选择发送人的+号
		iv_per = (LinearLayout) findViewById(R.id.iv_per);

		service_all_person = (MyGridView) findViewById(R.id.service_all_person);
	}

	private void initListener() {
		common_btn.setOnClickListener(this);
		iv_per.setOnClickListener(this);
		// Only reachable once an adapter has been set, which happens only after a non-empty list
		// came back, so persLists is non-null here.
		service_all_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 要删除的数据
				AllSendPerson allSendPerson = persLists.get(position);
				// 删除后的数据         待删除的数据
				persLists.remove(allSendPerson);
				Log.i("移除发送人persLists---",persLists.toString());
				//先清空集合
				idlists.clear();
				// Rebuilds the ids after the removal; for example, ids [4,2,7] with position 2
				// tapped leave [4,2].
				for (int i=0;i<persLists.size();i++) {
					AllSendPerson allSendPerson1 = persLists.get(i);
					String per_id = allSendPerson1.id;
					idlists.add(per_id);
				}
				Log.i("idlists移除发送人id---",idlists.toString());//[4,2]---
				if(adapter!=null){
					// The adapter reads the persLists field directly, so notifying it is enough to
					// redraw without the removed cell.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_btn:
				tijiaoMethod();
				break;
			case R.id.iv_per:  //选择发送人
				Intent intent1 = new Intent();
				intent1.setClass(context, SelectSenderActivity.class);
				// The chosen people arrive in onActivityResult under this same request code.
				startActivityForResult(intent1, REQUEST_FOR_INSTALL);
				break;
		}
	}

	private static final int REQUEST_FOR_INSTALL = 1;
	private AlertDialog dialog2;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FOR_INSTALL) {
			// When no Intent comes back, the earlier selection is kept; resultCode is not checked.
			if(data!=null){
				//发送人集合
				persLists = (ArrayList<AllSendPerson>) data.getSerializableExtra("persList");
				Log.i("传递回来的数据persLists",persLists.toString());
				//先清空集合
				idlists.clear();
				for (int i=0;i<persLists.size();i++) {
					AllSendPerson allSendPerson1 = persLists.get(i);
					String per_id = allSendPerson1.id;
					idlists.add(per_id);
				}
				Log.i("idlists添加发送人id---",idlists.toString());//[4,2]---
				// The adapter is only created when the returned list is non-empty; if it is empty,
				// any existing adapter is refreshed so its grid shows no items.
				if(persLists.size()!=0){
					adapter = new MyAdapter();
					service_all_person.setAdapter(adapter);
				}else if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	private MyAdapter adapter;
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts the current persLists field, so it follows both removals and a replaced list.
			return persLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the person; the click listener indexes persLists
			// itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null ;
			// Inflates and caches child views only for new cells; recycled cells reuse the
			// ViewHolder stored in their tag.
			if (convertView == null){
				convertView = View.inflate(context,R.layout.gridview_item_per,null);
				viewHolder = new ViewHolder();
				viewHolder.gv_image = (RoundImageView) convertView.findViewById(R.id.gv_image);
				viewHolder.gv_text = (TextView) convertView.findViewById(R.id.gv_text);

				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			AllSendPerson allSendPerson = persLists.get(position);
			viewHolder.gv_text.setText(allSendPerson.personnelName);
			SetPicImage.setListPicImage(allSendPerson.portrait_url,viewHolder.gv_image);

			return convertView;
		}

		class ViewHolder{
			public RoundImageView gv_image;
			public TextView gv_text;
		}
	}

	/**
	 * 提交方法
	 */
	private void tijiaoMethod() {
		// ArrayList.toString gives "[4, 2]", which becomes "4, 2" with the space after the comma
		// kept; an empty list gives "", which fails the check below.
		String sb = idlists.toString().replace("[", "").replace("]", "");
		Log.i("sb============",sb);
		String et_title_value = et_title.getText().toString().trim();
		String et_content_value = et_content.getText().toString().trim();

		// Title, content and at least one recipient are all required; otherwise only a toast is
		// shown and nothing is sent.
		if(TextUtils.isEmpty(et_title_value)||TextUtils.isEmpty(et_content_value)||TextUtils.isEmpty(sb)){
			ToastUtils.toast(context,"请完善相关信息");
		}else{
			String url = Urls.PUT_RIZHI;
			Log.i("写日志---",url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("title",et_title_value);
			request.add("sendText",et_content_value);
			request.add("userId",usid);
			request.add("ids",sb);

			// 111 is the request's what value; none of the callbacks below checks it.
			queue.add(111,request,new OnResponseListener<String>() {
				private ProgressDialog dialog;
				@Override
				public void onStart(int what) {
					// The dialog is created here, so the later callbacks dismiss the instance
					// shown for this request.
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交....");
					dialog.show(); //显示进度条
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					dialog.dismiss();  //隐藏进度条
					ToastUtils.toast(context,"提交成功");
					// Opens a fresh copy of this screen and finishes the current one, so the user
					// gets an empty form after a successful post.
					Intent intent = new Intent(context,WorkDayWriteActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					dialog.dismiss();  //隐藏进度条
					ToastUtils.toast(context,"联网失败");
					// getMessage can return null, so it is passed through String.valueOf.
					Log.i("onFailed---",String.valueOf(exception.getMessage()));
				}

				@Override
				public void onFinish(int what) {
					// Runs after success or failure as well, so dismiss is called a second time on
					// the same dialog.
					dialog.dismiss();  //隐藏进度条
				}
			});
		}
	}
}
