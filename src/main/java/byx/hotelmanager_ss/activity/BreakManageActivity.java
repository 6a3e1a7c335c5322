/*
 * Runs the violation-check screen: a title bar with a back button, a scan area and a three-option
 * radio group that swaps one of three fragments into the content frame. onCreate inflates the
 * layout and then calls initView, initTitle and initListener in that order, because the later two
 * use views that initView looks up. Tapping the scan area starts CaptureActivity for a result.
 * When it returns RESULT_OK, the "result" string it supplies is sent on as the "stuid" extra to
 * BreakManagerList. The fragment list is built once, so switching tabs reuses the same three
 * fragment instances.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.BreakCheckFirstActivity;
import byx.hotelmanager_ss.fragment.BreakDealFragment;
import byx.hotelmanager_ss.fragment.BreakNoDealFragment;

import com.example.hotelmanager_ss.R;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

public class BreakManageActivity extends FragmentActivity{

    private LinearLayout ll_sao;
    private RadioGroup mSelect;
    private LinearLayout	back;
    private TextView title_text;
    private RadioButton	rbt_check;
    private RadioButton	rbt_deal;
    private RadioButton	rbt_yi_deal;
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    /**
     * Same value as Activity.RESULT_OK (-1), and onActivityResult compares the returned code
     * against it.
     */
    public static final int RESULT_OK = -1;
    private Context context;
    private ImageView img_one;
    private ImageView img_two;
    private ImageView img_three;
    private String sturoomid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_breakfirst_activity);
        context = this;
        initView();
        initTitle();
        initListener();
    }

    private void initListener() {
            ll_sao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    // The scanner's answer comes back through onActivityResult with request code
                    // 0.
                    startActivityForResult(intent, 0);

                }
            });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the cancel code 0 when the user backs out of the scanner,
        // leaves this screen unchanged.
        if (resultCode == RESULT_OK)
        {
            // The scanned text is kept in sturoomid and passed on as the "stuid" extra, which
            // BreakManagerList reads.
            sturoomid = data.getExtras().getString("result");
            Intent intent = new Intent();
            intent.setClass(context, BreakManagerList.class);
            intent.putExtra("stuid", sturoomid);
            startActivity(intent);
        }
    }
    private void initTitle() {
        title_text.setText("违章检查");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void initView() {
        ll_sao = (LinearLayout)findViewById(R.id.ll_sao);
        back = (LinearLayout)findViewById(R.id.title_back);
        title_text=(TextView)findViewById(R.id.title_text);
        rbt_check = (RadioButton) findViewById(R.id.rbt_check);
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);
        fm = getSupportFragmentManager();
        // Each index must match the currentId picked in listener: 0 for rbt_check, 1 for rbt_deal
        // and 2 for rbt_yi_deal.
        fragments = new ArrayList<>();
        fragments.add(new BreakCheckFirstActivity());
        fragments.add(new BreakDealFragment());
        fragments.add(new BreakNoDealFragment());
        // Shows fragment 0 at start-up to match the rbt_check tab, since no check-change event
        // fires for the initial state.
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content,fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Starting at 0 makes an unexpected checkedId fall back to the first fragment.
            int currentId = 0;
            switch (checkedId){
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
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. Back after a
            // tab switch therefore does not restore an earlier transaction.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction()
                    .replace(R.id.fl_content, fragments.get(currentId))
                    .commit();
        }
    };


}
