/*
 * Shows three fixed review lines in a plain list, with a back bar that closes the screen.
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
 * 查看评价：最新的几条评价
 */
public class NewCommentaryActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	/**
	 * Built into the code; nothing is fetched, so the list is the same on every open.
	 */
	private String[] arrlists = { "味道不错，送餐很快", "分量足，价格实惠", "菜有点凉了" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the food list layout, which supplies the title bar and elsetion_list.
		setContentView(R.layout.activity_food_list);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		title_text.setText("最新评价");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each string becomes one row through the stock single-text item layout.
		elsetion_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrlists));
	}
}
