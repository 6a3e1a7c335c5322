/*
 * Hosts the dorm-transfer review screen, where a RadioGroup of three buttons swaps one of three
 * prebuilt fragments into the fl_content container. onCreate hides the title bar before
 * setContentView. initView then builds the fragment list and shows the first page, and initTitle
 * wires up views that initView has already looked up. The listener field maps each checked button
 * to an index into fragments, so button order and list order have to stay in step.
 */
package byx.hotelmanager_ss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 调宿的时候查看调宿的列表的界面
 */
public class TiaoRoomCheckActivity extends FragmentActivity {

    private LinearLayout back, llout_search;
    private TextView title_text;
    private RadioButton rbt_check, rbt_deal, rbt_yi_deal;
    private FragmentManager fm;
    /**
     * Built once in initView and reused on every tab switch; the listener only ever picks index 0,
     * 1 or 2 from it.
     */
    private ArrayList<Fragment> fragments;
    private RadioGroup mSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_managers_activity);
        initView();
        // Must run after initView, because title_text and back stay null until the lookups there.
        initTitle();
        initListener();
    }

    private void initListener() {
    }

    private void initTitle() {
        // 返回
        title_text.setText("调宿审核");
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        // 三个选项按钮
        rbt_check = (RadioButton) findViewById(R.id.rbt_check);
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);

        mSelect = (RadioGroup) findViewById(R.id.select);
        // listener is set by a field initializer, which runs at construction, so it already exists
        // when onCreate reaches this line.
        mSelect.setOnCheckedChangeListener(listener);

        rbt_check.setText("待审核");
        rbt_deal.setText("已批准");
        rbt_yi_deal.setText("已驳回");


        // 直接获得的是V4包的管理器
        fm = getSupportFragmentManager();
        // 加装三个页面
        fragments = new ArrayList<Fragment>();

        // 审批的页面
        fragments.add(new TiaoRoomCheckFragment());

        //已批准页面
        fragments.add(new TiaoRoomCheckAgreeFragment());
        // 已驳回页面
        fragments.add(new TiaoRoomCheckRejectFragment());

        // 默认选择的是第一个页面
        FragmentTransaction ft = fm.beginTransaction();
        // Shows the pending page at start, without adding it to the back stack.
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();

        mSelect.setOnCheckedChangeListener(listener);
    }

    /**
     * 自定义的选择框监听
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 点击的那个页面索引
            int index = 0;
            // A checked id not covered below leaves index at 0, so the pending page is shown.
            switch (checkedId) {
                case R.id.rbt_check:
                    index = 0;
                    break;
                case R.id.rbt_deal:
                    index = 1;

                    break;
                case R.id.rbt_yi_deal:
                    index = 2;

                    break;
            }

            // 设置展示哪一个页面
            // 清空回退栈, null/指定标签, 标志
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Replace removes the current page's view. When a fragment comes back, its
            // onCreateView runs again, and in the shown fragments that issues a new list request.
            FragmentTransaction ft = fm.beginTransaction();
            // 把一个容器内的(replace), 用另一个页面来代替显示
            ft.replace(R.id.fl_content, fragments.get(index));
            // 提交事务
            ft.commit();
        }

    };
}
