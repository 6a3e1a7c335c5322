/*
 * Shows the supervisor's list of entries still in the unreviewed state and lets the user open one
 * or urge all of them at once. onCreate reads the stored user id. onCreateView then inflates the
 * layout and runs view lookup, data loading and listener setup in that order, since loading and
 * the listeners both use the views found first. A POST with the user id and the unreviewed state
 * returns JSON that Gson turns into replyBeanlist. The adapter and the item-click handler both
 * read that list by position, and the urge button sends a separate POST through the same request
 * queue.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.OneKeypushActivity;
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

/**
 * @function:督导员审核-未审核
 */

public class NoShenHeFragment extends Fragment {

    /**
     * Root of the inflated layout, kept so initView can find its children after onCreateView
     * inflates it.
     */
    private View view;
    private RequestQueue queue;
    private String userid;
    private Context context;

    private ListView elsetion_list;
    private Button register_method;
    /**
     * Assigned just before the adapter is attached in onSucceed, so rows and item clicks only read
     * it once it has been filled from the response.
     */
    private List<ReplyPersonBean> replyBeanlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, once the fragment is attached to its activity, and reused for
        // inflation, dialogs and toasts.
        context=getActivity();
        // The logged-in user id, read from shared storage under the USERID key; both requests in
        // this fragment send it as userId.
        userid= SpUtils.getSp(context,"USERID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.fragment_leader_noreply, null);
        // A new NoHttp queue is created each time the view is built; the list load and the urge
        // request both go through it.
        queue= NoHttp.newRequestQueue();
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        elsetion_list= (ListView) view.findViewById(R.id.elsetion_list);
        register_method= (Button) view.findViewById(R.id.register_method);
    }

    private void initData() {
        // Sent as the state parameter together with userId to select which entries the list
        // request asks for.
        final String state="未审核";
        String tempurl= Urls.LEDER_PERSON;
        Log.i("督导人未审核",tempurl);
        Request<String> request= NoHttp.createStringRequest(tempurl, RequestMethod.POST);
        request.add("userId",userid);
        request.add("state",state);

        // The what value 1 only tags this request and the callbacks ignore it. The loading dialog
        // opens on start and is dismissed on success, failure and finish, so it closes however the
        // request ends.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                // The body is parsed as a JSON array of ReplyPersonBean, and a fresh adapter is
                // built over the new list on every successful response.
                replyBeanlist = gson.fromJson(response.get(),new TypeToken<List<ReplyPersonBean>>() {}.getType());
                MyAdapter adapter=new MyAdapter();
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
                LoadDialog.dismiss(context);
            }
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    private void initListener() {
        // 详情
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes replyBeanlist directly because the adapter shows that list in
                // order and no header view is added to this ListView.
                ReplyPersonBean replyPersonBean = replyBeanlist.get(i);
                String postName = replyPersonBean.postName;
                String createDate = replyPersonBean.createDate;
                String content = replyPersonBean.content;
                String checkType = replyPersonBean.checkType;
                String personId = replyPersonBean.id;

                // The chosen entry's post name, date, content, check type and id are passed as
                // string extras to OneKeypushActivity.
                Intent ducu=new Intent();
                ducu.setClass(context,OneKeypushActivity.class);
                ducu.putExtra("postName",postName);
                ducu.putExtra("createDate",createDate);
                ducu.putExtra("content",content);
                ducu.putExtra("checkType",checkType);
                ducu.putExtra("id",personId);
                startActivity(ducu);
            }
        });
        // 一键督促
        register_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneKeyDucu();
            }
        });
    }

    /**
     * Posts only userId to the urge-all endpoint. Success shows a toast, failure shows nothing,
     * and the displayed list is not reloaded either way.
     */
    protected void oneKeyDucu() {
        String tempURL= Urls.ALL_DUCU;
        Log.i("一键督促全部url",tempURL);
        Request<String> request= NoHttp.createStringRequest(tempURL, RequestMethod.POST);
        request.add("userId",userid);
        queue.add(222, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                ToastUtils.toast(context,"一键督促成功");
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 列表适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows replyBeanlist, which is replaced only when a new list response
            // arrives.
            return replyBeanlist.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A null view means there is no row to recycle, so a row is inflated and its children
            // are cached in a ViewHolder stored as the tag. Recycled rows take the holder from the
            // tag and skip the lookups.
            if (view == null) {
                view = View.inflate(context, R.layout.servcie_supervise_leader_item, null);
                viewHolder = new ViewHolder();
                viewHolder.img_iv = (ImageView) view.findViewById(R.id.img_iv);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                viewHolder.rell_ducu = (RelativeLayout) view.findViewById(R.id.rell_ducu);//督促背景
                viewHolder.tv_type= (TextView) view.findViewById(R.id.tv_type);
                viewHolder.llout_bg= (LinearLayout) view.findViewById(R.id.llout_bg);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // 内容赋值
            ReplyPersonBean replyPersonBean = replyBeanlist.get(i);
            viewHolder.tv_name.setText(replyPersonBean.postName);
            viewHolder.tv_time.setText(replyPersonBean.createDate);
            viewHolder.tv_content.setText(replyPersonBean.content);
            viewHolder.tv_type.setText(replyPersonBean.checkType);
            //颜色设置
            if("表扬".equals(replyPersonBean.checkType)){
                viewHolder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
            }else if("投诉".equals(replyPersonBean.checkType)){
                viewHolder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
            }else if("咨询".equals(replyPersonBean.checkType)){
                viewHolder.llout_bg.setBackgroundResource(R.drawable.shape_green);
            }else if("建议".equals(replyPersonBean.checkType)){
                viewHolder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
            }

            return view;
        }

        /**
         * Holds one row's child views, so getView looks them up only once per inflated row.
         */
        class ViewHolder {
            public ImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_content;
            public RelativeLayout rell_ducu;
            public TextView tv_type;
            public LinearLayout llout_bg;
        }
    }
}
