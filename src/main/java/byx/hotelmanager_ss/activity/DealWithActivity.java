/*
 * Hosts two fragments in R.id.fl_content and switches between them with a two-button radio group.
 * Both fragment instances are created once in initView and kept in a list whose index matches a
 * button. The first is shown at startup. Each time the checked button changes, the back stack is
 * cleared and the container's contents are replaced with the instance at that index.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class DealWithActivity extends FragmentActivity {
    private Context context;
    private LinearLayout back;
    private RadioButton mDialUp;// 未处理
    private RadioButton mContacts;// 已处理
    private RadioGroup mSelect;
    private LinearLayout llout_screen,llout_query;
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dealwith);
        this.context = this;
        initView();
        initTitle();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        // listener is an instance field initializer, so it is already assigned by the time
        // onCreate runs this line.
        mSelect.setOnCheckedChangeListener(listener);
        mDialUp.setText("未处理");
        mContacts.setText("已处理");
       
        fm=getSupportFragmentManager();
        // Index 0 goes with the dialUp button and index 1 with contacts. The switch in listener
        // depends on this order.
        fragments=new ArrayList<Fragment>();
        fragments.add(new WeiDealWithFragment());
        fragments.add(new YiDealWithFragment());
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
      

    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id that matches neither case leaves position at 0, which shows the first
            // fragment.
            int position=0;
            switch (checkedId) {
            case R.id.dialUp:
                position=0;
                 break;
            case R.id.contacts:
                position=1;
                 break;
               
          }
            // With a null name and POP_BACK_STACK_INCLUSIVE, every back stack entry is popped
            // before the replace, so Back never walks through earlier tab switches.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(position)).commit();
        }

    };

    private void initListener() {
        
    }
    

}
