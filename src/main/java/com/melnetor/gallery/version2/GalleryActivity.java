/*
 * Runs a media gallery screen that shows a photo grid for one bucket, a list of buckets, and a
 * full-screen pager for browsing, and can hand a chosen photo back to its caller. onCreate fetches
 * a GalleryConfig registered under the "uniquekey" extra, builds the view tree from its view ids,
 * and loads data once storage permission is present. Bucket data arrives through onBucketsLoaded,
 * and EventBus events drive browsing, choosing, deleting and the camera. Each button first offers
 * its action to a factory registered in config.extras under a string key, and falls back to a
 * built-in action only if no activity was launched. Results come back in onActivityResult, where
 * request code 258 marks the camera and pendingRequestCode marks a factory launch.
 */
package com.melnetor.gallery.version2;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.melnetor.gallery.GalleryDataManager;
import com.melnetor.gallery.GalleryConfig;
import com.melnetor.gallery.GalleryRequestBuilder;
import com.melnetor.gallery.GalleryUtil;
import com.melnetor.gallery.GalleryUtil.BucketInfo;
import com.melnetor.gallery.IntentFactory;
import com.melnetor.gallery.Style;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.event.EditModeEvent;
import com.melnetor.gallery.event.PhotoClickEvent;
import com.melnetor.gallery.event.ReloadEvent;
import com.melnetor.gallery.event.SelectedPhotosEvent;
import com.melnetor.gallery.event.EmptyStateEvent;
import com.melnetor.gallery.event.StyleChangeEvent;
import com.melnetor.gallery.stats.GalleryStats;
import com.melnetor.gallery.imgbrowse.PhotoBrowseAdapter;
import com.melnetor.gallery.imgbrowse.TouchViewPager;
import com.melnetor.gallery.util.Utils;
import com.melnetor.gallery.util.cutout.CutoutManager;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.ui.permission.PermissionUtil;
import com.cydelor.common.utils.UriUtils;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.gallery.R;
import com.cydelor.support.DialogUtils;
import com.cydelor.support.ViewHelper;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener, the pager's page-change listener, the data manager's
 * bucket listener and the cutout query callback, so all these callbacks share the fields below.
 */
public class GalleryActivity extends FragmentActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, GalleryDataManager.OnBucketsLoadedListener, CutoutManager.CutoutListener {

    /**
     * The style passed to galleryLayout.showBucket each time a bucket is shown.
     */
    protected Style style = Style.SINGLE;
    protected View backIcon = null;
    protected View folderIcon = null;
    protected View topConfirmButton = null;
    protected View topExtraView = null;
    protected TextView titleView = null;
    /**
     * Grid-mode title: set from a bucket's display name on folder click or bucket load, and put
     * back on the title view when leaving browse mode or the bucket list.
     */
    protected String title = "";
    /**
     * True while the grid shows a bucket's photos, false while the bucket list is shown;
     * onBucketsLoaded uses it to choose between redrawing the grid and refreshing the list, and
     * onPause recomputes it from the layout type.
     */
    protected boolean showingPhotos = false;
    protected GalleryDataManager mediaManager = null;
    protected GalleryLayoutEx galleryLayout = null;
    protected TouchViewPager viewPager = null;
    /**
     * Replaced in initData by the "enter_edit" extra when that extra is present.
     */
    protected String enterMode = "edit";
    /**
     * Set only for GET_CONTENT or PICK launches; it lets onPhotoEvent return the chosen Uri as the
     * result and tags stats events with "thirdpart".
     */
    protected boolean thirdPartMode = false;
    protected View nullDataView = null;
    /**
     * Keeps initData to a single run: onCreate calls it when permission is already there, onResume
     * when WRITE_EXTERNAL_STORAGE was granted later.
     */
    protected boolean dataInited = false;
    protected GalleryConfig config = null;
    /**
     * Key under which the config was registered; it is looked up in onCreate and removed from the
     * registry in onDestroy.
     */
    protected long uniqueKey = 0;
    protected RelativeLayout rootLayout = null;
    protected ViewGroup viewPagerParent = null;

    protected TextView pageIndicator = null;
    protected View browseLayer = null;
    protected View extraButton = null;
    protected View deleteButton = null;
    protected View shareButton = null;
    protected View confirmButton = null;

    protected GalleryConfig.ViewParams viewIds = null;

    /**
     * The list the pager shows; openBrowser assigns the bucket's own photos list, so removing an
     * item here also removes it from that bucket.
     */
    protected List<PhotoInfo> photos = null;
    /**
     * Position in photos of the page on screen; every reader checks it against the list bounds
     * before use.
     */
    protected int currentIndex = 0;
    /**
     * Previous pager scroll state, kept to spot a drag that goes straight to idle.
     */
    protected int scrollState = 0;
    /**
     * Last position reported by onPageScrolled, starting at -1 before any scroll.
     */
    protected int lastPosition =-1;
    /**
     * Starts as an empty BucketInfo so toggleFolder and handleBack have a bucket to show before
     * the first load replaces it.
     */
    protected BucketInfo currentBucket = new BucketInfo();
    protected List<BucketInfo> buckets = null;
    protected PhotoBrowseAdapter browseAdapter = null;

