/*
 * Lets the user pick one of four rows, each with its own marker image: tapping a row shows that
 * row's marker and hides the other three, so only the last tapped row looks chosen. onCreate sets
 * the layout without a window title, keeps the activity as context, then runs initView, initTitle,
 * initData and initListener in that order, since the later steps use the widgets initView finds.
 * The confirm button opens a dialog whose one option dismisses it, starts FaPingjiaActivity and
 * finishes this screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

public class ApplyActivity extends Activity implements View.OnClickListener {
    /**
     * The activity itself, kept so listeners can build dialogs, inflate views and create intents.
     */
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private Button common_btn;
    private RelativeLayout rell_wei;
    private RelativeLayout rell_paybao;
    private RelativeLayout rell_onecard;
    private RelativeLayout rell_bank;
    private ImageView iv_wei;
    private ImageView iv_bao;
    private ImageView iv_onecard;
    private ImageView iv_bank;
    LinearLayout ll_xiadan;
    private LinearLayout llo_shangjia;
    /**
     * Kept as a field so the option's click handler, built before the dialog exists, can dismiss
     * it; create assigns it before show, so it is set by the time the option can be tapped.
     */
    AlertDialog dialog;
    private LinearLayout ll1;
    LinearLayout llout_new_pinglun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the platform rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply);
        context = this;
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        common_btn = (Button) findViewById(R.id.common_btn);
        rell_wei = (RelativeLayout) findViewById(R.id.rell_wei);
        rell_paybao = (RelativeLayout) findViewById(R.id.rell_paybao);
        rell_onecard = (RelativeLayout) findViewById(R.id.rell_onecard);
        rell_bank = (RelativeLayout) findViewById(R.id.rell_bank);
        iv_wei = (ImageView) findViewById(R.id.iv_wei);
        iv_bao = (ImageView) findViewById(R.id.iv_bao);
        iv_onecard = (ImageView) findViewById(R.id.iv_onecard);
        iv_bank = (ImageView) findViewById(R.id.iv_bank);
        // All four rows go to the activity's own onClick, which tells them apart by view id.
        rell_wei.setOnClickListener(this);
        rell_paybao.setOnClickListener(this);
        rell_onecard.setOnClickListener(this);
        rell_bank.setOnClickListener(this);
    }

    private void initTitle() {
        title_text.setText("美食");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
    }

    private void initListener() {
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder  buider=new AlertDialog.Builder(context);
                View view=View.inflate(context,R.layout.alert_pop_apply,null);
                buider.setView(view);
                // Looked up in the inflated dialog view, not in the activity layout; this local
                // hides the field of the same name.
                LinearLayout llo_shangjia= (LinearLayout) view.findViewById(R.id.llo_shangjia);
                llo_shangjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent=new Intent();
                        intent.setClass(context,FaPingjiaActivity.class);
                        startActivity(intent);
                        // Finishing after starting the next screen removes this one from the back
                        // stack, so pressing back there does not return here.
                        finish();
                    }
                });
                dialog = buider.create();
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case makes its own marker visible and hides the other three; for example, tapping
        // rell_bank leaves only iv_bank shown, whichever row was chosen before.
        switch (v.getId()){
            case R.id.rell_onecard:
                iv_onecard.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
                iv_bank.setVisibility(View.GONE);
                break;
            case R.id.rell_wei:
                iv_wei.setVisibility(View.VISIBLE);
                iv_bao.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
                iv_bank.setVisibility(View.GONE);
                break;
            case R.id.rell_paybao:
                iv_bao.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
                iv_bank.setVisibility(View.GONE);
                break;
            case R.id.rell_bank:
                iv_bank.setVisibility(View.VISIBLE);
                iv_onecard.setVisibility(View.GONE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
                break;
        }
    }
}
