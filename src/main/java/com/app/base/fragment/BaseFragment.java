/*
 * Base fragment that builds each screen from a shared frame layout, an optional title bar and a
 * subclass body, then hands off to the subclass hooks. onCreateView asks the subclass for its
 * title listener, inflates the title layout it names into fm_root and the body into fm_content,
 * then calls initView, applies the title-bar flags, and calls initTitle and init in that order.
 * setTitleType stores the inflated view in mRootView, which the setTitleText, setTitleBtn and
 * setTitleBtnImg helpers read, so those helpers work only once onCreateView has reached that step.
 * The host activity must implement OnFragmentInteractionListener, or attaching throws.
 */
package com.app.base.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.R;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {
    /**
     * fragment基类交互接口
     */
    public interface OnFragmentInteractionListener {
        /**
         * Callback into the host activity; onAttach stores the activity as mListener and onDetach
         * clears it.
         */
        void onFragmentInteraction(Uri uri);
    }

    /**
     * 标题栏
     */
    public interface OnFragmentTitleListener {
        /**
         * Layout resource of the title bar; onCreateView inflates it only when the value is
         * greater than 0, so 0 means no title layout.
         */
        int getTitleView();

        /**
         * 初始化actionbar
         */
        void initTitle();

        /**
         * Bit mask of the FLAG_ values that setTitleType reads to choose which title parts to
         * show.
         */
        int getTitleBarType();

        /**
         * Return true to handle the back tap yourself; false lets the back button finish the host
         * activity.
         */
        boolean onTitleBack();

        /**
         * Runs when the title button is tapped, once FLAG_BTN has made it clickable.
         */
        void onTitleNext();
    }

    /**
     * No-op defaults that subclasses override selectively; it inflates no title layout, but its
     * FLAG_ALL still asks setTitleType for every title part found in the inflated view. As an
     * inner class it can only be created from a BaseFragment instance.
     */
    public class SimpleOnFragmentTitleListener implements OnFragmentTitleListener {
        @Override
        public int getTitleView() {
            return 0;
        }

        @Override
        public void initTitle() {

        }

        @Override
        public int getTitleBarType() {
            // FLAG_ALL is 1 + 2 + 4 = 7, so the text, back and button bits are all set.
            return FLAG_ALL;
        }

        @Override
        public boolean onTitleBack() {
            return false;
        }

        @Override
        public void onTitleNext() {

        }
    }

    /**
     * Set in onCreateView; the title click handlers read it, and the title helpers throw while it
     * is null.
     */
    private BaseFragment.OnFragmentTitleListener mOnFragmentTitleListener;

    protected OnFragmentInteractionListener mListener;

    /**
     * 标题内容栏没有
     */
    public static final int FLAG_NONE = 0;
    /**
     * 启用标题文字
     */
    public static final int FLAG_TXT = 1;
    /**
     * 启用标题返回
     */
    public static final int FLAG_BACK = 1 << 1;
    /**
     * 启用标题按钮
     */
    public static final int FLAG_BTN = 1 << 2;
    /**
     * 启用全部标题内容
     */
    public static final int FLAG_ALL = (1 << 1) + (1 << 2) + (1 << 0);

    /**
     * 按类名创建Fragment
     *
     * @param className
     * @return
     */
    public static BaseFragment creatFragment(String className) {
        // Creates the named class through its no-argument constructor; a missing class or a failed
        // construction is printed and the method returns null, so callers must check the result.
        Class<?> c = null;
        try {
            c = Class.forName(className);
            return (BaseFragment) c.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the view tree. Any exception is reported by a toast, and the view is returned as far
     * as it got, which is null if the frame layout itself failed to inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            // Inflated without a parent; Android hands the returned view to its container
            // afterwards.
            v = inflater.inflate(getContentView(), null);
            ViewGroup root = v.findViewById(R.id.fm_root);
            mOnFragmentTitleListener = getOnFragmentTitleListener();
            if (mOnFragmentTitleListener != null && mOnFragmentTitleListener.getTitleView() > 0) {
                // Inflated against root for its layout params but not attached; addView at index 0
                // then puts the title first in fm_root, ahead of the content.
                View title = inflater.inflate(mOnFragmentTitleListener.getTitleView(), root, false);
                if (title != null) {
                    root.addView(title, 0);
                }
            }
            ViewGroup content = v.findViewById(R.id.fm_content);
            // The subclass body is placed first in fm_content the same way.
            View body = inflater.inflate(getBodyView(), content, false);
            content.addView(body, 0);
            // initView receives fm_root, not the whole inflated view.
            initView(root);
            // setTitleType must run before initTitle, because it sets mRootView, which
            // setTitleText and the other helpers need when initTitle calls them.
            if (mOnFragmentTitleListener != null) {
                setTitleType(v, mOnFragmentTitleListener.getTitleBarType());
                mOnFragmentTitleListener.initTitle();
            }
            // init runs last, once every view exists.
            init(savedInstanceState);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.uibase_indeterminism_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment is detached.
        mListener = null;
    }

    /**
     * Frame layout; an override must still contain views with the ids fm_root and fm_content,
     * which onCreateView looks up.
     */
    protected int getContentView() {
        return R.layout.uibase_fragment_base;
    }

    /**
     * 具体主体内容
     *
     * @return
     */
    protected abstract int getBodyView();

    /**
     * 提供标题回调
     *
     * @return
     */
    protected abstract BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener();

    /**
     * 初始化布局
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 控制标题栏
     *
     * @param type
     */
    private void setTitleType(View rootview, int type) {
        // Stores the view for the later title helpers. FLAG_NONE hides the whole title_bar;
        // otherwise each set bit makes its view visible, and unset bits leave their view as the
        // layout defined it.
        mRootView = rootview;
        if (type == FLAG_NONE) {
            View layTitle = rootview.findViewById(R.id.title_bar);
            if (layTitle != null) {
                layTitle.setVisibility(View.GONE);
            }
        } else {
            // Example: FLAG_BACK | FLAG_TXT is 2 | 1 = 3; 3 & 1 and 3 & 2 match while 3 & 4 is 0,
            // so text and back show and the button is left untouched.
            if ((type & FLAG_TXT) == FLAG_TXT) {
                View title = rootview.findViewById(R.id.title_text);
                if (title != null) {
                    title.setVisibility(View.VISIBLE);
                }
            }
            if ((type & FLAG_BACK) == FLAG_BACK) {
                View title = rootview.findViewById(R.id.title_back);
                if (title != null) {
                    title.setVisibility(View.VISIBLE);
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An error in the listener is shown as a toast instead of leaving the
                            // click handler.
                            try {
                                // Back finishes the host activity unless onTitleBack returns true;
                                // with no listener nothing happens.
                                if (mOnFragmentTitleListener != null
                                        && !mOnFragmentTitleListener.onTitleBack()) {
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getContext(), R.string.uibase_indeterminism_error, Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            if ((type & FLAG_BTN) == FLAG_BTN) {
                View title = rootview.findViewById(R.id.title_btn);
                if (title != null) {
                    title.setVisibility(View.VISIBLE);
                    title.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                if (mOnFragmentTitleListener != null) {
                                    mOnFragmentTitleListener.onTitleNext();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getContext(), R.string.uibase_indeterminism_error, Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        }
                    });
                }

            }
        }

    }


    /**
     * The view inflated in onCreateView; null until setTitleType runs.
     */
    private View mRootView;

    /**
     * Requires a title listener; does nothing while the view or title_text is absent. The cast
     * expects title_text to be a TextView.
     */
    protected void setTitleText(String t) {
        if (mOnFragmentTitleListener == null) {
            throw new RuntimeException(" must implement OnFragmentTitleListener");
        }
        if (mRootView != null) {
            View title = mRootView.findViewById(R.id.title_text);
            if (title != null) {
                ((TextView) title).setText(t);
            }
        }
    }

    /**
     * Sets the caption only when title_btn is a TextView; an image button is left as it is.
     */
    protected void setTitleBtn(String t) {
        if (mOnFragmentTitleListener == null) {
            throw new RuntimeException(" must implement OnFragmentTitleListener");
        }
        if (mRootView != null) {
            View title = mRootView.findViewById(R.id.title_btn);
            if (title != null) {
                if (title instanceof TextView) {
                    ((TextView) title).setText(t);
                }
            }
        }
    }

    /**
     * Counterpart for an ImageView title_btn; a text button ignores the call.
     */
    protected void setTitleBtnImg(int res) {
        if (mOnFragmentTitleListener == null) {
            throw new RuntimeException(" must implement OnFragmentTitleListener");
        }
        if (mRootView != null) {
            View title = mRootView.findViewById(R.id.title_btn);
            if (title != null) {
                if (title instanceof ImageView) {
                    ((ImageView) title).setImageResource(res);
                }
            }
        }
    }

    /**
     * 切换显示
     *
     * @param choose
     */
    public void setChange(boolean choose) {

    }
}