    private Dialog dialog = null;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity; it only
     * carries the delayed refreshTask.
     */
    private Handler handler = new Handler();

    /**
     * Re-registers this activity with the data manager and reloads buckets; deletePhoto posts it
     * with a 400 ms delay after clearing any pending copy, so several quick deletes cause one
     * reload.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (mediaManager != null) {
                mediaManager.addListener(GalleryActivity.this);
                mediaManager.loadBuckets();
            }
        }
    };

    /**
     * Acts only on devices with a display cutout: the window is laid out into the cutout area and
     * made full screen, and the cutout bounds arrive later through onCutoutResult.
     */
    private void compatUI() {
        boolean hasCutout = CutoutManager.getInstance().hasCutout(this);
        if (hasCutout) {
            CutoutManager.getInstance().enableLayoutInCutout(this);
            Utils.applyFullScreen(this);
            CutoutManager.getInstance().queryCutout(this, this);
        }
    }

    @Override
    public void onCutoutResult(boolean hasCutout, Rect leftRect, Rect rightRect) {
        // Pushes the anchor view down by the left cutout rect's height so the top bar clears it;
        // for a height of 80 px the top padding becomes 80 and the other three paddings become 0.
        // The right rect is not used.
        if (hasCutout && leftRect != null) {
            config.viewParams.anchorView.setPadding(0, leftRect.height(), 0, 0);
        }
    }

    /**
     * Random request code of the latest launchForResult call; -1 means none is pending, and
     * onActivityResult compares incoming codes with it.
     */
    int pendingRequestCode = -1;
    /**
     * Output Uri read from the capture intent's EXTRA_OUTPUT; after a camera result it is used
     * ahead of any Uri in the returned data.
     */
    protected Uri cameraUri = null;
    /**
     * Set by the startActivityForResult override when a file Uri cannot be converted;
     * launchForResult reads it right after the call returns.
     */
    private boolean launchFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister at the start of onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // A missing extra yields key 0; when no request is stored under the key, a default
        // GalleryConfig is used instead.
        long unique = getIntent().getLongExtra("uniquekey", 0);
        uniqueKey = unique;
        config = GalleryRequestBuilder.getRequest(unique);
        if (config == null) {
            config = new GalleryConfig();
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        // With no view parameters from the caller, the bundled single-content layout becomes the
        // anchor and all widget ids the activity looks up are registered against it.
        if (config.viewParams == null) {
            View view = inflater.inflate(R.layout.gallery_single_content_layout, null);

            config.viewParams = GalleryConfig.ViewParams.create();
            config.viewParams.setAnchor(view);
            config.viewParams.setTopBar(R.id.rl_top_layout_gallery, R.id.top_back, R.id.top_title,
                    R.id.top_other_bucket, R.id.box_ad);
            config.viewParams.setTopConfirmButton(R.id.top_confirm);
            config.viewParams.setBrowseBottomBar(R.id.layout_browse_bottom);
            config.viewParams.setGalleryContainer(R.id.fm_gallerylayout);
            config.viewParams.setBrowserWithButtons(R.id.viewpage_li, R.id.fm_touchviewpager_parent, R.id.iv_extra,
                    R.id.top_title, R.id.ibtn_delete, R.id.ibtn_share, R.id.ibtn_editor);

            // The share layout in the bundled layout is shown only when showCamera is set.
            view.findViewById(R.id.fm_sharelayout).setVisibility(config.showCamera ? View.VISIBLE : View.GONE);
        }

        viewIds = config.viewParams;

        // The root only hosts the anchor view, which setupViews adds at full size.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_gallery_snd, null);

        setContentView(rootLayout);

        Intent intent = getIntent();
        String action = intent.getAction();
        // GET_CONTENT and PICK launches act as a picker for another app: photos are forced on and
        // the manager gets flags 1; any other launch passes config.selectMode as the flags.
        if (!TextUtils.isEmpty(action)
                && (action.equals("android.intent.action.GET_CONTENT") || action.equals("android.intent.action.PICK"))) {
            thirdPartMode = true;
            config.showPhotos = true;
            GalleryDataManager.getInstance(this).setFlags(1);
        } else {
            GalleryDataManager.getInstance(this).setFlags(config.selectMode);
        }

        setupViews(inflater);

        // Without storage permission no data is loaded here; onResume or the permission result
        // with code 10 calls initData later.
        if (PermissionUtil.checkStoragePermission(this)){
            initData();
        }

        if (Build.VERSION.SDK_INT < 21) {
            View topLine = findViewById(R.id.view_topline);
            if (topLine != null) {
                topLine.setVisibility(View.VISIBLE);
            }
        }

        // Cutout handling runs after the content view is set and views are built, since
        // onCutoutResult pads the anchor view.
        compatUI();
    }

