/*
 * Lets a user move a student to another bed by walking through area, building, floor, room and bed
 * pickers, then submitting the chosen target bed with a reason. initData loads the areas up front.
 * Each later row click asks the server for the next level, using the id saved in a field by the
 * previous picker, and shows the answer in a list dialog. Every picker reads two parallel lists
 * filled in the same order: a list of names for the adapter and the parsed bean list, both indexed
 * by the tapped position. The confirm button posts the current bed, target bed, reason and user
 * id.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BedInfoBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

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

public class AdjustablePlacesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds whichever picker dialog was shown last; each pop method reassigns it right after
     * create so that its item listener dismisses that same dialog.
     */
    private AlertDialog dialog2;
    /**
     * Single NoHttp queue created in initUI and used by every request here; the int passed to add
     * (0, 11, 2, 3, 222, 88) tags each request kind, and the listeners shown do not branch on it.
     */
    private RequestQueue queue;
    private LinearLayout title_back;
    private TextView title_text;
    private TextView student_message_bedaddress;
    private LinearLayout ll_check_quyu;
    private LinearLayout ll_check_louyu;
    private LinearLayout ll_check_louceng;
    private LinearLayout ll_check_room;
    private LinearLayout ll_check_bed;
    /**
     * Name lists bound to the picker adapters; each is filled in the same order as its bean list,
     * so a tapped position indexes both.
     */
    private List<String> louyuList = new ArrayList<>();
    private List<String> louCengList = new ArrayList<>();
    private List<String> roomList = new ArrayList<>();
    private List<String> bedList = new ArrayList<>();
    /**
     * Becomes true as soon as the area picker is opened, before any area is chosen; the building
     * row checks it before fetching buildings.
     */
    private boolean falg1=false;
    private boolean falg2=false;
    private TextView student_message_quyu;
    private TextView student_message_louyu;
    private TextView student_message_louceng;
    private TextView student_message_room;
    private List<String> quyuList = new ArrayList<>();
    /**
     * Bean lists are replaced wholesale by each successful parse, and the item listeners read
     * names and ids from them by position.
     */
    private List<QuYuBean> quyuBean;
    private List<LouyuBean> louyuBean;
    private List<LouCengBean> loucengBean;
    private List<RoomNumberBean> roomNumberBean;

    /**
     * Selection state passed down the chain: quyuId feeds the building request, louyuId feeds the
     * floor and room requests, loucengId feeds the room request, and roomNumberId feeds the bed
     * request.
     */
    private String quyuId;
    private String louyuId;
    private String loucengId;
    private String roomNumberId;
    /**
     * bedIdNow comes from the launching intent and bedIdGo from the bed picker; confirmMeth sends
     * both.
     */
    private String bedIdNow;
    private EditText register_reason;
    private String bedIdGo;
    /**
     * User id read through SpUtils under the key "USERID" and sent with the transfer request.
     */
    private String userid;
    private Button bt_cancel;
    private Button bt_confirm;
    /**
     * Student details passed in the intent; they are only displayed, in initView.
     */
    private String s_name;
    private String stuNo;
    private String s_sex;
    private String xlName;
    private String classInfo;
    private String bedInfo;

    @Override
    public void initUI() {
        // initView writes these extras into text views, so they have to be read here before
        // initView runs.
        setContentView(R.layout.activity_tiaohuan_bed);
        Intent intent = getIntent();
        bedIdNow = intent.getStringExtra("bedId");
        s_name = intent.getStringExtra("s_name");
        stuNo = intent.getStringExtra("stuNo");
        s_sex = intent.getStringExtra("s_sex");
        xlName = intent.getStringExtra("xlName");
        classInfo = intent.getStringExtra("classInfo");
        bedInfo = intent.getStringExtra("bedInfo");
        userid = SpUtils.getSp(context, "USERID");
        // Every request in this class goes through this queue, so it must exist before initData or
        // any click handler runs.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        // Student summary rows are filled once from the intent extras and are not changed
        // afterwards.
        TextView student_message_name = (TextView) findViewById(R.id.student_message_name);
        TextView sutdent_message_xuehao = (TextView) findViewById(R.id.sutdent_message_xuehao);
        TextView sutdent_message_sex = (TextView) findViewById(R.id.sutdent_message_sex);
        TextView sutdent_message_xueli = (TextView) findViewById(R.id.sutdent_message_xueli);
        TextView student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
        TextView student_message_bed = (TextView) findViewById(R.id.student_message_bed);

        student_message_name.setText(s_name);
        sutdent_message_xuehao.setText(stuNo);
        sutdent_message_sex.setText(s_sex);
        sutdent_message_xueli.setText(xlName);
        student_message_faculty.setText(classInfo);
        student_message_bed.setText(bedInfo);

        ll_check_quyu = (LinearLayout) findViewById(R.id.ll_check_quyu);
        ll_check_louyu = (LinearLayout) findViewById(R.id.ll_check_louyu);
        ll_check_louceng = (LinearLayout) findViewById(R.id.ll_check_louceng);
        ll_check_room = (LinearLayout) findViewById(R.id.ll_check_room);
        ll_check_bed = (LinearLayout) findViewById(R.id.ll_check_bed);
        // All five selector rows share this activity as listener, and onClick dispatches on the
        // view id.
        ll_check_quyu.setOnClickListener(this);
        ll_check_louyu.setOnClickListener(this);
        ll_check_louceng.setOnClickListener(this);
        ll_check_room.setOnClickListener(this);
        ll_check_bed.setOnClickListener(this);

        // These text views show the chosen names; confirmMeth reads them back to decide whether
        // the form is complete.
        student_message_quyu = (TextView) findViewById(R.id.student_message_quyu);
        student_message_louyu = (TextView) findViewById(R.id.student_message_louyu);
        student_message_louceng = (TextView) findViewById(R.id.student_message_louceng);
        student_message_room = (TextView) findViewById(R.id.student_message_room);
        student_message_bedaddress = (TextView) findViewById(R.id.student_message_bedaddress);
        register_reason = (EditText) findViewById(R.id.register_reason);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);

    }

    @Override
    public void onClick(View v) {
        // Each selector row triggers the lookup for its own level, which opens its picker when the
        // response arrives.
        switch (v.getId()) {
            case R.id.ll_check_quyu:
                // popQY shows quyuList as initData filled it; if that request has not returned
                // yet, the list is empty.
                falg1=true;
                popQY();
              break;
            case R.id.ll_check_louyu:
                // buildings can only be loaded once an area has been picked
                if(falg1){
                    falg2=true;
                    // selectGetWoring1 appends to louyuList, so it is cleared here to keep
                    // repeated opens from stacking duplicates.
                    louyuList.clear();
                    selectGetWoring1();
                }

                break;
            case R.id.ll_check_louceng:
                // getWorking2 appends to louCengList, so it is cleared before each fetch for the
                // same reason.
                louCengList.clear();
                getWorking2();

                break;
            case R.id.ll_check_room:
                // getWoring3 clears roomList itself before posting.
                getWoring3();

                break;
            case R.id.ll_check_bed:
                // selectBed clears bedList inside its success callback rather than here.
                selectBed();

                break;
        }
    }

    /**
     * Latest parsed beds for the chosen room; showBed's item listener indexes into it by position.
     */
    private List<BedInfoBean> bedinfolist;

    /**
     * Posts roomId = roomNumberId from the room picker and opens the bed picker on success.
     */
    private void selectBed() {
        String url= Urls.GET_BED_INFO;
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("roomId",roomNumberId);
        queue.add(222, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                bedinfolist = gson.fromJson(response.get(), new TypeToken<List<BedInfoBean>>() {
                }.getType());
                // Cleared only after a successful response, then rebuilt in the same order as
                // bedinfolist so positions match.
                bedList.clear();
                for (int i = 0; i < bedinfolist.size(); i++) {
                    bedList.add(bedinfolist.get(i).name);
                }
                showBed();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Bed picker: shows bedList, and a tap records the bed's name on screen and its id in bedIdGo.
     */
    protected void showBed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, bedList);
        ban_ji_lis.setAdapter(adapter);

        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bedList was built from bedinfolist in order, so the tapped position picks the
                // matching bean.
                student_message_bedaddress.setText(bedinfolist.get(position).name);
                // This id becomes the target bed that confirmMeth sends as bedIdGo.
                bedIdGo = bedinfolist.get(position).id;
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();

    }

    private void getWoring3() {
        // Cleared at call time because the success path appends.
        roomList.clear();
        String url = Urls.GET_Room_WEI;
        Log.i("房间号------", "roomurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Rooms are found by building id plus floor number; floorNum receives loucengId, which
        // popLC fills with the floor's name.
        request.add("buildingId", louyuId);
        request.add("floorNum", loucengId);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {
                }.getType());
                // A null or empty room list opens no dialog and shows no message, so roomList
                // stays empty.
                if (roomNumberBean == null || roomNumberBean.size() == 0) {

                } else {
                    for (int i = 0; i < roomNumberBean.size(); i++) {
                        roomList.add(roomNumberBean.get(i).name);
                    }
                    checkPop3(ll_check_room, student_message_room);
                }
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

    /**
     * Room picker; the tapped room's name is written to the text view passed in, and its id goes
     * to roomNumberId for the bed lookup.
     */
    protected void checkPop3(LinearLayout ll_check_room2, TextView student_message_room2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, roomList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller passes student_message_room, so the name lands in the room row.
                student_message_room2.setText(roomNumberBean.get(position).name);
                roomNumberId = roomNumberBean.get(position).id;
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();

    }

    private void getWorking2() {

        // Floors are requested by GET, with the building id appended to the URL as a query string.
        String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
        Log.i("楼cc", "louccurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {
                }.getType());
                // Gson yields null when the body parses to nothing; in that case no picker is
                // shown.
                if (loucengBean == null) {
                    return;
                }
                for (int i = 0; i < loucengBean.size(); i++) {
                    louCengList.add(loucengBean.get(i).name);
                }
                // popLC binds louCengList, which this loop just filled.
                popLC();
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

    /**
     * Floor picker; the displayed text gets a floor suffix appended, while loucengId keeps the
     * bare name.
     */
    protected void popLC() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                student_message_louceng.setText(loucengBean.get(position).name + "层");
                // the floor's name doubles as the floor number sent to the server
                loucengId = loucengBean.get(position).name;
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();

    }

    private void selectGetWoring1() {
        // Buildings are requested by GET for the area chosen in popQY, with quyuId appended to the
        // URL.
        String url = Urls.GET_BUild + "?areaId=" + quyuId;
        Log.i("楼宇", "louyuuurl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(11, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {
                }.getType());
                // Appends after onClick cleared the list, so each open shows one copy of the
                // buildings.
                for (int i = 0; i < louyuBean.size(); i++) {
                    louyuList.add(louyuBean.get(i).name);
                }
                popLY();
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

    /**
     * Building picker; the chosen building id is what both the floor and room requests send.
     */
    protected void popLY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                student_message_louyu.setText(louyuBean.get(position).name);
                // louyuId is read later by getWorking2 and getWoring3.
                louyuId = louyuBean.get(position).id;
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();
    }

    /**
     * Area picker over the list loaded by initData; it makes no request of its own.
     */
    private void popQY() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                student_message_quyu.setText(quyuBean.get(position).name);
                // quyuId becomes the areaId query parameter in selectGetWoring1.
                quyuId = quyuBean.get(position).id;
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();
    }

    @Override
    public void initTitle() {
        title_text.setText("调换床位");
        // The back arrow finishes only this screen, whereas the cancel button also closes the
        // details screen.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Areas are fetched once when data loads, so the area picker can open from quyuList
        // without another request.
        String url = Urls.GET_APartment;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Cleared inside the callback so a repeated load replaces the names rather than
                // appending.
                quyuList.clear();
                quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
                }.getType());
                for (int i = 0; i < quyuBean.size(); i++) {
                    quyuList.add(quyuBean.get(i).name);
                }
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
    public void initListener() {
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmMeth();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes this screen and also the details screen reached through its static
                // instance field.
                context.finish();
                StuLouyuWindowsDetails.instance.finish();
            }
        });
    }

    /**
     * Validates the form and posts the transfer; on a successful response it closes both this
     * screen and the details screen.
     */
    protected void confirmMeth() {
        String resoncontent = register_reason.getText().toString().trim();
        String quyu = student_message_quyu.getText().toString().trim();
        String louyu = student_message_louyu.getText().toString().trim();
        String louceng = student_message_louceng.getText().toString().trim();
        String room = student_message_room.getText().toString().trim();
        String bed = student_message_bedaddress.getText().toString().trim();
        // Completeness is judged from the trimmed on-screen texts, not from the id fields; all
        // five location rows and the reason must be non-empty.
        if (!TextUtils.isEmpty(quyu) && !TextUtils.isEmpty(louyu)&& !TextUtils.isEmpty(louceng)&& !TextUtils.isEmpty(room)&& !TextUtils.isEmpty(bed)&&!TextUtils.isEmpty(resoncontent)){
                String url = Urls.TS_SAVE;
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            // bedIdNow is the bed from the launching intent; bedIdGo is the one picked in showBed.
            request.add("bedIdNow", bedIdNow);
            request.add("bedIdGo", bedIdGo);
            request.add("reason", resoncontent);
            request.add("userId", userid);
            queue.add(88, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // A null response body gives no feedback at all.
                    if (response.get() != null) {
                        // a response containing "1" means the transfer was saved
                        if (response.get().contains("1")) {
                            ToastUtils.toast(context, "调宿成功");
                            context.finish();
                            // Also closes the details screen so the user does not return to its
                            // previous state.
                            StuLouyuWindowsDetails.instance.finish();
                        } else {
                            ToastUtils.toast(context, "调宿失败");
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

        }else{
            // Shown when any location row or the reason is still blank; no request is sent.
            ToastUtils.toast(context, "请完善信息");
        }

    }
}
