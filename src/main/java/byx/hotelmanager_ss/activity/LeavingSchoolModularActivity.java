/*
 * Loads the current student's graduation-leaving records from the server and shows them in a list.
 * The BaseActivity hooks are filled in here. initUI sets the layout and creates the request queue.
 * initView finds the title and list views, and initTitle wires the back button. initData posts the
 * stored user id and fills the list from the JSON reply. MyAdapter reads the shared
 * LeaveSchoolLists field, which is set only when a response succeeds, so the adapter is created
 * only inside that callback.
 */
package byx.hotelmanager_ss.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.LeaveSchool;
import byx.hotelmanager_ss.utils.SpUtils;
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

/**
 * 毕业离校
 * 
 */
public class LeavingSchoolModularActivity extends BaseActivity {

	private LinearLayout back;
	private TextView title_text;
	
	private RequestQueue queue;
	/**
	 * Assigned in onSucceed and read by MyAdapter; it stays null until a reply arrives.
	 */
	private List<LeaveSchool> LeaveSchoolLists;
	private ListView elsetion_list;
	
	@Override
	public void initUI() {
		setContentView(R.layout.activity_leaveschool);
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	@Override
	public void initTitle() {
		title_text.setText("毕业离校");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// The student id is read from shared preferences under the USERID key and sent as the
		// studentId POST field.
		String userid = SpUtils.getSp(context, "USERID");
		String url = Urls.BIYE_SCHOOL;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("studentId", userid);
		// Request code 1 comes back as what in each callback. onStart shows the loading dialog,
		// and onFailed, onFinish and onSucceed each dismiss it.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				// The TypeToken keeps the generic element type at runtime, so Gson parses the body
				// as a JSON array of LeaveSchool.
				LeaveSchoolLists = gson.fromJson(response.get(), new TypeToken<List<LeaveSchool>>(){}.getType());
				// With an empty list no adapter is set, and the ListView keeps whatever it showed
				// before.
				if (LeaveSchoolLists.size()>0) {
					MyAdapter adapter = new MyAdapter();
					elsetion_list.setAdapter(adapter);
				}
			}
		});		 
	}

	@Override
	public void initListener() {		 
		 
	}
	  
	
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Uses the list held in the field. The adapter is made only after that list has at
			// least one record.
			return LeaveSchoolLists.size();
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
			ViewHolder holder = null;
			// A new row is inflated and its four text views cached in a ViewHolder only when no
			// recycled view is given. A reused row gets its holder back from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_leaveschool,
						null);
				holder = new ViewHolder();
				holder.election_name = (TextView) convertView
						.findViewById(R.id.election_name);
				holder.tv_type = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.election_apartment = (TextView) convertView
						.findViewById(R.id.election_apartment);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LeaveSchool item = LeaveSchoolLists.get(position);
			holder.election_name.setText(item.roleName);
			holder.tv_type.setText(item.state);
			// Only the exact 未审核 string shows the waiting text. Any other state shows the agreed
			// text, and a null state also takes the else branch because the literal is the
			// receiver of equals.
			if ("未审核".equals(item.state)) {
				holder.election_apartment.setText("等待办理离校");
			} else {
				holder.election_apartment.setText("同意办理离校");
			}
			holder.tv_time.setText(item.checkTime);
			
			return convertView;
		}
 

		class ViewHolder {

			public TextView election_name;
			public TextView tv_type;
			public TextView election_apartment;
			public TextView tv_time;

		}

	}
	 
}
