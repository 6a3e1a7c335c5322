/*
 * Shows a student roster that is filtered through a four-level cascade of area, building, floor
 * and room, or searched by the typed text. The area list loads once in onCreate. Each deeper row
 * gets its click listener only after the level above it has been opened, and clicking a row
 * fetches that level's options and shows them in a popup list. Picking an option stores its id in
 * the shared selection fields and at once posts a roster query with every level chosen so far.
 * Each roster response replaces electionBeans and rebinds the list, and tapping a row opens that
 * student's detail screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ElectionFolwerBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子花名册界面
 */

public class ElectionFlowerActivity extends Activity  {
	private ImageView firstpage_menu;
	private TextView title_text;
	private EditText election_flower_room;//房间号
	private Button check_method;
	/**
	 * Holds the activity itself so the anonymous listeners and callbacks can build dialogs, toasts
	 * and requests without qualifying ElectionFlowerActivity.this.
	 */
	private Context context;
	private TextView election_query;
	private ListView elsetion_list;
	/**
	 * One queue carries every request this screen sends, so option fetches and roster queries
	 * share it.
	 */
	private RequestQueue requestQueue;
	/**
	 * Parsed area response; quyuList holds the same names in the same order, so a popup position
	 * indexes both lists alike.
	 */
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	/**
	 * Rows currently bound to the roster list; replaced whole on each successful query and read by
	 * both MyAdapter and the row click handler.
	 */
	private List<ElectionFolwerBean> electionBeans;
	/**
	 * Holds whichever popup was created last; every popup's item handler dismisses through this
	 * field, so it must be assigned before any item can be tapped.
	 */
	private AlertDialog dialog2;
	/**
	 * Selection state of the cascade. Each value stays null until its level is picked. An area pick
	 * clears the deeper levels; other picks do not reset them, so their old values are still sent.
	 */
	private String quyuId,userid,louyuId,loucengId,roomNumberId,roomNumber;
	private int posit;
	/**
	 * Set on the first click of the area row; select1 attaches the building listener only when
	 * this is true.
	 */
	private boolean falg1=false;
	private boolean falg2 = false;
	/**
	 * Display names for the four popups; each is filled from the matching bean list so that
	 * positions line up.
	 */
	private List<String> quyuList=new ArrayList<String>();
	private List<String> louyuList=new ArrayList<String>();
	private List<String> louCengList=new ArrayList<String>();
	private List<String> roomList=new ArrayList<String>();
	private LinearLayout elect_flower_area_ll,elect_flower_lou_ll,
	elect_flower_ceng_ll,elect_flower_fangjian_ll;
	private TextView elect_flower_area_tv,elect_flower_lou_tv,
	elect_flower_ceng_tv,elect_flower_fangjian_tv;
	/**
	 * Rebuilt with a fresh list after every successful roster query instead of being updated in
	 * place.
	 */
	private MyAdapter adapter;
	private boolean isSelect=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
		setContentView(R.layout.election_flower_activity);
		context = this;
		requestQueue = NoHttp.newRequestQueue();
		// Read once here and sent as userId with every request this screen makes.
		userid = SpUtils.getSp(context, "USERID");
		// Views must be bound before initTitle and initListener use them; initData only starts the
		// asynchronous area fetch.
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initView() {
		firstpage_menu=(ImageView)findViewById(R.id.firstpage_menu);
		title_text=(TextView)findViewById(R.id.title_text);
		election_flower_room=(EditText) findViewById(R.id.election_flower_room);
		election_query=(TextView)findViewById(R.id.election_ids_query);
		elect_flower_area_ll = (LinearLayout) findViewById(R.id.elect_flower_area_ll);
		elect_flower_lou_ll = (LinearLayout) findViewById(R.id.elect_flower_lou_ll);
		elect_flower_ceng_ll = (LinearLayout) findViewById(R.id.elect_flower_ceng_ll);
		elect_flower_fangjian_ll = (LinearLayout) findViewById(R.id.elect_flower_fangjian_ll);
		
		elect_flower_area_tv = (TextView) findViewById(R.id.elect_flower_area_tv);
		elect_flower_lou_tv = (TextView) findViewById(R.id.elect_flower_lou_tv);
		elect_flower_ceng_tv = (TextView) findViewById(R.id.elect_flower_ceng_tv);
		elect_flower_fangjian_tv = (TextView) findViewById(R.id.elect_flower_fangjian_tv);
		
		elsetion_list=(ListView)findViewById(R.id.elsetion_list);
		// These rows start out unclickable, but setOnClickListener turns clickability back on, so
		// each row responds only once the cascade has attached its listener.
		elect_flower_area_ll.setClickable(false);
		elect_flower_lou_ll.setClickable(false);
		elect_flower_ceng_ll.setClickable(false);
		elect_flower_fangjian_ll.setClickable(false);
		
	}

