/*
 * Lets the user narrow down to a room through chained popup pickers for area, building, floor and
 * room, then fetches that room's scoring records and lists them. The area names load once at
 * startup. The building, floor and room lists are each fetched by a GET request when their row is
 * tapped, and each request uses ids chosen in the step before. Every picker stores its choice in
 * fields, and those fields are later posted as `areaId`, `buildingId`, `floor` and `roomId`. The
 * record search runs either when a room is picked or when the search image is tapped. Tapping a
 * record opens RecorddetailsActivity with that record's `checkId`.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.DaFenJiLuBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.utils.ToastUtils;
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

import java.util.ArrayList;
import java.util.List;

public class NewHealthPerformanceActivtiy extends Activity implements View.OnClickListener{
    /**
     * Created in onCreate and shared by every request here. onDestroy cancels and stops it, so it
     * must not be used after that.
     */
    private RequestQueue queue;
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private LinearLayout sanitation_check_ll;
    private TextView sanitation_check_tv;
    private LinearLayout sanitation_quyu_ll;
    private TextView sanitation_quyu_tv;
    private LinearLayout sanitation_louyu_ll;
    private TextView sanitation_louyu_tv;
    private LinearLayout sanitation_louceng_ll;
    private TextView sanitation_louceng_tv;
    /**
     * Area beans parsed from the startup request. quyuList holds their names at the same indexes,
     * so a tap position in the area popup can be mapped straight back to a bean here.
     */
    private List<QuYuBean> quyuBean;
    /**
     * Holds whichever popup is open now. Each pop method overwrites it before showing, and each
     * item click dismisses it, so only the latest popup can be closed through this field.
     */
    private AlertDialog dialog2;
    /**
     * Set by the area popup. It is read as `areaId` by the building query and by both record
     * searches.
     */
    private String quyuId;
    /**
     * Set by the room popup and sent as `roomId` by both record searches.
     */
    private String roomNumberId;
    private List<String> quyuList = new ArrayList<>();//区域名字
    private List<String> roomList = new ArrayList<>();//寝室号集合
    private List<RoomNumberBean> roomNumberBean;
    private int posit;
    private List<LouyuBean> louyuBean;
    private List<String> louyuList = new ArrayList<>();//楼宇名字
    private List<LouCengBean> loucengBean;
    private List<String> louCengList = new ArrayList<>();//楼层名字
    private String fjName;
    /**
     * Becomes true the first time the area row is tapped, and from then on the building row is
     * allowed to open its picker.
     */
    private boolean falg1 = false;
    private boolean falg2 = false;
    private String louyuId;
    /**
     * Holds the floor's name rather than an id field, because popLC stores `name` here. It is sent
     * as `floorNum` in the room query and as `floor` in the searches.
     */
    private String loucengId;
    /**
     * Replaced by each search response. Myadapter reads this field directly, so a new adapter is
     * set after every replacement.
     */
    private List<DaFenJiLuBean> DaFenJiLuBeanList;//打分记录实体
    private ListView elsetion_list;
    private Myadapter adapter;
    private EditText et_querry;
    private ImageView iv_img;
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, and the layout must be set before
        // initView looks up views.
        setContentView(R.layout.activity_heathy_sanitation);
        context = this;
        // The queue must exist before initData enqueues the area request. initView runs before
        // initTitle and initListener because both use the views it assigns.
        queue = NoHttp.newRequestQueue();
        //第一步：初始化view
        initView();
        //第二步：初始化头
        initTitle();
        //第三步：请求网络
        initData();
        //添加监听
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog and cancels pending requests, so no callback updates the
        // views of a finished activity. Stopping the queue then ends its work for good.
        LoadDialog.dismiss(context);
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * 监听
     */
    private void initListener() {
        //区域
        sanitation_quyu_ll.setOnClickListener(this);
        //楼宇
        sanitation_louyu_ll.setOnClickListener(this);
        //楼层
        sanitation_louceng_ll.setOnClickListener(this);
        //房间号
        sanitation_check_ll.setOnClickListener(this);
        //点击图片
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the search that also sends the typed text as the room number.
                getWorking();
            }
        });
        //条目监听
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes DaFenJiLuBeanList, the same list Myadapter draws from, so
                // the tapped row and the record always match.
                String checkId = DaFenJiLuBeanList.get(position).checkId;
                Intent intent = new Intent();
                intent.setClass(context,RecorddetailsActivity.class);
                intent.putExtra("checkId",checkId);
                startActivity(intent);
            }
        });
    }
    //搜索条件
    protected void getWorking() {
        // Trimmed first, so input made only of spaces counts as empty and shows the prompt instead
        // of searching.
        String qurName = et_querry.getText().toString().trim();
        if(TextUtils.isEmpty(qurName)){
            ToastUtils.toast(context,"请输入查询条件");
        }else{
            //条件为：所选 区域、 楼宇、 楼层、 房间 和 寝室号
            String url = Urls.SANITATION_CHECK_JILU;
            // Sends every id chosen so far, plus the typed text as `roomNo`. Ids from pickers not
            // yet used keep whatever value the fields hold.
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("areaId",quyuId);//区域id号
            request.add("buildingId",louyuId);//楼宇
            request.add("floor",loucengId);//楼层
            request.add("roomId",roomNumberId);//房间号
            request.add("roomNo",qurName);//寝室号
            // Uses the same what code (22) and the same handling as getSelectWorking. Only the
            // extra `roomNo` parameter differs.
            queue.add(22, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    LoadDialog.show(context);
                }
                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Dismissed here and again in onFinish. onFinish follows both success and
                    // failure, so the loading dialog closes on every path.
                    LoadDialog.dismiss(context);
                    Gson gson = new Gson();
                    DaFenJiLuBeanList = gson.fromJson(response.get(),
                            new TypeToken<List<DaFenJiLuBean>>(){}.getType());
                    // Both branches set a fresh adapter. For example, if a previous search showed
                    // 3 rows and this one returns 0, the new adapter reports a count of 0 and the
                    // old rows disappear.
                    if(DaFenJiLuBeanList.size()>0){
                        adapter = new Myadapter();
                        elsetion_list.setAdapter(adapter);
                    }else{
                        ToastUtils.toast(context,"没有打分记录");
                        //当识别的时候没有成绩时，提示，并删除已经显示的listview
                        adapter = new Myadapter();
                        elsetion_list.setAdapter(adapter);

                    }
                }
                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    ToastUtils.toast(context,"联网失败");
                    LoadDialog.dismiss(context);
                }
                @Override
                public void onFinish(int what) {
                    // Runs after onSucceed or onFailed, as the last callback for this request.
                    LoadDialog.dismiss(context);
                }
            });
        }
    }

    /**
     * Loads the area names once, at creation. popQY shows quyuList as it stands, so tapping the
     * area row before this response arrives opens an empty list.
     */
    private void initData() {
        String url = Urls.GET_APartment;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0,request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Cleared before refilling so the names stay aligned index for index with
                // quyuBean.
                quyuList.clear();
                quyuBean = gson.fromJson(response.get(),
                        new TypeToken<List<QuYuBean>>(){}.getType());
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add(quyuBean.get(i).name);
                }
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * 初始化头
     */
    private void initTitle() {
        title_text.setText("卫生成绩");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen, and onDestroy then cancels any requests still running.
                finish();
            }
        });
    }

    /**
     * 1.初始化view
     */
    private void initView() {
        title_back = (LinearLayout)findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        et_querry = (EditText) findViewById(R.id.et_querry);
        iv_img = (ImageView)findViewById(R.id.iv_img);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        sanitation_quyu_ll = (LinearLayout)findViewById(R.id.sanitation_quyu_ll);
        sanitation_quyu_tv = (TextView)findViewById(R.id.sanitation_quyu_tv);
        sanitation_louyu_ll = (LinearLayout)findViewById(R.id.sanitation_louyu_ll);
        sanitation_louyu_tv = (TextView)findViewById(R.id.sanitation_louyu_tv);
        sanitation_louceng_ll = (LinearLayout)findViewById(R.id.sanitation_louceng_ll);
        sanitation_louceng_tv = (TextView)findViewById(R.id.sanitation_louceng_tv);
        sanitation_check_ll = (LinearLayout)findViewById(R.id.sanitation_check_ll);
        sanitation_check_tv = (TextView)findViewById(R.id.sanitation_check_tv);
    }

    @Override
    public void onClick(View v) {
        // Each row either opens its picker or first fetches the list that feeds the picker.
        switch (v.getId()) {
            case R.id.sanitation_quyu_ll:
                // Set before the popup opens, so the building row unlocks even if the area popup
                // is closed without a choice.
                falg1 = true;
                popQY();
                break;
            case R.id.sanitation_louyu_ll:
                // The building list depends on quyuId, so it is only fetched after the area row
                // has been tapped at least once.
                if(falg1){
                    falg2 = true;
                    // Cleared before the request because the response handler appends to this
                    // list.
                    louyuList.clear();
                    selectGetWoring1();
                }

                break;
            case R.id.sanitation_louceng_ll:
                // Cleared for the same reason: getLouCWorking appends the new floor names to this
                // list.
                louCengList.clear();
                getLouCWorking();

                break;
            case R.id.sanitation_check_ll:
                // Cleared for the same reason: getWoring3 appends the new room names to this list.
                roomList.clear();
                getWoring3();
                break;
        }
    }

    /**
     * 获取该楼层下面的寝室号
     */
    private void getWoring3() {
        // Built from the chosen building id and the floor value. Because loucengId holds the floor
        // name, that name is what is sent as `floorNum`.
        String url = Urls.GET_Room+"?buildingId="+louyuId+"&floorNum="+loucengId;
        Log.i("楼cc", "roomurl:"+url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(3,request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                //当返回值为空时，不清除集合，防止无房间时再次选择会出现闪退
                roomNumberBean = gson.fromJson(response.get(),
                        new TypeToken<List<RoomNumberBean>>(){}.getType());
                // A null or empty result returns without opening a popup. The room text and
                // roomNumberId then keep the earlier choice.
                if (roomNumberBean == null || roomNumberBean.size() == 0) {
                    return;
                }
                // Names are added in bean order, so position N in the popup is roomNumberBean
                // entry N.
                for (int i = 0; i < roomNumberBean.size(); i++) {
                    roomList.add(roomNumberBean.get(i).name);
                    //寝室号
                }
                // Opened only after roomList is filled, so the popup never shows a stale list.
                checkPop3(sanitation_check_ll,sanitation_check_tv);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Shows roomList in a popup. On a pick it stores the room's id and name, closes the popup and
     * starts getSelectWorking at once, so choosing a room runs a search without any typed text.
     */
    protected void checkPop3(LinearLayout sanitation_check_ll2, final TextView sanitation_check_tv2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1, roomList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                posit = position;
                sanitation_check_tv2.setText(
                        roomNumberBean.get(position).name);
                roomNumberId = roomNumberBean.get(position).id;
                Log.i("aaa", "beack:" + roomNumberBean.get(position).name);
                Log.i("aaa", "roomNumberId:" + roomNumberId);
                fjName = roomNumberBean.get(position).name;
                dialog2.dismiss();
                getSelectWorking();
            }
        });
        // The dialog is shown before its window is sized, because the size is applied to the
        // attributes of the live window.
        dialog2 = builder.create();
        dialog2.show();
        // 解决dialog 中铺层父亲之上
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The cast truncates the result. For example, on a 1080×1920 screen the width is 712 (from
        // 712.8) and the height is 1056.
        p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的66%，如果要完全显示，就去掉此行代码
        p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的55%
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p); // 设置生效
        // The builder was given no content, so the list view is set here, after show.
        dialog2.setContentView(alertView);

    }
    /**
     * Posts the same filters as getWorking but without `roomNo`, so it returns every record for
     * the chosen room.
     */
    protected void getSelectWorking() {
        String url = Urls.SANITATION_CHECK_JILU;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("areaId",quyuId);//区域id号
        request.add("buildingId",louyuId);//楼宇
        request.add("floor",loucengId);//楼层
        request.add("roomId",roomNumberId);//房间号
        queue.add(22, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Dismissed here and also in onFinish, which follows both success and failure.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                DaFenJiLuBeanList = gson.fromJson(response.get(),
                        new TypeToken<List<DaFenJiLuBean>>(){}.getType());
                // An empty result still gets a new adapter, so rows from an earlier search are
                // removed from the list.
                if(DaFenJiLuBeanList.size()>0){
                    adapter = new Myadapter();
                    elsetion_list.setAdapter(adapter);
                }else{
                    ToastUtils.toast(context,"没有打分记录");
                    //当识别的时候没有成绩时，提示，并删除已经显示的listview
                    adapter = new Myadapter();
                    elsetion_list.setAdapter(adapter);

                }
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
                LoadDialog.dismiss(context);
            }
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * 获取该楼宇下面的楼层
     */
    private void getLouCWorking() {
        // Floors are requested by building id alone, so louyuId must have been set by the building
        // picker.
        String url = Urls.GET_Ceng+"?buildingId="+louyuId;
        String louccurl = "louccurl:"+url;
        Log.i("楼层",louccurl);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(2,request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Shown while the floor list loads and closed by the success, failure and finish
                // callbacks.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                loucengBean = gson.fromJson(response.get(),
                        new TypeToken<List<LouCengBean>>(){}.getType());
                // Only a null result stops here. An empty list still calls popLC, which then shows
                // an empty popup.
                if (loucengBean == null) {
                    return;
                }
                for (int i = 0; i < loucengBean.size(); i++) {
                    louCengList.add(loucengBean.get(i).name);
                }
                // Opened only after louCengList has been filled from this response.
                popLC();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Shows louCengList in a popup. On a pick it shows the floor name followed by "层" and stores
     * the name itself as loucengId.
     */
    protected void popLC() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1, louCengList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position also indexes loucengBean, because louCengList was filled from that
                // bean list in the same order.
                sanitation_louceng_tv.setText(loucengBean.get(position).name+"层");
                loucengId = loucengBean.get(position).name;
                Log.i("aaa", "beack:" + loucengBean.get(position).name);
                Log.i("aaa", "loucengId:" + loucengId);
                dialog2.dismiss();
            }
        });
        // Shown first so that the sizing below changes the window that is on screen.
        dialog2 = builder.create();
        dialog2.show();
        // 解决dialog 中铺层父亲之上
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Same sizing rule as the other popups: 66% of the screen width and 55% of the height,
        // truncated to whole pixels.
        p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的66%，如果要完全显示，就去掉此行代码
        p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的55%
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p); // 设置生效
        // The list view becomes the dialog's content only after it is shown and sized.
        dialog2.setContentView(alertView);
    }
    /**
     * 获取该区域下面的楼宇
     */
    private void selectGetWoring1() {
        // Buildings are requested by the area chosen in popQY.
        String url = Urls.GET_BUild+"?areaId="+quyuId;
        Log.i("楼宇", "louyuuurl:"+url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(11,request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Shown while the building list loads and closed by the success, failure and
                // finish callbacks.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                louyuBean = gson.fromJson(response.get(),
                        new TypeToken<List<LouyuBean>>(){}.getType());
                // Names are appended in bean order, which keeps popup positions aligned with
                // louyuBean.
                for (int i = 0; i < louyuBean.size(); i++) {
                    louyuList.add(louyuBean.get(i).name);
                }
                // Opened only after louyuList has been filled from this response.
                popLY();

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }
    /**
     * Shows louyuList in a popup and stores the picked building's name and id. The id is then used
     * by the floor and room queries.
     */
    protected void popLY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1, louyuList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_louyu_tv.setText(louyuBean.get(position).name);
                // louyuId becomes the `buildingId` for the floor query, the room query and both
                // searches.
                louyuId = louyuBean.get(position).id;
                Log.i("aaa", "beack:" + louyuBean.get(position).name);
                Log.i("aaa", "checkId:" + louyuId);
                dialog2.dismiss();
            }
        });
        // Shown before sizing, in the same order as the other pickers.
        dialog2 = builder.create();
        dialog2.show();
        // 解决dialog 中铺层父亲之上
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的66%，如果要完全显示，就去掉此行代码
        // Same sizing rule as the other popups: 66% of the screen width and 55% of the height,
        // truncated to whole pixels.
        p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的55%
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p); // 设置生效
        // The list view becomes the dialog's content only after it is shown and sized.
        dialog2.setContentView(alertView);
    }
    /**
     * Shows the area names loaded by initData and stores the picked area's name and id.
     */
    private void popQY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, android.R.id.text1, quyuList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes quyuBean, because quyuList was built from it in the same
                // order.
                sanitation_quyu_tv.setText(quyuBean.get(position).name);
                // quyuId becomes the `areaId` for the building query and both searches.
                quyuId = quyuBean.get(position).id;
                Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
                Log.i("mingc", "banjiid:" + quyuId);
                dialog2.dismiss();
            }
        });
        // Shown before sizing, in the same order as the other pickers.
        dialog2 = builder.create();
        dialog2.show();
        // 解决dialog 中铺层父亲之上
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的66%，如果要完全显示，就去掉此行代码
        // Same sizing rule as the other popups: 66% of the screen width and 55% of the height,
        // truncated to whole pixels.
        p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的55%
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p); // 设置生效
        // The list view becomes the dialog's content only after it is shown and sized.
        dialog2.setContentView(alertView);
    }

    /**
     * listView适配器
     */
    class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads the activity field at call time, so the count always reflects the list from
            // the latest search.
            return DaFenJiLuBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself. The item click instead looks up the record by indexing
            // DaFenJiLuBeanList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // A new row is inflated and its text views cached in a ViewHolder only when no
            // recycled view is offered. A recycled view reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_jilu, null);
                holder = new ViewHolder();

                holder.text_roomcount = (TextView) convertView
                        .findViewById(R.id.text_roomcount);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.text_fen = (TextView) convertView
                        .findViewById(R.id.text_fen);
                holder.text_address = (TextView) convertView
                        .findViewById(R.id.text_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The record is looked up by position in the current list and its fields are written
            // into the row's text views.
            DaFenJiLuBean daFenJiLuBean = DaFenJiLuBeanList
                    .get(position);


            // The room number and the address get fixed prefixes. The date and the score are shown
            // as they arrive.
            holder.text_roomcount.setText("房间号  ："+daFenJiLuBean.roomNo);
            holder.tv_time.setText(daFenJiLuBean.checkDate);
            holder.text_fen.setText(daFenJiLuBean.totalPoint);
            holder.text_address.setText("房间地址:" + daFenJiLuBean.roomInfor);

            return convertView;
        }
        /**
         * Caches the four text views of one row, so a recycled row does not need to look them up
         * again.
         */
        class ViewHolder {
            public TextView text_roomcount, tv_time, text_fen,
                    text_address;
        }

    }
}
