/*
 * Settlement screen whose only action opens a payment-method chooser. Tapping common_btn builds a
 * new AlertDialog from the dialogpay layout, which holds three selectable rows, each with its own
 * marker image. Tapping a row makes its marker visible and hides the other two, so after any tap
 * exactly one marker shows. The choice is kept only as image visibility.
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

public class XuefeiBalabceActivity extends Activity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title_text;
    private Context context;
    private Button common_btn;
    /**
     * This is replaced with a new dialog on every button tap, and the marker fields below likewise
     * point to the latest dialog's views.
     */
    private AlertDialog dlg;
    private ImageView iv_wei;
    private ImageView iv_bao;
    private ImageView iv_onecard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_balance);
        context = this;
        initView();
        initTitle();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        common_btn = (Button) findViewById(R.id.common_btn);
    }

    private void initTitle() {
        title_text.setText("学费结算");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initListener() {
        common_btn.setOnClickListener(this);
    }

    /**
     * Builds the dialog from the inflated custom view alone, and no positive or negative builder
     * buttons are added.
     */
    private void showAgendaialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialogpay, null);
        builder.setView(layout);
        RelativeLayout rell_wei = (RelativeLayout) layout.findViewById(R.id.rell_wei);
        RelativeLayout rell_paybao = (RelativeLayout) layout.findViewById(R.id.rell_paybao);
        RelativeLayout rell_onecard = (RelativeLayout) layout.findViewById(R.id.rell_onecard);
        // The three marker images are kept in fields so that each row's listener can toggle all of
        // them.
        iv_wei = (ImageView) layout.findViewById(R.id.iv_wei);
        iv_bao = (ImageView) layout.findViewById(R.id.iv_bao);
        iv_onecard = (ImageView) layout.findViewById(R.id.iv_onecard);
        //微信点击事件
        rell_wei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row makes its own marker visible and sets the other two to GONE, acting
                // like a single-choice group. For example, tapping rell_wei leaves only iv_wei
                // shown.
                iv_wei.setVisibility(View.VISIBLE);
                iv_bao.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
            }
        });
        //支付宝点击事件
        rell_paybao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_bao.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_onecard.setVisibility(View.GONE);
            }
        });
        //一卡通点击事件
        rell_onecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_onecard.setVisibility(View.VISIBLE);
                iv_wei.setVisibility(View.GONE);
                iv_bao.setVisibility(View.GONE);
            }
        });

        dlg = builder.create();
        // 显示Dialog对话框
        dlg.show();
    }

    @Override
    public void onClick(View view) {
        // Only common_btn is registered with this listener, so it is the only id handled.
        switch (view.getId()) {
            case R.id.common_btn:
                showAgendaialog();
                break;
        }

    }
}
