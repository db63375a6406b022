/*
 * Defines the fixed catalogue of face beauty adjustments and makeup kinds as two enums, and
 * exposes them through a lazily created singleton. Each constant carries its icon and label
 * resource IDs, a default level and a changeable flag. BeautyMode also carries an event value
 * string, and MakeupMode an index numbered like FacialMakeupBean's TYPE_ constants. Enum constants
 * exist once per class loader, so flags set through change() are shared by every caller for the
 * life of the process.
 */
package com.cydelor.justshot.menu;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import sweet.facecamera.selfie.R;

public class BeautyManager {
    /**
     * Created on the first getInstance call and then reused; the context passed on that first call
     * is the one kept.
     */
    private static BeautyManager instance;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 单例
     *
     * @param context 上下文
     */
    private BeautyManager(Context context) {
        this.context = context;
    }

    /**
     * 初始化美颜工具
     *
     * @param context 上下文
     * @return 实例
     */
    public static BeautyManager getInstance(Context context) {
        // Once the instance exists, later calls ignore their context argument.
        if (null == instance) {
            instance = new BeautyManager(context);
        }
        return instance;
    }

    /**
     * 获取美颜模式列表
     *
     * @return 美颜模式列表
     */
    public List<BeautyMode> getBeautyModes() {
        // values() returns a fresh array each time, so each call gives a new fixed-size list in
        // declaration order, SMOOTH first and SMILE last; it cannot be added to or removed from.
        return java.util.Arrays.asList(BeautyMode.values());
    }

    public List<MakeupMode> getMakeupModes() {
        return java.util.Arrays.asList(MakeupMode.values());
    }

    public boolean isLevelAdjustable(BeautyMode mode) {
        // False only for SMOOTH and WHITE; every other mode, and also null, counts as adjustable.
        return mode != BeautyMode.SMOOTH && mode != BeautyMode.WHITE;
    }

    /**
     * 美颜模式
     */
    public enum BeautyMode {
        /* 磨皮 */
        SMOOTH(R.drawable.selector_item_beauty_smooth_icon, R.string.beauty_smooth_name, 60, "001"),
        /* 美白 */
        WHITE(R.drawable.selector_item_beauty_white_icon, R.string.beauty_white_name, 20, "002"),
        /* 瘦脸 */
        SLIM(R.drawable.selector_item_beauty_slim_icon, R.string.beauty_slim_name, 0, "003"),
        /* 放大眼睛 */
        ENLARGE(R.drawable.selector_item_beauty_enlarge_icon, R.string.beauty_enlarge_name, 0, "004"),
        /*美颜大鼻子*/
        NARROW(R.drawable.selector_item_beauty_narrow_icon, R.string.beauty_narrow_name, 0, "005"),
        /* 大鼻子 */
        LENGTH(R.drawable.selector_item_beauty_length_icon, R.string.beauty_length_name, 0, "006"),
        /*眼部角度调整*/
        SLANT(R.drawable.selector_item_beauty_slant_icon, R.string.beauty_slant_name, 50, "007"),
        /*鼻梁*/
        HUMP(R.drawable.selector_item_beauty_hump_icon, R.string.beauty_hump_name, 50, "008"),
        /*眉毛高度*/
        BROW(R.drawable.selector_item_beauty_brow_icon, R.string.beauty_brow_name, 50, "009"),
        /*眼睛大小*/
        SIZE(R.drawable.selector_item_beauty_size_icon, R.string.beauty_size_name, 50, "010"),
        /*微笑*/
        SMILE(R.drawable.selector_item_beauty_smile_icon, R.string.beauty_smile_name, 0, "011");
        /**
         * 图标 ID
         */
        private int mImgId;
        /**
         * 文字 ID
         */
        private int mTextId;
        /**
         * 默认级别
         */
        private int mDefaultLevel;
        /**
         * 执行过
         */
        private boolean mIsChanged = false;

        /**
         * Event code given per constant; each mode has its own three-digit string.
         */
        private String mOnEventValue;


