/*
 * Runs violation checks. Two tabs swap BreakDealFragment and BreakNoDealFragment in fl_content
 * through the radio group, and a scan button opens the QR scanner for a result. When the scanner
 * returns successfully, the scanned text is passed as stuid to BreakManagerList. The fragment list
 * is built once in initView and reused by the change listener.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.BreakDealFragment;
import byx.hotelmanager_ss.fragment.BreakNoDealFragment;

import com.example.hotelmanager_ss.R;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

/**
 * Description ： 违章检查
 */

public class CustomizationBreakManageActivity extends FragmentActivity {

    private RadioButton rbt_check;
    private RadioButton rbt_deal;
    private RadioGroup mSelect;
    private Context context;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    private LinearLayout ll_sao;
    /**
     * Holds -1, the same value as the platform's Activity.RESULT_OK, which this field hides inside
     * the class.
     */
    public static final int RESULT_OK=-1;
    private String sturoomid;
    private LinearLayout back;
    private TextView title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_customization_activity);

        context=this;

        initView();
        initTitle();
        initListener();
    }

    private void initListener() {
        ll_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,CaptureActivity.class);
                // Uses request code 0. onActivityResult does not check the request code, so any
                // successful result is treated as a scan.
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or any other result code nothing happens. On success, data and its extras must
        // be present, because the string is read without checks.
        if (resultCode==RESULT_OK){
            //扫描出二维码上面的信息
            sturoomid = data.getExtras().getString("result");
            Intent intent = new Intent();
            intent.setClass(context,BreakManagerList.class);
            // The scanned text is forwarded unchanged; for example, a result of ABC opens the list
            // with stuid ABC.
            intent.putExtra("stuid",sturoomid);
            startActivity(intent);

        }
    }

    private void initTitle() {
        title_text.setText("违章检查");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    private void initView() {

        ll_sao = (LinearLayout) findViewById(R.id.ll_sao);
        back=(LinearLayout)findViewById(R.id.title_back);
        title_text=(TextView)findViewById(R.id.title_text);
        rbt_check = (RadioButton) findViewById(R.id.rbt_check);
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);

        fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        fragments.add(new BreakDealFragment());
        fragments.add(new BreakNoDealFragment());
        FragmentTransaction ft = fm.beginTransaction();
        // The first fragment, paired with rbt_check at index 0, is shown at startup.
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            int currentId=0;
            // Unknown ids keep index 0.
            switch (i) {
                case R.id.rbt_check:
                    currentId=0;

                    break;
                case R.id.rbt_deal:
                    currentId=1;
                    break;
            }
            // Empties the back stack before replacing, so only the selected tab's fragment stays
            // in the container.
            fm.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction().replace(R.id.fl_content,fragments.get(currentId)).commit();
        }
    };

}
