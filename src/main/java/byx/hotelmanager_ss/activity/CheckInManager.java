/*
 * Runs the check-in screen, where the user narrows a student search by faculty, grade and class
 * plus an optional student number, then opens CheckInStudentListActivity with those filters.
 * onCreate binds the views, then fires two NoHttp requests, one for the user's faculties and one
 * for the grades, and each fills a name list that backs a picker dialog. Choosing a faculty
 * records its id, and only then does the class row respond: tapping it fetches that faculty's
 * classes before showing them. All popups share the dialog2 field, and the chosen ids sit in
 * fields until the submit button packs them into the Intent.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BanjiBean;
import byx.hotelmanager_ss.bean.NianjiBean;
import byx.hotelmanager_ss.bean.YuanXiBean;
import byx.hotelmanager_ss.bean.YxListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
 * 入住办理
 */
public class CheckInManager extends Activity {

    private LinearLayout back;
    private Context context;
    private TextView title_text;
    private RelativeLayout seleep_query_faculty_ll;
    private TextView seleep_query_faculty_tv;
    private RelativeLayout seleep_query_classify_ll;
    private TextView seleep_query_classify_tv;
    private RelativeLayout seleep_query__ll;
    private TextView seleep_query_tv;
    private RelativeLayout seleep_query_time_ll;
    private TextView seleep_query_time_tv;
    private EditText seleep_xuehao;
    private Button common_btn;
    /**
     * One queue per activity carries every request here and is shut down in onDestroy.
     */
    private RequestQueue queue;
    /**
     * Each bean list and its matching name list are filled in the same order, so a tapped row
     * position in a picker indexes the bean list directly.
     */
    private List<YuanXiBean> yuanxiBena;
    private List<NianjiBean> nanjiBean;
    private List<String> yuanxiName=new ArrayList<>();
    private List<String> nianjiName=new ArrayList<>();
    List<YxListBean.YxList> yxlist;
    private List<BanjiBean> banjiBean;
    private List<String> banjiName=new ArrayList<>();
    /**
     * Holds whichever popup was created last; each picker reassigns it before showing, so an item
     * click dismisses the dialog that is currently on screen.
     */
    private AlertDialog dialog2;
    /**
     * The selection fields stay null until the user picks from the matching dialog, and a null is
     * passed on as-is in the Intent extras.
     */
    private String yuanxiId;
    private String nianjiId;
    private String banjiId;
    private String nianjiNa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_in_manager);
        this.context = this;
        queue = NoHttp.newRequestQueue();

        // initView must run first, because initTitle and initListener call methods on the views it
        // looks up.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests and stops the queue before teardown, so a late response does
        // not reach the callbacks of a finished activity.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * 初始化标题栏
     */
    public void initTitle() {
        title_text.setText("入住办理");
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {


        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = ((TextView) findViewById(R.id.title_text));
        seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
        seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);

        seleep_query_classify_ll = (RelativeLayout) findViewById(R.id.seleep_query_classify_ll);
        seleep_query_classify_tv = (TextView) findViewById(R.id.seleep_query_classify_tv);

        seleep_query__ll = (RelativeLayout) findViewById(R.id.seleep_query_ll);
        seleep_query_tv= (TextView) findViewById(R.id.seleep_query_tv);

        seleep_xuehao = (EditText) findViewById(R.id.seleep_xuehao);
        common_btn = (Button) findViewById(R.id.common_btn);

    }


    /**
     * 是/否 选择弹出
     */
    protected void dialog() {
        // Builds a yes/no list in the shared list layout; a tap only dismisses the dialog and
        // stores no choice.
        final String[] objects = {"是", "否"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, objects);
        ban_ji_lis.setAdapter(adapter);

        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();

    }

    private void initListener() {
        seleep_query_faculty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pop1 shows the faculty picker, and select1 then arms the class row, so the class
                // row does nothing until the faculty row has been tapped at least once.
                Pop1();
                select1();
            }
        });
        seleep_query_classify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下拉年级列表
                popClassify();


            }
        });
        // Submitting does not check for a selection; any filter not yet chosen travels as a null
        // extra.
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiaoMethod();

            }
        });

    }

    /**
     * 跳转到入住学生列表
     */
    protected void tijiaoMethod() {
        // The three label texts are read but not put into the Intent; ids and the grade name go
        // instead, and only the student number is taken from typed text.
        String yuanxi = seleep_query_faculty_tv.getText().toString().trim();
        String banji = seleep_query_classify_tv.getText().toString().trim();
        String nianji = seleep_query_tv.getText().toString().trim();
        String xuehao = seleep_xuehao.getText().toString().trim();

        Intent intent = new Intent(context, CheckInStudentListActivity.class);
        intent.putExtra("yuanxi",yuanxiId);
        // The "banji" extra carries banjiId, the class id picked in banDialog.
        intent.putExtra("banji",banjiId);
        // Unlike the other filters, the grade is passed by its name, nianjiNa, rather than by
        // nianjiId.
        intent.putExtra("nianji",nianjiNa);
        intent.putExtra("xuehao",xuehao);


        startActivity(intent);


    }

    /**
     * Shows the grade picker backed by nianjiName; if the grade request has not yet returned, the
     * list is empty.
     */
    protected void popClassify() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, nianjiName);
        ban_ji_lis.setAdapter(adapter);

        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into nanjiBean because nianjiName was built from it in
                // the same order.
                seleep_query_classify_tv.setText(nanjiBean.get(position).name);
                nianjiId=nanjiBean.get(position).id;
                nianjiNa=nanjiBean.get(position).name;
                dialog2.dismiss();

            }
        });
        // The dialog is shown before it is resized, because its window attributes are adjusted
        // after creation, and the same sizing block repeats in each picker.
        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        // The dialog is sized from the screen: on a 1080×1920 display the width is
        // (int)(1080×0.66)=712 and the height is (int)(1920×0.55)=1056 pixels.
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        // The list view is set after show() rather than on the builder, so it replaces the content
        // AlertDialog installs when it is first shown.
        dialog2.setContentView(alertView);

    }


    protected void select1() {
        // Replaces the class row's click listener each time, so repeated faculty taps leave one
        // listener, not several.
        seleep_query__ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getWorking();

            }
        });
    }


    /**
     * 选择院系 弹出
     */
    protected void Pop1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, yuanxiName);
        ban_ji_lis.setAdapter(adapter);

        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads yxlist at the same position, valid because yuanxiName mirrors yxlist
                // order; yuanxiId then feeds the class request in getWorking.
                seleep_query_faculty_tv.setText(yxlist.get(position).yxName);
                yuanxiId=yxlist.get(position).yxId;
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);
    }
    /**
     * 请求班级数据
     */
    protected void getWorking() {
        // Builds a GET query from the selected faculty id; string concatenation writes "null" into
        // the URL if no faculty has been picked.
        String url=Urls.GET_YUANXIS+"?"+"facultyId="+yuanxiId;
        Log.i("url","sleepurll:"+url);
        Request<String> request= NoHttp.createStringRequest(url,RequestMethod.GET);
        // The what codes 5, 1 and 2 tell the three requests apart in the queue, though none of the
        // listeners reads them.
        queue.add(5, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The class name list is cleared on each fetch, because picking another faculty
                // must not keep the previous faculty's classes.
                banjiName.clear();
                Gson gson=new Gson();
                // The body is parsed as a bare JSON array of BanjiBean; a null result leaves
                // banjiName empty rather than throwing.
                banjiBean=gson.fromJson(response.get(),new TypeToken<List<BanjiBean>>(){}.getType());
                if(banjiBean!=null&&banjiBean.size()!=0){
                    for (int i=0;i<banjiBean.size();i++){
                        banjiName.add(banjiBean.get(i).name);

                    }
                }

                // The class dialog opens only after the data arrives, so it shows the fresh list
                // even when that list is empty.
                banDialog();//班级


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On a network failure no dialog opens and banjiName stays cleared.
                ToastUtils.toast(context,"联网失败 ");

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * 班级弹出
     */
    protected void banDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, banjiName);
        ban_ji_lis.setAdapter(adapter);

        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleep_query_tv.setText(banjiBean.get(position).name);
                banjiId=banjiBean.get(position).id;
                dialog2.dismiss();

            }
        });
        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);

    }



    /**
     * Both requests are queued together and run asynchronously, so their order of arrival is not
     * fixed.
     */
    public void initData() {
        getYuanxiWoring();//1.院系
        getNianjiWoring();//2.年级

    }

    /**
     * 请求年级
     */
    private void getNianjiWoring() {
        // Fetches the full grade list with no parameters, independent of the faculty or user.
        String url=Urls.GET_NIANJIS;
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson=new Gson();
                nanjiBean=gson.fromJson(response.get(),new TypeToken<List<NianjiBean>>(){}.getType());
                // The null check sits inside the loop condition, so a null parse result adds
                // nothing; names are appended, relying on this running once per onCreate.
                for (int i=0;nanjiBean!=null&&i<nanjiBean.size();i++){
                    nianjiName.add(nanjiBean.get(i).name);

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
     * 请求院系信息
     */
    private void getYuanxiWoring() {
        // The stored USERID preference is sent as the POST parameter userId, scoping the faculty
        // list to the logged-in user.
        String userId= SpUtils.getSp(context,"USERID");
        String url= Urls.YX_LIST;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);

        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                    Log.i("onSucceed院系",response.get());

                // The body counts as valid when it contains the character "1" anywhere; otherwise
                // the user is told the account is invalid and no faculties load.
                if(response.get().contains("1")){
                    Gson gson=new Gson();
                    YxListBean yxlistBean=null;
                    // A malformed body is logged and leaves yxlistBean null, which the next line
                    // turns into a null yxlist instead of a crash.
                    try {
                        yxlistBean=gson.fromJson(response.get(), YxListBean.class);
                    } catch (JsonSyntaxException e) {
                        Log.i("onSucceed院系", "parse error", e);
                    }
                    // yxlist becomes null when parsing fails or the bean carries no list, leaving
                    // the faculty picker empty.
                    yxlist=yxlistBean!=null?yxlistBean.list:null;

                    // Names are appended in yxlist order, keeping each picker position aligned
                    // with the bean that Pop1 reads on a tap.
                    if(yxlist!=null&&yxlist.size()>0){
                        for (int i = 0; i < yxlist.size(); i++) {
                            yuanxiName.add(yxlist.get(i).yxName);
                        }
                    }
                }else{
                    ToastUtils.toast(context,"用户不合法");
                }

            }

            // A failed faculty request is silent: no toast, and yuanxiName stays empty, so the
            // faculty picker opens with no rows.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

}
