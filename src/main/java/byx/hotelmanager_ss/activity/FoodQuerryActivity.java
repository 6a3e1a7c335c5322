/*
 * Searches dish names without any network call. querry takes the trimmed input and collects every
 * dish whose name contains it, taken from the six category arrays exposed by the menu fragments.
 * The matches are shown in a new adapter on each search, so an empty result clears the previous
 * list as well as showing a toast.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.BeverageFragment;
import byx.hotelmanager_ss.fragment.CerealsDrinkFragment;
import byx.hotelmanager_ss.fragment.LunchSetFragment;
import byx.hotelmanager_ss.fragment.NewProductFragment;
import byx.hotelmanager_ss.fragment.NutrientStewFragment;
import byx.hotelmanager_ss.fragment.SpecialSnacksFragment;
import byx.hotelmanager_ss.utils.ToastUtils;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品查询：按菜名在各分类的菜里查找
 */
public class FoodQuerryActivity extends Activity {

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private EditText et_name;
	private Button common_btn;
	private ListView elsetion_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_food_querry);
		context = this;
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		et_name = (EditText) findViewById(R.id.et_name);
		common_btn = (Button) findViewById(R.id.common_btn);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		title_text.setText("查询");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				querry();
			}
		});
	}

	private void querry() {
		String name = et_name.getText().toString().trim();
		// Input made only of spaces is rejected, so an empty string, which every name contains, is
		// never searched.
		if (TextUtils.isEmpty(name)) {
			ToastUtils.toast(context, "请输入菜名");
			return;
		}
		List<String> foods = new ArrayList<String>();
		// The order of this array sets the order of results, with new products first and grain
		// drinks last. A name present in two arrays is listed twice.
		String[][] kinds = { NewProductFragment.DISHES, SpecialSnacksFragment.DISHES, NutrientStewFragment.DISHES,
				LunchSetFragment.DISHES, BeverageFragment.DISHES, CerealsDrinkFragment.DISHES };
		for (String[] dishes : kinds) {
			// 第一个是"全部"，不是菜名
			for (int i = 1; i < dishes.length; i++) {
				// contains is a plain substring test; searching for 汤 returns every dish whose
				// name includes 汤.
				if (dishes[i].contains(name)) {
					foods.add(dishes[i]);
				}
			}
		}
		if (foods.size() == 0) {
			ToastUtils.toast(context, "没有相关菜品");
		}
		// The adapter is set even when nothing matched, so results from the previous search do not
		// remain on screen.
		elsetion_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, foods));
	}
}
