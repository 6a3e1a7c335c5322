/*
 * Runs a graduation move-out form. The user picks an area, then a building, floor and room from
 * server-filled list dialogs. Picking a room loads its shared assets and its occupants into two
 * grids. The user marks the assets, and each occupant tile opens a detail screen whose result is
 * kept as a '#'-joined string in one of eight slot lists. Up to nine photos sit in the shared
 * Bimp.tempSelectBitmap list. Submit joins everything into comma lists and POSTs it with the
 * photos to Urls.SAVE_BIYE, while a background thread refreshes the date label once a second.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.PerDetaisInfo;
import byx.hotelmanager_ss.bean.PubAndPer;
import byx.hotelmanager_ss.bean.PubAndPer.Listassets;
import byx.hotelmanager_ss.bean.PubAndPer.Liststu;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.FileUtils;
import byx.hotelmanager_ss.phone.GalleryActivity;
import byx.hotelmanager_ss.phone.ImageItem;
import byx.hotelmanager_ss.phone.NoScrollGridView;
import byx.hotelmanager_ss.phone.PublicWay;
import byx.hotelmanager_ss.phone.Res;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 毕业退宿
 * 
 */
public class GraduatingAndLodgingActivity extends Activity implements OnClickListener {
	/**
	 * Form widgets, all looked up in parentView by initView; the row layouts (the *_ll fields)
	 * take taps in onClick and the matching *_tv labels show the choice.
	 */
	private LinearLayout title_back;
	private TextView title_text;
	private MyGridView elsetion_gg_goods;
	private MyGridView elsetion_bed_per;
	private TextView check_time_tv;
	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	private LinearLayout sanitation_louyu_ll;
	private TextView sanitation_louyu_tv;
	private LinearLayout sanitation_louceng_ll;
	private TextView sanitation_louceng_tv;
	private LinearLayout sanitation_check_ll;
	private TextView sanitation_check_tv;
	private Button common_btn;

	/**
	 * Request code shared by the camera intent and the album screen; its value of 100 stays apart
	 * from the occupant codes 1 to 8, so onActivityResult can tell the cases apart.
	 */
	private static final int TAKE_PICTURE = 100;
	/**
	 * Placeholder photo decoded in onCreate and held in a static field, so it is shared by every
	 * instance of this screen.
	 */
	public static Bitmap bimap;
	private NoScrollGridView noScrollgridview;
	private GridAdapter adapter;

	/**
	 * This activity itself, set first in onCreate; every listener, adapter and dialog in the class
	 * uses it as its Context.
	 */
	private Context context;
	/**
	 * Root view inflated in onCreate before setContentView, so initView and Init can find children
	 * in it; it also anchors the photo popup.
	 */
	private View parentView;
	private LinearLayout ll_popup;
	private PopupWindow pop;
	/**
	 * One NoHttp queue for every request on this screen; the integer passed with each add is never
	 * read back by the listeners.
	 */
	private RequestQueue queue;
	/**
	 * quyuBean and quyuList are parallel: quyuList holds the names in the same order, so a dialog
	 * position in quyuList indexes the matching bean.
	 */
	private List<QuYuBean> quyuBean;
	private List<String> quyuList = new ArrayList<String>();
	/**
	 * Message code used by mHandler for the date refresh and by GridAdapter.handler for grid
	 * redraws; they are separate Handler objects, so the shared value does not mix their messages.
	 */
	private static final int msgKey1 = 1;
	/**
	 * The one dialog field reused by all four pickers; each picker overwrites it before showing,
	 * and each item listener dismisses whichever dialog is current.
	 */
	private AlertDialog dialog2;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private EditText repair_description;
	/**
	 * quyuId and louyuId hold server ids, while loucengId holds the floor name picked in popLC and
	 * is later sent as floorNum.
	 */
	private String quyuId;
	private String louyuId;
	private String loucengId;
	private List<String> louyuList = new ArrayList<String>();
	private List<String> louCengList = new ArrayList<String>();
	/**
	 * Created as a field on the UI thread, so it runs on the main thread, where TimeThread's
	 * messages can touch the views safely.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgKey1:
				// Writes today's date in the form year-month-day with hyphens into check_time_tv;
				// it runs once per TimeThread tick, so the label also rolls over at midnight.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				check_time_tv.setText(str);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Id of the picked room, set together with the room label in checkPop3 and cleared with it
	 * when the area changes; it is sent as roomId both to load the room and on submit.
	 */
	private String roomNumberId;
	private MyGoodsAdapter goodsAdapter;
	/**
	 * Assets and occupants of the current room, replaced as a whole by getPublicAndPer; the two
	 * grid adapters read them directly.
	 */
	private List<Listassets> listAssets;
	private List<Liststu> listStu;
	private int posit;

