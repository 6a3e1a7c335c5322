/*
 * Lists the signed-in student's records fetched with break_status 1, and opens a detail screen for
 * a tapped row. onCreateView builds the view, makes a request queue and reads USERID from SpUtils.
 * It then runs initView, initData and initListener in that order, because the last two use the
 * ListView that initView finds. initData posts the query and, when a reply parses to a non-empty
 * list, stores the rows in datalists and attaches MyAdapter, which draws from that same list. The
 * click handler reads datalists by position and forwards the row's fields as Intent extras.
 */
package byx.hotelmanager_ss.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.StuManagerDeal;
import byx.hotelmanager_ss.bean.StuManagerDeal.Data;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 学生端处理界面
 */
@SuppressLint("InflateParams")
public class FragmentStuStuNoDealManager extends Fragment {

    /**
     * Root view inflated in onCreateView; initView looks up the list inside it.
     */
    private View view;
    private ListView elsetion_list;

    /**
     * Null until a reply with a data array arrives, so before that the list has no adapter and no
     * rows to click.
     */
    private List<Data> datalists;
    private Context context;
    private RequestQueue queue;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here so the request callbacks and the adapter can inflate views
        // and show dialogs without calling getActivity() each time.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nodeal_manager, null);
        // A new queue is made on every onCreateView, so each rebuilt view sends a fresh request.
        queue = NoHttp.newRequestQueue();
        userid = SpUtils.getSp(context, "USERID");
        initView();
        initData();
        initListener();
        return view;
    }

    /**显示组件*/
    private void initView() {
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
    }

    /**获取数据*/
    private void initData() {
        // Posts s_id and break_status "1" with what code 1. The other student list sends the same
        // request with "2".
        String url = Urls.PERS_SLEEP;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("s_id", userid);
        request.add("break_status", "1");
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // onSucceed, onFailed and onFinish each dismiss this dialog, so it closes on
                // whichever path ends the request.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                StuManagerDeal stuManagerDeal;
                // A malformed body throws JsonSyntaxException. That case becomes null, so the
                // check below treats it like a reply with no data array.
                try {
                    stuManagerDeal = gson.fromJson(response.get(), StuManagerDeal.class);
                } catch (JsonSyntaxException e) {
                    stuManagerDeal = null;
                }
                // A reply without a data array, or an empty or unreadable body, shows no rows.
                if (stuManagerDeal == null || stuManagerDeal.data == null) {
                    return;
                }
                datalists = stuManagerDeal.data;
                // An adapter is attached only for a non-empty list. On a freshly built view, an
                // empty array leaves the list with no adapter and no rows.
                if (datalists.size() > 0) {
                    elsetion_list.setAdapter(new MyAdapter());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                // Toast text meaning the network request failed.
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Reads the outer datalists field on every call, not a copy, so it is attached only after
     * onSucceed has filled that field.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datalists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Data row. Code that needs the row reads
            // datalists directly, as the click handler does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and their four TextViews cached in a ViewHolder. Recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_nodeal, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            Data data = datalists.get(position);
            holder.tv_name.setText(data.stu_name);
            holder.tv_state.setText(data.break_type);
            holder.tv_xuehao.setText(data.stu_no);
            // Joins the time, the type and a fixed reminder asking the student to reflect. For
            // example, pass_time "A" and break_type "B" give "AB，请同学深刻检讨". A null field is
            // concatenated as the text "null".
            holder.tv_content.setText(data.pass_time + data.break_type + "，请同学深刻检讨");
            return convertView;
        }

        class ViewHolder {
            public TextView tv_name;
            public TextView tv_xuehao;
            public TextView tv_state;
            public TextView tv_content;
        }
    }

    /**对界面的点击事件进行设置*/
    private void initListener() {
        elsetion_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for datalists because rows, and so clicks, exist only
                // after onSucceed set it to a non-empty list.
                Data data = datalists.get(position);
                Intent intent = new Intent();
                intent.setClass(context, DealDetailsActivity.class);
                // Sends stu_no, break_type, break_optime, break_admin, break_idea and the record
                // id under short keys, which the receiving screen must read by the same names.
                intent.putExtra("xuehao", data.stu_no);
                intent.putExtra("type", data.break_type);
                intent.putExtra("time", data.break_optime);
                intent.putExtra("name", data.break_admin);
                intent.putExtra("idea", data.break_idea);
                intent.putExtra("id", data.id);
                startActivity(intent);
            }
        });
    }
}
