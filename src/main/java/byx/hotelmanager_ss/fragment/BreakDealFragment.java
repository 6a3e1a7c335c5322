/*
 * Shows a list of records fetched from Urls.WEI_DEYLAY and opens BreakDelayActivity for the row
 * that is tapped. The list is loaded in two modes that share weiBeans and pageNum. In name-search
 * mode, initData and initMore send the typed name with paging, so pageNum is 1 or more. In filter
 * mode, initnetData sends the chosen faculty, major and class ids and sets pageNum to 0. The
 * filters cascade: choosing a faculty in its popup clears the major and class ids, reloads the
 * list and only then enables the major row, and choosing a major enables the class row.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BreakDelayActivity;
import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.BreakDelayWeiBean;
import byx.hotelmanager_ss.bean.ClassList;
import byx.hotelmanager_ss.bean.FacultyBeanList;
import byx.hotelmanager_ss.bean.YxListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.PullToRefreshView;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself for both pull gestures. Pulling down reloads the first page of the name search,
 * and pulling up appends the next page.
 */
public class BreakDealFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Set to the host activity in onCreate and used for every inflate, dialog, toast and activity
     * start, so it is only valid while the fragment is attached.
     */
    private Context context;
    private EditText election_flower_room;
    private LinearLayout sanitation_yx_ll;
    private LinearLayout sanitation_zy_ll;
    private LinearLayout sanitation_bj_ll;
    private TextView sanitation_yx_tv;
    private TextView sanitation_zy_tv;
    private TextView sanitation_bj_tv;
    /**
     * Holds faculty names in the same order as yxlist, so the index tapped in the faculty popup
     * also selects the matching yxId.
     */
    private  List<String> yuanxiName=new ArrayList<String>();
    private List<YxListBean.YxList> yxlist;
    private List<ClassList.ClassLists> list;
    private List<FacultyBeanList.ZyList> facultylist;
    /**
     * Holds whichever popup is currently showing, either faculty, major or class. Each popup's
     * item click dismisses it through this field, so it must be set before any item can be tapped.
     */
    private AlertDialog dialog2;
    /**
     * Holds class names in the same order as list, so a tapped index maps to list's classId.
     */
    private ArrayList<String> classlists=new ArrayList<>();
    /**
     * Holds major names in the same order as facultylist, so a tapped index maps to facultylist's
     * majorId.
     */
    private ArrayList<String> zhuanyeList=new ArrayList<>();
    private RequestQueue queue;
    private ClassList classList;
    private String zyID;
    private String classIds;
    private String userId;
    private String yuanxiId;
    /**
     * Backs both the adapter rows and the row click. It is replaced by initData and initnetData
     * and extended in place by initMore.
     */
    private List<BreakDelayWeiBean> weiBeans;
    /**
     * Marks the mode: 1 or more after a name search, where it is the last page requested, and 0
     * after a filtered load, which stops initMore.
     */
    private int pageNum;
    private int pageSize;
    private LinearLayout query_student;
    private PullToRefreshView mPullToRefreshView;
    private MyListView elsetion_list;
    private Myadapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here so that onCreateView can inflate before it returns a view.
        context=getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the returned view is attached by the fragment machinery,
        // not here.
        View view =View.inflate(context, R.layout.break_deal_fragment,null);

        query_student= (LinearLayout) view.findViewById(R.id.query_student);
        election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
        sanitation_yx_ll = (LinearLayout) view.findViewById(R.id.sanitation_yx_ll);
        sanitation_zy_ll = (LinearLayout) view.findViewById(R.id.sanitation_zy_ll);
        sanitation_bj_ll = (LinearLayout) view.findViewById(R.id.sanitation_bj_ll);
        sanitation_yx_tv= (TextView) view.findViewById(R.id.sanitation_yx_tv);
        sanitation_zy_tv= (TextView) view.findViewById(R.id.sanitation_zy_tv);
        sanitation_bj_tv= (TextView) view.findViewById(R.id.sanitation_bj_tv);
        mPullToRefreshView= (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        elsetion_list= (MyListView) view.findViewById(R.id.elsetion_list);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // Must be created before initData below, because initData adds its request to this queue
        // at once.
        queue= NoHttp.newRequestQueue();
        userId=SpUtils.getSp(context,"USERID");
        // Sends the first page request with the current, normally empty, search text.
        initData();
        initListener();

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground resets the list to page 1 of the name search and sets
        // pageNum to 1, even if faculty filters are still shown in the text views.
        initData();
        initListener();

    }
    // 查询院系列表并弹出选择框
    private void getYuanxiWoring() {
        // Cleared before each request so that tapping the faculty row again does not append the
        // names a second time.
        yuanxiName.clear();
        // 访问院系
        String url= Urls.YX_NORMAL_LIST;
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed院系",response.get());
                // Any response whose text contains the character 1 anywhere is parsed as a faculty
                // list.
                if (response.get().contains("1")){
                    Gson gson=new Gson();
                    YxListBean yxlistBean=gson.fromJson(response.get(),YxListBean.class);
                    yxlist = yxlistBean.list;
                    if (yxlist.size() > 0) {
                        for (int i = 0; i < yxlist.size(); i++) {
                            yuanxiName.add(yxlist.get(i).yxName);
                        }
                    }
                }else {
                    ToastUtils.toast(context, "用户不合法");
                }
                // Called on both branches, so the popup opens even when no names were added. On a
                // failed request nothing opens, because onFailed is empty.
                popYx();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    private void initListener() {
        query_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the first-page name search with whatever is in the text box now, which
                // also leaves filter mode.
                initData();
            }
        });
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent();
                intent.setClass(context, BreakDelayActivity.class);
                // The position indexes weiBeans directly, because every adapter set on this list
                // is built from the current weiBeans.
                intent.putExtra("delayId",weiBeans.get(position).id);
                context.startActivity(intent);
            }
        });
        // 院系
        sanitation_yx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYuanxiWoring();
            }
        });
    }
    //获取班级内容
    private void getClassInfo() {
        // Cleared first so repeated taps on the class row show each class once.
        classlists.clear();
        String url= Urls.YUANXI_NORMAL_CLASS;
        Log.i("url班级",url);
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        // Uses the major picked in popZY. This request only runs after that pick, because the
        // class row listener is installed there.
        request.add("majorId",zyID);

        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed班级--",response.get());
                Gson gson=new Gson();
                ClassList classList= gson.fromJson(response.get(), ClassList.class);
                // Replaces the list that popClass reads classIds from, keeping it in step with
                // classlists.
                list = classList.list;
                if (list.size()!=0){
                    for (int i=0;i<list.size();i++){
                        classlists.add(list.get(i).className);
                    }
                }

                // Opens even when the class list came back empty, giving an empty popup.
                popClass();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }

            @Override
            public void onFinish(int what) {
            }
        });


    }



    protected void popClass() {

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View alertView=View.inflate(context, R.layout.ban_ji_list,null);
        ListView ban_ji_lis= (ListView) alertView.findViewById(R.id.ban_ji_lis);
        // Wraps classlists itself, so the popup shows the names filled by the callback just
        // before.
        ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,classlists);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_bj_tv.setText(classlists.get(position));
                // Reads the id at the same index as the tapped name, relying on classlists and
                // list being filled in the same order.
                classIds = list.get(position).classId;
                dialog2.dismiss();
                // Reloads the list filtered by faculty, major and the newly chosen class.
                initnetData();
            }
        });

        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog window is sized against the screen. On a 1080 by 1920 display the width is
        // 1080 × 0.66 = 712.8, cast to 712, and the height is 1920 × 0.55 = 1056 pixels.
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        // The size is written back after show(), once the dialog's window exists and holds its
        // current attributes.
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);

    }
    //获取专业
    private void getZhuanye() {
        // Cleared first so reopening the major popup does not repeat entries.
        zhuanyeList.clear();
        String url= Urls.YUANXI_NORMAL_ZHUANYE;
        Log.i("url专业",url);
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        // Sends the faculty id chosen in popYx. The major row is only clickable after that choice.
        request.add("facultyId",yuanxiId);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed专业--",response.get());
                Gson gson=new Gson();
                // The local variable shares its type's name, so from here on in this method
                // FacultyBeanList refers to the parsed object, not the class.
                FacultyBeanList FacultyBeanList= gson.fromJson(response.get(), FacultyBeanList.class);
                facultylist = FacultyBeanList.list;
                if (facultylist.size()!=0){
                    for (int i=0;i<facultylist.size();i++){
                        zhuanyeList.add(facultylist.get(i).majorName);
                    }
                }

                // Opens the popup even when no majors were returned.
                popZY();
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

    protected void popZY() {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View alertView=View.inflate(context, R.layout.ban_ji_list,null);
        ListView ban_ji_lis= (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,zhuanyeList);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_zy_tv.setText(zhuanyeList.get(position));
                // Takes the majorId at the tapped index of facultylist, which was filled in the
                // same order as zhuanyeList.
                zyID = facultylist.get(position).majorId;
                dialog2.dismiss();
                // Reloads the filtered list at once with the new major, before any class is
                // chosen.
                initnetData();
                // Only from here does tapping the class row fetch classes for this major.
                selectBj();
            }
        });

        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);
    }
    protected void selectBj() {
        // Each call replaces the class row's click listener, so repeated major picks leave a
        // single listener.
        sanitation_bj_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClassInfo();
            }
        });
    }
    private void popYx() {

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View alertView=View.inflate(context, R.layout.ban_ji_list,null);
        ListView ban_ji_lis= (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,yuanxiName);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sanitation_yx_tv.setText(yuanxiName.get(position));
                // yxlist and yuanxiName share indexes only when the faculty response was parsed on
                // its success branch.
                yuanxiId = yxlist.get(position).yxId;
                // Clearing both lower levels makes the next filtered load match the faculty alone,
                // until a new major or class is picked.
                zyID = null;
                classIds = null;
                dialog2.dismiss();
                initnetData();
                // Enables the major row only now that a faculty id exists to send as facultyId.
                selectZy();
            }
        });

        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);
    }

  /**
   * Loads the filtered list for the current faculty, major and class. Ids not yet picked are still
   * null when they are added to the request. The list comes whole, not paged, so pageNum is set to
   * 0 and initMore adds no page to it.
   */
  protected void initnetData() {
      String url= Urls.WEI_DEYLAY;
      Log.i("weichul", "weichulURL:"+url);
      Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
      request.add("facultyId",yuanxiId);
      request.add("majorId",zyID);
      request.add("classId",classIds);
      queue.add(0, request, new OnResponseListener<String>() {
          @Override
          public void onStart(int what) {
              // Shows the loading dialog. It is dismissed in onSucceed, onFailed and onFinish
              // alike, so it closes whichever way the request ends.
              LoadDialog.show(context);
          }

          @Override
          public void onSucceed(int what, Response<String> response) {
              LoadDialog.dismiss(context);
              pageNum=0;
              Gson gson=new Gson();
              // Gson parses the body as a JSON array of records. The whole result replaces
              // weiBeans, and a new adapter is set on it.
              weiBeans = gson.fromJson(response.get(), new TypeToken<ArrayList<BreakDelayWeiBean>>() {
              }.getType());
              adapter = new Myadapter(weiBeans);
              elsetion_list.setAdapter(adapter);
          }

          @Override
          public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
              LoadDialog.dismiss(context);
              ToastUtils.toast(context, "联网失败");
          }

          @Override
          public void onFinish(int what) {
              LoadDialog.dismiss(context);
          }
      });

    }

    protected void selectZy() {

        // Each call replaces the major row's listener, so changing the faculty again leaves one
        // listener that sends the latest yuanxiId.
        sanitation_zy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getZhuanye();
            }
        });
    }

    private void initData() {
        // Resets to page 1 with 15 rows, which is also the state initMore needs before it will
        // fetch further pages.
        pageNum=1;
        pageSize=15;
        // Reads the text box on every call. Empty text is sent as an empty stuName.
        String studentName = election_flower_room.getText().toString().trim();
        String url= Urls.WEI_DEYLAY;
        Log.i("weichul", "weichulURL:"+url);
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        // Only the name and paging parameters are sent, so any faculty, major or class chosen
        // earlier has no effect on this request.
        request.add("stuName",studentName);
        request.add("pageNum",pageNum);
        request.add("pageSize",pageSize);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                weiBeans = gson.fromJson(response.get(), new TypeToken<ArrayList<BreakDelayWeiBean>>() {
                }.getType());
                    // A new adapter is needed because weiBeans now points to a new list object,
                    // not the one the previous adapter was given.
                    adapter = new Myadapter(weiBeans);
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                // On failure the previous rows stay on screen, but pageNum is already 1, so a
                // later pull-up continues from page 2.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits one second on the refresh view's thread, then closes the footer indicator before
        // the next page request is even sent.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                // Does nothing in filter mode, because initnetData left pageNum at 0.
                initMore();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the header label to the current time and ends the refresh. The call without
                // arguments then ends it again.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"+Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                // A pull-down always returns to name-search mode at page 1.
                initData();
            }
        }, 1000);
    }

    /**
     * Fetches the next page with the same name filter. pageNum is incremented before the request,
     * so after initData the footer asks for page 2, then 3, and so on. After the whole filtered list
     * of initnetData pageNum is 0 and nothing is fetched.
     */
    protected void initMore() {
        if (pageNum<1){
            return;
        }
        // The increment happens before the request, so a failed request still skips that page
        // number on the next pull-up.
        pageNum++;
        pageSize=15;
        String studentName = election_flower_room.getText().toString().trim();
        String url= Urls.WEI_DEYLAY;
        Log.i("weichul", "weichulURL:"+url);
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("stuName",studentName);
        request.add("pageNum",pageNum);
        // Kept at 15 to match the page size of initData, so page n starts after (n − 1) × 15 rows.
        request.add("pageSize",pageSize);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                List<BreakDelayWeiBean> moreBeans = gson.fromJson(response.get(), new TypeToken<ArrayList<BreakDelayWeiBean>>() {
                }.getType());
                // 把下一页追加到当前列表
                if (moreBeans != null) {
                    // Appends to the same list object the current adapter was built from, so rows
                    // beyond the earlier end refer to the new records.
                    weiBeans.addAll(moreBeans);
                }
                // Runs even when nothing was appended, redrawing the rows from weiBeans.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Row data is read from the outer weiBeans by position rather than from the datas passed to
     * the constructor. Both refer to the same list, because each adapter is created with the
     * weiBeans of that moment.
     */
    class Myadapter extends DefaultListBaseAdapter {
        public Myadapter(List datas) {
            super(datas);
        }

        /**
         * Overwritten with the position of each row drawn, so it only ever holds the last position
         * rendered.
         */
        private int number;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            // A recycled row already carries its ViewHolder in the tag set below, so inflating and
            // findViewById run only once per row view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.break_deal_fragment_listview, null);
                vh = new ViewHolder();
                vh.text1 = (TextView) convertView.findViewById(R.id.text1);
                vh.text2 = (TextView) convertView.findViewById(R.id.text2);
                vh.text3 = (TextView) convertView.findViewById(R.id.text3);
                vh.text4 = (TextView) convertView.findViewById(R.id.text4);
                vh.text5 = (TextView) convertView.findViewById(R.id.text5);
                vh.text6 = (TextView) convertView.findViewById(R.id.text6);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            number = position;
            // Must stay within weiBeans' size, so the adapter's count has to match this list.
            BreakDelayWeiBean bean = weiBeans.get(position);
            vh.text1.setText(bean.studentName);
            vh.text2.setText("学号："+bean.sId);
            vh.text3.setText(bean.peccancyName);
            vh.text4.setText(bean.createDate);
            // The status column is fixed text for every row rather than coming from the bean, and
            // text6 is never filled.
            vh.text5.setText("尚未处理");
            return convertView;
        }
    }

    /**
     * Caches the row's text views in the row's tag so that getView can update a recycled row
     * without looking them up again.
     */
    class ViewHolder {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
        TextView text6;
        LinearLayout ll_leave1;
    }
}
