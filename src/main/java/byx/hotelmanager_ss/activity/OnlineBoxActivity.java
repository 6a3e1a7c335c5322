/*
 * Lists the repair requests the user started, taken from a serializable "baox" extra, and opens a
 * detail screen for a tapped row. onCreate reads the list and creates the request queue before
 * initView, because the adapter attached there reads the list at once. initData separately posts
 * the stored USERID as studentId, shows a progress dialog while the call runs and stores the
 * returned s_id. The list itself does not wait for that call. Tapping a row copies its tag, state,
 * content and time into string extras for MeFaQiBaoxDetails.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.MyFaQiBean;
import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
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

/**
 * 我发起的报修
 */
public class OnlineBoxActivity extends Activity {
    private LinearLayout back;
    private ListView listview;
    private Context context;
    private TextView title_text;
    /**
     * Set once from the Intent in onCreate and read by both the adapter and the item click
     * handler; ListView positions index straight into it.
     */
    private List<MyFaQiBean.Baox> baox;
    private RequestQueue queue;
    private String s_id;
    /**
     * Created anew in onStart for each request, then dismissed in both onSucceed and onFinish.
     */
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.activity_baox);
        // The cast is unchecked because of type erasure, so an element of the wrong type would
        // only surface when it is read as MyFaQiBean.Baox.
        baox = (List<MyFaQiBean.Baox>)getIntent().getSerializableExtra("baox");
        queue = NoHttp.newRequestQueue();
        Log.i("baox==",baox.toString());
        initView();
        initData();
        initTitle();
        initListener();
    }

    private void initData() {
        String url = Urls.GET_STU;
        String stuid = SpUtils.getSp(context,"USERID");

        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("studentId",stuid);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在查询中....");
                dialog.show();
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();
                Gson gson = new Gson();
                PeopleMaterialStuBean fromJson = gson.fromJson(response.get(), PeopleMaterialStuBean.class);
                // The reply is parsed as a single JSON object into PeopleMaterialStuBean, and only
                // its s_id is kept.
                s_id = fromJson.s_id;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        back = (LinearLayout) findViewById(R.id.title_back);
        listview = (ListView) findViewById(R.id.listview);
        // Attached immediately, so baox must already be set from the Intent.
        MyAdapter myAdapter = new MyAdapter();
        listview.setAdapter(myAdapter);

    }
    private void initTitle() {
        title_text.setText("我发起的报修");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Serves rows straight from baox; getItem and getItemId both return the position, so callers
     * look records up in baox by index.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return baox.size();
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
            // Inflates the row and caches its four text views in a holder on first use; recycled
            // rows fetch the holder from their tag instead.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(context,R.layout.list_item_mefaqi_two,null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_deal = (TextView) convertView.findViewById(R.id.tv_deal);
                holder.tv_content_txt = (TextView) convertView.findViewById(R.id.tv_content_txt);
                holder.tv_time_txt = (TextView) convertView.findViewById(R.id.tv_time_txt);


                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyFaQiBean.Baox baoxlist = baox.get(position);
            holder.tv_title.setText(baoxlist.getTag());
            holder.tv_deal.setText(baoxlist.getState());
            holder.tv_content_txt.setText(baoxlist.getContent());
            holder.tv_time_txt.setText(baoxlist.getTime());

            // There are three colour cases: the rejected state shows red, the unreviewed state one
            // opaque ARGB colour, and every other state, including null, another. Rows are
            // recycled, so setting a colour in every branch stops a previous row's colour from
            // carrying over.
            if("驳回".equals(baoxlist.getState())){
                holder.tv_deal.setTextColor(Color.RED);
            }else if("未审核".equals(baoxlist.getState())){
                holder.tv_deal.setTextColor(0xFFFDC14D);
            }else {
                holder.tv_deal.setTextColor(0xFF1FA7F1);
            }

            return convertView;
        }
        class ViewHolder {
            public TextView tv_title;//标题

            public TextView tv_deal;//状态
            public TextView tv_content_txt;//报修内容
            public TextView tv_time_txt;//报修时间

        }
    }


    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes baox directly; the id argument, which getItemId makes equal to
                // the position, is not used.
                MyFaQiBean.Baox baoxlist = baox.get(position);
                Intent intent = new Intent(context, MeFaQiBaoxDetails.class);
                intent.putExtra("tag",baoxlist.getTag());
                intent.putExtra("state",baoxlist.getState());
                intent.putExtra("content",baoxlist.getContent());
                intent.putExtra("time",baoxlist.getTime());
                startActivity(intent);
            }
        });

    }
}
