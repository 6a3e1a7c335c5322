/*
 * Shows one of three fragments in fl_content and swaps between them as the user checks buttons in
 * a RadioGroup. initView builds a fixed list of fragment instances once and puts the first one on
 * screen. The listener maps each checked button id to a list index and replaces the container with
 * that instance. Because the same instances are reused, going back to a tab shows the object
 * created in initView.
 */
package byx.hotelmanager_ss.activity;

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

import byx.hotelmanager_ss.fragment.MorningOutFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 早出晚归
 */

public class MorningOutNightComeActivity extends FragmentActivity {

    private LinearLayout back;
    private TextView title_text;
    private RadioButton rbt_check;
    private RadioButton rbt_deal;
    private RadioButton rbt_yi_deal;
    private RadioGroup mSelect;
    private FragmentManager fm;
    /**
     * Built once in initView; indexes 0, 1 and 2 belong to rbt_check, rbt_deal and rbt_yi_deal in
     * that order, matching the indexes chosen in the listener.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_managers_activity);
        initView();
        initTitle();
    }

    private void initTitle(){
        title_text.setText("早出晚归");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        rbt_check = (RadioButton) findViewById(R.id.rbt_check);// 增加记录（切换Fragment）
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);// 早出详情（切换Fragment）
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);// 晚归详情（切换Fragment）
        mSelect = (RadioGroup) findViewById(R.id.select);// （切换Fragment）
        // listener is a field set when the activity object is built, so it is already non-null
        // here even though it is declared further down.
        mSelect.setOnCheckedChangeListener(listener);

        rbt_check.setText("增加记录");
        rbt_deal.setText("早出详情");
        rbt_yi_deal.setText("晚归详情");

        fm = getSupportFragmentManager();

        fragments = new ArrayList<Fragment>();
        fragments.add(new MorningNightActivity());
        fragments.add(new MorningOutFragment());
        fragments.add(new MorningNightListActivity());

        // Uses replace rather than add, so whatever already sits in fl_content is swapped out for
        // the first fragment.
        FragmentTransaction ft = fm.beginTransaction();

        // 添加界面
        ft.replace(R.id.fl_content, fragments.get(0));

        ft.commit();

        mSelect.setOnCheckedChangeListener(listener);

    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Defaults to 0, so an id outside the three cases shows the first fragment.
            int currentId = 0;
            switch (checkedId) {
                case R.id.rbt_check:
                    currentId = 0;
                    break;
                case R.id.rbt_deal:
                    currentId = 1;
                    break;
                case R.id.rbt_yi_deal:
                    currentId = 2;
                    break;
            }

            // A null name with the inclusive flag pops every back-stack entry before the swap, so
            // the new transaction starts from an empty stack.
            fm.popBackStack(null, fm.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
        }
    };

}
