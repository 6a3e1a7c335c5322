/*
 * Hosts three fragments in one container and switches among them from a three-button radio group,
 * under a title bar whose back button finishes the activity. onCreate sets the layout, then
 * initView relabels the buttons as pending, agreed and rejected. initView also builds the fragment
 * list in that order and shows the first one, and initTitle sets the heading. The radio listener
 * maps each button id to an index into that same list.
 */
package byx.hotelmanager_ss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class HeadCheckActivity extends FragmentActivity {
    private RadioGroup mSelect;
    private FragmentManager fm;
    /**
     * Indexes 0, 1 and 2 match rbt_check, rbt_deal and rbt_yi_deal. The same instances are reused
     * on every switch.
     */
    private ArrayList<Fragment> fragments;
    private RadioButton rbt_check;
    private RadioButton rbt_deal;
    private RadioButton rbt_yi_deal;
    private TextView title_text;
    private LinearLayout back;
    private LinearLayout llout_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_managers_activity);
        initView();
        initTitle();
        initListener();
    }

    private void initListener() {

    }

    private void initTitle() {
        // Heading text meaning room-head review.
        title_text.setText("室长审核");
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rbt_check = (RadioButton) findViewById(R.id.rbt_check);
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
        mSelect = (RadioGroup) findViewById(R.id.select);
        // listener is a field initializer, so it already exists when initView runs. The same
        // object is set again at the end of this method, which simply replaces it.
        mSelect.setOnCheckedChangeListener(listener);
        rbt_check.setText("待审核");
        rbt_deal.setText("已同意");
        rbt_yi_deal.setText("已驳回");

        fm = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        fragments.add(new HeadCheckFragment());
        fragments.add(new HeadCheckAgreeFragment());
        fragments.add(new HeadCheckRejectFragment());

        /**默认显示界面*/
        FragmentTransaction ft = fm.beginTransaction();
        // replace, not add, so anything already in fl_content is removed before the pending list
        // is shown.
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();

        /**FG切换的点击事件*/
        mSelect.setOnCheckedChangeListener(listener);
    }

    private OnCheckedChangeListener listener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An unmatched id keeps index 0 and so falls back to the pending list.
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
                default:
                    break;
            }
            // Empties the whole back stack first, so Back does not step through earlier tabs after
            // the replace.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Replacing removes the current fragment's view. A fragment shown again builds its
            // view anew, and for HeadCheckAgreeFragment that reruns its request.
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
        }
    };
}
