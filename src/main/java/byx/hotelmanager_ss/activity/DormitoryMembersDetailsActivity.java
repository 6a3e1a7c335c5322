/*
 * Lets the user tick items fetched for one student and hands the ticked items back to the
 * launching activity. initUI reads stuId and key from the Intent. initData posts stuId and shows
 * the returned JSON array in the ListView. A row tap flips that item's isChecked flag and adds it
 * to or removes it from perinfoList; the confirm button returns that list with result code key +
 * 1. The adapter reads ListperDetsils directly, so changing a flag and calling
 * notifyDataSetChanged is enough to redraw the check boxes.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PerDetaisInfo;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 卫生扣分的页面
 * 
 *
 */
public class DormitoryMembersDetailsActivity extends BaseActivity {

	private static final int PERINFO_ONE = 1;
	private static final int PERINFO_TWO = 2;
	private static final int PERINFO_THREE = 3;
	private static final int PERINFO_FOUR = 4;
	private static final int PERINFO_FIVE = 5;
	private static final int PERINFO_SIX = 6;
	private static final int PERINFO_SEVEN = 7;
	private static final int PERINFO_EIGHT = 8;

	private ListView listview;
	private LinearLayout ll_yes;
	private LinearLayout ll_no;
	/**
	 * Items parsed from the server reply; the adapter and the click handler both use these same
	 * objects, and the field stays null until a reply arrives.
	 */
	private List<PerDetaisInfo> ListperDetsils;
	private MyAdapter adapter;
	/**
	 * Items currently ticked, in tap order; it is an ArrayList so the whole list can go into a
	 * Bundle with putSerializable.
	 */
	private ArrayList<PerDetaisInfo> perinfoList = new ArrayList<PerDetaisInfo>();
	private String stuId;
	private RequestQueue queue;
	/**
	 * Tells the caller which slot this pick is for; the result code sent back is key + 1, and a
	 * missing extra gives key 0 and therefore code 1.
	 */
	private int key;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_small_koufen);

		Intent intent = getIntent();
		stuId = intent.getStringExtra("stuId");
		key = intent.getIntExtra("key", 0);
		Log.i("stuId----", stuId);
		Log.i("key---", key+"");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		listview = (ListView) findViewById(R.id.listview);
		ll_no = (LinearLayout) findViewById(R.id.ll_no);
		ll_yes = (LinearLayout) findViewById(R.id.ll_yes);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initData() {
		String url = Urls.QUERRY_PER_INFO;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

		request.add("stuId", stuId);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				// The TypeToken keeps the generic element type that erasure would drop, so Gson
				// builds PerDetaisInfo objects from a JSON array.
				ListperDetsils = gson.fromJson(response.get(),
						new TypeToken<List<PerDetaisInfo>>() {
						}.getType());
				// An adapter is attached only when the array has items; with an empty reply the
				// list stays blank, and confirming returns an empty perinfoList.
				if (ListperDetsils.size() > 0) {
					adapter = new MyAdapter();
					listview.setAdapter(adapter);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * Row source for the list; every call reads ListperDetsils directly instead of a copy.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return ListperDetsils.size();
		}

		@Override
		public Object getItem(int position) {

			return ListperDetsils.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0, so click handling relies on the position, not the id.
			return 0;
		}

		@Override
		public View getView(int position, View conertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag, so findViewById runs only for
			// newly inflated rows.
			ViewHolder viewHolder = null;
			if (conertView == null) {
				conertView = View.inflate(context, R.layout.list_item_koufen, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) conertView.findViewById(R.id.tv_name);
				viewHolder.box = (CheckBox) conertView.findViewById(R.id.box);
				conertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) conertView.getTag();
			}

			final PerDetaisInfo info = ListperDetsils.get(position);
			// 使用CheckBox的话 选中状态要需要自己来设置了
			viewHolder.box.setChecked(info.isChecked);
			viewHolder.tv_name.setText(info.assetsName);

			return conertView;
		}

		public class ViewHolder {
			public TextView tv_name;
			public CheckBox box;
		}
	}

	@Override
	public void initListener() {

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// getItemAtPosition returns the very object held in ListperDetsils, so flipping
				// its flag here changes what getView draws next.
				PerDetaisInfo info = (PerDetaisInfo) listview.getItemAtPosition(position);
				if (info.isChecked) {
					info.isChecked = false;
					// Every tap overwrites the single "flag" preference, so it keeps only the
					// state of the item tapped last.
					SpUtils.putBoolean(context, "flag", info.isChecked);
					// remove works on equality, and it finds the item because the same instance
					// was added when it was ticked.
					perinfoList.remove(info);
				} else {
					info.isChecked = true;
					SpUtils.putBoolean(context, "flag", info.isChecked);
					perinfoList.add(info);
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged(); // 通知有数据更新
				}

			}
		});

		ll_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Cases 0 to 7 differ only in the result code, e.g. key 3 returns code 4 with the
				// ticked items under "perinfoList"; any other key falls to default, so the
				// activity stays open and returns nothing.
				switch (key) {
				case 0:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(1, intent);
					finish();
					break;
				case 1:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(2, intent);
					finish();
					break;
				case 2:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(3, intent);
					finish();
					break;
				case 3:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(4, intent);
					finish();
					break;
				case 4:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(5, intent);
					finish();
					break;
				case 5:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(6, intent);
					finish();
					break;
				case 6:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(7, intent);
					finish();
					break;
				case 7:
					bundle.putSerializable("perinfoList", perinfoList);
					intent.putExtras(bundle);
					setResult(8, intent);
					finish();
					break;
				default:

					break;
				}
			}
		});

		// Cancel finishes without calling setResult, so the caller receives the default
		// RESULT_CANCELED and no list.
		ll_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		switch (key) {
		case 0:
			setResult(1, intent);
			finish();
			break;
		case 1:
			setResult(2, intent);
			finish();
			break;
		case 2:
			setResult(3, intent);
			finish();
			break;
		case 3:
			setResult(4, intent);
			finish();
			break;
		case 4:
			setResult(5, intent);
			finish();
			break;
		case 5:
			setResult(6, intent);
			finish();
			break;
		case 6:
			setResult(7, intent);
			finish();
			break;
		case 7:
			setResult(8, intent);
			finish();
			break;
		default:

			break;
		}

	}

}
