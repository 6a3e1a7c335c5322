/*
 * Lists the signed-in student's records fetched with break_status 2, marks each row as handled,
 * and opens YiDealDetailsActivity for a tapped row. onCreateView makes a queue and reads USERID.
 * It then finds the ListView before initData and initListener use it. initData posts the query,
 * and a reply that parses to a non-empty list is stored in datalists and shown through MyAdapter.
 * The click handler forwards the row's fields, including a picture list packed as a Serializable
 * in a Bundle.
 */
package byx.hotelmanager_ss.fragment;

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

import java.io.Serializable;
import java.util.List;

public class FragmentStuStuYiDealManager extends Fragment {

    private View view;
    private ListView elsetion_list;

    /**
     * Null until a reply with a data array arrives. Both the adapter and the click handler index
     * into it.
     */
    private List<Data> datalists;
    private Context context;
    private RequestQueue queue;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so the callbacks and the adapter can use the activity without calling
        // getActivity() again.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the break_status 1 list; only elsetion_list is looked up in it.
        view = inflater.inflate(R.layout.fragment_nodeal_manager, null);
        // A fresh queue per onCreateView, so each rebuilt view requests its rows again.
        queue = NoHttp.newRequestQueue();
        userid = SpUtils.getSp(context, "USERID");
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

    }

    private void initData() {
        // Same endpoint and what code as the break_status 1 list; the value "2" is what selects
        // the records shown here.
        String url = Urls.PERS_SLEEP;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("s_id", userid);
        request.add("break_status", "2");
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Every other callback dismisses this dialog, so it closes however the request
                // ends.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                StuManagerDeal stuManagerDeal;
                // JsonSyntaxException is turned into null, so an unreadable body takes the same
                // early return as a reply with no data.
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
                // With an empty array no adapter is attached, so a freshly built list stays empty.
                if (datalists.size() > 0) {
                    elsetion_list.setAdapter(new MyAdapter());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Toast text meaning the network request failed; onFinish dismisses the dialog
                // again afterwards.
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the outer datalists field each time, so it depends on onSucceed having
            // assigned that field before the adapter is attached.
            return datalists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row; row data is taken from datalists directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up only when a row is first inflated. Recycled rows take their
            // ViewHolder back from the tag.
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
            // The state column shows fixed text meaning handled, instead of the record's
            // break_type. The type appears in the content line.
            holder.tv_state.setText("已处理");
            holder.tv_xuehao.setText(data.stu_no);
            // The content line joins time and type with no separator or suffix: "A" and "B" give
            // "AB". A null field shows as "null".
            holder.tv_content.setText(data.pass_time + data.break_type);
            return convertView;
        }

        class ViewHolder {
            public TextView tv_name;
            public TextView tv_xuehao;
            public TextView tv_state;
            public TextView tv_content;
        }
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position always indexes datalists, because rows exist only after onSucceed
                // set it to a non-empty list.
                Data data = datalists.get(position);
                List<String> listPicture = data.listPicture;
                Intent intent = new Intent();
                intent.setClass(context, YiDealDetailsActivity.class);
                intent.putExtra("xuehao", data.stu_no);
                intent.putExtra("type", data.break_type);
                intent.putExtra("time", data.break_optime);
                intent.putExtra("name", data.break_admin);
                intent.putExtra("idea", data.break_idea);
                // Adds the student's self-criticism text. The record id is not sent by this
                // handler.
                intent.putExtra("break_self_criticism", data.break_self_criticism);
                Bundle bundle = new Bundle();
                // The cast lets the list go into the Bundle. Gson fills a List field with an
                // ArrayList, which is Serializable, and a null listPicture is stored as null.
                bundle.putSerializable("listPicture", (Serializable) listPicture);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
