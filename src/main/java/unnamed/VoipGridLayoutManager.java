/*
 * Arranges call members in a grid sized from the screen and from measurements of the call layout,
 * saving the last valid measurement through VoipUtil so a new instance can reuse it. The
 * constructor replays that saved measurement into updateMeasure, or passes -1 values when none
 * exists. updateMeasure sets the container box and clears cached params. computeCapacity rounds a
 * member count up to a full grid, and generateParams splits the container into cells whose arrays
 * are cached by count.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.wework.multitalk.data.VoipUIConf;

public class VoipGridLayoutManager extends BaseLayoutManager {

    private int containerWidth;
    private int containerHeight;
    /**
     * Lower bound on the space subtracted from the available height, read from the audio snapshot
     * height resource.
     */
    private final int minMarginHeight;
    /**
     * Last saved measurement; created on the first valid measurement if loading returned null.
     */
    private VoipUIConf voipConf = null;
    private boolean measured = false;
    private SparseArray<RelativeLayout.LayoutParams[]> paramsCache = new SparseArray<>();

    public VoipGridLayoutManager() {
        minMarginHeight = ResourceUtils.getDimensionPixelSize(R.dimen.audio_snapshot_height);
        voipConf = VoipUtil.loadVoipUIConf();
        if (voipConf == null) {
            // With nothing saved, the -1 values make measured false, so the manager is not ready
            // until a real measurement arrives.
            updateMeasure(-1, -1, -1);
        } else {
            updateMeasure(voipConf.voipGridLayoutMeasuredWidth,
                    voipConf.voipGridLayoutMeasuredHeight,
                    voipConf.voipGridLayoutMeasuredCtrlH);
        }
    }

    @Override
    public int computeCapacity(int maxSize) {
        // Rounds up to a full grid: 5 becomes 6, 7 becomes 9, 11 becomes 12 and anything above 12
        // becomes 16. Counts up to 4 are returned unchanged.
        if (maxSize <= 4) {
            return maxSize;
        } else if (maxSize <= 6) {
            return 6;
        } else if (maxSize <= 9) {
            return 9;
        } else if (maxSize <= 12) {
            return 12;
        } else {
            return 16;
        }
    }

    /**
     * Same placement as GridLayoutManager's version: every slot is anchored top-left and offset by
     * column*width and row*height on top of the given margins.
     */
    protected static RelativeLayout.LayoutParams[] createGridParams(int col, int row, int xMargin, int yMargin, int width, int height) {
        RelativeLayout.LayoutParams[] params = new RelativeLayout.LayoutParams[row * col];
        for (int i = 0; i < row * col; i++) {
            params[i] = new RelativeLayout.LayoutParams(width, height);
            params[i].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[i].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params[i].leftMargin = xMargin;
            params[i].topMargin = yMargin;
        }
        for (int r = 0; r < row; r++) {
            for (int c = 0; c < col; c++) {
                int index = c + r * col;
                params[index].topMargin += r * height;
                params[index].leftMargin += c * width;
            }
        }
        return params;
    }

    @Override
    public void setSize(int size) {

    }

    @Override
    public RelativeLayout.LayoutParams[] generateParams(ViewGroup itemHostGroup, int maxSize, long[] memberIds) {
        // Cached arrays are returned as is; the cache is cleared only when updateMeasure gets past
        // its early return.
        RelativeLayout.LayoutParams[] caches = paramsCache.get(maxSize);
        if (caches != null) {
            return caches;
        }

        RelativeLayout.LayoutParams[] params;
        int gridAvatarWidth;
        int gridAvatarHeight;
        //按人数划分容器的宽高
        if (1 == maxSize) {
            // A single member is full width with wrap-content height, placed firstTopMargin below
            // the top.
            gridAvatarWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
            gridAvatarHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else if (maxSize <= 4) {
            // Up to four members use half-width, half-height cells, so even two members take only
            // half the container height, centred vertically.
            gridAvatarWidth = containerWidth / 2;
            gridAvatarHeight = containerHeight / 2;
        } else if (maxSize <= 9) {
            gridAvatarWidth = containerWidth / 3;
            gridAvatarHeight = containerHeight / 3;
        } else {
            gridAvatarWidth = containerWidth / 4;
            gridAvatarHeight = containerHeight / 4;
        }
        LogUtil.v("GridLayoutManager", "generateGridParam size: ", maxSize, "talkingAvatarWidth: ", gridAvatarWidth, " talkingAvatarHeight: ", gridAvatarHeight);
        if (1 == maxSize) {
            params = createParams(1, gridAvatarWidth, gridAvatarHeight);
            params[0].addRule(RelativeLayout.CENTER_HORIZONTAL);
            params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params[0].topMargin = firstTopMargin;
            paramsCache.put(1, params);
        } else if (2 >= maxSize) {
            params = createParams(2, gridAvatarWidth, gridAvatarHeight);
            params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[0].addRule(RelativeLayout.CENTER_VERTICAL);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[1].addRule(RelativeLayout.CENTER_VERTICAL);
            paramsCache.put(2, params);
        } else if (3 == maxSize) {
            params = createParams(3, gridAvatarWidth, gridAvatarHeight);
            //上
            params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //下
            params[2].addRule(RelativeLayout.CENTER_HORIZONTAL);
            params[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (4 == maxSize) {
            params = createParams(4, gridAvatarWidth, gridAvatarHeight);
            //上
            params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //下
            params[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params[3].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[3].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (5 <= maxSize && maxSize <= 6) {
            // Two rows of third-height cells are pushed down by half a cell to centre them.
            // containerHeight 1080 gives 360 px cells and a 180 px offset, so rows start at 180
            // and 540 and end 180 px above the bottom.
            params = createGridParams(3, 2, 0, gridAvatarHeight / 2, gridAvatarWidth, gridAvatarHeight);
            for (int i = 5; i <= 6; i++) {
                paramsCache.put(i, params);
            }
        } else if (6 < maxSize && maxSize <= 9) {
            // Seven to nine members use nine slots placed with alignment and centring rules.
            params = createParams(9, gridAvatarWidth, gridAvatarHeight);
            //3x3 第一行
            params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params[1].addRule(RelativeLayout.CENTER_HORIZONTAL);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params[2].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[2].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //3x3 第二行
            params[3].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[3].addRule(RelativeLayout.CENTER_VERTICAL);
            params[4].addRule(RelativeLayout.CENTER_HORIZONTAL);
            params[4].addRule(RelativeLayout.CENTER_VERTICAL);
            params[5].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[5].addRule(RelativeLayout.CENTER_VERTICAL);
            //3x3 第三行
            params[6].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[6].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params[7].addRule(RelativeLayout.CENTER_HORIZONTAL);
            params[7].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params[8].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[8].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int i = 7; i <= 9; i++) {
                paramsCache.put(i, params);
            }
        } else if (9 < maxSize && maxSize <= 12) {
            // Three rows of quarter-height cells, offset by half a cell. containerHeight 1080
            // gives 270 px cells starting at 135, 405 and 675, leaving 135 px below.
            params = createGridParams(4, 3, 0, gridAvatarHeight / 2, gridAvatarWidth, gridAvatarHeight);
            for (int i = 10; i <= 12; i++) {
                paramsCache.put(i, params);
            }
        } else {
            // Counts above 12 use a 4-by-4 grid with no offset, stored under 13 to 16.
            params = createGridParams(4, 4, 0, 0, gridAvatarWidth, gridAvatarHeight);
            for (int i = 13; i <= 16; i++) {
                paramsCache.put(i, params);
            }
        }
        // This exact-count entry is the only cache entry for 3, 4 and counts outside 1 to 16.
        paramsCache.put(maxSize, params);
        return params;
    }

    @Override
    public boolean updateMeasure(int voipGridLayoutMeasuredWidth, int voipGridLayoutMeasuredHeight, int voipGridLayoutMeasuredCtrlH) {
        // Screen sides are normalised so dmWidth is the shorter side and dmHeight the longer, in
        // either orientation.
        DisplayMetrics dm = VoipViewUtil.getDisplayMetrics();
        int dmWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int dmHeight = Math.max(dm.widthPixels, dm.heightPixels);
        //测量值与屏幕一致且控制栏高度不超过最小高度时不处理
        if (voipGridLayoutMeasuredWidth == dmWidth && voipGridLayoutMeasuredHeight == dmHeight && voipGridLayoutMeasuredCtrlH <= minMarginHeight) {
            // A full-screen measurement with a small enough control bar returns false. Width,
            // height, cache and measured keep their previous values, so a first call that ends
            // here leaves the manager not ready.
            return false;
        }
        /**
         * 测量高度介于屏幕宽高之间时，以测量值为准
         */
        paramsCache.clear();
        // Width is always the shorter screen side, not the measured width.
        containerWidth = dmWidth;
        int realHeight = dmHeight;
        // Only a measured height strictly between the two screen sides replaces the longer side.
        if (voipGridLayoutMeasuredHeight > dmWidth && voipGridLayoutMeasuredHeight < dmHeight) {
            realHeight = voipGridLayoutMeasuredHeight;
        }
        // Height is the available height minus the larger of minMarginHeight and the default
        // margin plus control-bar height, capped at the width. Example: screen 1080x2340, measured
        // height 2000, minMarginHeight 300 and margin plus control bar 400 give 2000-400 = 1600,
        // capped to 1080.
        containerHeight = Math.min(dmWidth, realHeight - Math.max(minMarginHeight, ResourceUtils.getDimensionPixelSize(R.dimen.avatar_voip_member_margin_default) + voipGridLayoutMeasuredCtrlH));
        // Needs a positive measured width and height and more than 26dp of container height; the
        // -1 values from the constructor always fail this.
        measured = voipGridLayoutMeasuredWidth > 0 && voipGridLayoutMeasuredHeight > 0 && containerHeight > ResourceUtils.dip2px(26);
        LogUtil.t("GridLayoutManager", "reset measured w,h=", voipGridLayoutMeasuredWidth, voipGridLayoutMeasuredHeight, voipGridLayoutMeasuredCtrlH, " talkingAvatarContainerWidth=", containerWidth, " talkingAvatarContainerHeight=", containerHeight, " isMeasured=", measured);
        //测量有效时保存配置
        if (measured) {
            // Only a valid measurement is saved, so a later instance's constructor replays the
            // last valid one.
            if (voipConf == null) {
                voipConf = new VoipUIConf();
            }
            voipConf.voipGridLayoutMeasuredWidth = voipGridLayoutMeasuredWidth;
            voipConf.voipGridLayoutMeasuredHeight = voipGridLayoutMeasuredHeight;
            voipConf.voipGridLayoutMeasuredCtrlH = voipGridLayoutMeasuredCtrlH;
            VoipUtil.saveVoipUIConf(voipConf);
        }
        // Returns true whenever the early check passed, even if the measurement was not valid.
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override

    public int getContainerWidth() {
        return containerWidth;
    }

    @Override
    public int getContainerHeight() {
        return containerHeight;
    }

    @Override
    public MemberViewHolder.ViewState getVisualState() {
        return ViewStateFactory.defaultState();
    }

    @Override
    public boolean isReady() {
        // Needs a non-zero box and a measurement that passed the validity check.
        return containerWidth != 0 && containerHeight != 0 && measured;
    }
}