	private void initTitle() {
		// 设置标题所需数据
		title_text.setText("电子花名册");
		firstpage_menu.setImageResource(R.drawable.back);
		// 返回
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				ElectionFlowerActivity.this.finish();
			}
		});
	}

	private void initListener() {
		// Opens the area popup and arms the building row. If the area list has not arrived yet,
		// the popup opens empty.
		elect_flower_area_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				falg1=true;
				popQY();
				select1();
			}
		});

		// The query button searches by the typed text together with whatever cascade levels are
		// currently selected.
		election_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Method();
				
			}
		});
		// Position indexes electionBeans directly, which matches the adapter because the adapter
		// is always built from that same list.
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ElectionFlowerActivity.this.context, StudentMessageActivity.class);
				intent.putExtra("s_ID", electionBeans.get(position).s_id);
				startActivity(intent);
				
			}
		});

	}

	/**
	 * Sends a roster query with the trimmed text field as s_id plus all four selection ids. Levels
	 * never picked are still null when added; with no selection at all, only the text and the user
	 * id carry information.
	 */
	protected void Method() {
		roomNumber=election_flower_room.getText().toString().trim();
		String queryUrl = Urls.ROOM_NUMBER;
		Log.i("cha", "queryUrl:" + queryUrl);
		Request<String> request = NoHttp.createStringRequest(queryUrl,
				RequestMethod.POST);
		request.add("s_id", roomNumber);
		request.add("userId", userid);
		request.add("areaId", quyuId);
		request.add("buildingId",louyuId);
		request.add("floorNum",loucengId);
		request.add("roomId",roomNumberId);
		requestQueue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				// The dialog is dismissed in onSucceed, onFailed and onFinish, so it closes
				// whichever path the request takes.
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson returns null for an empty body, and the null check then leaves the current
				// list untouched; a body that is not JSON makes Gson throw instead.
				List<ElectionFolwerBean> beans = gson.fromJson(response.get(),
						new TypeToken<List<ElectionFolwerBean>>() {
				}.getType());
				if(beans!=null){
					electionBeans = beans;
					adapter = new MyAdapter(electionBeans);
					elsetion_list.setAdapter(adapter);
					
				}
				
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网 失败");		
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	/**
	 * Attaches the building-row listener only after the area row has been clicked once. Each call
	 * replaces the previous listener rather than adding another.
	 */
	protected void select1() {
		if(falg1){
			// A building click fetches the buildings and arms the floor row straight away, before
			// the building response arrives.
			elect_flower_lou_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					falg2=true;
					selectGetWoring1();
					select2();
				}
			});
		}
		
	}
	protected void selectGetWoring1() {
		// The area id travels in the URL query string while userId goes in the POST body. A null
		// quyuId is concatenated as the text "null".
		final String queryUrl = Urls.GET_BUild+"?areaId="+quyuId;
		Log.i("楼宇", "louyuuurl:"+queryUrl);
						Request<String> request = NoHttp.createStringRequest(
								queryUrl, RequestMethod.POST);
						request.add("userId", userid);
						requestQueue.add(11, request, new OnResponseListener<String>() {
							@Override
							public void onStart(int what) {
								LoadDialog.show(context);
							}
							
							@Override
							public void onSucceed(int what, Response<String> response) {
								LoadDialog.dismiss(context);
								Gson gson = new Gson();
								louyuBean = gson.fromJson(response.get(),
										new TypeToken<List<LouyuBean>>() {
								}.getType());
								// A null parse keeps the previous louyuBean contents out of the
								// popup, because the popup is only opened below.
								if(louyuBean==null){
									return;
								}
								// Cleared here on success rather than on click, so a failed fetch
								// leaves the earlier names in place.
								louyuList.clear();
								for (int i = 0; i < louyuBean.size(); i++) {
									louyuList.add(louyuBean.get(i).name);
								}
									// The popup opens only after the names are in louyuList,
									// because the adapter reads that list when it is built.
									popLY();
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
	/**
	 * Each floor-row click clears the old names first, because getWorking2 only appends to
	 * louCengList.
	 */
	protected void select2() {
		elect_flower_ceng_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				louCengList.clear();
				getWorking2();
				select3();
				
			}
		});
	}
	/**
	 * Arms the room row once the floor row has been clicked; the room fetch then uses whatever
	 * building and floor ids are current.
	 */
	protected void select3() {
		elect_flower_fangjian_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				roomList.clear();
				getWoring3();
				
			}
		});
		
	}
	/**
	 * Fetches the rooms for the selected building and floor, then shows them in a popup.
	 */
	protected void getWoring3() {
	// Both ids go in the URL query string. loucengId holds a floor name, not an id (see popLC); a
	// level that was never picked appears as "null".
	final String  rooturl =Urls.GET_Room+"?buildingId="+louyuId+"&floorNum="+loucengId;
		Log.i("楼cc", "roomurl:"+rooturl);
						Request<String> request = NoHttp.createStringRequest(
								rooturl, RequestMethod.POST);
						request.add("userId", userid);
						requestQueue.add(3, request, new OnResponseListener<String>() {
							@Override
							public void onStart(int what) {
								
								LoadDialog.show(context);
							}
							
							@Override
							public void onSucceed(int what, Response<String> response) {
								LoadDialog.dismiss(context);
								Gson gson = new Gson();
								roomNumberBean = gson.fromJson(response.get(),
										new TypeToken<List<RoomNumberBean>>() {
								}.getType());
								// An empty or missing room list opens no popup at all, so the tap
								// seems to do nothing. roomList stays empty because it was cleared
								// on click.
								if(roomNumberBean!=null && roomNumberBean.size()!=0){
									for (int i = 0; i < roomNumberBean.size(); i++) {
										roomList.add(roomNumberBean.get(i).name);
									}
									checkPop3(elect_flower_fangjian_ll,elect_flower_fangjian_tv);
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
	/**
	 * Builds the room popup over roomList and sizes it like the other popups. The tapped position
	 * indexes roomNumberBean, which works because roomList was filled from it in the same order.
	 */
	protected void checkPop3(LinearLayout break_ll2,TextView break_tv2) {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		
		final TextView break_tv = break_tv2;
		
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, roomList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shows the room name, stores its id for the room-level query, then closes the
				// popup through the shared dialog2 field.
				break_tv.setText(roomNumberBean.get(position).name);
				roomNumberId=roomNumberBean.get(position).id;
				Log.i("aaa", "beack:"+roomNumberBean.get(position).name);
				Log.i("aaa", "roomNumberId:"+roomNumberId);
				dialog2.dismiss();
				roomMethod();
				
			}
			
		});
		// The dialog is shown before its window attributes are changed, and the custom view is set
		// last, after the sizing.
		dialog2=builder.create();
		dialog2.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int displayWidth=dm.widthPixels;
		int displayHeight=dm.heightPixels;
		WindowManager.LayoutParams p=dialog2.getWindow().getAttributes();
		// For example, on a 1080x1920 screen this gives 712 pixels wide (1080*0.66 = 712.8,
		// truncated by the cast) and 1056 pixels tall (1920*0.55).
		p.width=(int) (displayWidth*0.66);
		p.height=(int) (displayHeight*0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
		
	}

	/**
	 * Roster query for a chosen room: it sends area, building, floor and room ids but no s_id, so
	 * the text field is ignored here.
	 */
	protected void roomMethod() {
		String queryUrl = Urls.ROOM_NUMBER;
		Log.i("cha", "queryUrl:" + queryUrl);
		Request<String> request = NoHttp.createStringRequest(queryUrl,
				RequestMethod.POST);
		request.add("userId", userid);
		request.add("areaId", quyuId);
		request.add("buildingId",louyuId);
		request.add("floorNum",loucengId);
		request.add("roomId",roomNumberId);
		requestQueue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				List<ElectionFolwerBean> beans = gson.fromJson(response.get(),
						new TypeToken<List<ElectionFolwerBean>>() {
				}.getType());
				if(beans!=null){
					electionBeans = beans;
					adapter = new MyAdapter(electionBeans);
					elsetion_list.setAdapter(adapter);
					
				}
				
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网 失败");
				
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	

	
	/**
	 * Fetches the floors of the selected building. Floor names are appended to louCengList, which
	 * the click handler has already cleared.
	 */
	protected void getWorking2() {
		final String loucengurl =Urls.GET_Ceng+"?buildingId="+louyuId;
		Log.i("楼cc", "louccurl:"+loucengurl);
						Request<String> request = NoHttp.createStringRequest(
								loucengurl, RequestMethod.POST);
						request.add("userId", userid);
						requestQueue.add(2, request, new OnResponseListener<String>() {
							@Override
							public void onStart(int what) {
								
								LoadDialog.show(context);
							}
							
							@Override
							public void onSucceed(int what, Response<String> response) {
								LoadDialog.dismiss(context);
								Gson gson = new Gson();
								loucengBean = gson.fromJson(response.get(),
										new TypeToken<List<LouCengBean>>() {
								}.getType());
								if(loucengBean==null){
									return;
								}
								// Unlike the building list, this list is not cleared here, so
								// clearing it before the call is what keeps duplicates out.
								for (int i = 0; i < loucengBean.size(); i++) {
									louCengList.add(loucengBean.get(i).name);
								}
								popLC();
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

	/**
	 * Floor popup; it follows the same build, show and size steps as the room popup, over
	 * louCengList.
	 */
	private void popLC() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		
		final TextView elect_flower_ceng_tv1 = elect_flower_ceng_tv;
		
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, a floor named "3" is displayed as "3层".
				elect_flower_ceng_tv1.setText(loucengBean.get(position).name+"层");
				// The floor's name, not an id, is stored and later sent as floorNum, both in the
				// room URL and in the roster query.
				loucengId=loucengBean.get(position).name;
				Log.i("aaa", "beack:"+loucengBean.get(position).name);
				Log.i("aaa", "loucengId:"+loucengId);
				// Closes the popup through the shared field, which still refers to this dialog
				// because no other popup can be opened while it is modal.
				dialog2.dismiss();
				loucengMethod();
			}
		});
		dialog2=builder.create();
		dialog2.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int displayWidth=dm.widthPixels;
		int displayHeight=dm.heightPixels;
		WindowManager.LayoutParams p=dialog2.getWindow().getAttributes();
		p.width=(int) (displayWidth*0.66);
		p.height=(int) (displayHeight*0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}
	
	/**
	 * Roster query down to the floor level. Any roomNumberId from an earlier room pick is simply
	 * not sent here.
	 */
	protected void loucengMethod() {
		String queryUrl = Urls.ROOM_NUMBER;
		Log.i("cha", "queryUrl:" + queryUrl);
		Request<String> request = NoHttp.createStringRequest(queryUrl,
				RequestMethod.POST);
		request.add("userId", userid);
		request.add("areaId", quyuId);
		request.add("buildingId",louyuId);
		request.add("floorNum",loucengId);
		requestQueue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				List<ElectionFolwerBean> beans = gson.fromJson(response.get(),
						new TypeToken<List<ElectionFolwerBean>>() {
				}.getType());
				if(beans!=null){
					electionBeans = beans;
					adapter = new MyAdapter(electionBeans);
					elsetion_list.setAdapter(adapter);
					
				}
				
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网 失败");
				
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	
	/**
	 * Building popup over louyuList. Picking an entry stores the building id and runs a
	 * building-level roster query.
	 */
	private void popLY() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		
		final TextView elect_flower_lou_tv1 = elect_flower_lou_tv;
		
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, louyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				elect_flower_lou_tv1.setText(louyuBean.get(position).name);
				// A new building leaves loucengId and roomNumberId as they were; only an area pick
				// resets them.
				louyuId=louyuBean.get(position).id;
				Log.i("aaa", "beack:"+louyuBean.get(position).name);
				Log.i("aaa", "checkId:"+louyuId);
				dialog2.dismiss();
				louyuMethod();
			}
		});
		dialog2=builder.create();
		dialog2.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int displayWidth=dm.widthPixels;
		int displayHeight=dm.heightPixels;
		WindowManager.LayoutParams p=dialog2.getWindow().getAttributes();
		p.width=(int) (displayWidth*0.66);
		p.height=(int) (displayHeight*0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
		
	}
	
	/**
	 * Roster query by area and building only.
	 */
	protected void louyuMethod() {
		String queryUrl = Urls.ROOM_NUMBER;
		Log.i("cha", "queryUrl:" + queryUrl);
		Request<String> request = NoHttp.createStringRequest(queryUrl,
				RequestMethod.POST);
		request.add("userId", userid);
		request.add("areaId", quyuId);
		request.add("buildingId",louyuId);
		requestQueue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				List<ElectionFolwerBean> beans = gson.fromJson(response.get(),
						new TypeToken<List<ElectionFolwerBean>>() {
				}.getType());
				if(beans!=null){
					electionBeans = beans;
					adapter = new MyAdapter(electionBeans);
					elsetion_list.setAdapter(adapter);
					
				}
				
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网 失败");
				
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}
	
	/**
	 * Area popup over quyuList. Picking an entry resets the deeper selections, queries the roster
	 * for the area and registers the base listeners again.
	 */
	private void popQY() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		
		final TextView elect_flower_area_tv1 = elect_flower_area_tv;
		
		
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				elect_flower_area_tv1.setText(quyuBean.get(position).name);
				quyuId=quyuBean.get(position).id;
				// These three fields are cleared so later queries do not send levels from a
				// different area. The row labels are not reset and keep their old text.
				louyuId=null;
				loucengId=null;
				roomNumberId=null;
				Log.i("aaa", "beack:"+quyuBean.get(position).name);
				Log.i("aaa", "checkId:"+quyuId);
				dialog2.dismiss();
				// The query is only queued here; the list updates later, when its callback runs.
				quyuMethod();
				isSelect=true;
				Log.i("aaa", "isSelect:"+isSelect);
				// Calling initListener again replaces the area, query and list listeners with new
				// instances. The building listener attached by select1 stays as it was.
				initListener();
			}
		});
		dialog2=builder.create();
		dialog2.show();
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		int displayWidth=dm.widthPixels;
		int displayHeight=dm.heightPixels;
		WindowManager.LayoutParams p=dialog2.getWindow().getAttributes();
		p.width=(int) (displayWidth*0.66);
		p.height=(int) (displayHeight*0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}
	
	/**
	 * Roster query by area alone, sent as soon as an area is picked.
	 */
	protected void quyuMethod() {
		String queryUrl = Urls.ROOM_NUMBER;
		Log.i("cha", "queryUrl:" + queryUrl);
		Request<String> request = NoHttp.createStringRequest(queryUrl,RequestMethod.POST);
		request.add("userId", userid);
		request.add("areaId", quyuId);
		requestQueue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				List<ElectionFolwerBean> beans = gson.fromJson(response.get(),
						new TypeToken<List<ElectionFolwerBean>>() {
				}.getType());
				if(beans!=null){
					electionBeans = beans;
					adapter = new MyAdapter(electionBeans);
					elsetion_list.setAdapter(adapter);
					
				}
				
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网 失败");
				
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}
	/**
	 * Loads the area options when the screen opens. It shows no loading dialog, and a failure
	 * leaves quyuList empty.
	 */
	private void initData() {
		String electionUrl = Urls.GET_APartment;
		Log.i("url", "electionUrl:"+electionUrl);
		Request<String> request = NoHttp.createStringRequest(electionUrl,RequestMethod.POST);
		request.add("userId", userid);
		// The first argument is only an identifier handed back to the callbacks, and none of these
		// callbacks read it.
		requestQueue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				quyuBean = gson.fromJson(response.get(),
						new TypeToken<List<QuYuBean>>() {
				}.getType());
				// A null parse leaves quyuList untouched, so the area popup stays empty or keeps
				// names from an earlier load.
				if(quyuBean==null){
					return;
				}
				quyuList.clear();
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}
				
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
	 * Frees the bitmaps that MyAdapter cached in memory, since its image options enable memory
	 * caching.
	 */
	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
		Log.e("wj", "Clear MemoryCache Sucess!");
		super.onDestroy();
	}
	/**
	 * Binds each roster row from electionBeans. Every creation site passes that same list in, so
	 * the field and the adapter's data are the same list.
	 */
	class MyAdapter extends DefaultListBaseAdapter{
		
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHoder vh;
			// Reuses recycled row views and their cached child lookups. A new row is inflated only
			// when no view is passed in.
			if(convertView == null){
				view = View.inflate(context, R.layout.election_folwer_list_item, null);
				vh = new ViewHoder();
				vh.election_image = (ImageView) view.findViewById(R.id.election_image);
				vh.election_xuehao = (TextView) view.findViewById(R.id.election_xuehao);
				vh.election_name = (TextView) view.findViewById(R.id.election_name);
				vh.election_classify = (TextView) view.findViewById(R.id.election_classify);
				vh.election_apartment = (TextView) view.findViewById(R.id.election_apartment);
				
				view.setTag(vh);
			}else{
				view = convertView;
				vh = (ViewHoder) view.getTag();
			}
			
			// TextView.setText with a null value shows an empty line, so a missing field leaves
			// the line blank.
			vh.election_xuehao.setText(electionBeans.get(position).s_id);
			vh.election_name.setText(electionBeans.get(position).s_name);
			vh.election_classify.setText(electionBeans.get(position).classinfo);
			vh.election_apartment.setText(electionBeans.get(position).bedinfo);
			
			// A new options object is built on every bind. Its placeholder appears while loading
			// and for an empty URI, and each image gets rounded corners with a radius of 20.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_error) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.i_error) // 设置图片Uri为空或是错误的时候显示的图片
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
			
			// Loads asynchronously into the reused ImageView. The loader binds the request to that
			// view, so a row that scrolls away and is reused shows the newer image.
			ImageLoader.getInstance().displayImage(electionBeans.get(position).img_url, vh.election_image, options);
			
				return view;
		}
		
	}
	/**
	 * Holds a row's child views, stored in the row's tag, so that getView skips findViewById when
	 * it reuses a row.
	 */
	class ViewHoder{
		ImageView election_image;
		TextView election_xuehao;
		TextView election_name;
		TextView election_classify;
		TextView election_apartment;
	}
	
}
