/*
 * Overrides only dishes(), so the inherited screen shows these snacks after the catch-all first
 * entry.
 */
package byx.hotelmanager_ss.fragment;

/**
 * 特色小吃：与新品推荐同样的横条和菜格，横条是本类的菜名
 */
public class SpecialSnacksFragment extends NewProductFragment {
    public static final String[] DISHES = {"全部","煎饼果子","凉皮","臭豆腐","烤冷面","锅贴"};

    @Override
    protected String[] dishes() {
        return DISHES;
    }
}
