/*
 * Hosts a single fragment whose class name comes from the Intent extra "fragment". That name is
 * passed to BaseFragment.creatFragment and is also used as the fragment's transaction tag. The tag
 * is saved under "frag", so when the activity is recreated it can reuse the fragment the
 * FragmentManager restored instead of adding a second one. Activity results are passed on to the
 * held fragment.
 */
package com.app.base.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.app.base.R;
import com.app.base.fragment.BaseFragment;

/**
 * 承载单个Fragment的Activity，Fragment类名由Intent的"fragment"参数指定
 */
public class SingleFragmentActivity extends BaseActivity
        implements BaseFragment.OnFragmentInteractionListener {

    /**
     * Set by creadFrag or showFrag, and stays null if BaseFragment.creatFragment returns null.
     */
    protected BaseFragment fragment;
    /**
     * The class name of the hosted fragment, which is also its tag. It is written to the saved
     * state so the next onCreate can compare it.
     */
    private String mCurrentTabFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 单个fragment activity
            setContentView(R.layout.uibase_act_base);
            // Any exception from inflating the layout or creating the fragment is caught by the
            // surrounding try, which shows a toast instead of crashing.
            this.init(savedInstanceState);
        } catch (Exception e) {
            Toast.makeText(this, R.string.uibase_indeterminism_error,Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("frag", this.mCurrentTabFragmentTag);

        super.onSaveInstanceState(outState);
    }

    protected void init(Bundle savedInstanceState) {
        String fragmentClass = this.getIntent().getStringExtra("fragment");
        if (savedInstanceState != null) {
            String currentTabFragmentTag = savedInstanceState
                    .getString("frag");
            if (currentTabFragmentTag != null) {
                // When the requested class matches the saved tag, the FragmentManager has already
                // restored that fragment. It is shown again rather than added a second time.
                if (currentTabFragmentTag.equals(fragmentClass)) {
                    showFrag(currentTabFragmentTag);//fragmentclass和原来的fragment保持一致
                } else {
                    // When the Intent now names a different class, the restored fragment is
                    // removed first so the two do not stack in content_frame.
                    removeFrag(currentTabFragmentTag);//不相同需要移除原来的fragment
                    creadFrag(fragmentClass);
                }
            } else {
                creadFrag(fragmentClass);
            }
        } else {
            creadFrag(fragmentClass);
        }
        // Recorded on every path, even when creation returned null, so the next saved state holds
        // the requested class name.
        this.mCurrentTabFragmentTag = fragmentClass;
    }

    private void creadFrag(String fragmentClass) {
        fragment = BaseFragment
                .creatFragment(fragmentClass);
        if (fragment != null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment, fragmentClass)
                    .commitAllowingStateLoss();
    }

    private void removeFrag(String fragmentClass) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fcurrenttab = fm.findFragmentByTag(fragmentClass);
        if (fcurrenttab != null) {
            fm.beginTransaction().remove(fcurrenttab)
                    .commitAllowingStateLoss();
        }
    }

    private void showFrag(String fragmentClass) {
        fragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(fragmentClass);
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            fm.beginTransaction().show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment this activity holds.
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
