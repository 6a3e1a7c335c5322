package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ReplyPersonBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
 * 服务质量监督责任人未审核的回复
 */
public class ResponsibleNoShenheFragment extends Fragment {
	/**
	 * Fields are filled in order: context in onCreate, then view, queue and userid in onCreateView
	 * before any request runs.
	 */
	private Context context;
	private View view;
	private ListView elsetion_list;
	private List<ReplyPersonBean> replyBeanlist;
	private RequestQueue queue;
	private AlertDialog dialog;
	private TextView tv_tongguo;
	private TextView tv_bohui;
	/**
	 * Id of the row last tapped; the approve and reject requests send whatever value is held here
	 * when they run.
	 */
	private String itemid;
	private MyAdapter adapter;
	private String userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the container's layout params are not applied
		// to the root view.
		view = View.inflate(context, R.layout.fragment_noreply, null);
		queue = NoHttp.newRequestQueue();
		// Read once per view creation; every request from this fragment sends this value as
		// userId.
		userid = SpUtils.getSp(context, "USERID");
		initView();
		initData();
		initListener();
		return view;
	}

	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
	}

	/**
	 * Loads the list with state "未审核". It is also called after a successful approve or reject, so
	 * the list is rebuilt from the server each time.
	 */
	private void initData() {
		String state="未审核";//已审核,驳回
		String url= Urls.SHOULI_PERSON;
		Log.i("受理人未审核",url);
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId",userid);
		request.add("state",state);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The loading dialog is also dismissed in onFinish, so it is dismissed more than
				// once per request.
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				// The whole body must be a JSON array of ReplyPersonBean; a null, empty or
				// unreadable body gives an empty list.
				try {
					replyBeanlist=gson.fromJson(response.get(),new TypeToken<List<ReplyPersonBean>>(){}.getType());
				} catch (JsonSyntaxException e) {
					replyBeanlist = null;
				}
				if (replyBeanlist == null) {
					replyBeanlist = new ArrayList<ReplyPersonBean>();
				}
				// A new adapter replaces the old one on each load, so the list always shows the
				// latest response.
				adapter=new MyAdapter();
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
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
	 * Sends "已审核" for itemid. The list only refreshes after a success; on failure the row stays.
	 */
	protected void getWorkingYes() {
		//审核为通过：已审核
		String url=Urls.GET_SERVICE_SHENHE;
		Log.i("审核通过url-----",url);
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("id",itemid);
		request.add("state","已审核");
		request.add("userId",userid);
		// Uses what=3, so this response cannot be mistaken for the list load, which uses what=1.
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context,"审核成功");
				//刷新界面
				initData();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}
	/**
	 * Same request as getWorkingYes but with state "驳回".
	 */
	protected void getWorkingNo() {
		//审核为驳回
		String url=Urls.GET_SERVICE_SHENHE;
		Log.i("审核通过url-----",url);
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("id",itemid);
		request.add("state","驳回");
		request.add("userId",userid);
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context,"驳回成功");
				//刷新界面
				initData();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the list the adapter was built from, and that list is replaced
				// only together with the adapter, so the two stay aligned.
				ReplyPersonBean replyPersonBean = replyBeanlist.get(position);
				itemid=replyPersonBean.id;
				Log.i("未审核条目id",itemid);
				ShowTanpop();
			}
		});
	}
	/**
	 * Builds a new dialog on each tap and stores it in the field, so the click handlers always
	 * dismiss the dialog that is showing.
	 */
	protected void ShowTanpop() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View partview=View.inflate(context, R.layout.dialog_tongguo,null);
		builder.setView(partview);
		LinearLayout llout_yes = (LinearLayout) partview.findViewById(R.id.llout_yes);
		LinearLayout llout_no = (LinearLayout) partview.findViewById(R.id.llout_no);
		tv_tongguo=(TextView) partview.findViewById(R.id.tv_tongguo);
		tv_bohui=(TextView) partview.findViewById(R.id.tv_bohui);

		llout_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is only queued here, so the dialog closes right away without waiting
				// for the response.
				getWorkingYes();
				dialog.dismiss();
			}
		});
		llout_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWorkingNo();
				dialog.dismiss();
			}
		});
		dialog=builder.create();
		dialog.show();
	}
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Non-null here because the adapter is only created right after replyBeanlist is
			// assigned, and a null parse is replaced by an empty list.
			return replyBeanlist.size();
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
			ViewHolder holder;
			if (convertView==null){
				convertView=View.inflate(context, R.layout.servcie_supervise_leader_item,null);
				holder=new ViewHolder();
				holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.rell_ducu = (RelativeLayout) convertView.findViewById(R.id.rell_ducu);
				holder.tv_ducu = (TextView) convertView.findViewById(R.id.tv_ducu);
				holder.llout_bg =(LinearLayout) convertView.findViewById(R.id.llout_bg);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Every row in this tab shows the same status text.
			holder.tv_ducu.setText("未审核");
			ReplyPersonBean personBean = replyBeanlist.get(position);
			holder.tv_name.setText(personBean.postName);
			holder.tv_time.setText(personBean.createDate);
			holder.tv_content.setText(personBean.content);
			holder.tv_type.setText(personBean.checkType);
			// A type that is not one of the four keeps the background of the recycled view it came
			// from.
			if ("表扬".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
			}else if ("投诉".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
			}else if ("咨询".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
			}else if ("建议".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
			}
			return convertView;

		}
		class ViewHolder{
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public TextView tv_type;
			public RelativeLayout rell_ducu;
			public TextView tv_ducu;
			public LinearLayout llout_bg;
		}

	}
}
