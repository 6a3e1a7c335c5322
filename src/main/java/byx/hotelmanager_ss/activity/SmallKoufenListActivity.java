/*
 * Fetches the deduction sub-items of smallid by POST to GET_KOU_LIST and parses them into
 * koufenTags. Each sub-item is shown as a checkbox row reading "name  N分". The check state lives
 * in each bean's isChecked, and a row tap flips it and redraws the list. On confirm, each checked
 * bean gets cfCount set from totalPoint and the beans are returned as the result. A failed fetch
 * toasts and closes at once.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.KouFenTagBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 宿舍卫生扣分小项的页面（房间）：列出扣分项目 smallid 下的小项，勾选后点确定，
 * 把勾选的小项（koufenList）交回 NewSanitationCheckActivity；取消或返回则不交回。
 * 床上用品、区域保洁、大门、欢迎茶、智能终端、阳台、整体效果各页与本页相同。
 */
public class SmallKoufenListActivity extends BaseActivity {

	private ListView listview;
	private LinearLayout ll_yes;
	private LinearLayout ll_no;
	/**
	 * Null until the fetch succeeds; it is also where the selection state is kept, since the row
	 * checkboxes are recycled.
	 */
	private List<KouFenTagBean> koufenTags;
	/**
	 * Created only in onSucceed, so row clicks, which need rows, can only reach it after it
	 * exists.
	 */
	private MyAdapter adapter;
	private String smallid;//扣分项目Id
	private RequestQueue queue;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_small_koufen);
		smallid = getIntent().getStringExtra("smallid");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		listview = (ListView) findViewById(R.id.listview);
		ll_no = (LinearLayout) findViewById(R.id.ll_no);
		ll_yes = (LinearLayout) findViewById(R.id.ll_yes);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.GET_KOU_LIST, RequestMethod.POST);
		request.add("smallId", smallid);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed扣分小项", response.get());
				Gson gson = new Gson();
				koufenTags = gson.fromJson(response.get(), new TypeToken<List<KouFenTagBean>>() {
				}.getType());
				adapter = new MyAdapter();
				listview.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				Toast.makeText(SmallKoufenListActivity.this, "获取扣分小项失败", Toast.LENGTH_SHORT).show();
				// Closing without setResult gives the caller RESULT_CANCELED and no list.
				finish();
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Safe only because the adapter is attached after koufenTags has been parsed.
			return koufenTags.size();
		}

		@Override
		public Object getItem(int position) {
			return koufenTags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View conertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (conertView == null) {
				conertView = View.inflate(context, R.layout.list_item_koufen, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) conertView.findViewById(R.id.tv_name);
				viewHolder.box = (CheckBox) conertView.findViewById(R.id.box);
				conertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) conertView.getTag();
			}
			KouFenTagBean tag = koufenTags.get(position);
			// The box is reset from the bean on every bind, because a recycled row still shows the
			// previous item's check.
			viewHolder.box.setChecked(tag.isChecked);
			// For example, littleName "地面" with totalPoint "2" reads "地面  2分".
			viewHolder.tv_name.setText(tag.littleName + "  " + tag.totalPoint + "分");
			return conertView;
		}

		public class ViewHolder {
			public TextView tv_name;
			public CheckBox box;
		}
	}

	@Override
	public void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KouFenTagBean tag = koufenTags.get(position);
				// A row tap toggles the bean, not the view; notifyDataSetChanged then redraws the
				// boxes from isChecked.
				tag.isChecked = !tag.isChecked;
				adapter.notifyDataSetChanged();
			}
		});

		ll_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 勾选的小项各扣其分数：调用方把 cfCount 相加作为本类的扣分
				ArrayList<KouFenTagBean> koufenList = new ArrayList<KouFenTagBean>();
				// Confirming before the list has loaded returns an empty list, not null.
				if (koufenTags != null) {
					for (KouFenTagBean tag : koufenTags) {
						if (tag.isChecked) {
							// totalPoint arrives as text, e.g. "2" becomes cfCount 2; a
							// non-integer such as "1.5" makes Integer.parseInt throw
							// NumberFormatException.
							tag.cfCount = Integer.parseInt(tag.totalPoint);
							koufenList.add(tag);
						}
					}
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("koufenList", koufenList);
				intent.putExtras(bundle);
				// RESULT_OK signals the caller to read "koufenList"; it is sent even when nothing
				// is checked.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		ll_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No result is set, so the caller sees RESULT_CANCELED.
				finish();
			}
		});
	}
}
