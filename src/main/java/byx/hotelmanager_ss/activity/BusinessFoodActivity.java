/*
 * Shows a food-category menu: a ListView of six fixed labels and a frame (R.id.fallout) whose
 * fragment changes with the chosen label. onCreate fetches the support FragmentManager before
 * initView, which needs it to place the default NewProductFragment. initTitle wires the back
 * button and the buttons that open FoodQuerryActivity and ShoppingTrolleyActivity. initData fills
 * the label array and attaches the adapter, and initListener maps each tapped position to a new
 * fragment for that category. The label order in arrlists must stay aligned with the case order in
 * the click switch.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.BeverageFragment;
import byx.hotelmanager_ss.fragment.CerealsDrinkFragment;
import byx.hotelmanager_ss.fragment.LunchSetFragment;
import byx.hotelmanager_ss.fragment.NewProductFragment;
import byx.hotelmanager_ss.fragment.NutrientStewFragment;
import byx.hotelmanager_ss.fragment.SpecialSnacksFragment;

import com.example.hotelmanager_ss.R;

public class BusinessFoodActivity extends FragmentActivity {

	private ListView elsetion_list;
	private LinearLayout llo_shangjia_top;
	private LinearLayout llo_shangjia_list;
	private LinearLayout election_ids_query;
	private LinearLayout img_sousuo;
	private LinearLayout llout_back;
	private String[] arrlists;
	private Context context;
	private Myadapter myadapter;
	private FrameLayout fallout;
	private FragmentManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_businessfood);
		context = this;
		// Assigned before initView, which uses manager to add the first fragment.
		manager = getSupportFragmentManager();
		initView();
		initTitle();
		initData();
		initListener();
	}
	
	private void initView() {
		llo_shangjia_list =(LinearLayout) findViewById(R.id.llo_shangjia_list);
		llout_back =(LinearLayout) findViewById(R.id.llout_back);
		img_sousuo=(LinearLayout) findViewById(R.id.img_sousuo);
		election_ids_query=(LinearLayout) findViewById(R.id.election_ids_query);
		elsetion_list=(ListView) findViewById(R.id.elsetion_list);
		fallout=(FrameLayout) findViewById(R.id.fallout);
		
		NewProductFragment mewProductFragment = new NewProductFragment();
		// After the activity is recreated, the FragmentManager restores the fragment already in
		// the frame. Adding the default only when the frame is empty keeps two fragments from
		// stacking there.
		if (manager.findFragmentById(R.id.fallout) == null) {
			manager.beginTransaction().add(R.id.fallout, mewProductFragment).commit();
		}
	
	}

	private void initTitle() {
		llout_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		img_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, FoodQuerryActivity.class);
				startActivity(intent);
			}
		});
		election_ids_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, ShoppingTrolleyActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Six labels: position 0 to 5 in this array selects case 0 to 5 in the click handler, and
		// getCount returns this length.
		arrlists = new String[]{"新品推荐","特色小吃","营养炖品","午饭套餐","酒水饮料","五谷特饮"};
		myadapter = new Myadapter();
		elsetion_list.setAdapter(myadapter);
	}
	

	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap builds a new fragment and replaces the frame's content without
				// addToBackStack, so Back leaves the activity instead of stepping through earlier
				// categories. Tapping the current category again still swaps in a new instance.
				FragmentTransaction transaction = manager.beginTransaction();
				// A position outside 0 to 5 matches no case, so the transaction is begun but never
				// committed and the frame keeps its fragment.
				switch (position) {
				case 0:
					NewProductFragment mewProductFragment = new NewProductFragment();
					transaction.replace(R.id.fallout, mewProductFragment).commit();
					break;
				case 1:
					SpecialSnacksFragment specialSnacksFragment = new SpecialSnacksFragment();
					transaction.replace(R.id.fallout, specialSnacksFragment).commit();
					break;
				case 2:
					NutrientStewFragment nutrientStewFragment = new NutrientStewFragment();
					transaction.replace(R.id.fallout, nutrientStewFragment).commit();
					break;
				case 3:
					LunchSetFragment lunchSetFragment = new LunchSetFragment();
					transaction.replace(R.id.fallout, lunchSetFragment).commit();
					break;
				case 4:
					BeverageFragment beverageFragment = new BeverageFragment();
					transaction.replace(R.id.fallout, beverageFragment).commit();
					break;
				case 5:
					CerealsDrinkFragment cerealsDrinkFragment = new CerealsDrinkFragment();
					transaction.replace(R.id.fallout, cerealsDrinkFragment).commit();
					break;
				}
			}
		});
	}
	
	
	/**
	 * List adapter over arrlists in which getItem and getItemId return the position, the same
	 * index the click handler uses for the category.
	 */
	class Myadapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return arrlists.length;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Views are inflated and looked up only when no recycled row is supplied. Otherwise
			// the holder stored in the row's tag is reused.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_products, null);
				viewHolder = new ViewHolder();
				
				viewHolder.ll_contentlist = (LinearLayout) convertView.findViewById(R.id.ll_contentlist);
				viewHolder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
				
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Each row shows its label followed by three spaces.
			viewHolder.tv_txt.setText(arrlists[position]+"   ");
			
			return convertView;
		}
		class ViewHolder{
			public LinearLayout ll_contentlist;
			public TextView tv_txt;
		}
	}
}