        /**
         * Arguments in order: icon drawable, name string, default level, event value. Defaults
         * differ per mode, e.g. SMOOTH starts at 60, WHITE at 20, SLIM at 0 and SLANT at 50.
         */
        BeautyMode(int imgId, int textId, int defaultLevel, String eventValue) {
            mImgId = imgId;
            mTextId = textId;
            mDefaultLevel = defaultLevel;
            mOnEventValue = eventValue;
        }

        /**
         * 图标 ID
         *
         * @return 图标 id
         */
        public int getImgId() {
            return mImgId;
        }

        /**
         * 文字 ID
         *
         * @return 文字 id
         */
        public int getTextId() {
            return mTextId;
        }

        /**
         * 默认美颜级别
         *
         * @return 默认级别
         */
        public int getDefaultLevel() {
            return mDefaultLevel;
        }

        /**
         * 是否执行过
         *
         * @return 是否执行过
         */
        public boolean isChanged() {
            return mIsChanged;
        }

        /**
         * 标记执行过
         *
         * @param isChange 是否执行过
         */
        public void change(boolean isChange) {
            // Mutates the shared enum constant, so a change made in one place is seen wherever the
            // same mode is read.
            mIsChanged = isChange;
        }

        public String getOneventValue() {
            return mOnEventValue;
        }

    }

    /**
     * Makeup kinds in display order; each one starts at
     * FacialMakeupBean.MAKEUP_PROGRESSBAR_DEFAULT, which is 70.
     */
    public enum MakeupMode {
        /* 唇彩 */
        LIPSTICK(0, R.drawable.selector_item_makeup_icon_lipstick, R.string.makeup_lipstick, FacialMakeupBean.MAKEUP_PROGRESSBAR_DEFAULT),
        /*腮红*/
        BLUSHER(2, R.drawable.selector_item_makeup_icon_blusher, R.string.makeup_blusher, FacialMakeupBean.MAKEUP_PROGRESSBAR_DEFAULT),
        /*修容*/
        CONTOUR(3, R.drawable.selector_item_makeup_icon_contour, R.string.makeup_contour, FacialMakeupBean.MAKEUP_PROGRESSBAR_DEFAULT),
        /*眉毛*/
        EYEBROWS(1, R.drawable.selector_item_makeup_icon_eyebrow, R.string.makeup_eyebrows, FacialMakeupBean.MAKEUP_PROGRESSBAR_DEFAULT);

        /*模式索引*/
        private int mFacialMakeupMode;
        /**
         * 图标 ID
         */
        private int mImgId;
        /**
         * 文字 ID
         */
        private int mTextId;
        /**
         * 默认级别
         */
        private int mDefaultLevel;
        /**
         * 执行过
         */
        private boolean mIsChanged = false;

        /**
         * Returns 0 for every constant, whatever its fields hold.
         */
        public int getDefaultIndex() {
            return 0;
        }


        /**
         * The first argument is the makeup index, not the ordinal: EYEBROWS is declared last but
         * has index 1, BLUSHER has 2 and CONTOUR 3.
         */
        MakeupMode(int facialMakeupMode, int imgId, int textId, int defaultLevel) {
            mFacialMakeupMode = facialMakeupMode;
            mImgId = imgId;
            mTextId = textId;
            mDefaultLevel = defaultLevel;
        }

        /**
         * 图标 ID
         *
         * @return 图标 id
         */
        public int getImgId() {
            return mImgId;
        }

        /**
         * 文字 ID
         *
         * @return 文字 id
         */
        public int getTextId() {
            return mTextId;
        }

        /**
         * 默认美颜级别
         *
         * @return 默认级别
         */
        public int getDefaultLevel() {
            return mDefaultLevel;
        }

        /**
         * 是否执行过
         *
         * @return 是否执行过
         */
        public boolean isChanged() {
            return mIsChanged;
        }

        /**
         * 标记执行过
         *
         * @param isChange 是否执行过
         */
        public void change(boolean isChange) {
            mIsChanged = isChange;
        }

        /**
         * 获取模式索引
         */
        public int getFacialMakeupMode() {
            // The value equals the matching FacialMakeupBean TYPE_ constant by number, e.g.
            // BLUSHER gives 2 = TYPE_BLUSHER and CONTOUR gives 3 = TYPE_LIGHT, so it fits
            // getTemplate's type argument.
            return mFacialMakeupMode;
        }
    }
}
