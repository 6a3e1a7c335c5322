/*
 * Hosts a registration screen that shows one of two fragments in a single container, chosen from a
 * pop-up list. onCreate sets the layout and then builds the views and fragment list, sets the
 * title and wires the listeners, in that order, because each later step uses fields set by an
 * earlier one. Tapping the classify row opens a dialog sized to the screen. Picking an entry there
 * updates the label and replaces the container's fragment with the one at the matching index.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.MigrantsComeRegisterFragment;
import byx.hotelmanager_ss.fragment.StudentComeRegisterActivity;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class NewComeRegisterActivity extends FragmentActivity {
    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private RelativeLayout rell_fenlei;
    private TextView tv_classify;
    private AlertDialog dialog2;
    private FrameLayout fl_content;
    /**
     * Index 0 and index 1 match the dialog's two entries in order. The same two instances are
     * reused on every swap.
     */
    private ArrayList<Fragment> fragments;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_comregis);
        context = this;
        // Assigned before initView, which uses the manager to add the first fragment.
        manager = getSupportFragmentManager();
        initView();
        initTitle();
        initData();
        initListener();

    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rell_fenlei = (RelativeLayout) findViewById(R.id.rell_fenlei);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        fragments = new ArrayList<>();
        fragments.add(new StudentComeRegisterActivity());
        fragments.add(new MigrantsComeRegisterFragment());
        FragmentTransaction transaction = manager.beginTransaction();
        // Adds the first fragment only when the container is empty, so a recreated activity that
        // restored its fragment does not get a second one on top.
        if (manager.findFragmentById(R.id.fl_content) == null) {
            transaction.add(R.id.fl_content, fragments.get(0)).commit();
        }
    }

    private void initTitle() {
        title_text.setText("访客登记");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row just closes this activity without setting any result.
                finish();
            }
        });

    }

    private void initData() {

    }

    private void initListener() {
        rell_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassify();
            }
        });
    }

    protected void showClassify() {
        // Label order fixes the list positions. The click handler picks fragment 0 only for the
        // first label and fragment 1 for anything else.
        final String[] objects = new String[]{"学生", "外来人员"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        final ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        final ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, objects);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_classify.setText(objects[position]);
                // dialog2 is assigned below, before the dialog is shown, so it is already set by
                // the time an item click arrives.
                dialog2.dismiss();
                // Reads back the label that was just set, so it equals objects[position].
                String classname = tv_classify.getText().toString().trim();
                if("学生".equals(classname)){
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fl_content, fragments.get(0)).commit();
                }else{
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fl_content, fragments.get(1)).commit();
                }

            }
        });
        dialog2 = builder.create();
        dialog2.show();
        // 调整dialog背景大小
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // Fractions are truncated to whole pixels. For example, on a 1080x1920 screen the width
        // becomes 712 (from 712.8) and the height becomes 1056.
        p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的0.66
        p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的0.55
        //点击对话框以外的区域时，对话框消失
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        // 自定义对话框的内容
        dialog2.setContentView(alertView);
    }
}
