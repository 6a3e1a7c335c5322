/*
 * Shows a faculty summary for the current user and lets the user search by name. The USERID value
 * read through SpUtils is posted to the faculty endpoint. The first record of the JSON reply fills
 * six header counters, and its list of majors feeds the list below through the inner adapter. The
 * fields windYxBean and zyName link the parts: the adapter and the row click both read windYxBean,
 * and a search stores its text in zyName, so any later initData call sends that text as the major
 * filter. Depending on the search reply, the screen reloads itself, opens a major or class detail
 * screen, or shows a toast.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.activity.ClassFaultWindowDetails;
import byx.hotelmanager_ss.activity.ZyFacultiesWindow;
import byx.hotelmanager_ss.bean.MohuQueryBean;
import byx.hotelmanager_ss.bean.WindYxBean;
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
 * 院系视窗
 *
 */
public class NewFacultiesWindowActivity extends BaseActivity {
    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private TextView tv_yuanxi,tv_zy_count,tv_bj_count,tv_stu_count,tv_stu_yrzcount,tv_stu_wrzcount;
    private RequestQueue queue;
    private List<WindYxBean> windyxLists;
    /**
     * Element 0 of the last non-empty faculty reply. It stays null until such a reply arrives, and
     * the adapter and row clicks read its listZy.
     */
    private WindYxBean windYxBean;
    private String userid;
    private EditText election_flower_room;
    private LinearLayout election_ids_query;
    /**
     * Trimmed text of the last search. It is null before any search and is posted as zyName by
     * every faculty request made afterwards.
     */
    private String zyName;
    /**
     * Creates the shared queue and reads the user id that initData posts, so it has to run before
     * initData.
     */
    @Override
    public void initUI() {
        setContentView(R.layout.activity_new_facultwindow);
        queue = NoHttp.newRequestQueue();
        userid = SpUtils.getSp(context, "USERID");
        Log.i("userid", userid);
    }

    @Override
    public void initView() {
        elsetion_list = findView(R.id.elsetion_list);
        title_back = findView(R.id.title_back);
        title_text = findView(R.id.title_text);
        tv_yuanxi = (TextView) findViewById(R.id.tv_yuanxi);
        tv_zy_count = (TextView) findViewById(R.id.tv_zy_count);
        tv_bj_count = (TextView) findViewById(R.id.tv_bj_count);
        tv_stu_count = (TextView) findViewById(R.id.tv_stu_count);
        tv_stu_yrzcount = (TextView) findViewById(R.id.tv_stu_yrzcount);
        tv_stu_wrzcount = (TextView) findViewById(R.id.tv_stu_wrzcount);
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
    }

