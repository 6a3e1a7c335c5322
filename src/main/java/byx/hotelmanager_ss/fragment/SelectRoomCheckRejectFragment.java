/*
 * Shows, read-only, the room-selection applications that the shared list URL returns for state 0
 * and the stored user id. Each row carries a fixed notice that the bed is already taken.
 * onCreateView creates the list and the queue and loads once. The parsed beans are kept in
 * weiBeans and bound by the adapter by position. Rows get no click handling, so nothing here sends
 * a decision or reloads the list.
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

/**
 * 不可办理的选房申请
 */
public class SelectRoomCheckRejectFragment extends Fragment {

    /**
     * Set in onCreate; onCreateView inflates with it, so it must run after onCreate.
     */
    private Context context;
    private ListView elsetion_list;
    private RequestQueue queue;
    /**
     * Replaced on each load and never left null after onSucceed. getView reads rows from it by
     * position.
     */
    private List<SelecctRoomCheckBean> weiBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment,null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // Created before initData, because getWorking adds its request to this queue.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }

    /**
     * 获取state为0的选房申请列表
     */
    private void getWorking() {
        // Kept local here and read fresh from shared preferences on each load.
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.SELECT_ROOM_CHECK_LIST;
        Log.i("leave_chech","head_approveURL:"+url);
        Log.i("leave_chech","userId:"+userId);
        //发请求
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userId);
        // The only difference from the pending screen's request, which sends state 1.
        request.add("state",0);
        // The loading dialog is dismissed in onSucceed, onFailed and onFinish alike; on failure
        // only a toast is shown.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                //后台传过来的数据存储到SelecctRoomCheckBean的list集合里面
                Gson gson = new Gson();
                // The whole body must be a JSON array of applications; a null, empty or unreadable
                // body gives an empty list.
                try {
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<SelecctRoomCheckBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    weiBeans = null;
                }
                if (weiBeans == null) {
                    weiBeans = new ArrayList<SelecctRoomCheckBean>();
                }
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtls.Toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }


    /**
     * 适配器
     */
    class Myadapter extends DefaultListBaseAdapter {
        private int number;
        private SelecctRoomCheckBean bean;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                // Uses its own row layout, and no reject or agree handlers are bound to it.
                convertView = View.inflate(context, R.layout.select_room_check_agree_fragment_listview, null);
                vh = new ViewHolder();
                //这个页面控件的初始化
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.xuehao = (TextView) convertView.findViewById(R.id.xuehao);
                vh.ll_leave3 = (LinearLayout) convertView.findViewById(R.id.ll_leave3);
                convertView.setTag(vh);
            } else {
                //得到页面的tag
                vh = (ViewHolder) convertView.getTag();
            }

            //数据初始化/给控件赋值
            number = position;
            // Reads weiBeans, which each load also hands to this adapter.
            bean = weiBeans.get(position);
            vh.text1.setText("姓名：" + bean.studentName);
            vh.text2.setText(bean.applyTime);
            vh.xuehao.setText("学号：" + bean.sId);
            // The location is prefixed with a label, e.g. "当前宿舍：3-201-2" for building 3, room 201,
            // bed 2.
            vh.text4.setText("当前宿舍：" + bean.buildingName + "-" + bean.roomName + "-" + bean.bedName);
            // The same notice goes on every row, whatever the bean holds.
            vh.text5.setText("该床位已被占，不可办理");

            return convertView;
        }
    }

    class ViewHolder {
        TextView text1,text2,text3,text4,text5,text6,xuehao;
        LinearLayout ll_leave1,ll_leave2,ll_leave3;
    }

}
