/*
 * Fetches the current user's records with state 2 from the list endpoint and shows each one as a
 * read-only row marked approved. onCreate keeps the host activity as the context. onCreateView
 * then inflates the list layout, creates the request queue and starts a single GET request. Its
 * success callback parses the JSON array into beans, stores them in weiBeans and binds a new
 * Myadapter, whose getView reads each row's record from that same field. The only request is the
 * one made during view creation.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.TuiSuCheckFragmentBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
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

//退宿审核已同意
public class TuiSuCheckAgreeFragment extends Fragment {

	private Context context;
	private ListView elsetion_list;
	private List<TuiSuCheckFragmentBean> weiBeans;
	private RequestQueue queue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept because view inflation, the loading dialog and the toasts all take
		// it, and onCreate runs before onCreateView needs it.
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the container argument plays no part in the
		// layout.
		View view = View.inflate(context, R.layout.tui_su_check_fragment,null);
		// The queue must exist before initData, because getWorking adds its request to it.
		queue = NoHttp.newRequestQueue();
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		initData();
		return view;
	}
	private void initData() {
		getWorking();
	}
	private void getWorking() {
		// The user id is read from shared preferences under the key USERID and sent as the userId
		// parameter.
		String userId = SpUtils.getSp(context, "USERID");
		String tuisuListUrl = Urls.TUI_SU_LIST;
		Log.i("tuisuLi", "tuisuListUrl:"+tuisuListUrl);
		Log.i("tuisuLi", "userId:"+userId);
		Request<String> request = NoHttp.createStringRequest(tuisuListUrl, RequestMethod.GET);
		request.add("userId", userId);
		request.add("state", 2);//此页面请求的是已批准的数据
		// The request id 0 comes back as what in each callback; onStart shows the loading dialog,
		// then onSucceed or onFailed runs, and onFinish follows.
		queue.add(0, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson expects a top-level JSON array here, and the TypeToken keeps the element
				// type so that each element becomes a TuiSuCheckFragmentBean; a body that is not
				// an array makes fromJson throw JsonSyntaxException.
				weiBeans = gson.fromJson(response.get(), new TypeToken<List<TuiSuCheckFragmentBean>>(){}.getType());
				// Each successful load sets a new adapter, which replaces any earlier one.
				Myadapter myadapter = new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);
				//拿到后台传来的数据
			}
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtls.Toast(context, "联网失败");
			}
		});
	}
	/**
	 * The base class receives the datas list, while getView reads records straight from weiBeans
	 * by position.
	 */
	class Myadapter extends DefaultListBaseAdapter{
		private int number;

		public Myadapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The ListView reuses row views. A new row is inflated and its lookups are cached in a
		// ViewHolder stored as the tag, and a reused row gets them back through getTag.
		if (convertView == null) {
				convertView = View.inflate(context, R.layout.tui_su_check_agree_fragment,
						null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);//姓名
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);//申请时间
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);//原因
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);//宿舍
				vh.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);//学号
				vh.text_pz = (TextView) convertView.findViewById(R.id.text_pz);//不是同意就是不同意
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}		
			number = position;
			TuiSuCheckFragmentBean tuiSuCheckFragmentBean = weiBeans.get(position);
			vh.text1.setText("姓名："+tuiSuCheckFragmentBean.studentName);
			vh.tv_xuehao.setText("学号："+tuiSuCheckFragmentBean.sId);
			vh.text2.setText(tuiSuCheckFragmentBean.applyTime);
			vh.text3.setText("退宿原因："+tuiSuCheckFragmentBean.outResource);
			// Location is joined with hyphens: building "A", room "101" and bed "2" give
			// "A-101-2".
			vh.text4.setText(tuiSuCheckFragmentBean.buildingName+"-"+tuiSuCheckFragmentBean.roomName+"-"+tuiSuCheckFragmentBean.bedName);
			// Every row gets the same fixed label, because the request asked only for state 2.
			vh.text_pz.setText("已批准");
			// parseColor takes a "#RRGGBB" hex string, and the rejected screen uses the same
			// value.
			vh.text_pz.setTextColor(Color.parseColor("#17C295"));
			return convertView;
		}
	}
	/**
	 * This adapter fills text1 to text4, tv_xuehao and text_pz.
	 */
	class ViewHolder {
		TextView text_pz;
		TextView text1;//姓名
		TextView tv_xuehao;//学号
		TextView text2;//申请时间
		TextView text3;//原因
		TextView text4;//宿舍
		TextView text5;
		TextView text6;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}
}