	int iscslect = 0;
	/**
	 * Assets the user has checked, in tap order; the click handler adds and removes the same
	 * Listassets objects the goods adapter hands out, and getPublicAndPer clears it for each new
	 * room.
	 */
	private ArrayList<Listassets> allassetsIds = new ArrayList<Listassets>();

	/**
	 * Request codes for occupant tiles 0 to 7: tile n opens the detail screen with code n+1, and
	 * that code's result lands in the nth slot list below.
	 */
	private static final int PERINFO_ONE = 1;
	private static final int PERINFO_TWO = 2;
	private static final int PERINFO_THREE = 3;
	private static final int PERINFO_FOUR = 4;
	private static final int PERINFO_FIVE = 5;
	private static final int PERINFO_SIX = 6;
	private static final int PERINFO_SEVEN = 7;
	private static final int PERINFO_EIGHT = 8;
	/**
	 * One list per occupant slot, each holding at most one string of the form stuid#asset#asset;
	 * submitMethod reads them in slot order.
	 */
	private ArrayList<String> allpersonalIdsOne = new ArrayList<String>();
	private ArrayList<String> allpersonalIdsTwo = new ArrayList<String>();
	private ArrayList<String> allpersonalIdsThree = new ArrayList<String>();
	private ArrayList<String> allpersonalIdsFour = new ArrayList<String>();
	private ArrayList<String> allpersonalIdsFive = new ArrayList<String>();
	private ArrayList<String> allpersonalIdsSix = new ArrayList<String>();
	private ArrayList<String> allpersonalIdsSeven = new ArrayList<String>();
	private ArrayList<String> allpersonalIdsEight = new ArrayList<String>();
	/**
	 * The list most recently returned by the detail screen; each result case overwrites it.
	 */
	private ArrayList<PerDetaisInfo> perinfoList;
	/**
	 * Id of the occupant tile tapped last; onActivityResult puts it in front of the returned asset
	 * ids, so each result is tagged with the occupant that opened it.
	 */
	private String stuid;
	/** 是否选择区域标识 **/
	private boolean falg1 = false;
	/** 是否选择楼宇标识 **/
	private boolean falg2 = false;
	/**
	 * Scratch lists that submitMethod rebuilds on every call.
	 */
	private ArrayList<String> allpersonalIds = new ArrayList<String>();
	private ArrayList<String> allpublicId = new ArrayList<String>();
	/**
	 * Ticks the date label; started in initView and interrupted in onDestroy.
	 */
	private TimeThread timeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The call order matters: context must be set before Res.init and the adapters, queue must
		// exist before initData sends its request, and parentView must be inflated before
		// initView, initListener and Init look up views in it. setContentView comes last, once
		// everything is wired.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		Res.init(context);
		bimap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo);
		// Adds this activity to the static PublicWay.activityList, which is shared beyond this
		// class.
		PublicWay.activityList.add((Activity) context);
		// 清空已选图片数据
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();
		parentView = getLayoutInflater().inflate(R.layout.activity_gradua_loading, null);
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();

		initData();
		initListener();
		Init();
		setContentView(parentView);
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		title_back = (LinearLayout) parentView.findViewById(R.id.title_back);
		title_text = (TextView) parentView.findViewById(R.id.title_text);
		elsetion_gg_goods = (MyGridView) parentView.findViewById(R.id.elsetion_gg_goods);
		elsetion_bed_per = (MyGridView) parentView.findViewById(R.id.elsetion_bed_per);

		check_time_tv = (TextView) parentView.findViewById(R.id.check_time_tv);
		sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_check_ll);
		sanitation_check_tv = (TextView) parentView.findViewById(R.id.sanitation_check_tv);
		common_btn = (Button) parentView.findViewById(R.id.common_btn);
		repair_description = (EditText) parentView.findViewById(R.id.repair_description);
		timeThread = new TimeThread();
		timeThread.start();
	}

	/**
	 * 初始化标题栏
	 */
	public void initTitle() {
		// The back row simply finishes the activity; nothing on the form is saved.
		title_text.setText("毕业退宿");
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Builds the bottom popup for adding photos (camera, album, cancel) and the photo grid. A tap
	 * on the grid's trailing add tile opens the popup; a tap on any photo opens GalleryActivity.
	 * Each popup action dismisses the popup and clears its slide-in animation.
	 */
	private void Init() {
		Bimp.tempSelectBitmap.clear();
		pop = new PopupWindow(context);

		View view = View.inflate(context, R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Focusable plus outside-touchable lets a tap outside the popup close it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Taps on the popup's backdrop area close it like cancel.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, AlbumActivity.class);
				// The album screen returns under the same TAKE_PICTURE code; the grid picks up its
				// photos through adapter.update in onResume.
				startActivityForResult(intent, TAKE_PICTURE);
				((Activity) context).overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview = (NoScrollGridView) parentView.findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(context);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,

					long arg3) {
				// The add tile's index equals the photo count; with 3 photos, cells 0 to 2 are
				// photos and cell 3 opens the popup.
				if (arg2 == Bimp.tempSelectBitmap.size()) {
					Log.i("ddddddd", "----------");
					ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

				} else {
					// Opens the gallery at the tapped photo, passing the string "1" as position
					// and the cell index as ID.
					Intent intent = new Intent(context, GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Clears the shared photo list so the next screen does not start with this form's photos,
		// interrupts TimeThread (which returns on InterruptedException), and drops queued date
		// messages so none reach mHandler after destroy.
		Bimp.tempSelectBitmap.clear();
		if (timeThread != null) {
			timeThread.interrupt();
		}
		mHandler.removeMessages(msgKey1);
		super.onDestroy();
	}

	public void photo() {
		// No output URI is given, so the camera sends back only the small bitmap in the "data"
		// extra that the TAKE_PICTURE case reads.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the photo grid each time the screen returns, for example after the album or
		// gallery screens change Bimp.tempSelectBitmap; adapter is built in Init during onCreate,
		// so it exists by now.
		adapter.update();
		Log.i("aa", "onResume()");
	}

	/**
	 * Shows the photos in Bimp.tempSelectBitmap followed by one add tile, up to nine cells.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;
		private int selectedPosition = -1;

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case msgKey1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// Nine photos fill all nine cells and leave no add tile; below that there is one extra
			// cell, so 4 photos give 5 cells.
			if (Bimp.tempSelectBitmap.size() == 9) {
				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);

		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {

				// Standard holder reuse: the ImageView is looked up once per inflated cell and
				// kept in the tag.
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This is the add tile. When it sits at index 9, meaning nine photos are selected, it
			// is hidden.
			holder.image.setVisibility(View.VISIBLE);
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.photo));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Photo cells show the bitmap stored in the ImageItem at the same index.
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * A worker thread raises Bimp.max one step at a time toward the photo count and posts a
		 * redraw for each step, then one final redraw when they are equal. For example, with max 0
		 * and 2 photos, it sends redraws at max 1 and 2 and a third on equality, then stops.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = msgKey1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = msgKey1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Fetches the area list once at start-up with a GET; the area dialog shows whatever quyuList
	 * holds when it is tapped, so it is empty until this response arrives.
	 */
	public void initData() {
		String url = Urls.GET_APartment;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// quyuList is cleared before refilling, so the names stay in step with the newly
				// parsed quyuBean.
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
				}.getType());
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}

		});

	}

	public void initListener() {
		// All five rows and the submit button go to this activity's onClick.
		sanitation_quyu_ll.setOnClickListener(this);
		sanitation_louyu_ll.setOnClickListener(this);
		sanitation_louceng_ll.setOnClickListener(this);
		sanitation_check_ll.setOnClickListener(this);
		common_btn.setOnClickListener(this);

		elsetion_gg_goods.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping an asset toggles its isChecked flag and row background, and adds it to
				// or removes it from allassetsIds, so the submitted public ids match the
				// highlighted rows.
				LinearLayout item = (LinearLayout) view.findViewById(R.id.ll_bg);
				Listassets assets = (Listassets) elsetion_gg_goods.getItemAtPosition(position);
				if (assets.isChecked) {
					assets.isChecked = false;
					item.setBackgroundResource(R.drawable.record_history_list_normor);
					// Stores only the latest toggled value under the single key "flag", so each
					// tap overwrites the previous one.
					SpUtils.putBoolean(context, "flag", assets.isChecked);
					allassetsIds.remove(assets);

				} else {
					assets.isChecked = true;
					item.setBackgroundResource(R.drawable.record_history_list_select_bg);
					SpUtils.putBoolean(context, "flag", assets.isChecked);
					allassetsIds.add(assets);
				}

			}
		});

		elsetion_bed_per.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name turns blue (0xff1fa9f0) to mark an occupant whose detail screen has
				// been opened.
				TextView mine_repair_gv_tv = (TextView) view.findViewById(R.id.mine_repair_gv_tv);
				mine_repair_gv_tv.setTextColor(0xff1fa9f0);
				// Remembered in the field so the later result can be tagged with this occupant.
				stuid = listStu.get(position).id;
				Intent intent = new Intent();
				// Each case passes the tile index as "key" and uses index+1 as the request code;
				// for example tile 2 uses PERINFO_THREE, and its result fills allpersonalIdsThree.
				// Tiles beyond index 7 fall to default and open nothing.
				switch (position) {
				case 0:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 0);
					startActivityForResult(intent, PERINFO_ONE);
					break;
				case 1:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 1);
					startActivityForResult(intent, PERINFO_TWO);
					break;
				case 2:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 2);
					startActivityForResult(intent, PERINFO_THREE);
					break;
				case 3:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 3);
					startActivityForResult(intent, PERINFO_FOUR);
					break;
				case 4:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 4);
					startActivityForResult(intent, PERINFO_FIVE);
					break;
				case 5:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 5);
					startActivityForResult(intent, PERINFO_SIX);
					break;
				case 6:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 6);
					startActivityForResult(intent, PERINFO_SEVEN);
					break;
				case 7:
					intent.setClass(context, DormitoryMembersDetailsActivity.class);
					intent.putExtra("stuId", stuid);
					intent.putExtra("key", 7);
					startActivityForResult(intent, PERINFO_EIGHT);
					break;

				default:
					break;
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Occupant cases turn the returned PerDetaisInfo list into one slot string; TAKE_PICTURE
		// adds a camera photo. A null intent or an empty list leaves the slot's earlier value in
		// place.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PERINFO_ONE:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				// Example: stuid "s1" with assetsIds "a" and "b" builds "a#b#", drops the trailing
				// '#' to "a#b", then gives "s1#a#b". The slot is cleared first, so it keeps one
				// string per occupant.
				if (perinfoList.size() > 0) {
					Log.i("传递回来的数据persLists", perinfoList.toString());
					allpersonalIdsOne.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss", ss);
					ss = stuid + "#" + ss;
					Log.i("ss", ss);
					if (!allpersonalIdsOne.contains(ss)) {
						allpersonalIdsOne.add(ss);
					}
					Log.i("allpersonalIds", allpersonalIdsOne.toString());
				}
			}
			break;
		// The cases for slots two to eight repeat slot one's steps, each writing to its own list;
		// this case logs the list before checking its size.
		case PERINFO_TWO:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				Log.i("传递回来的数据persLists", perinfoList.toString());
				if (perinfoList.size() > 0) {
					allpersonalIdsTwo.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss1", ss);
					ss = stuid + "#" + ss;
					Log.i("ss1", ss);
					if (!allpersonalIdsTwo.contains(ss)) {
						allpersonalIdsTwo.add(ss);
					}
					Log.i("allpersonalIdsTwo", allpersonalIdsTwo.toString());
				}
			}
			break;
		case PERINFO_THREE:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				if (perinfoList.size() > 0) {
					Log.i("传递回来的数据persLists", perinfoList.toString());
					allpersonalIdsThree.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss1", ss);
					ss = stuid + "#" + ss;
					Log.i("ss1", ss);
					if (!allpersonalIdsThree.contains(ss)) {
						allpersonalIdsThree.add(ss);
					}
					Log.i("allpersonalIdsThree", allpersonalIdsThree.toString());
				}
			}
			break;
		case PERINFO_FOUR:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				if (perinfoList.size() > 0) {
					Log.i("传递回来的数据persLists", perinfoList.toString());
					allpersonalIdsFour.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss1", ss);
					ss = stuid + "#" + ss;
					Log.i("ss1", ss);
					if (!allpersonalIdsFour.contains(ss)) {
						allpersonalIdsFour.add(ss);
					}
					Log.i("allpersonalIdsFour", allpersonalIdsFour.toString());
				}
			}
			break;
		case PERINFO_FIVE:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				if (perinfoList.size() > 0) {
					Log.i("传递回来的数据persLists", perinfoList.toString());
					allpersonalIdsFive.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss1", ss);
					ss = stuid + "#" + ss;
					Log.i("ss1", ss);
					if (!allpersonalIdsFive.contains(ss)) {
						allpersonalIdsFive.add(ss);
					}
					Log.i("allpersonalIdsFive", allpersonalIdsFive.toString());
				}
			}
			break;
		case PERINFO_SIX:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				if (perinfoList.size() > 0) {
					Log.i("传递回来的数据persLists", perinfoList.toString());
					allpersonalIdsSix.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss1", ss);
					ss = stuid + "#" + ss;
					Log.i("ss1", ss);
					if (!allpersonalIdsSix.contains(ss)) {
						allpersonalIdsSix.add(ss);
					}
					Log.i("allpersonalIdsSix", allpersonalIdsSix.toString());
				}
			}
			break;
		case PERINFO_SEVEN:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				if (perinfoList.size() > 0) {
					Log.i("传递回来的数据persLists", perinfoList.toString());
					allpersonalIdsSeven.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss1", ss);
					ss = stuid + "#" + ss;
					Log.i("ss1", ss);
					if (!allpersonalIdsSeven.contains(ss)) {
						allpersonalIdsSeven.add(ss);
					}
					Log.i("allpersonalIdsSeven", allpersonalIdsSeven.toString());
				}
			}
			break;
		case PERINFO_EIGHT:
			if (data != null) {
				perinfoList = (ArrayList<PerDetaisInfo>) data.getSerializableExtra("perinfoList");
				if (perinfoList.size() > 0) {
					Log.i("传递回来的数据persLists", perinfoList.toString());
					allpersonalIdsEight.clear();
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < perinfoList.size(); i++) {
						String assetsId = perinfoList.get(i).assetsId;
						str.append(assetsId + "#");
					}
					String ss = str.substring(0, str.length() - 1);
					Log.i("ss1", ss);
					ss = stuid + "#" + ss;
					Log.i("ss1", ss);
					if (!allpersonalIdsEight.contains(ss)) {
						allpersonalIdsEight.add(ss);
					}
					Log.i("allpersonalIdsEight", allpersonalIdsEight.toString());
				}
			}
			break;
		case TAKE_PICTURE:
			Log.i("dsfds", "dsfdsdsfsf");
			// A camera photo is only added while fewer than nine are held, which matches the
			// grid's nine-cell limit.
			if (Bimp.tempSelectBitmap.size() < 9) {
				Activity context = (Activity) this.context;
				if (resultCode == context.RESULT_OK) {
					// The current time in milliseconds names the saved file, and the stored path
					// is FileUtils.SDPATH + name + ".JPEG"; submitMethod later uploads from that
					// path.
					String fileName = String.valueOf(System.currentTimeMillis());
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileUtils.saveBitmap(bm, fileName);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".JPEG");
					// The grid is not redrawn here; onResume runs after this result and calls
					// adapter.update.
					Bimp.tempSelectBitmap.add(takePhoto);
					Log.i("Bimp.tempSelectBitmap", "Bimp.tempSelectBitmap:" + Bimp.tempSelectBitmap.size());
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The area row always opens its picker. The building row works only after the area row has
		// been tapped once (falg1). The floor and room rows fetch with whatever building and floor
		// are stored at that moment.
		switch (v.getId()) {
		case R.id.common_btn:
			submitMethod();
			break;
		case R.id.sanitation_quyu_ll:
			falg1 = true;
			popRegion();
			break;
		case R.id.sanitation_louyu_ll:
			if (falg1) {
				falg2 = true;
				// The list is cleared before the fetch, because selectGetbuilding appends to it.
				louyuList.clear();
				selectGetbuilding();
			}
			break;
		case R.id.sanitation_louceng_ll:
			// Cleared for the same reason: getLouCWorking appends floor names.
			louCengList.clear();
			getLouCWorking();
			break;
		case R.id.sanitation_check_ll:
			getRoomWoring();
			break;
		}
	}

	private void submitMethod() {
		// 每次提交都重新汇总，避免重复提交时数据累加
		allpersonalIds.clear();
		allpublicId.clear();
		// The slot lists are flattened in slot order, one to eight, so occupant strings appear in
		// tile order.
		for (int i = 0; i < allpersonalIdsOne.size(); i++) {
			String ii = allpersonalIdsOne.get(i);
			allpersonalIds.add(ii);
		}
		for (int i = 0; i < allpersonalIdsTwo.size(); i++) {
			String ii = allpersonalIdsTwo.get(i);
			allpersonalIds.add(ii);
		}
		for (int i = 0; i < allpersonalIdsThree.size(); i++) {
			String ii = allpersonalIdsThree.get(i);
			allpersonalIds.add(ii);
		}
		for (int i = 0; i < allpersonalIdsFour.size(); i++) {
			String ii = allpersonalIdsFour.get(i);
			allpersonalIds.add(ii);
		}
		for (int i = 0; i < allpersonalIdsFive.size(); i++) {
			String ii = allpersonalIdsFive.get(i);
			allpersonalIds.add(ii);
		}
		for (int i = 0; i < allpersonalIdsSix.size(); i++) {
			String ii = allpersonalIdsSix.get(i);
			allpersonalIds.add(ii);
		}
		for (int i = 0; i < allpersonalIdsSeven.size(); i++) {
			String ii = allpersonalIdsSeven.get(i);
			allpersonalIds.add(ii);
		}
		for (int i = 0; i < allpersonalIdsEight.size(); i++) {
			String ii = allpersonalIdsEight.get(i);
			allpersonalIds.add(ii);
		}
		// Joins with a trailing comma: slots "s1#a#b" and "s2#c" give "s1#a#b,s2#c,". An empty
		// selection gives an empty string.
		String strpersonalId = "";
		for (int i = 0; i < allpersonalIds.size(); i++) {
			strpersonalId += allpersonalIds.get(i) + ",";
		}
		Log.i("最后--", strpersonalId);
		// Public ids come from the checked assets in tap order and are joined the same way as the
		// personal ids.
		for (int i = 0; i < allassetsIds.size(); i++) {
			allpublicId.add(allassetsIds.get(i).assetsId);
		}
		String pubstr = "";
		for (int i = 0; i < allpublicId.size(); i++) {
			pubstr += allpublicId.get(i) + ",";
		}
		Log.i("公共物品Id", pubstr);

		// 备注
		String beizhu = this.repair_description.getText().toString().trim();
		// 区域
		String quyu = this.sanitation_quyu_tv.getText().toString().trim();
		// 楼宇
		String louyu = this.sanitation_louyu_tv.getText().toString().trim();
		// 楼层
		String louc = this.sanitation_louceng_tv.getText().toString().trim();
		// 房间
		String room = this.sanitation_check_tv.getText().toString().trim();
		// Submission goes ahead only when the remark and all four location labels are non-empty;
		// otherwise a toast asks the user to complete the form.
		if (!TextUtils.isEmpty(beizhu) && !TextUtils.isEmpty(quyu) && !TextUtils.isEmpty(louyu)
				&& !TextUtils.isEmpty(louc) && !TextUtils.isEmpty(room)) {
			if (Bimp.tempSelectBitmap.size() > 0) {
				// With photos, each stored image path becomes a part named "f_file[]" plus its
				// 1-based index, for example "f_file[]1" and "f_file[]2" for two photos.
				FileBinary fileb[] = new FileBinary[Bimp.tempSelectBitmap.size()];
				List<File> list = new ArrayList<File>();
				String url = Urls.SAVE_BIYE;
				Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
				request.add("publicId", pubstr);
				request.add("personalId", strpersonalId);
				request.add("mark", beizhu);
				request.add("roomId", roomNumberId);
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					String sss = Bimp.tempSelectBitmap.get(i).getImagePath();
					fileb[i] = new FileBinary(new File(sss));
					request.add("f_file[]" + (i + 1), fileb[i]);
				}
				// The load dialog opens when the request starts and is dismissed on success, on
				// failure and again on finish.
				queue.add(88, request, new OnResponseListener<String>() {

					@Override
					public void onStart(int what) {
						LoadDialog.show(context);
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						Log.i("onSucceed", response.get());
						LoadDialog.dismiss(context);
						// A response body containing the character 1 counts as success; the screen
						// then relaunches itself and finishes, which resets every selection.
						if (response.get().contains("1")) {
							ToastUtils.toast(context, "提交成功");
							Intent intent = new Intent(context, GraduatingAndLodgingActivity.class);
							startActivity(intent);
							((Activity) context).finish();
						} else {
							ToastUtils.toast(context, "提交失败");
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
							long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						LoadDialog.dismiss(context);
					}

					@Override
					public void onFinish(int what) {
						LoadDialog.dismiss(context);
					}

				});
			} else {
				// Without photos, the same four fields are sent plus an "image" part in place of
				// the numbered file parts.
				String url = Urls.SAVE_BIYE;
				Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
				request.add("publicId", pubstr);
				request.add("personalId", strpersonalId);
				request.add("mark", beizhu);
				request.add("roomId", roomNumberId);
				request.add("image", new FileBinary(new File("")));
				queue.add(8, request, new OnResponseListener<String>() {

					@Override
					public void onStart(int what) {
						LoadDialog.show(context);
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						Log.i("onSucceed", response.get());
						LoadDialog.dismiss(context);
						if (response.get().contains("1")) {
							ToastUtils.toast(context, "提交成功");
							Intent intent = new Intent(context, GraduatingAndLodgingActivity.class);
							startActivity(intent);
							((Activity) context).finish();
						} else {
							ToastUtils.toast(context, "提交失败");
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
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
		} else {
			ToastUtils.toast(context, "请完善信息");
		}
	}

	private void getRoomWoring() {
		// Clears the old names before the POST, which sends the stored building id and floor name.
		roomList.clear();
		String url = Urls.GET_BIYEROOM;
		Log.i("房间号------", "roomurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("buildingId", louyuId);
		request.add("floorNum", loucengId);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("房间号=====", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {
				}.getType());
				// A null or empty room list returns without opening a dialog, so the user sees
				// only the load dialog close.
				if (roomNumberBean == null || roomNumberBean.size() == 0) {
					return;
				}
				for (int i = 0; i < roomNumberBean.size(); i++) {
					roomList.add(roomNumberBean.get(i).name);
				}
				// The room dialog reads roomNumberBean directly; roomList is only filled in
				// parallel.
				checkPop3(sanitation_check_ll, sanitation_check_tv);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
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

	private List<String> roomList = new ArrayList<String>();

	/**
	 * Shows the rooms of roomNumberBean in a dialog. Picking one sets the label and roomNumberId,
	 * closes the dialog and loads that room's assets and occupants. All four pickers size their
	 * dialog the same way.
	 */
	protected void checkPop3(LinearLayout break_ll2, final TextView break_tv2) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new MyboxAdapter());
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				posit = position;
				break_tv2.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				Log.i("选择的房间号为---", "beack:" + roomNumberBean.get(position).name);
				Log.i("选择的房间号Id---", "roomNumberId:" + roomNumberId);
				dialog2.dismiss();
				getPublicAndPer();
			}
		});
		// The size is applied after show and the content view is set last. On a 1080×1920 display,
		// 66% and 55% give a 712×1056 dialog.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/**
	 * Loads the room's assets and occupants by roomId. Success replaces both lists and clears
	 * every asset and occupant selection from the previous room before building fresh grid
	 * adapters; a failure changes nothing.
	 */
	protected void getPublicAndPer() {
		String url = Urls.GET_PUBLIC_PER;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("roomId", roomNumberId);
		queue.add(4, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				PubAndPer pubAndPer = gson.fromJson(response.get(), PubAndPer.class);
				listAssets = pubAndPer.listAssets;
				listStu = pubAndPer.listStu;
				allassetsIds.clear();
				allpersonalIdsOne.clear();
				allpersonalIdsTwo.clear();
				allpersonalIdsThree.clear();
				allpersonalIdsFour.clear();
				allpersonalIdsFive.clear();
				allpersonalIdsSix.clear();
				allpersonalIdsSeven.clear();
				allpersonalIdsEight.clear();
				goodsAdapter = new MyGoodsAdapter();
				elsetion_gg_goods.setAdapter(goodsAdapter);
				elsetion_bed_per.setAdapter(new MyBedAdater());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}

		});
	}

	/**
	 * Lists quyuList in a plain text dialog; a picked position indexes quyuBean, since both share
	 * one order.
	 */
	private void popRegion() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				// A new area clears the building, floor and room ids and labels, so a location
				// from an earlier area is not submitted with the new one.
				louyuId = null;
				loucengId = null;
				roomNumberId = null;
				sanitation_louyu_tv.setText("");
				sanitation_louceng_tv.setText("");
				sanitation_check_tv.setText("");
				Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
				Log.i("mingc", "banjiid:" + quyuId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/**
	 * Requests the buildings of the stored area with areaId as a query parameter, appends their
	 * names to louyuList (cleared by onClick), then opens popLY.
	 */
	private void selectGetbuilding() {
		String url = Urls.GET_BUild + "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
				}.getType());
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
				popLY();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}

		});
	}

	/**
	 * Building picker over louyuList; a pick stores the building id and label but leaves any floor
	 * and room choices as they were.
	 */
	protected void popLY() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, louyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				louyuId = louyuBean.get(position).id;
				Log.i("aaa", "beack:" + louyuBean.get(position).name);
				Log.i("aaa", "checkId:" + louyuId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/**
	 * Requests floors for the stored building id. A null parse returns without a dialog; otherwise
	 * the names are appended to louCengList (cleared by onClick) and popLC opens.
	 */
	private void getLouCWorking() {
		String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼层", "louccurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
				}.getType());
				if (loucengBean == null) {
					return;
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);
				}
				popLC();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}

		});
	}

	/**
	 * Floor picker. The label shows the name with a "层" suffix, while loucengId keeps the bare
	 * name, which getRoomWoring sends as floorNum.
	 */
	protected void popLC() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
				loucengId = loucengBean.get(position).name;
				Log.i("aaa", "beack:" + loucengBean.get(position).name);
				Log.i("aaa", "loucengId:" + loucengId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/** 更新时间的线程 **/
	public class TimeThread extends Thread {
		@Override
		public void run() {
			// Sleeps one second, then posts one date refresh. An interrupt during sleep ends the
			// thread; one that comes between sleeps makes the next sleep throw at once.
			do {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return;
				}
			} while (true);
		}
	}

	/**
	 * Feeds the asset grid from listAssets; getItem returns the Listassets itself, which the click
	 * handler gets through getItemAtPosition.
	 */
	class MyGoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listAssets.size();
		}

		@Override
		public Object getItem(int position) {
			return listAssets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.mine_page_gvitem, null);
				holder = new ViewHolder();
				holder.vh_tv = (TextView) convertView.findViewById(R.id.mine_repair_gv_tv);
				holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Listassets assets = listAssets.get(position);
			// The row itself is never clickable, so taps reach the grid; the background is set
			// only by the click handler.
			holder.ll_bg.setClickable(false);
			holder.vh_tv.setText(assets.assetsName);
			return convertView;
		}

		public class ViewHolder {
			private TextView vh_tv;
			private LinearLayout ll_bg;
		}
	}

	/**
	 * Feeds the occupant grid with stuName from listStu; tile position n matches listStu index n,
	 * which the click handler uses to read the occupant id.
	 */
	class MyBedAdater extends BaseAdapter {
		@Override
		public int getCount() {
			return listStu.size();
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
			ViewHolder holder = null;
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.mine_page_pers, null);
				holder = new ViewHolder();
				holder.vh_tv = (TextView) convertView.findViewById(R.id.mine_repair_gv_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Liststu liststus = listStu.get(position);
			holder.vh_tv.setText(liststus.stuName);
			return convertView;
		}

		public class ViewHolder {
			private TextView vh_tv;
		}
	}

	/**
	 * Room rows from roomNumberBean: the icon is hidden for state "0" and shown for state "1".
	 */
	class MyboxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return roomNumberBean.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_bed_box, null);
				holder = new ViewHolder();
				holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RoomNumberBean numberBean = roomNumberBean.get(position);
			holder.text_name.setText(numberBean.name);
			if ("0".equals(numberBean.state)) {
				holder.iv_img.setVisibility(View.GONE);
			} else if ("1".equals(numberBean.state)) {
				holder.iv_img.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	/**
	 * Holder for MyboxAdapter rows; the other adapters declare their own nested ViewHolder, which
	 * hides this one inside them.
	 */
	class ViewHolder {
		public TextView text_name;
		public ImageView iv_img;
	}
}
