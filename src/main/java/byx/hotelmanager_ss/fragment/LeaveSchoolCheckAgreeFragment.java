/*
 * Shows the leave-from-school applications that the server returns for state "2", and lets the
 * user narrow them with cascading department, major and class pickers or with a free-text student
 * search. Every list query posts to GET_QUERY_SCHOOL. Gson parses the JSON array into the shared
 * field AuditedBeanlists, and MyAdapter reads that field each time the list draws. Picking a
 * department arms the major row, and picking a major arms the class row. Each pick clears or sets
 * the shared id fields and reloads the list. Tapping a row opens the detail screen with that
 * application's id.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.CheckedPassDetalsActivity;
import byx.hotelmanager_ss.bean.AuditedBean;
import byx.hotelmanager_ss.bean.ClassList;
import byx.hotelmanager_ss.bean.FacultyBeanList;
import byx.hotelmanager_ss.bean.YxListBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;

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

import java.util.ArrayList;
import java.util.List;

public class LeaveSchoolCheckAgreeFragment extends Fragment {
	private RequestQueue queue;
	private View view;
	private LinearLayout sanitation_yx_ll,sanitation_zy_ll,sanitation_bj_ll;
	private TextView sanitation_yx_tv,sanitation_zy_tv,sanitation_bj_tv;
	/**
	 * Holds whichever picker dialog was built last, because each pop method overwrites it; the
	 * item-click handler of that dialog dismisses it through this field.
	 */
	private AlertDialog dialog2;
	/**
	 * Kept in step with yuanxiName: name i was appended from entry i, so a tapped dialog position
	 * also indexes this list to find the department id.
	 */
	private List<YxListBean.YxList> yxlist;
	private List<String> yuanxiName=new ArrayList<String>();
	/**
	 * Kept in step with zhuanyeList, the same way yxlist pairs with yuanxiName, so a tapped
	 * position maps to a majorId.
	 */
	private List<FacultyBeanList.ZyList> facultylist;
	private ArrayList<String> zhuanyeList=new ArrayList<String>();
	/**
	 * Kept in step with classlists, so a tapped position in the class dialog maps to a classId.
	 */
	private List<ClassList.ClassLists> list;
	private ArrayList<String> classlists=new ArrayList<String>();
	private MyListView elsetion_list;
	private Context context;
	MyAdapter adapter;
	/**
	 * Replaced whole by every list response. MyAdapter reads it on every getCount and getView, so
	 * swapping it and re-setting the adapter redraws the list.
	 */
	private List<AuditedBean> AuditedBeanlists;
	private EditText election_flower_room;
	/**
	 * yuanxiId comes from the department pick, zyID from the major pick and classIds from the
	 * class pick. They start as null and are sent as filter parameters by initShaixuanData.
	 */
	private String userid,yuanxiId,zyID,classIds;
	private LinearLayout query_student;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken here, before onCreateView runs, so the preference read, the dialogs and the
		// adapter all have a context when they need it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_leave_school, null);
		// All requests from this fragment go on this queue. List queries use what code 1 and
		// picker lookups use what code 2.
		queue= NoHttp.newRequestQueue();
		// The user id stored under "USERID" in preferences goes with every list query as userId.
		userid = SpUtils.getSp(context, "USERID");
		// initView must run first, because initData and initListener use the views it looks up.
		initView();
		initData();
		initListener();
		return view;
	}

	private void initView() {
		sanitation_yx_ll= (LinearLayout) view.findViewById(R.id.sanitation_yx_ll);
		sanitation_zy_ll= (LinearLayout) view.findViewById(R.id.sanitation_zy_ll);
		sanitation_bj_ll= (LinearLayout) view.findViewById(R.id.sanitation_bj_ll);
		sanitation_yx_tv= (TextView) view.findViewById(R.id.sanitation_yx_tv);
		sanitation_zy_tv= (TextView) view.findViewById(R.id.sanitation_zy_tv);
		sanitation_bj_tv= (TextView) view.findViewById(R.id.sanitation_bj_tv);
		elsetion_list= (MyListView) view.findViewById(R.id.elsetion_list);
		election_flower_room= (EditText) view.findViewById(R.id.election_flower_room);
		query_student= (LinearLayout) view.findViewById(R.id.query_student);
	}

	/**
	 * Initial load with no filters. It is also the only place that creates MyAdapter; later
	 * queries re-set this same adapter after replacing AuditedBeanlists.
	 */
	private void initData() {
		String url = Urls.GET_QUERY_SCHOOL;
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId",userid);
		request.add("state", "2");
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed已审核", response.get());
				Gson gson=new Gson();
				// A TypeToken is needed because the body is a top-level JSON array and a generic
				// List type is erased at runtime.
				AuditedBeanlists = gson.fromJson(response.get(), new TypeToken<List<AuditedBean>>(){}.getType());
				adapter=new MyAdapter();
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {}

			@Override
			public void onFinish(int what) {}
		});
	}

	private void initListener() {
		// At first only the department row responds to taps. The major and class rows get their
		// listeners from selectZy and selectBj once a department or major has been picked.
		sanitation_yx_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getYuanxiWoring();
			}
		});


		//列表点击
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter draws row i from AuditedBeanlists.get(i), so the tapped position
				// indexes the current list directly.
				String stuid=AuditedBeanlists.get(position).id;
				Intent intent=new Intent();
				intent.setClass(context, CheckedPassDetalsActivity.class);
				intent.putExtra("id", stuid);
				startActivity(intent);
			}
		});



		query_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryContent();
			}
		});
	}

	/**
	 * 获取院系
	 */
	protected void getYuanxiWoring() {
		// Emptied before each request so opening the picker again does not append the names a
		// second time.
		yuanxiName.clear();
		String url=Urls.YX_NORMAL_LIST;
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed院系", response.get());
				// When the body lacks "1", only a toast is shown. popYx still runs below, so the
				// dialog opens over the name list emptied above.
				if (response.get().contains("1")){
					Gson gson=new Gson();
					YxListBean yxlistBean = gson.fromJson(response.get(), YxListBean.class);
					yxlist=yxlistBean.list;
					if (yxlist.size() > 0) {
						for (int i = 0; i < yxlist.size(); i++) {
							yuanxiName.add(yxlist.get(i).yxName);
						}
					}
				}else {
					ToastUtils.toast(context, "用户不合法");
				}
				// Called inside the callback so the dialog opens only after the response has
				// filled yuanxiName.
				popYx();
			}


			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {}

			@Override
			public void onFinish(int what) {}
		});
	}

	/**
	 * 弹出提示框
	 */
	protected void popYx() {

		// Each picker dialog is built the same way: the ban_ji_list layout holds a ListView fed by
		// a plain ArrayAdapter over the matching name list.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis= (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, android.R.id.text1,yuanxiName);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_yx_tv.setText(yuanxiName.get(position));
				// The tapped position indexes yxlist directly, because names were appended in
				// yxlist order.
				yuanxiId = yxlist.get(position).yxId;
				// A new department makes any earlier major and class meaningless, so both ids are
				// cleared before the reload.
				zyID = null;
				classIds = null;
				dialog2.dismiss();
				// Reloads the list filtered by the new department. selectZy, called next, then
				// makes the major row tappable.
				initShaixuanData();
				//选择专业
				selectZy();
			}

		});

		/* 弹出框样式 */
		dialog2=builder.create();
		// The size is set after show(). For example, a 1080x1920 screen gives 1080 * 0.66 = 712.8,
		// cast to 712 wide, and 1920 * 0.55 = 1056 high.
		dialog2.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int dialogWidth=dm.widthPixels;
		int dialogHeight=dm.heightPixels;
		WindowManager.LayoutParams params=dialog2.getWindow().getAttributes();
		params.width=(int)(dialogWidth * 0.66);
		params.height=(int)(dialogHeight * 0.55);

		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(params);
		// Setting the content view on the shown dialog puts the inflated list inside the sized
		// window.
		dialog2.setContentView(alertView);
	}
	/**
	 * 初始化院系之后筛选界面的接口
	 */
	protected void initShaixuanData() {
		// Same endpoint and base parameters as initData, plus whichever of yxId, zyId and bjId are
		// currently set.
		String url = Urls.GET_QUERY_SCHOOL;
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId",userid);
		request.add("state", "2");
		// zyId and bjId are cleared when a department is picked again, so only a major and class
		// chosen after that department go with the request.
		request.add("yxId", yuanxiId);
		request.add("zyId", zyID);
		request.add("bjId", classIds);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed已审核", response.get());
				Gson gson=new Gson();
				AuditedBeanlists = gson.fromJson(response.get(), new TypeToken<List<AuditedBean>>(){}.getType());
				// Re-setting the existing adapter makes the ListView rebuild its rows from the
				// newly parsed AuditedBeanlists.
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {}

			@Override
			public void onFinish(int what) {}
		});
	}


	/**
	 * 选择专业
	 */
	protected void selectZy() {
		// Called again on each department pick, which replaces the earlier listener on the major
		// row rather than stacking listeners.
		sanitation_zy_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getZhuanye();
			}
		});
	}

	/**
	 * 获取专业接口
	 */
	protected void getZhuanye() {
		// Cleared for the same reason as yuanxiName, so repeated lookups do not duplicate majors.
		zhuanyeList.clear();
		String url = Urls.YUANXI_NORMAL_ZHUANYE;
		Log.i("url专业", url);
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Majors are looked up for the department currently held in yuanxiId.
		request.add("facultyId",yuanxiId);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed专业--", response.get());
				Gson gson=new Gson();
				FacultyBeanList facultyBeanList = gson.fromJson(response.get(), FacultyBeanList.class);
				facultylist =facultyBeanList.list;
				// With an empty result the loop is skipped and popZY shows an empty list.
				if(facultylist.size()!=0){
					for (int i = 0; i < facultylist.size(); i++) {
						zhuanyeList.add(facultylist.get(i).majorName);
					}
				}
				popZY();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// The major lookup is the only picker request that tells the user about a network
				// failure.
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {}
		});
	}

	/**
	 * 弹出提示框(专业)
	 */
	protected void popZY() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis= (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, android.R.id.text1,zhuanyeList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_zy_tv.setText(zhuanyeList.get(position));
				// The tapped position maps into facultylist because zhuanyeList was filled in the
				// same order.
				zyID = facultylist.get(position).majorId;
				dialog2.dismiss();
				// Reloads with the major added to the department filter. selectBj, called next,
				// then arms the class row.
				initShaixuanData();
				//选择班级
				selectBj();
			}
		});

		/* 弹出框样式 */
		dialog2=builder.create();
		dialog2.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int dialogWidth=dm.widthPixels;
		int dialogHeight=dm.heightPixels;
		WindowManager.LayoutParams params=dialog2.getWindow().getAttributes();
		params.width=(int)(dialogWidth * 0.66);
		params.height=(int)(dialogHeight * 0.55);

		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(params);
		dialog2.setContentView(alertView);
	}

	/**
	 * 选择班级
	 */
	protected void selectBj() {
		// Like selectZy, each call replaces the earlier click listener on the class row.
		sanitation_bj_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getClassInfo();
			}
		});
	}

	/**
	 * 获取班级信息接口
	 */
	protected void getClassInfo() {
		// Emptied first so the class dialog shows only the classes of the current major.
		classlists.clear();
		String url = Urls.YUANXI_NORMAL_CLASS;
		Log.i("url班级", url);
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Classes are looked up for the major currently held in zyID.
		request.add("majorId",zyID);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed班级--", response.get());
				Gson gson=new Gson();
				ClassList classList = gson.fromJson(response.get(), ClassList.class);
				list =classList.list;
				if(list.size()!=0){
					for (int i = 0; i < list.size(); i++) {
						classlists.add(list.get(i).className);
					}
				}
				popClass();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {}

			@Override
			public void onFinish(int what) {}
		});
	}

	/**
	 * 弹出提示框（班级）
	 */
	protected void popClass() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis= (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, android.R.id.text1,classlists);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_bj_tv.setText(classlists.get(position));
				// Position maps into list because classlists was filled in the same order. The
				// class is the last level of the cascade, so no further picker is armed.
				classIds = list.get(position).classId;


				dialog2.dismiss();
				// Reloads with department, major and class all sent as filters.
				initShaixuanData();
			}
		});

		/* 弹出框样式 */
		dialog2=builder.create();
		dialog2.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int dialogWidth=dm.widthPixels;
		int dialogHeight=dm.heightPixels;
		WindowManager.LayoutParams params=dialog2.getWindow().getAttributes();
		params.width=(int)(dialogWidth * 0.66);
		params.height=(int)(dialogHeight * 0.55);

		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(params);
		dialog2.setContentView(alertView);
	}

	/**
	 * 搜索
	 */
	protected void queryContent() {
		// Trimming means input made only of spaces counts as empty and gets the toast instead of a
		// request.
		final String content = election_flower_room.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			ToastUtils.toast(context, "搜索条件不能为空");
		}else{
			String url = Urls.GET_QUERY_SCHOOL;
			final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("userId",userid);
			request.add("state", "2");
			// The search sends only stuInfo with the base parameters; the picked yxId, zyId and
			// bjId are not included.
			request.add("stuInfo", content);
			queue.add(1, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {}
				@Override
				public void onSucceed(int what, Response<String> response) {
					Log.i("onSucceed已审核", response.get());
					Gson gson=new Gson();
					AuditedBeanlists = gson.fromJson(response.get(), new TypeToken<List<AuditedBean>>(){}.getType());
					// Reuses the adapter created by initData and rebuilds the rows from the search
					// results.
					elsetion_list.setAdapter(adapter);
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {}

				@Override
				public void onFinish(int what) {}
			});
		}
	}

	/**
	 * Has no list of its own: it reads the fragment's AuditedBeanlists on every call, so its
	 * contents follow whichever query replaced that field last.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return AuditedBeanlists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the bean. Callers that need the data index
			// AuditedBeanlists themselves, as the row-click handler does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when no recycled view is offered; its looked-up children
			// are cached in the tag so reuse skips findViewById.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.list_item_daischool, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
				viewHolder.tv_jiaqi = (TextView) convertView.findViewById(R.id.tv_jiaqi);
				viewHolder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				viewHolder.election_image = (RoundImageView) convertView.findViewById(R.id.election_image);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			AuditedBean auditedBean = AuditedBeanlists.get(position);
			// Glide loads the applicant's image from imgUrl into the round image view of the row.
			Glide.with(context).load(auditedBean.imgUrl).into(viewHolder.election_image);
			viewHolder.tv_name.setText(auditedBean.studentName);
			viewHolder.tv_xuehao.setText(auditedBean.sId);
			viewHolder.tv_jiaqi.setText(auditedBean.holidayName);
			viewHolder.tv_reason.setText(auditedBean.applyResource);
			viewHolder.tv_time.setText(auditedBean.applyTime);
			// Every row gets the same fixed status label rather than a value from the bean.
			viewHolder.tv_type.setText("已审核");
			return convertView;
		}

		/**
		 * Holds the child views of one row, stored as the row's tag so getView can rebind them.
		 */
		class ViewHolder {
			public RoundImageView election_image;
			public TextView tv_name;
			public TextView tv_xuehao;
			public TextView tv_jiaqi;
			public TextView tv_reason;
			public TextView tv_time;
			public TextView tv_type;
		}

	}

}
