/*
 * Shows one service-supervision post, fetched by the id passed in the "id" intent extra, and lets
 * the user rate it with a rating bar and submit the score. onCreate builds the views and then
 * requests the detail. The reply fills the text fields, shows or hides the reply section and feeds
 * the post's image list to a grid. The rating bar keeps num and the score label in step, and the
 * button posts id and num; a reply with errorCode 1 closes the screen. id is set in initData and
 * read later by metho, so the detail load has to start before any submit.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ServiceSuperviseDetailBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.MyListView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSupervicePingjiaActivity extends Activity implements RatingBar.OnRatingBarChangeListener {

    private LinearLayout title_back;
    private TextView title_text;
    private MyListView elsetion_list;
    private Context context;
    private TextView service_title, service_time, service_name, service_click, service_gen, service_content, fen;
    private TextView service_ll_text;
    private RatingBar rating_bar;
    private LinearLayout service_ll;
    /**
     * Set only when the detail reply is parsed; the grid adapter reads image URLs from its
     * listMsg.
     */
    private ServiceSuperviseDetailBean superviceBean;
    /**
     * Whole-star score sent on submit; it stays 0 until the rating bar reports a change.
     */
    private int num;
    private Button hotle_head_method;
    private MyGridView hotle_stay_dormitory;
    private RequestQueue queue;
    /**
     * Post id taken from the launching intent and used in both the detail URL and the submit form.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_supervice_pingjia_activity);
        queue = NoHttp.newRequestQueue();
        context = this;
        // initView has to run before the title, data and listener setup, because each of them uses
        // the views it looks up.
        initView();
        initTiitle();
        initData();
        initListenrer();
    }

    private void initTiitle() {
        title_text.setText("评价");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
        hotle_stay_dormitory = (MyGridView) findViewById(R.id.hotle_stay_dormitory);
        service_title = (TextView) findViewById(R.id.service_title);
        service_time = (TextView) findViewById(R.id.service_time);
        service_name = (TextView) findViewById(R.id.service_name);
        service_click = (TextView) findViewById(R.id.service_click);
        service_gen = (TextView) findViewById(R.id.service_gen);
        service_content = (TextView) findViewById(R.id.service_content);
        service_ll_text = (TextView) findViewById(R.id.service_ll_text);
        service_ll = (LinearLayout) findViewById(R.id.service_ll);
        rating_bar = (RatingBar) findViewById(R.id.rating_bar);
        fen = (TextView) findViewById(R.id.fen);
        hotle_head_method = (Button) findViewById(R.id.hotle_head_method);
    }

    private void initListenrer() {
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        // The activity itself is the listener, so onRatingChanged below receives every change.
        ratingBar.setOnRatingBarChangeListener(this);
        hotle_head_method.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                metho();
            }
        });
    }

    /**
     * Submits the rating by posting id and num as form fields, with what code 1.
     */
    protected void metho() {
        String url = Urls.GET_SERVICE_LEIBIE_PINGJIAL;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id", id);
        request.add("score", num);

        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // errorCode 1 counts as success, so the server message is toasted and the
                    // screen closes. Any other code only shows the message and keeps the screen
                    // open.
                    if (1 == errorCode) {
                        ToastUtils.toast(context, message);
                        finish();
                    } else {
                        ToastUtils.toast(context, message);
                    }

                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks errorCode or errorMessage, ends up
                    // here: only the stack trace is logged and no toast appears.
                    e.printStackTrace();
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

    private void initData() {
        id = getIntent().getStringExtra("id");
        String detailurl = Urls.GET_SERVICE_LEIBIE_DETAIL;
        // The id travels as a query parameter on the URL even though the method is POST; this
        // request carries no form fields.
        String url = detailurl + "?id=" + id;
        Log.i("a", "detailurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Gson maps the whole body onto ServiceSuperviseDetailBean by field name.
                superviceBean = gson.fromJson(response.get(), ServiceSuperviseDetailBean.class);
                service_title.setText(superviceBean.title);
                service_time.setText(superviceBean.checkDate);
                service_name.setText(superviceBean.ftUserName);
                service_click.setText("点击" + superviceBean.click_rate);
                service_gen.setText("跟帖" + superviceBean.thread_rate);
                service_content.setText(superviceBean.content);
                // The reply section shows only when replyContent is present. A null sets GONE, so
                // the section takes up no space.
                if (superviceBean.replyContent == null) {
                    service_ll.setVisibility(View.GONE);
                } else {
                    service_ll.setVisibility(View.VISIBLE);
                    service_ll_text.setText(superviceBean.replyContent);
                }

                // Each listMsg entry becomes one grid cell.
                MyGridAdapter myGridAdapter = new MyGridAdapter(superviceBean.listMsg);
                hotle_stay_dormitory.setAdapter(myGridAdapter);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // For example, with 5 stars and a rating of 3.5, the cast truncates to 3, so the label
        // reads "3/5分" and num becomes 3. The fromUser flag is ignored, so changes made in code
        // update num as well.
        int numStars = ratingBar.getNumStars();
        fen.setText((int) rating + "/" + numStars + "分");
        num = (int) rating;
    }

    /**
     * 网格适配器
     */
    class MyGridAdapter extends DefaultListBaseAdapter {

        /**
         * Uses the raw list type. getView reads image URLs from superviceBean.listMsg, the same
         * list that is passed in here.
         */
        public MyGridAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHh vh = null;
            // On first use the cell is inflated and its holder stored as the tag; recycled cells
            // reuse that holder.
            if (convertView == null) {
                vh = new ViewHh();
                convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
                vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(vh);
            } else {
                vh = (ViewHh) convertView.getTag();
            }
            // Loading and empty-URL placeholders come from drawables. Bitmaps are cached in
            // memory, decoded as RGB_565 (2 bytes per pixel) and shown with corners rounded to a
            // radius of 10.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_loading)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
            String ingUrl = superviceBean.listMsg.get(position).imgUrl;
            // The image loads asynchronously, and the loading placeholder stays in the cell until
            // it finishes.
            ImageLoader.getInstance().displayImage(ingUrl, vh.imagee, options);
            return convertView;
        }
    }

    /**
     * Holds the single ImageView of a grid cell.
     */
    class ViewHh {
        ImageView imagee;
    }
}
