/*
 * Lists the WithMeBean entries passed in the intent extra "withmelist", colouring each item's
 * state, and opens MeFaQiBaoxDetails for a tapped item. Separately, it posts the stored USERID to
 * GET_STU and keeps the returned s_id, which the click handler passes along with the item's tag,
 * state, content and time. withmelist must be read before initView sets the adapter, because
 * getCount reads it.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.bean.WithMeBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class WithMeItemActivity extends Activity {
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private ListView listview;
	/**
	 * Filled only when the GET_STU response arrives; a tap before then, or after a failed request,
	 * passes null.
	 */
	private String s_id;
	private RequestQueue queue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_baox);
		// Must come before initView, whose adapter reads this field as soon as the list lays out.
		withmelist = (List<WithMeBean>) getIntent().getSerializableExtra("withmelist");
		queue = NoHttp.newRequestQueue();
		initView();
		initData();
		initTitle();
		initListener();
	}
	private void initData() {
		String url = Urls.GET_STU;
		// The user id stored under "USERID" is sent as studentId; the response is parsed as a
		// PeopleMaterialStuBean.
		String stuid = SpUtils.getSp(context, "USERID");
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("studentId", stuid);
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                PeopleMaterialStuBean fromJson = gson.fromJson(response.get(), PeopleMaterialStuBean.class);
                s_id = fromJson.s_id;
			}
			
			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onFinish(int what) {
			}
			
			// On failure nothing is shown and s_id keeps its previous value.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
			
			}
		});
		
	}
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		listview = (ListView) findViewById(R.id.listview);
		// A new adapter reads the withmelist field directly, so rows follow the list received
		// through the intent.
		listview.setAdapter(new MyAdapter());
	}
	private void initTitle() {
		title_text.setText("与我相关的");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes withmelist directly, which matches the rows because the adapter
				// draws from the same list.
				WithMeBean withMeBean = withmelist.get(position);
				Intent intent = new Intent(context, MeFaQiBaoxDetails.class);
				intent.putExtra("s_id", s_id);
				intent.putExtra("tag", withMeBean.tag);
				intent.putExtra("state", withMeBean.state);
				intent.putExtra("content", withMeBean.content);
				intent.putExtra("time", withMeBean.time);
				startActivity(intent);
			}
		});
		
	}

    /**
     * Assigned in onCreate from the intent extra and never replaced afterwards.
     */
    private List<WithMeBean> withmelist;
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return withmelist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; the click handler reads withmelist
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_item_mefaqi_two, null);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_deal = (TextView) convertView.findViewById(R.id.tv_deal);
                viewHolder.tv_content_txt = (TextView) convertView.findViewById(R.id.tv_content_txt);
                viewHolder.tv_time_txt = (TextView) convertView.findViewById(R.id.tv_time_txt);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            WithMeBean withMeBean = withmelist.get(position);
            viewHolder.tv_title.setText(withMeBean.tag);
            viewHolder.tv_deal.setText(withMeBean.state);
            viewHolder.tv_content_txt.setText(withMeBean.content);
            viewHolder.tv_time_txt.setText(withMeBean.time);
            //不同的状态不同的颜色
            if ("驳回".equals(withMeBean.state)) {
                viewHolder.tv_deal.setTextColor(0xffff0000);
            }else if("未审核".equals(withMeBean.state)){
            	viewHolder.tv_deal.setTextColor(0xfffdc14d);
            }else{
                viewHolder.tv_deal.setTextColor(0xff1fa7f1);
            }
            return convertView;
        }

        class ViewHolder{
            public TextView tv_title;
            public TextView tv_deal;
            public TextView tv_content_txt;
            public TextView tv_time_txt;
        }


    }

}
