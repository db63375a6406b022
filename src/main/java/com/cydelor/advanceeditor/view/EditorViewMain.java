/*
 * Builds the editor's main screen: a top bar with save, back, undo, redo and original controls,
 * and a bottom bar with two horizontal RecyclerViews. The first row shows four category buttons.
 * Tapping beauty or editor points subMenuItems at another array and refreshes both adapters, so
 * the second row is rebound from it. Tapping a function button maps its view id to a numeric panel
 * type for openPanel, then sends analytics events. Undo and redo swap in bitmaps from the edit
 * session's history and call updateNavigationState to restyle the controls; save is delegated
 * through the Handler given to setHandler.
 */
package com.cydelor.advanceeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.advanceeditor.AdvanceConfigManager;
import com.cydelor.advanceeditor.R;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.DensityUtils;

import java.util.HashMap;

/**
 * One listener, this view, serves every button in both rows plus save, back and one-key beauty,
 * and onClick tells them apart only by view id.
 */
public class EditorViewMain extends EditorViewBase implements View.OnClickListener {
    /**
     * recyclerview 1
     */
    private RecyclerView mainRecycler = null;
    /**
     * recyclerview 2
     */
    private RecyclerView subRecycler = null;
    /**
     * Both adapters are anonymous classes built in initViews and read the arrays below at bind
     * time, so changing an array needs notifyDataSetChanged to show up.
     */
    private RecyclerView.Adapter mainAdapter = null;
    private RecyclerView.Adapter subAdapter = null;

    /**
     * Index into mainItems of the category drawn pressed; onClick sets only 0 (beauty) or 1
     * (editor), which relies on the order of mainItems.
     */
    private int selectedIndex = 0;

    /**
     * One-key beauty button from the bottom layout; it is shown with the beauty sub menu and
     * hidden with the edits one.
     */
    private MainItem onKeyBeautyView = null;
    /**
     * Receives the save request; setHandler must run before save is tapped, because onClick uses
     * this field without a null check.
     */
    private Handler handler;
    private String eventArgs;// 事件参数
    /**
     * Category row, in the order selectedIndex assumes: beauty at 0, editor at 1.
     */
    private ButtonItem[] mainItems = {new ButtonItem(R.id.editor_button_beauty, R.drawable.editor_beauty_selector, R.string.edt_lbl_filter),
            new ButtonItem(R.id.editor_button_editor, R.drawable.editor_editor_selector, R.string.edt_lbl_filter),
            new ButtonItem(R.id.editor_button_filter, R.drawable.editor_filter_selector, R.string.edt_lbl_filter),
            new ButtonItem(R.id.editor_button_stamp, R.drawable.editor_sticker_selector, R.string.edt_lbl_filter)};
    private ButtonItem[] editsItems = {new ButtonItem(R.id.editor_button_frame, R.drawable.editor_frame_selector, R.string.editor_frame_btn_color),
            new ButtonItem(R.id.editor_button_particle, R.drawable.editor_particle_selector, R.string.edt_lbl_particle),
            new ButtonItem(R.id.editor_button_graffiti, R.drawable.editor_sprawl_selector, R.string.edt_lbl_graffiti),
            new ButtonItem(R.id.editor_button_text, R.drawable.editor_text_selector, R.string.edt_lbl_text),
            new ButtonItem(R.id.editor_button_crop, R.drawable.editor_crop_selector, R.string.edt_lbl_crop),
            new ButtonItem(R.id.editor_button_rotate, R.drawable.editor_rotate_selector, R.string.edt_lbl_rotate)};
    /**
     * Default sub menu; setEditorTagIcon changes the typeTag of its entries in place.
     */
    private ButtonItem[] beautyItems = {
            new ButtonItem(R.id.editor_button_facesoften, R.drawable.edit_btn_skin_soft_select, R.string.edt_lbl_soften),
            new ButtonItem(R.id.editor_button_teethwhiten, R.drawable.edit_btn_teeth_white_select, R.string.teeth_white),
            new ButtonItem(R.id.editor_button_brighteyes, R.drawable.edit_btn_eye_bright_select, R.string.eye_bright),
            new ButtonItem(R.id.editor_button_thinofwing, R.drawable.edit_btn_thin_wing_select, R.string.edt_lbl_thinofwing),
            new ButtonItem(R.id.editor_button_facewhiten, R.drawable.edit_btn_skin_color_select, R.string.edt_lbl_white),
            new ButtonItem(R.id.editor_button_facetrim, R.drawable.editor_main_btn_trim, R.string.edt_lbl_facetrim),
            new ButtonItem(R.id.editor_button_enlargeeyes, R.drawable.editor_main_btn_eyes, R.string.edt_lbl_enlargeeyes)};
    /**
     * Points at beautyItems or editsItems itself, not a copy, so tag changes to those arrays show
     * on the next rebind.
     */
    private ButtonItem[] subMenuItems;
    private ImageView backButton;
    /**
     * Together with scrollToStartTask, posted one second apart, this scrolls the sub menu to its
     * end and back, which reveals the items off screen.
     */
    Runnable scrollToEndTask = new Runnable() {
        @Override
        public void run() {
            if (subRecycler != null && subAdapter != null) {
                subRecycler.smoothScrollToPosition(subAdapter.getItemCount());
            }
        }
    };
    Runnable scrollToStartTask = new Runnable() {
        @Override
        public void run() {
            if (subRecycler != null) {
                subRecycler.smoothScrollToPosition(0);
            }
        }
    };
    /**
     * Time the original button was last pressed.
     */
    private long lastOriginalTime = 0;
    /**
     * Keeps the history bar hidden until undo first becomes possible; after that it stays false
     * for the life of the view.
     */
    private boolean firstShow = true;

