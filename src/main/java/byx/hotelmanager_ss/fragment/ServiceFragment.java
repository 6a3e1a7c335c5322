/*
 * Builds a service home screen of three grids whose entries come from the server, and sends each
 * tap to another screen. When the view is created it posts the stored user id to the home-data
 * URL, parses the reply into a DongTaiBean and keeps its three lists; the three adapters and the
 * three click listeners read those same lists by position, so a cell and its tap refer to the same
 * entry. Each listener picks a branch from the stored errorCode text and then matches the entry's
 * name. It then opens an activity, shows a toast, or first asks the server for the user's role or
 * data and opens a screen chosen from the reply. Every request except the consulting-list one goes
 * through the request queue created in onCreateView.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ApartmentWindowsActivity;
import byx.hotelmanager_ss.activity.BorrowRepayActivity;
import byx.hotelmanager_ss.activity.BreakManageActivity;
import byx.hotelmanager_ss.activity.CETQuerryActivity;
import byx.hotelmanager_ss.activity.CanteenPopularityActivity;
import byx.hotelmanager_ss.activity.CheckInManager;
import byx.hotelmanager_ss.activity.ClassWriteActivity;
import byx.hotelmanager_ss.activity.CommunalHygieneAndHistoryActivity;
import byx.hotelmanager_ss.activity.ConsultingLogisticsActivity;
import byx.hotelmanager_ss.activity.ConsultingLogisticsTeaActivity;
import byx.hotelmanager_ss.activity.CustomizationBreakManageActivity;
import byx.hotelmanager_ss.activity.CustomizedNewHealthPerformanceActivtiy;
import byx.hotelmanager_ss.activity.DianfeiPaymentActivity;
import byx.hotelmanager_ss.activity.ElectionFlowerActivity;
import byx.hotelmanager_ss.activity.ElectricityInquiryActivity;
import byx.hotelmanager_ss.activity.FindStusentActivity;
import byx.hotelmanager_ss.activity.FreshmanGuideActivity;
import byx.hotelmanager_ss.activity.GraduatingAndLodgingActivity;
import byx.hotelmanager_ss.activity.HealthBulletinActivity;
import byx.hotelmanager_ss.activity.HotleChangeActivity;
import byx.hotelmanager_ss.activity.HotleOutApplyActivity;
import byx.hotelmanager_ss.activity.HotleSelectHeadActivity;
import byx.hotelmanager_ss.activity.HotleStaySchoolActivity;
import byx.hotelmanager_ss.activity.HotleTuiSuActivity;
import byx.hotelmanager_ss.activity.LeaderServiceSuperviseActivity;
import byx.hotelmanager_ss.activity.LoseLingActivity;
import byx.hotelmanager_ss.activity.MorningOutNightComeActivity;
import byx.hotelmanager_ss.activity.MyLeaveActivity;
import byx.hotelmanager_ss.activity.MySporsonActivity;
import byx.hotelmanager_ss.activity.NeedsWanGActivity;
import byx.hotelmanager_ss.activity.NewApartmentBigGoodsActivity;
import byx.hotelmanager_ss.activity.NewComeRegisterActivity;
import byx.hotelmanager_ss.activity.NewHealthPerformanceActivtiy;
import byx.hotelmanager_ss.activity.NewSanitationCheckAndHistoryActivity;
import byx.hotelmanager_ss.activity.OneCardPayMent;
import byx.hotelmanager_ss.activity.OnlineRestaurantFirstActivity;
import byx.hotelmanager_ss.activity.RepairOnline1Activity;
import byx.hotelmanager_ss.activity.RepairPaiActivity;
import byx.hotelmanager_ss.activity.RepairPingJiaActivity;
import byx.hotelmanager_ss.activity.RepairRetuenActivity;
import byx.hotelmanager_ss.activity.RepairShenHeActivity;
import byx.hotelmanager_ss.activity.RepairWeiActivity;
import byx.hotelmanager_ss.activity.ResponsibleServiceSuperviseActivity;
import byx.hotelmanager_ss.activity.RevisionStatisticsActivity;
import byx.hotelmanager_ss.activity.SchoolTimeActivity;
import byx.hotelmanager_ss.activity.SelectFacultyWindowActivity;
import byx.hotelmanager_ss.activity.SelectRoomActivity;
import byx.hotelmanager_ss.activity.SelectRoomDoubleBedActivity;
import byx.hotelmanager_ss.activity.SelectRoomFourBedActivity;
import byx.hotelmanager_ss.activity.SelectRoomSixBedActivity;
import byx.hotelmanager_ss.activity.SelectRoomTuActivity;
import byx.hotelmanager_ss.activity.SleepManagementActivity;
import byx.hotelmanager_ss.activity.StuHealthBulletinActivity;
import byx.hotelmanager_ss.activity.TeaCheckworkAttendanceActivity;
import byx.hotelmanager_ss.activity.TeacherServiceSuperviseActivity;
import byx.hotelmanager_ss.activity.WatingDealActivity;
import byx.hotelmanager_ss.activity.WatingYiDealActivity;
import byx.hotelmanager_ss.activity.WithMyActivity;
import byx.hotelmanager_ss.activity.WorkDayLogActivity;
import byx.hotelmanager_ss.activity.WorkingOpinionsActivity;
import byx.hotelmanager_ss.activity.XuefeiPaymentActivity;
import byx.hotelmanager_ss.bean.DealBanBean;
import byx.hotelmanager_ss.bean.DongTaiBean;
import byx.hotelmanager_ss.bean.GqRole;
import byx.hotelmanager_ss.bean.SelectPanDuan;
import byx.hotelmanager_ss.bean.ZxBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the fragment lifecycle order: context is cached in onCreate, and the queue and
 * errorCode are set in onCreateView. Every click handler and network callback below reads these
 * fields, so they must run after both callbacks.
 */
public class ServiceFragment extends Fragment {


