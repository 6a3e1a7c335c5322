/*
 * Shows the room-selection applications that the list URL returns for state 1 and the user id kept
 * in shared preferences, and lets each row be rejected or agreed to. onCreateView builds the list
 * and the request queue and then loads the list. The parsed beans are kept in weiBeans, which the
 * adapter and the row click handlers read by position. Each row's two click areas post that
 * application's id to a reject or an agree URL on the same queue, and a reply whose errorCode is 1
 * reloads the whole list. The agree call reuses the userId stored by the last load.
 */
package byx.hotelmanager_ss.fragment;

import android.app.ProgressDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 *处理选房--宿舍长界面
 */
public class SelectRoomCheckFragment extends Fragment {

    /**
     * Stays null until onCreate runs. onCreateView and every dialog, toast and inflate here rely
     * on that order.
     */
    private Context context;
    private ListView elsetion_list;
    /**
     * One queue serves the list load and the reject and agree posts. The int given with each add
     * comes back as the what value to that request's listener: 0 for load, 1 for reject, 2 for
     * agree.
     */
    private RequestQueue queue;
    /**
     * Replaced as a whole on each load. getView and the click handlers both read rows from it by
     * position.
     */
    private List<SelecctRoomCheckBean> weiBeans;
    /**
     * Set by getWorking and sent again by agreeMethodWorking, so an agree depends on a load having
     * run first.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from container are not applied to the
        // root.
        View view = View.inflate(context, R.layout.leave_check_approve_fragment,null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // The queue must exist before initData, because getWorking adds its request to it.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }


    /**
     * 获取待处理选房审核列表
     */
    private void getWorking() {
        userId = SpUtils.getSp(context, "USERID");
        String url = Urls.SELECT_ROOM_CHECK_LIST;
        Log.i("leave_chech","head_approveURL:"+url);
        Log.i("leave_chech","userId:"+userId);
        //发请求
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userId);
        // State 1 selects this screen's list. The reject-only screen posts state 0 to the same
        // URL.
        request.add("state",1);
        // The loading dialog is dismissed in onSucceed, onFailed and onFinish alike.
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
                // Expects a bare JSON array of applications. A null, empty or unreadable body
                // gives an empty list.
                try {
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<SelecctRoomCheckBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    weiBeans = null;
                }
                if (weiBeans == null) {
                    weiBeans = new ArrayList<SelecctRoomCheckBean>();
                }
                // Each load builds a new adapter instead of refreshing the old one, so a reload
                // after a reject or agree redraws from the fresh list.
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                // On failure the list keeps whatever adapter it already had.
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
        /**
         * number and bean are overwritten on every getView call, so they hold the last row bound,
         * not any particular row.
         */
        private int number;
        private SelecctRoomCheckBean bean;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled. A new row is inflated and its views are looked up once, then the
            // holder is kept in the tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_check_fragment_listvuew, null);
                vh = new ViewHolder();
                //从converview中找控件页面的id
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.xuehao = (TextView) convertView.findViewById(R.id.xuehao);
                vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
                vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
                vh.ll_leave3 = (LinearLayout) convertView.findViewById(R.id.ll_leave3);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            //给控件页面的id赋值
            number = position;
            // Reads from weiBeans rather than the adapter's own list. Each load passes the same
            // list to both.
            bean = weiBeans.get(position);
            //bean的内容和converview的控件建立起联系
            vh.text1.setText("姓名：" + bean.studentName);
            vh.xuehao.setText("学号：" + bean.sId);
            vh.text2.setText(bean.applyTime);
            // Shows the bed location as building-room-bed, e.g. "3-201-2".
            vh.text4.setText(bean.buildingName + "-" + bean.roomName + "-" + bean.bedName);

            /**
             * 点击事件
             */
            //listview条目上的ll_leave1的点击事件:驳回
            vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectMethodWorking(weiBeans.get(position).id);
                }
            });
            //同意
            vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeMethodWorking(weiBeans.get(position).id);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's views so a recycled row can be bound without new lookups.
     */
    class ViewHolder {
        TextView text1,text2,text3,text4,text5,text6,xuehao;
        LinearLayout ll_leave1,ll_leave2,ll_leave3;
    }

    /**
     * 驳回数据到后台
     *
     * @param string 申请记录的id
     */
    protected void rejectMethodWorking(String string) {
        String url = Urls.SELECT_ROOM_CHECK_REJECT_LIST;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Only the application id is posted; unlike agree, no userId is sent.
        request.add("id",string);
        queue.add(1, request, new OnResponseListener<String>() {
            // One dialog per request, created in onStart and dismissed in each later callback.
            private ProgressDialog dialog;
            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    // Expects an object with errorCode and errorMessage. A non-JSON body or a
                    // missing key ends in the catch with no toast, and the list is left as it was.
                    jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);

                    // Code 1 shows the message and reloads, so the handled row disappears if the
                    // server no longer returns it for state 1. Any other code only shows the
                    // server's message.
                    if(1 == errorCode){
                        ToastUtls.Toast(context, message);
                        getWorking();
                    }else{
                        ToastUtls.Toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtls.Toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 同意数据到后台
     *
     * @param string 申请记录的id
     */
    protected void agreeMethodWorking(String string) {
        String url = Urls.SELECT_ROOM_CHECK_AGREE_LIST;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id",string);
        // Also sends the userId saved by the last getWorking call.
        request.add("userId",userId);
        queue.add(2, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;
            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);

                    // Same handling as the reject reply: 1 reloads the list, and any other code
                    // only shows the message.
                    if(1 == errorCode){
                        ToastUtls.Toast(context, message);
                        getWorking();
                    }else{
                        ToastUtls.Toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtls.Toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });
    }

}
