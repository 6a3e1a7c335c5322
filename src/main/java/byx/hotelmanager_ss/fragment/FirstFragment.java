/*
 * Builds the home screen: a grid of service entries, a two-tab news list and a scan entry, each
 * filled from its own network request. All requests go through one NoHttp queue created in
 * onCreateView, and their callbacks store the decoded replies in dongtaiBean and rows before
 * handing a fresh adapter to the grid or the list. onResume refetches the grid data and the news
 * for the selected tab, so the screen refreshes whenever the user returns from a launched screen.
 * Grid taps dispatch on the tapped item's name string, using one table when the stored errorCode
 * is "2" and another for any other value; several entries first post a role or room request and
 * pick the target screen from the reply. A scan result comes back through onActivityResult and is
 * used as a room id to look up the room type.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ActivityRemoteUnlocking;
import byx.hotelmanager_ss.activity.ApartmentWindowsActivity;
import byx.hotelmanager_ss.activity.ApproveCenterActivity;
import byx.hotelmanager_ss.activity.BreakManageActivity;
import byx.hotelmanager_ss.activity.ClassWriteActivity;
import byx.hotelmanager_ss.activity.CustomizationBreakManageActivity;
import byx.hotelmanager_ss.activity.DoubleBedRoomActivity;
import byx.hotelmanager_ss.activity.EightBedRoomActivity;
import byx.hotelmanager_ss.activity.FourBedRoomActivity;
import byx.hotelmanager_ss.activity.HotleDelayActivity;
import byx.hotelmanager_ss.activity.HotleMessageMethodActivity;
import byx.hotelmanager_ss.activity.LeaderServiceSuperviseActivity;
import byx.hotelmanager_ss.activity.LeavingSchoolModularActivity;
import byx.hotelmanager_ss.activity.LookMoreActivity;
import byx.hotelmanager_ss.activity.LookMoreDetailActivity;
import byx.hotelmanager_ss.activity.LookPMoreDetailActivity;
import byx.hotelmanager_ss.activity.LoseLingActivity;
import byx.hotelmanager_ss.activity.MyLeaveActivity;
import byx.hotelmanager_ss.activity.NewApartmentBigGoodsActivity;
import byx.hotelmanager_ss.activity.NewComeRegisterActivity;
import byx.hotelmanager_ss.activity.NewHealthPerformanceActivtiy;
import byx.hotelmanager_ss.activity.NewSanitationCheckAndHistoryActivity;
import byx.hotelmanager_ss.activity.OneCardPayMent;
import byx.hotelmanager_ss.activity.RepairOnline1Activity;
import byx.hotelmanager_ss.activity.RepairPaiActivity;
import byx.hotelmanager_ss.activity.RepairShenHeActivity;
import byx.hotelmanager_ss.activity.ResponsibleServiceSuperviseActivity;
import byx.hotelmanager_ss.activity.RevisionStatisticsActivity;
import byx.hotelmanager_ss.activity.SelectFacultyWindowActivity;
import byx.hotelmanager_ss.activity.SelectRoomActivity;
import byx.hotelmanager_ss.activity.SelectRoomDoubleBedActivity;
import byx.hotelmanager_ss.activity.SelectRoomFourBedActivity;
import byx.hotelmanager_ss.activity.SelectRoomSixBedActivity;
import byx.hotelmanager_ss.activity.SelectRoomTuActivity;
import byx.hotelmanager_ss.activity.SixBedRoomActivity;
import byx.hotelmanager_ss.activity.TeacherServiceSuperviseActivity;
import byx.hotelmanager_ss.bean.DongTaiBean;
import byx.hotelmanager_ss.bean.FirstNewsBean;
import byx.hotelmanager_ss.bean.GqRole;
import byx.hotelmanager_ss.bean.IntRoomBean;
import byx.hotelmanager_ss.bean.LunBoBean;
import byx.hotelmanager_ss.bean.SelectPanDuan;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.MyListView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;
import com.zxing.activity.CaptureActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面
 *
 */
