/*
 * Loads one list of room-selection review records and shows each record as a row with the student,
 * the application time and the building-room-bed. As soon as its view is created, the fragment
 * posts the user id and state 2 to the review-list endpoint. It parses the JSON reply into a bean
 * list kept in a field, and the row adapter reads that field by position. A progress dialog covers
 * the request from start to finish.
 */
package byx.hotelmanager_ss.activity;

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

public class SelectRoomCheckAgreeFragment extends Fragment {

    /**
     * Created in onCreateView, so each newly created view gets its own queue.
     */
    private RequestQueue queue;
    private Context context;
    private ListView elsetion_list;
    /**
     * Records from the last response, read by Myadapter.getView by position.
     */
    private List<SelecctRoomCheckBean> weiBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for inflating views, dialogs and toasts; it is
        // taken here so it is set before onCreateView.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);

        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

        // Must exist before initData, which queues the request at once.
        queue = NoHttp.newRequestQueue();

        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }

    private void getWorking() {

        // Read from shared preferences under "USERID".
        final String userId = SpUtils.getSp(context, "USERID");

        final String url = Urls.SELECT_ROOM_CHECK_LIST;
        Log.i("leave_chech", "head_approveURL:" + url);
        Log.i("leave_chech", "userId:" + userId);

        // Parameters go in the POST body, not the URL.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // Fixed filter value sent with every request from this fragment.
        request.add("state", 2);
        queue.add(0, request, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                // Dismissed in onSucceed or onFailed and again in onFinish.
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在查询.....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                dialog.dismiss();

                Gson gson = new Gson();
                // The reply is expected to be a JSON array of review records.
                weiBeans = gson.fromJson(response.get(), new TypeToken<List<SelecctRoomCheckBean>>() {
                }.getType());
                // Each response builds a new adapter, replacing any rows shown before.
                Myadapter myadapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(myadapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dialog.dismiss();
                // The list keeps its earlier contents, or stays empty on the first load.
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads records from the fragment's weiBeans rather than from the list passed to the
     * constructor.
     */
    class Myadapter extends DefaultListBaseAdapter {

        private int number;
        private SelecctRoomCheckBean bean;
        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.select_room_check_agree_fragment_listview, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // number and bean only hold the row most recently bound.
            number = position;
            bean = weiBeans.get(position);

            // For example, studentName "A" with sId "1001" shows "A(1001)".
            vh.text1.setText(bean.studentName + "(" + bean.sId + ")");
            vh.text2.setText(bean.applyTime);
            // For example, building "B1", room "203" and bed "2" show "B1-203-2".
            vh.text4.setText(bean.buildingName + "-" + bean.roomName + "-" + bean.bedName);

            return convertView;
        }
    }

    /**
     * text1, text2 and text4 receive text; text3 and text5 are looked up but keep what the layout
     * gives them.
     */
    class ViewHolder {
        LinearLayout ll_leave1, ll_leave2;
        TextView text1, text2, text3, text4, text5, text6;

    }
}
