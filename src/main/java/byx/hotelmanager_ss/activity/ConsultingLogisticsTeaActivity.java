/*
 * Lists consultations for a teacher account. The user id saved in shared preferences is posted
 * with tag 0 to the consultation list endpoint, and the JSON array reply is parsed into ZxBean
 * objects that the inner adapter renders. Tapping a row copies that item's fields and image list
 * into an intent for AdvisoryReplyDetails. The list field is shared by the response callback, the
 * adapter and the click listener, and is filled only when a request succeeds. Setup is split
 * across the BaseActivity hooks initUI, initView, initTitle, initData and initListener.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ZxBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.Serializable;
import java.util.List;

public class ConsultingLogisticsTeaActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private ListView elsetion_list;
    private RequestQueue queue;
    /**
     * Filled by onSucceed and null until the first successful response; the adapter is attached
     * only after that.
     */
    private List<ZxBean> ZxBeanLists;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        setContentView(R.layout.activity_tea_consultings);
        queue = NoHttp.newRequestQueue();
         // Read in initUI, and initData sends this value as userId.
         userid = SpUtils.getSp(context, "USERID");
        Log.i("老师咨询后期列表userid---",userid);
    }

    @Override
    public void initView() {

        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        elsetion_list = (ListView) findView(R.id.elsetion_list);
    }

    @Override
    public void initTitle() {
        title_text.setText("咨询后勤");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // This local queue, not the field created in initUI, carries the list request.
        RequestQueue queue = NoHttp.newRequestQueue();
        String url = Urls.ZX_LIST;
        Log.i("老师咨询后期列表url---",url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        request.add("tag", "0");
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                // The loading dialog opened here is closed in onSucceed and again in onFinish, so
                // a failed request also dismisses it.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Log.i("后勤列表onSucceed", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // The reply body is parsed as a JSON array of ZxBean. The TypeToken supplies the
                // generic List type, which a plain class literal cannot express.
                ZxBeanLists = gson.fromJson(response.get(), new TypeToken<List<ZxBean>>() {
                }.getType());

                Myadapter myadapter = new Myadapter();
                // A new adapter on each success replaces the rows with the latest reply.
                elsetion_list.setAdapter(myadapter);

            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {
                LoadDialog.dismiss(context);
            }
        });

    }

    @Override
    public void initListener() {


        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Row position i indexes the same list the adapter draws from, so the tapped row
                // and the item match.
                ZxBean zxBean = ZxBeanLists.get(i);
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyDetails.class);
                intent.putExtra("title", zxBean.title);
                intent.putExtra("type", zxBean.contype);
                intent.putExtra("sId", zxBean.sId);
                intent.putExtra("s_name", zxBean.s_name);
                intent.putExtra("inputTime", zxBean.inputTime);
                intent.putExtra("zcontent", zxBean.zcontent);
                intent.putExtra("imgUrl", zxBean.imgUrl);
                Bundle bundle = new Bundle();
                // The image url list travels in a Bundle under the key list. Its runtime type must
                // implement Serializable, or this cast throws.
                bundle.putSerializable("list", (Serializable) zxBean.listImgUrl);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }

    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ZxBeanLists.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than a ZxBean; the click listener reads the list
            // directly instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Child views are inflated and looked up only for new rows. Recycled rows reuse the
            // holder stored in the view's tag.
            if (view == null) {
                view = View.inflate(context, R.layout.list_item_look_consults, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                holder.tv_reply = (TextView) view.findViewById(R.id.tv_reply);
                holder.img_iv = (RoundImageView) view.findViewById(R.id.img_iv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ZxBean zxBean = ZxBeanLists.get(i);
            holder.tv_name.setText(zxBean.s_name);
            holder.tv_time.setText(zxBean.inputTime);
            holder.tv_content.setText(zxBean.zcontent);

            // The reply text shows the contype value, the same field that is sent as type to the
            // details screen.
            holder.tv_reply.setText(zxBean.contype);
            // Glide loads the image url asynchronously into the round image view.
            Glide.with(context).load(zxBean.imgUrl).into(holder.img_iv);

            return view;
        }

        class ViewHolder {
            public RoundImageView img_iv;
            public TextView tv_name, tv_time, tv_content, tv_reply;
        }
    }
}
