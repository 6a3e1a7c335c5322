/*
 * Overrides only dishes(), so the inherited screen shows these stews after the catch-all first
 * entry.
 */
package byx.hotelmanager_ss.fragment;

/**
 * 营养炖品：与新品推荐同样的横条和菜格，横条是本类的菜名
 */
public class NutrientStewFragment extends NewProductFragment {
    public static final String[] DISHES = {"全部","莲藕排骨汤","乌鸡汤","银耳莲子羹","老鸭汤"};

    @Override
    protected String[] dishes() {
        return DISHES;
    }
}
