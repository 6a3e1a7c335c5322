/*
 * Hosts a two-tab screen where a RadioGroup switches a FrameLayout between a write-opinions
 * fragment and a look-opinions fragment. onCreate fetches the support FragmentManager before
 * initView, because initView commits the first transaction through it, adding the write fragment
 * when the container is empty. The checked-change listener then swaps fragments with replace. Both
 * fragment instances are created once in initView and reused on every tab switch.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.LookOPtionsFragment;
import byx.hotelmanager_ss.fragment.WriteOPtionsFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 工作意见界面
 */
public class WorkingOpinionsActivity extends FragmentActivity {

    private Context context;

    private FrameLayout fllout;
    private LinearLayout title_back;
    private TextView title_text;
    private RadioGroup rgTab;
    private RadioButton rb_write_options;
    private RadioButton rb_look_options;

    private ArrayList<Fragment> arrayList;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work_options);
        context = this;
        // Must be assigned before initView runs, since initView begins its transaction on this
        // manager.
        manager = getSupportFragmentManager();
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        fllout = (FrameLayout) findViewById(R.id.fllout);

        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        rgTab = (RadioGroup) findViewById(R.id.rg_tab);

        rb_write_options = (RadioButton) findViewById(R.id.rb_write_options);
        rb_look_options = (RadioButton) findViewById(R.id.rb_look_options);

        arrayList = new ArrayList<>();
        arrayList.add(new WriteOPtionsFragment());
        arrayList.add(new LookOPtionsFragment());

        // 获取fragmentManager
        FragmentManager fragmentManager = manager;
        // 开启事务，开启fragment事务，必须要开启事务
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // After recreation the manager restores the fragment already in fllout, so adding again
        // would stack a second one on top.
        if (fragmentManager.findFragmentById(R.id.fllout) == null) {
            beginTransaction.add(R.id.fllout, arrayList.get(0));
        }
        beginTransaction.commit();
        // 设置监听
        rgTab.setOnCheckedChangeListener(listener);

    }

    private void initTitle() {
        title_text.setText("工作意见");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes; unlike other screens, no new Activity is started.
                finish();
            }
        });
    }

    private void initData() {

    }

    private void initListener() {

    }

    /**
     * As a field initializer it is already non-null when initView registers it. rb_write_options
     * maps to index 0 and rb_look_options to 1; any other id keeps 0, the write tab.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int currentId = 0;
            switch (checkedId) {
                case R.id.rb_write_options:
                    currentId = 0;
                    break;
                case R.id.rb_look_options:
                    currentId = 1;
                    break;
            }
            // 用于清除栈的
            manager.popBackStack(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The whole back stack is popped first, and replace removes whatever sits in fllout;
            // since nothing is added to the back stack, the back key leaves the Activity instead
            // of undoing a tab switch.
            manager.beginTransaction()
                    .replace(R.id.fllout, arrayList.get(currentId))
                    .commit();
        }
    };

}
