package com.cydelor.common.ui;

public final class R {
    public static final class attr {
        /**
         * <code>attr cardBackgroundColor</code>
         */
        public static final int cardBackgroundColor = 0x7f010102;
        /**
         * <code>attr cardCornerRadius</code>
         */
        public static final int cardCornerRadius = 0x7f010103;
        /**
         * <code>attr cardElevation</code>
         */
        public static final int cardElevation = 0x7f010104;
        /**
         * <code>attr cardMaxElevation</code>
         */
        public static final int cardMaxElevation = 0x7f010105;
        /**
         * <code>attr cardPreventCornerOverlap</code>
         */
        public static final int cardPreventCornerOverlap = 0x7f010107;
        /**
         * <code>attr cardUseCompatPadding</code>
         */
        public static final int cardUseCompatPadding = 0x7f010106;
        /**
         * <code>attr contentPadding</code>
         */
        public static final int contentPadding = 0x7f010108;
        /**
         * <code>attr contentPaddingBottom</code>
         */
        public static final int contentPaddingBottom = 0x7f01010c;
        /**
         * <code>attr contentPaddingLeft</code>
         */
        public static final int contentPaddingLeft = 0x7f010109;
        /**
         * <code>attr contentPaddingRight</code>
         */
        public static final int contentPaddingRight = 0x7f01010a;
        /**
         * <code>attr contentPaddingTop</code>
         */
        public static final int contentPaddingTop = 0x7f01010b;
        /**
         * <code>attr autoSize</code>
         */
        public static final int autoSize = 0x7f01012f;
        /**
         * <code>attr borderColor</code>
         */
        public static final int borderColor = 0x7f010134;
        /**
         * <code>attr borderEnable</code>
         */
        public static final int borderEnable = 0x7f010130;
        /**
         * <code>attr cpyEnable</code>
         */
        public static final int cpyEnable = 0x7f01012d;
        /**
         * <code>attr ctrlEnable</code>
         */
        public static final int ctrlEnable = 0x7f01012b;
        /**
         * <code>attr ctrl_gravity</code>
         */
        public static final int ctrl_gravity = 0x7f010136;
        /**
         * <code>attr ctrl_textSize</code>
         */
        public static final int ctrl_textSize = 0x7f010133;
        /**
         * <code>attr delEnable</code>
         */
        public static final int delEnable = 0x7f01012c;
        /**
         * <code>attr hint</code>
         */
        public static final int hint = 0x7f010132;
        /**
         * <code>attr maxWidget</code>
         */
        public static final int maxWidget = 0x7f010135;
        /**
         * <code>attr mirEnable</code>
         */
        public static final int mirEnable = 0x7f01012e;
        /**
         * <code>attr strokeEnable</code>
         */
        public static final int strokeEnable = 0x7f010131;
        /**
         * <code>attr textSpacing</code>
         */
        public static final int textSpacing = 0x7f010154;
        /**
         * <code>attr letterText</code>
         */
        public static final int letterText = 0x7f010155;
        /**
         * <code>attr adsorbColor</code>
         */
        public static final int adsorbColor = 0x7f0101a0;
        /**
         * <code>attr adsorbEnable</code>
         */
        public static final int adsorbEnable = 0x7f01019d;
        /**
         * <code>attr max</code>
         */
        public static final int max = 0x7f01019b;
        /**
         * <code>attr min</code>
         */
        public static final int min = 0x7f01019a;
        /**
         * <code>attr normalColor</code>
         */
        public static final int normalColor = 0x7f01019f;
        /**
         * <code>attr orientation</code>
         */
        public static final int orientation = 0x7f0101a1;
        /**
         * <code>attr progress</code>
         */
        public static final int progress = 0x7f01019c;
        /**
         * <code>attr seekBarHeight</code>
         */
        public static final int seekBarHeight = 0x7f01019e;
        /**
         * <code>attr thumb</code>
         */
        public static final int thumb = 0x7f010199;
    }
    public static final class color {
        /**
         * <code>color cardview_dark_background</code>
         */
        public static final int cardview_dark_background = 0x7f0e001c;
        /**
         * <code>color cardview_light_background</code>
         */
        public static final int cardview_light_background = 0x7f0e001d;
        /**
         * <code>color cardview_shadow_end_color</code>
         */
        public static final int cardview_shadow_end_color = 0x7f0e001e;
        /**
         * <code>color cardview_shadow_start_color</code>
         */
        public static final int cardview_shadow_start_color = 0x7f0e001f;
    }
    public static final class dimen {
        /**
         * <code>dimen cardview_compat_inset_shadow</code>
         */
        public static final int cardview_compat_inset_shadow = 0x7f0a007b;
        /**
         * <code>dimen cardview_default_elevation</code>
         */
        public static final int cardview_default_elevation = 0x7f0a007c;
        /**
         * <code>dimen cardview_default_radius</code>
         */
        public static final int cardview_default_radius = 0x7f0a007d;
    }
    public static final class drawable {
        /**
         * <code>drawable icon_copy</code>
         */
        public static final int icon_copy = sweet.facecamera.selfie.R.drawable.icon_copy;
        /**
         * <code>drawable icon_delete</code>
         */
        public static final int icon_delete = sweet.facecamera.selfie.R.drawable.icon_delete;
        /**
         * <code>drawable icon_mirror</code>
         */
        public static final int icon_mirror = sweet.facecamera.selfie.R.drawable.icon_mirror;
        /**
         * <code>drawable icon_rotate</code>
         */
        public static final int icon_rotate = sweet.facecamera.selfie.R.drawable.icon_rotate;
    }
    public static final class id {
        /**
         * <code>id BOTTOM</code>
         */
        public static final int BOTTOM = 0x7f0f0060;
        /**
         * <code>id CENTER</code>
         */
        public static final int CENTER = 0x7f0f0061;
        /**
         * <code>id LEFT</code>
         */
        public static final int LEFT = 0x7f0f0062;
        /**
         * <code>id RIGHT</code>
         */
        public static final int RIGHT = 0x7f0f0063;
        /**
         * <code>id TOP</code>
         */
        public static final int TOP = 0x7f0f0064;
        /**
         * <code>id horizontal</code>
         */
        public static final int horizontal = 0x7f0f0079;
        /**
         * <code>id position</code>
         */
        public static final int position = 0x7f0f0013;
        /**
         * <code>id root_clickable_view</code>
         */
        public static final int root_clickable_view = 0x7f0f0016;
        /**
         * <code>id vertical</code>
         */
        public static final int vertical = 0x7f0f007a;
    }
    public static final class string {
        /**
         * <code>string app_name</code>
         */
        public static final int app_name = 0x7f080048;
    }
    public static final class style {
        /**
         * <code>style Base_CardView</code>
         */
        public static final int Base_CardView = 0x7f0b00a7;
        /**
         * <code>style CardView</code>
         */
        public static final int CardView = 0x7f0b008e;
        /**
         * <code>style CardView_Dark</code>
         */
        public static final int CardView_Dark = 0x7f0b00db;
        /**
         * <code>style CardView_Light</code>
         */
        public static final int CardView_Light = 0x7f0b00dc;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CardView.
         * <p>Includes the following attributes:</p>
         * <table>
         *   <colgroup align="left" />
         *   <colgroup align="left" />
         *   <tr><th>Attribute</th><th>Description</th></tr>
         *   <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td></td></tr>
         *   </table>
         *   @see #CardView_android_minWidth
         *   @see #CardView_android_minHeight
         *   @see #CardView_cardBackgroundColor
         *   @see #CardView_cardCornerRadius
         *   @see #CardView_cardElevation
         *   @see #CardView_cardMaxElevation
         *   @see #CardView_cardPreventCornerOverlap
         *   @see #CardView_cardUseCompatPadding
         *   @see #CardView_contentPadding
         *   @see #CardView_contentPaddingBottom
         *   @see #CardView_contentPaddingLeft
         *   @see #CardView_contentPaddingRight
         *   @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f010102, 0x7f010103,
            0x7f010104, 0x7f010105, 0x7f010106, 0x7f010107,
            0x7f010108, 0x7f010109, 0x7f01010a, 0x7f01010b,
            0x7f01010c
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 7;
        /**
         * <p>This symbol is the offset where the {@link R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 12;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 9;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 10;
        /**
         * <p>This symbol is the offset where the {@link R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 11;
        /**
         * Attributes that can be used with a CtrlTransEditorView.
         * <p>Includes the following attributes:</p>
         * <table>
         *   <colgroup align="left" />
         *   <colgroup align="left" />
         *   <tr><th>Attribute</th><th>Description</th></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_ctrlEnable ctrlEnable}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_delEnable delEnable}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_cpyEnable cpyEnable}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_mirEnable mirEnable}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_autoSize autoSize}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_borderEnable borderEnable}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_strokeEnable strokeEnable}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_hint hint}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_ctrl_textSize ctrl_textSize}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_borderColor borderColor}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_ctrl_gravity ctrl_gravity}</code></td><td></td></tr>
         *   <tr><td><code>{@link #CtrlTransEditorView_maxWidget maxWidget}</code></td><td></td></tr>
         *   </table>
         *   @see #CtrlTransEditorView_ctrlEnable
         *   @see #CtrlTransEditorView_delEnable
         *   @see #CtrlTransEditorView_cpyEnable
         *   @see #CtrlTransEditorView_mirEnable
         *   @see #CtrlTransEditorView_autoSize
         *   @see #CtrlTransEditorView_borderEnable
         *   @see #CtrlTransEditorView_strokeEnable
         *   @see #CtrlTransEditorView_hint
         *   @see #CtrlTransEditorView_ctrl_textSize
         *   @see #CtrlTransEditorView_borderColor
         *   @see #CtrlTransEditorView_ctrl_gravity
         *   @see #CtrlTransEditorView_maxWidget
         */
        public static final int[] CtrlTransEditorView = {
            0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e,
            0x7f01012f, 0x7f010130, 0x7f010131, 0x7f010132,
            0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136
        };
        /**
         * <p>This symbol is the offset where the {@link R.attr#cpyEnable}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name cpyEnable
         */
        public static final int CtrlTransEditorView_cpyEnable = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#ctrlEnable}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name ctrlEnable
         */
        public static final int CtrlTransEditorView_ctrlEnable = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#ctrl_gravity}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name ctrl_gravity
         */
        public static final int CtrlTransEditorView_ctrl_gravity = 11;
        /**
         * <p>This symbol is the offset where the {@link R.attr#ctrl_textSize}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name ctrl_textSize
         */
        public static final int CtrlTransEditorView_ctrl_textSize = 8;
        /**
         * <p>This symbol is the offset where the {@link R.attr#delEnable}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name delEnable
         */
        public static final int CtrlTransEditorView_delEnable = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#hint}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name hint
         */
        public static final int CtrlTransEditorView_hint = 7;
        /**
         * <p>This symbol is the offset where the {@link R.attr#maxWidget}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name maxWidget
         */
        public static final int CtrlTransEditorView_maxWidget = 10;
        /**
         * <p>This symbol is the offset where the {@link R.attr#mirEnable}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name mirEnable
         */
        public static final int CtrlTransEditorView_mirEnable = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#autoSize}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name autoSize
         */
        public static final int CtrlTransEditorView_autoSize = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#borderColor}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name borderColor
         */
        public static final int CtrlTransEditorView_borderColor = 9;
        /**
         * <p>This symbol is the offset where the {@link R.attr#borderEnable}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name borderEnable
         */
        public static final int CtrlTransEditorView_borderEnable = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#strokeEnable}
         * attribute's value can be found in the {@link #CtrlTransEditorView} array.
         *
         * @attr name strokeEnable
         */
        public static final int CtrlTransEditorView_strokeEnable = 6;
        /**
         * Attributes that can be used with a LetterSpacingTextView.
         * <p>Includes the following attributes:</p>
         * <table>
         *   <colgroup align="left" />
         *   <colgroup align="left" />
         *   <tr><th>Attribute</th><th>Description</th></tr>
         *   <tr><td><code>{@link #LetterSpacingTextView_textSpacing textSpacing}</code></td><td></td></tr>
         *   <tr><td><code>{@link #LetterSpacingTextView_letterText letterText}</code></td><td></td></tr>
         *   </table>
         *   @see #LetterSpacingTextView_textSpacing
         *   @see #LetterSpacingTextView_letterText
         */
        public static final int[] LetterSpacingTextView = {
            0x7f010154, 0x7f010155
        };
        /**
         * <p>This symbol is the offset where the {@link R.attr#letterText}
         * attribute's value can be found in the {@link #LetterSpacingTextView} array.
         *
         * @attr name letterText
         */
        public static final int LetterSpacingTextView_letterText = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#textSpacing}
         * attribute's value can be found in the {@link #LetterSpacingTextView} array.
         *
         * @attr name textSpacing
         */
        public static final int LetterSpacingTextView_textSpacing = 0;
        /**
         * Attributes that can be used with a SeekBarView.
         * <p>Includes the following attributes:</p>
         * <table>
         *   <colgroup align="left" />
         *   <colgroup align="left" />
         *   <tr><th>Attribute</th><th>Description</th></tr>
         *   <tr><td><code>{@link #SeekBarView_thumb thumb}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_min min}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_max max}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_progress progress}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_adsorbEnable adsorbEnable}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_seekBarHeight seekBarHeight}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_normalColor normalColor}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_adsorbColor adsorbColor}</code></td><td></td></tr>
         *   <tr><td><code>{@link #SeekBarView_orientation orientation}</code></td><td></td></tr>
         *   </table>
         *   @see #SeekBarView_thumb
         *   @see #SeekBarView_min
         *   @see #SeekBarView_max
         *   @see #SeekBarView_progress
         *   @see #SeekBarView_adsorbEnable
         *   @see #SeekBarView_seekBarHeight
         *   @see #SeekBarView_normalColor
         *   @see #SeekBarView_adsorbColor
         *   @see #SeekBarView_orientation
         */
        public static final int[] SeekBarView = {
            0x7f010199, 0x7f01019a, 0x7f01019b, 0x7f01019c,
            0x7f01019d, 0x7f01019e, 0x7f01019f, 0x7f0101a0,
            0x7f0101a1
        };
        /**
         * <p>This symbol is the offset where the {@link R.attr#adsorbColor}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name adsorbColor
         */
        public static final int SeekBarView_adsorbColor = 7;
        /**
         * <p>This symbol is the offset where the {@link R.attr#adsorbEnable}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name adsorbEnable
         */
        public static final int SeekBarView_adsorbEnable = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#max}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name max
         */
        public static final int SeekBarView_max = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#min}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name min
         */
        public static final int SeekBarView_min = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#normalColor}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name normalColor
         */
        public static final int SeekBarView_normalColor = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#orientation}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name orientation
         */
        public static final int SeekBarView_orientation = 8;
        /**
         * <p>This symbol is the offset where the {@link R.attr#progress}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name progress
         */
        public static final int SeekBarView_progress = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#seekBarHeight}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name seekBarHeight
         */
        public static final int SeekBarView_seekBarHeight = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#thumb}
         * attribute's value can be found in the {@link #SeekBarView} array.
         *
         * @attr name thumb
         */
        public static final int SeekBarView_thumb = 0;
    };
}
