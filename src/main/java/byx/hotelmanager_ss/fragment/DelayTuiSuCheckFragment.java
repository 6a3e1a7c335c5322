/*
 * Lists delayed move-out applications still under review (state 审核中) and lets the reviewer approve
 * or reject each one. getWorking saves the logged-in userId in a field, fetches the list from
 * Urls.DELAY_TUI_SU_LIST, parses it with Gson into weiBeans and sets a new Myadapter. Each row's
 * two buttons pass that row's id to rejectMethodWorking or agreeMethodWorking. When the server
 * answers either action with errorCode 1, getWorking runs again and the list is reloaded from the
 * server.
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
import byx.hotelmanager_ss.bean.DelayTuiSuCheckFragmentBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
 * 延缓退宿申请：审核中的
 */
public class DelayTuiSuCheckFragment extends Fragment {

    /**
     * The host activity, captured in onCreate. Inflation, preference reads, dialogs and toasts all
     * depend on it being set first.
     */
    private Context context;
    private ListView elsetion_list;
    private List<DelayTuiSuCheckFragmentBean> weiBeans;
    private RequestQueue queue;
    /**
     * Written by getWorking and sent again by agreeMethodWorking. Rows, and so the approve
     * buttons, exist only after getWorking has run, so the field is filled by the time a click
     * uses it.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.tui_su_check_fragment, null);
        // A new queue for each view creation. The list request and both action requests all go
        // through it.
        queue = NoHttp.newRequestQueue();
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }


    private void getWorking() {
        userId = SpUtils.getSp(context, "USERID");
        String tuisuListUrl = Urls.DELAY_TUI_SU_LIST;
        Log.i("tuisuLi", "tuisuListUrl:" + tuisuListUrl);
        Log.i("tuisuLi", "userId:" + userId);
        // Sends the userId with a state of 審核中's form 审核中 to the shared list endpoint; the state
        // decides which applications come back.
        Request<String> request = NoHttp.createStringRequest(tuisuListUrl, RequestMethod.POST);
        request.add("userId", userId);
        request.add("state", "审核中");
        // The what value 0 comes back to each callback unused. LoadDialog is shown in onStart and
        // dismissed on success, on failure and in onFinish.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                // Logs the raw body before parsing, so a malformed reply can still be seen in the
                // log even though it is shown as an empty list.
                Log.i("延缓退宿---", response.get());
                Gson gson = new Gson();
                // An empty body yields null and malformed JSON throws; either case shows an
                // empty list.
                try {
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<DelayTuiSuCheckFragmentBean>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    weiBeans = null;
                }
                if (weiBeans == null) {
                    weiBeans = new ArrayList<DelayTuiSuCheckFragmentBean>();
                }
                // Each load, including a reload after approve or reject, sets a fresh adapter over
                // the new weiBeans.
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

    /**
     * Binds each pending application to a row and wires its reject and approve buttons to the
     * server calls below.
     */
    class Myadapter extends DefaultListBaseAdapter {

        private String endtime;
        private String subeTime;
        private int number;
        private DelayTuiSuCheckFragmentBean bean;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // The view-holder pattern: inflate and look up views only for a new row, and reuse the
            // tagged ViewHolder for a recycled one.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.delay_tuisu_check_fragment_listview, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);

                vh.text_xuehao = (TextView) convertView.findViewById(R.id.text_xuehao);
                vh.text_yx = (TextView) convertView.findViewById(R.id.text_yx);
                vh.text_type = (TextView) convertView.findViewById(R.id.text_type);
                vh.text_start_time = (TextView) convertView.findViewById(R.id.text_start_time);
                vh.text_end_time = (TextView) convertView.findViewById(R.id.text_end_time);
                vh.text_reason = (TextView) convertView.findViewById(R.id.text_reason);

                vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
                vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            number = position;
            // Reads from the fragment's weiBeans, which is the same list given to this adapter's
            // constructor.
            bean = weiBeans.get(position);

            vh.text1.setText("姓名：" + bean.studentName);
            vh.text_xuehao.setText("学号：" + bean.sId);
            vh.text_yx.setText("院系信息：" + bean.yxName);
            vh.text_type.setText(bean.yhtsTypeName);//类型
            vh.text_start_time.setText(bean.applyTime);
            vh.text_end_time.setText(bean.yhzDate);
            vh.text_reason.setText(bean.delayReason);

            vh.text2.setText(bean.applyTime);
            // For example, building "3", room "201" and bed "1" show as "3-201-1", and a null part
            // prints as "null".
            vh.text5.setText(bean.buildingName + "-" + bean.roomName + "-" + bean.bedName);
            //拒绝申请
            vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is looked up at click time from whatever list weiBeans holds at that
                    // moment.
                    rejectMethodWorking(weiBeans.get(position).id);
                }
            });
            //批准申请
            vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeMethodWorking(weiBeans.get(position).id);
                }
            });
            return convertView;
        }

        /**
         * Holds a row's view references and is kept as the row's tag so rebinding skips
         * findViewById.
         */
        class ViewHolder {
            /**
             * 申请人
             */
            TextView text1;
            /**
             * 时间
             */
            TextView text2;
            TextView text3;
            TextView text4;
            /**
             * 宿舍
             */
            TextView text5;

            TextView text_xuehao;
            TextView text_yx;
            TextView text_type;
            TextView text_start_time;
            TextView text_end_time;
            TextView text_reason;

            TextView text6;
            LinearLayout ll_leave1;
            LinearLayout ll_leave2;
        }
    }

    /**
     * 同意
     */
    protected void agreeMethodWorking(String id) {
        // Posts the application id and the reviewer's userId to the approve endpoint.
        String method = Urls.DELAY_TUI_SU_AGREE_LIST;
        Request<String> request = NoHttp.createStringRequest(method, RequestMethod.POST);
        request.add("id", id);
        request.add("userId", userId);
        // The what value 1 is handed back to the callbacks, but nothing here reads it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                // The reply must be a JSON object with errorCode and errorMessage. Code 1 shows
                // the message and reloads the list; any other code only shows the message. A body
                // lacking either key, or not an object, only prints a stack trace.
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    if (1 == errorCode) {
                        ToastUtls.Toast(context, message);
                        getWorking();//刷新页面
                    } else {
                        ToastUtls.Toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

    protected void rejectMethodWorking(String id) {
        // Posts the application id with an empty rejectReason to the reject endpoint.
        String method = Urls.DELAY_TUI_SU_REJECT_LIST;
        Request<String> request = NoHttp.createStringRequest(method, RequestMethod.POST);
        request.add("id", id);
        request.add("rejectReason", "");
        queue.add(2, request, new OnResponseListener<String>() {
            // A progress dialog owned by this one request. It is created and shown in onStart,
            // then dismissed in onSucceed, onFailed and onFinish, which depend on onStart having
            // run first.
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
                // Same reply handling as approval: errorCode 1 shows the message and reloads
                // through getWorking, other codes only show it, and a JSONException is only
                // printed.
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    if (1 == errorCode) {
                        ToastUtls.Toast(context, message);
                        getWorking();//刷新页面
                    } else {
                        ToastUtls.Toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });
    }
}
