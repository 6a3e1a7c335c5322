/*
 * Shows sanitation scoring records in a list and lets the user narrow them by faculty, then major,
 * then class, or search by room number. The view first posts an unfiltered record query. Picking a
 * faculty in its dialog stores the id, clears the deeper ids, reloads page 1 and only then enables
 * the major row; picking a major enables the class row in the same way. Every record query writes
 * into the shared DaFenJiLuBeanList, which the inner adapter reads live. Pull-down reloads page 1
 * of the current filter and pull-up appends the next page.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ClassList;
import byx.hotelmanager_ss.bean.DaFenJiLuBean;
import byx.hotelmanager_ss.bean.FacultyBeanList;
import byx.hotelmanager_ss.bean.YxListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.PullToRefreshView;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener and as the pull-to-refresh header and footer listener. Dialog
 * lists, record loads and paging state all live in fields on this one instance.
 */
public class HealthScoringRecordActivity extends Fragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Root view inflated in onCreateView. initView finds every child from it, so it has to exist
	 * before any lookup.
	 */
	private View view;
	private TextView sanitation_yx_tv, sanitation_zy_tv, sanitation_bj_tv;
	private LinearLayout sanitation_yx_ll, sanitation_zy_ll, sanitation_bj_ll,
			query_student;

	private Context context;
	private RequestQueue queue;
	/**
	 * The filter ids stay null until the matching dialog picks one. A faculty pick clears zyID and
	 * classIds, and a major pick clears classIds, so a deeper id never outlives a change above it.
	 */
	private String classIds, yuanxiId, zyID, userId;
	/**
	 * Shared by every record load: full loads replace it and initMore appends to it. Myadapter
	 * reads it directly, so it must be non-null whenever an adapter is attached.
	 */
	private List<DaFenJiLuBean> DaFenJiLuBeanList;
	/**
	 * The three bean lists are filled in the same loop order as the matching name lists, so a
	 * dialog position indexes both; for example, row 2 of the class dialog maps to
	 * list.get(2).classId.
	 */
	private List<ClassList.ClassLists> list;
	private List<YxListBean.YxList> yxlist;
	private List<FacultyBeanList.ZyList> facultylist;
	/**
	 * Names for the faculty dialog. It is cleared before each fetch so that repeated clicks don't
	 * stack duplicates.
	 */
	private List<String> yuanxiName = new ArrayList<String>();
	// 所有班级列表的选择 数据
	private ArrayList<String> classlists = new ArrayList<String>();
	private ArrayList<String> zhuanyeList = new ArrayList<String>();
	private ClassList classList;
	/**
	 * Holds whichever picker dialog was opened last. The item listeners dismiss it through this
	 * field, so a newly opened picker replaces the reference.
	 */
	private AlertDialog dialog2;
	private PullToRefreshView mPullToRefreshView;
	private MyListView elsetion_list;
	/**
	 * A value of 0 marks an unpaged load (initial or room search), and initMore then refuses to
	 * page. getSelectWorking sets it to 1, and each pull-up adds one.
	 */
	private int pageNum;
	private int pageSize;
	private Myadapter adapter;
	private EditText election_flower_room;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the context is set before any request, toast or
		// dialog uses it.
		context = getActivity();
	}

	// 加载布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.break_no_deal_fragment, null);
		// 请求数据
		queue = NoHttp.newRequestQueue();
		userId = SpUtils.getSp(context, "USERID");

		// initView must run first because initNetData's callback and initListener both use the
		// views it looks up.
		initView();
		initNetData();
		initListener();

		return view;
	}

	private void initNetData() {
		// Resetting to 0 keeps pull-up paging off for this unfiltered load.
		pageNum = 0;
		String url = Urls.SANITATION_CHECK_JILU;
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		// On the call from onCreateView none of the three ids has been assigned yet, so they are
		// sent as null.
		request.add("facultyId", yuanxiId);
		request.add("majorId", zyID);
		request.add("classId", classIds);
		// Record loads all use request code 22, while the dialog list fetches use 2.
		queue.add(22, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The body is parsed as a JSON array of records, which replaces any earlier list.
				DaFenJiLuBeanList = gson.fromJson(response.get(),
						new TypeToken<List<DaFenJiLuBean>>() {
						}.getType());
				// Both branches attach a new adapter, so an empty result also clears rows left
				// from an earlier load; only the empty branch shows a toast.
				if (DaFenJiLuBeanList.size() > 0) {
					adapter = new Myadapter();
					elsetion_list.setAdapter(adapter);
				} else {
					ToastUtils.toast(context, "没有打分记录");
					adapter = new Myadapter();
					elsetion_list.setAdapter(adapter);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initView() {
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
		election_flower_room = (EditText) view
				.findViewById(R.id.election_flower_room);
		sanitation_yx_ll = (LinearLayout) view
				.findViewById(R.id.sanitation_yx_ll);
		sanitation_zy_ll = (LinearLayout) view
				.findViewById(R.id.sanitation_zy_ll);
		sanitation_bj_ll = (LinearLayout) view
				.findViewById(R.id.sanitation_bj_ll);
		sanitation_yx_tv = (TextView) view.findViewById(R.id.sanitation_yx_tv);
		sanitation_zy_tv = (TextView) view.findViewById(R.id.sanitation_zy_tv);
		sanitation_bj_tv = (TextView) view.findViewById(R.id.sanitation_bj_tv);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		elsetion_list = (MyListView) view.findViewById(R.id.elsetion_list);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		// Seeds the pull-down header with the current local time as its last-updated text.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	private void initData() {
		yuanxiName.clear();
		String url = Urls.YX_NORMAL_LIST;
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed院系", response.get());
				// A response counts as valid if the body contains the character "1" anywhere.
				// Otherwise a toast is shown, but popYx still runs and opens the dialog with an
				// empty list.
				if (response.get().contains("1")) {
					Gson gson = new Gson();
					YxListBean yxlistBean = gson.fromJson(response.get(),
							YxListBean.class);
					yxlist = yxlistBean.list;
					if (yxlist.size() > 0) {
						for (int i = 0; i < yxlist.size(); i++) {
							yuanxiName.add(yxlist.get(i).yxName);
						}
					}
				} else {
					ToastUtils.toast(context, "用户不合法");
				}
				popYx();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * The major and class rows are registered here too, but onClick handles only the faculty row,
	 * so they do nothing until selectZy or selectBj replaces their listeners.
	 */
	private void initListener() {
		sanitation_yx_ll.setOnClickListener(this);
		sanitation_zy_ll.setOnClickListener(this);
		sanitation_bj_ll.setOnClickListener(this);
		query_student.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getWorking();
			}
		});
	}

	protected void getWorking() {
		// Trimming makes input of only spaces count as empty, which shows the prompt instead of
		// sending a request.
		String qurName = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(qurName)) {
			ToastUtils.toast(context, "请输入查询条件");
		} else {
			String url = Urls.SANITATION_CHECK_JILU;
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.POST);
			// Only the room number is sent, with no faculty, major, class or paging fields.
			request.add("roomNo", qurName);
			queue.add(22, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					// Resetting to 0 stops pull-up from paging through a room search.
					pageNum = 0;
					Gson gson = new Gson();
					DaFenJiLuBeanList = gson.fromJson(response.get(),
							new TypeToken<List<DaFenJiLuBean>>() {
							}.getType());
					if (DaFenJiLuBeanList.size() > 0) {
						adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					} else {
						ToastUtils.toast(context, "没有打分记录");
						adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					LoadDialog.dismiss(context);
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Only the faculty row is handled here; the other rows get their own listeners after a
		// faculty or major pick.
		switch (v.getId()) {
		case R.id.sanitation_yx_ll:
			initData();
			break;
		}
	}

	private void getClassInfo() {
		classlists.clear();
		String url = Urls.YUANXI_NORMAL_CLASS;
		Log.i("url班级", url);
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		// The class list is limited to the major picked in popZY.
		request.add("majorId", zyID);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed班级--", response.get());
				Gson gson = new Gson();
				ClassList classList = gson
						.fromJson(response.get(), ClassList.class);
				list = classList.list;
				if (list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						classlists.add(list.get(i).className);
					}
				}
				// The dialog opens even when the server returns no classes, and it then shows an
				// empty list.
				popClass();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	protected void popClass() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				classlists);

		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_bj_tv.setText(classlists.get(position));
				// This lookup relies on classlists and list sharing order. Both are filled in one
				// loop in getClassInfo.
				classIds = list.get(position).classId;
				dialog2.dismiss();
				getSelectWorking();

			}
		});
		// The dialog is shown before it is sized and given its content. Its window attributes are
		// changed after show, and setContentView replaces whatever the builder set.
		dialog2 = builder.create();
		dialog2.show();
		// 设置窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes();
		// Width and height come from screen fractions; on a 1080x1920 screen this gives 712 (712.8
		// cut) by 1056 pixels.
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);

	}

	// 根据所选院系、专业、班级获得数据
	protected void getSelectWorking() {
		// A filter change always restarts at page 1 with 15 rows, which is what initMore counts
		// on.
		pageNum = 1;
		pageSize = 15;
		String url = Urls.SANITATION_CHECK_JILU;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// Sends whatever filter depth has been reached so far. For example, after only a faculty
		// pick, majorId and classId are null.
		request.add("facultyId", yuanxiId);
		request.add("majorId", zyID);
		request.add("classId", classIds);
		request.add("pageNum", pageNum);
		request.add("pageSize", pageSize);
		queue.add(22, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				DaFenJiLuBeanList = gson.fromJson(response.get(),
						new TypeToken<List<DaFenJiLuBean>>() {
						}.getType());
				if (DaFenJiLuBeanList.size() > 0) {
					adapter = new Myadapter();
					elsetion_list.setAdapter(adapter);
				} else {
					ToastUtils.toast(context, "没有打分记录");
					adapter = new Myadapter();
					elsetion_list.setAdapter(adapter);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void getZhuanye() {
		zhuanyeList.clear();
		String url = Urls.YUANXI_NORMAL_ZHUANYE;
		Log.i("url专业", url);
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		// Majors are fetched for the faculty picked in popYx.
		request.add("facultyId", yuanxiId);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed专业--", response.get());
				Gson gson = new Gson();
				FacultyBeanList facultyBeanList = gson.fromJson(
						response.get(), FacultyBeanList.class);
				facultylist = facultyBeanList.list;
				if (facultylist.size() != 0) {
					for (int i = 0; i < facultylist.size(); i++) {
						zhuanyeList.add(facultylist.get(i).majorName);
					}
				}

				// The dialog opens even if no majors came back.
				popZY();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	protected void popZY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				zhuanyeList);

		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 赋值专业ID
				sanitation_zy_tv.setText(zhuanyeList.get(position));
				// The position indexes facultylist because zhuanyeList was filled from it in the
				// same order.
				zyID = facultylist.get(position).majorId;
				classIds = null;
				dialog2.dismiss();
				// The records reload for the new major before the class picker is unlocked.
				// classIds is cleared, so no earlier class pick is sent with this request.
				getSelectWorking();
				selectBj();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		// 设置窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes();
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);

	}

	// 选班级
	protected void selectBj() {
		// Replaces the fragment's own listener on the class row, so class picking only works once
		// a major has been chosen.
		sanitation_bj_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getClassInfo();
			}
		});
	}

	private void popYx() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				yuanxiName);

		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_yx_tv.setText(yuanxiName.get(position));
				yuanxiId = yxlist.get(position).yxId;
				// Clearing the deeper ids keeps a major or class from the previous faculty out of
				// the new query.
				zyID = null;
				classIds = null;
				dialog2.dismiss();
				getSelectWorking();
				// The major row becomes active only after a faculty is picked.
				selectZy();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		// 设置窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes();
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);

	}

	// 选专业
		protected void selectZy() {
			sanitation_zy_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getZhuanye();
				}
			});
		}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay the footer indicator is closed first, and then initMore sends its
		// request. The indicator is therefore gone before the new page arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 刷新完成
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);

	}

	/**
	 * Requests the next page using the current filter, only after a paged filter load. pageNum
	 * advances before the request and is not rolled back if the request fails.
	 */
	protected void initMore() {
		if (pageNum < 1) {
			return;
		}
		// Example: after getSelectWorking sets pageNum to 1, the first pull-up asks for page 2 and
		// the next for page 3.
		pageNum = pageNum + 1;
		pageSize = 15;
		String url = Urls.SANITATION_CHECK_JILU;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("facultyId", yuanxiId);
		request.add("majorId", zyID);
		request.add("classId", classIds);
		request.add("pageNum", pageNum);
		request.add("pageSize", pageSize);
		queue.add(22, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				List<DaFenJiLuBean> moreList = gson.fromJson(response.get(),
						new TypeToken<List<DaFenJiLuBean>>() {
						}.getType());
				// 追加下一页数据
				if (DaFenJiLuBeanList == null) {
					DaFenJiLuBeanList = moreList;
				} else {
					// The new page is appended in place, so rows already shown keep their
					// positions. An empty page adds nothing.
					DaFenJiLuBeanList.addAll(moreList);
				}
				// An adapter is created here if no earlier full load made one. The adapter
				// re-reads the enlarged list through getCount.
				if (adapter == null) {
					adapter = new Myadapter();
					elsetion_list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 设置最后刷新的时间为当前时间
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				// The header is completed twice, first with a timestamp label and then without
				// one.
				mPullToRefreshView.onHeaderRefreshComplete();
				// Reloads page 1 of the faculty, major and class filter, even if the last load was
				// a room search, so paging works again afterward.
				getSelectWorking();
			}
		}, 1000);

	}

	/**
	 * Reads DaFenJiLuBeanList live rather than copying it. A full load swaps in a new adapter,
	 * while initMore only notifies this one after appending.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DaFenJiLuBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the record. Any caller of getItem gets an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: the holder is built once per inflated row and stored as its tag,
			// so later binds skip findViewById.
			if (convertView == null) {
				convertView = View
						.inflate(context, R.layout.list_item_jilu, null);
				holder = new ViewHolder();
				holder.text_roomcount = (TextView) convertView
						.findViewById(R.id.text_roomcount);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.text_fen = (TextView) convertView
						.findViewById(R.id.text_fen);
				holder.text_address = (TextView) convertView
						.findViewById(R.id.text_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each bind reads the current shared list, so appended pages show up once the adapter
			// is notified.
			DaFenJiLuBean daFenJiLuBean = DaFenJiLuBeanList.get(position);
			holder.text_roomcount.setText("房间号  ：" + daFenJiLuBean.roomNo);
			holder.tv_time.setText(daFenJiLuBean.checkDate);
			holder.text_fen.setText(daFenJiLuBean.totalPoint);
			holder.text_address.setText("房间地址:" + daFenJiLuBean.roomInfor);

			return convertView;
		}

		class ViewHolder {
			public TextView text_roomcount;
			public TextView tv_time;
			public TextView text_fen;
			public TextView text_address;
		}
	}
}