    /**
     * eventArgs is set before initViews so the field is never null when a click arrives.
     */
    public EditorViewMain(Context context, EditorConfig envCxt) {
        super(context, envCxt, 0);
        eventArgs = "";
        initViews();
    }

    public EditorViewMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        eventArgs = "";
        initViews();
    }

    /**
     * Whether the editor, its edit session or its history is missing.
     */
    private boolean isEditorUnavailable() {
        return editor == null || editor.getEditSession() == null || editor.getEditSession().getHistory() == null;
    }

    /**
     * Linear search by view id; returns the first matching index, or -1 when the id is absent, and
     * callers skip the update on -1.
     */
    private int indexOfItem(ButtonItem[] items, int id) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].id == id) {
                return i;
            }
        }
        return -1;
    }

    // New Tips
    private void setItemTag(int id, boolean isNew) {
        // Only mainItems is searched, so ids from the sub menus are ignored here; typeTag becomes
        // 2 for new and 1 otherwise.
        int idx = indexOfItem(mainItems, id);
        if (idx != -1) {
            mainItems[idx].typeTag = isNew ? 2 : 1;
            if (mainAdapter != null) {
                mainAdapter.notifyDataSetChanged();
            }
        }        
    }            
    
    /**
     * Opens the editing panel of the given function type.
     *
     * @param type Editing function Type
     */
    private void performAction(int type) {
        if (editor == null) {
            return;
        }
        openPanel(type);
    }

    /**
     * Order matters: the bottom layout must be inflated before adjustLayout, which reaches into
     * its children, and before findViewById can find the rows and the one-key beauty button.
     */
    private void initViews() {
        topPanel.removeAllViews();
        RelativeLayout.inflate(getContext(), R.layout.editor_panel_main_bottom, bottomPanel);
        adjustLayout();

        onKeyBeautyView = findViewById(R.id.editor_button_onkeybeauty);
        onKeyBeautyView.hideLine();
        onKeyBeautyView.setOnClickListener(EditorViewMain.this);

        mainRecycler  = findViewById(R.id.recyclerview_editmain_option);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Starts with the beauty sub menu, matching selectedIndex 0.
        subMenuItems = beautyItems;
        mainRecycler.setLayoutManager(layoutManager);
        mainAdapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return mainItems.length;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
                MainItem mainItem = (MainItem) holder.itemView;
                mainItem.setImage(mainItems[pos].imageRes);
                mainItem.setText(0);
                mainItem.showBottomLine();
                mainItem.setId(mainItems[pos].id);
                mainItem.setOnClickListener(EditorViewMain.this);
                mainItem.setTypeTag(mainItems[pos].typeTag);
                // Redraws the pressed state from selectedIndex, which is why onClick refreshes
                // mainAdapter after changing it.
                mainItem.setImagePressed(selectedIndex == pos);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each category cell is a quarter of the screen wide, so the four items fill the
                // row; on a 1080 px wide screen each cell is 270 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(context) / 4, EditorConfig.getInstance().getItemHeight());
                MainItem item = new MainItem(context);
                item.setLayoutParams(params);
                return new ItemHolder(item);
            }
        };
        mainRecycler.setAdapter(mainAdapter);
        subRecycler = findViewById(R.id.recyclerview_editmain_submenu_option);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        subRecycler.setLayoutManager(layoutManager2);
        subAdapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                // Returns 0 when no sub menu is set, so the row is empty instead of failing.
                return subMenuItems != null ? subMenuItems.length : 0;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
                MainItem mainItem = (MainItem) holder.itemView;
                mainItem.hideLine();
                mainItem.hideBottomLine();
                // Cells get a fixed 74 by 86 dp size at bind time, because onCreateViewHolder
                // leaves them without layout params.
                mainItem.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(context, 74), DensityUtils.dp2px(context, 86)));
                mainItem.setImage(subMenuItems[pos].imageRes);
                mainItem.setText(subMenuItems[pos].textRes);
                mainItem.setId(subMenuItems[pos].id);
                mainItem.setOnClickListener(EditorViewMain.this);
                mainItem.setTypeTag(subMenuItems[pos].typeTag);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MainItem item = new MainItem(context);
                return new ItemHolder(item);
            }
        };
        subRecycler.setAdapter(subAdapter);
        // The original button starts hidden; setOriginEnable shows it once the history allows
        // undo.
        originalButton.setVisibility(GONE);
        RelativeLayout.inflate(getContext(), R.layout.editor_panel_main_top, topPanel);

        findViewById(R.id.editor_button_save).setOnClickListener(this);
        backButton = findViewById(R.id.editor_button_back);
        backButton.setOnClickListener(this);
        // Undo: getPreviousBitmap yields null when there is nothing to undo, and then only the
        // button state is refreshed. Otherwise the session is committed before the older bitmap is
        // set and the canvas is redrawn.
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditorUnavailable()) {
                    return;
                }
                Bitmap history = editor.getEditSession().getHistory().getPreviousBitmap();
                if (history != null) {
                    editor.getEditSession().commit();
                    editor.setBitmap(history);
                    editView.invalidate();
                }
                updateNavigationState();
            }
        });
        // Redo mirrors undo, taking the bitmap from getNextBitmap.
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditorUnavailable()) {
                    return;
                }
                Bitmap history = editor.getEditSession().getHistory().getNextBitmap();
                if (history != null) {
                    editor.getEditSession().commit();
                    editor.setBitmap(history);
                    editView.invalidate();
                }
                updateNavigationState();
            }
        });

        // Sets the initial undo, redo and original state; it does nothing if the editor is not
        // ready yet.
        updateNavigationState();
    }

    public void hidePanels() {
        bottomPanel.setVisibility(View.INVISIBLE);
        topPanel.setVisibility(View.INVISIBLE);
    }

    public void showPanels() {
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the history bar only once undo has first become possible. For example, with an empty
     * history on first show the bar stays gone, and after one edit it appears and stays. The
     * original button is enabled exactly when undo is possible.
     */
    public void updateNavigationState() {
        if (isEditorUnavailable()) {
            return;
        }
        if (firstShow && (!editor.getEditSession().getHistory().canGoPrevious())) {
            historyLayout.setVisibility(View.GONE);
        } else {
            firstShow = false;
            historyLayout.setVisibility(View.VISIBLE);
        }
        setPreviousEnable(editor.getEditSession().getHistory().canGoPrevious());
        setNextEnable(editor.getEditSession().getHistory().canGoNext());
        setOriginEnable(editor.getEditSession().getHistory().canGoPrevious());
    }

    /**
     * The four tag strings are filled by whichever branch matches and sent as analytics at the
     * end; a branch that leaves them null sends nothing, as back does.
     */
    @Override
    public void onClick(View v) {
        String event = null;
        String beauty = null;
        String group = null;
        String edits = null;
        int id = v.getId();
        if (id == R.id.editor_button_back) {
            EventCollector.onEvent(editorEnv.context, "btnHome");
            close(-1);
        } else if (id == R.id.editor_button_save) {
            EventCollector.onEvent(editorEnv.context, "btnSave");
            // Save hands off to the handler and returns before the event block.
            handler.sendEmptyMessage(12290);
            return;
        } else if (id == R.id.editor_button_beauty) {
            // Switching to beauty marks item 0 pressed, rebinds both rows from beautyItems and
            // resets the sub row to its start.
            selectedIndex = 0;
            subMenuItems = beautyItems;
            subAdapter.notifyDataSetChanged();
            mainAdapter.notifyDataSetChanged();
            subRecycler.scrollToPosition(0);
            if (onKeyBeautyView != null) {
                onKeyBeautyView.setVisibility(View.VISIBLE);
            }
            group = "beauty";
        } else if (id == R.id.editor_button_editor) {
            selectedIndex = 1;
            subMenuItems = editsItems;
            // Marks panel 1 as selected and sets the editor category's tag from whether that panel
            // is still new.
            editorEnv.setSelectedPanel(1);
            boolean isEdits = editorEnv.isPanelNew(1);
            setItemTag(R.id.editor_button_editor, isEdits);

            subAdapter.notifyDataSetChanged();
            mainAdapter.notifyDataSetChanged();
            subRecycler.scrollToPosition(0);
            // When the edit_edits flag is set, the same end-and-back scroll hint as in onShown
            // runs for the edits row.
            if (editorEnv.getFlag("edit_edits")) {
                postDelayed(scrollToEndTask, 1400);
                postDelayed(scrollToStartTask, 2400);
            }
            if (onKeyBeautyView != null) {
                onKeyBeautyView.setVisibility(View.GONE);
            }
            group = "edits";
        } else {
            // panel type used when a branch sets none (enlarge eyes)
            int type = 8;
            if (id == R.id.editor_button_frame) {
                type = 16;
                EventCollector.onEvent(editorEnv.context, "noCrop");
                edits = "frame";
            } else if (id == R.id.editor_button_particle) {
                type = 23;
                edits = "particle";
            } else if (id == R.id.editor_button_text) {
                type = 21;
                edits = "font";
            } else if (id == R.id.editor_button_crop) {
                type = 5;
                edits = "crop";
            } else if (id == R.id.editor_button_filter) {
                type = 4;
                EventCollector.onEvent(context, "edit_filter_button_click");
                event = "filter";
                group = "filter";
            } else if (id == R.id.editor_button_stamp) {
                type = 2;
                EventCollector.onEvent(editorEnv.context, "stamp");
                if (!TextUtils.isEmpty(eventArgs)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("_ice_", eventArgs);
                    EventCollector.onEventWithParams(context, "edit_sticker_button_click", map);
                    Log.d("tp_onevent", "onBtnStamp " + eventArgs);
                }
                event = "sticker";
                group = "sticker";
            } else if (id == R.id.editor_button_graffiti) {
                type = 22;
                edits = "graffiti";
            } else if (id == R.id.editor_button_rotate) {
                type = 20;
                edits = "rotate";
            } else if (id == R.id.editor_button_facesoften) {
                type = 14;
                EventCollector.onEvent(editorEnv.context, "btnSmooth");
                event = beauty = "facesoft";
            } else if (id == R.id.editor_button_reshape) {
                type = 25;
                beauty = "reshape";
                event = beauty;
            } else if (id == R.id.editor_button_teethwhiten) {
                type = 17;
                // Stores false under this item's config key each time it is tapped.
                AdvanceConfigManager.getInstance().saveConfigBoolean("teethwhite_item_new_value_219", false);
                event = "teethwhiten";
                beauty = "teethwhite";
            } else if (id == R.id.editor_button_brighteyes) {
                type = 9;
                AdvanceConfigManager.getInstance().saveConfigBoolean("eyebright_item_new_value_219", false);
                event = "brighteyes";
                beauty = "brighteye";
            } else if (id == R.id.editor_button_thinofwing) {
                type = 19;
                AdvanceConfigManager.getInstance().saveConfigBoolean("thinofwing_item_new_value_220_", false);
                beauty = "thinofwing";
                event = beauty;
            } else if (id == R.id.editor_button_facewhiten) {
                type = 6;
                EventCollector.onEvent(editorEnv.context, "btnLighten");
                event = "facewhiten";
                beauty = "facewhite";
            } else if (id == R.id.editor_button_facetrim) {
                type = 7;
                EventCollector.onEvent(editorEnv.context, "btnSlim");
                event = beauty = "facetrim";
            } else if (id == R.id.editor_button_enlargeeyes) {
                EventCollector.onEvent(editorEnv.context, "btnBigEye");
                event = beauty = "enlargeeyes";
            } else if (id == R.id.editor_button_eyecircle) {
                type = 10;
                beauty = "eyecircle";
                event = beauty;
            } else if (id == R.id.editor_button_fleckerremove) {
                type = 18;
                AdvanceConfigManager.getInstance().saveConfigBoolean("fleckerremove_item_new_value_220_", false);
                event = beauty = "fleckerremove";
            } else if (id == R.id.editor_button_facecolor) {
                type = 100;
                EventCollector.onEvent(editorEnv.context, "btnFoundation");
            } else if (id == R.id.editor_button_eyebag) {
                type = 97;
            } else if (id == R.id.editor_button_deblemish) {
                type = 98;
                EventCollector.onEvent(editorEnv.context, "btnDotsFix");
            } else if (id == R.id.editor_button_onkeybeauty) {
                type = 24;
                EventCollector.onEvent(editorEnv.context, "onKeyBeautify");
                event = "onkeybeauty";
                beauty = "onekeybeauty";
            } else {
                // Any id without a branch throws, so a new button added to an array also needs a
                // branch here.
                throw new RuntimeException("onClick Not find View: " + v);
            }

            // Only function buttons open a panel; category switches, save and back never reach
            // this call.
            performAction(type);
        }
        // Tags go out under separate keys. For example, tapping face soften sets event and beauty
        // to facesoft, which sends editpage_item_click with function=facesoft and
        // editpage_item_action_click with beauty=facesoft.
        if (!TextUtils.isEmpty(event)) {
            EventHelper.onEvent(editorEnv.context, "editpage_item_click", "function", event);//add event process
        }
        if (!TextUtils.isEmpty(group)) {
            EventHelper.onEvent(editorEnv.context, "editpage_item_action_click", "type", group);//add event process
        }
        if (!TextUtils.isEmpty(beauty)) {
            EventHelper.onEvent(editorEnv.context, "editpage_item_action_click", "beauty", beauty);//add event process
        }
        if (!TextUtils.isEmpty(edits)) {
            EventHelper.onEvent(editorEnv.context, "editpage_item_action_click", "edits", edits);//add event process
        }
    }

    @Override
    protected void adjustLayout() {
        // The bottom panel and the image's bottom margin share the configured height, so the image
        // ends where the panel starts.
        bottomPanel.getLayoutParams().height = EditorConfig.getInstance().getBottomHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)editView.getLayoutParams();
        params.bottomMargin = EditorConfig.getInstance().getBottomHeight();
        // Sets the fourth child of the panel's first child to the item height; if the inflated
        // layout does not have that shape, the cast or null access fails and the exception is
        // ignored, leaving the default height.
        try {
            ViewGroup contentlayout = (ViewGroup)bottomPanel.getChildAt(0);
            View content = contentlayout.getChildAt(3);
            content.getLayoutParams().height = EditorConfig.getInstance().getItemHeight();
        } catch (Exception ex) {
        }
    }

    /**
     * Updates the tag on the filter category button in the main row.
     */
    public void setEditorFilterNewIcon(boolean isNew) {
        setItemTag(R.id.editor_button_filter, isNew);        
    }

    /**
     * show beauty tag icon
     */
    public void setEditorTagIcon() {
        // Only beautyItems is changed, so only subAdapter is refreshed, and only if at least one
        // lookup matched.
        boolean invalidate = false;
        int idx = indexOfItem(beautyItems, R.id.editor_button_brighteyes);
        if (idx != -1) {
            // Panel type 9 is the one bright eyes opens with in onClick, so the tag is 2 while
            // that panel is new and 1 afterwards.
            beautyItems[idx].typeTag = EditorConfig.getInstance().isPanelNew(9) ? 2 : 1;
            invalidate = true;
        }
        idx = indexOfItem(beautyItems, R.id.editor_button_facesoften);
        if (idx != -1) {
            beautyItems[idx].typeTag = 8;
            invalidate = true;
        }
        // The reshape id is not in beautyItems, so this lookup returns -1 and is skipped.
        idx = indexOfItem(beautyItems, R.id.editor_button_reshape);
        if (idx != -1) {
            beautyItems[idx].typeTag = 8;
            invalidate = true;
        }
        idx = indexOfItem(beautyItems, R.id.editor_button_teethwhiten);
        if (idx != -1) {
            beautyItems[idx].typeTag = 8;
            invalidate = true;
        }
        if (invalidate && subAdapter != null) {
            subAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Value sent with the sticker click event; an empty or null value means that event is not
     * sent.
     */
    public void setEventArgs(String eventArg) {
        eventArgs = eventArg;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Only the image changes; the redo button stays clickable, and its listener handles having
     * nothing to redo.
     */
    public void setNextEnable(boolean enable) {
        if (enable) {
            nextButton.setImageResource(R.drawable.adedit_editor_next_select);
        } else {
            nextButton.setImageResource(R.drawable.adedit_editor_next_enable);
        }
    }

    /**
     * Visibility and enabled state both follow the flag, so with no undo history the button is
     * gone and ignores presses.
     */
    public void setOriginEnable(boolean enable) {
        originalButton.setVisibility(enable ? VISIBLE : GONE);
        originalButton.setEnabled(enable);
        if (enable) {
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_normal);
        } else {
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_disable);
        }
    }

    @Override
    protected void setOriginal(boolean original) {
        // The button is made visible here whatever setOriginEnable last chose. Pressing shows
        // originalImageView and releasing restores editImageView.
        originalButton.setVisibility(VISIBLE);
        if (original) {
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_pressed);
            originalImageView.setVisibility(View.VISIBLE);
            editImageView.setVisibility(View.INVISIBLE);
            // Recorded when the original is shown.
            lastOriginalTime = System.currentTimeMillis();
        } else {
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_normal);
            originalImageView.setVisibility(View.GONE);
            editImageView.setVisibility(View.VISIBLE);
            long time = System.currentTimeMillis();
        }
        Bitmap history = null;
        if (!isEditorUnavailable()) {
            // Asks the history for the bitmap that matches the pressed or released state; a null
            // result leaves the displayed bitmap unchanged.
            history = editor.getEditSession().getHistory().getOriginalBitmap(original);
        }
        if (history != null) {
            editor.setBitmap(history);
            editView.invalidate();
        }
    }

    public void setPreviousEnable(boolean enable) {
        if (enable) {
            previousButton.setImageResource(R.drawable.adedit_editor_previous_select);
        } else {
            previousButton.setImageResource(R.drawable.adedit_editor_previous_enable);
        }
    }

    @Override
    public boolean canGoBack() {
        if (isEditorUnavailable()) {
            return false;
        }
        return editor.getEditSession().getHistory().getHistoryCount() != 0;
    }

    @Override
    public boolean handleBack() {
        setBackVisible(false);
        return false;
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onShown() {
        super.onShown();
        if (EditorConfig.getInstance().getFlag("edit_beautys")) {
            postDelayed(scrollToEndTask, 1400);
            postDelayed(scrollToStartTask, 2400);
        }
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate() {
        if (isEditorUnavailable()) {
            return;
        }
        int count = editor.getEditSession().getHistory().getHistoryCount();
    }

    /**
     * Bare holder; all binding works on itemView cast to MainItem.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One button's view id, icon and label resources, plus typeTag, which is passed to
     * MainItem.setTypeTag. It defaults to 1, setItemTag sets 2 for new, and setEditorTagIcon can
     * set 8.
     */
    class ButtonItem {
        public ButtonItem(int id, int imgRes, int txtRes) {
            this.id = id;
            this.imageRes = imgRes;
            this.textRes = txtRes;
        }

        int id;
        int imageRes;
        int textRes;
        int typeTag = 1;
    }
}
