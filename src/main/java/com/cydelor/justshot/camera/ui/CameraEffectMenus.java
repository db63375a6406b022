/*
 * Turns taps on the camera screen's menu labels and seek bars into calls on one CameraControlView.
 * The constructor looks up its views once, makes itself the click listener of nine buttons and
 * runs each init step. showPanel keeps at most one of the five panels open. Beauty, makeup and
 * filter picks change one shared FacialShapeStrength or the filter strength and send it to the
 * camera view. Stickers arrive through ShopServer callbacks and a download thread, particles
 * through ParticleResourceManager, and their results are posted back with cameraView.post.
 * Per-frame face info feeds EffectDispatcher, whose requirement codes become tips, and collage
 * shots are gathered cell by cell, saved and opened in CaptureResultActivity.
 */
package com.cydelor.justshot.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydelor.app.AppPrefs;
import com.cydelor.app.ParticleResourceManager;
import com.cydelor.app.StickerUtils;
import com.cydelor.advanceditor.editbase.filter.FilterRepository;
import com.cydelor.common.utils.FileUtils;
import com.cydelor.common.utils.SevenZUtils;
import com.cydelor.facial.FacialShapeStrength;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.bean.ParticleInfoWarp;
import com.cydelor.justshot.camera.AutoHideTextView;
import com.cydelor.justshot.camera.EffectDispatcher;
import com.cydelor.justshot.collage.CollageRecyclerAdapter;
import com.cydelor.justshot.edit.CaptureResultActivity;
import com.cydelor.justshot.menu.BeautyListItemView;
import com.cydelor.justshot.menu.BeautyManager;
import com.cydelor.justshot.menu.FacialMakeupBean;
import com.cydelor.justshot.menu.MakeupTemplate;
import com.cydelor.justshot.menu.font.PreviewFontView;
import com.cydelor.justshot.menu.widget.StickerDownloadManagerView;
import com.cydelor.justshot.menu.widget.StickerManager;
import com.cydelor.justshot.menu.widget.StickerPageItemView;
import com.cydelor.justshot.support.AppModeManager;
import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.particlelib.BZParticleUtil;
import com.cydelor.particlelib.bean.ImageParticleBean;
import com.cydelor.particlelib.util.ParticleEngineManager;
import com.cydelor.render.Viewport;
import com.cydelor.render.groupScene.GroupSceneListener;
import com.cydelor.render.groupScene.GroupSceneState;
import com.cydelor.render.param.FaceInfoParam;
import com.cydelor.render.param.FacialShapeParam;
import com.cydelor.render.param.ParamMakeup;
import com.cydelor.render.sticker.StickerListener;
import com.cydelor.render.sticker.StickerState;
import com.cydelor.shop.server.ShopServer;
import com.cydelor.shop.server.api.ResultCallback;
import com.cydelor.shop.server.response.Scene;
import com.cydelor.shop.server.response.Sticker;
import com.cydelor.stickersdk.filter.CameraControlView;
import com.cydelor.stickersdk.filter.CameraModuleView;
import com.cydelor.support.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnetor.collage.CollageRepository;
import com.melnetor.collage.CollageTemplate;
import com.melnetor.collage.CollageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sweet.facecamera.selfie.R;

/**
 * The camera screen's effect menus (layout camera_effect_menus): beauty and makeup, filters,
 * stickers and their download manager, the tips for what a sticker needs, particles, text and
 * collage. Each pick goes to the camera view.
 */
public class CameraEffectMenus implements View.OnClickListener {

    /**
     * The panels showPanel toggles; the text menu has none here, so its tap only closes them all.
     */
    private static final int[] PANELS = {R.id.beauty_panel, R.id.filter_panel, R.id.sticker_panel,
            R.id.particle_panel, R.id.collage_panel};
    /** The unmet requirement codes of EffectDispatcher and their tips. */
    private static final SparseIntArray TIPS = new SparseIntArray();