    /**
     * Builds the UI from the ids in viewIds. Most lookups may return null and are checked, but the
     * anchor view must be a RelativeLayout, and the ids for the pager parent and browse layer must
     * resolve, because those results are used without checks.
     */
    protected void setupViews(LayoutInflater inflater) {

        rootLayout.addView(viewIds.anchorView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // On API levels below 21 a 0.5 dp grey divider line is added under the top bar.
        if (Build.VERSION.SDK_INT < 21) {
            View view = new View(this);
            view.setBackgroundColor(Color.parseColor("#d4d4d4"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(this, 0.5f));
            // The divider sits directly below the top bar stored in topBarId. The empty-state
            // view below is anchored the same way.
            layoutParams.addRule(RelativeLayout.BELOW, viewIds.topBarId);
            ((RelativeLayout) viewIds.anchorView).addView(view, layoutParams);
        }

        // When videos are shown, the cutout tips view is made visible; the layout must contain
        // that id, since the lookup result is not null-checked.
        if (config.showVideos){

            View view = findViewById(R.id.tv_gallery_cutout_tips);
            view.setVisibility(View.VISIBLE);

        }

        // The empty-state view fills the area under the top bar and stays hidden until an
        // EmptyStateEvent reports an empty state.
        nullDataView = inflater.inflate(R.layout.gallery_layout_null_data, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, viewIds.topBarId);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) viewIds.anchorView).addView(nullDataView, params);
        nullDataView.setVisibility(View.GONE);

        browseLayer = findViewById(viewIds.browseLayerId);
        pageIndicator = findViewById(viewIds.pageIndexId);
        viewPagerParent = findViewById(viewIds.pagerParentId);
        extraButton = findViewById(viewIds.extraButtonId);

        deleteButton = findViewById(viewIds.deleteButtonId);
        // A config entry under "browsedeletebtn" can replace the delete button's image before its
        // clicks are routed to onClick.
        applyConfigImage(deleteButton, "browsedeletebtn");
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
        }

        shareButton = findViewById(viewIds.shareButtonId);
        applyConfigImage(shareButton, "browsesharebtn");
        if (shareButton != null) {
            // The share button follows the same showCamera flag as the share layout.
            shareButton.setVisibility(config.showCamera ? View.VISIBLE : View.GONE);
            shareButton.setOnClickListener(this);
        }

