/*
 * Shows approved dorm-transfer requests as a read-only list. onCreateView inflates the page,
 * creates a NoHttp request queue and calls getWorking, which posts the saved USERID with state 2
 * to the list URL. On success Gson parses the body into TiaoRoomCheckFragmentBean objects and
 * stores them in weiBeans. A new Myadapter is then installed, and its getView reads rows from that
 * same field. A loading dialog covers the request from its start until it succeeds, fails or
 * finishes.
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

/**
 * 已批准
 */
public class TiaoRoomCheckAgreeFragment extends Fragment {
    private Context context;
    private ListView elsetion_list;
    private List<TiaoRoomCheckFragmentBean> weiBeans;
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView, because inflation, dialogs and toasts all use this
        // context later.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // A new queue is made each time the view is built, so every return to this tab fetches the
        // list again.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }


    private void getWorking() {
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.TIAO_ROOM_CHECK_LIST;
        Log.i("leave_chech", "head_approveURL:" + url);
        Log.i("leave_chech", "userId:" + userId);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // State 2 is the only difference from the pending page's request, which posts state 1 to
        // the same URL.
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
                // The TypeToken keeps the generic element type, so Gson builds
                // TiaoRoomCheckFragmentBean objects rather than plain maps.
                weiBeans = gson.fromJson(response.get(), new TypeToken<List<TiaoRoomCheckFragmentBean>>() {
                }.getType());
                // Each successful load replaces the adapter. weiBeans is assigned first because
                // getView reads this field, not the list handed to super.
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
     * Binds one approved request per row. bean and number are scratch fields overwritten on every
     * getView call, so they only ever hold the last row bound.
     */
    class Myadapter extends DefaultListBaseAdapter {
        private TiaoRoomCheckFragmentBean bean;
        private int number;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // With no row to reuse, one is inflated and its views are cached in a ViewHolder tag.
            // A reused row gets its holder back from the tag, which skips repeated findViewById
            // lookups.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.tiao_room_check_agree_listview, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.text6 = (TextView) convertView.findViewById(R.id.text6);
                vh.text_xuehao = (TextView) convertView.findViewById(R.id.text_xuehao);
                vh.ll_leave3 = (LinearLayout) convertView.findViewById(R.id.ll_leave3);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            number = position;
            bean = weiBeans.get(position);
            vh.text1.setText("姓名：" + bean.applyName);
            vh.text_xuehao.setText("学号：" + bean.sId);
            vh.text2.setText(bean.applyTime);
            vh.text4.setText(bean.ytBed);
            vh.text5.setText(bean.dqBed);
            // Every row here shows the same fixed status text. text3 and ll_leave3 are looked up
            // but keep whatever the layout gives them.
            vh.text6.setText("已办理调宿");
            return convertView;
        }
    }

    class ViewHolder {
        LinearLayout ll_leave3;
        LinearLayout ll_leave1, ll_leave2;
        TextView text1, text2, text3, text4, text5, text6, text_xuehao;
    }
}
