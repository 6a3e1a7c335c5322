/*
 * Form for publishing a service-supervision entry. Three pickers, for category, service type and
 * item, each GET their options and show them in an AlertDialog list. The picked ids are held in
 * leibieId, leixingId and tiaomuId. The item options are queried by the chosen type id, so picking
 * a new type clears any chosen item. method() checks all three ids and the content, then POSTs
 * them to GET_SERVICE_BAO, and closes the page only when the reply's errorCode is 1.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ServiceLeixingTypeBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督-发布：选择类别、服务类型和条目，填写内容后提交
 */
public class ServiceSuperviseWriteActivity extends Activity {

	private Context context;
	private RequestQueue queue;
	private LinearLayout title_back;
	private TextView title_text;
	private TextView service_leibie;//类别
	private TextView service_leixing;//服务类型
	private TextView service_tiaomu;//条目
	private EditText service_content;
	private Button service_method;
	/**
	 * All three stay null until picked; submission refuses while any is empty, and tiaomuId is
	 * reset to null whenever the type changes.
	 */
	private String leibieId, leixingId, tiaomuId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_write_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		// initView must run first, because initTitle and initListener use the views it looks up.
		initView();
		initTitle();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		service_leibie = (TextView) findViewById(R.id.service_leibie);
		service_leixing = (TextView) findViewById(R.id.service_leixing);
		service_tiaomu = (TextView) findViewById(R.id.service_tiaomu);
		service_content = (EditText) findViewById(R.id.service_content);
		service_method = (Button) findViewById(R.id.service_method);
	}

	private void initTitle() {
		title_text.setText("发布");
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {
		service_leibie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getChoice(Urls.GET_SERVICE_LEIBIE, 0);
			}
		});
		service_leixing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getChoice(Urls.GET_SERVICE_LEIxing, 1);
			}
		});
		service_tiaomu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 条目按服务类型查询
				if (TextUtils.isEmpty(leixingId)) {
					ToastUtils.toast(context, "请先选择服务类型");
				} else {
					getChoice(Urls.GET_SERVICE_xingm + "?type=" + leixingId, 2);
				}
			}
		});
		service_method.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				method();
			}
		});
	}

	/**
	 * 请求选项列表并弹框选择；what：0 类别，1 服务类型，2 条目
	 */
	protected void getChoice(String url, final int what) {
		Log.i("服务监督选项url", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// what serves as the request id and comes back into onSucceed, where showChoice uses it to
		// decide which field to fill: 0 category, 1 type, 2 item.
		queue.add(what, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				List<ServiceLeixingTypeBean> beans = new Gson().fromJson(response.get(),
						new TypeToken<List<ServiceLeixingTypeBean>>() {
						}.getType());
				showChoice(beans, what);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	protected void showChoice(final List<ServiceLeixingTypeBean> beans, final int what) {
		// names is built index by index from beans, so the dialog's "which" index maps straight
		// back to the bean that was tapped.
		String[] names = new String[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			names[i] = beans.get(i).name;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ServiceLeixingTypeBean bean = beans.get(which);
				if (what == 0) {
					leibieId = bean.id;
					service_leibie.setText(bean.name);
				} else if (what == 1) {
					// 换了服务类型，条目要重选
					leixingId = bean.id;
					service_leixing.setText(bean.name);
					// Clearing the item id makes the submit check fail with 请选择条目 until an item
					// valid for the new type is picked.
					tiaomuId = null;
					service_tiaomu.setText("请选择条目");
				} else {
					tiaomuId = bean.id;
					service_tiaomu.setText(bean.name);
				}
			}
		});
		builder.create().show();
	}

	/**
	 * 提交发布内容，成功后关闭本页
	 */
	protected void method() {
		String content = service_content.getText().toString().trim();
		// The checks run in form order and only the first missing field is reported per tap.
		if (TextUtils.isEmpty(leibieId)) {
			ToastUtils.toast(context, "请选择类别");
		} else if (TextUtils.isEmpty(leixingId)) {
			ToastUtils.toast(context, "请选择服务类型");
		} else if (TextUtils.isEmpty(tiaomuId)) {
			ToastUtils.toast(context, "请选择条目");
		} else if (TextUtils.isEmpty(content)) {
			ToastUtils.toast(context, "请输入内容");
		} else {
			String url = Urls.GET_SERVICE_BAO;
			Log.i("服务监督发布url", url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("userId", SpUtils.getSp(context, "USERID"));
			request.add("checkType", leibieId);
			request.add("serviceType", leixingId);
			request.add("item", tiaomuId);
			request.add("content", content);
			// Request id 3 stays clear of the picker ids 0 to 2.
			queue.add(3, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					try {
						JSONObject jsonObject = new JSONObject(response.get());
						// A missing errorCode or errorMessage throws JSONException, which is only
						// printed, so the page stays open without a toast.
						int errorCode = jsonObject.getInt("errorCode");
						String message = jsonObject.getString("errorMessage");
						ToastUtils.toast(context, message);
						// Any code other than 1 still shows the server's message but keeps the
						// form open for correction.
						if (1 == errorCode) {
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
				}
			});
		}
	}
}
