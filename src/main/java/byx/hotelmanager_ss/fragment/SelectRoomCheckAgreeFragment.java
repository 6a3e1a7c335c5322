/*
 * Loads a list of records (student name, apply time, id and current dormitory) for the logged-in
 * user and shows one row per record. onCreateView inflates the layout, creates a request queue and
 * starts a POST through initData. The response is parsed as a JSON array into weiBeans, which
 * Myadapter both receives and reads directly when binding rows. A loading dialog covers the
 * request.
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
import byx.hotelmanager_ss.bean.SelecctRoomCheckBean;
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

import java.util.ArrayList;
import java.util.List;

public class SelectRoomCheckAgreeFragment extends Fragment {
    private Context context;
    private RequestQueue queue;
    private ListView elsetion_list;
    private List<SelecctRoomCheckBean> weiBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView inflates with this context, and the fragment lifecycle guarantees onCreate
        // runs first.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's own layout parameters are not
        // applied.
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // A new queue and a new request are made every time the view is created, so each return to
        // this tab reloads the list.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }
    private void initData() {
        getWorking();
    }
    private void getWorking() {
        String user_id = SpUtils.getSp(context, "USERID");

        String head_approveURL = Urls.SELECT_ROOM_CHECK_LIST;
        Log.i("leave_chech", "head_approveURL:" + head_approveURL);
        Log.i("leave_chech", "userId:" + user_id);
        Request<String> request = NoHttp.createStringRequest(head_approveURL, RequestMethod.POST);

        request.add("userId", user_id);
        // state is added as an int and sent as a form value alongside userId.
        request.add("state", 2);
        queue.add(0, request, new OnResponseListener<String>() {


            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The body must be a bare JSON array. A null, empty or unreadable body gives an
                // empty list.
                try {
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<SelecctRoomCheckBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    weiBeans = null;
                }
                if (weiBeans == null) {
                    weiBeans = new ArrayList<SelecctRoomCheckBean>();
                }

                // A new adapter replaces any earlier one, so an empty result also clears rows
                // shown before.
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    //自定义适配器
    class Myadapter extends DefaultListBaseAdapter {
        /**
         * number and bean hold only the most recently bound row and are overwritten on every
         * getView.
         */
        private int number;
        private SelecctRoomCheckBean bean;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_check_agree_fragment_listview, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.xuehao = (TextView) convertView.findViewById(R.id.xuehao);
                //把控件设置给view
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            number = position;
            // Reads the fragment's weiBeans field; this is the same list the constructor passed to
            // DefaultListBaseAdapter, so row count and data agree.
            bean = weiBeans.get(position);
            vh.text1.setText("姓名：" + bean.studentName);
            vh.text2.setText(bean.applyTime);
            vh.xuehao.setText("学号：" + bean.sId);
            // The dormitory text is built by concatenation. For example, parts A, 101 and 2 give
            // "当前宿舍：A-101-2", and a null part appears as the text null.
            vh.text4.setText("当前宿舍：" + bean.buildingName + "-" + bean.roomName + "-" + bean.bedName);

            return convertView;
        }
    }
    /**
     * Holds the views found once for each inflated row; it is stored as the row's tag so recycled
     * rows skip the lookups.
     */
    class ViewHolder {
        LinearLayout ll_leave1, ll_leave2;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
        TextView text6;
        TextView xuehao;
    }
}
