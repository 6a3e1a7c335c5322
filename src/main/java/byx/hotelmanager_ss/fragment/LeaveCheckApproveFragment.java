/*
 * Shows leave requests that the server returns for one fixed text state, and marks every row with
 * the same approved label. getWorking posts only that state to the leave list URL, parses the JSON
 * array into LeaveCheckApproveBean items, and sets a new Myadapter over weiBeans. No user id is
 * sent and no loading dialog is shown, because onStart and onFinish do nothing. Each view creation
 * builds a new queue and fetches the list again.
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
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.LeaveCheckApproveBean;
import byx.hotelmanager_ss.utils.ToastUtls;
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

import java.util.List;

/**
 * 宿舍管理员请假审批(已通过)
 */
public class LeaveCheckApproveFragment extends Fragment {

    private ListView elsetion_list;//请假列表
    private List<LeaveCheckApproveBean> weiBeans;//请假数据集合
    private RequestQueue queue;
    private Context context;
    private List<String> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

        // A fresh queue is created each time the view is built, and initData then issues the list
        // request on it.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {

        getWorking();

    }

    //获取请假信息列表
    private void getWorking() {

        String url = Urls.LEAVE_CHECK_LIST;
        Log.i("leave_chech", "leave_approveURL:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The filter is sent as a text label, not as the numeric states used by the head-check
        // lists.
        request.add("state", "已通过");
        queue.add(0, request, new OnResponseListener<String>() {
            // onStart and onFinish are empty, so the list loads without any progress dialog.
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // There is no try around this parse, unlike in HeadCheckRejectFragment, so a body
                // that Gson cannot read as this list type throws from the callback.
                Gson gson = new Gson();
                //解析json数组数据
                weiBeans = gson.fromJson(response.get(), new TypeToken<List<LeaveCheckApproveBean>>() {
                }.getType());
                //为适配器提供集合数据来源
                Myadapter myadapter = new Myadapter(weiBeans);
                //为listview提供适配器
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure only a toast appears, and any list already shown stays in place.
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Holds the nine text views found once for each inflated row, so recycled rows skip the
     * lookups.
     */
    class ViewHolder {
        TextView text1, text2, text3, text4, text5, text6, text_end, text_qj_day, text_state;
    }

    //为listView提供适配器数据
    class Myadapter extends DefaultListBaseAdapter {

        private LeaveCheckApproveBean bean;

        public Myadapter(List datas) {
            super(datas);
        }

        private int number;

        /**
         * Reuses convertView when offered and fills the row from weiBeans at position. leaveDate
         * appears twice, in text2 and text5, and the day count is followed by a unit, so fordays 3
         * displays as "3  天".
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_application_for_leave, null);//设置listview的样式
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.text6 = (TextView) convertView.findViewById(R.id.text6);
                vh.text_end = (TextView) convertView.findViewById(R.id.text_end);
                vh.text_qj_day = (TextView) convertView.findViewById(R.id.text_qj_day);
                vh.text_state = (TextView) convertView.findViewById(R.id.text_state);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            number = position;
            bean = weiBeans.get(position);

            vh.text1.setText("姓名：" + bean.studentName);
            vh.text2.setText(bean.leaveDate);
            vh.text3.setText(bean.sId);
            vh.text4.setText(bean.class_name);
            vh.text_qj_day.setText(bean.fordays + "  天");
            vh.text5.setText(bean.leaveDate);
            vh.text_end.setText(bean.endDate);
            vh.text6.setText("请假事由：" + bean.reason);
            // The status label is a constant and does not depend on any bean field, so every row
            // shows the same text.
            vh.text_state.setText("已批准");
            // The colour is set on every bind from a fixed hex string, so any recycled row ends up
            // with the same colour.
            vh.text_state.setTextColor(Color.parseColor("#17C295"));

            return convertView;
        }

    }
}
