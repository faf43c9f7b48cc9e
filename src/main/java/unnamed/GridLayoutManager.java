/*
 * Arranges call members in a square-celled grid whose width is the shorter screen side and whose
 * height setSize derives from the member count. updateMeasure sets the width and clears cached
 * params, and setSize then picks the height. generateParams splits that box into cells, caching
 * each array by member count so repeated calls return the same objects. Because the constructor
 * measures before any size is known, containerHeight stays 0 and isReady is false until setSize
 * gets a non-zero count.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class GridLayoutManager extends BaseLayoutManager {

    /**
     * Last non-zero count passed to setSize, replayed by updateMeasure so that a new width also
     * refreshes the height.
     */
    private int gridSize = 0;
    private int containerWidth;
    private int containerHeight;
    private boolean measured = false;
    /**
     * Keyed by member count. One array is stored under every count of its band, so those counts
     * share the same params objects.
     */
    private SparseArray<RelativeLayout.LayoutParams[]> paramsCache = new SparseArray<>();

    /**
     * Passes -1 so updateMeasure falls back to the shorter screen side; gridSize is still 0 here,
     * so only the width gets set.
     */
    public GridLayoutManager() {
        //最大宽度，按照屏幕宽度最小值来算
        updateMeasure(-1, -1, -1);
    }

    @Override
    public int computeCapacity(int maxSize) {
        return maxSize;
    }

    /**
     * Builds row*col slots anchored top-left, each offset by its column and row. With col 3 and
     * cells of width w and height h, index 4 (row 1, column 1) gets leftMargin xMargin+w and
     * topMargin yMargin+h.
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
        //按人数根据容器宽度计算容器高度
        if (0 == size) {//size为0时不处理
            // A zero count keeps the previous gridSize and height.
            return;
        }
        gridSize = size;
        // Heights are chosen so cells come out square. Width 1080 with 5 members gives height 720,
        // which generateParams cuts into 3 columns by 2 rows of 360x360. With 10 to 12 members the
        // height is 810, cut into 4 by 3 cells of 270x270.
        if (1 == size) {
            containerHeight = containerWidth;
        } else if (size <= 2) {
            containerHeight = containerWidth / 2;
        } else if (size <= 4) {
            containerHeight = containerWidth;
        } else if (size <= 6) {
            containerHeight = containerWidth * 2 / 3;
        } else if (size <= 9) {
            containerHeight = containerWidth;
        } else if (size <= 12) {
            containerHeight = containerWidth * 3 / 4;
        } else {
            containerHeight = containerWidth;
        }

    }

    @Override
    public RelativeLayout.LayoutParams[] generateParams(ViewGroup itemHostGroup, int maxSize, long[] memberIds) {
        // A cached array is returned as is. Only updateMeasure clears the cache, so params built
        // before a later setSize call stay in use.
        RelativeLayout.LayoutParams[] caches = paramsCache.get(maxSize);
        if (caches != null) {
            return caches;
        }
        RelativeLayout.LayoutParams[] params;
        int gridAvatarWidth;
        int gridAvatarHeight;
        //按人数划分容器的宽高
        if (1 == maxSize) {
            // A single member fills the host with MATCH_PARENT in both directions.
            gridAvatarWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
            gridAvatarHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (2 >= maxSize) {
            gridAvatarWidth = containerWidth / 2;
            gridAvatarHeight = containerHeight;
        } else if (maxSize <= 4) {
            gridAvatarWidth = containerWidth / 2;
            gridAvatarHeight = containerHeight / 2;
        } else if (maxSize <= 6) {
            gridAvatarWidth = containerWidth / 3;
            gridAvatarHeight = containerHeight / 2;
        } else if (maxSize <= 9) {
            gridAvatarWidth = containerWidth / 3;
            gridAvatarHeight = containerHeight / 3;
        } else if (maxSize <= 12) {
            gridAvatarWidth = containerWidth / 4;
            gridAvatarHeight = containerHeight / 3;
        } else {
            gridAvatarWidth = containerWidth / 4;
            gridAvatarHeight = containerHeight / 4;
        }
        LogUtil.v("GridLayoutManager", "generateGridParam size: ", maxSize, "talkingAvatarWidth: ", gridAvatarWidth, " talkingAvatarHeight: ", gridAvatarHeight);
        if (1 == maxSize) {
            params = createParams(1, gridAvatarWidth, gridAvatarHeight);
            // Centred horizontally and pinned to the top of the host.
            params[0].addRule(RelativeLayout.CENTER_HORIZONTAL);
            params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            paramsCache.put(1, params);
        } else if (2 >= maxSize) {
            // Counts of 2 or less other than 1, including 0, build two half-width slots pinned
            // left and right, stored under key 2.
            params = createParams(2, gridAvatarWidth, gridAvatarHeight);

            params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[0].addRule(RelativeLayout.CENTER_VERTICAL);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[1].addRule(RelativeLayout.CENTER_VERTICAL);
            paramsCache.put(2, params);
        } else if (3 == maxSize) {
            // Three and four members use a 2x2 layout positioned by parent-alignment rules instead
            // of margins; with three, the bottom-right cell stays empty. These two counts are
            // cached only by the final put under their own key.
            params = createParams(3, gridAvatarWidth, gridAvatarHeight);
            //上
            params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //下
            params[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT);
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
            // Five and six members share one 3-by-2 margin-based grid, stored under both counts.
            params = createGridParams(3, 2, 0, 0, gridAvatarWidth, gridAvatarHeight);
            for (int i = 5; i <= 6; i++) {
                paramsCache.put(i, params);
            }
        } else if (6 < maxSize && maxSize <= 9) {
            // Seven to nine members get nine slots placed by alignment and centring rules; the
            // unused tail slots are still returned.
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
                paramsCache.put(i, params);//多个模式共用cache
            }
        } else if (9 < maxSize && maxSize <= 12) {
            // Ten to twelve members use a 4-by-3 margin grid stored under keys 10 to 12.
            params = createGridParams(4, 3, 0, 0, gridAvatarWidth, gridAvatarHeight);
            for (int i = 10; i <= 12; i++) {
                paramsCache.put(i, params);
            }
        } else {
            // Larger counts get a 4-by-4 grid stored under 13 to 16; a count above 16 still gets
            // 16 slots.
            params = createGridParams(4, 4, 0, 0, gridAvatarWidth, gridAvatarHeight);
            for (int i = 13; i <= 16; i++) {
                paramsCache.put(i, params);
            }
        }
        // Also stores the array under the exact requested count. This is the only cache entry for
        // 3, 4 and counts outside 1 to 16.
        paramsCache.put(maxSize, params);
        return params;
    }

    @Override
    public boolean updateMeasure(int voipGridLayoutMeasuredWidth, int voipGridLayoutMeasuredHeight, int voipGridLayoutMeasuredCtrlH) {
        // A negative width means no measurement yet, so the shorter side of the display is used.
        if (voipGridLayoutMeasuredWidth < 0) {//默认按照当前最小屏幕宽度来处理
            DisplayMetrics dm = VoipViewUtil.getDisplayMetrics();
            voipGridLayoutMeasuredWidth = Math.min(dm.widthPixels, dm.heightPixels);
        }
        if (voipGridLayoutMeasuredWidth < 0) {
            return false;
        }
        // An unchanged width returns false and keeps the cache. The height and control-bar
        // arguments are never read in this class.
        if (containerWidth == voipGridLayoutMeasuredWidth) {
            return false;
        }
        containerWidth = voipGridLayoutMeasuredWidth;
        // Any accepted width counts as measured.
        measured = true;
        paramsCache.clear();
        // Recomputes the height for the last member count against the new width; a gridSize of 0
        // leaves the height as it was.
        setSize(gridSize);
        return true;

    }

    @Override
    public int getType() {
        return 4;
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
        // Every grid slot gets the same state, regardless of member or call state.
        return AvatarStates.fromStatus(2);
    }

    @Override
    public boolean isReady() {
        // Needs both a width from updateMeasure and a height from a non-zero setSize.
        return containerWidth != 0 && containerHeight != 0 && measured;
    }
}
