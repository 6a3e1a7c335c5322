/*
 * Shows a list of room-change requests fetched from the server. When the view is created, a POST
 * request carrying the stored user id and a state of 0 is queued, and the JSON array in the reply
 * is parsed into beans. The beans fill the list through an inner adapter that draws one row per
 * bean. The beans live in a field that the response callback writes and the adapter reads, and the
 * context from onCreate must be set before the view is built.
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

public class TiaoRoomCheckRejectFragment extends Fragment {
    /**
     * Set in onCreate and used for inflating, preference lookup, loading dialogs and toasts.
     */
    private Context context;
    private ListView elsetion_list;
    /**
     * Replaced on each successful response; the adapter reads rows by position from this field
     * rather than from the list passed to its constructor.
     */
    private List<TiaoRoomCheckFragmentBean> weiBeans;
    /**
     * Created in onCreateView just before the first request is added to it.
     */
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which inflates with this context.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        //实例化请求队列
        queue = NoHttp.newRequestQueue();
        // Runs after the queue exists, because getWorking adds its request to it.
        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }

    /**
     * 获取调宿审批列表
     */
    private void getWorking() {
        String userId = SpUtils.getSp(context, "USERID");
        String head_approveURL = Urls.TIAO_ROOM_CHECK_LIST;
        Log.i("leave_chech", "head_approveURL:" + head_approveURL);
        Log.i("leave_chech", "userId:" + userId);

        //创建普通请求
        Request<String> request = NoHttp.createStringRequest(head_approveURL, RequestMethod.POST);
        request.add("userId", userId);
        // State is sent as the fixed value 0 alongside the user id.
        request.add("state", 0);
        // The what value 0 is passed back to every callback, but none of them checks it.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                //显示请求加载框
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                //隐藏请求加载框
                LoadDialog.dismiss(context);
                String result = response.get();
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds
                // TiaoRoomCheckFragmentBean objects instead of plain maps.
                weiBeans = gson.fromJson(result, new TypeToken<List<TiaoRoomCheckFragmentBean>>() {
                }.getType());


                // A new adapter is set on every success, replacing whatever the list showed
                // before.
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                //隐藏请求加载框
                LoadDialog.dismiss(context);
                // On failure only a toast is shown; the list keeps its previous adapter, if any.
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                //隐藏请求加载框
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * 定义一个viewholder用于listView的零件缓存
     */
    class ViewHolder {
        TextView text1, text2, text3, text4, text5, text6, text_xuehao;
        LinearLayout ll_leave1, ll_leave2, ll_leave3;

    }

    class Myadapter extends DefaultListBaseAdapter {
        /**
         * Both fields are overwritten on each getView call, so they only hold the row drawn most
         * recently.
         */
        private int number;
        private TiaoRoomCheckFragmentBean bean;

        public Myadapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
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
                // Storing the holder as the tag lets a recycled row reach its views without
                // calling findViewById again.
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            number = position;
            // Row data comes from the fragment's current list, indexed by the position the
            // ListView asks for.
            bean = weiBeans.get(position);
            vh.text1.setText("姓名：" + bean.applyName);
            vh.text_xuehao.setText("学号：" + bean.sId);
            vh.text2.setText(bean.applyTime);
            vh.text4.setText(bean.ytBed);
            vh.text5.setText(bean.dqBed);
            // This message is the same on every row and does not depend on the bean.
            vh.text6.setText("该床位有人,不可办理调宿");

            return convertView;
        }
    }
}
