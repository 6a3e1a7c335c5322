/*
 * Shows the processing history of one repair order and lets the current user dispatch it to a
 * worker, send it to another department, or put it on hold. On create it reads the user id from
 * the "userid" preferences and a detail URL from the launching intent, loads the detail JSON with
 * Volley, stores the department choices, then fetches the worker list. The list shows one row per
 * history entry plus a trailing dispatch row, and the two top buttons open dialogs whose confirm
 * actions post to the server. A successful submission, the title back button and the back key all
 * reopen RepairlistActivity and finish this screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.SendDetailsBean;
import byx.hotelmanager_ss.bean.WorkerBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转单等详情的界面
 *
 */
public class RepairSendDetailsActivity extends Activity {
	/**
	 * Holds the activity itself so anonymous listeners and adapters can use it for toasts, intents
	 * and inflation.
	 */
	private Context context = this;
	private LinearLayout back;
	private TextView title;
	private TextView title_text;
	private ListView listview;
	private RequestQueue queue;
	private MyAdapter adapter;
	/**
	 * Set only when the detail response has been parsed; the adapter's getCount and getView read
	 * it, so the adapter must not be attached to the list before that.
	 */
	private SendDetailsBean sendbean;
	private Button zhuandanBtn;
	private Button guaqiBtn;
	/**
	 * Holds whichever of the two action dialogs was opened last; each dialog's cancel button
	 * dismisses through this field.
	 */
	private AlertDialog dialog2;
	private EditText zhuan_reason;
	/**
	 * Re-read from the "reparId" intent extra right before each submission.
	 */
	private String reapirId;
	private String userid;
	private LinearLayout select_ll;
	private EditText hang_reason;
	/**
	 * departments and reapidId are parallel lists: index i in both comes from the same zhuanList
	 * entry, and showDepPop relies on their equal length.
	 */
	private List<String> departments = new ArrayList<String>();
	private List<String> worksnames = new ArrayList<String>();
	private List<String> reapidId = new ArrayList<String>();
	/**
	 * worksnames and paiId are parallel lists built from workers in showWorkPop; paiId supplies
	 * the worker id for a chosen index.
	 */
	private List<String> paiId = new ArrayList<String>();
	private List<WorkerBean> workers = new ArrayList<WorkerBean>();
	/**
	 * depname and id hold the department picked in showDepPop, and id is sent as "depart". Both
	 * stay null until a pick, and getHangData refuses to submit while depname is empty.
	 */
	private String depname = null;
	/**
	 * worname and paiGongId hold the chosen worker; while worname is null the dispatch row shows
	 * its placeholder text and its send button refuses to dispatch.
	 */
	private String worname = null;
	private String id = null;
	private String paiGongId = null;
	private String hangReason;
	private String repairReason;
	private String guaReason;
	private String hangReason2;
	private TextView hang_reason2;
	private String repairReason2;
	/**
	 * Records the list position of the row whose reason box last received non-empty text.
	 */
	private int messagePositon;
	/**
	 * MessageReason receives one trimmed entry per non-empty text change, so it grows with every
	 * edit. mesReason is a one-element array holding the latest untrimmed text of any row's reason
	 * box; its element stays null until something is typed.
	 */
	private List<String> MessageReason = new ArrayList<String>();
	String[] mesReason=new String[1];
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must run before setContentView, and initView must run before the
		// other steps because they use its views, adapter and request queue.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairlist_details_activity);
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initTitle() {
		title_text.setText("报修流程");
		// Going back reopens the repair list and finishes this screen instead of relying on the
		// back stack.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, RepairlistActivity.class);
				startActivity(intent);
				finish();

			}
		});
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.repair_details);
		title_text = (TextView) findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.pager_repairlist_listview);

		zhuandanBtn = (Button) findViewById(R.id.zhuandan);
		guaqiBtn = (Button) findViewById(R.id.guaqi);
		// Both action buttons are forced visible whatever the layout declares.
		zhuandanBtn.setVisibility(View.VISIBLE);
		guaqiBtn.setVisibility(View.VISIBLE);

		adapter = new MyAdapter();
		// One queue per activity; every request on this screen goes through it, and Volley
		// delivers its callbacks on the main thread, so they may touch views directly.
		queue = Volley.newRequestQueue(this);
	}

	private void initListener() {

		// zhuandanBtn opens the dialog with a department picker, and guaqiBtn opens the dialog
		// that asks only for a reason.
		zhuandanBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				zhaunMethod();

			}
		});

		guaqiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				guaMethod();
			}
		});

	}

	/**
	 * Builds the reason-only dialog from the zhuan_dan layout. zhuan_reason is rebound to this
	 * dialog's EditText before any confirm click, because getZhuanData reads the reason from that
	 * field.
	 */
	private void guaMethod() {
		AlertDialog.Builder builder = new Builder(context);
		View alertView = View.inflate(context, R.layout.zhuan_dan, null);
		builder.setView(alertView);
		zhuan_reason = (EditText) alertView.findViewById(R.id.zhuan_reason);
		Button alert_position = (Button) alertView
				.findViewById(R.id.alert_position);
		Button alert_negative = (Button) alertView
				.findViewById(R.id.alert_negative);
		alert_negative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog2.dismiss();

			}
		});

		alert_position.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getZhuanData();

			}

		});

		// dialog2 is reassigned on every opening, so the cancel listener above dismisses the
		// dialog built in this same call.
		dialog2 = builder.create();
		dialog2.show();

	}

	/**
	 * Builds the dialog from hang_dialog with a reason box and a department picker row.
	 * hang_reason and hang_reason2 are bound here, so getHangData and showDepPop read and write
	 * this dialog's views. depname and id are not cleared, so a department chosen in an earlier
	 * opening still counts on submit.
	 */
	private void zhaunMethod() {

		AlertDialog.Builder builder = new Builder(context);
		View alertView = View.inflate(context, R.layout.hang_dialog, null);
		builder.setView(alertView);
		hang_reason = (EditText) alertView.findViewById(R.id.zhuan_reason);
		select_ll = (LinearLayout) alertView
				.findViewById(R.id.department_pic_select);
		hang_reason2 = (TextView) alertView.findViewById(R.id.department_pick);
		Button alert_position = (Button) alertView
				.findViewById(R.id.alert_position);
		Button alert_negative = (Button) alertView
				.findViewById(R.id.alert_negative);
		select_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				showDepPop();

			}
		});

		alert_negative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog2.dismiss();

			}
		});

		alert_position.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getHangData();

			}
		});

		dialog2 = builder.create();
		dialog2.show();

	}

	protected void getHangData() {

		// Both the typed reason and a picked department are required; if either is empty only a
		// toast is shown and nothing is sent.
		hangReason2 = hang_reason.getText().toString().trim();
		if (TextUtils.isEmpty(hangReason2) || TextUtils.isEmpty(depname)) {
			ToastUtls.Toast(context, "请完善提交信息");
		} else {
			// User id and repair id are read again at submit time rather than reused from
			// initData.
			SharedPreferences sp = getSharedPreferences("userid", MODE_PRIVATE);
			userid = sp.getString("USERID", null);
			reapirId = getIntent().getStringExtra("reparId");
			repairReason2 = mesReason[0];
			Log.i("sds", "sdsL:" + repairReason2);

			// This concatenated string only feeds the log line; the POST goes to the bare
			// WORKER_SEND address and carries its fields through getParams.
			String url = Urls.WORKER_SEND + userid + "&lrepairid=" + reapirId
					+ "&completion=" + repairReason2 + "&depart=" + id;

			Log.i("url", "urlurl:" + url);

			StringRequest request = new StringRequest(Method.POST,
					Urls.WORKER_SEND, new Listener<String>() {

						@Override
						public void onResponse(String arg0) {

							// On errorCode 1 the screen returns to the repair list and closes, so
							// this page is not left on the back stack; any other code shows
							// errorMessage.
							try {
								JSONObject jsonObject = new JSONObject(arg0);
								if (1 == jsonObject.getInt("errorCode")) {
									ToastUtls.Toast(context, "成功");
									Intent intent = new Intent(context,
											RepairlistActivity.class);
									startActivity(intent);
									finish();
								} else {
									ToastUtls.Toast(context, jsonObject.getString("errorMessage"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							arg0.printStackTrace();
							Log.i("转单提交", "转单提交联网失败");
							ToastUtls.Toast(context, "联网失败");
						}
					}) {

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {

					// Volley calls getParams to build the form-encoded POST body. completion
					// carries the dialog text hangReason2, while repairReason2 from the row boxes
					// only appears in the log above.
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("lrepairid", reapirId);
					parmas.put("userId", userid);
					parmas.put("depart", id);
					parmas.put("completion", hangReason2);
					Log.i("lrepairid", "lrepairid:" + reapirId);
					Log.i("userId", "userId:" + userid);
					Log.i("depart", "depart:" + id);
					return parmas;
				}

			};

			queue.add(request);
		}

	}

	protected void getZhuanData() {
		// An empty reason after trimming stops the submission with a toast.
		guaReason = zhuan_reason.getText().toString().trim();
		if (TextUtils.isEmpty(guaReason)) {
			ToastUtls.Toast(context, "请填写原因");
		} else {
			SharedPreferences sp = getSharedPreferences("userid", MODE_PRIVATE);
			userid = sp.getString("USERID", null);
			reapirId = getIntent().getStringExtra("reparId");

			// Used only for logging; the request posts to the bare WORKER_Hang address with the
			// fields from getParams.
			String url = Urls.WORKER_Hang + userid + "&lmworker=" + reapirId
					+ "&completion=" + guaReason;

			Log.i("url", "urlurl:" + url);

			StringRequest request = new StringRequest(Method.POST,
					Urls.WORKER_Hang, new Listener<String>() {

						@Override
						public void onResponse(String arg0) {

							// The response body is not parsed, so any reply that reaches this
							// listener counts as success and closes the screen.
							ToastUtls.Toast(context, "成功");
							Intent intent = new Intent(context,
									RepairlistActivity.class);
							startActivity(intent);
							finish();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							arg0.printStackTrace();
							Log.i("转单提交", "转单提交联网失败");
							ToastUtls.Toast(context, "联网失败");
						}
					}) {

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {

					// Sends repair id, user id and the reason typed in the zhuan_dan dialog.
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("lrepairid", reapirId);
					parmas.put("userId", userid);
					parmas.put("completion", guaReason);
					Log.i("lrepairid", "lrepairid:" + reapirId);
					Log.i("userId", "userId:" + userid);
					Log.i("userId", "userId:" + userid);
					return parmas;
				}

			};

			queue.add(request);

		}

	}

	public void initData() {

		// The user id stored at login is needed to build the detail URL.
		SharedPreferences sp = getSharedPreferences("userid", MODE_PRIVATE);
		userid = sp.getString("USERID", null);

		Intent intent = getIntent();
		String document_number = intent.getStringExtra("document_number");
		title.setText("报修编号：" + document_number);
		// The extra is a complete URL and "&userId=" is appended to it, so it is expected to carry
		// a query string already; for example ".../x?id=5" becomes ".../x?id=5&userId=" followed
		// by the stored id.
		String send = intent.getStringExtra("send");
		send = send + "&userId=" + userid;
		Log.i("repair", "repairUrl:" + send);
		// The two-argument StringRequest constructor issues a GET.
		StringRequest request = new StringRequest(send,
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {

						Gson gson = new Gson();
						sendbean = gson.fromJson(arg0, SendDetailsBean.class);

						// The adapter is attached only now that sendbean is set, because getCount
						// dereferences sendbean.repairList.
						listview.setAdapter(adapter);

						// Fills the parallel department name and id lists from zhuanList in the
						// same order.
						for (int i = 0; i < sendbean.zhuanList.size(); i++) {
							departments.add(sendbean.zhuanList.get(i).name);
							reapidId.add(sendbean.zhuanList.get(i).id);
						}
						SharedPreferences sp = getSharedPreferences("userid",
								MODE_PRIVATE);
						// The worker list is requested only after the detail load succeeds; if the
						// detail fails, workers stays empty and the worker picker shows no
						// entries.
						String id = sp.getString("USERID", null);
						Log.i("id", "id:" + id);
						getWorker(id);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						ToastUtls.Toast(RepairSendDetailsActivity.this, "联网失败");

					}
				});
		queue.add(request);
	}

	public void getWorker(String id) {
		// The id is appended directly to the WORKER address, so that constant must end where the
		// query value begins.
		String url = Urls.WORKER + id;
		System.out.println(url);
		StringRequest request = new StringRequest(url,
				new Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						Log.i("WorkerBean", "WorkerBean:" + arg0);
						Gson gson = new Gson();
						// Gson replaces the whole workers list with the parsed array; showWorkPop
						// reads this list later.
						workers = gson.fromJson(arg0,
								new TypeToken<List<WorkerBean>>() {
								}.getType());
						Log.i("获取的到的维修工的大小：", "获取的到的维修工的大小："
								+ workers.size());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

						ToastUtls.Toast(RepairSendDetailsActivity.this, "联网失败");

					}
				});

		queue.add(request);

	}

	public void showDepPop() {
		// Copies the parallel lists into final arrays because setItems takes an array and the
		// click listener must reach both by index.
		final String[] deps = new String[departments.size()];
		final String[] depId = new String[reapidId.size()];
		for (int i = 0; i < departments.size(); i++) {
			deps[i] = departments.get(i);
			depId[i] = reapidId.get(i);
		}
		View popupView = View.inflate(this, R.layout.showpop, null);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.pop_item, R.id.pop_item_tv, departments);
		Builder builder = new AlertDialog.Builder(this);
		builder.setItems(deps, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (depname != null) {
					depname = null;
					id = null;
				}
				// which indexes deps, so depId[which] is the id of the same zhuanList entry; for
				// example the third name shown maps to depId[2].
				depname = deps[which];
				id = depId[which];
				// The label lives in the department dialog, not in the list, so it is set
				// directly; the adapter refresh only redraws the list rows.
				hang_reason2.setText(depname);
				RepairSendDetailsActivity.this.adapter.notifyDataSetChanged();
			}
		});
		builder.create().show();
	}

	public void showWorkPop() {
		// Each call appends the current workers to worksnames and paiId again, so paiId.get(which)
		// resolves to the id added at that index by the first call.
		for (int i = 0; i < workers.size(); i++) {
			worksnames.add(workers.get(i).name);
			paiId.add(workers.get(i).id);
		}
		// The dialog items come from workers directly, so item order matches the workers list.
		final String[] wors = new String[workers.size()];

		for (int i = 0; i < workers.size(); i++) {
			wors[i] = workers.get(i).name;
		}
		View popupView = View.inflate(this, R.layout.showpop, null);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.pop_item, R.id.pop_item_tv, worksnames);
		Builder builder = new AlertDialog.Builder(this);
		builder.setItems(wors, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (worname != null) {
					worname = null;
				}
				worname = wors[which];
				// The chosen id is kept for PaiMethod, and the refresh redraws the dispatch row
				// with the new name.
				paiGongId = paiId.get(which);
				RepairSendDetailsActivity.this.adapter.notifyDataSetChanged();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Posts the same department transfer as getHangData but without input checks; completion comes
	 * from mesReason[0], the latest text typed in a row's reason box, which is null if nothing was
	 * typed.
	 */
	public void submitMethod() {
		
		SharedPreferences sp=getSharedPreferences("userid", Context.MODE_PRIVATE);
		userid=sp.getString("USERID", null);
		reapirId=getIntent().getStringExtra("reparId");
		
		repairReason2 = mesReason[0];
		Log.i("sds", "sdsL:" + repairReason2);

		String url = Urls.WORKER_SEND + userid + "&lrepairid=" + reapirId
				+ "&completion=" + repairReason2 + "&depart=" + id;

		Log.i("url", "urlurl:" + url);

		StringRequest request = new StringRequest(Method.POST,
				Urls.WORKER_SEND, new Listener<String>() {

					@Override
					public void onResponse(String arg0) {

						try {
							JSONObject jsonObject = new JSONObject(arg0);
							if (1 == jsonObject.getInt("errorCode")) {
								ToastUtls.Toast(context, "成功");
								Intent intent = new Intent(context,
										RepairlistActivity.class);
								startActivity(intent);
								finish();
							} else {
								ToastUtls.Toast(context, jsonObject.getString("errorMessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						arg0.printStackTrace();
						Log.i("转单提交", "转单提交联网失败");
						ToastUtls.Toast(context, "联网失败");
					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("lrepairid", reapirId);
				parmas.put("userId", userid);
				parmas.put("depart", id);
				parmas.put("completion", repairReason2);
				Log.i("lrepairid", "lrepairid:" + reapirId);
				Log.i("userId", "userId:" + userid);
				Log.i("depart", "depart:" + id);
				return parmas;
			}

		};

		queue.add(request);
		
	}

	/**
	 * 派单点击事件
	 */
	public void PaiMethod() {
		// Reads user and repair ids at call time; paiGongId must already be set by a worker pick
		// in showWorkPop.
		SharedPreferences sp=getSharedPreferences("userid", Context.MODE_PRIVATE);
		userid=sp.getString("USERID", null);
		reapirId=getIntent().getStringExtra("reparId");

		String url = Urls.WORKER_Pai + userid + "&lrepairid=" + reapirId
				+ "&workerId=" + paiGongId;

		Log.i("url", "urlurl:" + url);

		StringRequest request = new StringRequest(Method.POST,
				Urls.WORKER_Pai, new Listener<String>() {

					@Override
					public void onResponse(String arg0) {

						// The response body is not inspected; any reply reaching this listener
						// counts as success.
						ToastUtls.Toast(context, "成功");
						Intent intent = new Intent(context,
								RepairlistActivity.class);
						startActivity(intent);
						finish();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						arg0.printStackTrace();
						Log.i("转单提交", "转单提交联网失败");
						ToastUtls.Toast(context, "联网失败");
					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				// The form body carries the repair, the acting user and the chosen worker id.
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("lrepairid", reapirId);
				parmas.put("userId", userid);
				parmas.put("workerId", paiGongId);
				Log.i("lrepairid", "lrepairid:" + reapirId);
				Log.i("userId", "userId:" + userid);
				Log.i("workerId", "workerId:" + paiGongId);
				return parmas;
			}
		};

		queue.add(request);

	}
	
	/**
	 * 待办挂起点击事件
	 */
	public void HangUpMethod(){
		// Posts a hold request whose completion value is the hangReason field.
		SharedPreferences sp=getSharedPreferences("userid", Context.MODE_PRIVATE);
		userid=sp.getString("USERID", null);
		reapirId=getIntent().getStringExtra("reparId");

		String url = Urls.WORKER_Hang + userid + "&lmworker=" + reapirId
				+ "&completion=" + hangReason;

		Log.i("url", "urlurl:" + url);

		StringRequest request = new StringRequest(Method.POST,
				Urls.WORKER_Hang, new Listener<String>() {

					@Override
					public void onResponse(String arg0) {

						ToastUtls.Toast(context, "成功");
						Intent intent = new Intent(context,
								RepairlistActivity.class);
						startActivity(intent);
						finish();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						arg0.printStackTrace();
						Log.i("转单提交", "转单提交联网失败");
						ToastUtls.Toast(context, "联网失败");
					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("lrepairid", reapirId);
				parmas.put("userId", userid);
				parmas.put("completion", hangReason);
				Log.i("lrepairid", "lrepairid:" + reapirId);
				Log.i("userId", "userId:" + userid);
				Log.i("userId", "userId:" + userid);
				return parmas;
			}

		};

		queue.add(request);


	}
	
	
	
	/**
	 * Renders one row per history entry from sendbean.repairList plus one trailing dispatch row
	 * with a worker picker and a send button.
	 */
	public class MyAdapter extends BaseAdapter {
		private ViewHolder mholder;
		/**
		 * index stores the tag of the reason box where a touch last ended; mholder holds the
		 * holder of the row bound most recently.
		 */
		private Integer index = -1;
		@Override
		public int getCount() {
			// The extra row is the dispatch row: with three history entries the count is 4,
			// positions 0 to 2 show history and position 3 shows dispatch.
			return sendbean.repairList.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled, so each branch below sets the visibility of every field it
			// depends on instead of trusting a reused row's previous state.
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = View.inflate(RepairSendDetailsActivity.this,
						R.layout.send_details_item, null);
				holder = new ViewHolder();

				holder.vh_tv1 = (TextView) convertView
						.findViewById(R.id.send_tv_1);
				holder.vh_tv2 = (TextView) convertView
						.findViewById(R.id.send_tv_2);
				holder.vh_tv3 = (TextView) convertView
						.findViewById(R.id.send_tv_3);
				holder.vh_tv4 = (TextView) convertView
						.findViewById(R.id.send_tv_4);
				holder.vh_tv5 = (TextView) convertView
						.findViewById(R.id.send_tv_5);
				holder.vh_tv6 = (TextView) convertView
						.findViewById(R.id.send_tv_6);

				holder.vh_type_reason = (TextView) convertView
						.findViewById(R.id.reason_type);
				holder.vh_dep = (TextView) convertView
						.findViewById(R.id.department_pick);
				holder.vh_wor = (TextView) convertView
						.findViewById(R.id.work_pick);

				holder.send_tv_lou = (TextView) convertView
						.findViewById(R.id.send_tv_lou);

				holder.vh_deal_lin = (LinearLayout) convertView
						.findViewById(R.id.deal_send);
				holder.vh_department_lin = (LinearLayout) convertView
						.findViewById(R.id.select_department);
				holder.vh_worker_lin = (LinearLayout) convertView
						.findViewById(R.id.select_worker);
				holder.vh_options_lin = (LinearLayout) convertView
						.findViewById(R.id.hang_option_lin);

				holder.work_pick_select = (LinearLayout) convertView
						.findViewById(R.id.work_pick_select);
				holder.department_pic_select = (LinearLayout) convertView
						.findViewById(R.id.department_pic_select);
				
				holder.myGridView=(MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				
				holder.vh_btn_change = (Button) convertView
						.findViewById(R.id.change_repair);
				holder.vh_btn_send = (Button) convertView
						.findViewById(R.id.send_repair);
				holder.vh_btn_hang = (Button) convertView
						.findViewById(R.id.hang_repair);

				holder.vh_reason = (EditText) convertView
						.findViewById(R.id.reason);
				// The tag carries the row position; it is updated again when a view is reused so
				// it always names the row currently shown.
				holder.vh_reason.setTag(position);
				holder.vh_reason.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Only the finger-up event updates index, and returning false leaves focus
						// and cursor handling to the EditText.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							index = (Integer) v.getTag();
						}
						return false;
					}
				});
				

				// The watcher is attached once per inflated view and reads the tag when text
				// changes, so after recycling it reports the row currently shown.
				class MyTextWatcher implements TextWatcher {
					private ViewHolder mHolder;
					public MyTextWatcher(ViewHolder holder) {
						mHolder = holder;
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

						// Null or empty text, such as after clearing the box, changes nothing.
						if (s != null && !"".equals(s.toString())) {

							int position = (Integer) mHolder.vh_reason
									.getTag();

							messagePositon=position;
							// Typing "ab" fires twice, adding "a" and then "ab", while
							// mesReason[0] ends as "ab".
							MessageReason.add(s.toString().trim());
							mesReason[0]=s.toString();
						}
					}

				}
				
				holder.vh_reason.addTextChangedListener(new MyTextWatcher(holder));
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A reused view keeps its watcher, so only the position tag needs refreshing.
				holder.vh_reason.setTag(position);
			}
			getViewHolder(holder);
			// Positions past the last history entry fall through to the dispatch row.
			if(position<sendbean.repairList.size()){
			// Entries are chosen by their type string: the first label shows the report with
			// photos, the second shows review details, and any other type is shown as a transfer.
			if (sendbean.repairList.get(position).type
					.equals("未审核")) {
				holder.vh_tv1.setText("申报");
				holder.vh_tv2.setText(sendbean.repairList.get(position).date);
				holder.vh_tv3.setText("报修人：" + sendbean.repairList.get(position).applyPerson);
				holder.vh_tv4.setText("报修区域：" + sendbean.repairList.get(position).areaName);
				holder.vh_tv5.setText("报修地址：" + sendbean.repairList.get(position).address);
				holder.vh_tv6.setText("报修内容："+sendbean.repairList.get(position).description_img);
				holder.send_tv_lou.setText("报修楼宇："+sendbean.repairList.get(position).buildingName);
				holder.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
				holder.vh_tv2.setVisibility(View.VISIBLE);
				holder.vh_tv3.setVisibility(View.VISIBLE);
				holder.vh_tv4.setVisibility(View.VISIBLE);
				holder.vh_tv5.setVisibility(View.VISIBLE);
				holder.vh_tv6.setVisibility(View.VISIBLE);
				holder.send_tv_lou.setVisibility(View.VISIBLE);
				holder.vh_deal_lin.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.VISIBLE);
				// The photo grid always shows the images of the first history entry, whatever
				// position is being bound.
				MyGridViewAdaper adapter=new MyGridViewAdaper(sendbean.repairList.get(0).repairQ);
				holder.myGridView.setAdapter(adapter);
			} else if (sendbean.repairList.get(position).type
					.equals("已审核")) {
				holder.vh_tv1.setText("审核");
				holder.vh_tv2.setText(sendbean.repairList.get(position).date);
				holder.vh_tv3.setText("审核人：" + sendbean.repairList.get(position).person);
				holder.vh_tv4.setText("审核意见：" + sendbean.repairList.get(position).reson);
				holder.vh_tv5.setText("响应时间：" + sendbean.repairList.get(position).response);
				holder.vh_tv1.setTextColor(Color.parseColor("#70cc1e"));
				holder.vh_tv2.setVisibility(View.VISIBLE);
				holder.vh_tv3.setVisibility(View.VISIBLE);
				holder.vh_tv4.setVisibility(View.VISIBLE);
				holder.vh_tv5.setVisibility(View.VISIBLE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.vh_deal_lin.setVisibility(View.GONE);
				holder.send_tv_lou.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
			} else {
				holder.vh_tv1.setText("转单");
				holder.vh_tv2.setText(sendbean.repairList.get(position).date);
				holder.vh_tv3.setText("转单人：" + sendbean.repairList.get(position).person);
				holder.vh_tv4.setText("转单原因："+ sendbean.repairList.get(position).reson);
				// Text size is in sp and the margins are in pixels; this branch shrinks the reason
				// text and adds a 40-pixel bottom margin.
				holder.vh_tv4.setTextSize(11);
				LayoutParams layoutParams = (LayoutParams) holder.vh_tv4.getLayoutParams();
						layoutParams.setMargins(0, 0, 0, 40);
				 holder.vh_tv4.setLayoutParams(layoutParams);  
				holder.vh_tv1.setTextColor(Color.parseColor("#ffb100"));
				holder.vh_tv2.setVisibility(View.VISIBLE);
				holder.vh_tv3.setVisibility(View.VISIBLE);
				holder.vh_tv4.setVisibility(View.VISIBLE);
				holder.vh_tv5.setVisibility(View.GONE);
				holder.send_tv_lou.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.vh_deal_lin.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
			}
			}else{
				// Dispatch row: history fields are hidden and only the worker picker and the send
				// button stay visible.
				holder.vh_tv1.setText("派工");
				holder.vh_tv2.setVisibility(View.GONE);
				holder.vh_tv3.setVisibility(View.GONE);
				holder.vh_tv4.setVisibility(View.GONE);
				holder.vh_tv5.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.vh_deal_lin.setVisibility(View.VISIBLE);
				holder.vh_btn_change.setVisibility(View.GONE);
				holder.vh_btn_send.setVisibility(View.VISIBLE);
				holder.vh_btn_hang.setVisibility(View.GONE);
				holder.send_tv_lou.setVisibility(View.GONE);
				holder.vh_department_lin.setVisibility(View.GONE);
				holder.vh_worker_lin.setVisibility(View.VISIBLE);
				holder.vh_options_lin.setVisibility(View.GONE);
				LayoutParams layoutParams = (LayoutParams) holder.vh_btn_send
						.getLayoutParams();
				layoutParams.setMargins(0, 20, 0, 70);
				holder.vh_btn_send.setLayoutParams(layoutParams);
				// Shows the placeholder until a worker has been picked in showWorkPop.
				if (worname == null) {
					holder.vh_wor.setText("请选择");
				}else{
				holder.vh_wor.setText(worname);
				}
				// Listeners are replaced on each bind, so a recycled view never keeps a stale one.
				holder.vh_worker_lin.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						showWorkPop();

					}
				});
				holder.vh_btn_send.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Refreshes the list before checking the pick; an empty worname only shows
						// a toast, otherwise PaiMethod posts the dispatch.
						notifyDataSetChanged();
						if (TextUtils.isEmpty(worname)) {
							ToastUtls.Toast(context, "请选择");
						}else{
						PaiMethod();
						}

					}
				});
			}

			return convertView;
		}

		/**
		 * Only records the last bound holder in mholder.
		 */
		private void getViewHolder(ViewHolder holder) {
			this.mholder=holder;
			
		}
	}

	/**
	 * Caches the views of one history row so recycled rows skip repeated findViewById calls.
	 */
	public class ViewHolder {
		private TextView vh_tv1;
		private TextView vh_tv2;
		private TextView vh_tv3;
		private TextView vh_tv4;
		private TextView vh_tv5;
		private TextView vh_tv6;

		private TextView vh_type_reason;
		private TextView vh_dep;
		private TextView vh_wor;
		private TextView send_tv_lou;

		private LinearLayout vh_deal_lin;
		private LinearLayout vh_department_lin;
		private LinearLayout vh_worker_lin;
		private LinearLayout vh_options_lin;

		private LinearLayout work_pick_select, department_pic_select;
		
		MyGridView myGridView;

		private Button vh_btn_change, vh_btn_send, vh_btn_hang;

		private EditText vh_reason;
	}

	 /**
	  * Caches the ImageView of one photo cell.
	  */
	 class GridViewHoler{
		ImageView image;
	}
	
	/**
	 * Shows the photos of a repair entry in the grid inside a history row.
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter{

		public MyGridViewAdaper(List datas) {
			super(datas);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			GridViewHoler gvh;
			if(convertView==null){
				gvh=new GridViewHoler();
				 convertView=View.inflate(context, R.layout.grid_adapter_list, null);
				gvh.image=(ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(gvh);
			}else{
				gvh=(GridViewHoler) convertView.getTag();
			}
			// Options are rebuilt for every cell: a loading image, an error image for an empty
			// URL, memory caching, RGB_565 at 2 bytes per pixel instead of 4, and corners rounded
			// with radius 20.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading) // 加载图片时的图片
					.showImageForEmptyUri(R.drawable.i_error) // 加载失败的图片
					.cacheInMemory(true) // 是否緩存都内存中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(20)) // 设置图片圆角的弧度
					.build();
			// position indexes the repairQ list of the first history entry, the same list given to
			// this adapter in getView of MyAdapter.
			List<SendDetailsBean.Repair.Repairq> ss=sendbean.repairList.get(0).repairQ;
			ImageLoader.getInstance().displayImage(ss.get(position).imgUrl,
					gvh.image, options);
			return convertView;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reopens the repair list and finishes this screen before the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, RepairlistActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
