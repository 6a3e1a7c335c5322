/*
 * Fetches one zy summary and its list of bj from Urls.WIND_ZY, fills the header counts, lists each
 * bj in a ListView, and opens ClassFaultWindowDetails with the tapped bj's id. initUI reads the
 * zyId and bjName extras and the stored USERID and creates the request queue. initData posts these
 * values and parses the reply as a JSON array of WindZyBean. Only the first element is kept, in
 * windZyBean, which both Myadapter and the item click listener read. initTitle and initListener
 * use views found in initView, so they rely on initView having run first.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.WindZyBean;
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

import java.util.List;

/**
 * 院系专业
 */
public class ZyFacultiesWindow extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private TextView tv_zy;
    private TextView tv_class_count;
    private TextView tv_stu_count;
    private TextView tv_yi_room;
    private TextView tv_no_room;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_zy_faultwindow);
        Intent intent = getIntent();
        // Either extra is null if the launching intent omits it; the value is passed to the
        // request in initData as it is.
        zyid = intent.getStringExtra("zyId");
        bjName = intent.getStringExtra("bjName");
        userid = SpUtils.getSp(context, "USERID");
        // initData posts to this queue, and onDestroy stops it when the screen goes away.
        queue = NoHttp.newRequestQueue();
    }


    @Override
    public void initView() {
        elsetion_list = (ListView) findView(R.id.elsetion_list);
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        tv_zy = (TextView) findViewById(R.id.tv_zy);
        tv_class_count = (TextView) findViewById(R.id.tv_class_count);
        tv_stu_count = (TextView) findViewById(R.id.tv_stu_count);
        tv_yi_room = (TextView) findViewById(R.id.tv_yi_room);
        tv_no_room = (TextView) findViewById(R.id.tv_no_room);


    }

    @Override
    public void initTitle() {
        title_text.setText("院系视窗");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Values sent as request parameters: zyid as zyId, userid as userId, bjName as bjName.
     */
    private String zyid;
    private String userid;
    private List<WindZyBean> windzyLists;
    private RequestQueue queue;
    private String bjName;
    /**
     * Stays null until a successful reply with at least one element arrives; it supplies both the
     * header texts and the list rows.
     */
    private WindZyBean windZyBean;

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        String url = Urls.WIND_ZY;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("zyId", zyid);
        request.add("bjName", bjName);
        // The what value 1 is only handed back to the callbacks, and none of them read it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // onFinish dismisses the dialog too, so it also closes after a failed request.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The anonymous subclass keeps the full List<WindZyBean> type at runtime, so Gson
                // builds WindZyBean elements rather than generic maps.
                TypeToken typeToken = new TypeToken<List<WindZyBean>>() {
                };
                // The reply must be a JSON array of WindZyBean.
                try {
                    windzyLists = gson.fromJson(response.get(), typeToken.getType());
                } catch (JsonParseException e) {
                    windzyLists = null;
                }
                // An empty or unreadable reply leaves the screen blank and no adapter is set.
                if (windzyLists != null && windzyLists.size() != 0) {
                    // Only the first bean is used; any further array elements are ignored.
                    windZyBean = windzyLists.get(0);
                    tv_zy.setText(windZyBean.zyName);
                    tv_class_count.setText(windZyBean.bjCount);
                    tv_stu_count.setText(windZyBean.stuCount);
                    tv_yi_room.setText(windZyBean.stuYrzCount);
                    tv_no_room.setText(windZyBean.stuWrzCount);
                    // The adapter is created only after windZyBean is set, because getCount and
                    // getView read windZyBean.listBj.
                    Myadapter myadapter = new Myadapter();
                    elsetion_list.setAdapter(myadapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only a toast is shown here; the loading dialog is closed in onFinish.
                ToastUtls.Toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends this screen's pending requests along with the activity.
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    @Override
    public void initListener() {
        // The listener is attached before any data exists, but the list has no rows until an
        // adapter is set, so windZyBean is non-null whenever a click arrives. The position indexes
        // listBj in the same order the adapter uses.
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WindZyBean.Listbj listbj = windZyBean.listBj.get(position);
                Intent intent = new Intent();
                intent.setClass(context, ClassFaultWindowDetails.class);
                // Only the bj id is passed on; the next screen receives it as the bjId extra.
                intent.putExtra("bjId", listbj.bjId);
                startActivity(intent);
            }
        });
    }

    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the size of the first bean's listBj.
            return windZyBean.listBj.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; callers read listBj directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates list_class_faults once and caches its four text views in a
            // ViewHolder stored as the tag. A recycled row reuses that tag, which avoids repeated
            // findViewById lookups while scrolling.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_class_faults, null);
                holder = new ViewHolder();
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_stu_count = (TextView) convertView.findViewById(R.id.tv_stu_count);
                holder.tv_yi_room = (TextView) convertView.findViewById(R.id.tv_yi_room);
                holder.tv_no_room = (TextView) convertView.findViewById(R.id.tv_no_room);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row n shows listBj entry n, so the list order matches the server's array order.
            WindZyBean.Listbj listbj = windZyBean.listBj.get(position);

            holder.tv_class.setText(listbj.bjName);
            holder.tv_stu_count.setText(listbj.bjXstuCount);
            holder.tv_yi_room.setText(listbj.bjXyrzCount);
            holder.tv_no_room.setText(listbj.bjXwrzCount);
            return convertView;
        }


        class ViewHolder {
            public TextView tv_class;
            public TextView tv_stu_count;
            public TextView tv_yi_room;
            public TextView tv_no_room;
        }

    }


}
