/*
 * Lists pending dorm-transfer requests and lets the reviewer reject or approve each one.
 * getWorking posts the saved USERID with state 1, parses the reply into weiBeans and installs a
 * Myadapter whose rows have a reject area and an approve area. These call rejectMethodWorking or
 * agreeMethodWorking with the row's id. When the server answers errorCode 1 the list is fetched
 * again through getWorking; otherwise only the message is toasted. All three requests share the
 * one queue built in onCreateView, tagged 0, 1 and 2.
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
import byx.hotelmanager_ss.bean.TiaoRoomCheckFragmentBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未批准
 */
public class TiaoRoomCheckFragment extends Fragment {
    private Context context;
    private ListView elsetion_list;
    private List<TiaoRoomCheckFragmentBean> weiBeans;
    private RequestQueue queue;
    /**
     * Kept as a field because agreeMethodWorking sends it too. getWorking fills it from
     * onCreateView before any row can be clicked.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // Created before initData, since getWorking and later the approve and reject calls all add
        // to this queue.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }


    private void getWorking() {
        userId = SpUtils.getSp(context, "USERID");
        String url = Urls.TIAO_ROOM_CHECK_LIST;
        Log.i("leave_chech", "head_approveURL:" + url);
        Log.i("leave_chech", "userId:" + userId);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);

        // State 1 selects the pending list; the approved page asks the same URL with 2.
        request.add("state", 1);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                weiBeans = gson.fromJson(response.get(), new TypeToken<List<TiaoRoomCheckFragmentBean>>() {
                }.getType());
                // weiBeans must be set before the adapter, because getView and both click handlers
                // index into this field.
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

    class Myadapter extends DefaultListBaseAdapter {
        private TiaoRoomCheckFragmentBean bean;
        private int number;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (null == convertView) {
                // This row layout supplies ll_leave1 and ll_leave2, which receive the click
                // handlers below.
                convertView = View.inflate(context, R.layout.tiao_room_check_fragment_listview, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.text6 = (TextView) convertView.findViewById(R.id.text6);
                vh.text_xuehao = (TextView) convertView.findViewById(R.id.text_xuehao);
                vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
                vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
                vh.ll_leave3 = (LinearLayout) convertView.findViewById(R.id.ll_leave3);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // bean and number change on every call, so the handlers below capture position instead
            // and look up the id only when clicked.
            number = position;
            bean = weiBeans.get(position);
            vh.text1.setText("姓名：" + bean.applyName);
            vh.text_xuehao.setText("学号：" + bean.sId);
            vh.text2.setText(bean.applyTime);
            vh.text4.setText(bean.ytBed);
            vh.text5.setText(bean.dqBed);
            // Handlers are set on every bind, not only on inflate, so a reused row acts on its new
            // position. ll_leave1 rejects and ll_leave2 approves.
            vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from weiBeans at click time; if a reload has replaced the
                    // list, position is resolved against the new one.
                    rejectMethodWorking(weiBeans.get(position).id);
                }
            });
            vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreeMethodWorking(weiBeans.get(position).id);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches row views; text3, text6 and ll_leave3 are looked up but never set by this page.
     */
    class ViewHolder {
        LinearLayout ll_leave3;
        LinearLayout ll_leave1, ll_leave2;
        TextView text1, text2, text3, text4, text5, text6, text_xuehao;
    }

    /**
     * 点击同意的时候提交到服务器
     */
    protected void agreeMethodWorking(String id) {
        // Posts the request id together with the reviewer's userId. The what value 2 comes back to
        // each callback but is not read.
        String url = Urls.TIAO_ROOM_CHECK_AGREE_LIST;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id", id);
        request.add("userId", userId);
        queue.add(2, request, new OnResponseListener<String>() {
            // Each submission creates its own dialog inside its own listener, so two quick clicks
            // never share one dialog.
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
                try {
                    // Expects an object with errorCode and errorMessage. For example, errorCode 1
                    // with some message toasts it and reloads the list, while errorCode 0 only
                    // toasts. A body that is not such an object falls into the catch and is only
                    // logged, with no toast.
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    if (1 == errorCode) {
                        ToastUtls.Toast(context, message);
                        // Reloading re-reads userId from storage, posts state 1 again and swaps in
                        // a new adapter.
                        getWorking();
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
                // onFinish follows either outcome, so the dialog is dismissed here as well.
                dialog.dismiss();
            }
        });
    }

    /**
     * 点击驳回的时候提交到服务器
     */
    protected void rejectMethodWorking(String id) {
        // Unlike approval, only the id is posted, with no userId. The reply is handled the same
        // way, and errorCode 1 reloads the list.
        String url = Urls.TIAO_ROOM_CHECK_REJECT_LIST;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id", id);
        // The what value 1 tags the reject request on the shared queue.
        queue.add(1, request, new OnResponseListener<String>() {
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
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    if (1 == errorCode) {
                        ToastUtls.Toast(context, message);
                        getWorking();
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
