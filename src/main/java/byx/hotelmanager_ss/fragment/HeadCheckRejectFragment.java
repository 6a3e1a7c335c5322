/*
 * Shows a read-only list taken from the same list URL as HeadCheckFragment, but requested with
 * state 0 and drawn with rows that have no action buttons. Each view creation makes a new request
 * queue and loads the list. onDestroyView dismisses the loading dialog and cancels and stops that
 * queue, so a pending reply is not delivered to a view that is gone. A reply that Gson cannot
 * parse is ignored, and the previously shown list stays in place.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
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
import byx.hotelmanager_ss.bean.HeadCheckFragmentBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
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

import java.util.List;

/**
 * 辅导员驳回请假审批
 */
public class HeadCheckRejectFragment extends Fragment {

    private ListView elsetion_list;//审核列表
    private List<HeadCheckFragmentBean> weiBeans;//审核数据集合
    private RequestQueue queue;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

        // A new queue is made on each view creation and stopped in onDestroyView, so each view has
        // its own queue.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    /**
     * The dialog is dismissed here as well as in the callbacks, so leaving the view during a load
     * does not leave it on screen. cancelAll drops the pending requests and stop ends the queue;
     * the next onCreateView builds a new queue.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            LoadDialog.dismiss(context);
            queue.cancelAll();
            queue.stop();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        getWorking();

    }

    //获取请假信息列表
    private void getWorking() {
        // The id is kept local because this fragment sends no follow-up request that needs it.
        String userId = SpUtils.getSp(context, "USERID");

        String url = Urls.HEAD_CHECK_LIST;
        Log.i("leave_chech", "head_approveURL:" + url);
        Log.i("leave_chech", "userId:" + userId);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // State 0 is the only thing that distinguishes this request from the pending list, which
        // sends state 1.
        request.add("state", 0);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                //进度条对话框
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                //取消对话框
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                //解析json数组数据
                List<HeadCheckFragmentBean> parsed;
                // Parsing into a local variable means weiBeans changes only when parsing succeeds.
                try {
                    parsed = gson.fromJson(response.get(), new TypeToken<List<HeadCheckFragmentBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // On malformed JSON the method returns quietly, with no toast, and the
                    // previous list and adapter stay as they were.
                    return;
                }
                // getView reads weiBeans directly, so it is assigned before the adapter is built
                // over the same list.
                weiBeans = parsed;
                //为适配器提供集合数据来源
                Myadapter myadapter = new Myadapter(weiBeans);
                //为listview提供适配器
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                //取消对话框
                LoadDialog.dismiss(context);
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                //取消对话框
                LoadDialog.dismiss(context);
            }
        });
    }


    /**
     * Holds the row views found once for each inflated row, so a recycled row is bound without new
     * lookups.
     */
    class ViewHolder {
        TextView text1, text2, text3, text4, text5, text6;
        LinearLayout ll_leave1, ll_leave2;
    }

    //为listView提供适配器数据
    class Myadapter extends DefaultListBaseAdapter {

        private HeadCheckFragmentBean bean;

        public Myadapter(List datas) {
            super(datas);
        }

        private int number;

        /**
         * Binds name, apply time, student id and location the same way as the pending rows in
         * HeadCheckFragment. There are no click handlers here because this list is read-only.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.head_check_agree_fragment_listview, null);//设置listview的样式
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.text6 = (TextView) convertView.findViewById(R.id.text6);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            number = position;
            bean = weiBeans.get(position);

            vh.text1.setText("姓名:  " + bean.sName);
            vh.text2.setText(bean.applyTime);
            vh.text3.setText(bean.sId);
            // Location is campus, building and room joined by hyphens, for example "A-3-201".
            vh.text4.setText(bean.campusName + "-" + bean.buildingName + "-" + bean.roomName);
            // The same fixed notice text is shown on every row, whatever the bean contains.
            vh.text5.setText("该宿舍目前寝室长还没有离职");

            return convertView;
        }
    }
}
