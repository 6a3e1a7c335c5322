/*
 * Shows a list of BreakDelayYiBean records from the Yi_DEYLAY endpoint. The list can be searched
 * by student name or filtered through a faculty, then major, then class chain of picker dialogs.
 * initData loads page 1 of 15 rows by name, initMore appends later pages on pull-up, and
 * initnetData replaces the list with an unpaged query by the chosen ids; all three write the
 * shared yiBean list that Myadapter draws. Each picker fetches its options over the shared NoHttp
 * queue, opens a dialog kept in dialog2, and on a pick stores the id, reloads the list and enables
 * the next picker. Tapping a row opens BreakDelaYiActivity with that row's id.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BreakDelaYiActivity;
import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.BreakDelayYiBean;
import byx.hotelmanager_ss.bean.ClassList;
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

public class BreakNoDealFragment extends Fragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private Context context;
	private RequestQueue queue;
	/**
	 * Holds whichever of the three picker dialogs was opened last, so each item listener dismisses
	 * the dialog it belongs to.
	 */
	private AlertDialog dialog2;// 选择弹出框
	private LinearLayout query_student;
	private MyListView elsetion_list;
	/**
	 * Replaced whole by initData and initnetData and grown in place by initMore; both the adapter
	 * and the row click read it by position.
	 */
	private List<BreakDelayYiBean> yiBean;// 已处理列表
	private EditText election_flower_room;
	private Myadapter myadapter;
	// 下拉刷新
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Page cursor for the name search: initData sets 1, initMore counts up from there, and
	 * initnetData sets 0 so pull-up stops paging.
	 */
	private int pageNum;
	private int pageSize;
	// 选取的院系条件
	private LinearLayout sanitation_yx_ll;
	private TextView sanitation_yx_tv;
	private List<String> yuanxiName = new ArrayList<String>();
	/**
	 * Same order as yuanxiName, which is filled from it in one loop, so a dialog position indexes
	 * both.
	 */
	private List<YxListBean.YxList> yxlist;
	// 用户ID
	private String userId;
	/**
	 * Null until a faculty is picked; onResume uses it to decide whether the major row gets its
	 * picker back.
	 */
	private String yuanxiId;
	// 选取专业条件
	private LinearLayout sanitation_zy_ll;
	private TextView sanitation_zy_tv;
	private List<FacultyBeanList.ZyList> facultylist;
	private ArrayList<String> zhuanyeList = new ArrayList<String>();
	// 获取专业ID
	private String zyID;
	// 获取班级的条件
	private LinearLayout sanitation_bj_ll;
	private TextView sanitation_bj_tv;
	private ArrayList<String> classlists = new ArrayList<String>();
	private ClassList classList;
	/**
	 * Same order as classlists, so popClass can map a tapped position to its classId.
	 */
	private List<ClassList.ClassLists> list;// 班级list
	private String classIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.break_no_deal_fragment, null);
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
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// The queue must exist before initData below, which adds the first list request to it.
		queue = NoHttp.newRequestQueue();
		userId = SpUtils.getSp(context, "USERID");
		initData();
		initListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
		initListener();
		// initListener has just pointed the major and class rows back at this fragment, whose
		// onClick only handles the faculty row; these calls restore the picker listeners when a
		// faculty or major was chosen earlier.
		if (yuanxiId != null) {
			selectZy();
		}
		if (zyID != null) {
			selectBj();
		}

	}

	/**
	 * 获取院系数据
	 */
	private void getYuanxiWoring() {
		// Cleared first so repeated taps do not stack names; onSucceed refills it before the
		// dialog opens.
		yuanxiName.clear();
		String url = Urls.YX_NORMAL_LIST;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// The what value 2 only tags picker requests; none of these callbacks read it.
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed院系", response.get());
				// Names are parsed only when the raw reply contains the character 1 anywhere;
				// otherwise a toast shows and the dialog below opens on an empty list.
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
				// Runs on both branches, so every successful reply opens a dialog, while a failed
				// request opens none.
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

	private void initListener() {
		query_student.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reruns the name search from page 1, reading the name box fresh.
				initData();
			}
		});

		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, BreakDelaYiActivity.class);
				// position indexes yiBean directly, the same list the adapter draws rows from.
				intent.putExtra("delayId", yiBean.get(position).id);
				context.startActivity(intent);
			}
		});
		// All three rows start on this fragment's onClick; the major and class rows do nothing
		// there until selectZy and selectBj replace their listeners.
		sanitation_yx_ll.setOnClickListener(this);
		sanitation_zy_ll.setOnClickListener(this);
		sanitation_bj_ll.setOnClickListener(this);

	}

	private void initData() {
		// Resetting to page 1 makes each new search or pull-down restart paging; initMore then
		// asks for page 2, 3 and so on.
		pageNum = 1;
		pageSize = 15;
		String studentName = election_flower_room.getText().toString().trim();
		String url = Urls.Yi_DEYLAY;
		Log.i("weichul", "YiURL:" + url);
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		request.add("stuName", studentName);
		request.add("pageNum", pageNum);
		request.add("pageSize", pageSize);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed已处理列表", response.get());
				Gson gson = new Gson();
				// The reply must be a top-level JSON array; a new adapter on the parsed list
				// replaces what was shown.
				yiBean = gson.fromJson(response.get(),
						new TypeToken<List<BreakDelayYiBean>>() {
						}.getType());
				myadapter = new Myadapter(yiBean);
				elsetion_list.setAdapter(myadapter);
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
	public void onClick(View v) {
		// Only the faculty row is handled, so taps on the other two rows end here until a faculty
		// or major has been chosen.
		switch (v.getId()) {
		case R.id.sanitation_yx_ll:
			getYuanxiWoring();
			break;

		default:
			break;
		}

	}

	/**
	 * 获取班级的
	 */
	private void getClassInfo() {
		// Cleared before the request so a reopened dialog shows only this reply's classes.
		classlists.clear();
		String url = Urls.YUANXI_NORMAL_CLASS;
		Log.i("url班级", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// zyID was set by popZY before the class row got this listener, so it is the major last
		// picked.
		request.add("majorId", zyID);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed班级--", response.get());
				Gson gson = new Gson();
				ClassList classList = gson.fromJson(response.get(),
						ClassList.class);
				list = classList.list;

				// An empty reply still reaches popClass, which then shows an empty dialog.
				if (list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						classlists.add(list.get(i).className);
					}
				}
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

	/**
	 * Builds the class dialog from classlists; a pick shows the name, stores its id and reruns the
	 * filtered query.
	 */
	protected void popClass() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				classlists);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_bj_tv.setText(classlists.get(position));
				// classlists and list were filled in one loop from the same reply, so one position
				// gives both the name and its id.
				classIds = list.get(position).classId;
				dialog2.dismiss();
				initnetData();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		// For a 1080 x 1920 screen this gives 712 x 1056 pixels, since the casts drop fractions
		// (1080 x 0.66 = 712.8).
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的66%
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true); // 设置窗口外可点击
		dialog2.getWindow().setAttributes(p); // 设置生效
		dialog2.setContentView(alertView);
	}

	/**
	 * 获取专业
	 */
	private void getZhuanye() {
		// Cleared first so the dialog lists only the majors of the faculty now chosen.
		zhuanyeList.clear();
		String url = Urls.YUANXI_NORMAL_ZHUANYE;
		Log.i("url专业", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// yuanxiId is set before selectZy enables the row that calls this, so the request always
		// carries the chosen faculty.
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
				// Kept so popZY can turn a tapped position back into a majorId.
				facultylist = facultyBeanList.list;

				if (facultylist.size() != 0) {
					for (int i = 0; i < facultylist.size(); i++) {
						zhuanyeList.add(facultylist.get(i).majorName);
					}
				}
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

	/**
	 * Same dialog layout and sizing as popClass and popYx, filled from zhuanyeList.
	 */
	protected void popZY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				zhuanyeList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_zy_tv.setText(zhuanyeList.get(position));
				// facultylist and zhuanyeList share order, so the tapped position gives the
				// matching majorId.
				zyID = facultylist.get(position).majorId;
				dialog2.dismiss();
				// The filtered reload sends the new major together with whatever classIds holds at
				// this point.
				initnetData();
				// Only after a major is chosen does the class row start fetching classes.
				selectBj();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的66%
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true); // 设置窗口外可点击
		dialog2.getWindow().setAttributes(p); // 设置生效
		dialog2.setContentView(alertView);
	}

	/**
	 * Replaces the class row's listener; calling it again just swaps in an equal listener.
	 */
	protected void selectBj() {
		sanitation_bj_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getClassInfo();
			}
		});

	}

	/**
	 * Faculty dialog; unlike the other two pickers it reads the label from yxlist rather than the
	 * string list.
	 */
	private void popYx() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				yuanxiName);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_yx_tv.setText(yxlist.get(position).yxName);
				yuanxiId = yxlist.get(position).yxId;
				// A new faculty clears the major and class ids, so the reload below filters by
				// faculty alone.
				zyID = null;
				classIds = null;
				dialog2.dismiss();
				initnetData();
				// Lets the major row fetch majors for the faculty just picked.
				selectZy();
			}

		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的66%
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true); // 设置窗口外可点击
		dialog2.getWindow().setAttributes(p); // 设置生效
		dialog2.setContentView(alertView);
	}

	protected void initnetData() {
		String url = Urls.Yi_DEYLAY;
		Log.i("weichul", "YiURL:" + url);
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		// This filtered query sends the faculty, major and class ids but no stuName or paging, and
		// any id not yet chosen is still null. The list comes whole, so pageNum is set to 0 and
		// initMore adds no page to it.
		request.add("facultyId", yuanxiId);
		request.add("majorId", zyID);
		request.add("classId", classIds);
		// Uses what value 0 like initData, so both list loads share the same tag.
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				pageNum = 0;
				Log.i("onSucceed已处理列表", response.get());
				Gson gson = new Gson();
				// The filtered reply replaces the list whole, just as in initData.
				yiBean = gson.fromJson(response.get(),
						new TypeToken<List<BreakDelayYiBean>>() {
						}.getType());
				myadapter = new Myadapter(yiBean);
				elsetion_list.setAdapter(myadapter);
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

	/**
	 * Replaces the major row's listener so later taps fetch majors for the current yuanxiId.
	 */
	protected void selectZy() {
		sanitation_zy_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getZhuanye();
			}
		});

	}

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay the footer is closed first and then initMore sends the next page
		// request.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);

	}

	protected void initMore() {
		// Only a list from initData is paged; after initnetData's whole list pageNum is 0.
		if (pageNum < 1) {
			return;
		}
		// Page 1 from initData becomes 2 on the first pull-up and 3 on the next.
		pageNum++;
		pageSize = 15;
		// The name box is read again, so text edited since the last search is sent with the
		// advanced page number.
		String studentName = election_flower_room.getText().toString().trim();
		String url = Urls.Yi_DEYLAY;
		Log.i("weichul", "YiURL:" + url);
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		request.add("stuName", studentName);
		request.add("pageNum", pageNum);
		request.add("pageSize", pageSize);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed已处理列表", response.get());
				Gson gson = new Gson();
				// Parsed into a separate list so the rows already shown are kept.
				List<BreakDelayYiBean> moreBeans = gson.fromJson(response.get(),
						new TypeToken<List<BreakDelayYiBean>>() {
						}.getType());
				// 把新一页追加到当前列表
				if (moreBeans != null) {
					// Gson returns null for an empty body, and the check leaves the list unchanged
					// then; yiBean must already hold a list from initData.
					yiBean.addAll(moreBeans);
				}
				// The existing adapter is refreshed rather than replaced, since yiBean was grown
				// in place.
				myadapter.notifyDataSetChanged();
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

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs after a 1000 ms delay, once the header has been marked complete with a
		// new time stamp.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView
						.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				// Restarts the name search from page 1, dropping any pages appended by initMore.
				initData();
			}
		}, 1000);
	}

	/**
	 * Rows are drawn from the fragment's yiBean field, not from the datas passed to the
	 * constructor.
	 */
	class Myadapter extends DefaultListBaseAdapter {
		private int number;

		public Myadapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row view is inflated only when there is none to recycle; recycled rows carry
			// their ViewHolder in the tag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.break_deal_fragment_listview, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			number = position;
			// The bean is read by position from yiBean, so the row count must match that list.
			BreakDelayYiBean bean = yiBean.get(position);
			vh.text1.setText(bean.studentName);
			vh.text2.setText("学号：" + bean.sId);
			vh.text3.setText(bean.peccancyName);
			vh.text4.setText(bean.createDate);
			vh.text5.setText(bean.handleroption);
			return convertView;

		}
	}

	/**
	 * Caches a row's TextViews so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView text1, text2, text3, text4, text5, text6, text7;
		LinearLayout ll_leave1;
	}

}
