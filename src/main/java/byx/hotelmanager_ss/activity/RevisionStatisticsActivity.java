/*
 * Repair statistics screen. initData GETs BAO_FINISH, shows the overall completed count, and lists
 * one row per worker as "name：total" using the stock single-line list item. Two rows lead onward:
 * one to unfinished-repair statistics and one to evaluation statistics. Both rows share the
 * activity's own onClick, which switches on view id.
 */
package byx.hotelmanager_ss.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BaoFinishBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修统计：完工数及按维修工的完工数，进入未完工统计和评价统计
 */
public class RevisionStatisticsActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout title_back;
	private TextView title_text;
	private TextView tv_allcount;
	private ListView elsetion_list;
	private RelativeLayout rell_unfinish;
	private RelativeLayout rell_pingjia;
	private RequestQueue queue;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_revision_statistics);
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_allcount = (TextView) findViewById(R.id.tv_allcount);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		rell_unfinish = (RelativeLayout) findViewById(R.id.rell_unfinish);
		rell_pingjia = (RelativeLayout) findViewById(R.id.rell_pingjia);
	}

	@Override
	public void initTitle() {
		title_text.setText("报修统计");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.BAO_FINISH, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				BaoFinishBean bean = new Gson().fromJson(response.get(), BaoFinishBean.class);
				// Appending "" turns the number into a String, so the CharSequence overload of
				// setText is used; passing an int would be read as a resource id.
				tv_allcount.setText(bean.overCount + "");
				List<String> names = new ArrayList<String>();
				for (BaoFinishBean.Overlist over : bean.overList) {
					// Each worker becomes one text line, e.g. name "A" with total 7 gives "A：7".
					names.add(over.name + "：" + over.total);
				}
				// android.R.id.text1 names the TextView inside simple_list_item_1 that receives
				// each string.
				elsetion_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
						android.R.id.text1, names));
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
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
		// Both rows are routed to this activity's onClick, which tells them apart by view id.
		rell_unfinish.setOnClickListener(this);
		rell_pingjia.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 未完工统计
		case R.id.rell_unfinish:
			openActivity(UnfinishedRepairStatistics.class);
			break;
		// 评价统计
		case R.id.rell_pingjia:
			openActivity(MaintenanceEvaluation.class);
			break;
		}
	}
}
