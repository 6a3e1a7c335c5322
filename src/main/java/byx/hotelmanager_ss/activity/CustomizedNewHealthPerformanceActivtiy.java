/*
 * Shows scoring records fetched as a JSON array from one server endpoint, and lets the user narrow
 * them through a faculty, then major, then class chain of pick lists, or search them by room
 * number. Each pick stores an id in the shared fields yuanxiId, zyID and classIds and resets the
 * narrower ones. It then reruns the filtered query and only afterwards wires the tap on the next
 * row, so a major can be picked only after a faculty and a class only after a major. Every query
 * replaces DaFenJiLuBeanList and installs a fresh Myadapter that reads that field, while pulling
 * the footer appends the next page and pulling the header reruns the filtered query from page one.
 * All requests go through the one NoHttp queue created in onCreate.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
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
import byx.hotelmanager_ss.view.PullToRefreshView.OnFooterRefreshListener;
import byx.hotelmanager_ss.view.PullToRefreshView.OnHeaderRefreshListener;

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
 * The activity is its own click, header-refresh and footer-refresh listener, so the pull callbacks
 * further down arrive from the PullToRefreshView registered in initView.
 */
public class CustomizedNewHealthPerformanceActivtiy extends Activity implements OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

	private LinearLayout title_back;
	private Context context;
	private TextView title_text;
	private RequestQueue queue;
	private String userId;
	private LinearLayout sanitation_yx_ll;
	private LinearLayout sanitation_zy_ll;
	private LinearLayout sanitation_bj_ll;
	/**
	 * Filled by getZhuanye in the same order as zhuanyeList, so a row position in the major dialog
	 * indexes the matching majorId here.
	 */
	private List<FacultyBeanList.ZyList> facultylist;
	/**
	 * Filled by getClassInfo in the same order as classlists, so a row position in the class
	 * dialog indexes the matching classId here.
	 */
	private List<ClassList.ClassLists> list;
	/**
	 * Filled by initData in the same order as yuanxiName, so popYx can turn a clicked position
	 * into a faculty id.
	 */
	private List<YxListBean.YxList> yxlist;
	/**
	 * Names shown in the faculty dialog; cleared before each fetch so opening the dialog again
	 * does not show them twice.
	 */
	private List<String> yuanxiName = new ArrayList<>();
	private TextView sanitation_yx_tv;
	private TextView sanitation_zy_tv;
	private TextView sanitation_bj_tv;
	private ArrayList<String> classlists = new ArrayList<>();
	private ArrayList<String> zhuanyeList = new ArrayList<>();
	/**
	 * The three filter ids are sent with every filtered records query; they stay null until
	 * picked, and a wider pick resets the narrower ones to null.
	 */
	private String yuanxiId;
	private String zyID;
	private ClassList classList;
	private String classIds;
	private View view;
	/**
	 * Records currently on screen; each query replaces it whole and initMore extends it, and
	 * Myadapter reads this field on every call rather than keeping its own copy.
	 */
	private List<DaFenJiLuBean> DaFenJiLuBeanList;
	private MyListView elsetion_list;
	/**
	 * Holds whichever of the three pick dialogs is open so its item click can dismiss it; each pop
	 * method overwrites it when it builds a new dialog.
	 */
	private AlertDialog dialog2;
	private Myadapter adapter;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Last page asked for by the paged query: 1 after getSelectWorking, raised by each footer
	 * load, and 0 before any filtered query or after a room search.
	 */
	private int pageNum;
	private int pageSize;
	private LinearLayout query_student;
	private EditText election_flower_room;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters here: views must be found before initTitle and initListener touch
		// them, and context and queue must be set before initNetData queues the first request.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_customize_heaalth);
		// 初始化
		context = this;
		queue = NoHttp.newRequestQueue();
		userId = SpUtils.getSp(context, "USERID");
		initView();
		initTitle();
		initNetData();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		query_student = (LinearLayout) findViewById(R.id.query_student);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		sanitation_yx_ll = (LinearLayout) findViewById(R.id.sanitation_yx_ll);
		sanitation_zy_ll = (LinearLayout) findViewById(R.id.sanitation_zy_ll);
		sanitation_bj_ll = (LinearLayout) findViewById(R.id.sanitation_bj_ll);
		sanitation_yx_tv = (TextView) findViewById(R.id.sanitation_yx_tv);
		sanitation_zy_tv = (TextView) findViewById(R.id.sanitation_zy_tv);
		sanitation_bj_tv = (TextView) findViewById(R.id.sanitation_bj_tv);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);

		// Without these two registrations, pulls on the list would never reach onHeaderRefresh or
		// onFooterRefresh below.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	private void initTitle() {
		title_text.setText("打分记录");
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 网络请求
	 */
	private void initNetData() {
		// The first load sends the three filter ids while all are still null, and it sends no page
		// parameters.
		String url = Urls.SANITATION_CHECK_JILU;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("facultyId", yuanxiId);
		request.add("majorId", zyID);
		request.add("classId", classIds);
		// The what value 22 is only handed back to the listener, which never reads it.
		queue.add(22, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson reads the body as a bare JSON array of records; an empty array gives size 0
				// and still installs a new adapter, so stale rows are cleared from the screen.
				DaFenJiLuBeanList = gson.fromJson(response.get(), new TypeToken<List<DaFenJiLuBean>>() {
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
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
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
	 * 请求院系列表
	 */
	private void initData() {
		// Fetches the faculty list and opens the pick dialog only once the response arrives; names
		// are cleared first so repeated taps do not stack entries.
		yuanxiName.clear();
		// 异步的使用
		// 第一个参数，请求的url 第二个 请求方式
		String url = Urls.YX_NORMAL_LIST;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed院系", response.get());
				// Any body containing the character 1 anywhere is parsed as a faculty list; popYx
				// runs on both branches, so after the toast the dialog still opens, empty, since
				// the names were cleared above.
				if (response.get().contains("1")) {
					Gson gson = new Gson();
					YxListBean yxlistBean = gson.fromJson(response.get(), YxListBean.class);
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

			// On failure no toast is shown and no dialog opens.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	private void initListener() {
		// The major and class rows get this activity as listener here, and its onClick does
		// nothing for them; selectZy and selectBj later replace these listeners once a faculty or
		// a major has been picked.
		sanitation_yx_ll.setOnClickListener(this);
		sanitation_zy_ll.setOnClickListener(this);
		sanitation_bj_ll.setOnClickListener(this);
		query_student.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getWorking();
			}
		});
	}

	protected void getWorking() {
		// The search uses the room number alone and ignores any picked faculty, major or class;
		// input that is blank after trimming only shows a toast.
		String qurName = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(qurName)) {
			ToastUtils.toast(context, "请输入查询条件");
		} else {
			String url = Urls.SANITATION_CHECK_JILU;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("roomNo", qurName);
			queue.add(22, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					pageNum = 0;
					Gson gson = new Gson();
					DaFenJiLuBeanList = gson.fromJson(response.get(), new TypeToken<List<DaFenJiLuBean>>() {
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
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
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
		// Only the faculty row starts a request from this switch.
		switch (v.getId()) {
		case R.id.sanitation_yx_ll:
			initData();
			break;
		case R.id.sanitation_zy_ll:

			break;
		case R.id.sanitation_bj_ll:
			break;
		}
	}

	/**
	 * 网络请求找到班级
	 */
	private void getClassInfo() {
		// Names are cleared before the request and list is replaced on success, so both stay in
		// step for the dialog that popClass opens.
		classlists.clear();
		String url = Urls.YUANXI_NORMAL_CLASS;
		Log.i("url班级", url);
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Uses the zyID that popZY stored before it wired the class row, so the classes belong to
		// the picked major.
		request.add("majorId", zyID);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed班级--", response.get());
				Gson gson = new Gson();
				ClassList classList = gson.fromJson(response.get(), ClassList.class);
				list = classList.list;
				if (list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						classlists.add(list.get(i).className);
					}
				}
				popClass();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * 显示班级
	 */
	protected void popClass() {
		// Lists the class names and, on a tap, stores that class's id and reruns the filtered
		// query with the faculty and major ids kept.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, classlists);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_bj_tv.setText(classlists.get(position));
				// Relies on classlists and list having the same length and order, both built from
				// one response in getClassInfo.
				classIds = list.get(position).classId;
				dialog2.dismiss();
				getSelectWorking();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		// On a 1080 by 1920 screen the dialog becomes 712 wide (1080 × 0.66 = 712.8, cut to an
		// int) and 1056 high (1920 × 0.55).
		android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
		dialog2.setCanceledOnTouchOutside(true);// 按到dialog以外的地方dialog会dismiss
		dialog2.getWindow().setAttributes(p); // 设置生效
		// The content is set after show() because AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier.
		dialog2.setContentView(alertView);
	}

	/**
	 * 列表适配器
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the activity field at call time, so a replaced list needs a new adapter, while
			// an in-place append needs only notifyDataSetChanged.
			return DaFenJiLuBeanList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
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
			holder.text_roomcount.setText("房间号  ：" + daFenJiLuBean.roomNo);
			holder.tv_time.setText(daFenJiLuBean.checkDate);
			holder.text_fen.setText(daFenJiLuBean.totalPoint);
			holder.text_address.setText("房间地址:"+daFenJiLuBean.roomInfor);
			return convertView;
		}

		class ViewHolder {
			public TextView text_roomcount;
			public TextView tv_time;
			public TextView text_fen;
			public TextView text_address;
		}
	}

	/**
	 * 条件查询网络
	 */
	protected void getSelectWorking() {
		// Every filtered query restarts at page 1 with 15 rows, and footer pulls then count up
		// from here.
		pageNum = 1;
		pageSize = 15;
		String url = Urls.SANITATION_CHECK_JILU;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The ids are read when the request is built, so the values set in the pick dialog just
		// before this call are the ones sent.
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
				DaFenJiLuBeanList = gson.fromJson(response.get(), new TypeToken<List<DaFenJiLuBean>>() {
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
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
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
	 * 初始化专业
	 */
	private void getZhuanye() {
		// Same pattern as getClassInfo: clear the names, fetch, and open the dialog on success; on
		// failure only a toast is shown.
		zhuanyeList.clear();
		String url = Urls.YUANXI_NORMAL_ZHUANYE;
		Log.i("url专业", url);
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Uses the yuanxiId that popYx stored before selectZy wired the major row.
		request.add("facultyId", yuanxiId);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed专业--", response.get());
				Gson gson = new Gson();
				FacultyBeanList facultyBeanList = gson.fromJson(response.get(), FacultyBeanList.class);
				facultylist = facultyBeanList.list;
				if (facultylist.size() != 0) {
					for (int i = 0; i < facultylist.size(); i++) {
						zhuanyeList.add(facultylist.get(i).majorName);
					}
				}
				popZY();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * 显示专业
	 */
	protected void popZY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, zhuanyeList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_zy_tv.setText(zhuanyeList.get(position));
				// Relies on zhuanyeList and facultylist sharing order, both built from one
				// response in getZhuanye.
				zyID = facultylist.get(position).majorId;
				// Clearing the class id makes the rerun query cover the whole major, and selectBj
				// then lets the user narrow it to a class.
				classIds = null;
				dialog2.dismiss();
				getSelectWorking();
				selectBj();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
		dialog2.setCanceledOnTouchOutside(true);// 按到dialog以外的地方dialog会dismiss
		dialog2.getWindow().setAttributes(p); // 设置生效
		dialog2.setContentView(alertView);
	}

	protected void selectBj() {
		// Replaces the activity-level listener on the class row; calling this again only installs
		// another listener of the same kind.
		sanitation_bj_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getClassInfo();
			}
		});

	}

	/**
	 * 显示院系
	 */
	private void popYx() {
		// Lists the faculty names from initData; a tap stores the faculty id, reruns the filtered
		// query and enables the major row.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, yuanxiName);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_yx_tv.setText(yuanxiName.get(position));
				// Picking a faculty sets its id, reloads records, and enables the major row. The
				// major and class ids are cleared.
				yuanxiId = yxlist.get(position).yxId;
				zyID = null;
				classIds = null;
				dialog2.dismiss();
				getSelectWorking();
				selectZy();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
		dialog2.setCanceledOnTouchOutside(true);// 按到dialog以外的地方dialog会dismiss
		dialog2.getWindow().setAttributes(p); // 设置生效
		dialog2.setContentView(alertView);
	}

	protected void selectZy() {
		// Replaces the activity-level listener on the major row so that a tap fetches the majors
		// of the faculty just picked.
		sanitation_zy_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getZhuanye();
			}
		});
	}

	/**
	 * 上拉加载更多的网络请求
	 * 
	 * @param view
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms, then ends the footer animation and requests the next page.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}

	protected void initMore() {
		// Only getSelectWorking's list is paged. The first load and a room search come whole and
		// leave pageNum at 0, so nothing is fetched after them.
		if (pageNum < 1) {
			return;
		}
		// After getSelectWorking pageNum is 1, so the first footer pull asks for page 2 and the
		// next asks for page 3; an empty page appends nothing, but the count still rises.
		pageNum++;
		pageSize = 15;
		String url = Urls.SANITATION_CHECK_JILU;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The same ids as the query that set pageNum are sent, so the pages follow on from the
		// list already shown.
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
				List<DaFenJiLuBean> moreList = gson.fromJson(response.get(), new TypeToken<List<DaFenJiLuBean>>() {
				}.getType());
				// 把下一页追加到已有列表
				if (DaFenJiLuBeanList == null) {
					DaFenJiLuBeanList = moreList;
				} else {
					// addAll extends the list the adapter already reads, so the existing adapter
					// can be kept.
					DaFenJiLuBeanList.addAll(moreList);
				}
				// Assumes an earlier query has already installed adapter; it redraws from the
				// extended list.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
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
	 * 下拉刷新的网络请求
	 * 
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 1000 ms, ends the header animation with the current time and reruns the filtered
		// query from page 1, dropping any pages appended by footer pulls.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				getSelectWorking();
			}
		}, 1000);
	}
}
