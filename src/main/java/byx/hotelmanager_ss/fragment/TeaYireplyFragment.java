/*
 * Lists the posts that already have a reply for the signed-in user and opens the reply screen for
 * a tapped post. onCreateView inflates fragment_noreply, makes a request queue, then runs
 * initView, initData and initListener in that order, since the last two need the bound ListView.
 * initData POSTs userId and the state 已回复 to Urls.REPLY_PERSON, parses the JSON array into
 * replyBeanlist and attaches MyAdapter over that list. A click sends the post's id, creation date
 * and poster name to AdvisoryReplyActivity.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AdvisoryReplyActivity;
import byx.hotelmanager_ss.bean.ReplyPersonBean;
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

public class TeaYireplyFragment extends Fragment {

    private View view;
    private ListView elsetion_list;
    /**
     * Taken from the host activity in onCreate, which runs before onCreateView inflates with it.
     */
    private Context context;
    /**
     * Created anew on every onCreateView call.
     */
    private RequestQueue queue;
    /**
     * Stays null until a reply is parsed. Both the adapter and the click handler read it by row
     * position.
     */
    private List<ReplyPersonBean> replyBeanlist;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against
        // container.
        view = View.inflate(context, R.layout.fragment_noreply, null);
        queue= NoHttp.newRequestQueue();
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
    }

    private void initData() {
        String userid = SpUtils.getSp(context, "USERID");
        // The state filter sent to the server; TeaNoreplyFragment sends 未回复 with otherwise the
        // same request.
        String state="已回复";
        String url=Urls.REPLY_PERSON;
        Log.i("回复人url---",url);
        Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
        request.add("userId", userid);
        request.add("state",state);
        // 1 is the only request code, and none of the callbacks use it.
        queue.add(1,request,new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body is read as a top-level JSON array. The TypeToken keeps the
                // ReplyPersonBean element type, which erasure would drop from a plain List class.
                replyBeanlist = gson.fromJson(response.get(),
                        new TypeToken<List<ReplyPersonBean>>() {
                        }.getType());
                // Each success sets a fresh adapter instead of refreshing an old one, so the rows
                // follow the newest replyBeanlist.
                MyAdapter adapter = new MyAdapter();
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure the old list stays on screen, and a network-failure toast is shown.
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });


    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes replyBeanlist directly, because the adapter lists it in
                // order with no headers.
                ReplyPersonBean replyPersonBean = replyBeanlist.get(position);
                String serid = replyPersonBean.id;//服务id
                String time = replyPersonBean.createDate;
                String ftName = replyPersonBean.postName;
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                // The extras go under the keys id, time and ftName, the same as in the unreplied
                // list.
                intent.putExtra("id", serid);
                intent.putExtra("time", time);
                intent.putExtra("ftName", ftName);
                startActivity(intent);
            }
        });
    }
    /**
     * Gives one row per ReplyPersonBean. getItem and getItemId just return the position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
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
            // A new row inflates servcie_supervise_acty_item and stores a ViewHolder as its tag. A
            // recycled row reuses that holder, so the fields below are all set again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.servcie_supervise_acty_item, null);
                holder=new ViewHolder();
                holder.img_iv= (ImageView) convertView.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_gentie_count = (TextView) convertView.findViewById(R.id.tv_gentie_count);
                holder.tv_dianji_count= (TextView) convertView.findViewById(R.id.tv_dianji_count);
                holder.tv_type= (TextView) convertView.findViewById(R.id.tv_type);
                holder.llout_bg= (LinearLayout) convertView.findViewById(R.id.llout_bg);
                convertView.setTag(holder);

            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            ReplyPersonBean  personBean = replyBeanlist.get(position);
            holder.tv_name.setText(personBean.postName);
            holder.tv_time.setText(personBean.createDate);
            holder.tv_content.setText(personBean.content);
            holder.tv_gentie_count.setText(personBean.thread_rate);
            holder.tv_dianji_count.setText(personBean.click_rate);
            holder.tv_type.setText(personBean.checkType);
            // The background follows checkType: 表扬 gives shape_kuang, 投诉 yellow, 咨询 green and 建议
            // blue. A null type falls through the constant-first equals, and an unmatched type
            // leaves the background as it was, which on a recycled row is the previous entry's.
            if ("表扬".equals(personBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
            }else if("投诉".equals(personBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
            }else if("咨询".equals(personBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
            }else if("建议".equals(personBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
            }
            return convertView;
        }
        class ViewHolder {

            public ImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_content;
            public TextView tv_gentie_count;
            public TextView tv_dianji_count;
            public TextView tv_type;
            public LinearLayout llout_bg;
        }
    }
}
