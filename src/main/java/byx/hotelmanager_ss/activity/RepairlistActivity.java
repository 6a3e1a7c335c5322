/*
 * Shows a tabbed list of repair orders whose tabs depend on the role stored under "jurisdiction"
 * in the "userid" preferences. An administrator gets review and return-visit tabs, an acceptor
 * gets dispatch, hang and press tabs, and any other role gets unfinished and finished tabs for
 * that user. initData builds the pagers, titles and URLs for the role, attaches the ViewPager
 * adapter, and then calls getData, which sends one Volley request per tab. Each reply is parsed
 * with Gson into a bean list and passed to the matching pager class through its static setMessage.
 * The activity finishes itself whenever it stops.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import byx.hotelmanager_ss.bean.PressBean;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.bean.RepairSendBean;
import byx.hotelmanager_ss.bean.ReturnBean;
import byx.hotelmanager_ss.bean.ReviewBean;
import byx.hotelmanager_ss.bean.WorkerFinishBean;
import byx.hotelmanager_ss.bean.WorkerUnfinishBean;
import byx.hotelmanager_ss.indicator.TabPageIndicator;
import byx.hotelmanager_ss.pager.BasePager;
import byx.hotelmanager_ss.pager.HangPager;
import byx.hotelmanager_ss.pager.PressPager;
import byx.hotelmanager_ss.pager.RepairlistReturnPager;
import byx.hotelmanager_ss.pager.RepairlistReviewPager;
import byx.hotelmanager_ss.pager.SendPager;
import byx.hotelmanager_ss.pager.WorkerFinishPager;
import byx.hotelmanager_ss.pager.WorkerUnfInishPager;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RepairlistActivity extends Activity {

	private TabPageIndicator indicator;
	private ViewPager viewpager;
	private String url1;
	private String url2;
	private String url3;
	private ImageView repair_back;
	ArrayList<ReviewBean> reviewbeans;
	ArrayList<ReturnBean> returnbeans;
	ArrayList<WorkerUnfinishBean> workerubeans;
	ArrayList<WorkerFinishBean> workerfbeans;
	ArrayList<RepairSendBean> sendbeans;
	ArrayList<RepairHangBean> hangbeans;
	ArrayList<PressBean> pressBeans;
	/**
	 * Pagers are kept in tab order: the pager at index i is tab i, and its title is
	 * indicator_resource[i].
	 */
	private List<BasePager> pager_resource=null;//存放页面的ArrayList
	/**
	 * The array is sized for the largest role, which has three tabs. For two-tab roles the last
	 * slot stays null, but it is never read, because the page count comes from pager_resource.
	 */
	String[] indicator_resource=new String[3];
	private MyAdapter adapter;
	private RepairlistReviewPager review;
	private RepairlistReturnPager rreturn;
	private WorkerUnfInishPager unfinish;
	private WorkerFinishPager finish;
	private SendPager send;
	private HangPager hang;
	private PressPager press;
	private Context context;
	private RequestQueue queue;//volley的请求队列
	private String id;
	private String jurisdiction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_repair_list);
		// The queue must exist before initData runs, because initData ends with getData, which
		// adds requests to it.
		queue=Volley.newRequestQueue(this);
		context=this;
		initView();
		initData();
	}
	public void initView(){
		indicator=(TabPageIndicator) findViewById(R.id.repair_list_indicator);
		viewpager=(ViewPager) findViewById(R.id.repair_list_viewpager);
		repair_back=(ImageView) findViewById(R.id.repair_back);
		LinearLayout back=(LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pager_resource=new ArrayList<BasePager>();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("re", "aaaaaaaaadsf:::::donResume");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("aaa", "aaaaaa:::::::onPause");
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("aaa", "aaaaaa:::::::onStop");
		// Because the activity finishes on stop, it never resumes from the back stack; coming back
		// goes through onCreate and reloads every tab.
		finish();
	}
	@Override
	protected void onDestroy() {
		Log.i("aaa", "aaaaaa:::::::onDestroy");
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.i("a", "aaonKeyDown");
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void initData(){
		if(pager_resource!=null){
			// Clearing first means a second call to initData rebuilds the tabs instead of adding a
			// second set.
			pager_resource.clear();
		}
		SharedPreferences sp=getSharedPreferences("userid", 0);
		// The user id is appended to the acceptor and worker URLs; the administrator URLs take no
		// id.
		id=sp.getString("USERID", null);
		Log.i("id", "id:"+id);
		jurisdiction=sp.getString("jurisdiction", null);
		Log.i("log", "jurisdiction"+jurisdiction);
		// The role is an exact string match; any value other than the two named roles falls into
		// the worker branch.
		if (jurisdiction.equals("管理员")) {
			indicator_resource[0] = "待审核";
			indicator_resource[1] = "待回访";
			SpUtils.getSp(context, "USERID");
			url1 = Urls.NOT_PASS_REPAIR;
			url2 = Urls.NOT_RETURN_REPAIR;
			Log.i("url1", "管理员url1:" + url1);
			Log.i("url2", "管理员url2:" + url2);
			review = new RepairlistReviewPager(this);
			pager_resource.add(review);
			rreturn = new RepairlistReturnPager(this);
			pager_resource.add(rreturn);
		} else if (jurisdiction.equals("受理人")) {
			indicator_resource[0] = "派工";
			indicator_resource[1] = "挂起";
			indicator_resource[2] = "催促";
			url1 = Urls.NOT_SEND + id;
			url2 = Urls.NOT_HANG + id;
			url3 = Urls.NOT_PRESS + id;
			Log.i("url1","urls1:" + url1);
			Log.i("url2","urls2:" + url2);
			Log.i("url3","urls3:" + url3);
			send = new SendPager(this);
			pager_resource.add(send);
			hang = new HangPager(this);
			pager_resource.add(hang);
			
			press=new PressPager(this);
			pager_resource.add(press);
		} else {
			indicator_resource[0] = "待完工";
			indicator_resource[1] = "已完工";
			url1 = Urls.WORKER_UNFINISH + id;
			Log.i("url1", "url1:" + url1);
			url2 = Urls.WORKER_FINISH + id;
			Log.i("url2", "wanurl2:::" + url2);
			unfinish = new WorkerUnfInishPager(this);
			pager_resource.add(unfinish);
			finish = new WorkerFinishPager(this);
			pager_resource.add(finish);
		}
		
		adapter=new MyAdapter();
		Log.i("sdfdfdf", "dsfdsfdsfadapter");
		// The adapter is attached before the indicator is bound, so the indicator can read the
		// page titles. getData runs last, once the pagers exist.
		viewpager.setAdapter(adapter);
		indicator.setViewPager(viewpager);
		getData();
	}
	
	public void getData(){
		// One Gson instance is shared by all the response callbacks.
		Gson gson=new Gson();
		StringRequest request1=new StringRequest(url1, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
							// The role is checked again in the callback. It must pick the same
							// branch as initData, so the parsed bean type matches the URL that was
							// requested.
							if (jurisdiction.equals("管理员")) {
								reviewbeans = gson.fromJson(response,
										new TypeToken<List<ReviewBean>>() {
										}.getType());
								RepairlistReviewPager.setMessage(reviewbeans);
							} else if (jurisdiction.equals("受理人")) {
								sendbeans = gson.fromJson(response,
										new TypeToken<List<RepairSendBean>>() {
										}.getType());
								SendPager.setMessage(sendbeans);							
							}else {
								workerubeans = gson.fromJson(response,
										new TypeToken<List<WorkerUnfinishBean>>() {
										}.getType());
								WorkerUnfInishPager.setMessage(workerubeans);
							}
						}
				}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
							}
				});
		StringRequest request2=new StringRequest(url2, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (jurisdiction.equals("管理员")) {
							returnbeans = gson.fromJson(response,
									new TypeToken<List<ReturnBean>>() {
									}.getType());
							RepairlistReturnPager.setMessage(returnbeans);
						} else if (jurisdiction.equals("受理人")) {
							hangbeans = gson.fromJson(response,
									new TypeToken<List<RepairHangBean>>() {
									}.getType());
							HangPager.setMessage(hangbeans);
							
						} else {
							workerfbeans = gson.fromJson(response,
									new TypeToken<List<WorkerFinishBean>>() {
									}.getType());
							WorkerFinishPager.setMessage(workerfbeans);
						}
							
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// Only the acceptor role has a third tab, and url3 is set only in that branch.
		if(jurisdiction.equals("受理人")){
			StringRequest request3=new StringRequest(url3, 
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							pressBeans = gson.fromJson(response,
										new TypeToken<List<PressBean>>() {
										}.getType());
								PressPager.setMessage(pressBeans);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			// Volley sends queued requests concurrently, so the order of add calls does not fix
			// the order in which replies arrive.
			queue.add(request3);
		}
		queue.add(request1);
		queue.add(request2);
	}
	
	public class MyAdapter extends PagerAdapter{
		
		@Override
		public int getCount() {
			return pager_resource.size();
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is built and filled each time the ViewPager instantiates this page. A page
			// destroyed after scrolling out of range is rebuilt later, so a pager's initView and
			// initData can run more than once.
			View currentview=pager_resource.get(position).initView();
			
			pager_resource.get(position).initData();
			container.addView(currentview);
			return currentview;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is removed; the pager object stays in pager_resource for reuse.
			container.removeView((View)object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the view itself, because instantiateItem returns the view.
			return view==object;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return indicator_resource[position];
		}
	}
	
}
