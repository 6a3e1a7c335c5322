/*
 * Lists praised or criticized repairs, chosen by the intent extra "tag". initData POSTs the tag to
 * BAO_PINGJIA_LIST and parses the JSON array into beans. It then attaches an adapter that draws
 * each bean into a reused timeout-reminder row. Tapping a row opens RepairJournalDetailactivity,
 * passing both a detail URL and the raw repair id. beans is the shared state between the adapter
 * and the click listener; it stays null until the response arrives.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.GodAndChaBean;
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

import java.util.List;

/**
 * 好评/差评列表（评价统计里点开），tag "0" 好评，"1" 差评；点条目看报修流程
 */
public class RevisionEvaluation extends BaseActivity {
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private RequestQueue queue;
	/**
	 * Assigned only in onSucceed; the click listener indexes into it, which is safe because the
	 * list has no rows before the adapter is set.
	 */
	private List<GodAndChaBean> beans;
	private String tag;

	@Override
	public void initUI() {
		// Borrows the timeout-reminder layout; the urging area in each row is hidden in getView.
		setContentView(R.layout.activity_timeout_remind);
		queue = NoHttp.newRequestQueue();
		tag = getIntent().getStringExtra("tag");
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	@Override
	public void initTitle() {
		// Only "0" is titled 好评; any other value, including a missing extra (null), is titled 差评.
		title_text.setText("0".equals(tag) ? "好评" : "差评");
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.BAO_PINGJIA_LIST, RequestMethod.POST);
		request.add("tag", tag);
		queue.add(1, request, new OnResponseListener<String>() {
			public void onStart(int what) {
				// The loading dialog opened here is closed in onFinish, which NoHttp calls after
				// either success or failure.
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// A TypeToken is needed because the target is a generic List, whose element type
				// Java erases at runtime.
				beans = new Gson().fromJson(response.get(), new TypeToken<List<GodAndChaBean>>() {}.getType());
				elsetion_list.setAdapter(new MyAdapter(beans));
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, RepairJournalDetailactivity.class);
				// The detail screen receives a ready-made URL, e.g. GANDB_DETAILS?id=12 for id 12,
				// plus the bare id under "lrepairId".
				intent.putExtra("repairJournal", Urls.GANDB_DETAILS + "?id=" + beans.get(position).id);
				intent.putExtra("lrepairId", beans.get(position).id);
				startActivity(intent);
			}
		});
	}

	/**
	 * The list is also passed to the base adapter, but getView reads the outer beans field; both
	 * refer to the same list.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_timeoutremind, null);
				// The urging block is hidden only at inflation; recycled rows keep it hidden
				// because this adapter is their only producer.
				convertView.findViewById(R.id.ll_cuicu).setVisibility(View.GONE);
			}
			GodAndChaBean bean = beans.get(position);
			SetPicImage.setListZhiPicImage(bean.imgUrl, (ImageView) convertView.findViewById(R.id.election_image));
			((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.title);
			((TextView) convertView.findViewById(R.id.tv_state)).setText(bean.completion);
			((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.content);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.applyPerson);
			((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.pjTime);
			return convertView;
		}
	}
}
