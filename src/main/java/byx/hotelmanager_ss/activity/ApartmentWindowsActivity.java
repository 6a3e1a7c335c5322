/*
 * Shows a screen with one area's summary counts and a list of its buildings, loaded from the
 * server, plus a building-name search and a tap-through to a per-building screen. initUI creates
 * the request queue and reads the user id, initView binds the widgets, and initData posts the user
 * id and the current buildName, then fills the summary from the first parsed GyWindQu and attaches
 * Myadapter over its listLy. QuerryLouyu stores the trimmed search text in buildName and, when the
 * server reports a building match, calls initData again so the data reloads with that name. The
 * gyWindQu field is shared by the summary, the adapter and the item click handler, so all three
 * reflect the latest successful load.
 */
package byx.hotelmanager_ss.activity;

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

import byx.hotelmanager_ss.bean.GyWindQu;
import byx.hotelmanager_ss.bean.MohuQueryBean;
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

//公寓视窗
public class ApartmentWindowsActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private TextView tv_quyu;
    private TextView tv_yx_count;
    private TextView tv_dong;
    private TextView tv_stu_count;
    private TextView tv_yi_room;
    private TextView tv_no_room;
    /**
     * One queue serves both requests; the what codes passed to add, 1 for the load and 2 for the
     * search, tell them apart in the callbacks.
     */
    private RequestQueue queue;
    private String userid;
    private List<GyWindQu> GyWindQulist;
    /**
     * First element of the last parsed list; the adapter and the item click handler both index
     * into its listLy, so it has to be set before either runs.
     */
    private GyWindQu gyWindQu;
    private EditText election_flower_room;
    private LinearLayout election_ids_query;
    /**
     * Written only by QuerryLouyu from the search box and then sent by initData; before any search
     * it is unset, and after one it stays in every later load request.
     */
    private String buildName;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_apartmentwindows);
        queue = NoHttp.newRequestQueue();
        // User id saved earlier in shared preferences under the USERID key; it is sent with every
        // load request.
        userid = SpUtils.getSp(context, "USERID");
    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findView(R.id.elsetion_list);
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        tv_quyu = (TextView) findViewById(R.id.tv_quyu);
        tv_yx_count = (TextView) findViewById(R.id.tv_yx_count);
        tv_dong = (TextView) findViewById(R.id.tv_dong);
        tv_stu_count = (TextView) findViewById(R.id.tv_stu_count);
        tv_yi_room = (TextView) findViewById(R.id.tv_yi_room);
        tv_no_room = (TextView) findViewById(R.id.tv_no_room);
        election_flower_room = (EditText) findViewById(R.id.election_flower_room);
        election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
    }

    @Override
    public void initTitle() {
        title_text.setText("公寓视窗");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String url= Urls.GY_LOUY;
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userid);
        request.add("buildName",buildName);
        // Shows the loading dialog on start; on success the JSON array is parsed, on failure a
        // network-failure toast is shown.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed both here and in onFinish, so it also closes on the
                // failure path.
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                // The body is expected to be a JSON array of GyWindQu; only its first element is
                // used below.
                GyWindQulist = gson.fromJson(response.get(), new TypeToken<List<GyWindQu>>() {
                }.getType());
                // An empty array leaves the summary texts and the list exactly as they were.
                if (GyWindQulist.size()!=0){
                    gyWindQu = GyWindQulist.get(0);
                    tv_quyu.setText(gyWindQu.areaName);
                    tv_yx_count.setText(gyWindQu.yxCount);
                    tv_dong.setText(gyWindQu.lyCount);
                    tv_stu_count.setText(gyWindQu.cwCount);
                    tv_yi_room.setText(gyWindQu.stuYrzCount);
                    tv_no_room.setText(gyWindQu.stuWrzCount);
                    // A fresh adapter is set on each successful load, so the list is rebuilt from
                    // the new gyWindQu.
                    Myadapter myadapter=new Myadapter();
                    elsetion_list.setAdapter(myadapter);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtls.Toast(context,"联网失败");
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
                // position indexes the same listLy the adapter draws, so row n opens building n;
                // for example, tapping the third row sends listLy.get(2).buildId to the next
                // screen.
                GyWindQu.Listly listly = gyWindQu.listLy.get(position);
                Intent intent=new Intent();
                intent.setClass(context,LouCengApartmentWindowsActivity.class);
                intent.putExtra("buildId",listly.buildId);
                startActivity(intent);
            }
        });
        election_ids_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuerryLouyu();
            }
        });
    }
    //搜索楼宇
    private void QuerryLouyu() {
        buildName = election_flower_room.getText().toString().trim();

        // The text was trimmed first, so input of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(buildName)){
            ToastUtls.Toast(context,"查询内容不能为空");
        }else {
            String url= Urls.GY_MOHU_QUEER;
            Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
            // Only the name is sent, without the user id; this call checks what the text matches
            // instead of loading the building data.
            request.add("judgmentName",buildName);
            queue.add(2, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("查询内容onSucceed",response.get());
                    if (response.get()==null){
                    }else {
                        Gson gson=new Gson();
                        MohuQueryBean queryBean = gson.fromJson(response.get(), MohuQueryBean.class);
                        // A building match with errorCode "0" reloads through initData, which now
                        // sends the stored buildName; every other errorCode and type pair ends in
                        // the same "no data" toast.
                        if ("0".equals(queryBean.errorCode)&&"楼宇".equals(queryBean.type)){
                            initData();
                        }else if ("1".equals(queryBean.errorCode)&&"房间".equals(queryBean.type)){
                            ToastUtls.Toast(context,"没有数据");
                        }else {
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
     * Draws one row per building of the current gyWindQu; it reads the field on each call, so its
     * count always follows the last load.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gyWindQu.listLy.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position instead of the building object; the click handler reads listLy
            // directly rather than calling getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // A row view is inflated only when no recycled view is offered; its five TextViews are
            // cached in a ViewHolder stored as the tag, so reused rows skip findViewById.
            if(convertView==null){
                convertView = View.inflate(context,R.layout.list_item_apartment,null);
                holder=new ViewHolder();
                holder.tv_louyu= (TextView) convertView.findViewById(R.id.tv_louyu);
                holder.tv_class_count= (TextView) convertView.findViewById(R.id.tv_class_count);
                holder.tv_stu_count= (TextView) convertView.findViewById(R.id.tv_stu_count);
                holder.tv_yi_room= (TextView) convertView.findViewById(R.id.tv_yi_room);
                holder.tv_no_room= (TextView) convertView.findViewById(R.id.tv_no_room);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // All five texts are set on every call because a recycled view still shows the values
            // of the row it last displayed.
            GyWindQu.Listly listly = gyWindQu.listLy.get(position);
            holder.tv_louyu.setText(listly.buildName);
            holder.tv_class_count.setText(listly.lyXyxCount);
            holder.tv_stu_count.setText(listly.lyXcwCount);
            holder.tv_yi_room.setText(listly.lyXyrzCount);
            holder.tv_no_room.setText(listly.lyXwrzCount);
            return convertView;
        }
        class ViewHolder{
            public TextView tv_louyu;
            public TextView tv_class_count;
            public TextView tv_stu_count;
            public TextView tv_yi_room;
            public TextView tv_no_room;
        }
    }
}
