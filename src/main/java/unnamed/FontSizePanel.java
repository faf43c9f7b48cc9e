/*
 * Shows a drop-down list of options over a container, highlighting one and reporting taps. A
 * caller passes the options to setItems, then attachTo builds an OptionListAdapter2 whose
 * ItemBinder is this panel, inflates the layout and adds it invisibly. show highlights the option
 * whose id matches and slides the list down; dismiss slides it back up. mShowListener makes the
 * root visible when the show slide starts and mHideListener hides it when the hide slide ends,
 * each notifying the VisibilityListener. A tap on a row moves the highlight, runs that option's
 * action and then the SelectCallback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.wework.setting.views.FontSizeSettingItemView;

import java.util.ArrayList;
import java.util.List;

public class FontSizePanel implements AdapterView.OnItemClickListener, ActionSheet, OptionListAdapter2.ItemBinder
{
    private Activity mActivity = null;
    /**
     * Used only as the start delay of the dismiss animations; setDuration writes it, and show does
     * not read it.
     */
    private long mStartDelay;
    private View mRootView;
    private View mBackgroundView;
    private ListView mListView = null;
    private OptionListAdapter2 mAdapter = null;
    private ActionSheet.SelectCallback mSelectListener;
    private ActionSheet.VisibilityListener mPopupListener;
    private MenuItem[] mOptions;
    /**
     * Index into mOptions of the highlighted row; bindItem marks a row selected only when its
     * index equals this.
     */
    private int mSelectPosition;

    public FontSizePanel(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * The pair's first value is the option index, so the row takes that option's name and shows as
     * selected when the index matches mSelectPosition.
     */
    private void bindItem(IntPair item, FontSizeSettingItemView itemView)
    {
        int pos = item.first;
        itemView.setText(mOptions[pos].name);
        itemView.setSelected(mSelectPosition == pos);
    }

    private void refreshOptions()
    {
        List<IntPair> items = new ArrayList<IntPair>();

        // Each option becomes a pair of its index and the tag 32; bindItemView binds only pairs
        // carrying that tag.
        for (int i = 0; i < mOptions.length; i++)
        {
            items.add(new IntPair(i, 32));
        }
        mAdapter.setItems(items);
    }

    /**
     * setItems must have run before this, since refreshOptions reads mOptions.length.
     */
    private void initData()
    {
        mAdapter = new OptionListAdapter2(mActivity);
        mAdapter.setItemBinder(this);
        refreshOptions();
    }

    private void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(this.mActivity);
        View contentView = inflater.inflate(2131493861, null);

        mBackgroundView = contentView.findViewById(2131299818);
        this.mListView = ((ListView) contentView.findViewById(2131300713));
        mListView.setAdapter(this.mAdapter);
        mListView.setOnItemClickListener(this);
        // The content view consumes every touch by returning true, so touches do not pass to views
        // beneath; on a finger-down it also calls onShowStart on the listener.
        contentView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View touchedView, MotionEvent event)
            {
                // Masking with 0xFF strips the pointer index bits, leaving the bare action code.
                int action = 0xFF & event.getAction();
                if (action == MotionEvent.ACTION_DOWN)
                    if (FontSizePanel.this.mPopupListener != null)
                        FontSizePanel.this.mPopupListener.onShowStart();
                return true;
            }
        });
        mRootView = contentView;
    }

    @Override
    public void attachTo(ViewGroup container)
    {
        // Builds only when never built or when the previous root has been removed from its parent,
        // so a second call on an attached panel does nothing; a rebuild makes a fresh adapter and
        // view.
        if ((this.mRootView == null) || (this.mRootView.getParent() == null))
        {
            initData();
            initView();
            container.addView(mRootView, new ViewGroup.LayoutParams(-1, -1));
            // Starts invisible; mShowListener makes it visible once show animates.
            mRootView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View createItemView(IntPair item)
    {
        FontSizeSettingItemView itemView = new FontSizeSettingItemView(mActivity);
        itemView.setLayoutParams(new AbsListView.LayoutParams(-1, ResourceUtils.getDimensionPixelSize(2131165877)));
        return itemView;
    }

    @Override
    public ActionSheet setItems(MenuItem[] menuItems)
    {
        if (menuItems == null)
        {
            menuItems = new MenuItem[0];
        }
        mOptions = menuItems;
        // Before attachTo there is no adapter yet, so the new options wait for initData to read
        // them.
        if (mAdapter != null)
        {
            refreshOptions();
        }
        return this;
    }

    @Override
    public void setSelectCallback(ActionSheet.SelectCallback callback)
    {
        mSelectListener = callback;
    }

    @Override
    public void setVisibilityListener(VisibilityListener listener)
    {
        this.mPopupListener = listener;
    }

    @Override
    public void bindItemView(IntPair item, View itemView)
    {
        if ((item != null) && (item.second == 32))
        {
            bindItem(item, (FontSizeSettingItemView) itemView);
        }
    }

    @Override
    public void dismiss()
    {
        if (mRootView == null)
        {
            return;
        }

        mBackgroundView.animate().cancel();
        // The backdrop fades out over 100 ms while the list slides up by its full measured height
        // over 200 ms, both after mStartDelay; mHideListener then hides the root.
        mBackgroundView.animate().setStartDelay(mStartDelay).setDuration(100L).alpha(0.0F).start();
        mListView.animate().cancel();
        mListView.animate().setListener(mHideListener).setStartDelay(mStartDelay).setDuration(200L).translationY(-this.mListView.getMeasuredHeight()).start();
    }

    @Override
    public boolean isShow()
    {
        return (mRootView != null) && (mRootView.getVisibility() == View.VISIBLE);
    }

    @Override
    public ActionSheet setDuration(long duration)
    {
        mStartDelay = duration;
        return this;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // ListView positions include header views, so subtracting them gives the index into the
        // adapter and mOptions.
        int pos = position - mListView.getHeaderViewsCount();

        IntPair item = (IntPair) mAdapter.getItem(pos);
        // getItem returns null for an index past the item list, so such taps are ignored.
        if (item == null)
        {
            return;
        }

        mSelectPosition = pos;
        mAdapter.notifyDataSetChanged();

        // The option's own action runs before the SelectCallback hears the index.
        Runnable action = this.mOptions[pos].action;
        if (action != null)
        {
            action.run();
        }

        if (mSelectListener != null)
        {
            mSelectListener.onSelect(pos);
        }
    }

    @Override
    public void show(int id)
    {
        if (mRootView == null)
        {
            return;
        }

        // select the option whose id matches, counting up from the first one
        mSelectPosition = 0;
        // If no id matches, the count runs up to mOptions.length and no row is highlighted; with
        // ids 5, 7, 9 and id 7 it stops at 1.
        MenuItem[] items = mOptions;
        for (MenuItem item : items)
        {
            if (item.id == id)
            {
                break;
            }
            mSelectPosition++;
        }
        mAdapter.notifyDataSetChanged();
        // Posting to the list defers the animation until after layout, so getMeasuredHeight gives
        // the real height to start from.
        mListView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mBackgroundView.animate().cancel();
                mBackgroundView.setAlpha(0.0F);
                mBackgroundView.animate().setDuration(100L).alpha(1.0F).start();
                mListView.animate().cancel();
                // The list is placed one full height above and then slides to translation 0, its
                // laid-out position.
                mListView.setY(-mListView.getMeasuredHeight());
                mListView.animate().setDuration(200L).setListener(mShowListener).translationY(0.0F).start();
            }
        });
    }

    /**
     * dismiss installs this on the list animator and show replaces it with mShowListener, so it
     * runs only at the end of a hide slide.
     */
    Animator.AnimatorListener mHideListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);
            mRootView.setVisibility(View.INVISIBLE);
            if (mPopupListener != null)
            {
                mPopupListener.onDismiss();
            }
        }
    };

    /**
     * Fires when the show slide begins, so isShow turns true at the start of the animation rather
     * than at its end.
     */
    Animator.AnimatorListener mShowListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationStart(Animator animation)
        {
            super.onAnimationStart(animation);
            mRootView.setVisibility(View.VISIBLE);
            if (mPopupListener != null)
            {
                mPopupListener.onShow();
            }
        }
    };
}
