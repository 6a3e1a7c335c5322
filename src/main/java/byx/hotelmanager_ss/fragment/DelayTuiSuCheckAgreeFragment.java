/*
 * Lists the delayed move-out applications in the state 已通过 for the logged-in user, one read-only
 * row each. When the view is created, onCreateView makes a request queue and calls getWorking.
 * getWorking sends the userId stored under "USERID", together with the state, to
 * Urls.DELAY_TUI_SU_LIST. Gson parses the reply into weiBeans, and a new Myadapter over that list
 * is set on the ListView. Each row shows the applicant's details with a fixed 已批准 label.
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

/**
 * 延缓退宿申请：已通过
 */
public class DelayTuiSuCheckAgreeFragment extends Fragment {

    /**
     * The host activity, captured in onCreate. It must be set before onCreateView runs, because
     * inflation, preference reads, dialogs and toasts all use it.
     */
    private Context context;
    private ListView elsetion_list;
    /**
     * The rows currently shown. Myadapter reads this field directly, so it has to stay the same
     * list that was handed to the adapter's constructor.
     */
    private List<DelayTuiSuCheckFragmentBean> weiBeans;
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.tui_su_check_fragment, null);
        // A new queue is made each time the view is created, and initData then fetches the list
        // again, so recreating the view always reloads.
        queue = NoHttp.newRequestQueue();
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
        initData();
        return view;
    }

    private void initData() {
        getWorking();
    }

    private void getWorking() {
        String userId = SpUtils.getSp(context, "USERID");
        String tuisuListUrl = Urls.DELAY_TUI_SU_LIST;
        Log.i("tuisuLi", "tuisuListUrl:" + tuisuListUrl);
        Log.i("tuisuLi", "userId:" + userId);
        // The list endpoint is shared with the other fragments here. Only the state parameter
        // narrows the result to approved applications.
        Request<String> request = NoHttp.createStringRequest(tuisuListUrl, RequestMethod.GET);
        request.add("userId", userId);
        request.add("state", "已通过");
        // The what value 0 is passed back to every callback and nothing here reads it. LoadDialog
        // is shown in onStart and dismissed in onSucceed, onFailed and onFinish, so it closes
        // whichever way the request ends.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Gson returns null for an empty body, and a body that is not a JSON array throws;
                // both cases fall back to an empty list.
                try {
                    weiBeans = gson.fromJson(response.get(), new TypeToken<List<DelayTuiSuCheckFragmentBean>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    weiBeans = null;
                }
                if (weiBeans == null) {
                    weiBeans = new ArrayList<DelayTuiSuCheckFragmentBean>();
                }
                // Each load sets a fresh adapter rather than updating the old one, so the ListView
                // always reflects the weiBeans just parsed.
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
     * Binds one application per row. A row is inflated and its views looked up only when no
     * recycled convertView is supplied; otherwise the cached ViewHolder is taken from the tag.
     */
    class Myadapter extends DefaultListBaseAdapter {

        private int number;

        public Myadapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.delay_tuisu_check_agree_fragment_listview, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);

                vh.text_xuehao = (TextView) convertView.findViewById(R.id.text_xuehao);
                vh.text_yx = (TextView) convertView.findViewById(R.id.text_yx);
                vh.text_type = (TextView) convertView.findViewById(R.id.text_type);
                vh.text_start_time = (TextView) convertView.findViewById(R.id.text_start_time);
                vh.text_end_time = (TextView) convertView.findViewById(R.id.text_end_time);
                vh.text_reason = (TextView) convertView.findViewById(R.id.text_reason);
                vh.text_state = (TextView) convertView.findViewById(R.id.text_state);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            number = position;
            // Reads from the fragment's weiBeans, which is the same list passed to this adapter in
            // onSucceed.
            DelayTuiSuCheckFragmentBean bean = weiBeans.get(position);
            vh.text1.setText("姓名：" + bean.studentName);
            vh.text2.setText(bean.applyTime);
            // Joins building, room and bed with hyphens. For example, "3", "201" and "1" give
            // "3-201-1", and a null field prints as "null" through string concatenation.
            vh.text5.setText(bean.buildingName + "-" + bean.roomName + "-" + bean.bedName);

            vh.text_xuehao.setText("学号：" + bean.sId);
            vh.text_yx.setText("院系信息：" + bean.yxName);
            vh.text_type.setText(bean.yhtsTypeName);//类型
            // text2 and text_start_time both show applyTime, while yhzDate fills the end time.
            vh.text_start_time.setText(bean.applyTime);
            vh.text_end_time.setText(bean.yhzDate);
            vh.text_reason.setText(bean.delayReason);

            // Every row gets the same label and color, because the request asked only for approved
            // applications.
            vh.text_state.setText("已批准");
            vh.text_state.setTextColor(Color.parseColor("#17C295"));

            return convertView;
        }
    }

    /**
     * Caches a row's view references and is stored as the row's tag, so rebinding a recycled row
     * skips findViewById.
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
        TextView text_state;

        TextView text3;
        TextView text4;
        TextView text6;
        LinearLayout ll_leave1;
        LinearLayout ll_leave2;
    }
}