    static {
        // Keys are the codes the dispatcher's edit listener receives; a code not put here makes
        // SparseIntArray.get return 0, and initTips then shows no tip.
        TIPS.put(4097, R.string.no_face_tip);
        TIPS.put(4098, R.string.swap_front_camera_tip);
        TIPS.put(4100, R.string.swap_rear_camera_tip);
        TIPS.put(4102, R.string.portraint_tip);
        TIPS.put(4104, R.string.landscap_tip);
        TIPS.put(4115, R.string.join_tip);
    }

    private final Activity activity;
    private final CameraControlView cameraView;
    private final BeautyManager beautyManager;
    /**
     * The single beauty, shape and makeup parameter object; every change edits it in place and
     * sends the same object again through setFacialShapeStrength.
     */
    private final FacialShapeStrength facial = new FacialShapeStrength();
    /**
     * Slider position (0 to 100) of each level-adjustable beauty mode, seeded from the mode
     * defaults, so a row picked again shows its last value.
     */
    private final Map<BeautyManager.BeautyMode, Integer> levels = new EnumMap<>(BeautyManager.BeautyMode.class);
    private final EffectDispatcher dispatcher = new EffectDispatcher();
    private final ParticleResourceManager particleResources = new ParticleResourceManager();
    private final ParticleEngineManager particles = new ParticleEngineManager();
    /**
     * One page view per scene, read by the pager adapter and rebuilt by showScenes.
     */
    private final List<StickerPageItemView> pages = new ArrayList<>();
    /**
     * Every sticker any scene page has listed, gathered so the sticker manager can also offer
     * downloaded stickers that StickerManager does not hold.
     */
    private final Set<Sticker> listedStickers = new LinkedHashSet<>();
    private final SeekBar beautySeek;
    private final SeekBar filterSeek;
    private final AutoHideTextView tip;
    private final PreviewFontView fontView;
    private final StickerDownloadManagerView stickerManager;
    private final CollageView collageView;
    private final ViewPager stickerPager;
    /**
     * Built on first use by getMakeupBean and kept afterwards.
     */
    private FacialMakeupBean makeupBean;
    /**
     * The beauty or makeup row the beauty slider edits; null until a row is tapped, and the slider
     * listener ignores changes while it is null.
     */
    private BeautyListItemView selectedRow;
    /**
     * True only while setSeek moves a bar from code, so both slider listeners can skip that
     * change.
     */
    private boolean syncingSeek;
    /**
     * The sticker last applied; deleteSelectedStickers compares against it to take it off the
     * camera before its files go.
     */
    private Sticker currentSticker;
    /**
     * Collage state: the picked template, one bitmap slot per cell and how many slots are filled.
     */
    private CollageTemplate collage;
    private Bitmap[] shots;
    private int shotCount;

