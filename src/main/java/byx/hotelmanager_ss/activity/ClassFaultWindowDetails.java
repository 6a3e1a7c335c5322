/*
 * Lists the students returned for a class search and opens a student's detail page on tap. initUI
 * reads bjId and stuName from the Intent and creates the NoHttp queue, which initData then uses to
 * POST both values to Urls.WIND_BJSTU. The reply is parsed as a JSON array of WindStuBjBean into
 * WindStuBjBeanlist, and Myadapter is attached only when that list is non-empty; the adapter and
 * the item listener both read this list. A load dialog covers the request, and a network failure
 * shows a toast.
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

import byx.hotelmanager_ss.bean.WindStuBjBean;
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

public class ClassFaultWindowDetails extends BaseActivity{

    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private String bjid, stuName;
    private RequestQueue queue;
    private List<WindStuBjBean> WindStuBjBeanlist;

    @Override
    public void initUI() {
       setContentView(R.layout.activity_class_fault);
        // Both extras are sent unchanged as the bjId and stuName request fields.
        bjid = getIntent().getStringExtra("bjId");
        stuName = getIntent().getStringExtra("stuName");
        // The queue must be created here before initData adds the request to it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findView(R.id.elsetion_list);
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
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

    @Override
    public void initData() {
        String url = Urls.WIND_BJSTU;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("bjId", bjid);
        request.add("stuName", stuName);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Shown on start and dismissed in onSucceed and again in onFinish, so it also
                // closes after a failure.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                try {
                    // The TypeToken keeps the element type, so Gson builds WindStuBjBean objects
                    // rather than generic maps.
                    WindStuBjBeanlist = gson.fromJson(response.get(), new TypeToken<List<WindStuBjBean>>() {}.getType());
                } catch (JsonParseException e) {
                    // Unparseable JSON is treated the same as no results.
                    WindStuBjBeanlist = null;
                }
                // With a null or empty list no adapter is set, the list stays blank and no row can
                // be tapped.
                if (WindStuBjBeanlist != null && WindStuBjBeanlist.size() != 0) {
                    Myadapter myadapter = new Myadapter();
                    elsetion_list.setAdapter(myadapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtls.Toast(context, "联网失败");
            }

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
                // Rows map one to one onto WindStuBjBeanlist, so position selects the tapped
                // student; only studentId is passed on.
                WindStuBjBean windStuBjBean = WindStuBjBeanlist.get(position);
                Intent intent = new Intent();
                intent.setClass(context, StudentSingleInfo.class);
                intent.putExtra("studentId", windStuBjBean.studentId);
                startActivity(intent);
            }
        });
    }

    //学生列表适配器
    class Myadapter extends BaseAdapter{
        @Override
        public int getCount() {
            return WindStuBjBeanlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; getView and the click listener read the
            // list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated once and its views cached in a ViewHolder tag; recycled rows reuse
            // it.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_class_faultsdetails, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            WindStuBjBean windStuBjBean = WindStuBjBeanlist.get(position);

            holder.tv_name.setText(windStuBjBean.s_name);
            holder.tv_class.setText(windStuBjBean.bjName);
            holder.tv_state.setText(windStuBjBean.state);

            // A state of 否 shows 无 as the address; any other state shows bedInfo.
            if (windStuBjBean.state.equals("否")) {
                holder.tv_address.setText("无");
            }else {
                holder.tv_address.setText(windStuBjBean.bedInfo);
            }
            return convertView;
        }

        class ViewHolder{
            public TextView tv_name;
            public TextView tv_class;
            public TextView tv_address;
            public TextView tv_state;
        }
    }

}