        confirmButton = findViewById(viewIds.browseConfirmButtonId);
        applyConfigImage(confirmButton, "browseconfirmbtn");
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }

        // The pager is created in code; besides this activity, openBrowser adds the browse adapter
        // as a second page-change listener.
        viewPager = new TouchViewPager(this);
        viewPager.setOnPageChangeListener(this);
        viewPagerParent.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The browse layer starts hidden; its visibility is the test many methods use to tell
        // browse mode from grid mode.
        browseLayer.setVisibility(View.GONE);

        // create gallery layout
        galleryLayout = new GalleryLayoutEx(this);
        // The layout gets the config before it is attached to its container.
        galleryLayout.setProperty(config); //pass config to Layout
        ViewGroup galleryContainer = findViewById(viewIds.galleryContainerId);
        if (galleryContainer != null)
            galleryContainer.addView(galleryLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        BitmapDrawable loadingCover = (BitmapDrawable) getResources().getDrawable(R.drawable.gallery_image_loding_cover);

        GalleryUtil.getInstance(getApplicationContext());
        backIcon = findViewById(viewIds.backButtonId);
        applyConfigImage(backIcon, "gallerybackicon");
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        folderIcon = findViewById(viewIds.folderButtonId);
        topConfirmButton = findViewById(viewIds.topConfirmButtonId);
        topExtraView =  findViewById(viewIds.selectHintId);
        applyConfigImage(folderIcon, "galleryfoldericon");
        // Ripple backgrounds are applied only on API 21 and up, and only when both icons were
        // found.
        if (Build.VERSION.SDK_INT >= 21 && backIcon != null && folderIcon != null) {
            backIcon.setBackgroundResource(R.drawable.commonui_ripple_round_bg);
            folderIcon.setBackgroundResource(R.drawable.commonui_ripple_round_bg);
        }
        titleView = findViewById(viewIds.titleId);
    }

    /**
     * Hook for the extra button, reached when no config factory handles "browseextrabtn"; it does
     * nothing here.
     */
    protected void onExtraClick() {

    }

    /**
     * Takes the data manager singleton and drops all its listeners before this screen registers
     * itself. Grid mode and the listener are set up only when the launch intent carries no data
     * Uri, but dataInited is set either way so the method does not run again.
     */
    protected void initData() {
        mediaManager = GalleryDataManager.getInstance(this);
        mediaManager.clearListeners();
        onBeforeLoad();
        Intent intent = getIntent();
        Uri intentData = intent.getData();
        try {
            // The extra read is wrapped so a failure while reading it only prints a stack trace
            // and leaves enterMode unchanged.
            String args = intent.getStringExtra("enter_edit");
            enterMode = args == null ? enterMode : args;
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportFragmentManager();
        if (intentData == null) {
            showGridMode();
            if (mediaManager != null) {
                mediaManager.addListener(this);
            }
        }
        dataInited = true;
    }

    /**
     * Puts the top bar into grid mode; the folder icon gets its click listener only here, so
     * folder toggling works only after this has run.
     */
    protected void showGridMode() {
        showingPhotos = true;
        if (titleView != null) {
            titleView.setText(title);
        }
        if (folderIcon != null) {
            folderIcon.setVisibility(View.VISIBLE);
            folderIcon.setOnClickListener(this);
        }
        if (topConfirmButton != null) {
            topConfirmButton.setVisibility(View.GONE);
        }

    }

    /**
     * Hook called from initData right after the data manager's listeners are cleared and before
     * the intent is read.
     */
    public void onBeforeLoad() {
    }

    /**
     * A ReloadEvent opens the camera unless a config factory under "gallerycamerabtn" launches
     * something instead.
     */
    @Subscribe
    public void onToCameraEvent(ReloadEvent ev) {
        if (dispatchConfigAction("gallerycamerabtn", null))
            return;
        launchCameraWithEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers permission granted while the activity was in the background: the first resume
        // with permission runs the deferred initData.
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !dataInited) {
            initData();
        }
        // Registers for bucket callbacks and reloads on each resume, matching the removeListener
        // call in onPause.
        if (mediaManager != null) {
            mediaManager.addListener(this);
            mediaManager.loadBuckets();
        }
        GalleryStats.logEvent(getApplicationContext(), "gallery_onresume");
        if (browseAdapter != null) {
            browseAdapter.showAllCovers();
        }
    }

    /**
     * Code 1 is the camera permission and code 10 the storage permission needed for loading. On
     * denial the dialog type depends on whether a rationale should be shown, which is false after
     * the user chose not to be asked again: types 4 and 5 in that case, types 1 and 2 otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)){
                        PermissionUtil.showPermissionDialog(this, 4, true);

                    }else {
                        PermissionUtil.showPermissionDialog(this, 1, true);
                    }
                }
                return;
            }
            case 10: { // for init
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtil.showPermissionDialog(this, 5, true);

                    }else {
                        PermissionUtil.showPermissionDialog(this, 2, true);
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread in post order; passes the edit flag and selected count to the
     * layout's delete button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onModeEvent(final EditModeEvent ev) {
        if (galleryLayout != null) {
            galleryLayout.setDeleteButtonState(ev.isEditing(), ev.getSelectedCount());
        }
    }

    /**
     * A tapped photo opens the browse layer and the tap is logged with its source.
     */
    @Subscribe
    public void onBrowseEvent(final PhotoClickEvent pev) {
        final PhotoInfo info = pev.getPhoto();
        enterBrowse(info);
        onEvent("gallery_browsebtn_click");
    }

    /**
     * Hands the chosen photo to the configured intent factory, or returns it to the caller
     * when opened by a third party or from the web.
     */
    @Subscribe
    public void onPhotoEvent(final StyleChangeEvent psev) {
        final PhotoInfo info = psev.getPhoto();
        // A config intent factory takes priority: a null intent finishes the activity without
        // setting a result, any other intent is launched and its result is forwarded later through
        // pendingRequestCode.
        if (config != null && config.intentFactory != null) {
            final Intent intent = config.intentFactory.createIntent(info);
            if (intent == null) {
                finish();
            } else {
                launchForResult(intent);
            }
            return;
        }
        final boolean fromWeb = getIntent().getBooleanExtra("from_web", false);
        // Without a factory, only a picker launch or a "from_web" launch returns the choice; in
        // any other case the event is ignored.
        if (!thirdPartMode && !fromWeb) {
            return;
        }
        Intent data = new Intent();
        // The result carries the event's Uri, not the photo's file path.
        data.setData(psev.getUri());
        setResult(RESULT_OK, data);
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDeleteImageEvent(final SelectedPhotosEvent mev) {
        // delete
        if (browseLayer != null && browseLayer.getVisibility() != View.VISIBLE) {
            if (dispatchConfigAction("gallerydeletebtn", null))
                return;
        }
        if (mev == null)
            return;
        String[] paths = mev.getPaths();
        // Files are deleted first, then the media store is told about the same paths.
        if (paths != null && paths.length > 0) {
            Utils.deleteFiles(this, paths);

            Utils.notifyMediaDeleted(this, paths);
        }
    }

    @Subscribe
    public void onEnsureDataValideEvent(EmptyStateEvent ev) {
        // EmptyStateEvent alone controls whether the empty-state view is shown.
        nullDataView.setVisibility(ev.empty ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onPhotoFolderClick(final BucketInfo bucket) {
        if (bucket == null) {
            return;
        }

        Log.d("GalleryActivity", "bucketInfo=" + bucket.displayName + "," + bucket.bucketId);
        if (titleView != null) {
            titleView.setText(bucket.displayName);
        }
        title = bucket.displayName;
        currentBucket = bucket;
        // show bucket
        galleryLayout.showBucket(style, bucket, this);
        // update status
        showingPhotos = true;

        if (folderIcon != null) {
            folderIcon.setVisibility(View.VISIBLE);
        }
        if (topConfirmButton != null) {
            topConfirmButton.setVisibility(View.GONE);
        }

    }

    /************************************************************************/
    /* UI actions */
    /************************************************************************/
    private void handleBack(boolean isSingleSelectMode) {
        if (browseLayer != null && browseLayer.getVisibility() == View.VISIBLE) {
            if (null != pageIndicator) {
                pageIndicator.setVisibility(View.GONE);
            }
            // 显示普通浏览页面
            galleryLayout.setVisibility(View.VISIBLE);
            // 隐藏图片浏览放大页面
            browseLayer.setVisibility(View.GONE);
            if (browseAdapter != null) {
                // Media in the browse pages is paused when the layer is hidden, as onPause also
                // does.
                browseAdapter.pauseAll();
            }

            if (null != titleView) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            if (extraButton != null) {
                extraButton.setVisibility(View.GONE);
            }
            if (folderIcon != null) {
                folderIcon.setVisibility(View.VISIBLE);
            }
            if (topConfirmButton != null) {
                topConfirmButton.setVisibility(View.GONE);
            }
        } else {
            // Logged only when leaving the grid, not when leaving browse mode.
            onEvent("gallery_backpressed");

            if (galleryLayout != null && galleryLayout.enterSingleSelect()) {
                return;
            }

            if (galleryLayout != null && galleryLayout.getType() == 2) {
                // 文件夹列表
                galleryLayout.showBucket(style, currentBucket, this);
                if (titleView != null) {
                    titleView.setText(title);
                }
                showingPhotos = true;
            } else {
                if (isSingleSelectMode) {
                    GalleryStats.logEvent(getApplicationContext(), "edit_selectpage_back_click");
                }

                setResult(RESULT_OK);
                finish();
            }
            EventCollector.onEvent(this, "gallery_click_back");
        }
    }

    /**
     * Starts the camera from inside this app: the output Uri is saved for onActivityResult and the
     * intent is limited to this package. If that launch throws, launchCamera retries without the
     * package limit.
     */
    protected void launchCameraWithEvent() {
        onEvent("gallery_camerabtn_click");
        Intent intent;

        intent = Utils.createCaptureIntent(getApplicationContext(), Utils.TYPE.CAMERA);
        cameraUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        intent.setPackage(getPackageName());
        try {
            startActivityForResult(intent, 258);
        } catch (Exception ex) {
            launchCamera();
        }
    }

    /**
     * Also called once the camera permission is granted; a failed launch is only printed.
     */
    private void launchCamera() {
        Intent intent;
        intent = Utils.createCaptureIntent(getApplicationContext(), Utils.TYPE.CAMERA);
        cameraUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            startActivityForResult(intent, 258);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the browse layer over the grid with a click listener that swallows taps. The top
     * confirm button appears only when showTitle is set, and the extra button only when showAds is
     * set. The pager is filled later, once it has a measured size.
     */
    protected void enterBrowse(final PhotoInfo info) {
        if (folderIcon != null) {
            folderIcon.setVisibility(View.GONE);
        }

        if (browseLayer != null) {
            browseLayer.setVisibility(View.VISIBLE);
            browseLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // intercept event
                }
            });
            if (this.config.showTitle) {
                if (topConfirmButton != null) {
                    topConfirmButton.setVisibility(View.VISIBLE);
                    topConfirmButton.setOnClickListener(this);
                }

                if (topExtraView!=null){
                    topExtraView.setVisibility(View.GONE);
                }
            }

        }

        if (extraButton != null && config != null && config.showAds) {
            applyConfigImage(extraButton, "browseextrabtn");
            extraButton.setVisibility(View.VISIBLE);
            extraButton.bringToFront();
            extraButton.setOnClickListener(this);
        }

        // open the browser once the pager has a measured size
        ViewHelper.awaitGlobalLayout(viewPager, new ViewHelper.SizeListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                // A zero width or height would give the adapter no usable bounds, so openBrowser
                // is not called in that case.
                if (width != 0 && height !=0) {
                    openBrowser(info, width, height);
                }
            }
        });

    }

    /**
     * Switches between the bucket list and the current bucket's grid. Going to the list starts a
     * reload, whose onBucketsLoaded sees showingPhotos false and refreshes the list, and shows any
     * cached buckets at once.
     */
    protected void toggleFolder() {
        GalleryStats.logEvent(getApplicationContext(), "edit_selectpage_file_click");

        galleryLayout.enterSingleSelect();

        if (showingPhotos) {
            // 显示文件夹列表
            if (mediaManager != null) {
                mediaManager.loadBuckets();
            }
            if (titleView != null) {
                titleView.setText(R.string.gallery_selbucket);
            }
            showingPhotos = false;
            // show buckets
            if (buckets != null) {
                galleryLayout.updateBucketList(buckets);
            }
        } else {
            // roll back to current bucket
            if (titleView != null) {
                titleView.setText(title);
            }
            showingPhotos = true;
            if (currentBucket != null) {
                galleryLayout.showBucket(style, currentBucket, this);
            }
        }
    }

    protected void confirmSelection() {
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
        }

        // Only a valid index with a non-empty path is confirmed, and it takes the same route as
        // choosing a photo: onPhotoEvent with style SINGLE.
        if ((null != photos) && (0 < photos.size()) && (0 <= currentIndex)
                && currentIndex < photos.size() && !TextUtils.isEmpty(photos.get(currentIndex).path)) {
            onPhotoEvent(new StyleChangeEvent(Style.SINGLE, photos.get(currentIndex)));

        }
    }

    /**
     * Asks for confirmation first; the OK handler acts only while the browse layer is visible and
     * the current index points at a photo with a path.
     */
    protected void deletePhoto() {
        GalleryStats.logEvent(getApplicationContext(), "browseImage_delete_click");
        View.OnClickListener listener1 = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (browseLayer != null && browseLayer.getVisibility() == View.VISIBLE) {
                    if (photos == null || photos.size() <= 0) {
                        return;
                    }
                    if (currentIndex < 0 || currentIndex >= photos.size()) {
                        return;
                    }
                    if (TextUtils.isEmpty(photos.get(currentIndex).path)) {
                        return;
                    }
                    String url = photos.get(currentIndex).path;
                    String nextUrl = null;
                    // Both branches pick the photo right after the current one; with 5 photos,
                    // index 3 gives photos[4], and index 4, the last, gives none.
                    if (currentIndex == photos.size() - 2) {

                        nextUrl = photos.get(photos.size() - 1).path;

                    } else if ((currentIndex + 1) < photos.size()) {
                        nextUrl = photos.get(currentIndex + 1).path;

                    }

                    // Removing here also removes the photo from the current bucket's list, which
                    // is the same object.
                    photos.remove(currentIndex);

                    if (null != nextUrl) {
                        browseAdapter.setPositionTag(nextUrl);
                        browseAdapter.notifyDataSetChanged();
                    }
                    browseAdapter.setPositionTag(url);
                    browseAdapter.notifyDataSetChanged();

                    // Keeps the index in range: with 5 photos, deleting index 4 leaves 4 photos
                    // and index 3; deleting the only photo gives index -1, and handleBack then
                    // leaves browse mode.
                    currentIndex = Math.min(currentIndex, photos.size() - 1);
                    viewPager.setCurrentItem(currentIndex);

                    if (photos.size() == 0) {
                        handleBack(false);
                    }

                    String[] path = new String[1];
                    path[0] = url;

                    // The file is deleted only after the pager has been updated, and the bucket
                    // reload is held back by the delayed refreshTask.
                    Utils.deleteFiles(GalleryActivity.this, path);

                    Utils.notifyMediaDeleted(GalleryActivity.this, path);
                    if (handler != null) {
                        handler.removeCallbacks(refreshTask);
                        handler.postDelayed(refreshTask, 400);
                    }

                    // For index -1 this changes nothing, because refreshConfirmState checks the
                    // range.
                    refreshConfirmState(currentIndex);

                }

                if (null != dialog) {
                    dialog.dismiss();
                }

            }
        };
        View.OnClickListener listener2 = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }

            }
        };

        String txt = getResources().getString(R.string.gallery_dialog_delete_alter_main_text2);

        // The field keeps the latest dialog so both listeners can dismiss it; any exception from
        // show is printed and ignored.
        dialog = DialogUtils.showConfirmDialog(this, 0, "", txt, getString(android.R.string.ok), getString(android.R.string.cancel), listener1, listener2);
        try{
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up an override under key in config.extras and applies a non-zero resource id according
     * to the view type: image for ImageView, text for TextView, background for anything else. It
     * returns true only when something was applied, so a null view or a zero id gives false.
     */
    protected boolean applyConfigImage(final View view, final String key) {
        if (config != null && config.extras.get(key) != null) {
            int resId = config.extras.get(key).resId;
            if (resId != 0 && view != null) {
                if (view instanceof ImageView)
                    ((ImageView) view).setImageResource(resId);
                else if (view instanceof TextView)
                    ((TextView) view).setText(resId);
                else
                    view.setBackgroundResource(resId);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when a factory exists for key and launchForResult reports a launch; a
     * factory that returns a null intent gives false, so the caller runs its built-in action.
     */
    protected boolean dispatchConfigAction(String key, final PhotoInfo param) {
        if (config != null && config.extras.get(key) != null) {
            IntentFactory<PhotoInfo> factory = config.extras.get(key).factory;
            if (factory != null) {
                return launchForResult(factory.createIntent(param));
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in a fixed order and the first match wins. Keys that take a photo get
        // the current one, or null when the index is out of range or the path is empty.
        final int id = v.getId();

        if (id == this.viewIds.backButtonId) {
            if (dispatchConfigAction("gallerybackicon", null))
                return;
            handleBack(true);
        } else if (id == this.viewIds.deleteButtonId) {
            if (dispatchConfigAction("browsedeletebtn", null))
                return;
            deletePhoto();
        } else if (id == this.viewIds.shareButtonId) {
            PhotoInfo current = null;
            if ((null != photos) && (0 < photos.size()) && (0 <= currentIndex)
                    && currentIndex < photos.size() && !TextUtils.isEmpty(photos.get(currentIndex).path)) {
                current = photos.get(currentIndex);
            }
            if (dispatchConfigAction("browsesharebtn", current))
                return;
            onShareClick();
        } else if (id == this.viewIds.browseConfirmButtonId) {
            PhotoInfo current = null;
            if ((null != photos) && (0 < photos.size()) && (0 <= currentIndex)
                    && currentIndex < photos.size() && !TextUtils.isEmpty(photos.get(currentIndex).path)) {
                current = photos.get(currentIndex);
            }
            if (dispatchConfigAction("browseconfirmbtn", current))
                return;
            confirmSelection();
        } else if (id == this.viewIds.folderButtonId) {
            if (dispatchConfigAction("galleryfoldericon", null))
                return;
            toggleFolder();
        } else if (id == this.viewIds.topConfirmButtonId) {
            PhotoInfo current = null;
            if ((null != photos) && (0 < photos.size()) && (0 <= currentIndex)
                    && currentIndex < photos.size() && !TextUtils.isEmpty(photos.get(currentIndex).path)) {
                current = photos.get(currentIndex);
            }
            if (dispatchConfigAction("browseconfirmbtn", current))
                return;
            confirmSelection();
        } else if (id == this.viewIds.extraButtonId) {
            PhotoInfo current = null;
            if ((null != photos) && (0 < photos.size()) && (0 <= currentIndex)
                    && currentIndex < photos.size() && !TextUtils.isEmpty(photos.get(currentIndex).path)) {
                current = photos.get(currentIndex);
            }
            if (dispatchConfigAction("browseextrabtn", current))
                return;
            onExtraClick();
        }
    }

    /**
     * Hook for the share button when no config factory handles "browsesharebtn"; it does nothing
     * here.
     */
    protected void onShareClick() {

    }

    protected boolean launchForResult(Intent intent) {
        if (intent == null)
            return false;
        // Draws from 0 to 32767, since 2 to the 15th is 32768 and nextInt excludes it, which keeps
        // the code in the 16-bit range FragmentActivity accepts. 258 is redrawn so camera results
        // stay apart, and -1 cannot be drawn.
        do
            pendingRequestCode = new Random().nextInt((int)Math.pow(2, 15));
        while (pendingRequestCode == 258);
        // Reset before each launch; only a failed Uri conversion in the override sets it. Other
        // exceptions from the launch are not caught here.
        launchFailed = false;
        startActivityForResult(intent, pendingRequestCode);
        return !launchFailed;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    File file = new File(data.getPath());
                    Uri contentUri;
                    try {
                        contentUri = FileProvider.getUriForFile(
                                getApplicationContext(),
                                getPackageName() + ".provider",
                                file);
                    } catch (Exception ex) {
                        // If the data Uri cannot be converted, the method returns without starting
                        // anything and without calling the transition. The failure is recorded for
                        // the caller.
                        launchFailed = true;
                        Toast.makeText(this, getResources().getString(R.string.gallery_invalid_file), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.setData(contentUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            Uri dataStream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (dataStream != null) {
                String scheme = dataStream.getScheme();
                if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    File file = new File(dataStream.getPath());
                    Uri contentUri;
                    contentUri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            getPackageName() + ".provider",
                            file);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        }
        super.startActivityForResult(intent, requestCode);
        // Every successful start plays the slide transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Data may be null only for the camera, whose output goes to
        // the EXTRA_OUTPUT Uri.
        if (resultCode == RESULT_OK) {
            if (data == null && requestCode != 258) {
                return;
            }
            // A result for the pending factory launch is passed on unchanged to this activity's
            // caller, which then closes.
            if (requestCode == pendingRequestCode) {
                pendingRequestCode = -1;
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            if (requestCode == 258) {
                // The camera photo's Uri is the saved output Uri, or the returned Uri if none was
                // saved; its path is resolved and it takes the normal choose path.
                if (cameraUri != null || (data != null && data.getData() != null)) {
                    final PhotoInfo photo = new PhotoInfo();
                    photo.uri = cameraUri != null ? cameraUri : data.getData();
                    photo.path = UriUtils.getPath(this, photo.uri);
                    onPhotoEvent(new StyleChangeEvent(Style.SINGLE, photo));
                }
            }
        }
        // The superclass is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // System back never logs the select-page back event, since it passes false.
        handleBack(false);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // A drag that goes straight to idle with no settling phase, as when dragging past either
        // end, shows a toast at position 0 or the last position. Both ends use the same string.
        if( scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE ){
            if(lastPosition == 0)
                Toast.makeText(this, getResources().getString(com.cydelor.gallery.R.string.gallery_browse_img_last), Toast.LENGTH_SHORT).show();
            else if(lastPosition == photos.size()-1)
                Toast.makeText(this, getResources().getString(com.cydelor.gallery.R.string.gallery_browse_img_last), Toast.LENGTH_SHORT).show();
        }
        scrollState = state;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Holds the left-most visible page; for the indicator, with index 2 of 7 the text reads
        // "3/7".
        lastPosition = position;
        if (pageIndicator != null) {
            pageIndicator.setText((currentIndex + 1) + "/" + photos.size());
        }
    }

    @Override
    public void onPageSelected(final int index) {
        // The page index and the confirm button state follow the pager's selection.
        currentIndex = index;
        refreshConfirmState(index);
    }

    /**
     * A photo whose media type is 2 disables the confirm button and any other enables it; an index
     * out of range leaves the button as it is.
     */
    public void refreshConfirmState(int index) {

        if (photos != null && photos.size() > index && index >= 0) {
            PhotoInfo info = photos.get(index);
            if (info != null && info.getMediaType() == 2) {
                if (confirmButton != null) {
                    confirmButton.setEnabled(false);
                }
            } else {
                if (confirmButton != null) {
                    confirmButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Searches the current bucket, or when that is null the bucket found with photo.height as the
     * id; it returns -1 with no manager, no photo, no bucket or no match. The match relies on
     * PhotoInfo's equals.
     */
    public int indexOfPhoto(PhotoInfo photo) {
        if (mediaManager == null)
            return -1;
        if (photo == null)
            return -1;
        BucketInfo bucket = currentBucket;
        if (bucket == null) {
            bucket = mediaManager.findBucketById(photo.height);
        }
        if (bucket != null && bucket.photos != null) {
            return bucket.photos.indexOf(photo);
        }
        return -1;
    }

    private void openBrowser(final PhotoInfo info, final int wSpec, final int hSpec) {
        // The assignment in the condition replaces currentBucket with the layout's bucket and
        // falls back to a lookup with info.height only when that is null.
        if ((currentBucket = galleryLayout.getBucketInfo()) == null) {
            currentBucket = mediaManager.findBucketById(info.height);
        }
        BucketInfo bucketInfo = currentBucket;
        if (bucketInfo == null) {
            return;
        }
        if (bucketInfo != null) {
            // The pager works on the bucket's own list, so deletions in browse mode change the
            // bucket too. An index of -1 from indexOfPhoto shows "0/N"; a photo first in a bucket
            // of 12 shows "1/12".
            photos = bucketInfo.photos;
            currentIndex = indexOfPhoto(info);

            if (null != pageIndicator) {
                pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.setText((currentIndex + 1) + "/" + currentBucket.photos.size());
            }

            // The old adapter is taken off the pager's listeners before it is replaced, so only
            // the new one receives page changes.
            if (browseAdapter != null) {
                viewPager.removeOnPageChangeListener(browseAdapter);
            }
            browseAdapter = new PhotoBrowseAdapter(this, photos);

            // Images are limited to the measured pager size passed in from enterBrowse.
            browseAdapter.setMaxSize(wSpec, hSpec);

            browseAdapter.onItemRecycled(currentIndex);
            viewPager.setAdapter(browseAdapter);

            viewPager.addOnPageChangeListener(browseAdapter);

            viewPager.setCurrentItem(currentIndex);

            // While the pager reports a dispatch, all action buttons are disabled. Afterwards they
            // are enabled again, except confirm, which stays off for a video or an index out of
            // range.
            viewPager.setDispatchListener(new TouchViewPager.DispatchListener() {
                @Override
                public void onDispatch(boolean dispatched) {
                    if (backIcon != null) {
                        backIcon.setEnabled(!dispatched);
                    }
                    if (extraButton != null) {
                        extraButton.setEnabled(!dispatched);
                    }
                    if (deleteButton != null) {
                        deleteButton.setEnabled(!dispatched);
                    }
                    if (shareButton != null) {
                        shareButton.setEnabled(!dispatched);
                    }
                    if (confirmButton != null) {
                        boolean state = !dispatched;
                        if (state) {
                            if (photos != null && currentIndex >= 0 && photos.size() > currentIndex) {
                                state = !photos.get(currentIndex).isVideo();
                            } else {
                                state = false;
                            }
                        }
                        confirmButton.setEnabled(state);
                    }
                }
            });
        }

        refreshConfirmState(currentIndex);
    }

    @Override
    protected void onPause() {
        // Bucket callbacks that finish while paused are not delivered; onResume registers again
        // and reloads.
        if (mediaManager != null) {
            mediaManager.removeListener(this);
        }
        // Any layout type other than 2 counts as showing photos, so the next onBucketsLoaded
        // redraws the grid.
        showingPhotos = (galleryLayout == null || galleryLayout.getType() != 2);

        super.onPause();
        if (browseAdapter != null) {
            browseAdapter.pauseAll();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching a destroyed activity, and removing
        // refreshTask stops a pending reload.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
        if (galleryLayout != null) {
            galleryLayout.resetSelection();
        }

        if (null != browseAdapter) {
            browseAdapter.releaseHolders();
        }

        // Drops this screen's config from the request registry under the same key used in
        // onCreate.
        GalleryRequestBuilder.removeRequest(uniqueKey);
    }

    /**
     * Each stats event gets a "from" parameter: "thirdpart" for picker launches, "homepage"
     * otherwise.
     */
    protected void onEvent(final String event) {
        String from = thirdPartMode ? "thirdpart" : "homepage";

        GalleryStats.logEventWithParam(getApplicationContext(), event, "from", from);
    }

    @Override
    public void onBucketsLoaded(final GalleryDataManager mgr) {
        buckets = mgr.getBuckets();
        // Matches the current bucket to fresh data: an emptied bucket falls back to the all-photos
        // bucket, and any other is looked up again by id. A bucket with null photos, such as the
        // initial empty one, is kept as it is.
        if (currentBucket != null && currentBucket.photos != null) {
            if (currentBucket.photos.size() == 0) {
                // not exist current photos, change to all
                currentBucket = mgr.getAllBucket();
            } else {
                currentBucket = mgr.findBucketById(currentBucket.bucketId);
            }
        }

        // A failed lookup is replaced by an empty BucketInfo so later code has a non-null bucket.
        if (currentBucket == null) {
            currentBucket = new BucketInfo();
        }

        if (showingPhotos) {
            // show current bucket
            Log.e("Layout", "isShow Photo update photo");
            if (galleryLayout != null) {
                galleryLayout.showBucket(style, currentBucket, this);

            }
            title = currentBucket.displayName;
            // The title view is updated only outside browse mode, so the browse title is not
            // overwritten.
            if (browseLayer != null && browseLayer.getVisibility() != View.VISIBLE) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        } else {
            galleryLayout.updateBucketList(buckets);
        }

    }

}