    /**
     * Every view comes from activity.findViewById, so the activity's layout must already be set
     * when this runs.
     */
    public CameraEffectMenus(Activity activity, CameraControlView cameraView) {
        this.activity = activity;
        this.cameraView = cameraView;
        beautyManager = BeautyManager.getInstance(activity.getApplicationContext());
        beautySeek = activity.findViewById(R.id.sb_beauty_level);
        filterSeek = activity.findViewById(R.id.sb_filter_strength);
        tip = activity.findViewById(R.id.tv_effect_tip);
        fontView = activity.findViewById(R.id.font_view);
        stickerManager = activity.findViewById(R.id.sticker_manager);
        collageView = activity.findViewById(R.id.collage_view);
        stickerPager = activity.findViewById(R.id.vp_sticker_pages);
        // These nine buttons all route to onClick below.
        for (int id : new int[]{R.id.tv_menu_beauty, R.id.tv_menu_filter, R.id.tv_menu_sticker,
                R.id.tv_menu_particle, R.id.tv_menu_text, R.id.tv_menu_collage, R.id.tv_sticker_clear,
                R.id.tv_sticker_manage, R.id.tv_collage_shoot}) {
            activity.findViewById(id).setOnClickListener(this);
        }
        initBeauty();
        initFilters();
        initStickers();
        initTips();
        initText();
        initCollage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_menu_beauty) {
            showPanel(R.id.beauty_panel);
        } else if (id == R.id.tv_menu_filter) {
            // The filter list is rebuilt only when the tap opens the panel, not when it closes it;
            // the sticker and particle lists below follow the same rule.
            if (showPanel(R.id.filter_panel)) {
                listFilters();
            }
        } else if (id == R.id.tv_menu_sticker) {
            if (showPanel(R.id.sticker_panel)) {
                loadScenes();
            }
        } else if (id == R.id.tv_menu_particle) {
            if (showPanel(R.id.particle_panel)) {
                loadParticles();
            }
        } else if (id == R.id.tv_menu_text) {
            // Resource ids are never 0, so this matches no panel and closes them all before the
            // font view opens.
            showPanel(0);
            fontView.expand();
        } else if (id == R.id.tv_menu_collage) {
            // A tap that closes the collage panel drops the template: open gives true and nothing
            // more happens, a second tap gives false and clears the collage from the camera.
            if (!showPanel(R.id.collage_panel)) {
                selectCollage(null);
            }
        } else if (id == R.id.tv_sticker_clear) {
            clearSticker();
        } else if (id == R.id.tv_sticker_manage) {
            showStickerManager();
        } else if (id == R.id.tv_collage_shoot) {
            shootCollageCell();
        }
    }

    /** Shows that panel alone, or hides it when it was open; true when it is shown. */
    private boolean showPanel(int panelId) {
        // Example: with the beauty panel open, tapping beauty finds it visible, so show is false
        // for all five and the result is false; tapping filter instead shows filter, hides beauty
        // and returns true.
        boolean shown = false;
        for (int id : PANELS) {
            View panel = activity.findViewById(id);
            boolean show = id == panelId && panel.getVisibility() != View.VISIBLE;
            panel.setVisibility(show ? View.VISIBLE : View.GONE);
            shown |= show;
        }
        return shown;
    }

    /**
     * Makes a clickable text label as tall as the list and appends it; filters, makeup templates
     * and particles use it.
     */
    private TextView addLabel(ViewGroup list, String text, View.OnClickListener listener) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(0xFF212121);
        label.setGravity(android.view.Gravity.CENTER);
        label.setPadding(24, 0, 24, 0);
        label.setOnClickListener(listener);
        list.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return label;
    }

    /**
     * Single-choice highlight: only the tapped child stays selected.
     */
    private static void select(ViewGroup list, View selected) {
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setSelected(list.getChildAt(i) == selected);
        }
    }

    /**
     * SeekBar.setProgress reports the change to its listener during the call, so raising the flag
     * around it lets the listeners tell code-driven moves from user moves.
     */
    private void setSeek(SeekBar seek, int progress) {
        syncingSeek = true;
        seek.setProgress(progress);
        syncingSeek = false;
    }

    /**
     * Leaves only onProgressChanged for the two slider listeners to write.
     */
    private abstract static class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // ---- beauty and makeup

    private void initBeauty() {
        // Defaults are 0 to 100 and the shape fields take 0 to 1, so a default of 30 becomes 0.3.
        for (BeautyManager.BeautyMode mode : beautyManager.getBeautyModes()) {
            levels.put(mode, mode.getDefaultLevel());
            applyShape(mode, mode.getDefaultLevel() / 100f);
        }
        // Smoothing and whitening start from the saved beauty level, already stored as 0 to 1.
        applyBeautyLevel(AppUtils.getBeautyLevel(activity));
        // Sends the seeded values once so the camera starts with them before any row is touched.
        cameraView.setFacialShapeStrength(facial);

        LinearLayout list = activity.findViewById(R.id.ll_beauty_modes);
        // Beauty rows and makeup rows share one list; the row tag holds the mode, and later code
        // branches on its type.
        for (BeautyManager.BeautyMode mode : beautyManager.getBeautyModes()) {
            BeautyListItemView row = addModeRow(list, mode, mode.getImgId(), mode.getTextId());
            row.setBeautyMode(mode);
        }
        for (BeautyManager.MakeupMode mode : beautyManager.getMakeupModes()) {
            BeautyListItemView row = addModeRow(list, mode, mode.getImgId(), mode.getTextId());
            // The makeup rows are new until one is picked; AppUtils' beauty-new flag keeps that.
            if (!AppUtils.isBeautyNew(activity)) {
                row.setAsNew();
            }
        }
        beautySeek.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The change goes to whatever mode the selected row's tag holds, beauty or makeup.
                if (!syncingSeek && selectedRow != null) {
                    onLevelChanged(selectedRow.getTag(), progress);
                }
            }
        });
    }

    /**
     * Builds one row for a beauty or makeup mode and stores that mode as the tag.
     */
    private BeautyListItemView addModeRow(LinearLayout list, Object mode, int img, int text) {
        final BeautyListItemView row = new BeautyListItemView(activity);
        row.setBeautyThumb(img);
        row.setBeautyName(activity.getString(text));
        row.setTag(mode);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectModeRow(row);
            }
        });
        // Width is 64 dp turned into pixels, e.g. 128 px at density 2.0.
        list.addView(row, new LinearLayout.LayoutParams(
                (int) (64 * activity.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    /**
     * Points the slider at the row, highlights it alone, and for a makeup row lists its templates.
     */
    private void selectModeRow(BeautyListItemView row) {
        selectedRow = row;
        ViewGroup list = (ViewGroup) row.getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            ((BeautyListItemView) list.getChildAt(i)).setIconSelected(list.getChildAt(i) == row);
        }
        LinearLayout templates = activity.findViewById(R.id.ll_makeup_templates);
        // Cleared first so beauty rows show no templates and makeup rows show only their own type.
        templates.removeAllViews();
        if (row.getTag() instanceof BeautyManager.BeautyMode) {
            BeautyManager.BeautyMode mode = (BeautyManager.BeautyMode) row.getTag();
            // Smoothing and whitening have no level of their own: they follow the beauty level.
            setSeek(beautySeek, beautyManager.isLevelAdjustable(mode)
                    ? levels.get(mode) : Math.round(AppUtils.getBeautyLevel(activity) * 100));
            return;
        }
        // clearNewFlag is true when the row still carried its new mark; storing the beauty-new
        // flag stops initBeauty marking makeup rows new again.
        if (row.clearNewFlag()) {
            AppUtils.setBeautyNew(activity, true);
        }
        // One saved makeup level serves every makeup type; it is 0 to 1, so 0.456 shows as 46
        // after Math.round.
        setSeek(beautySeek, Math.round(AppUtils.getMakeupLevel(activity) * 100));
        int type = ((BeautyManager.MakeupMode) row.getTag()).getFacialMakeupMode();
        // One label per template of this row's makeup type; the "none" template gets the shared
        // none name.
        for (final MakeupTemplate template : getMakeupBean().getTemplate(type)) {
            addLabel(templates, template.none ? activity.getString(R.string.makeup_none_name) : template.name,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select((ViewGroup) v.getParent(), v);
                            applyMakeup(template);
                        }
                    });
        }
    }

    /**
     * Example: SLIM, adjustable, at 40 stores 40 and sets facewidth to 0.4; a mode that is not
     * adjustable saves 0.4 as the beauty level and applies it to smoothing and whitening.
     */
    private void onLevelChanged(Object mode, int progress) {
        if (mode instanceof BeautyManager.BeautyMode) {
            BeautyManager.BeautyMode beautyMode = (BeautyManager.BeautyMode) mode;
            if (beautyManager.isLevelAdjustable(beautyMode)) {
                levels.put(beautyMode, progress);
                applyShape(beautyMode, progress / 100f);
            } else {
                AppUtils.setBeautyLevel(activity, progress / 100f);
                applyBeautyLevel(progress / 100f);
            }
            // Marks the mode as changed and shows the changed indicator on the row being edited.
            beautyMode.change(true);
            selectedRow.setChangedVisible(true);
        } else {
            AppUtils.setMakeupLevel(activity, progress / 100f);
            ParamMakeup.MakeupItem item = facial.getMakeup().getItem(((BeautyManager.MakeupMode) mode).getFacialMakeupMode());
            // With no item of that makeup type applied yet, only the saved level changes;
            // applyMakeup reads it when a template is picked, and nothing is sent now.
            if (item == null) {
                return;
            }
            item.strength = progress / 100f;
        }
        cameraView.setFacialShapeStrength(facial);
    }

    /**
     * Writes the one level into both the beauty and the face-shape smoothing and whitening fields.
     */
    private void applyBeautyLevel(float level) {
        facial.getBeauty().smoothingStrength = level;
        facial.getBeauty().whiteningStrength = level;
        facial.getFacialShape().smoothingStrength = level;
        facial.getFacialShape().whiteningStrength = level;
    }

    /** The face shape value of a mode; SLANT and HUMP have none in the renderer's face shape. */
    private void applyShape(BeautyManager.BeautyMode mode, float value) {
        FacialShapeParam shape = facial.getFacialShape();
        switch (mode) {
            case SLIM:
                shape.facewidth = value;
                break;
            case ENLARGE:
                shape.bigeye = value;
                break;
            case NARROW:
                shape.nose = value;
                break;
            case LENGTH:
                shape.chin = value;
                break;
            case BROW:
                shape.forehead = value;
                break;
            case SIZE:
                shape.cheekbone = value;
                break;
            case SMILE:
                shape.jawbone = value;
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh item of the template's type; a "none" template gets a null name, and the
     * strength comes from the saved makeup level, not the slider.
     */
    private void applyMakeup(MakeupTemplate template) {
        ParamMakeup.MakeupItem item = ParamMakeup.MakeupItem.create(template.type);
        item.name = template.none ? null : template.assetPath;
        item.strength = AppUtils.getMakeupLevel(activity);
        facial.getMakeup().setItem(item);
        cameraView.setFacialShapeStrength(facial);
    }

    /** The makeup pictures in the assets, one list per FacialMakeupBean key (fcmakeup/<key>/). */
    private FacialMakeupBean getMakeupBean() {
        // Builds a JSON object with one array of asset file names per key, then lets Gson map it
        // onto FacialMakeupBean.
        if (makeupBean == null) {
            JsonObject json = new JsonObject();
            for (String key : new String[]{"lipslut", "eyebrow", "blusher", "lighting"}) {
                JsonArray names = new JsonArray();
                try {
                    // AssetManager.list gives bare file names inside the folder, not full paths.
                    for (String name : activity.getAssets().list("fcmakeup/" + key)) {
                        names.add(name);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                json.add(key, names);
            }
            makeupBean = new Gson().fromJson(json, FacialMakeupBean.class);
        }
        return makeupBean;
    }

    // ---- filters

    private void initFilters() {
        // Maps the 0 to 100 slider to a 0 to 1 strength, e.g. 80 gives 0.8, and skips moves made
        // by setSeek.
        filterSeek.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!syncingSeek) {
                    cameraView.setFilterStrength(progress / 100f);
                }
            }
        });
    }

    /** The filter packs on the device, the bundled one and the downloaded ones. */
    private void listFilters() {
        // Rebuilt from FilterRepository each time the panel opens, so newly downloaded packs
        // appear.
        LinearLayout list = activity.findViewById(R.id.ll_filters);
        list.removeAllViews();
        for (final Filter filter : FilterRepository.getFilters()) {
            TextView label = addLabel(list, filter.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((ViewGroup) v.getParent(), v);
                    cameraView.setFilter(filter);
                    // setFilter applies its filter at 0.65
                    setSeek(filterSeek, 65);
                }
            });
            // Compares by reference, so only the very object the camera holds is highlighted.
            label.setSelected(filter == cameraView.getFilter());
        }
    }

    // ---- stickers

    private void initStickers() {
        // The adapter serves the page views in pages directly; each view is its own key object.
        stickerPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop every shown page, which showScenes
                // needs because it replaces all page views.
                return POSITION_NONE;
            }
        });
        // The manager's delete button removes the selected stickers' files; close only hides the
        // manager.
        stickerManager.setmListeren(new StickerDownloadManagerView.StickerManageListener() {
            @Override
            public void onDeleteClick() {
                deleteSelectedStickers();
            }

            @Override
            public void onCloseClick() {
                stickerManager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The cached scenes (seeded from the assets) at once, then the server's when they changed. The
     * server answers on its own thread.
     */
    private void loadScenes() {
        // Both the cache read and the server request report through the same callback, and each
        // result rebuilds all pages.
        ShopServer shop = ShopServer.getInstance(activity);
        ResultCallback<List<Scene>> show = new ResultCallback<List<Scene>>() {
            @Override
            public void onResult(final List<Scene> scenes, boolean unchanged) {
                // A null list is ignored, as is any error, so the current pages stay.
                if (scenes != null) {
                    // The answer can come on another thread, so the page rebuild is posted to the
                    // UI thread.
                    cameraView.post(() -> showScenes(scenes));
                }
            }

            @Override
            public void onError(String msg) {
            }
        };
        // The cache is read only while no pages exist; later opens ask only the server.
        if (pages.isEmpty()) {
            shop.getCachedScenes(show);
        }
        shop.listAllScenes(show);
    }

    /**
     * Replaces all pages with one per scene and starts filling each from the shop.
     */
    private void showScenes(List<Scene> scenes) {
        ShopServer shop = ShopServer.getInstance(activity);
        // Only the pages are cleared; listedStickers keeps every sticker seen so far.
        pages.clear();
        for (Scene scene : scenes) {
            final StickerPageItemView page = new StickerPageItemView(activity);
            // Stickers picked on any page go to onStickerPicked.
            page.setmListener(this::onStickerPicked);
            pages.add(page);
            ResultCallback<List<Sticker>> fill = new ResultCallback<List<Sticker>>() {
                @Override
                public void onResult(final List<Sticker> stickers, boolean unchanged) {
                    if (stickers != null) {
                        cameraView.post(() -> {
                            // Runs on the UI thread, as do the other reads and writes of this set.
                            listedStickers.addAll(stickers);
                            page.setData(stickers, -1);
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                }
            };
            // Both requests report through this page's fill callback.
            shop.getStickers(scene, fill);
            shop.fetchStickerResources(scene, fill, AppConfig.getInstance().screenWidth);
        }
        stickerPager.getAdapter().notifyDataSetChanged();
    }

    /** A sticker not on the device yet is downloaded first. */
    private void onStickerPicked(final Sticker sticker) {
        // An empty path means nothing to apply; a path not starting with "/" or an existing folder
        // is applied at once.
        final String path = StickerUtils.getStickerPath(activity, sticker);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!path.startsWith("/") || new File(path).exists()) {
            applySticker(sticker, path);
            return;
        }
        // A missing folder is fetched on a thread named stickerDownload; the result is posted
        // back, and the sticker is applied only if the download worked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean downloaded = download(sticker.getRes_package(), path);
                cameraView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            applySticker(sticker, path);
                        }
                    }
                });
            }
        }, "stickerDownload").start();
    }

    /** Fetches the sticker's 7z package and unpacks it into its folder. */
    private static boolean download(String url, String dir) {
        // The archive sits beside the target folder, e.g. folder /a/b/s gives /a/b/s.7z.
        File archive = new File(dir + ".7z");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Only 2xx answers go on: 404 / 100 is 4, so it fails here.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            archive.getParentFile().mkdirs();
            // try-with-resources closes both streams, even when a read or write throws.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(archive)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path out of the try, including the early return for a non-2xx code.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A non-zero result from extract7z counts as failure, and the target folder is deleted.
        if (SevenZUtils.extract7z(archive.getPath(), dir, true) != 0) {
            FileUtils.deleteFile(dir);
            return false;
        }
        return true;
    }

    /**
     * Records the sticker, clears any earlier sticker or group scene, sets the app's group-scene
     * mode and loads the folder as one or the other.
     */
    private void applySticker(Sticker sticker, String path) {
        currentSticker = sticker;
        cameraView.clearStickerAndGroupScene();
        AppModeManager.getInstance().setGroupSceneMode(sticker.isGroupScene());
        if (sticker.isGroupScene()) {
            cameraView.setGroupSceneRes(path);
        } else {
            cameraView.setStickerRes(path);
        }
    }

    /**
     * Resetting both dispatcher states stops the tips tied to the removed sticker, and the tip on
     * screen is hidden.
     */
    private void clearSticker() {
        currentSticker = null;
        cameraView.clearStickerAndGroupScene();
        dispatcher.setStickerState(null);
        dispatcher.setGroupState(null);
        tip.hide();
    }

    /** The listed stickers that are downloaded. */
    private void showStickerManager() {
        // Merges StickerManager's stickers with those listed in scene pages; the LinkedHashSet
        // keeps first-seen order and drops duplicates.
        Set<Sticker> stickers = new LinkedHashSet<>(StickerManager.getInstance().getStickers());
        stickers.addAll(listedStickers);
        List<Sticker> downloaded = new ArrayList<>();
        for (Sticker sticker : stickers) {
            String path = StickerUtils.getStickerPath(activity, sticker);
            // Only stickers with an absolute path that exists count as downloaded.
            if (path.startsWith("/") && new File(path).exists()) {
                downloaded.add(sticker);
            }
        }
        stickerManager.setData(downloaded);
        stickerManager.setVisibility(View.VISIBLE);
    }

    private void deleteSelectedStickers() {
        // Works on a copy of the selection; the applied sticker is taken off the camera before its
        // folder is deleted, and the list is then rebuilt.
        for (Sticker sticker : new ArrayList<>(StickerManager.getInstance().selectedStickers)) {
            if (sticker.equals(currentSticker)) {
                clearSticker();
            }
            FileUtils.deleteFile(StickerUtils.getStickerPath(activity, sticker));
        }
        showStickerManager();
    }

    // ---- tips

    private void initTips() {
        // The renderer's sticker and group-scene state goes into the dispatcher, which checks it
        // against each frame.
        cameraView.addStickerListener(new StickerListener() {
            @Override
            public void onStickerInit(String stickerDir, int initStatus) {
            }

            @Override
            public void onStickerStateChanged(StickerState sticker, int[][] zIndex) {
                dispatcher.setStickerState(sticker);
            }
        });
        cameraView.addGroupSceneListener(new GroupSceneListener() {
            @Override
            public void onGroupSceneInfoChanged(GroupSceneState state, int[][] stopAnimIndexs) {
                dispatcher.setGroupState(state);
            }

            @Override
            public void onGroupSceneInfoInit(String dataDir, int voiceType) {
            }

            @Override
            public void onGroupSceneStkInit(String sticker, int voiceType) {
            }
        });
        // A code with a tip in TIPS sets the text and shows it, posted to the tip view so this
        // runs on the UI thread.
        dispatcher.setEditListener(state -> {
            final int text = TIPS.get(state);
            if (text != 0) {
                tip.post(() -> {
                    tip.setText(text);
                    tip.show();
                });
            }
        });
        // Each camera frame checks what the applied sticker needs.
        cameraView.setOnStateChangeListener(new CameraModuleView.StateListener() {
            @Override
            public void onFrameReady(FaceInfoParam faceInfo, boolean isFrontCamera, boolean isLandscapeDevice) {
                // The third argument is the inverse of the device's landscape flag.
                dispatcher.dispatchEffects(faceInfo, isFrontCamera, !isLandscapeDevice);
            }

            @Override
            public void onPreviewStarted() {
            }

            @Override
            public void onPreviewStopped() {
            }

            @Override
            public void onCameraSwitched(boolean isFrontCamera) {
            }

            @Override
            public void onCaptureFinished() {
            }

            @Override
            public void onBgmVolumeChanged(float volume) {
            }

            @Override
            public void onViewportChanged(Viewport viewport) {
            }
        });
    }

    // ---- particles

    private void loadParticles() {
        // The infos are copied into a new list before the UI work is posted, and that copy is what
        // showParticles reads.
        particleResources.initResource(activity.getApplicationContext(), (infos, names) -> {
            final List<ParticleInfoWarp> list = new ArrayList<>(infos);
            cameraView.post(() -> showParticles(list));
        });
    }

    /**
     * Rebuilds the particle labels; a tap highlights the label and applies that info's photo
     * particle bean.
     */
    private void showParticles(List<ParticleInfoWarp> infos) {
        LinearLayout list = activity.findViewById(R.id.ll_particles);
        list.removeAllViews();
        for (final ParticleInfoWarp info : infos) {
            addLabel(list, info.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((ViewGroup) v.getParent(), v);
                    applyParticle(info.getPhotoParticleBean());
                }
            });
        }
    }

    /** One particle engine of the picked effect on the camera's render thread, over the whole view. */
    private void applyParticle(final ImageParticleBean bean) {
        // A null bean leaves the current particle effect running.
        if (bean == null) {
            return;
        }
        // The size is read here, before queueing, and the render-thread work uses these copies.
        final int width = cameraView.getWidth();
        final int height = cameraView.getHeight();
        cameraView.queueEvent(() -> {
            // The earlier fragment is released first, so only one engine runs at a time.
            particles.releaseParticleFragment();
            long handle = BZParticleUtil.particlesOnSurfaceCreated(bean);
            BZParticleUtil.particlesOnSurfaceChanged(handle, 0, 0, width, height);
            particles.addParticleFragment(handle);
        });
    }

    // ---- text

    private void initText() {
        // The font view draws through the camera's render provider hook.
        cameraView.setRenderProvider(fontView);
        fontView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The preview rect uses local coordinates, e.g. left 0 and right 1080 give a
            // 1080-pixel width.
            fontView.setPreviewRect(new Rect(0, 0, right - left, bottom - top));
            fontView.setBounds(0, bottom - top);
        });
    }

    // ---- collage

    private void initCollage() {
        // Horizontal template list; a pick calls selectCollage with that template.
        RecyclerView list = activity.findViewById(R.id.rv_collage);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new CollageRecyclerAdapter(activity, CollageRepository.getInstance(activity).getCollages(),
                -1, this::selectCollage));
        // the finished collage shows until tapped
        collageView.setOnCollageClickListener(new CollageView.OnCollageClickListener() {
            @Override
            public void onCellSelected(CollageView view, int index) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onCellDeselected() {
                // Deselecting any cell also hides the finished collage.
                collageView.setVisibility(View.GONE);
            }

            @Override
            public void onError(String des) {
            }
        });
    }

    /**
     * Starts a fresh round for the template, or clears the collage when it is null.
     */
    private void selectCollage(CollageTemplate template) {
        collage = template;
        // One slot per cell of the template, all empty.
        shots = template == null ? null : new Bitmap[template.getCellCount()];
        shotCount = 0;
        cameraView.setCollage(template);
        collageView.setVisibility(View.GONE);
    }

    /** Each shot fills the next cell; the last one saves the collage. */
    private void shootCollageCell() {
        // Does nothing until a template is picked.
        if (collage == null) {
            return;
        }
        // The capture callback is posted to the UI thread, and the preview is restarted after each
        // shot.
        cameraView.captureWithCallback((path, dar) -> cameraView.post(() -> {
            cameraView.startPreview();
            // A failed capture or a collage cleared meanwhile drops the shot.
            if (path == null || shots == null) {
                return;
            }
            // Fills the next slot; with a four-cell template, shots one to three return here and
            // the fourth goes on to save.
            shots[shotCount++] = BitmapFactory.decodeFile(path);
            if (shotCount < shots.length) {
                return;
            }
            collageView.setCollage(collage);
            collageView.setImages(shots);
            // The output path is named after the current time.
            String out = AppPrefs.getJpgOutputPath(System.currentTimeMillis());
            collageView.saveCollageFile(out);
            collageView.setVisibility(View.VISIBLE);
            // A new empty array lets the same template start another round at once.
            shots = new Bitmap[shots.length];
            shotCount = 0;
            onCollageSaved(out);
        }));
    }

    /** The saved collage opens on the photo result page. */
    private void onCollageSaved(String path) {
        // Passes the saved file's path to the result screen.
        activity.startActivity(new Intent(activity, CaptureResultActivity.class)
                .putExtra(CaptureResultActivity.EXTRA_PATH, path));
    }

    /**
     * Releases the font view and particle resources; the particle fragment is released on the
     * render thread through queueEvent.
     */
    public void release() {
        fontView.release();
        particleResources.releaseResource();
        cameraView.queueEvent(particles::releaseParticleFragment);
    }
}
