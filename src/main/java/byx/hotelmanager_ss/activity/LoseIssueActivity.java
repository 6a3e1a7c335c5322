/*
 * Lost-item form where the item type is picked from a list fetched in onCreate. The submit button
 * checks the required fields, then POSTs them with the stored user id to saveUrl. getChoices is
 * shared with the found-item subclass, which reuses it for the place field, and saveUrl is the
 * value that subclass changes for submission. The reply's errorMessage is toasted, and the screen
 * closes only when errorCode is 1.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.RepairTypeBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 失物登记（报失）：物品名称、类型（PUT_LOSE_CLASSIFY 里选）、地点、描述和联系方式，提交到 PUT_LOSE_ISSUSE，
 * 审核通过后出现在报失列表里。
 */
public class LoseIssueActivity extends Activity {
	/**
	 * Set to this activity in onCreate and used for toasts, dialogs and the stored user lookup.
	 */
	protected Context context;
	/**
	 * One NoHttp queue per screen; getChoices uses request id 1 and submit uses 2.
	 */
	protected RequestQueue queue;
	private LinearLayout title_back;
	protected TextView title_text;
	private EditText et_title, et_description, et_person, et_phone, et_address;
	private TextView tv_type;
	/** 地点：报失时手填，招领时从领取地点里选 */
	protected TextView tv_place;
	private Button common_btn;
	/** 提交的地址：报失 PUT_LOSE_ISSUSE，招领 PUT_LOSE_SAVE */
	protected String saveUrl = Urls.PUT_LOSE_ISSUSE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lose_issue_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		// initView must run first, because the later steps use the views it looks up.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		et_title = (EditText) findViewById(R.id.et_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_place = (TextView) findViewById(R.id.et_place);
		et_description = (EditText) findViewById(R.id.et_description);
		et_person = (EditText) findViewById(R.id.et_person);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	private void initTitle() {
		title_text.setText("失物登记");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		// Only the type field gets choices here; the place stays free text unless a subclass calls
		// getChoices for it.
		getChoices(Urls.PUT_LOSE_CLASSIFY, tv_type);
	}

	private void initListener() {
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitMethod();
			}
		});
	}

	/**
	 * 取 [{id, name}] 列表；点 target 时弹出这些名字，选中的写进 target。
	 */
	protected void getChoices(String url, final TextView target) {
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// The click listener is attached only when the list arrives, so tapping target before
		// that, or after a failed load, opens nothing.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Expects a JSON array of objects with a name field; each element becomes one
				// dialog entry, in array order.
				List<RepairTypeBean> beans = new Gson().fromJson(response.get(),
						new TypeToken<List<RepairTypeBean>>() {
						}.getType());
				final String[] names = new String[beans.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = beans.get(i).name;
				}
				// Replaces any listener already on target, so a second call for the same view
				// keeps only the newer list.
				target.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the name is written and the id is not kept, so submit sends
								// the displayed text.
								target.setText(names[which]);
							}
						}).show();
					}
				});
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

	private void submitMethod() {
		String title = et_title.getText().toString().trim();
		String type = tv_type.getText().toString().trim();
		String place = tv_place.getText().toString().trim();
		String person = et_person.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		// Description and address may be blank; title, type, place, contact person and phone may
		// not. The text is trimmed first, so whitespace alone counts as blank.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) || TextUtils.isEmpty(place)
				|| TextUtils.isEmpty(person) || TextUtils.isEmpty(phone)) {
			ToastUtils.toast(context, "请完善相关信息");
			return;
		}
		// Sent to saveUrl, so the same form body goes to whichever endpoint the current screen
		// set.
		Request<String> request = NoHttp.createStringRequest(saveUrl, RequestMethod.POST);
		// The user id comes from the value stored under USERID, not from the form.
		request.add("userId", SpUtils.getSp(context, "USERID"));
		request.add("title", title);
		request.add("type", type);
		request.add("place", place);
		request.add("goodsDescription", et_description.getText().toString().trim());
		request.add("contactPerson", person);
		request.add("contactPhone", phone);
		request.add("contactAddress", et_address.getText().toString().trim());
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("失物提交onSucceed", response.get());
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// The server's message is toasted whatever the code. errorCode 1 closes the
					// form; any other value leaves the entries for another try.
					ToastUtils.toast(context, jsonObject.getString("errorMessage"));
					if (1 == jsonObject.getInt("errorCode")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				// onFinish follows onSucceed or onFailed, so this dismiss runs on either path.
				LoadDialog.dismiss(context);
			}
		});
	}
}
