/*
 * Lists published dormitory hygiene scores. initData posts to findScoreList with no parameters and
 * parses the JSON array into DaFenJiLuBeanList. It then sets a new Myadapter, which reads that
 * field for its count and its rows. The adapter is created only after the list arrives, because
 * getCount dereferences DaFenJiLuBeanList, and that field is null until the first successful
 * response.
 */
package byx.hotelmanager_ss.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.DaFenJiLuBean;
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
 * 卫生公告：公布的宿舍卫生成绩（findScoreList），新的在前。
 */
public class HealthBulletinActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	/**
	 * Null until a response is parsed; Myadapter is the only reader, and it is created only after
	 * this field is assigned.
	 */
	private List<DaFenJiLuBean> DaFenJiLuBeanList;
	private RequestQueue queue;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_health_bulletin);
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	@Override
	public void initTitle() {
		title_text.setText("卫生公告");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.findScoreList, RequestMethod.POST);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed卫生公告", response.get());
				DaFenJiLuBeanList = new Gson().fromJson(response.get(), new TypeToken<List<DaFenJiLuBean>>() {
				}.getType());
				// An empty array still gets an adapter, so the list shows no rows and a toast
				// explains why.
				if (DaFenJiLuBeanList.size() == 0) {
					ToastUtils.toast(context, "暂无卫生公告");
				}
				elsetion_list.setAdapter(new Myadapter());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * No listeners: the rows do nothing when tapped, and the back control is wired in initTitle.
	 */
	@Override
	public void initListener() {
	}

	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DaFenJiLuBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			return DaFenJiLuBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The four lookups run only when a row is inflated. The holder is kept in the view's
			// tag, so a recycled row skips findViewById and takes its views from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_jilu, null);
				holder = new ViewHolder();
				holder.text_roomcount = (TextView) convertView.findViewById(R.id.text_roomcount);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.text_fen = (TextView) convertView.findViewById(R.id.text_fen);
				holder.text_address = (TextView) convertView.findViewById(R.id.text_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DaFenJiLuBean daFenJiLuBean = DaFenJiLuBeanList.get(position);
			// Room number and address get text labels, while the time and the score are shown
			// bare.
			holder.text_roomcount.setText("房间号  ：" + daFenJiLuBean.roomNo);
			holder.tv_time.setText(daFenJiLuBean.checkDate);
			holder.text_fen.setText(daFenJiLuBean.totalPoint);
			holder.text_address.setText("房间地址:" + daFenJiLuBean.roomInfor);
			return convertView;
		}

		/**
		 * Holds the four text views of one row so they are looked up once per inflated view.
		 */
		class ViewHolder {
			public TextView text_roomcount, tv_time, text_fen, text_address;
		}
	}
}
