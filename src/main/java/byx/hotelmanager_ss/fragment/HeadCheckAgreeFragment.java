/*
 * Shows the requests fetched from HEAD_CHECK_LIST with state 2 for the signed-in user, which is
 * the tab HeadCheckActivity labels agreed. onCreateView inflates the layout, finds the ListView,
 * makes a fresh request queue and starts the request, and onDestroyView stops that queue. On
 * success the body is parsed as a JSON array into weiBeans, and Myadapter draws each row from that
 * field. The loading dialog appears when the request starts and is dismissed by each callback that
 * ends it.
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
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class HeadCheckAgreeFragment extends Fragment {

    private Context context;
    private RequestQueue queue;
    /**
     * Set only in onSucceed and read by Myadapter.getView, so the adapter is created only after
     * this field is assigned.
     */
    private List<HeadCheckFragmentBean> weiBeans;
    private ListView elsetion_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the cached activity context with no parent, so the root's layout params
        // are not resolved against a container.
        View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        // A new queue for each view. The stop in onDestroyView means each queue lives only as long
        // as its view.
        queue = NoHttp.newRequestQueue();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        queue.stop();
    }

    private void initData() {
        getWorking();
    }

    private void getWorking() {
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.HEAD_CHECK_LIST;
        Log.i("leave_chech", "head_approveURL:" + url);
        Log.i("leave_chech", "userId:" + userId);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // Posts userId and state 2 with what code 0; the state goes through the int overload of
        // add rather than as a string.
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
                // TypeToken passes the generic List<HeadCheckFragmentBean> type to Gson, which a
                // plain Class cannot. The body must therefore be a top-level JSON array.
                weiBeans = gson.fromJson(response.get(),
                        new TypeToken<List<HeadCheckFragmentBean>>() {
                        }.getType());
                // The constructor receives weiBeans, and getView reads the same field, so both
                // refer to one list.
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
        /**
         * Both fields are overwritten on every getView. After binding, number holds the last
         * position drawn and bean holds its row.
         */
        private HeadCheckFragmentBean bean;
        private int number;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Row views are looked up once, when a row is inflated. Recycled rows reuse the
            // ViewHolder kept in their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.head_check_agree_fragment_listview, null);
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
            // The name is prefixed with the label 姓名 ("name") followed by a colon and two spaces.
            vh.text1.setText("姓名:  " + bean.sName);
            vh.text2.setText(bean.applyTime);
            vh.text3.setText(bean.sId);
            // Builds the location as campus-building-room: campus "A", building "3" and room "201"
            // give "A-3-201".
            vh.text4.setText(bean.campusName + "-" + bean.buildingName + "-"
                    + bean.roomName);
            // Every row gets the same fixed note saying the dorm currently has no room head,
            // whatever the bean holds.
            vh.text5.setText("该宿舍目前没有舍长");
            return convertView;
        }
    }

    /**
     * Holds one row's views in its convertView tag, so getView can rebind a recycled row without
     * calling findViewById again.
     */
    class ViewHolder {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
        TextView text6;
        LinearLayout ll_leave1;
        LinearLayout ll_leave2;
    }
}
