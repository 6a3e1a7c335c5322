/*
 * Fetches timed-out items for the caller's tag and lists them, each row carrying a button that
 * sends a reminder for that item. initUI reads tag from the Intent and the user id stored under
 * USERID. initData posts tag with what=1, parses the reply as a JSON array of TimeoutBean and only
 * then attaches the adapter. Tapping a row's ll_cuicu stores that item's id in lrepairid, and
 * cuicuMoth posts userId with lrepairid as what=2. It toasts success only when the reply is
 * exactly 1. The shared queue, userid and lrepairid fields carry state between these steps.
 */
package byx.hotelmanager_ss.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.TimeoutBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
 * 超时提醒
 * 
 */
public class TimeoutReminding extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private RequestQueue queue;
	/**
	 * Stays null until the first response; it is never null once the adapter exists, because
	 * onSucceed fills it before setAdapter.
	 */
	private List<TimeoutBean> TimeoutBeanLists;
	private String userid;
	/**
	 * Written by a row's click handler immediately before cuicuMoth reads it, so it always holds
	 * the id of the last tapped item.
	 */
	private String lrepairid;
	private String tag;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_timeout_remind);
		queue = NoHttp.newRequestQueue();
		tag=getIntent().getStringExtra("tag");
		// Read once at setup and sent unchanged with every reminder request.
		userid=SpUtils.getSp(context,"USERID");
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);// 返回
		title_text = (TextView) findViewById(R.id.title_text); // 标题名称
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);// 列表
	}

	@Override
	public void initTitle() {
		title_text.setText("超时提醒");
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		String url = Urls.BAO_OUTTIME;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("tag", tag);
		queue.add(1, request, new OnResponseListener<String>() {
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				try {
					// The anonymous TypeToken keeps the List<TimeoutBean> element type, so items
					// become TimeoutBean objects rather than generic maps.
					TimeoutBeanLists = gson.fromJson(response.get(), new TypeToken<List<TimeoutBean>>(){}.getType());
				} catch (JsonParseException e) {
					TimeoutBeanLists = null;
				}
				if (TimeoutBeanLists == null) {
					TimeoutBeanLists = new ArrayList<TimeoutBean>();
				}
				MyAdapter adapter = new MyAdapter();
				// The adapter is attached only after data arrives; an empty or unreadable body
				// gives an empty list.
				elsetion_list.setAdapter(adapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				// The dialog is also dismissed in onSucceed, so it is gone as soon as the data is
				// bound, even before this runs.
				LoadDialog.dismiss(context);
			}
		});

	}

	@Override
	public void initListener() {

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return TimeoutBeanLists.size();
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
			if (convertView == null) { 
				convertView = View.inflate(context, R.layout.list_item_timeoutremind, null);
				holder = new ViewHolder();
				holder.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.ll_cuicu = (LinearLayout) convertView.findViewById(R.id.ll_cuicu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TimeoutBean timeoutBean = TimeoutBeanLists.get(position);
			SetPicImage.setListZhiPicImage(timeoutBean.imgUrl, holder.election_image);
			holder.tv_title.setText(timeoutBean.title);
			holder.tv_content.setText(timeoutBean.content);
			holder.tv_name.setText(timeoutBean.applyPerson);
			holder.tv_time.setText(timeoutBean.giveDate);
			// The position is stored on the button so the listener reads the row the view shows
			// now; a view first bound to row 0 and recycled for row 7 gets tag 7 and sends item
			// 7's id.
			holder.ll_cuicu.setTag(position);
			// An anonymous listener can only capture final locals, hence this final copy of
			// holder.
			final ViewHolder holder1 = holder;
			// A fresh listener replaces the old one on every bind, so each recycled view has
			// exactly one handler.
			holder.ll_cuicu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int	gv_item_postion = (Integer) holder1.ll_cuicu.getTag();
				    lrepairid = TimeoutBeanLists.get(gv_item_postion).id;
					cuicuMoth();
				}
			});
			return convertView;
		}

		/**
		 * @Named：cuicuMoth
		 * @Description：报修催促
		 */

		protected void cuicuMoth() {
			// Relies on lrepairid having just been set by the row click; it reuses the activity's
			// queue with what=2.
			String url = Urls.BAO_CUICU;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("userId", userid);
			request.add("lrepairid", lrepairid);
			queue.add(2, request, new OnResponseListener<String>() {
				
				@Override
				public void onStart(int what) {
					
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// Comparing with the constant first avoids a NullPointerException on an empty
					// reply; any body other than exactly "1", including "1" with whitespace,
					// counts as failure.
					if("1".equals(response.get())){
					ToastUtls.Toast(context, "催促成功");
					}else{
						ToastUtls.Toast(context, "催促失败");
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,Exception exception, int responseCode,
						long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					
				}
			});
			
			
		}

		class ViewHolder {
			public ImageView election_image;
			public TextView tv_title;
			public TextView tv_state;
			public TextView tv_content;
			public TextView tv_name;
			public TextView tv_time;
			public LinearLayout ll_cuicu;

		}

	}

}
