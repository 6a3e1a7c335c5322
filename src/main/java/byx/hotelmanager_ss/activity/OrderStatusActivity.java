/*
 * Shows the four order stages as a fixed list; nothing is fetched and no stage is marked as
 * current.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 订单状态：订单从提交到送达的各步
 */
public class OrderStatusActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	/**
	 * Fixed in code and listed top to bottom in the order the stages occur.
	 */
	private String[] arrlists = { "订单已提交", "商家已接单", "配送中", "已送达" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Same list layout as the review screen, with its title bar and elsetion_list.
		setContentView(R.layout.activity_food_list);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		title_text.setText("订单状态");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One row per stage through the stock single-text item.
		elsetion_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrlists));
	}
}
