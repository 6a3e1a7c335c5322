/*
 * Collects a public-hygiene inspection score. The user picks an area, then a building in it, then
 * a floor in that building; each list is fetched from the server and offered in a list dialog. The
 * user then types a location and deduction and can attach photos. Photos live in Bimp's static
 * list shared with AlbumActivity and GalleryActivity, so this fragment clears it when its view is
 * built and when it is destroyed, and refreshes its grid in onResume. Submitting validates the
 * form, posts it to one of two URLs, and on success clears only the per-spot fields.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.GalleryActivity;
import byx.hotelmanager_ss.phone.NoScrollGridView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共卫生打分：选区域、楼宇、楼层，填具体位置、扣分和备注，可附图片；
 * 有图片提交到 GG_WEISHENG，没有图片提交到 GG_WEISHENG2。
 */
public class CommunalHygieneActivity extends Fragment implements OnClickListener {
	/**
	 * Host activity captured in onCreate; used for toasts, dialogs, intents and inflating grid
	 * cells.
	 */
	private Context context;
	private View parentView;
	private RequestQueue queue;
	private TextView sanitation_quyu_tv, sanitation_louyu_tv, sanitation_louceng_tv;
	private EditText et_address, et_point, delay_reason;
	private NoScrollGridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * Area list from initData; it stays null until that request succeeds, and a tap on the area
	 * row does nothing while it is null.
	 */
	private List<QuYuBean> quyuBean;
	/**
	 * Buildings and floors from the latest getList response; the dialog callbacks index into them
	 * by the tapped row position.
	 */
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	/**
	 * Values sent on submit; loucengId holds the floor's name rather than an id, and picking a new
	 * area clears the other two.
	 */
	private String quyuId, louyuId, loucengId;
	/**
	 * Dialog from the latest pop call; each pop replaces it, and the selection callbacks dismiss
	 * whichever dialog is stored here.
	 */
	private AlertDialog dialog2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Bimp 是与相册共用的静态选图，打开表单时清空
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();
		parentView = inflater.inflate(R.layout.fragment_communal_hygiene, null);
		// A new queue is made each time the view is created, and every request in this fragment
		// goes through it.
		queue = NoHttp.newRequestQueue();
		initView();
		initData();
		return parentView;
	}

	private void initView() {
		sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
		et_address = (EditText) parentView.findViewById(R.id.et_address);
		et_point = (EditText) parentView.findViewById(R.id.et_point);
		delay_reason = (EditText) parentView.findViewById(R.id.delay_reason);
		parentView.findViewById(R.id.sanitation_quyu_ll).setOnClickListener(this);
		parentView.findViewById(R.id.sanitation_louyu_ll).setOnClickListener(this);
		parentView.findViewById(R.id.sanitation_louceng_ll).setOnClickListener(this);
		((Button) parentView.findViewById(R.id.common_btn)).setOnClickListener(this);
		noScrollgridview = (NoScrollGridView) parentView.findViewById(R.id.noScrollgridview);
		adapter = new GridAdapter();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格是添加图片，其余格子打开该图片
				if (position == Bimp.tempSelectBitmap.size()) {
					// With 3 images selected the grid has 4 cells and position 3 is the add cell;
					// with 9 images there is no add cell, so this branch cannot fire.
					startActivity(new Intent(context, AlbumActivity.class));
				} else {
					Intent intent = new Intent(context, GalleryActivity.class);
					intent.putExtra("position", "1");
					// ID carries the tapped index into the shared Bimp list.
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	/** 区域 **/
	private void initData() {
		// Only the area list is loaded up front; building and floor lists are fetched on demand in
		// getList once their parent has been chosen.
		Request<String> request = NoHttp.createStringRequest(Urls.GET_APartment, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The body is parsed as a JSON array of areas and only stored; the dialog opens on
				// the next tap on the area row.
				quyuBean = new Gson().fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
				}.getType());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sanitation_quyu_ll:
			if (quyuBean != null) {
				List<String> names = new ArrayList<String>();
				for (QuYuBean bean : quyuBean) {
					names.add(bean.name);
				}
				pop(names, new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						sanitation_quyu_tv.setText(quyuBean.get(position).name);
						quyuId = quyuBean.get(position).id;
						// Clearing the child ids and labels stops a building or floor from a
						// previous area from being submitted with the new area, and makes the user
						// pick them again.
						louyuId = null;
						loucengId = null;
						sanitation_louyu_tv.setText("");
						sanitation_louceng_tv.setText("");
						dialog2.dismiss();
					}
				});
			}
			break;
		case R.id.sanitation_louyu_ll:
			// The building row needs an area id and the floor row needs a building id; without
			// them the tap is ignored silently.
			if (!TextUtils.isEmpty(quyuId)) {
				// what 1 marks a building lookup, and getList's callback branches on that value.
				getList(Urls.GET_BUild + "?areaId=" + quyuId, 1);
			}
			break;
		case R.id.sanitation_louceng_ll:
			if (!TextUtils.isEmpty(louyuId)) {
				getList(Urls.GET_Ceng + "?buildingId=" + louyuId, 2);
			}
			break;
		case R.id.common_btn:
			TiJiaomethod();
			break;
		}
	}

	/** 楼宇（what 1）、楼层（what 2） **/
	private void getList(String url, int what) {
		Log.i("公共卫生", "url:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(what, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				List<String> names = new ArrayList<String>();
				// Any what other than 1 is handled as a floor response, so callers must pass 1 or
				// 2, as onClick does.
				if (what == 1) {
					louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
					}.getType());
					for (LouyuBean bean : louyuBean) {
						names.add(bean.name);
					}
					pop(names, new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							sanitation_louyu_tv.setText(louyuBean.get(position).name);
							louyuId = louyuBean.get(position).id;
							dialog2.dismiss();
						}
					});
				} else {
					loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
					}.getType());
					for (LouCengBean bean : loucengBean) {
						names.add(bean.name);
					}
					pop(names, new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
							// 楼层的名字即楼层号，作 floornum 发送
							loucengId = loucengBean.get(position).name;
							dialog2.dismiss();
						}
					});
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/** 选择对话框 **/
	private void pop(List<String> names, OnItemClickListener listener) {
		// Each call builds a fresh view and dialog. The listener's row position matches the index
		// in the bean list because the names were added in the same order.
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, names));
		ban_ji_lis.setOnItemClickListener(listener);
		dialog2 = new AlertDialog.Builder(context).setView(alertView).create();
		dialog2.show();
	}

	/** 提交 **/
	protected void TiJiaomethod() {
		String address = et_address.getText().toString().trim();
		String point = et_point.getText().toString().trim();
		// Remarks are optional. Area, building, floor, location and deduction are all required,
		// and the deduction is sent as typed with no numeric check here.
		if (TextUtils.isEmpty(quyuId) || TextUtils.isEmpty(louyuId) || TextUtils.isEmpty(loucengId)
				|| TextUtils.isEmpty(address) || TextUtils.isEmpty(point)) {
			ToastUtils.toast(context, "请完善相关信息");
			return;
		}
		// The endpoint depends only on whether any image is selected; the other fields are the
		// same for both.
		boolean withImages = Bimp.tempSelectBitmap.size() > 0;
		Request<String> request = NoHttp.createStringRequest(withImages ? Urls.GG_WEISHENG : Urls.GG_WEISHENG2,
				RequestMethod.POST);
		request.add("userId", SpUtils.getSp(context, "USERID"));
		request.add("areaId", quyuId);
		request.add("buildId", louyuId);
		request.add("floornum", loucengId);
		request.add("address", address);
		request.add("point", point);
		request.add("remarks", delay_reason.getText().toString().trim());
		// The check time comes from the device clock at submission, not from when the form was
		// opened.
		request.add("checkDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// 图片按 f_file[]1、f_file[]2…… 上传
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			request.add("f_file[]" + (i + 1), new FileBinary(new File(Bimp.tempSelectBitmap.get(i).getImagePath())));
		}
		queue.add(5, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The loading dialog is dismissed on success, on failure and again in onFinish.
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				try {
					// errorCode 1 means success; any other code shows a failure toast and keeps
					// the form for a retry. A body that is not JSON only prints the stack trace,
					// with no toast.
					if (1 == new JSONObject(response.get()).getInt("errorCode")) {
						ToastUtils.toast(context, "提交成功");
						// 提交后清空位置、扣分、备注和图片，区域楼宇楼层留着打下一处
						et_address.setText("");
						et_point.setText("");
						delay_reason.setText("");
						Bimp.tempSelectBitmap.clear();
						// Redraws the grid so only the add cell remains.
						adapter.notifyDataSetChanged();
					} else {
						ToastUtils.toast(context, "提交失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从相册、图片页回来时按 Bimp 刷新图片格子
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Leaves no selected images behind for the next screen that uses Bimp.
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}

	/** 图片格子：已选图片加一个添加格，满 9 张不再显示添加格 **/
	class GridAdapter extends BaseAdapter {

		/**
		 * Example: 0 images give 1 cell (only the add cell), 8 give 9, and 9 give 9 with no add
		 * cell, so the grid never shows more than nine images.
		 */
		public int getCount() {
			return Bimp.tempSelectBitmap.size() == 9 ? 9 : Bimp.tempSelectBitmap.size() + 1;
		}

		/**
		 * getView reads Bimp directly, so these lookups are never needed and return placeholders.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, but the image is set on every call, so a reused cell never keeps
			// an old picture.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// The cell at index size is the add cell; every lower index maps straight to a
			// selected image.
			if (position == Bimp.tempSelectBitmap.size()) {
				image.setImageResource(R.drawable.photo);
			} else {
				image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}
			return convertView;
		}
	}
}
