/*
 * Builds a two-page pager with tabs. Tab labels come from CommonDataHelper's categories, one
 * TextView per category added to the DslTabLayout. The pages are two Subject3Fragment instances
 * with fixed arguments. initViews adds the tab views first and then attaches the adapter and links
 * the tab layout to the pager, so the link sees the tabs already in place. Tapping the top image
 * only posts BeiKaoTopImageEvent.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.FragmentPagerAdapter;
import com.leon.core.base.BaseFragment;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.TitleBarFragment;
import com.velnevio.xkkmtc.entity.CommonCategoryEntity;
import com.velnevio.xkkmtc.event.BeiKaoTopImageEvent;
import com.velnevio.xkkmtc.helper.CommonDataHelper;
import com.velnevio.xkkmtc.helper.DensityUtil;
import com.velnevio.xkkmtc.widget.tablayout.DslTabLayout;
import com.velnevio.xkkmtc.widget.tablayout.ViewPager1Delegate;
import com.widget.layout.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BeiKaoFragment extends BaseFragment {

    @BindView(R.id.tab_layout_inside)
    DslTabLayout tab_layout_inside;
    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;
    @BindView(R.id.rl_item)
    RelativeLayout rl_item;

    /**
     * Created in initViews with this fragment as owner, and filled only by setViewPagerAdapter.
     */
    private FragmentPagerAdapter<TitleBarFragment> mPagerAdapter;

    @Override
    protected int getViewId() {
        return R.layout.fragment_bei_kao;
    }

    @Override
    protected void initViews() {
        mPagerAdapter = new FragmentPagerAdapter<>(this);

        // The number of categories sets the tab count, while the page count stays at the two
        // fragments added below.
        List<CommonCategoryEntity> categories = CommonDataHelper.getInstance().getCommonCategoryEntity();

        List<TitleBarFragment> fragments = new ArrayList<>();
        fragments.add(Subject3Fragment.newInstance("k1", "1"));
        fragments.add(Subject3Fragment.newInstance("k4", "1"));

        setAddView(categories);
        setViewPagerAdapter(fragments);
    }

    @OnClick(R.id.top_image)
    public void topImageClick(){
        EventBus.getDefault().post(new BeiKaoTopImageEvent());
    }

    private void setViewPagerAdapter(List<TitleBarFragment> fragments){
        for (int i = 0; i < fragments.size(); i++) {
            mPagerAdapter.addFragment(fragments.get(i));
        }

        // Lazy mode is set before the adapter is attached to the pager.
        mPagerAdapter.setLazyMode(true);
        view_pager.setAdapter(mPagerAdapter);
        // Links the pager and tab layout so each follows the other. The third argument is passed
        // as false.
        ViewPager1Delegate.Companion.install(view_pager, tab_layout_inside, false);

        // The indicator size is given as 60 and 8 without conversion. The target index 0 matches
        // the first page selected below.
        tab_layout_inside.getTabIndicator().setIndicatorWidth(60);
        tab_layout_inside.getTabIndicator().setIndicatorHeight(8);
        tab_layout_inside.getTabIndicator().set_targetIndex(0);

        view_pager.setCurrentItem(0);
    }

    private void setAddView(List<CommonCategoryEntity> categories){
        // Only the last tab gets new padding: dp14 on the left and dp14×5/4 on the right, using
        // integer division. For example, 42 px gives a right padding of 210/4 = 52.
        int dp14 = DensityUtil.dp2px(getContext(), 14.0F);
        for(int i = 0; i < categories.size(); i++){
            TextView textView = createTabView(categories.get(i).getName());
            if (i == categories.size() - 1)
                textView.setPadding(dp14,0,(dp14 * 5)/4,0);
            tab_layout_inside.addView(textView);
        }
    }

    private TextView createTabView(String content){
        // The layout is inflated with no parent, and only the inner tv_name view is returned to
        // become the tab.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_type, null);

        TextView tv_name = view.findViewById(R.id.tv_name);

        tv_name.setText(content);

        return tv_name;
    }
}
