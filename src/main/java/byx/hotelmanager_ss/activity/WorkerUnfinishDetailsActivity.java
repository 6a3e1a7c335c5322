/*
 * Repair worker's screen for an open repair order. It loads the order's workflow steps from the
 * "ufinish" URL, lists them, opens the materials screen (RepairBalanceActivity) or the
 * labour-hours screen (RepairTimeActivity), and finally posts completion. The materials and hours
 * choices come back through static fields on those two activities, so onCreate clears them first
 * and wangong reads them at submit time. ufbean stays null until the details response arrives, and
 * the materials and hours buttons do nothing before then.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import byx.hotelmanager_ss.bean.WorkerUnfinishDetailsBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Map;

/**
 * 维修工待完工详情：报修流程，选维修用料和工时，提交完工
 */
public class WorkerUnfinishDetailsActivity extends Activity implements View.OnClickListener {
	/**
	 * Null until initData's response is parsed. The adapter and the two selection screens both
	 * read from this one object.
	 */
	private WorkerUnfinishDetailsBean ufbean;
	private Context context;
	private ListView listview;
	private EditText return_option;
	private RequestQueue queue;
	/**
	 * The order id. It is sent as "lrepairid" when submitting and passed as "jieSuanId" to the
	 * selection screens.
	 */
	private String ufinishId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairlist_details_activity);
		context = this;
		queue = Volley.newRequestQueue(this);
		// 用料和工时界面把所选的存在静态字段里，先清掉上一单的
		RepairBalanceActivity.ids = RepairBalanceActivity.PinjieCount = RepairTimeActivity.names = null;
		initView();
		initData();
	}

	public void initView() {
		Intent intent = getIntent();
		// The intent must carry "ufinishId" and "document_number". The "ufinish" extra is read
		// later by initData.
		ufinishId = intent.getStringExtra("ufinishId");
		((TextView) findViewById(R.id.title_text)).setText("报修流程");
		((TextView) findViewById(R.id.repair_details)).setText("报修编号：" + intent.getStringExtra("document_number"));
		listview = (ListView) findViewById(R.id.pager_repairlist_listview);
		return_option = (EditText) findViewById(R.id.return_option);
		Button wuliao = (Button) findViewById(R.id.review_btn_agree);
		Button gongshi = (Button) findViewById(R.id.review_btn_disagree);
		Button wangong = (Button) findViewById(R.id.return_btn);
		wuliao.setText("维修用料");
		gongshi.setText("工时");
		wangong.setText("完工");
		// These three views belong to the shared review layout and have no use on the completion
		// screen.
		findViewById(R.id.review_option).setVisibility(View.GONE);
		findViewById(R.id.zhuandan).setVisibility(View.GONE);
		findViewById(R.id.guaqi).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(this);
		wuliao.setOnClickListener(this);
		gongshi.setOnClickListener(this);
		wangong.setOnClickListener(this);
	}

	public void initData() {
		// "&userId=" is appended directly, so the "ufinish" extra must already be a URL with a
		// query string.
		String url = getIntent().getStringExtra("ufinish") + "&userId=" + SpUtils.getSp(context, "USERID");
		// A StringRequest built without a method is a GET.
		queue.add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The adapter is created only after ufbean is set, because every adapter method
				// dereferences it.
				ufbean = new Gson().fromJson(response, WorkerUnfinishDetailsBean.class);
				listview.setAdapter(new MyAdapter());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtls.Toast(context, "联网失败");
			}
		}));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back always returns to the repair list by starting it again, then closes this
			// screen.
			startActivity(new Intent(context, RepairlistActivity.class));
			finish();
			break;
		// 维修用料、工时：两个界面读同一份详情
		case R.id.review_btn_agree:
		case R.id.review_btn_disagree:
			// A tap before the details have loaded is ignored, because both screens need the
			// parsed order.
			if (ufbean == null) {
				return;
			}
			// Both screens receive the bean whichever button was tapped, so either screen can be
			// opened first.
			RepairBalanceActivity.setJieSuanMessage(ufbean);
			RepairTimeActivity.setJieSuanMessage(ufbean);
			Intent intent = new Intent(context, v.getId() == R.id.review_btn_agree
					? RepairBalanceActivity.class : RepairTimeActivity.class);
			intent.putExtra("jieSuanId", ufinishId);
			startActivity(intent);
			break;
		case R.id.return_btn:
			wangong();
			break;
		}
	}

	/**
	 * 提交完工：完工说明、所选用料的 id 和数量、所选工时
	 */
	private void wangong() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("userId", SpUtils.getSp(context, "USERID"));
		params.put("lrepairid", ufinishId);
		params.put("completion", return_option.getText().toString().trim());
		// A null selection is sent as an empty string. A worker who never opened the materials
		// screen submits ids "" and count "".
		params.put("ids", RepairBalanceActivity.ids == null ? "" : RepairBalanceActivity.ids);
		params.put("count", RepairBalanceActivity.PinjieCount == null ? "" : RepairBalanceActivity.PinjieCount);
		params.put("names", RepairTimeActivity.names == null ? "" : RepairTimeActivity.names);
		// The reply body is not read. Reaching onResponse shows "成功", returns to the repair list
		// and finishes.
		queue.add(new StringRequest(Method.POST, Urls.WORKER_Yi_Pai_JieSuan, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ToastUtls.Toast(context, "成功");
				startActivity(new Intent(context, RepairlistActivity.class));
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtls.Toast(context, "联网失败");
			}
		}) {
			// Volley calls getParams to build the form body of a POST. The map is final so this
			// anonymous subclass can return it.
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		});
	}

	/**
	 * 报修流程：每步一行
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Safe only because the adapter is set after ufbean has been assigned.
			return ufbean.repairList.size();
		}

		@Override
		public Object getItem(int position) {
			return ufbean.repairList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The unused views are hidden only when a row is inflated. A recycled row keeps
				// them hidden, so the loop does not need to run again.
				convertView = View.inflate(context, R.layout.finifsh_details_item, null);
				int[] unused = { R.id.fin_tv_5, R.id.fin_tv_6, R.id.fin_tv_lou, R.id.ufin_btn, R.id.hotle_stay_dormitory };
				for (int id : unused) {
					convertView.findViewById(id).setVisibility(View.GONE);
				}
			}
			WorkerUnfinishDetailsBean.RepairList step = ufbean.repairList.get(position);
			// A step whose type is "未审核" is shown as the filing step: label "申报", the applicant
			// and the description. Any other step shows its type, its handler and its reason, with
			// an empty string when the reason is null.
			boolean shenbao = "未审核".equals(step.type);
			((TextView) convertView.findViewById(R.id.fin_tv_1)).setText(shenbao ? "申报" : step.type);
			((TextView) convertView.findViewById(R.id.fin_tv_2)).setText(step.date);
			((TextView) convertView.findViewById(R.id.fin_tv_3)).setText(shenbao ? "报修人：" + step.applyPerson : step.person);
			((TextView) convertView.findViewById(R.id.fin_tv_4)).setText(shenbao ? "报修内容：" + step.description_img
					: (step.reson == null ? "" : step.reson));
			return convertView;
		}
	}
}
