// Stand-in for the QR-code scanner screen com.zxing.activity.CaptureActivity (camera code that
// no registry serves and that needs a device): a text field stands in for the camera.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Scanner screen. The text typed into the field is the "scanned" code; the button returns it as
 * RESULT_OK with the string extra "result" in the intent's extras Bundle.
 */
public class CaptureActivity extends Activity {
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        codeInput.setHint("二维码内容");
        Button scan = new Button(this);
        scan.setText("扫描");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("result", codeInput.getText().toString());
                Intent data = new Intent();
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(codeInput);
        root.addView(scan);
        setContentView(root);
    }
}
