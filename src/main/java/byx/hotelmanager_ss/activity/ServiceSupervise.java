/*
 * Shows a list of service supervision posts fetched from the server, and lets the user open one or
 * jump to other screens from a title-bar popup menu. onCreate builds the request queue, popup,
 * views, title and list listener in that order. onStart then posts a filtered request, parses the
 * JSON array into beans and hands them to an inner adapter. The parsed list is kept in one field
 * that both the adapter and the row click listener index by position, so a row click only works
 * once a response has been shown. Each row is coloured by the post's type.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ServiceSuperviceListBean;
import byx.hotelmanager_ss.popwinddow.ActionItem;
import byx.hotelmanager_ss.popwinddow.TitlePopup;
import byx.hotelmanager_ss.popwinddow.TitlePopup.OnItemOnClickListener;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;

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
 * 
 * 描述：    服务监督列表
 */
public class ServiceSupervise extends Activity implements OnClickListener {
	
	/**
	 * List of parsed posts; its adapter is replaced by a new one on every successful load.
	 */
	private ListView elsetion_list;
	private TitlePopup titlePopup;  
	private TextView title_text;
	private LinearLayout title_back;
	private Context context;
	/**
	 * Latest parsed response. It is null until the first request succeeds, and both the adapter
	 * and the row click handler read it with the same positions.
	 */
	private List<ServiceSuperviceListBean> xingmBean;
	/**
	 * Created once in onCreate and reused by every initData call.
	 */
	private RequestQueue queue ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=this;
		
		queue= NoHttp.newRequestQueue();
		
