/*
 * Base activity for tab screens. Each tab position maps to the fragment class name at the same
 * index of the uibase_tab_item_click string array, and that name is also the fragment's tag.
 * Selecting a tab runs onBeforTabChange, which can cancel the switch, then changeTabFragment hides
 * the current fragment and shows or creates the next one, then onAfterTabChange runs. The current
 * tag is saved under "tabtag" and used on restore to select the saved tab and hide the others.
 * Subclasses must implement setTabVisable.
 */
package com.app.base.act;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.app.base.R;
import com.app.base.fragment.BaseFragment;

/**
 *
 * <b>一个通用的Activity包含Tab页面实现</b> <br>
 * 该类主要处理了Tab页面在转换时，隐藏原有页面，判断下一页面是否存在
 * 如存在直接显示，不存在进行实例化并添加到Fragment中
 *
 */
public abstract class TabFragmentActivity extends BaseActivity
		implements BaseFragment.OnFragmentInteractionListener {

    /**
     * The index in this array equals the tab position, so the array order must match the tab order
     * in the layout.
     */
    protected String[] classNames;
    /**
     * tab
     */
    protected TabHostView mTabHostView;
    /**
     * Tag of the visible tab fragment. It is null until the first switch, so hideMainTab skips it
     * on that first call.
     */
    protected String mCurrentTabFragmentTag;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("tabtag", mCurrentTabFragmentTag);
        super.onSaveInstanceState(outState);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The order matters: the layout must exist before initView looks up the TabHostView,
			// and classNames must be loaded before init loops over it.
			this.setContentView(this.getContentLayout());
            classNames = getResources().getStringArray(R.array.uibase_tab_item_click);
            this.initView();
            this.init(savedInstanceState);
		} catch (Exception e) {
			Toast.makeText(this, R.string.uibase_indeterminism_error,
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

    /**
     * Subclasses may return another layout, but changeTabFragment and initView need it to contain
     * fm_tabhost_id and fm_sub_tab_content.
     */
    protected int getContentLayout(){
        return R.layout.uibase_act_tab;
    }

    protected void initView() {
        this.mTabHostView = (TabHostView) this
                .findViewById(R.id.fm_tabhost_id);

        //设置是否显示
        setTabVisable();

        this.mTabHostView.setOnTabSelectListener(new TabHostView.onTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                boolean result = false;
                // Rejects positions that have no class name. With three names, position 3 or -1
                // returns false and nothing changes.
                if (classNames != null && position >=0 && position< classNames.length) {
                    // A subclass can cancel the switch by returning false, and onAfterTabChange
                    // then does not run.
                    if (onBeforTabChange(position)){
                        TabFragmentActivity.this.changeTabFragment(classNames[position]);
                        onAfterTabChange(position);

                        result = true;
                    }
                }
                return result;
            }
        });



    }

    protected abstract void setTabVisable();

    public boolean onBeforTabChange(int position){return true;}

    public void onAfterTabChange(int position){

    }

    /**
     * 初始化界面，默认显示第一个tab，子类可以重写
     *
     * @param savedInstanceState
     */
	protected void init(Bundle savedInstanceState){
		if (savedInstanceState != null) {
            String currentTabFragmentTag = savedInstanceState
                    .getString("tabtag");
            if (currentTabFragmentTag != null) {
                // Restoring selects the tab whose name matches the saved tag and hides every other
                // fragment the FragmentManager restored, so only one tab stays visible.
                for(int i=0;i< classNames.length;i++){
                    if(currentTabFragmentTag.equals(classNames[i])){
                        try {
                            mTabHostView.setCurrentTab(i, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        hideMainTab(classNames[i]);
                    }

                }
            }
        } else {
            try {
                // With no saved state the first tab is selected, and exceptions from the tab view
                // are only logged.
                mTabHostView.setCurrentTab(0, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	protected void changeTabFragment(String className) {
        // Hides the current fragment before the next one is shown or added, so the two never
        // overlap in fm_sub_tab_content.
        hideMainTab(mCurrentTabFragmentTag);
        // Looks for an existing fragment by tag so that revisiting a tab shows the same instance
        // and keeps its state. A new fragment is created only on the first visit.
        Fragment f = getSupportFragmentManager().findFragmentByTag(className);
        if (f != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().show(f).commitAllowingStateLoss();
        } else {
            f = BaseFragment.creatFragment(className);
            if (f != null){
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().add(R.id.fm_sub_tab_content, f, className).commitAllowingStateLoss();
            }

        }
        if (f != null)
            ((BaseFragment) f).setChange(true);
        // Updated even when creation returned null, so the next switch will try to hide a tag that
        // has no fragment, which hideMainTab handles.
        mCurrentTabFragmentTag = className;
    }

    private void hideMainTab(String tag) {
        if (tag != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fcuurenttab = fm
                    .findFragmentByTag(tag);
            if (fcuurenttab != null) {
                fm.beginTransaction().hide(fcuurenttab)
                        .commitAllowingStateLoss();
                ((BaseFragment) fcuurenttab).setChange(false);
            }
        }
    }
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
