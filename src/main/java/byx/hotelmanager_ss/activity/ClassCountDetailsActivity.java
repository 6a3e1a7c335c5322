/*
 * Shows one class's dormitory-return statistics for a given time, with its student list. onCreate
 * reads time, gradeId and gradeName from the launching Intent, fills the header with the name and
 * time, and posts id and time to Urls.SINGLE_CLASS_INFO through a NoHttp queue. The success
 * callback parses the JSON into ClassGuiInfo, fills the counts and the circular rate view, and
 * attaches MyAdapter over studentList; the item-click and error-count handlers read that same
 * state. Tapping a student opens SleepingDealActivity for that record, and tapping the error block
 * opens FacultyErrorListActivity when its count is nonzero.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ClassGuiInfo;
import byx.hotelmanager_ss.bean.ClassGuiInfo.Studentlist;
import byx.hotelmanager_ss.bean.YuanxiDetailsBean;
import byx.hotelmanager_ss.utils.DateUtils;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.CircularStatisticsView2;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassCountDetailsActivity extends Activity {

	//屏幕
	private TextView title_text; //标题
	private ImageView firstpage_menu; //返回
	private ListView elsetion_list;  //人员列表
	/**************院系头布局******************/
	private TextView tv_star_class; //院系名字
	private TextView tv_class_time; //院系日期
	private LinearLayout llout_error_per; //错误人数布局
	private TextView tv_error_count; //错误人数
	private CircularStatisticsView2 circu_guiqin; //归寝率百分比
	private TextView tv_class; //班级名字
	private TextView tv_classperson_count; //班级人数
	private TextView tv_wei_percount; //未归寝人数
	private TextView tv_late_count;//晚归人数

	//网络数据
	private RequestQueue queue;
	/**
	 * Read from the gradeId extra; sent as the request's id field and passed on as the Id extra to
	 * FacultyErrorListActivity.
	 */
	private String gradeId; //院系id和班级id
	private String gradeName; //院系和班级名字
	/**
	 * Read from the time extra; shown in the header, sent as the request's time field and
	 * forwarded to FacultyErrorListActivity.
	 */
	private String yuanxitime; //院系班级时间

	//数据构造
	private String typeName; //晚归、未归寝
	private YuanxiDetailsBean detailsBean; //院系详情bean
	/**
	 * Null until onSucceed assigns it; MyAdapter and the item listener both index into it, and no
	 * row can be clicked before the adapter is set right after the assignment.
	 */
	private List<Studentlist> studentList; //班级人员信息
	/**
	 * Stays null until the response arrives, which is why the error-layout listener checks it
	 * before reading dataNum.
	 */
	private ClassGuiInfo classGuiInfo;

	//其他
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_class_count_detail);
		context = this;
		Intent intent = getIntent();
		yuanxitime = intent.getStringExtra("time");
		gradeId = intent.getStringExtra("gradeId");
		gradeName = intent.getStringExtra("gradeName");
		Log.i("班级time----", yuanxitime);
		Log.i("班级id----", gradeId);
		// The queue must exist before initData, which adds the request to it.
		queue = NoHttp.newRequestQueue();
		// initView must run first: initTitle writes title_text, and the response callback writes
		// the header views and the list.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list); //内容列表
		/*****************************头布局***************************/
		tv_star_class = (TextView) findViewById(R.id.tv_star_class);
		tv_star_class.setText(gradeName); //班级名字

		tv_class_time = (TextView) findViewById(R.id.tv_class_time); //时间
		tv_class_time.setText(yuanxitime);

		llout_error_per = (LinearLayout) findViewById(R.id.llout_error_per); //错误人数布局
		tv_error_count = (TextView) findViewById(R.id.tv_error_count); //错误人数

		circu_guiqin = (CircularStatisticsView2) findViewById(R.id.circu_guiqin); //归寝百分比布局

		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_class.setText(gradeName); //班级名字

		tv_classperson_count = (TextView) findViewById(R.id.tv_classperson_count);//班级人数
		tv_wei_percount = (TextView) findViewById(R.id.tv_wei_percount); //未归寝人数
		tv_late_count = (TextView) findViewById(R.id.tv_late_count); //晚归人数
	}

	private void initTitle() {
		title_text.setText("班级归寝查询");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		String url = Urls.SINGLE_CLASS_INFO;
		Log.i("班级信息url", url);
		// A POST with form fields id and time; the reply is parsed straight into ClassGuiInfo.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("id", gradeId);
		request.add("time", yuanxitime);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("班级信息onSucceed", response.get());
				Gson gson = new Gson();
				classGuiInfo = gson.fromJson(response.get(), ClassGuiInfo.class);

				// nobackNum fills the error block; the same value decides at click time whether
				// FacultyErrorListActivity opens.
				tv_error_count.setText(classGuiInfo.dataNum.nobackNum + "");
				float liciachang = classGuiInfo.dataNum.leave;
				float renshu = classGuiInfo.dataNum.total;
				int weiguiqin = classGuiInfo.dataNum.notReturnNum;
				int wangui = classGuiInfo.dataNum.nightNum;
				// Rounds to two decimals and keeps at least one integer digit, so 0.9 formats as
				// "0.90".
				DecimalFormat df = new DecimalFormat("######0.00");
				double baifenbi = renshu;
				// Rate is 1 minus (not returned + late) over total, rounded to two decimals before
				// scaling to percent. Example: total 40, not returned 3, late 1 gives 1 - 4/40 =
				// 0.90, shown as 90. A total of 0 divides to infinity or NaN, so the rate is then
				// taken as 0 without parsing the formatted text.
				String guireilv = df.format(1-(weiguiqin+wangui)/baifenbi);
				double baiguireilv = renshu == 0 ? 0 : Double.valueOf(guireilv)*100f;
				// When total equals leave, for example total 5 and leave 5, the ring shows 0
				// whatever rate was computed.
				if (renshu - liciachang ==0) {
					circu_guiqin.setPercentage(0f);
				}else {
					circu_guiqin.setPercentage((float) baiguireilv);
				}
				// The cast keeps the count free of a decimal part.
				tv_classperson_count.setText((int)classGuiInfo.dataNum.total+"");
				tv_wei_percount.setText(classGuiInfo.dataNum.notReturnNum+"");
				tv_late_count.setText(classGuiInfo.dataNum.nightNum+"");
				//列表
				studentList = classGuiInfo.studentList;
				// A new adapter is built on each successful response and replaces any earlier one.
				MyAdapter myAdapter = new MyAdapter();
				elsetion_list.setAdapter(myAdapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}


	private void initListener() {
		//列表
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows map one to one onto studentList, so position picks the tapped student
				// directly.
				Studentlist studentInfo = studentList.get(position);
				String s_id = studentInfo.s_id;
				String studentId = studentInfo.studentId;
				String passType = studentInfo.passType;
				String passtime = studentInfo.passTime;
				String recordId = studentInfo.recordId;
				// A missing passTime is replaced by the date from DateUtils.getQianDay applied to
				// now, formatted as yyyy-MM-dd, so SleepingDealActivity always receives a
				// passTime.
				if (passtime == null) {
					Date date = new Date();
					SimpleDateFormat formatDate =  new SimpleDateFormat("yyyy-MM-dd");
					passtime = formatDate.format(DateUtils.getQianDay(date));
				}

				Intent intent = new Intent();
				// The extra keys here are the names SleepingDealActivity reads; s_id travels as
				// xuehao and passType as typeName.
				intent.putExtra("xuehao", s_id);
				intent.putExtra("typeName", passType);
				intent.putExtra("passTime", passtime);
				intent.putExtra("studentId", studentId);
				intent.putExtra("recordId", recordId);
				intent.setClass(context, SleepingDealActivity.class);
				startActivity(intent);
			}
		});
		//查看未归寝人数，若为0不跳转
		llout_error_per.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (classGuiInfo == null) {
					return;
				}
				int counts = classGuiInfo.dataNum.nobackNum;
				// A zero count leaves the tap with no effect.
				if (counts != 0) {
					Intent intent = new Intent();
					intent.putExtra("Id", gradeId);
					intent.putExtra("time", yuanxitime);
					intent.setClass(context, FacultyErrorListActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Reads the outer studentList field; getItem returns the position, not the student.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return studentList.size();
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
			// A row is inflated once and its views cached in a ViewHolder tag; recycled rows reuse
			// it.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.list_nohome_stucount, null);
				holder.iv_img = (RoundImageView) convertView.findViewById(R.id.iv_img);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);

				holder.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			Studentlist student = studentList.get(position);
			// Name followed by breakMark in parentheses.
			holder.tv_name.setText(student.studentName+"("+student.breakMark+")");
			holder.tv_counts.setText(student.s_id);

			holder.tv_state.setText(student.passType);
			// Null or empty passTime shows 暂无时间 instead of a blank field.
			if (TextUtils.isEmpty(student.passTime)) {
				holder.tv_time.setText("暂无时间");
			}else {
				holder.tv_time.setText(student.passTime);
			}
			String imgUrl = student.imgUrl;
			// Loading on every bind replaces any image left in a recycled row.
			Glide.with(context).load(imgUrl).into(holder.iv_img);

			return convertView;
		}

		class ViewHolder{
			public TextView tv_name;
			public TextView tv_counts;
			public TextView tv_state;
			public TextView tv_time;
			public RoundImageView iv_img;
		}

	}

}
