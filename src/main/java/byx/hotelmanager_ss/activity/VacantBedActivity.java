/*
 * Lists the rooms of one building floor, each with a grid of its beds, and lets staff open an
 * occupied bed's details or assign a student to a vacant bed. buildId and roomLc come from the
 * launching Intent. Together with roomName, they are posted to Urls.GY_NULL_CW each time initData
 * runs, including on every onResume. The reply becomes KongBedBeanList, shown through Myadapter,
 * which gives each room row its own perAdapter for the bed grid. Tapping a vacant bed opens a
 * dialog in which typing a student number looks the student up, and confirming posts the student
 * and bed to Urls.FP_BED, then reloads.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.KongBedBean;
import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.bumptech.glide.Glide;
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

public class VacantBedActivity extends BaseActivity {
	private ListView elsetion_list;
	private LinearLayout title_back;
	private TextView title_text;

	private RequestQueue queue;
	/**
	 * buildId and roomLc are read once from the Intent and sent unchanged on every reload.
	 */
	private String buildId;
	private String roomLc;
	/**
	 * dlg and the dialog views below are replaced each time showAgendaialog runs, so they always
	 * refer to the dialog opened last.
	 */
	private AlertDialog dlg;
	private EditText et_xuehao;
	private TextView et_name;
	private TextView et_yx_info;
	private LinearLayout ll_cancel;
	private LinearLayout ll_feipei;

	private perAdapter perAdapter;

	private List<KongBedBean> KongBedBeanList;

	private KongBedBean kongBedBean;
	/**
	 * Filled by the student lookup for the number in the dialog. feiPeiMeth sends its studentId.
	 */
	private StudentMessageBean studentMessageBean;
	private EditText election_flower_room;
	private TextView election_query;

	/**
	 * Set only by QuerryLouyu, and it keeps its value after the search box is cleared. Later
	 * reloads, including those from onResume and after an assignment, therefore stay filtered to
	 * that room.
	 */
	private String roomName;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_vacantbed);
		Intent intent = getIntent();
		roomLc = intent.getStringExtra("roomLc");
		buildId = intent.getStringExtra("buildId");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		elsetion_list = (ListView) findView(R.id.elsetion_list);
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		election_query = (TextView) findViewById(R.id.election_query);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each return to this screen, so the list is fetched again whenever the
		// activity resumes.
		initData();
	}

	@Override
	public void initTitle() {
		title_text.setText("床位信息");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		String url = Urls.GY_NULL_CW;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("buildId", buildId);
		request.add("roomLc", roomLc);
		// roomName is null until a search has been made.
		request.add("roomName", roomName);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				KongBedBeanList = gson.fromJson(response.get(), new TypeToken<List<KongBedBean>>() {
					}.getType());
				// A new adapter is attached for every result, so an unmatched search shows an
				// empty list.
				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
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

	/**
	 * Builds a fresh dialog for each vacant-bed tap and stores its views in fields, so feiPeiMeth
	 * and MyWatchChange act on this dialog. bedId is captured for the assign button.
	 */
	protected void showAgendaialog(final String bedId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = getLayoutInflater().inflate(R.layout.bed_dialog, null);
		builder.setView(layout);
		et_xuehao = (EditText) layout.findViewById(R.id.et_xuehao);
		// Each edit of the student number fires a lookup that fills the name and class fields.
		et_xuehao.addTextChangedListener(new MyWatchChange());
		et_name = (TextView) layout.findViewById(R.id.et_name);
		et_yx_info = (TextView) layout.findViewById(R.id.et_yx_info);
		ll_cancel = (LinearLayout) layout.findViewById(R.id.ll_cancel);
		ll_feipei = (LinearLayout) layout.findViewById(R.id.ll_feipei);
		ll_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		ll_feipei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feiPeiMeth(bedId);
			}
		});
		dlg = builder.create();
		dlg.show();
	}

	protected void feiPeiMeth(final String bedId) {
		String xuehao = et_xuehao.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		String info = et_yx_info.getText().toString().trim();
		// Name and class info are filled in this class only by the lookup reply in MyWatchChange.
		// If any of the three fields is empty, no request is sent and a prompt for the student
		// number is shown.
		if (!TextUtils.isEmpty(xuehao) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(info)) {
			String url = Urls.FP_BED;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("studentId", studentMessageBean.studentId);
			request.add("bedId", bedId);
			// Request id 3. The empty onStart and onFinish mean no loading dialog is shown for
			// this call.
			queue.add(3, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// Any reply containing the character 1 counts as success. For example, a reply
					// of "1" closes the dialog and reloads, while "0" only shows a failure toast.
					if (response.get().contains("1")) {
						ToastUtls.Toast(context, "分配成功");
						dlg.dismiss();
						initData();
						// initListener only sets the search button's click listener again.
						initListener();
					} else
						ToastUtls.Toast(context, "分配失败");
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
				}
			});
		} else {
			ToastUtils.toast(context, "请输入学号");
		}
	}

	@Override
	public void initListener() {
		election_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuerryLouyu();
			}
		});
	}

	protected void QuerryLouyu() {
		// roomName is assigned before the check, so an empty search shows a prompt without
		// reloading but also clears the filter for the next reload.
		roomName = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(roomName))
			ToastUtls.Toast(context, "请输入房间号查询");
		else {
			initData();
			// The box is cleared after the request is queued, while roomName keeps the searched
			// value.
			election_flower_room.setText("");
		}
	}

	class MyWatchChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every change, so typing 123 sends three requests with id 2, one each for
			// "1", "12" and "123".
			String url = Urls.STUDENT_MESSAGE;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			final String sId = s.toString();
			request.add("s_id", sId);
			queue.add(2, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Log.i("onSucceed学生信息", response.get());
					if (!sId.equals(et_xuehao.getText().toString()))
						return;
					Gson gson = new Gson();
					// Only a reply for the number currently typed replaces studentMessageBean, so
					// lookups for earlier prefixes that reply late are ignored.
					studentMessageBean = gson.fromJson(response.get(), StudentMessageBean.class);
					et_name.setText(studentMessageBean.s_name);
					et_yx_info.setText(studentMessageBean.classinfo);
				}

				// Lookup failures are ignored, and the name and class fields keep what they showed
				// before.
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
				}

				@Override
				public void onFinish(int what) {
				}
			});
		}
	}

	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// KongBedBeanList is set only by a successful reply, and a new adapter is attached
			// only then.
			return KongBedBeanList.size();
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
				convertView = View.inflate(context, R.layout.list_item_vacanbed, null);
				holder = new ViewHolder();
				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				holder.service_all_per = (GridView) convertView.findViewById(R.id.service_all_per);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// kongBedBean is a shared field that perAdapter copies when it is created, so it
			// must be set to this row's room before the grid adapter is created.
			if (KongBedBeanList.size() != 0) {
				final ViewHolder holder1 = holder;
				kongBedBean = KongBedBeanList.get(position);
				holder.tv_address.setText(kongBedBean.roomInfo);
				perAdapter = new perAdapter();
				holder.service_all_per.setAdapter(perAdapter);
				// One column per bed puts a room's beds in a single row, so a room with four beds
				// gets four columns.
				holder.service_all_per.setNumColumns(kongBedBean.bedList.size());
				// The row index is stored on the grid so the click listener, whose own position is
				// the bed index, can find the room even after the row view is reused.
				holder.service_all_per.setTag(position);
				holder.service_all_per.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						int gv_item_postion = (Integer) holder1.service_all_per.getTag();
						KongBedBean.Bedlist bedlist = KongBedBeanList.get(gv_item_postion).bedList.get(position);
						// Occupied beds open StuLouyuWindowsDetails with bedId and studentId, and
						// vacant beds open the assignment dialog. Any other state shows a toast
						// pointing to the online room-selection review module.
						if (bedlist.state.equals("已入住")) {
							String bedId = bedlist.bedId;
							String studentId = bedlist.studentId;
							Intent intent = new Intent();
							intent.setClass(context, StuLouyuWindowsDetails.class);
							intent.putExtra("bedId", bedId);
							intent.putExtra("studentId", studentId);
							startActivity(intent);
						} else if (bedlist.state.equals("空置")) {
							String bedId = bedlist.bedId;
							showAgendaialog(bedId);
						} else
							ToastUtils.toast(context, "请去网上选房审核模块操作！");
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			public TextView tv_address;
			public GridView service_all_per;
		}
	}

	/**
	 * Takes the shared kongBedBean field when created and keeps that room, so its data belongs to
	 * the room it was bound to.
	 */
	class perAdapter extends BaseAdapter {
		private final KongBedBean room = kongBedBean;

		@Override
		public int getCount() {
			return room.bedList.size();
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
				convertView = View.inflate(context, R.layout.gridview_item_nobg, null);
				holder = new ViewHolder();
				holder.gv_image = (RoundImageView) convertView.findViewById(R.id.gv_image);
				holder.gv_text = (TextView) convertView.findViewById(R.id.gv_text);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			KongBedBean.Bedlist bedlist = room.bedList.get(position);
			// Glide loads each bed's imgUrl into the round image view, and the bed name goes into
			// gv_text.
			Glide.with(context).load(bedlist.imgUrl).into(holder.gv_image);
			holder.gv_text.setText(bedlist.bedName);
			return convertView;
		}

		class ViewHolder {
			public RoundImageView gv_image;
			public TextView gv_text;
		}
	}
}
