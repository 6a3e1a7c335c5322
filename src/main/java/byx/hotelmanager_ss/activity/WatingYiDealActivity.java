/*
 * Shows the logged-in user's completed categories with a count each, and opens the matching
 * history screen when one is tapped. It mirrors the to-do screen: it reuses the same activity and
 * row layouts and POSTs USERID to Urls.YIDEAOBAN under request code 4. LoadDialog is shown during
 * the request. The parse is wrapped so that malformed JSON leaves dealbanList null, and then no
 * adapter is attached. Myadapter and the click listener read dealbanList by position, and both
 * pick their branch by exact match on the category name.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.DealBanBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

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

import java.util.List;

/**
 * @function:已办界面
 */
public class WatingYiDealActivity extends Activity{
	private LinearLayout back;
	private ListView listview;
	private List<DealBanBean> dealbanList;
	private RequestQueue queue;

	private TextView title_text;
	/**
	 * Holds the entry bound by the latest getView call; it is overwritten each time.
	 */
	private DealBanBean lists;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//去掉标题
		context = this;
		// Same layout as the to-do screen; only the title text set in initTitle tells the two
		// apart.
		setContentView(R.layout.wating_deal_activity);
		queue = NoHttp.newRequestQueue();	//得到一个请求队列
		
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout)findViewById(R.id.title_back);
		listview = (ListView) findViewById(R.id.listview);
	}
	private void initTitle() {
		title_text.setText("已办");
		// Unlike the to-do screen, the back handler is attached here rather than in initListener.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	private void initData() {
		String UserId = SpUtils.getSp(context, "USERID");
		String url= Urls.YIDEAOBAN;
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", UserId);
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				// Closed before parsing; onFinish dismisses again and covers the failure path,
				// since onFailed does not.
				LoadDialog.dismiss(context);
				Gson gson = new Gson();	//new 一个谷歌解析的对象
				//直接通过fromJson方法。
				//参数二：Type typeOfT[解析泛型数据] json数组中个体的类型（与list的泛型一致）。
				try {
					// A body that is not a valid DealBanBean array throws JsonParseException,
					// which is caught here. The list is then set to null so the check below
					// returns early and no adapter is attached.
					dealbanList = gson.fromJson(response.get(), new TypeToken<List<DealBanBean>>(){}.getType());
				} catch (JsonParseException e) {
					dealbanList = null;
				}
				if (dealbanList == null) {
					return;
				}
				Myadapter myadapter = new Myadapter();
				listview.setAdapter(myadapter);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent();
				DealBanBean banBean =dealbanList.get(position);

				// Four names each open their own history screen, the fifth matches but opens
				// nothing, and any other name is ignored. The literal-first equals tolerates a
				// null name.
				if("已派工的报修".equals(banBean.name)){
					intent.setClass(context, AlreadyPaiActivity.class);
					startActivity(intent);
				}else if("已审核的报修".equals(banBean.name)){
					intent.setClass(context, AlreadyShenHeActivity.class);
					startActivity(intent);
				}else if("已经完工的报修".equals(banBean.name)){
					intent.setClass(context, AlreadyWanGActivity.class);
					startActivity(intent);
				}else if("报修已回访".equals(banBean.name)){
					intent.setClass(context, AlreadyReturnActivity.class);
					startActivity(intent);
				}else if("报失已审核".equals(banBean.name)){
					//此项没有对应的界面
				}
			}
		});
	}
	
	
	
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dealbanList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click listener relies on position rather than id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(context, R.layout.lite_item_dealban,null);
				holder.iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
				holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_number=(TextView) convertView.findViewById(R.id.tv_number);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			lists=dealbanList.get(position);
			
			// The icon is chosen from the same name literals as the click listener; the last two
			// categories share repairs_comeback.
			if("已派工的报修".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_paig);
			}else if("已审核的报修".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_shenhe);
			}else if("已经完工的报修".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_complete);
			}else if("报修已回访".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_comeback);
			}else if("报失已审核".equals(lists.name)){
				holder.iv_img.setBackgroundResource(R.drawable.repairs_comeback);
			}
			holder.tv_content.setText(lists.name);
			//去掉动态数据中的空格
			holder.tv_number.setText(lists.data.trim());
			return convertView;
		}
		
	}
	class ViewHolder{
		public ImageView iv_img;
		public TextView tv_content;
		public TextView tv_number;
		
	}
}