		setContentView(R.layout.service_supervice_activity);
		// inint needs context, set above, because the popup and its actions are built from it.
		inint();
		initView();
		initTitle();
		// initListener must come after initView, which assigns elsetion_list.
		initListener();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart rather than onCreate refreshes the list each time the screen comes
		// back to the foreground, for example after a screen opened from the popup finishes.
		initData();
	}
	
	// 弹出菜单文件  
	public void showPop(View v){  
          // Anchors the popup to the view with id more, not to the view passed in.
          titlePopup.show(findViewById(R.id.more));
	}
	  
	private void inint() {
		
		// 实例化标题栏弹窗  
        titlePopup = new TitlePopup(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The switch in this listener maps positions to screens in the order the addAction calls
        // below add the actions.
        titlePopup.setItemOnClickListener(onitemClick);
        titlePopup.addAction(new ActionItem(context,"\u53d1\u5e03",R.drawable.fabu));  
        titlePopup.addAction(new ActionItem(context,"\u6211\u7684",R.drawable.wode));  
        titlePopup.addAction(new ActionItem(context,"\u8bc4\u4ef7",R.drawable.thress_dian));  
	}


	// 弹出菜单操作效果  
	private OnItemOnClickListener onitemClick = new OnItemOnClickListener() { 
		
		@Override  
	    public void onItemClick(ActionItem item, int position) {  
			Intent intent=new Intent();
	        // Positions follow the addAction order in inint: 0 is the first action, 1 the second
	        // and 2 the third. Any other position opens nothing.
	        switch (position) {   // 根据item的位置进行相应的效果
	        case 0:     //发布
	        	intent.setClass(context, ServiceSuperviseWriteActivity.class);
			    startActivity(intent);
	        	break;
	        	
	        case 1:  //我的
	        	intent.setClass(context, ServiceSuperviceMyActivity.class);
			    startActivity(intent);
	        	break;
	        	
	        case 2: //评价
	        	intent.setClass(context, ServiceSuperviceMyPingjiaActivity.class);
			    startActivity(intent);
	        	break; 
			default:
				break;
	        }  
	    }
	};

	  
	
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * 描述：初始化标题栏
	 * return void
	 * throws
	 */
	private void initTitle() {
		title_text.setText("\u670d\u52a1\u76d1\u7763");
	
		title_back.setOnClickListener(new OnClickListener() { //返回键
			@Override
			public void onClick(View v) {
				finish();   //点击返回值
			}
		});	
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		
	}
	
	private void initListener() {
		elsetion_list.setOnItemClickListener(new OnItemClickListener() { //类别列表

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(context,ServiceSupserviceListDetailActivity.class);
				// Passes the post's id as the "id" extra, which the detail screen reads with
				// getStringExtra. The position indexes xingmBean directly, and this matches the
				// rows because the adapter was built from the same list.
				intent.putExtra("id", xingmBean.get(position).id);
				startActivity(intent);
			}
		});
		
	}
	
	
	
	@SuppressWarnings("unchecked")
	private void initData() {
		SpUtils.getSp(context,"USERID");

		final String url=Urls.GET_SERVICE_lits;

        Log.i("lietsUrl" , "lidURL:" + url);
		
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
		// Filters the posts by a fixed state value, sent as a POST form parameter.
		request.add("state","\u5df2\u5ba1\u6838");
        // The response body is expected to be a JSON array. On success it replaces xingmBean and a
        // new adapter is set, so the list shows the latest result. onFailed does nothing, so a
        // failed reload leaves the previous list on screen.
        queue.add(0,request,new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				
				Gson gson=new Gson();
				//解析JSON数据转成列表数据
				xingmBean= gson.fromJson(response.get(), new TypeToken<List<ServiceSuperviceListBean>>() {}.getType());						
				//设置适配器
				MyCheckAdapter adapter=new MyCheckAdapter(xingmBean);
			    elsetion_list.setAdapter(adapter);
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
	 * 
	 * 描述：   TextView 文本赋值
	 * return void
	 * throws
	 */
	public void writeUi(TextView tv,String str){
		tv.setText(str);
	}
	
	
	 
	 
    /**
     * Reads rows from the outer xingmBean field rather than from the list passed to the super
     * constructor; initData passes that same list, so the two agree.
     */
    class MyCheckAdapter extends DefaultListBaseAdapter{
		 
		public MyCheckAdapter(List datas){
			super(datas);
		}
		
		private int clickposition;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder vch=null;
			// Inflates the row and caches its child views in a ViewHolder only when there is no
			// view to reuse. A recycled row reuses the cached holder, so every value and style
			// below is set on each call, overwriting what the previous row left.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.servcie_supervise_activity_item, null);
				
				vch=new ViewHolder();
				vch.text1=(TextView) convertView.findViewById(R.id.text_1);
				vch.text2=(TextView) convertView.findViewById(R.id.text_2);
				vch.text3=(TextView) convertView.findViewById(R.id.text_3);
				vch.text4=(TextView) convertView.findViewById(R.id.text_4);
				vch.text5=(TextView) convertView.findViewById(R.id.text_5);
				vch.image_1=(ImageView) convertView.findViewById(R.id.image_1);
				vch.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				
				convertView.setTag(vch);
			}else{
				vch=(ViewHolder) convertView.getTag();
			}
			
			ServiceSuperviceListBean  bean = xingmBean.get(position);
			Log.i("aa", "typeName:"+xingmBean.get(position).checkType);
			
			vch.text1.setText(bean.checkType);
			vch.text2.setText(bean.checkDate);
			vch.text3.setText(bean.content);
			// Prefixes each count with a fixed label; for example, a click_rate of 12 shows the
			// label followed directly by 12.
			vch.text4.setText("\u70b9\u51fb"+bean.click_rate);
			vch.text5.setText("\u8ddf\u5e16"+bean.thread_rate);
			
			
			this.clickposition=position;
			
			// Three known type strings each get their own background, icon and text colour. Any
			// other value, including null, falls to the last branch. Calling equals on the
			// constant keeps a null checkType from throwing.
			if("\u8868\u626c".equals(bean.checkType)){
		        vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red);
		        vch.image_1.setBackgroundResource(R.drawable.biaoyang);
		        vch.text1.setTextColor(Color.parseColor("#ff6565"));
			}else if("\u6295\u8bc9".equals(bean.checkType)){
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red1);
		        vch.image_1.setBackgroundResource(R.drawable.tousu);
		        vch.text1.setTextColor(Color.parseColor("#ff6702"));
			}else if("\u54a8\u8be2".equals(bean.checkType)){
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_green);
		        vch.image_1.setBackgroundResource(R.drawable.zixun);
		        vch.text1.setTextColor(Color.parseColor("#60ca88"));
			}else{
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay);
		        vch.image_1.setBackgroundResource(R.drawable.jianyi);
		        vch.text1.setTextColor(Color.parseColor("#20a8f2"));
			}
			
			return convertView;
		}
	}

	/**
	 * Holds a row's child views. Only the fields assigned in getView are ever non-null.
	 */
	class ViewHolder{
		
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
		TextView text1;		TextView text2;		
		TextView text3;
		TextView text5;		TextView text4;
		ImageView image_1;		ImageView image_2;
	}
	
}
