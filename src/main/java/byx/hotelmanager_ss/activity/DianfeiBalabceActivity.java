/*
 * Shows an electricity settlement screen whose button opens a payment-method dialog with three
 * rows. Tapping a row shows that row's marker image and hides the other two, so only one marker is
 * visible at a time. The dialog and its views are built fresh on every button press. The marker
 * fields are assigned again each time, so the row listeners act on the views of the dialog most
 * recently built.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 
 * @describe:电费结算
 */
public class DianfeiBalabceActivity extends Activity implements View.OnClickListener {
    private Context context;
    private LinearLayout back;
    private TextView title_text;
    /**
     * Holds the dialog from the latest button press. Each press builds a new one and replaces the
     * reference.
     */
    private AlertDialog dlg;
    /**
     * Reassigned in every showAgendaialog call. The row listeners read these fields, not locals,
     * so they act on the most recent dialog's images.
     */
    private ImageView iv_wei,iv_bao,iv_onecard;
    private Button common_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_balance);
        this.context = this;
        initView();
        initTitle();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        common_btn= (Button) findViewById(R.id.common_btn);
    }

    private void initTitle() {
        title_text.setText("电费结算");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initListener() {
        common_btn.setOnClickListener(this);
    }
    private void showAgendaialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies the container once
        // builder.setView attaches it.
        View layout=getLayoutInflater().inflate(R.layout.dialogpay, null);
        builder.setView(layout);
        RelativeLayout rell_wei,rell_paybao,rell_onecard;
        rell_wei=(RelativeLayout)layout. findViewById(R.id.rell_wei);
        rell_paybao=(RelativeLayout)layout. findViewById(R.id.rell_paybao);
        rell_onecard=(RelativeLayout)layout. findViewById(R.id.rell_onecard);
        iv_wei=(ImageView)layout. findViewById(R.id.iv_wei);
        iv_bao=(ImageView)layout. findViewById(R.id.iv_bao);
        iv_onecard=(ImageView)layout. findViewById(R.id.iv_onecard);
        // Each of the three handlers makes its own marker VISIBLE and the other two GONE. For
        // example, tapping rell_paybao shows iv_bao and hides iv_wei and iv_onecard.
        rell_wei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_wei.setVisibility(View.VISIBLE);
                iv_bao.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
              
            }
        });
        rell_paybao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_bao.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
              
            }
        });
        rell_onecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_onecard.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
             
            }
        });
       
        dlg = builder.create();
        dlg.show();
        
    }

    @Override
    public void onClick(View v) {
        // Only common_btn is handled; a click from any other view id does nothing.
        switch (v.getId()) {
        case R.id.common_btn:
            showAgendaialog();
            break;
          

        }  
    }
    

}