    @Override
    public void initTitle() {
        title_text.setText("院系视窗");
        // The back button only finishes this activity; nothing is saved.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts userId and the current zyName with a 60-second read timeout. The request id 1 tells it
     * apart from the search request, id 2, on the same queue.
     */
    @Override
    public void initData() {
        String url = Urls.WIND_FACULTY;
        Log.i("url-------", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("zyName",zyName);
        request.setReadTimeout(60000);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("院系视窗(院系-专业)------", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The reply must be a JSON array of faculty records. An empty array leaves the
                // header and list showing whatever they held before.
                windyxLists = gson.fromJson(response.get(), new TypeToken<List<WindYxBean>>() {
                }.getType());
                if (windyxLists.size() != 0) {
                    windYxBean = windyxLists.get(0);
                    tv_yuanxi.setText(windYxBean.yxName);
                    tv_zy_count.setText(windYxBean.zyCount);
                    tv_bj_count.setText(windYxBean.bjCount);
                    tv_stu_count.setText(windYxBean.stuCount);
                    tv_stu_yrzcount.setText(windYxBean.stuYrzCount);
                    tv_stu_wrzcount.setText(windYxBean.stuWrzCount);
                    // A fresh adapter is attached on each load that has data, so the list follows
                    // the newly assigned windYxBean.
                    Myadapter myadapter = new Myadapter();
                    elsetion_list.setAdapter(myadapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtls.Toast(context, "联网失败");
            }

            // onFinish also dismisses the dialog, which covers the failure path where onSucceed
            // does not run.
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    public void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows only exist once the adapter is set, which happens after windYxBean is
                // assigned, and positions map straight onto its listZy. Row 3, for example, opens
                // the major whose zyId is listZy.get(3).zyId.
                WindYxBean.Listzy listzy = windYxBean.listZy.get(position);
                Intent intent = new Intent();
                intent.setClass(context, ZyFacultiesWindow.class);
                intent.putExtra("zyId",listzy.zyId);
                startActivity(intent);
            }
        });
        election_ids_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuerryMethd();
            }
        });
    }

    /**
     * 模糊搜索
     */
    protected void QuerryMethd() {
        // The text is stored before the emptiness check. A blank query still replaces the previous
        // filter with an empty string for the next initData.
        zyName = election_flower_room.getText().toString().trim();
        if (TextUtils.isEmpty(zyName)) {
            ToastUtls.Toast(context, "查询内容不能为空");
        } else {
            String url = Urls.YUANXI_MOHU_QUEER;
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("judgmentName", zyName);
            // This runs as request 2 with no loading dialog. Its start, failure and finish
            // callbacks do nothing.
            queue.add(2, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("查询内容onSucceed", response.get());
                    if (response.get() != null) {
                        Gson gson = new Gson();
                        MohuQueryBean queryBean = gson.fromJson(response.get(), MohuQueryBean.class);

                        // Both errorCode and type must match a pair. "0" with 专业 reloads this
                        // screen filtered by the typed major name. "1" with 班级 opens the major
                        // screen with pushId and the typed class name. "2" with 学生 opens the class
                        // details with pushId and the typed student name. A mismatched pair, such
                        // as "1" with 专业, falls through to the toast.
                        if ("0".equals(queryBean.errorCode) && "专业".equals(queryBean.type)) {
                            initData();
                        } else if ("1".equals(queryBean.errorCode) && "班级".equals(queryBean.type)) {
                            Intent intent = new Intent();
                            intent.setClass(context, ZyFacultiesWindow.class);
                            // For a class hit, pushId is passed under the key zyId, and the typed
                            // text goes along as bjName.
                            intent.putExtra("zyId",queryBean.pushId);
                            intent.putExtra("bjName",zyName);
                            startActivity(intent);
                        } else if ("2".equals(queryBean.errorCode) && "学生".equals(queryBean.type)) {
                            Intent intent = new Intent();
                            intent.setClass(context, ClassFaultWindowDetails.class);
                            // For a student hit, pushId is passed as bjId, and the typed text goes
                            // along as stuName.
                            intent.putExtra("bjId",queryBean.pushId);
                            intent.putExtra("stuName",zyName);
                            startActivity(intent);
                        }else{
                            ToastUtls.Toast(context,"没有数据");
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                }

                @Override
                public void onFinish(int what) {

                }
            });
        }
    }

    /**
     * Draws one row per major in windYxBean.listZy. It is only created after windYxBean has been
     * set, so getCount never reads a null record.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return windYxBean.listZy.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the major record. Callers look the record up in
            // listZy themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its five text views are cached in a holder. Recycled rows
            // reuse the holder stored in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_new_faults, null);
                holder = new ViewHolder();
                holder.tv_zhuanye = (TextView) convertView.findViewById(R.id.tv_zhuanye);
                holder.tv_class_count = (TextView) convertView.findViewById(R.id.tv_class_count);
                holder.tv_stu_count = (TextView) convertView.findViewById(R.id.tv_stu_count);
                holder.tv_yi_room = (TextView) convertView.findViewById(R.id.tv_yi_room);
                holder.tv_no_room = (TextView) convertView.findViewById(R.id.tv_no_room);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every text view is rewritten on each call, so a recycled row never shows the
            // previous major's values.
            WindYxBean.Listzy listzy = windYxBean.listZy.get(position);
            holder.tv_zhuanye.setText(listzy.zyName);
            holder.tv_class_count.setText(listzy.zyXbjCount);
            holder.tv_stu_count.setText(listzy.zyXstuCount);
            holder.tv_yi_room.setText(listzy.zyXyrzCount);
            holder.tv_no_room.setText(listzy.zyXwrzCount);
            return convertView;
        }

        class ViewHolder {
            public TextView tv_zhuanye;
            public TextView tv_class_count;
            public TextView tv_stu_count;
            public TextView tv_yi_room;
            public TextView tv_no_room;
        }
    }
}
