/*
 * Shows one service supervision post with its images, its replies and any answer, and lets the
 * user submit a reply. onCreate finds the views and sets the title. Then initData reads the post
 * id from the launching intent and requests the detail JSON. The response fills the header fields,
 * shows or hides the answer area, and sets one adapter for the image grid and one for the reply
 * list. The reply button reveals an input panel. Its submit button calls method, which posts the
 * stored id with the user id and text; on a success code it reloads the detail and hides the
 * panel.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ServiceSuperviseDetailBean;
import byx.hotelmanager_ss.bean.ServiceSuperviseDetailBean.Listgt;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.MyListView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSupserviceListDetailActivity extends Activity {

	private MyListView elsetion_list;
	private TextView title_text;
	private LinearLayout title_back;
	private Context context;
	private MyGridView hotle_stay_dormitory;
	private TextView service_title;
	private TextView service_time;
	private TextView service_name;
	private TextView service_click;
	private TextView service_gen;
	private TextView service_content;
	private TextView service_ll_text;
	private LinearLayout service_ll;
	private LinearLayout service_ll_tijiao;
	private TextView service_huifu;
	private TextView election_ids_query;
	private EditText election_flower_room;
	/**
	 * Set by initData from the intent extra and sent by method as postId, so method relies on
	 * initData having run first.
	 */
	private String  id;
	
	/**
	 * Replaced on each successful load. Both adapters read their rows from this field instead of
	 * from the lists given to their constructors.
	 */
	private ServiceSuperviseDetailBean superviceBean;
	
	private RequestQueue queue ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.service_supervice_list_activity);
        queue= NoHttp.newRequestQueue();
		initView();
		initTitle();
		// initData must follow initView because its callback writes into the views found there.
		initData();
		initListener();
	}

	/**
	 * 描述：初始化标题栏 return void throws
	 */
	private void initTitle() {
		title_text.setText("\u54a8\u8be2\u56de\u590d");

		title_back.setOnClickListener(new OnClickListener() { // 返回键
					@Override
					public void onClick(View v) {
						finish(); // 点击返回值
					}
				});
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		hotle_stay_dormitory = (MyGridView) findViewById(R.id.hotle_stay_dormitory);
		
		service_title = (TextView) findViewById(R.id.service_title);
		service_time = (TextView) findViewById(R.id.service_time);
		service_name = (TextView)findViewById(R.id.service_name);
		service_click = (TextView)findViewById(R.id.service_click);
		service_gen = (TextView)findViewById(R.id.service_gen);
		service_content = (TextView)findViewById(R.id.service_content);
		service_ll_text = (TextView)findViewById(R.id.service_ll_text);
		service_ll = (LinearLayout)findViewById(R.id.service_ll);
		service_ll_tijiao = (LinearLayout)findViewById(R.id.service_ll_tijiao);
		service_huifu = (TextView)findViewById(R.id.service_huifu);
		election_ids_query = (TextView)findViewById(R.id.election_ids_query);
		election_flower_room = (EditText)findViewById(R.id.election_flower_room);
	}

	private void initListener() {
		service_huifu.setOnClickListener(new OnClickListener() {//回复
			
			@Override
			public void onClick(View v) {
				// Only reveals the input panel; nothing is sent until the submit button is
				// pressed.
				service_ll_tijiao.setVisibility(View.VISIBLE);
			}
		});
		
		election_ids_query.setOnClickListener(new OnClickListener() {//回复提交
			
			@Override
			public void onClick(View v) {
				method();
			}

		});

	}

	
	protected void method() {
		String userId = SpUtils.getSp(context,"USERID");
		// Trimmed so that leading and trailing spaces are not sent; an empty result is still sent.
		String huifuContent = election_flower_room.getText().toString().trim();

		final String url=Urls.GET_SERVICE_LEIBIE_BAOCUN;
		Log.i("a","huifuUrl:"+url);

		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);

		request.add("userId",userId);
		request.add("postId",id);
		request.add("theardcontent",huifuContent);
		  // What code 1 separates this post from the detail load, which uses 0 on the same queue.
		  queue.add(1,request,new OnResponseListener<String>() {
			  
			  @Override
			  public void onStart(int what) {
				  
			  }
			  @Override
			  public void onSucceed(int what, Response<String> response) {
				  
				  try {
					// The response must be a JSON object with errorCode and errorMessage. If
					// either key is missing, getInt or getString throws JSONException. That
					// exception is only printed, so no toast appears and the panel stays open.
					JSONObject jsonObject=new JSONObject(response.get());
					  int errorCode = jsonObject.getInt("errorCode");
						String message=jsonObject.getString("errorMessage");
						 Log.i("errorCode","errorCode:"+errorCode);
						 Log.i("message","message:"+message);
						// An errorCode of 1 means success. The message is shown, the detail is
						// requested again so the new reply appears, and the panel is hidden and
						// its input reset. Any other code only shows the message and keeps the
						// typed text.
						if(1==errorCode){
							ToastUtils.toast(context, message);
							initData();
							service_ll_tijiao.setVisibility(View.GONE);
							election_flower_room.setText(" ");
						}else {
							ToastUtils.toast(context, message);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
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
	
	
	
	private void initData() {
		Intent intent = getIntent();
		// Reads the "id" extra put by the list screen. If it is missing, id is null and the
		// concatenation below writes the text null into the URL.
		id = intent.getStringExtra("id");

		// The id travels as a query parameter even though the request method is POST.
		String url = Urls.GET_SERVICE_LEIBIE_DETAIL +"?id="+id;

		Log.i("a","detailurl:"+url);
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
		queue.add(0,request,new OnResponseListener<String>() {
			
				@Override
				public void onStart(int what) {
					
				}
				@Override
				public void onSucceed(int what, Response<String> response) {
					
					Gson gson=new Gson();
					//解析JSON数据转成列表数据
					superviceBean= gson.fromJson(response.get(), ServiceSuperviseDetailBean.class);						
					
					service_title.setText(superviceBean.title);
					service_time.setText(superviceBean.checkDate);
					service_name.setText(superviceBean.ftUserName);
					service_click.setText("\u70b9\u51fb"+superviceBean.click_rate);
					service_gen.setText("\u8ddf\u5e16"+superviceBean.thread_rate);
					service_content.setText(superviceBean.content);
					
					// 有回复内容时才显示回复区域
					if(superviceBean.replyContent == null){
						service_ll.setVisibility(View.GONE);
					} else {
						service_ll.setVisibility(View.VISIBLE);
						service_ll_text.setText(superviceBean.replyContent);
					}
					 
					//设置适配器
					MyGridAdapter myGridAdapter=new MyGridAdapter(superviceBean.listMsg);
					hotle_stay_dormitory.setAdapter(myGridAdapter);
					 
					MyCheckAdapter adapter=new MyCheckAdapter(superviceBean.listGt);
					elsetion_list.setAdapter(adapter);
				}
				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					// Shows a fixed message. The views keep whatever the previous successful load
					// put in them.
					ToastUtils.toast(context, "\u8054\u7f51\u5931\u8d25");
				}
				@Override
				public void onFinish(int what) {
					
				}
			});
			
	}
		
	
	/**
	 * 描述： TextView 文本赋值 return void throws
	 */
	public void writeUi(TextView tv, String str) {
		tv.setText(str);
	}
	
	/**
	 * 描述： 图片网格适配器
	 */
	class MyGridAdapter extends DefaultListBaseAdapter{
		public MyGridAdapter(List datas){
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh vh = null;
			if (convertView == null) {
				vh = new ViewHh();
				convertView = View.inflate(context,
						R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
				
				convertView.setTag(vh);
			} else {
				vh = (ViewHh) convertView.getTag();
			}
			// Options are built for every cell: a placeholder while loading, an error image when
			// the URI is empty or fails, memory caching, RGB_565 bitmaps at two bytes per pixel,
			// and corners rounded with radius 10.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.i_error) // 设置图片Uri为空或是错误的时候显示的图片
			.cacheInMemory(true)  //设置下载的图片是否缓存在内存中

			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(10))//设置成圆角图片
			.build();
			
			String ingUrl = superviceBean.listMsg.get(position).imgUrl ;

			// Loads asynchronously into the cell's image view. A recycled view is given the new
			// URL, so the loader replaces the image from the previous cell.
			ImageLoader.getInstance().displayImage(ingUrl, vh.imagee,options);
			
			return convertView;
		}
	}

	class ViewHh{
		ImageView imagee;
	}
	
	
	/**
	 * Reply list adapter. Each row shows a floor number, the replier's name, the time and the
	 * reply text.
	 */
	class MyCheckAdapter extends DefaultListBaseAdapter{
		 
		public MyCheckAdapter(List datas){
			super(datas);
		}
		
		private int clickposition;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vch=null;
			if(convertView==null){
				convertView=View.inflate(context, R.layout.service_supervice_list_detail_item, null);
				
				vch=new ViewHolder();
				vch.text1=(TextView) convertView.findViewById(R.id.text1);
				vch.text2=(TextView) convertView.findViewById(R.id.text2);
				vch.text5=(TextView) convertView.findViewById(R.id.text5);
				vch.image_1=(ImageView) convertView.findViewById(R.id.image_1);
				
				convertView.setTag(vch);
			}else{
				vch=(ViewHolder) convertView.getTag();
			}
			
			Listgt bean = superviceBean.listGt.get(position);
			
			// Floor numbers start at 1: position 0 shows "1F" followed by the replier's name, and
			// position 2 shows "3F".
			vch.text1.setText((position+1)+"F"+bean.threadname);
			vch.text2.setText(bean.theardtime);
			vch.text5.setText(bean.theardcontent);
			
			vch.text5.setText(bean.theardcontent);
			vch.text5.setText(bean.theardcontent);

			
			clickposition=position;
			
			
			return convertView;
		}
	}
	
	/**
	 * Has the same fields as the list screen's holder, but only text1, text2, text5 and image_1
	 * are assigned here.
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