public class FirstFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Root view from onCreateView; every findViewById in initView searches inside it.
     */
    private View inflate;
    private FragmentManager manager;
    private LinearLayout ll_sao;
    private Context context;
    /**
     * Service grid; getNetWoking gives it a new AllAdapter each time the home data request
     * succeeds.
     */
    private MyGridView first_my_service;
    /**
     * Shared queue for every request in this fragment; the what codes passed with each add (0, 1,
     * 2, 3, 27) are handed back to the listeners, which never read them.
     */
    private RequestQueue queue;
    private PackageManager pm;

    /**
     * Loaded by initTuBiao from the "userid" preferences file; null when that key was never
     * stored.
     */
    private String jurisdiction;
    private MyListView first_listview;
    /**
     * News rows currently behind the list; getData and getPublicData replace it, and both
     * MyListViewAdapter and OnMyItemClickListener index into it by position.
     */
    private List<FirstNewsBean.Rows> rows;
    private FirstNewsBean firstNewsBean;
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioGroup mSelect;
    /**
     * Read once in initView from SpUtils; the value "2" hides the scan icon, disables the scan row
     * and selects the first dispatch table in OnDongItemClickListenerImplementation.
     */
    private String errorCode;
    /**
     * 0 for the first news tab and 1 for the second; defaults to 0, so the first onResume calls
     * getData, and it also decides which detail screen a news tap opens.
     */
    int currentId;
    private ViewPager first_view_pager;
    /**
     * Same value as Activity.RESULT_OK, compared against the result code in onActivityResult.
     */
    public static final int RESULT_OK = -1;
    /**
     * Last decoded home data; AllAdapter and the grid click listener both index listservice with
     * the same position, so they agree as long as this field is not replaced between drawing and
     * tapping.
     */
    private DongTaiBean dongtaiBean;
    /**
     * Text returned by the scan screen; CheckRoom posts it as roomId and also passes it to the
     * room screen as the "id" extra.
     */
    private String sturoomid;
    /**
     * Indicator view shown under the first tab and hidden when the second is selected; vi2 is the
     * opposite.
     */
    private View vi1;
    private View vi2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the hosting activity before onCreateView runs, so every request callback and
        // adapter here can build intents and toasts from it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the framework attaches the returned view
        // itself.
        inflate = inflater.inflate(R.layout.fragment_firstpage, null);
        manager = getFragmentManager();
        // A new queue is created each time the view is recreated, and the requests below are added
        // to it straight away.
        queue = NoHttp.newRequestQueue();
        // Must run before initAdapter and initListener, which register listeners on the views it
        // looks up.
        initView();
        Log.i("a", "onCreateView");
        // Only fills imageUrls.
        initLunData();
        initTuBiao();

        initAdapter();
        initListener();
        return inflate;
    }

    /* 根据角色名查询是否有此角色，存在则跳转
     * */
    public void findRole() {

        // Posts the user id and reads the reply body as plain text, testing substrings rather than
        // decoding it; nothing happens on a failed request or a null body. A body containing
        // "学校督查" or "校领导" opens SelectFacultyWindowActivity; any other body without a "0" opens
        // NewFacultiesWindowActivity.
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.YUANXI_FIND_ROLE;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.get() != null) {
                    // A substring test on the whole body: a reply such as "校领导10" contains the
                    // digit 0 and is rejected before any role check runs.
                    if (response.get().contains("0")) {
                        ToastUtils.toast(context, "角色不合法");
                    } else {
                        Intent intent = new Intent();
                        // These two checks lead to the same screen; only the final else goes
                        // elsewhere.
                        if (response.get().contains("学校督查")) {
                            intent.setClass(context, SelectFacultyWindowActivity.class);
                            startActivity(intent);
                        } else if (response.get().contains("校领导")) {
                            intent.setClass(context, SelectFacultyWindowActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(context, NewFacultiesWindowActivity.class);
                            startActivity(intent);
                        }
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

    /**
     * 请求选房
     */
    public void requestSelect() {
        // Asks the server whether this user may choose a room and routes on its decoded errorCode:
        // 1 opens the general selection screen, 2 opens a bed-count screen chosen from roomType
        // with roomId and roomInfo as extras, and any other code shows the server's errorMessage.
        // Reached from the "网上选房" grid entry in the errorCode "2" table.
        String userId = SpUtils.getSp(context, "USERID");
        // The user id is sent as the userid query parameter of a GET, unlike the POST bodies used
        // by findRole and findBreakRole.
        String url = Urls.REQUEST_SELECT_ROOM + "?userid=" + userId;
        Log.i("ss", "selectrrooUrl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);

        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                SelectPanDuan peopleMaterialBean = gson.fromJson(response.get(), SelectPanDuan.class);
                // errorCode here is the decoded field of SelectPanDuan, compared as a number, not
                // the string field of this fragment.
                if (1 == peopleMaterialBean.errorCode) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectRoomActivity.class);
                    startActivity(intent);
                } else if (2 == peopleMaterialBean.errorCode) {
                    // roomType.endsWith("八人间") is true when roomType ends with the literal, so
                    // any prefix before "八人间" still matches; a null roomType throws here.
                    if (peopleMaterialBean.roomType.endsWith("八人间")) {
                        Intent intent = new Intent(context, SelectRoomTuActivity.class);
                        intent.putExtra("id", peopleMaterialBean.roomId);
                        intent.putExtra("roomInfo", peopleMaterialBean.roomInfo);
                        startActivity(intent);
                    } else if (peopleMaterialBean.roomType.endsWith("六人间")) {
                        Intent intent = new Intent(context, SelectRoomSixBedActivity.class);
                        intent.putExtra("id", peopleMaterialBean.roomId);
                        intent.putExtra("roomInfo", peopleMaterialBean.roomInfo);
                        startActivity(intent);
                    } else if (peopleMaterialBean.roomType.endsWith("四人间")) {
                        Intent intent = new Intent(context, SelectRoomFourBedActivity.class);
                        intent.putExtra("id", peopleMaterialBean.roomId);
                        intent.putExtra("roomInfo", peopleMaterialBean.roomInfo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SelectRoomDoubleBedActivity.class);
                        intent.putExtra("id", peopleMaterialBean.roomId);
                        intent.putExtra("roomInfo", peopleMaterialBean.roomInfo);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.toast(context, peopleMaterialBean.errorMessage);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Only a failed request toasts; the earlier toast reports a refusal carried in a
                // successful reply.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initView() {
        // Each lookup must match an id in fragment_firstpage; a missing id leaves the field null
        // and the later setter calls throw.
        ll_sao = (LinearLayout) inflate.findViewById(R.id.ll_sao);
        first_listview = (MyListView) inflate.findViewById(R.id.first_listview);
        mDialUp = (RadioButton) inflate.findViewById(R.id.dialUp);
        mContacts = (RadioButton) inflate.findViewById(R.id.contacts);
        mSelect = (RadioGroup) inflate.findViewById(R.id.select);
        first_my_service = (MyGridView) inflate.findViewById(R.id.first_my_service);
        vi1 = inflate.findViewById(R.id.vi1);
        vi2 = inflate.findViewById(R.id.vi2);
        ImageView iv_saom = (ImageView) inflate.findViewById(R.id.iv_saom);
        errorCode = SpUtils.getSp(context, "errorCode");
        Log.i("a", "errorCode" + errorCode);
        // With "2" the scan icon is hidden and the row is disabled, so the click listener added
        // later in initListener never fires because a disabled view does not perform clicks.
        if ("2".equals(errorCode)) {
            iv_saom.setVisibility(View.GONE);
            ll_sao.setEnabled(false);
        } else {
            iv_saom.setVisibility(View.VISIBLE);
        }
        // listener is a field initializer, so it already holds its object here even though it is
        // declared near the end of the class.
        mSelect.setOnCheckedChangeListener(listener);
    }

    private void initLunData() {
        String tag = "0";
        // The base address comes from the "hotel.banner" system property, with a built-in default
        // used when that property is unset.
        String url = System.getProperty("hotel.banner", "http://192.168.1.38:8080/") + "Hall/api/findAllBanner";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("tag", tag);
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds LunBoBean objects
                // rather than maps.
                List<LunBoBean> LunBoBeanlist = gson.fromJson(response.get(), new TypeToken<List<LunBoBean>>() {
                }.getType());
                String stName = "";
                // Joins every imgUrl with a trailing comma and then splits on commas: ["a", "b"]
                // gives "a,b," and split drops the trailing empty piece to yield ["a", "b"], while
                // an empty list gives "" and split yields one empty string.
                for (int i = 0; i < LunBoBeanlist.size(); i++) {
                    String imgUrl = LunBoBeanlist.get(i).imgUrl;
                    stName = stName + imgUrl + ",";
                }
                imageUrls = stName.split(",");
                Log.i("imageUrls", imageUrls.toString());
            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }
        });
    }

    private String[] imageUrls;

    /**
     * Opens the URL and requests its input stream; any exception along the way, including a
     * malformed URL, an I/O error, or Android's NetworkOnMainThreadException when called on the
     * main thread, turns into false, and reaching the end gives true. The stream is closed only
     * when the connection's final URL equals the source ignoring case.
     */
    public static Boolean isTrueUrl(String source) {
        Boolean result;
        try {
            URL url = new URL(source);
            URLConnection connection = url.openConnection();
            InputStream inputStream = connection.getInputStream();
            if (source.equalsIgnoreCase(connection.getURL().toString())) {
                inputStream.close();
            }
            result = true;
        } catch (Exception localException) {
            result = false;
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("a", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("a", "onDestroy");
        // Set once the fragment is destroyed; nothing in this file resets it.
        isStop = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("a", "onDetach");
    }

    private void initListener() {

        // Grid taps go to the name-based dispatcher; the news list listener is registered
        // separately in initAdapter.
        first_my_service.setOnItemClickListener(new OnDongItemClickListenerImplementation());

        ll_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CaptureActivity.class);
                // Started from the fragment, so the scan result is delivered to this fragment's
                // onActivityResult; the request code 0 is not checked there.
                startActivityForResult(intent, 0);
            }
        });
    }

    protected void CheckRoom() {
        // Posts the scanned room id and opens a screen matching the decoded roomSta, passing the
        // same id on as "id"; a null body does nothing, and a failed request shows a toast.
        String url = Urls.INT_ROOM_INFO;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("roomId", sturoomid);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.get() != null) {
                    Gson gson = new Gson();
                    IntRoomBean roomBean = gson.fromJson(response.get(), IntRoomBean.class);

                    // Exact equality here, whereas requestSelect matches room types with endsWith;
                    // a value such as "男生六人间" would reach the double-bed screen in this method.
                    if ("六人间".equals(roomBean.roomSta)) {
                        Intent intent = new Intent(context, SixBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    } else if ("八人间".equals(roomBean.roomSta)) {
                        Intent intent = new Intent(context, EightBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    } else if ("四人间".equals(roomBean.roomSta)) {
                        Intent intent = new Intent(context, FourBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    } else {
                        // Also reached when roomSta is null or any unlisted type.
                        Intent intent = new Intent(context, DoubleBedRoomActivity.class);
                        intent.putExtra("id", sturoomid);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "请求数据失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any activity started from this fragment that returns
        // RESULT_OK is treated as a scan.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The "result" extra becomes the room id that CheckRoom posts.
            sturoomid = bundle.getString("result");
            CheckRoom();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("a", "onResume");
        // Runs on every resume, including the first one after onCreateView, so the grid data and
        // the news list are both refetched each time the user comes back.
        getNetWoking();
        // Keeps the list on the tab the user last selected instead of always reloading the first
        // tab.
        if (currentId == 0) {
            getData();
        } else {
            getPublicData();
        }
    }

    private void initTuBiao() {
        // Reads from the "userid" preferences file directly instead of going through SpUtils.
        SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        jurisdiction = sp.getString("jurisdiction", null);
    }

    private boolean isStop = false;

    private void getPublicData() {
        String userId = SpUtils.getSp(context, "USERID");
        // The literal 1 is appended directly after the base URL, followed by a page size of 10 and
        // the user id, e.g. base + "1&pageSize=10&userId=" + userId.
        String url = Urls.BASR_PUBLIC_NEWS_URL + 1 + "&pageSize=" + 10 + "&userId=" + userId;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                firstNewsBean = gson.fromJson(response.get(), FirstNewsBean.class);
                // Unlike getData, this replaces rows without a null or empty check, so an empty
                // page clears the list.
                rows = firstNewsBean.rows;
                Log.i("firstNewsBean", "rows:" + rows.size());
                // A new adapter is set each time rather than notifying the old one, which makes
                // the list read the new rows.
                first_listview.setAdapter(new MyListViewAdapter());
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

    private void getData() {
        String userId = SpUtils.getSp(context, "USERID");
        // Same paging layout as getPublicData but built on the first tab's base URL.
        String url = Urls.BASR_NEWS_URL + 1 + "&pageSize=" + 10 + "&userId=" + userId;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                firstNewsBean = gson.fromJson(response.get(), FirstNewsBean.class);
                if (firstNewsBean != null) {
                    // An empty result keeps the old list and its rows on screen.
                    if (firstNewsBean.rows.size() > 0) {
                        rows = firstNewsBean.rows;
                        first_listview.setAdapter(new MyListViewAdapter());
                    }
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

    private void getNetWoking() {
        String userId = SpUtils.getSp(context, "USERID");
        // The user id goes in the query string, and the reply is the list of service entries for
        // this user.
        String url = Urls.SHOU_YE_DATA + "?userId=" + userId;
        Log.i("a", "dongUel:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed首页", response.get());

                Gson gson = new Gson();
                // Replaced before the new adapter is created, so getCount and getView read this
                // reply; a failed request leaves the previous dongtaiBean and grid in place.
                dongtaiBean = gson.fromJson(response.get(), DongTaiBean.class);
                AllAdapter adapter = new AllAdapter();
                first_my_service.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    private void initAdapter() {
        // Only the click listener is set here; the list gets its adapter once a news request
        // succeeds.
        first_listview.setOnItemClickListener(new OnMyItemClickListener());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /*获取用户角色
     * */
    public void initRole() {
        // Posts with the user id in the query and routes on the reply's errorMessage text, not on
        // errorCode, which is only logged: "回复人", "督导人" and "受理人" each open their own supervision
        // screen, and any other text shows an invalid-role toast. A reply missing either key
        // throws JSONException, which is printed without any toast.
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.LOGIN_SERV + "?userId=" + userId;
        Log.i("用户角色----", "Urls.LOGIN:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("用户角色----", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);

                    Intent intent = new Intent();
                    if (message.equals("回复人")) {
                        intent.setClass(context, TeacherServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else if (message.equals("督导人")) {
                        intent.setClass(context, LeaderServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else if (message.equals("受理人")) {
                        intent.setClass(context, ResponsibleServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.toast(context, "角色不合法");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "请求数据失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 根据角色标签选择进入的违章管理界面
     */
    public void findBreakRole() {
        // Posts the user id, decodes a GqRole and opens the customized violation screen when
        // role_tags is "1", "2" or "3"; any other tag, including null, opens the standard one, and
        // a null decode opens nothing.
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.GQ_FIND_ROLE;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        queue.add(27, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                GqRole gqRole = gson.fromJson(response.get(),GqRole.class);
                if (gqRole != null){
                    Intent intent = new Intent();
                    if("1".equals(gqRole.role_tags) || "2".equals(gqRole.role_tags)|| "3".equals(gqRole.role_tags)){
                        intent.setClass(context, CustomizationBreakManageActivity.class);
                        startActivity(intent);
                    }else{
                        intent.setClass(context, BreakManageActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "请求数据失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Draws one grid cell per entry in dongtaiBean.listservice, choosing the icon and label by
     * comparing the entry's name against a fixed list of service names. getItem and getItemId
     * return placeholders because the click listener reads dongtaiBean by position itself.
     */
    class AllAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Read at call time from the field, so this adapter always reflects whichever
            // dongtaiBean is current.
            return dongtaiBean.listservice.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Holder pattern: a new cell is inflated and its views are looked up once, then stored
            // as the tag so a recycled cell reuses them.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.service_my_list, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.gv_image);
                holder.text = (TextView) convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each label is set to the same string it was matched against, so the grid text equals
            // the server's name for every recognised entry.
            if ("信息上报".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.service10);
                holder.text.setText("信息上报");
            } else if ("服务监督".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice29);
                holder.text.setText("服务监督");
            } else if ("新闻中心".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.news_1);
                holder.text.setText("新闻中心");
            } else if ("失物招领".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice13);
                holder.text.setText("失物招领");
            } else if ("课程表".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice38);
                holder.text.setText("课程表");
            } else if ("网上报修".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.cl);
                holder.text.setText("网上报修");
            } else if ("报修审核".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservicesh);
                holder.text.setText("报修审核");
            } else if ("违章检查".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice5);
                holder.text.setText("违章检查");
            } else if ("调宿管理".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice9);
                holder.text.setText("调宿管理");
            } else if ("报修派工".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice19);
                holder.text.setText("报修派工");
            } else if ("访客登记".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice7);
                holder.text.setText("访客登记");
            } else if ("大件物品登记".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice8);
                holder.text.setText("大件物品登记");
            } else if ("审批中心".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.approve_center);
                holder.text.setText("审批中心");
            } else if ("宿舍卫生".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice6);
                holder.text.setText("宿舍卫生");
            } else if ("请假申请".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuserviceqj);
                holder.text.setText("请假申请");
            } else if ("空教室查询".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_kong_classroom);
                holder.text.setText("空教室查询");
                // Gray text marks this entry and the canteen crowding entry, the two whose taps in
                // the errorCode "2" table only show a "not yet open" toast.
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("延缓退宿".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.first_6);
                holder.text.setText("延缓退宿");
            } else if ("网上选房".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice19);
                holder.text.setText("网上选房");
            } else if ("一卡通".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice36);
                holder.text.setText("一卡通");
            } else if ("卫生成绩查询".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice21);
                holder.text.setText("卫生成绩查询");
            }else if ("餐厅拥挤度".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_food);
                holder.text.setText("餐厅拥挤度");
                holder.text.setTextColor(0xffb3b3b3);
            } else if ("院系视窗".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_yuanxi_window);
                holder.text.setText("院系视窗");
            } else if ("公寓视窗".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_gongyu_window);
                holder.text.setText("公寓视窗");
            } else if ("报修统计".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_tongji);
                holder.text.setText("报修统计");
            } else if ("远程开锁".equals(dongtaiBean.listservice.get(position).name)) {
                // Shares the statistics icon used by "报修统计".
                holder.img.setBackgroundResource(R.drawable.zzservice_tongji);
                holder.text.setText("远程开锁");
            } else if ("毕业离校".equals(dongtaiBean.listservice.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_by);
                holder.text.setText("毕业离校");
            }
            return convertView;
        }

    }

    /**
     * Holder for grid cells; AllAdapter fills only img and text.
     */
    public class ViewHolder {
        private ImageView img;
        private TextView text;
        private TextView tv_navsort;
        private ImageView iv_navsort;
    }

    /**
     * Draws the news rows held in the rows field, capped at 15 entries.
     */
    class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the count at 15: 10 rows show 10 items and 20 rows show 15; the requests above
            // ask for 10 per page.
            return rows.size() < 15 ? rows.size() : 15;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyNewsHolder newsHolder;
            // Same holder pattern as AllAdapter, using the news item layout.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listview_item_news, null);
                newsHolder = new MyNewsHolder();
                newsHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                newsHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                newsHolder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
                newsHolder.click_num = (TextView) convertView.findViewById(R.id.click_num);
                newsHolder.click_num_1 = (TextView) convertView.findViewById(R.id.click_num_1);
                newsHolder.shou_more = (TextView) convertView.findViewById(R.id.shou_more);
                convertView.setTag(newsHolder);
            } else {
                newsHolder = (MyNewsHolder) convertView.getTag();
            }
            FirstNewsBean.Rows row = rows.get(position);
            newsHolder.tv_title.setText(row.title);
            // setText with a String here, so isRead, createDate and click are shown as text
            // exactly as the server sent them.
            newsHolder.click_num_1.setText(row.isRead);
            newsHolder.tv_comment_count.setText(row.createDate);
            newsHolder.click_num.setText(row.click);

            // 显示输出图片的设置
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zwtp_03) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.zwtp_03) // 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build(); // 构建完成
            // Loads the row's image asynchronously into the recycled ImageView, so the placeholder
            // covers an earlier row's picture until it arrives.
            ImageLoader.getInstance().displayImage(rows.get(position).imgUrl, newsHolder.iv_img, options);
            return convertView;
        }

    }

    /**
     * Holder for news rows; getView fills every view here except tv_pub_date.
     */
    class MyNewsHolder {
        TextView tv_title;
        TextView tv_pub_date;
        TextView tv_comment_count;
        TextView click_num;
        TextView click_num_1;
        TextView shou_more;
        ImageView iv_img;
    }

    /**
     * Picks one of two name-to-action tables by errorCode: "2" uses the first, every other value
     * uses the second. Names with no branch in the active table do nothing when tapped, and some
     * names act differently per table: "服务监督" opens its screen directly in the first but goes
     * through initRole in the second.
     */
    private final class OnDongItemClickListenerImplementation implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Read on every tap so the login check below sees the current stored id.
            final String userId = SpUtils.getSp(context, "USERID");
            if ("2".equals(errorCode)) {
                Intent intent = new Intent();
                if ("信息上报".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, HotleMessageMethodActivity.class);
                    startActivity(intent);
                } else if ("请假申请".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, MyLeaveActivity.class);
                    startActivity(intent);
                } else if ("服务监督".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, ServiceSuperviseActivity.class);
                    startActivity(intent);
                }else if ("空教室查询".equals(dongtaiBean.listservice.get(position).name)) {
                    ToastUtils.toast(context,"此功能暂未开通");
                } else if ("新闻中心".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, LookMoreActivity.class);
                    startActivity(intent);
                } else if ("延缓退宿".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, HotleDelayActivity.class);
                    startActivity(intent);
                } else if ("网上选房".equals(dongtaiBean.listservice.get(position).name)) {
                	// Room selection goes through the server first; requestSelect decides which
                	// screen opens.
                	requestSelect();
                } else if ("一卡通".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, OneCardPayMent.class);
                    startActivity(intent);
                } else if ("失物招领".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, LoseLingActivity.class);
                    startActivity(intent);
                } else if ("卫生成绩查询".equals(dongtaiBean.listservice.get(position).name)) {

                    intent.setClass(context, NewHealthPerformanceActivtiy.class);
                    startActivity(intent);
                } else if ("课程表".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, ClassWriteActivity.class);
                    startActivity(intent);
                } else if ("网上报修".equals(dongtaiBean.listservice.get(position).name)) {
                    // Compares against a single-space string exactly, so only that stored value
                    // triggers the login toast; an empty or null id passes through.
                    if (" ".equals(userId)) {
                        ToastUtils.toast(context, "请先登录");
                    } else {
                        intent.setClass(getActivity(), RepairOnline1Activity.class);
                        startActivity(intent);
                    }
                }else if ("餐厅拥挤度".equals(dongtaiBean.listservice.get(position).name)) {
                    ToastUtils.toast(context, "此功能暂未开通");
                } else if ("远程开锁".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, ActivityRemoteUnlocking.class);
                    startActivity(intent);
                } else if ("毕业离校".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, LeavingSchoolModularActivity.class);
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent();
                if ("新闻中心".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, LookMoreActivity.class);
                    startActivity(intent);
                } else if ("报修审核".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, RepairShenHeActivity.class);
                    startActivity(intent);
                } else if ("违章检查".equals(dongtaiBean.listservice.get(position).name)) {
                	// The violation screen depends on the role reply, so findBreakRole starts the
                	// activity itself.
                	findBreakRole();
                } else if ("网上报修".equals(dongtaiBean.listservice.get(position).name)) {
                    if (" ".equals(userId)) {
                        ToastUtils.toast(context, "请先登录");
                    } else {
                        intent.setClass(getActivity(), RepairOnline1Activity.class);
                        startActivity(intent);
                    }
                } else if ("调宿管理".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, TiaoRoomCheckActivity.class);
                    startActivity(intent);
                } else if ("报修派工".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, RepairPaiActivity.class);
                    startActivity(intent);
                } else if ("信息上报".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, HotleMessageMethodActivity.class);
                    startActivity(intent);
                } else if ("服务监督".equals(dongtaiBean.listservice.get(position).name)) {
                    // Which supervision screen opens depends on the role text returned by
                    // initRole.
                    initRole();
                } else if ("访客登记".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, NewComeRegisterActivity.class);
                    startActivity(intent);
                } else if ("大件物品登记".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, NewApartmentBigGoodsActivity.class);
                    startActivity(intent);
                } else if ("审批中心".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, ApproveCenterActivity.class);
                    startActivity(intent);
                } else if ("宿舍卫生".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, NewSanitationCheckAndHistoryActivity.class);
                    startActivity(intent);
                } else if ("失物招领".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, LoseLingActivity.class);
                    startActivity(intent);
                } else if ("报修统计".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, RevisionStatisticsActivity.class);
                    startActivity(intent);
                } else if ("院系视窗".equals(dongtaiBean.listservice.get(position).name)) {
                    // Opens a faculty window screen chosen by findRole's reply.
                    findRole();
                } else if ("公寓视窗".equals(dongtaiBean.listservice.get(position).name)) {
                    intent.setClass(context, ApartmentWindowsActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Copies six fields of the tapped news row into extras and opens the detail screen for the
     * current tab; both branches send the same keys, including "keyWork" for the keyword.
     */
    private final class OnMyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes rows as it is now, which always matches the adapter on screen.
            String detailUrl = rows.get(position).content;
            String keyWork = rows.get(position).keyword;
            String time = rows.get(position).createDate;
            String title = rows.get(position).title;
            String author = rows.get(position).author;
            String url = rows.get(position).url;

            // currentId is read at tap time, so it must match the tab whose rows are on screen.
            if (currentId == 0) {
                Intent intent = new Intent(context, LookMoreDetailActivity.class);
                intent.putExtra("detailUrl", detailUrl);
                intent.putExtra("keyWork", keyWork);
                intent.putExtra("time", time);
                intent.putExtra("title", title);
                intent.putExtra("author", author);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, LookPMoreDetailActivity.class);
                intent.putExtra("detailUrl", detailUrl);
                intent.putExtra("keyWork", keyWork);
                intent.putExtra("time", time);
                intent.putExtra("title", title);
                intent.putExtra("author", author);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    /**
     * Tab switch: records the selected tab in currentId, shows that tab's indicator view, colours
     * its label #20a8f2 and the other #999999, and fetches that tab's news.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.dialUp:
                    currentId = 0;
                    vi1.setVisibility(View.VISIBLE);
                    vi2.setVisibility(View.GONE);
                    mDialUp.setTextColor(Color.parseColor("#20a8f2"));
                    mContacts.setTextColor(Color.parseColor("#999999"));
                    getData();
                    break;
                case R.id.contacts:
                    currentId = 1;
                    vi1.setVisibility(View.GONE);
                    vi2.setVisibility(View.VISIBLE);
                    mDialUp.setTextColor(Color.parseColor("#999999"));
                    mContacts.setTextColor(Color.parseColor("#20a8f2"));
                    getPublicData();
                    break;

                // An unknown id resets currentId to 0 without fetching or changing the indicators.
                default:
                    currentId = 0;
                    break;
            }
        }
    };
    private int previousPointPosition = 0; // 前一个点的位置
    private ArrayList<ImageView> imageViewList;
    /**
     * Starts as an empty list when the fragment is constructed.
     */
    private ArrayList<String> imgLists = new ArrayList<>();
    private int[] imageResIDs;

}
