/*
 * Violation-entry screen for one student. initUI must run before initView, because it sets the
 * content view that initView searches. initData fills in the student's details. The two pickers
 * ask the server for type lists and store the chosen ids in fields. Photos are chosen in
 * AlbumActivity and read from the shared Bimp.tempSelectBitmap, which is cleared on entry and
 * again after a successful save. saveCheck requires a violation type and then picks the upload
 * endpoint by whether any photo is selected.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.bean.BreakCheckBean;
import byx.hotelmanager_ss.bean.ElectricTypeBean;
import byx.hotelmanager_ss.bean.HuiFuSuccedBean;
import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SetPicImage;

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
import java.util.ArrayList;
import java.util.List;

/**
 * 违章登记：一名学生（s_id）的违章类型、电器类型、品牌、功率、备注，可带取证图片。
 * 有图片发到 SAVE_CHECK（图片为 f_file[]1、f_file[]2…），没有图片发到 SAVE_CHECK2。
 */
public class BreakCheckActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ImageView check_image;
	private TextView check_name, check_adress, check_adress_ad, check_phone;
	private LinearLayout check_break_ll, check_type_ll;
	private TextView check_break_tv, check_type_tv, tv_image;
	private EditText ed_brand, ed_power, ed_reason;
	private Button common_btn;
	private RequestQueue queue;
	/**
	 * Kept in a field so the item-click handler can close it. Each picker opening replaces it.
	 */
	private AlertDialog dialog2;
	private String s_id;
	private String userId;
	/**
	 * Null until a violation type is chosen. saveCheck refuses to submit while it is empty.
	 */
	private String peccancyId; // 违章类型id
	/**
	 * May still be null at submit time, because the appliance type is optional.
	 */
	private String typeId; // 电器类型id

	@Override
	public void initUI() {
		setContentView(R.layout.break_check_activity);
		s_id = getIntent().getStringExtra("s_id");
		userId = SpUtils.getSp(context, "USERID");
		queue = NoHttp.newRequestQueue();
		// The shared selection is reset on entry, so photos picked on an earlier screen are not
		// attached to this violation.
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		check_image = (ImageView) findViewById(R.id.check_image);
		check_name = (TextView) findViewById(R.id.check_name);
		check_adress = (TextView) findViewById(R.id.check_adress);
		check_adress_ad = (TextView) findViewById(R.id.check_adress_ad);
		check_phone = (TextView) findViewById(R.id.check_phone);
		check_break_ll = (LinearLayout) findViewById(R.id.check_break_ll);
		check_break_tv = (TextView) findViewById(R.id.check_break_tv);
		check_type_ll = (LinearLayout) findViewById(R.id.check_type_ll);
		check_type_tv = (TextView) findViewById(R.id.check_type_tv);
		ed_brand = (EditText) findViewById(R.id.ed_brand);
		ed_power = (EditText) findViewById(R.id.ed_power);
		ed_reason = (EditText) findViewById(R.id.ed_reason);
		tv_image = (TextView) findViewById(R.id.tv_image);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	@Override
	public void initTitle() {
		title_text.setText("违章登记");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 学生的基本信息
	 */
	@Override
	public void initData() {
		// A GET with the student id in the query string, added to the queue with what = 1. No
		// loading dialog is shown.
		String url = Urls.STUDENT_MESSAGE + "?s_id=" + s_id;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				StudentMessageBean message = new Gson().fromJson(response.get(), StudentMessageBean.class);
				// Gson returns null for an empty body. In that case the fields keep whatever text
				// the layout gave them.
				if (message != null) {
					check_name.setText(message.s_name);
					check_adress.setText(message.classinfo);
					check_adress_ad.setText(message.bedinformation);
					check_phone.setText(message.mobile);
					SetPicImage.setPicBitmap(context, check_image, message.imgUrl);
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

	@Override
	public void initListener() {
		// 违章类型
		check_break_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// true selects the violation-type branch: it parses BreakCheckBean and writes into
				// check_break_tv and peccancyId.
				getTypes(Urls.BREAK_check, true);
			}
		});
		// 电器类型
		check_type_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTypes(Urls.SAVE_ELETRICA_TYPE, false);
			}
		});
		// 从相册选图片，回来后在 onResume 里显示张数
		tv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, AlbumActivity.class));
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCheck();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first display, when the selection has just been cleared, so the
		// label starts as "添加图片(0)".
		tv_image.setText("添加图片(" + Bimp.tempSelectBitmap.size() + ")");
	}

	/**
	 * 请求违章类型（BreakCheckBean）或电器类型（ElectricTypeBean），两者都只用 id 和 name
	 */
	private void getTypes(String url, final boolean peccancy) {
		// A POST with no parameters, added with what = 2.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// ids and names are filled in step, so the same index refers to the same type in
				// both lists.
				final List<String> ids = new ArrayList<String>();
				List<String> names = new ArrayList<String>();
				if (peccancy) {
					// The reply must be a JSON array. The TypeToken keeps the list's element type
					// for Gson.
					List<BreakCheckBean> beans = gson.fromJson(response.get(), new TypeToken<List<BreakCheckBean>>() {
					}.getType());
					for (BreakCheckBean bean : beans) {
						ids.add(bean.id);
						names.add(bean.name);
					}
				} else {
					List<ElectricTypeBean> beans = gson.fromJson(response.get(),
							new TypeToken<List<ElectricTypeBean>>() {
							}.getType());
					for (ElectricTypeBean bean : beans) {
						ids.add(bean.id);
						names.add(bean.name);
					}
				}
				popTypes(names, ids, peccancy ? check_break_tv : check_type_tv, peccancy);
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

	private void popTypes(final List<String> names, final List<String> ids, final TextView tv, final boolean peccancy) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog reuses the class-list layout and shows only the names.
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, names));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes both lists: the name goes on screen and the matching
				// id is stored for submission.
				tv.setText(names.get(position));
				if (peccancy) {
					peccancyId = ids.get(position);
				} else {
					typeId = ids.get(position);
				}
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 提交违章
	 */
	private void saveCheck() {
		// Only the violation type is checked. Brand, power, remarks and the appliance type may be
		// empty.
		if (TextUtils.isEmpty(peccancyId)) {
			ToastUtils.toast(context, "请选择违章类型");
			return;
		}
		Request<String> request;
		if (Bimp.tempSelectBitmap.size() > 0) {
			request = NoHttp.createStringRequest(Urls.SAVE_CHECK, RequestMethod.POST);
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				String path = Bimp.tempSelectBitmap.get(i).getImagePath();
				// Part names count from one in selection order, so the first photo is sent as
				// f_file[]1.
				request.add("f_file[]" + (i + 1), new FileBinary(new File(path)));
			}
		} else {
			request = NoHttp.createStringRequest(Urls.SAVE_CHECK2, RequestMethod.POST);
		}
		// The common fields are added after the endpoint is chosen, so both endpoints receive the
		// same form fields.
		request.add("userId", userId);
		request.add("studentId", s_id);
		request.add("peccancyId", peccancyId);
		request.add("type", typeId);
		request.add("brand", ed_brand.getText().toString().trim());
		request.add("power", ed_power.getText().toString().trim());
		request.add("remarks", ed_reason.getText().toString().trim());
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("违章登记onSucceed", response.get());
				// The dialog is closed before the reply is parsed. onFinish closes it a second
				// time.
				LoadDialog.dismiss(context);
				HuiFuSuccedBean bean = new Gson().fromJson(response.get(), HuiFuSuccedBean.class);
				// The server's errorMessage is shown whatever the result.
				ToastUtils.toast(context, bean.errorMessage);
				// errorCode "1" means saved on this endpoint. Only then are the photos cleared and
				// the screen closed. Any other code keeps the inputs and photos so the user can
				// submit again.
				if ("1".equals(bean.errorCode)) {
					Bimp.tempSelectBitmap.clear();
					finish();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
}