    /**
     * Activity captured in onCreate. It is the Context for every intent, toast, stored-value read
     * and loading dialog in this class.
     */
    private Context context;
    private MyGridView gridview_first;
    private MyGridView service_my_service;
    private MyGridView service_all_service;
    private String pwd;
    private String uname;
    private DongTaiBean fragmentBean;
    /**
     * Role text read from SpUtils under the key "errorCode". The value "2" sends all three click
     * listeners into their first branch, which the code marks as the student branch. Any other
     * value, including null, takes the second branch. The int locals of the same name inside the
     * JSON callbacks shadow this field and leave it unchanged.
     */
    private String errorCode;
    /**
     * Entries for the top grid, taken from the listToDo part of the home-data reply.
     * MyFirstAdapter draws from it and the first click listener reads it by the same position.
     */
    private List<DongTaiBean.ListToDo> listToDo;
    /**
     * Entries for the middle grid, from the listwork part of the reply. MyAdapter and the second
     * click listener both index into it.
     */
    private List<DongTaiBean.Listwork> listwork;
    /**
     * Entries for the bottom grid, from the listSchool part of the reply. AllAdapter and the third
     * click listener both index into it.
     */
    private List<DongTaiBean.ListSchool> listSchool;
    private ViewPager first_view_pager;
    private boolean isStop = false;
    private int previousPointPosition = 0;
    /**
     * Queue created in onCreateView and shared by every request here except getTeaConsult, which
     * builds its own queue.
     */
    private RequestQueue queue;
    /**
     * Last list parsed by getDaiban or getYiban. Whichever reply arrives last overwrites it. Its
     * size only decides whether the next screen opens; the list is not put into the intent.
     */
    private List<DealBanBean> dealbanList;
    private View inflate;
    /**
     * List parsed by getTeaConsult. It is used only to test for emptiness before
     * ConsultingLogisticsTeaActivity opens, and it is not passed on.
     */
    private List<ZxBean> ZxBeanLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null while the fragment is attached, which holds during onCreate.
        // That makes this the point where context is cached.
        context = getActivity();
    }



    /**
     * Runs initView, initData and initListener in that order. initData and initListener
     * dereference the grid fields that initView fills, so initView must come first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied to a parent here. The fragment framework attaches the returned view itself.
        inflate = inflater.inflate(R.layout.fragment_service, null);
        // A new queue is made each time the view is created. Any later request issued from this
        // view uses this instance.
        queue = NoHttp.newRequestQueue();
        // Read once per view creation. A role change saved elsewhere takes effect only after the
        // view is rebuilt.
        errorCode = SpUtils.getSp(context, "errorCode");

        // The grids start with no adapter. They fill only when the reply to the initData request
        // arrives. Until then each grid shows nothing.
        initView();
        initData();
        initListener();
        return inflate;
    }

    /**
     * Binds the three grid fields from the inflated view. These references are needed by
     * initAdapter and initListener.
     */
    private void initView() {
        gridview_first = (MyGridView)inflate.findViewById(R.id.gridview_first);
        service_my_service = (MyGridView)inflate.findViewById(R.id.service_my_service);
        service_all_service = (MyGridView)inflate.findViewById(R.id.service_all_service);
        // Calls a method whose body is empty, so this line has no effect on the view.
        initLister();
    }

    /**
     * Has an empty body. initView calls it after the grids are bound.
     */
    private void initLister() {

    }

    /**
     * Posts the stored USERID to the home-data URL and, on success, fills the three entry lists
     * and attaches the adapters. The reply decides which entries appear in each grid, so the
     * server controls the menu contents.
     */
    private void initData() {
        String userId = SpUtils.getSp(context,"USERID");
        Log.i("userId==",userId);
        String url = Urls.SHOU_YE_DATA;
        Log.i("a", "urrl:" + url);
        // Sent as a POST with userId as a form parameter rather than in the URL.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userId);
        // The what value 4 is handed back to each callback here, and none of them reads it. It is
        // the same number getDaiban and getYiban use on this queue.
        queue.add(4, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Logs the raw body under a tag that reads "服务onSucceed", which helps when the
                // server changes the shape of the reply.
                Log.i("服务onSucceed",response.get());
                Gson gson = new Gson();
                // Gson maps the JSON fields listToDo, listwork and listSchool onto DongTaiBean.
                // The next three lines copy those lists into fields so the adapters and listeners
                // can reach them.
                fragmentBean = gson.fromJson(response.get(),DongTaiBean.class);
                listToDo = fragmentBean.listToDo;
                listwork = fragmentBean.listwork;
                listSchool = fragmentBean.listSchool;

                // Adapters are attached only here, after the lists exist. This is the sole call
                // site of initAdapter.
                initAdapter();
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
     * Creates fresh adapters for all three grids. Each adapter reads its list field on every
     * getCount and getView call, not a copy taken here.
     */
    private void initAdapter() {
        gridview_first.setAdapter(new MyFirstAdapter());
        service_my_service.setAdapter(new MyAdapter());
        service_all_service.setAdapter(new AllAdapter());
    }

    /**
     * Registers one item-click listener per grid. Each listener maps a tap position to an entry of
     * the same list its adapter draws from and dispatches on that entry's name text.
     */
    private void initListener() {
        // Handles taps on the top grid, dispatching on listToDo.get(position).name.
        gridview_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads USERID and discards the result. Nothing below in this listener uses it.
                SpUtils.getSp(context,"USERID");

                //学生
                if("2".equals(errorCode)){
                    Intent intent = new Intent();
                    // For "信息" a not-yet-available toast is shown instead of a screen. "我发起的",
                    // "日程" and "与我相关" open screens. A name matching none of the four does nothing.
                    if("信息".equals(listToDo.get(position).name)){
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("我发起的".equals(listToDo.get(position).name)) {
                        intent.setClass(context, MySporsonActivity.class);
                        startActivity(intent);
                    } else if("日程".equals(listToDo.get(position).name)) {
                        intent.setClass(context, TimeTableActivity.class);
                        startActivity(intent);
                    } else if("与我相关".equals(listToDo.get(position).name)) {
                        intent.setClass(context, WithMyActivity.class);
                        startActivity(intent);
                    }
                }
                //老师
                 else {
                    // The other branch of the top grid. "待办" and "已办" do not open a screen
                    // directly; they first fetch a list and open it only when the list is not
                    // empty.
                    Intent intent = new Intent();
                    if("待办".equals(listToDo.get(position).name)){
                        // Asynchronous. It returns at once, and the screen opens later from the
                        // network callback if the list is non-empty.
                        getDaiban();
                    } else if("已办".equals(listToDo.get(position).name)) {
                        // Same pattern as getDaiban but for the URL in Urls.YIDEAOBAN, opening
                        // WatingYiDealActivity on a non-empty reply.
                        getYiban();
                    } else if("工作日志".equals(listToDo.get(position).name)) {
                        intent.setClass(context, WorkDayLogActivity.class);
                        startActivity(intent);
                    } else if("日程".equals(listToDo.get(position).name)) {
                        intent.setClass(context, TimeTableActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });

        // Handles taps on the middle grid by matching listwork.get(position).name against fixed
        // labels. The first matching else-if wins, and a name with no branch leaves the tap with
        // no effect.
        service_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read here because the "网上报修" branch checks it before opening the repair screen.
                String userId = SpUtils.getSp(context,"USERID");
                //学生
                if("2".equals(errorCode)){

                    Intent intent = new Intent();
                    if("报修审核".equals(listwork.get(position).name)){
                        // CiGongNengToast is a separate ToastUtils helper. Its text is set inside
                        // ToastUtils, unlike the explicit string passed to toast() in the next
                        // branches.
                        ToastUtils.CiGongNengToast(context);
                    } else if("报修派工".equals(listwork.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("报修回访".equals(listwork.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("请假申请".equals(listwork.get(position).name)){
                        intent.setClass(context, MyLeaveActivity.class);
                        startActivity(intent);
                    } else if("网上选房".equals(listwork.get(position).name)) {
                        // Asks the server whether room selection is open and which screen fits,
                        // instead of opening a screen directly.
                        requestSelect();
                    } else if("网上报修".equals(listwork.get(position).name)) {
                        // Matches a stored value of exactly one space character. Any other value,
                        // including an empty string, goes on to open RepairOnline1Activity.
                        if(" ".equals(userId)){
                            ToastUtils.toast(context,"请先登录");
                        }else {
                            intent.setClass(getActivity(),RepairOnline1Activity.class);
                            startActivity(intent);
                        }
                    } else if("网上餐厅".equals(listwork.get(position).name)) {
                        intent.setClass(context, OnlineRestaurantFirstActivity.class);
                        startActivity(intent);
                    } else if("餐饮监督".equals(listwork.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("退宿申请".equals(listwork.get(position).name)) {
                        intent.setClass(context, HotleTuiSuActivity.class);
                        startActivity(intent);
                    } else if("报修评价".equals(listwork.get(position).name)) {
                        intent.setClass(context, RepairPingJiaActivity.class);
                        startActivity(intent);
                    } else if("失物招领".equals(listwork.get(position).name)) {
                        intent.setClass(context, LoseLingActivity.class);
                        startActivity(intent);
                    } else if("调宿申请".equals(listwork.get(position).name) || "网上调宿".equals(listwork.get(position).name)){
                        intent.setClass(context, HotleChangeActivity.class);
                        startActivity(intent);
                    } else if("生日提醒".equals(listwork.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("外宿申请".equals(listwork.get(position).name)) {
                        intent.setClass(context, HotleOutApplyActivity.class);
                        startActivity(intent);
                    } else if("服务监督".equals(listwork.get(position).name)){
                        intent.setClass(context, ServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else if("阳光体育".equals(listwork.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("晚归提醒".equals(listwork.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("假期留校".equals(listwork.get(position).name)) {
                        // Asks the server first; HotleStaySchoolActivity opens only if the reply's
                        // errorCode is 1.
                        staySchool();
                    } else if("选室长".equals(listwork.get(position).name)) {
                        intent.setClass(context, HotleSelectHeadActivity.class);
                        startActivity(intent);
                    } else if("归寝管理".equals(listwork.get(position).name)) {
                        intent.setClass(context, StuSleepManagementActivity.class);
                        startActivity(intent);
                    } else if("考勤".equals(listwork.get(position).name)) {
                        intent.setClass(context, CheckworkAttendanceActivity.class);
                        startActivity(intent);
                    }
                }
                //老师
                else {
                    // In this branch several entries depend on the user's role on the server.
                    // findBreakRole, findGuiRole, initRole and findRole each query it and pick the
                    // screen from the reply.
                    Intent intent = new Intent();
                    if("违章检查".equals(listwork.get(position).name)){
                       // The screen for this entry depends on the role_tags value returned by the
                       // role query.
                       findBreakRole();
                    } else if("宿舍卫生".equals(listwork.get(position).name)) {
                        intent.setClass(context, NewSanitationCheckAndHistoryActivity.class);
                        startActivity(intent);
                    } else if("公共卫生".equals(listwork.get(position).name)) {
                        intent.setClass(context, CommunalHygieneAndHistoryActivity.class);
                        startActivity(intent);
                    } else if("访客登记".equals(listwork.get(position).name)) {
                        intent.setClass(context, NewComeRegisterActivity.class);
                        startActivity(intent);
                    } else if("报修审核".equals(listwork.get(position).name)) {
                        intent.setClass(context, RepairShenHeActivity.class);
                        startActivity(intent);
                    } else if("报修派工".equals(listwork.get(position).name)) {
                        intent.setClass(context, RepairPaiActivity.class);
                        startActivity(intent);
                    } else if("报修评价".equals(listwork.get(position).name)) {
                        intent.setClass(context, RepairPingJiaActivity.class);
                        startActivity(intent);
                    } else if("报修回访".equals(listwork.get(position).name)){
                        intent.setClass(context, RepairRetuenActivity.class);
                        startActivity(intent);
                    } else if("报修完工".equals(listwork.get(position).name)) {
                        // Opens one of two repair screens depending on the role name the server
                        // returns for this user.
                        getNetWoring();
                    } else if("大件物品登记".equals(listwork.get(position).name)) {
                        intent.setClass(context, NewApartmentBigGoodsActivity.class);
                        startActivity(intent);
                    } else if("调宿管理".equals(listwork.get(position).name)) {
                        intent.setClass(context, TiaoRoomCheckActivity.class);
                        startActivity(intent);
                    } else if("退宿管理".equals(listwork.get(position).name)) {
                        intent.setClass(context, TuiSuCheckActivity.class);
                        startActivity(intent);
                    } else if("选室长审批".equals(listwork.get(position).name)) {
                        intent.setClass(context, HeadCheckActivity.class);
                        startActivity(intent);
                    } else if("借钥匙登记".equals(listwork.get(position).name)) {
                        intent.setClass(context, BorrowRepayActivity.class);
                        startActivity(intent);
                    } else if("电子花名册".equals(listwork.get(position).name)) {
                        intent.setClass(context, ElectionFlowerActivity.class);
                        startActivity(intent);
                    } else if("归寝管理".equals(listwork.get(position).name)) {
                      // Uses the same role URL as findBreakRole but maps the tags to
                      // sleep-management screens.
                      findGuiRole();
                    } else if("网上选房审核".equals(listwork.get(position).name)) {
                        intent.setClass(context,SelectRoomCheckActivity.class);
                        startActivity(intent);
                    } else if("早出晚归登记".equals(listwork.get(position).name)) {
                        intent.setClass(context, MorningOutNightComeActivity.class);
                        startActivity(intent);
                    } else if("考勤".equals(listwork.get(position).name)) {
                        intent.setClass(context, TeaCheckworkAttendanceActivity.class);
                        startActivity(intent);
                    } else if("入住办理".equals(listwork.get(position).name)) {
                        intent.setClass(context, CheckInManager.class);
                        startActivity(intent);
                    } else if("日程".equals(listwork.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("请假管理".equals(listwork.get(position).name)) {
                        intent.setClass(context, LeaveCheckComeActivity.class);
                        startActivity(intent);
                    } else if("失物招领".equals(listwork.get(position).name)) {
                        intent.setClass(context, LoseLingActivity.class);
                        startActivity(intent);
                    } else if("服务监督".equals(listwork.get(position).name)) {
                        // Chooses one of three service-supervise screens from the role name in the
                        // reply's errorMessage field.
                        initRole();
                    } else if("院系视窗".equals(listwork.get(position).name)) {
                      // Chooses a faculty window screen by searching the reply text for role
                      // names.
                      findRole();

                    }else if("报修统计".equals(listwork.get(position).name)){
                        intent.setClass(context,RevisionStatisticsActivity.class);
                        startActivity(intent);
                    }else if("公寓视窗".equals(listwork.get(position).name)){
                        intent.setClass(context,ApartmentWindowsActivity.class);
                        startActivity(intent);
                    }else if("违章通报".equals(listwork.get(position).name)){
                        // Builds the intent with the constructor instead of setClass on the shared
                        // intent. The result is the same: NewBreakManageActivity opens with no
                        // extras.
                        Intent intent2 = new Intent(context,NewBreakManageActivity.class);
                        startActivity(intent2);
                    } else if("卫生成绩".equals(listwork.get(position).name)) {
                        intent.setClass(context, CustomizedNewHealthPerformanceActivtiy.class);
                        startActivity(intent);
                    } else if("毕业退宿".equals(listwork.get(position).name)) {
                        intent.setClass(context, GraduatingAndLodgingActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        // Handles taps on the bottom grid, dispatching on listSchool.get(position).name. The two
        // branches share most labels but map some to different screens.
        service_all_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //学生
                if("2".equals(errorCode)){
                    Intent intent = new Intent();
                    if("班车管理".equals(listSchool.get(position).name)){
                        intent.setClass(context, SchoolTimeActivity.class);
                        startActivity(intent);
                    } else if("成绩查询".equals(listSchool.get(position).name)){
                        intent.setClass(context, FindStusentActivity.class);
                        startActivity(intent);
                    } else if("课程表".equals(listSchool.get(position).name)) {
                        intent.setClass(context, ClassWriteActivity.class);
                        startActivity(intent);
                    } else if("餐厅拥挤度".equals(listSchool.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("CET查询".equals(listSchool.get(position).name)) {
                        intent.setClass(context, CETQuerryActivity.class);
                        startActivity(intent);
                    } else if("一卡通信息".equals(listSchool.get(position).name)) {
                        intent.setClass(context, OneCardPayMent.class);
                        startActivity(intent);
                    } else if("卫生成绩".equals(listSchool.get(position).name)){
                        // In this branch "卫生成绩" opens NewHealthPerformanceActivtiy. The other
                        // branch opens CustomizedNewHealthPerformanceActivtiy for the same label.
                        intent.setClass(context, NewHealthPerformanceActivtiy.class);
                        startActivity(intent);
                    } else if("空教室查询".equals(listSchool.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("新生指南".equals(listSchool.get(position).name)) {
                        intent.setClass(context, FreshmanGuideActivity.class);
                        startActivity(intent);
                    } else if("电费查询".equals(listSchool.get(position).name)) {
                        intent.setClass(context, ElectricityInquiryActivity.class);
                        startActivity(intent);
                    } else if("阳光厨房".equals(listSchool.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("电费缴费".equals(listSchool.get(position).name)){
                        intent.setClass(context, DianfeiPaymentActivity.class);
                        startActivity(intent);
                    } else if("学费缴费".equals(listSchool.get(position).name)){
                        intent.setClass(context, XuefeiPaymentActivity.class);
                        startActivity(intent);
                    } else if("人力资源".equals(listSchool.get(position).name)){
                        intent.setClass(context,HrWebViewActivity.class);
                        startActivity(intent);
                    }  else if("咨询后勤".equals(listSchool.get(position).name)){
                        // In this branch "咨询后勤" opens the screen directly. The other branch first
                        // checks through getTeaConsult that the consulting list is not empty.
                        intent.setClass(context,ConsultingLogisticsActivity.class);
                        startActivity(intent);
                    } else if("食堂人气".equals(listSchool.get(position).name)) {
                        intent.setClass(context, CanteenPopularityActivity.class);
                        startActivity(intent);
                    } else if("工作意见".equals(listSchool.get(position).name)) {
                        intent.setClass(context, WorkingOpinionsActivity.class);
                        startActivity(intent);
                    } else if("卫生公告".equals(listSchool.get(position).name)) {
                        // This branch opens StuHealthBulletinActivity for "卫生公告", while the other
                        // branch opens HealthBulletinActivity.
                        intent.setClass(context, StuHealthBulletinActivity.class);
                        startActivity(intent);
                    }
                }
                //老师
                else {
                    // The labels "网上餐厅" and "咨询后勤" behave differently here than in the first
                    // branch, and labels such as "CET查询" or "新生指南" have no branch here, so tapping
                    // them does nothing.
                    Intent intent = new Intent();
                    if("班车管理".equals(listSchool.get(position).name)){
                        intent.setClass(context, SchoolTimeActivity.class);
                        startActivity(intent);
                    } else if("成绩查询".equals(listSchool.get(position).name)){
                        intent.setClass(context, FindStusentActivity.class);
                        startActivity(intent);
                    } else if("课程表".equals(listSchool.get(position).name)) {
                        intent.setClass(context, ClassWriteActivity.class);
                        startActivity(intent);
                    } else if("网上餐厅".equals(listSchool.get(position).name)) {
                        intent.setClass(context,OnlineRestaurantFirstActivity.class);
                        startActivity(intent);
                    } else if("一卡通信息".equals(listSchool.get(position).name)) {
                        intent.setClass(context, OneCardPayMent.class);
                        startActivity(intent);
                    } else if("卫生成绩".equals(listSchool.get(position).name)){
                        intent.setClass(context, CustomizedNewHealthPerformanceActivtiy.class);
                        startActivity(intent);
                    } else if("空教室查询".equals(listSchool.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("电费查询".equals(listSchool.get(position).name)) {
                        intent.setClass(context, ElectricityInquiryActivity.class);
                        startActivity(intent);
                    } else if("阳光厨房".equals(listSchool.get(position).name)) {
                        ToastUtils.toast(context,"此功能暂未开通");
                    } else if("人力资源".equals(listSchool.get(position).name)){
                        intent.setClass(context,HrWebViewActivity.class);
                        startActivity(intent);
                    } else if("食堂人气".equals(listSchool.get(position).name)) {
                        intent.setClass(context, CanteenPopularityActivity.class);
                        startActivity(intent);
                    } else if("工作意见".equals(listSchool.get(position).name)) {
                        intent.setClass(context, WorkingOpinionsActivity.class);
                        startActivity(intent);
                    } else if("咨询后勤".equals(listSchool.get(position).name)) {
                        // Opens ConsultingLogisticsTeaActivity only after the server returns a
                        // non-empty consulting list.
                        getTeaConsult();
                    } else if("卫生公告".equals(listSchool.get(position).name)) {
                        intent.setClass(context, HealthBulletinActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Posts USERID with tag "0" to the consulting-list URL. Once the reply is parsed it opens the
     * consulting screen or shows a no-data toast. A loading dialog covers the wait.
     */
    protected void getTeaConsult() {
        String userid = SpUtils.getSp(context, "USERID");
        // This request runs on a queue created just for it, not on the fragment's shared queue
        // field.
        RequestQueue queue = NoHttp.newRequestQueue();
        String url = Urls.ZX_LIST;
        Log.i("老师咨询后期列表url---", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userid);
        // The tag value "0" is sent as a fixed form parameter next to userId.
        request.add("tag", "0");
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                // Shown when the request starts. Both onSucceed and onFinish dismiss it, so it is
                // also hidden on the failure path.
                LoadDialog.show(context);
            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("后勤列表onSucceed", response.get());
                // Dismissed before parsing so the dialog is gone when the next screen opens. The
                // later dismiss in onFinish then has nothing left to hide.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // An anonymous TypeToken subclass keeps the generic List<ZxBean> type at runtime
                // so Gson builds a list of ZxBean, not raw maps.
                ZxBeanLists = gson.fromJson(response.get(), new TypeToken<List<ZxBean>>() {
                }.getType());
                // The list is only counted. A reply of [] leads to the "暂无数据" toast and no screen
                // opens.
                if (ZxBeanLists.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, ConsultingLogisticsTeaActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.toast(context, "暂无数据");
                }
            }


            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Uses the ToastUtls helper, a different class from the ToastUtils used elsewhere
                // in this file.
                ToastUtls.Toast(context, "联网失败");
            }


            @Override
            public void onFinish(int what) {
                // Runs after either success or failure, so the dialog shown in onStart is
                // dismissed in both cases.
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Posts USERID to the URL in Urls.YIDEAOBAN on the shared queue, parses the reply as a list of
     * DealBanBean into dealbanList, and opens WatingYiDealActivity when it holds at least one
     * item.
     */
    protected void getYiban() {
        String UserId = SpUtils.getSp(context, "USERID");

        String url = Urls.YIDEAOBAN;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", UserId);
        // The what value 4 is the same as in initData and getDaiban. The callbacks here do not
        // read it, so the number does not affect which listener handles the reply.
        queue.add(4, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Overwrites dealbanList, which getDaiban also writes. The field holds whichever
                // of the two replies came last.
                dealbanList = gson.fromJson(response.get(), new TypeToken<List<DealBanBean>>() {
                }.getType());

                // For example, a reply with two entries gives size 2 and opens the screen. A reply
                // of [] gives 0 and shows "暂无数据".
                if (dealbanList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, WatingYiDealActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.toast(context, "暂无数据");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Shows a network-failure toast. onFinish still runs afterwards and dismisses the
                // dialog.
                ToastUtils.toast(context, "联网失败");
            }


            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Same flow as getYiban but posts to the URL in Urls.DEALBAN and opens WatingDealActivity on a
     * non-empty list.
     */
    protected void getDaiban() {
        String UserId = SpUtils.getSp(context, "USERID");

        String url = Urls.DEALBAN;
        Log.i("代办，url", "url:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", UserId);
        Log.i("代办，userId", UserId);
        // Reuses the fragment's shared queue, so this request waits behind any earlier request
        // still queued there.
        queue.add(4, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                dealbanList = gson.fromJson(response.get(), new TypeToken<List<DealBanBean>>() {
                }.getType());

                // The screen opens with no extras; the parsed list decides only whether it opens
                // at all.
                if (dealbanList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, WatingDealActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.toast(context, "暂无数据");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }


            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }



    /**
     * Posts USERID to the role URL and parses a GqRole. Tags "1", "2" and "3" open
     * CustomizationBreakManageActivity, and any other tag, including a missing one, opens
     * BreakManageActivity.
     */
    protected void findBreakRole() {
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.GQ_FIND_ROLE;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // The what value 27 is passed back to the callbacks below, none of which reads it.
        queue.add(27, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                // Gson fills role_tags from the reply's field of the same name. A reply without
                // that field leaves it null.
                GqRole gqRole = gson.fromJson(response.get(), GqRole.class);
                // If the parse yields null, neither screen opens and no toast is shown.
                if (gqRole != null) {
                    Intent intent = new Intent();
                    // Constant-first equals treats a null role_tags as "no match", so a null tag
                    // falls through to BreakManageActivity. For example, role_tags "2" opens the
                    // customization screen and "5" opens BreakManageActivity.
                    if ("1".equals(gqRole.role_tags)) {
                        intent.setClass(context, CustomizationBreakManageActivity.class);
                        startActivity(intent);
                    } else if ("2".equals(gqRole.role_tags)) {
                        intent.setClass(context, CustomizationBreakManageActivity.class);
                        startActivity(intent);
                    } else if ("3".equals(gqRole.role_tags)) {
                        intent.setClass(context, CustomizationBreakManageActivity.class);
                        startActivity(intent);
                    } else {
                        // The default branch. Every tag other than "1", "2" or "3" lands here, so
                        // an unknown role still reaches a screen.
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
     * Same role request as findBreakRole, mapped to the sleep-management area. "1" opens
     * SchoolLeaderManagerActivity, "2" and "3" open SleepManagementActivity, "4" opens
     * SupervisorOfDormManagementActivity, and anything else shows "角色不合法".
     */
    protected void findGuiRole() {
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.GQ_FIND_ROLE;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // The what value 33 is passed back to the callbacks, which ignore it.
        queue.add(33, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                GqRole gqRole = gson.fromJson(response.get(), GqRole.class);
                if (gqRole != null) {
                    Intent intent = new Intent();
                    // The chain is checked from "1" to "4". Because the tags are compared as whole
                    // strings, "12" matches none of them and shows the invalid-role toast.
                    if ("1".equals(gqRole.role_tags)) {
                        intent.setClass(context, SchoolLeaderManagerActivity.class);
                        startActivity(intent);
                    } else if ("2".equals(gqRole.role_tags)) {
                        intent.setClass(context, SleepManagementActivity.class);
                        startActivity(intent);
                    } else if ("3".equals(gqRole.role_tags)) {
                        intent.setClass(context, SleepManagementActivity.class);
                        startActivity(intent);
                    } else if ("4".equals(gqRole.role_tags)) {
                        intent.setClass(context, SupervisorOfDormManagementActivity.class);
                        startActivity(intent);
                    } else {
                        // Unlike findBreakRole, an unmatched tag here opens no screen and shows
                        // "角色不合法" instead.
                        ToastUtils.toast(context, "角色不合法");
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
     * Posts USERID to the faculty role URL and searches the raw reply text, without parsing JSON.
     * Role names found in it pick between SelectFacultyWindowActivity and
     * NewFacultiesWindowActivity.
     */
    protected void findRole() {
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.YUANXI_FIND_ROLE;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // The what value 3 is also used by requestSelect on the same queue. The callbacks here
        // ignore it.
        queue.add(3, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.get() != null) {
                    // Checked before any role name, and it matches the character 0 anywhere in the
                    // body. For example, a body of {"role":"学生处","id":10} contains "0" and shows
                    // the invalid-role toast.
                    if (response.get().contains("0")) {
                        ToastUtils.toast(context, "角色不合法");
                    } else {
                        Intent intent = new Intent();
                        // Three role names lead to the same screen. The order of checks matters
                        // only in choosing the branch, not the screen.
                        if (response.get().contains("学校督查")) {
                            intent.setClass(context, SelectFacultyWindowActivity.class);
                            startActivity(intent);
                        } else if (response.get().contains("校领导")) {
                            intent.setClass(context, SelectFacultyWindowActivity.class);
                            startActivity(intent);
                        } else if (response.get().contains("学生处")) {
                            intent.setClass(context, SelectFacultyWindowActivity.class);
                            startActivity(intent);
                        } else {
                            // Any body that passes the "0" check and names none of the three roles
                            // opens NewFacultiesWindowActivity.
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
     * Sends USERID as a query parameter of the service-login URL and reads the role name from the
     * reply's errorMessage field. "回复人", "督导人" and "受理人" each open their own supervise screen; any
     * other name shows "角色不合法".
     */
    protected void initRole() {
        String userId = SpUtils.getSp(context, "USERID");
        // The user id is appended to the URL text rather than added as a form parameter, so the
        // POST body carries no fields.
        String url = Urls.LOGIN_SERV + "?userId=" + userId;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("用户角色----", response.get());
                try {
                    // Parsing can throw JSONException if the body is not a JSON object or lacks
                    // errorCode or errorMessage. The catch below then prints the trace and no
                    // screen opens.
                    JSONObject jsonObject = new JSONObject(response.get());
                    // This int is only logged. Unlike staySchool, the screen choice here does not
                    // depend on its value.
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    Intent intent = new Intent();
                    // getString throws rather than returning null when the field is missing, so
                    // message is non-null by the time equals runs.
                    if (message.equals("回复人")) {
                        intent.setClass(context, TeacherServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else if (message.equals("督导人")) {
                        intent.setClass(context, LeaderServiceSuperviseActivity.class);
                        startActivity(intent);
                    } else if (message.equals("受理人")) {
                        intent.setClass(context, ResponsibleServiceSuperviseActivity.class);
                        startActivity(intent);
                    }else {
                        // Any role name outside the three handled ones reaches this toast, and no
                        // screen opens.
                        ToastUtils.toast(context,"角色不合法");
                    }


                } catch (JSONException e) {
                    // A malformed reply ends here, with no toast and no screen.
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
     * Sends USERID as the teacherId query parameter of the repair-login URL and reads the role
     * name from errorMessage. "受理人" opens NeedsWanGActivity and "维修工" opens RepairWeiActivity.
     */
    protected void getNetWoring() {
        String userId = SpUtils.getSp(context, "USERID");
        // The parameter name here is teacherId, unlike the userId used by the other role queries.
        String url = Urls.LOGIN_REPAIR + "?teacherId=" + userId;
        Log.i("Urls.LOGIN", "Urls.LOGIN:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(0, request, new OnResponseListener<String>() {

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
                    Intent intent = new Intent();
                    // Exact, case-sensitive match on the whole errorMessage text.
                    if (message.equals("受理人")) {
                        intent.setClass(context, NeedsWanGActivity.class);
                        startActivity(intent);
                    } else if (message.equals("维修工")) {
                        intent.setClass(context, RepairWeiActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed here; the user sees nothing.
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

    /**
     * Sends a GET with no parameters to the stay-at-school URL. An errorCode of 1 opens
     * HotleStaySchoolActivity; any other code shows the server's errorMessage as the toast text.
     */
    private void staySchool() {
        String url = Urls.REQUEST_STAY;
        Log.i("stay","stayurl:"+url);
        // No user id is attached, so the server's answer does not depend on who is signed in.
        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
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
                    // For example, a reply of {"errorCode":1,"errorMessage":"ok"} opens the
                    // screen. A reply with errorCode 0 shows its errorMessage text instead.
                    if (1==errorCode) {
                        Intent intent = new Intent();
                        intent.setClass(context, HotleStaySchoolActivity.class);
                        startActivity(intent);
                    } else {
                        // The toast shows the server's own text, so the reason a user sees comes
                        // from the reply.
                        ToastUtils.toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Draws the top grid from listToDo. Each entry's name picks a fixed icon and label; a name
     * matching no branch keeps whatever the inflated or recycled cell already showed.
     */
    class MyFirstAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Called by the grid only after initAdapter, and initAdapter runs only once listToDo
            // has been set from the reply.
            return listToDo.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the entry. This adapter's getItem is not
            // called in the shown click handlers, which read listToDo themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard view-holder reuse. A new cell is inflated and its image and text views are
         * stored in the tag; a recycled cell gets its holder back from the tag instead of
         * searching the views again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyFirstAdapter.ViewHolder holder = null;
            // A null convertView means the grid has no cell to reuse, so one is inflated from the
            // service_my_list layout.
            if(convertView == null){
                convertView = View.inflate(getActivity(), R.layout.service_my_list, null);
                holder = new MyFirstAdapter.ViewHolder();
                holder.img = (ImageView)convertView.findViewById(R.id.gv_image);
                holder.text = (TextView)convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            }else {
                holder = (MyFirstAdapter.ViewHolder)convertView.getTag();
            }

            // The label is set from a literal equal to the matched name, so the displayed text
            // always equals the entry's name for the seven names handled here.
            if("信息".equals(listToDo.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice3);
                holder.text.setText("信息");
            } else if("我发起的".equals(listToDo.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice1);
                holder.text.setText("我发起的");
            } else if("与我相关".equals(listToDo.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice2);
                holder.text.setText("与我相关");
            } else if("日程".equals(listToDo.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice4);
                holder.text.setText("日程");
            }else if("待办".equals(listToDo.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzteaservice1);
                holder.text.setText("待办");
            }else if("已办".equals(listToDo.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzteaservice2);
                holder.text.setText("已办");
            }else if("工作日志".equals(listToDo.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzteaservice4);
                holder.text.setText("工作日志");
            }

            return convertView;
        }
        /**
         * Holder used only by this adapter. MyAdapter and AllAdapter use the outer ViewHolder,
         * which has the same two fields.
         */
        public    class ViewHolder {
            private ImageView img;
            private TextView text;
        }
    }


    /**
     * Draws the middle grid from listwork, using the select_gv_tiem layout. Each recognised name
     * sets an icon and label, and some names also grey out their label.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listwork.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position. The click listener reads listwork directly, so
            // nothing in the shown code depends on this value.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses cells through the outer ViewHolder stored in the view tag. A name with no branch
         * leaves the cell's previous image and text in place.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null){
                // Inflated with no parent, like the other adapters; the grid sizes the cell
                // itself.
                convertView = View.inflate(getActivity(), R.layout.select_gv_tiem, null);
                holder = new ViewHolder();
                holder.img = (ImageView)convertView.findViewById(R.id.gv_image);
                holder.text = (TextView)convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            if("网上餐厅".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice11);
                holder.text.setText("网上餐厅");
            } else if("餐饮监督".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.no_open_jiandu);
                holder.text.setText("餐饮监督");
                // 0xffb3b3b3 is ARGB: alpha ff is fully opaque and each of red, green and blue is
                // b3 (179 of 255), a light grey. The same value marks every entry whose tap only
                // shows a not-yet-available toast.
                holder.text.setTextColor(0xffb3b3b3);
            } else if("退宿申请".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservicets);
                holder.text.setText("退宿申请");
            } else if("报修评价".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice12);
                holder.text.setText("报修评价");
            } else if("失物招领".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice13);
                holder.text.setText("失物招领");
            } else if("网上选房".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice19);
                holder.text.setText("网上选房");
            }else if("调宿申请".equals(listwork.get(position).name) || "网上调宿".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice7);
                holder.text.setText("网上调宿");
                // Replaces the literal set on the line before with the received name. An entry
                // named "调宿申请" shows that text, while one named "网上调宿" shows "网上调宿".
                holder.text.setText(listwork.get(position).name);
            }else if("生日提醒".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.no_open_sr_tixing);
                holder.text.setText("生日提醒");
                holder.text.setTextColor(0xffb3b3b3);
            }else if("外宿申请".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice9);
                holder.text.setText("外宿申请");
            } else if("请假申请".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuserviceqj);
                holder.text.setText("请假申请");
            } else if("服务监督".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice29);
                holder.text.setText("服务监督");
            }else if("阳光体育".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.no_open_yong_tiyu);
                holder.text.setText("阳光体育");
                holder.text.setTextColor(0xffb3b3b3);
            }else if("网上报修".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.cl);
                holder.text.setText("网上报修");
            }else if("晚归提醒".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.no_open_wangui_tixing);
                holder.text.setText("晚归提醒");
                holder.text.setTextColor(0xffb3b3b3);
            }else if("假期留校".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice10);
                holder.text.setText("假期留校");
            } else if("选室长".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice6);
                holder.text.setText("选室长");
            } else if("报修审核".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservicesh);
                holder.text.setText("报修审核");
            } else if("报修派工".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice19);
                holder.text.setText("报修派工");
            } else if("报修回访".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservicehf);
                holder.text.setText("报修回访");
            }else if("违章检查".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice5);
                holder.text.setText("违章检查");
            }else if("宿舍卫生".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice6);
                holder.text.setText("宿舍卫生");
            }else if("访客登记".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice7);
                holder.text.setText("访客登记");
            }else if("报修评价".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice12);
                holder.text.setText("报修评价");
            }else if("报修完工".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzteaservicewg);
                holder.text.setText("报修完工");
            }else if("大件物品登记".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice8);
                holder.text.setText("大件物品登记");
            }else if("请假管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice17);
                holder.text.setText("请假管理");
            } else if("调宿管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice9);
                holder.text.setText("调宿管理");
            }else if("退宿管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice10);
                holder.text.setText("退宿管理");
            }else if("选室长审批".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzteaservicexsz);
                holder.text.setText("选室长审批");
            }else if("借钥匙登记".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice12);
                holder.text.setText("借钥匙登记");
            }else if("电子花名册".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice13);
                holder.text.setText("电子花名册");
            }else if("归寝管理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice14);
                holder.text.setText("归寝管理");
            }else if("网上选房审核".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice15);
                holder.text.setText("网上选房审核");
            }else if("早出晚归登记".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice16);
                holder.text.setText("早出晚归登记");
            }else if("考勤".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_open_kaoqin);
                holder.text.setText("考勤");
            }else if("入住办理".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice26);
                holder.text.setText("入住办理");
            }else if("日程".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_richeng);
                holder.text.setText("日程");
                holder.text.setTextColor(0xffb3b3b3);
            }else if("院系视窗".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_yuanxi_window);
                holder.text.setText("院系视窗");
            }else if("报修统计".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_tongji);
                holder.text.setText("报修统计");
            }else if("公寓视窗".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_gongyu_window);
                holder.text.setText("公寓视窗");
            }else if("公共卫生".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice_gg);
                holder.text.setText("公共卫生");
            }else if("违章通报".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_wztb);
                holder.text.setText("违章通报");
            }else  if("卫生成绩".equals(listwork.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice21);
                holder.text.setText("卫生成绩");
            }else if("毕业退宿".equals(listwork.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice_ts);
                holder.text.setText("毕业退宿");
            }



            // Returns the same cell it filled, which the grid then places at this position.
            return convertView;
        }


    }

    /**
     * Draws the bottom grid from listSchool. It first sets the label to the raw name, so names
     * this adapter does not recognise still show their own text.
     */
    class AllAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listSchool.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position. The bottom-grid click listener indexes listSchool
            // itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null){
                // Uses the same select_gv_tiem cell layout as the middle grid.
                convertView = View.inflate(getActivity(), R.layout.select_gv_tiem, null);
                holder = new ViewHolder();
                holder.img = (ImageView)convertView.findViewById(R.id.gv_image);
                holder.text = (TextView)convertView.findViewById(R.id.gv_text);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            // A default label for every cell. For an unmatched name such as one the server adds
            // later, the text still shows while the icon stays as the cell had it.
            holder.text.setText(listSchool.get(position).name);
            if("班车管理".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice24);
                holder.text.setText("班车管理");
            } else if("成绩查询".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice20);
                holder.text.setText("成绩查询");
            } else if("课程表".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice38);
                holder.text.setText("课程表");
            } else if("餐厅拥挤度".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_food);
                holder.text.setText("餐厅拥挤度");
                // Same opaque light grey as in MyAdapter, applied to entries whose tap only shows
                // a not-yet-available toast.
                holder.text.setTextColor(0xffb3b3b3);
            } else if("CET查询".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.cet);
                holder.text.setText("CET查询");
            } else if("一卡通信息".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice25);
                holder.text.setText("一卡通信息");
            } else if("卫生成绩".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice21);
                holder.text.setText("卫生成绩");
            } else if("空教室查询".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_kong_classroom);
                holder.text.setText("空教室查询");
                holder.text.setTextColor(0xffb3b3b3);
            } else if("新生指南".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice30);
                holder.text.setText("新生指南");
            } else if("电费查询".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzstuservice20);
                holder.text.setText("电费查询");
            } else if("阳光厨房".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.no_open_yong_chuf);
                holder.text.setText("阳光厨房");
                holder.text.setTextColor(0xffb3b3b3);
            }else if("网上餐厅".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice11);
                holder.text.setText("网上餐厅");
            }else if("电费缴费".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice_dianfei);
                holder.text.setText("电费缴费");
            }else if("学费缴费".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzstuservice_xuefei);
                holder.text.setText("学费缴费");
            }else if("人力资源".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice_hr);
                holder.text.setText("人力资源");
            } else if("食堂人气".equals(listSchool.get(position).name)) {
                holder.img.setBackgroundResource(R.drawable.zzservice_strq);
                holder.text.setText("食堂人气");
            }else if("工作意见".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice_work);
                holder.text.setText("工作意见");
            }else if("咨询后勤".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice_zixun);
                holder.text.setText("咨询后勤");
            }else if("卫生公告".equals(listSchool.get(position).name)){
                holder.img.setBackgroundResource(R.drawable.zzservice_ggao);
                holder.text.setText("卫生公告");
            }

            // The cell goes back to the grid with its label and, for recognised names, its icon
            // set.
            return convertView;
        }


    }


    /**
     * Holder shared by MyAdapter and AllAdapter, caching a cell's image and text views in its tag
     * so getView avoids repeated findViewById calls.
     */
    public    class ViewHolder {
        private ImageView img;
        private TextView text;
    }



    /**
     * Sends a GET with the user id to the room-selection URL and parses a SelectPanDuan. errorCode
     * 1 opens the general selection screen. errorCode 2 opens a bed-count screen chosen from
     * roomType with the room's id and info, and any other code shows the server's errorMessage.
     */
    protected void requestSelect() {
        String userId = SpUtils.getSp(context, "USERID");
        // The query parameter is spelled userid in lower case, unlike the userId form parameter
        // used elsewhere.
        String url = Urls.REQUEST_SELECT_ROOM + "?userid=" + userId;
        Log.i("ss", "selectrrooUrl:" + url);
        // A GET, so the user id travels only in the URL built above.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(3, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // Gson reads errorCode, errorMessage, roomType, roomId and roomInfo from the reply
                // into the bean's fields of the same names.
                SelectPanDuan peopleMaterialBean = gson.fromJson(response.get(), SelectPanDuan.class);
                // Compares against the int field, so 1 here means the number 1 in the JSON, not a
                // string.
                if (1 == peopleMaterialBean.errorCode) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectRoomActivity.class);
                    startActivity(intent);
                } else if (2 == peopleMaterialBean.errorCode) {
                    // roomType must be non-null here. The test passes when roomType ends with the
                    // literal, so any prefix before "八人间" still matches. The
                    // first branch to match wins, so the order of the eight-, six- and four-bed
                    // checks decides the screen.
                    if (peopleMaterialBean.roomType.endsWith("八人间")) {
                        // Each bed-count screen receives the same two extras, "id" from roomId and
                        // "roomInfo" from roomInfo, so all four screens read the same keys.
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
                        // The fallback for every roomType that ends with none of the three
                        // literals. For example, "双人间" or an empty string both open
                        // SelectRoomDoubleBedActivity.
                        Intent intent = new Intent(context, SelectRoomDoubleBedActivity.class);
                        intent.putExtra("id", peopleMaterialBean.roomId);
                        intent.putExtra("roomInfo", peopleMaterialBean.roomInfo);
                        startActivity(intent);
                    }
                } else {
                    // Any errorCode other than 1 or 2 shows the server's errorMessage, so the
                    // reason for refusal comes from the reply.
                    ToastUtils.toast(context, peopleMaterialBean.errorMessage);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Shows a network-failure toast. The tap opens no screen, and the user can tap
                // again to retry.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
