/*
 * Runs a multi-select photo picker: a photo grid for one bucket, a bucket list to switch folders,
 * a full-screen pager to browse one bucket, and a strip of the photos picked so far. A
 * GalleryConfig stored under the intent's "uniquekey" supplies the count limits, view ids and
 * style extras. Bucket data comes from the shared GalleryDataManager through onBucketsLoaded, and
 * clicks from the grid arrive as EventBus events. Picks pass through onPhotoEvent into
 * selectedPhotos, and confirmSelection hands them to the configured IntentFactory. Outgoing
 * launches go through the startActivityForResult override, which rewrites file URIs and records
 * failures.
 */
package com.melnetor.gallery.version2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.melnetor.gallery.GalleryConfig;
import com.melnetor.gallery.GalleryDataManager;
import com.melnetor.gallery.GalleryRequestBuilder;
import com.melnetor.gallery.GalleryUtil;
import com.melnetor.gallery.IntentFactory;
import com.melnetor.gallery.Style;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.event.EditModeEvent;
import com.melnetor.gallery.event.EmptyStateEvent;
import com.melnetor.gallery.event.PhotoClickEvent;
import com.melnetor.gallery.event.ReloadEvent;
import com.melnetor.gallery.event.StyleChangeEvent;
import com.melnetor.gallery.imgbrowse.PhotoBrowseAdapter;
import com.melnetor.gallery.imgbrowse.TouchViewPager;
import com.melnetor.gallery.stats.GalleryStats;
import com.melnetor.gallery.util.Utils;
import com.melnetor.gallery.util.cutout.CutoutManager;
import com.melnetor.gallery.widget.GalleryDelLayout;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.ui.permission.PermissionUtil;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.common.utils.ToastUtils;
import com.cydelor.common.utils.UriUtils;
import com.cydelor.support.ViewHelper;
import com.cydelor.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for its own clicks, pager changes, bucket loads from GalleryDataManager and cutout
 * results, and subscribes to EventBus events while it is between onCreate and onDestroy.
 */
public class GalleryMultiActivity extends FragmentActivity implements View.OnClickListener
        ,ViewPager.OnPageChangeListener
        , GalleryDataManager.OnBucketsLoadedListener
        , CutoutManager.CutoutListener
{
    /**
     * Passed to every showBucket call so the grid lays out in multi-select style.
     */
    protected Style style = Style.MULTI;
    protected View backView = null;
    protected View folderIconView = null;
    protected TextView titleView = null;

    /**
     * Bucket name shown in the title whenever the photo grid of currentBucket returns to view.
     */
    protected String currentBucketName = "";
    /**
     * True while the photo grid of currentBucket is the shown view, false while the bucket list
     * is. onBucketsLoaded reads it to pick which of the two it refreshes.
     */
    protected boolean bucketListShowing = false;

    protected GalleryDataManager dataManager = null;
    protected GalleryLayoutEx galleryLayout = null;
    protected GalleryDelLayout delLayout = null;
    protected TouchViewPager viewPager = null;
    protected String enterEditAction = "edit";
    protected boolean isThirdPartRequest = false;
    protected View nullDataView = null;
    protected boolean dataLoaded = false;

    protected GalleryConfig galleryConfig = null;
    /**
     * Key of this screen's request in GalleryRequestBuilder; onDestroy removes the request under
     * the same key.
     */
    protected long uniqueKey = 0;

    protected RelativeLayout rootLayout = null;
    protected ViewGroup browseContainer = null;
    protected TextView pageIndexView = null;
    protected TextView selectNumberView = null;
    protected TextView selectedCountView = null;
    protected View confirmButton = null;
    protected View browseBar = null;
    protected View extraButton = null;
    protected View browseConfirmButton = null;
    /**
     * Resolved view ids. Every findViewById in initViews and every id test in onClick goes through
     * these.
     */
    protected GalleryConfig.ViewParams viewIds = null;

    /**
     * Photos of the bucket being browsed; it is the same list object as currentBucket.photos, and
     * the adapter pages over it.
     */
    protected List<PhotoInfo> browsePhotos = null;
    /**
     * Photos picked so far in pick order; onPhotoEvent is the only place that adds to it or
     * removes from it.
     */
    protected List<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
    protected int browseIndex = 0;
    protected int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Position last reported by onPageScrolled, which onPageScrollStateChanged uses to detect a
     * drag at either end.
     */
    protected int lastPageIndex = -1;
    /**
     * Starts as an empty bucket so null checks pass before the first load; onBucketsLoaded
     * replaces it with a fresh lookup on each load.
     */
    protected GalleryUtil.BucketInfo currentBucket = new GalleryUtil.BucketInfo();
    protected List<GalleryUtil.BucketInfo> bucketList = null;
    protected PhotoBrowseAdapter browseAdapter = null;

    /**
     * Upper bound on picks, taken from the config's maxWidth; Integer.MAX_VALUE when no request
     * was stored.
     */
    protected int maxCount = Integer.MAX_VALUE;
    /**
     * When true, picks are capped at limitCount and confirming needs exactly limitCount photos.
     * Set from a non-zero spanCount and cleared by onStop once launchCount reaches the config's
     * maxCount.
     */
    protected boolean hasLimit = false;
    protected int limitCount = 0;
    /**
     * Last random request code used by startActivityWithRequest.
     */
    int requestCode = -1;
    /**
     * Number of confirm launches that went out.
     */
    int launchCount = 0;
    /**
     * Output URI of the last camera intent, read back in onActivityResult when the capture
     * returns.
     */
    protected Uri cameraUri = null;
    /**
     * Set by the startActivityForResult override when a file URI cannot be converted;
     * startActivityWithRequest resets it before each launch and reads it afterwards.
     */
    private boolean launchFailed = false;

    /**
     * Builds the screen and, once storage permission is held, starts loading data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered first thing in onDestroy, so events
        // posted during creation still reach this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        uniqueKey = getIntent().getLongExtra("uniquekey", 0);
        // With no stored request, the defaults below impose no exact count and no upper limit.
        galleryConfig = GalleryRequestBuilder.getRequest(uniqueKey);
        if(galleryConfig == null) {
            galleryConfig = new GalleryConfig();
            galleryConfig.showPhotos = false;
            galleryConfig.showHeaders = true;
            galleryConfig.maxWidth = Integer.MAX_VALUE;
            galleryConfig.spanCount = 0;
        }
        // For example, spanCount 3 sets hasLimit with limitCount 3: a fourth pick is refused, and
        // confirm stays disabled until exactly three are picked.
        maxCount = galleryConfig.maxWidth;
        if(galleryConfig.spanCount != 0) {
            hasLimit = true;
            limitCount = galleryConfig.spanCount;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // Default ids for the bundled layout. initViews and onClick look views up through them:
        // backButtonId is back, folderButtonId the folder toggle, titleId the title, and topBarId
        // the bar other views sit below. The selection bar and browser ids hold the selection
        // strip and the browse bar.
        if(galleryConfig.viewParams == null)  {
            View anchorView = inflater.inflate(R.layout.gallery_multi_content_layout, null);
            GalleryConfig.ViewParams params = GalleryConfig.ViewParams.create();
            params.setAnchor(anchorView);
            params.setTopBar(R.id.rl_top_layout_gallery,
                    R.id.top_back,
                    R.id.top_title,
                    R.id.top_other_bucket,
                    R.id.box_ad);
            params.setSelectBar(R.id.layout_multiphotolayout,
                    R.id.two_btn_left,
                    R.id.tv_select_num,
                    R.id.two_btn_right);
            params.setGalleryContainer(R.id.fm_gallerylayout);
            params.setBrowser(R.id.viewpage_li,
                    R.id.fm_touchviewpager_parent,
                    R.id.top_title,
                    R.id.iv_extra,
                    R.id.fm_confirm);
            galleryConfig.viewParams = params;
        }
        viewIds = galleryConfig.viewParams;
        // The content view must be set before initViews, because its findViewById lookups search
        // this root and the anchor view that initViews adds to it.
        rootLayout = (RelativeLayout)inflater.inflate(R.layout.activity_gallery_snd, null);

        setContentView(rootLayout);

        initViews(inflater);

        String action = this.getIntent().getAction();
        // Content requests from other apps (GET_CONTENT or PICK) force data manager flags 1 and
        // tag stats as "thirdpart"; any other launch uses the config's selectMode.
        if (!TextUtils.isEmpty(action) && (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK))) {
            isThirdPartRequest = true;
            GalleryDataManager.getInstance(this).setFlags(1);
        } else {
            GalleryDataManager.getInstance(this).setFlags(galleryConfig.selectMode);
        }

        // Without permission, data is loaded later, by onResume or by a grant for request code 10.
        if(PermissionUtil.checkStoragePermission(this)){
            initData();
        }

        compatUI();
    }

    /**
     * On displays with a cutout, lets content draw under it in full screen and asks for the cutout
     * bounds; onCutoutResult then pads the anchor view.
     */
    private void compatUI() {
        if(CutoutManager.getInstance().hasCutout(this)) {
            CutoutManager.getInstance().enableLayoutInCutout(this);
            Utils.applyFullScreen(this);
            CutoutManager.getInstance().queryCutout(this, this);
        }
    }

    @Override
    public void onCutoutResult(boolean hasAddedCutout, Rect bound, Rect statusBarRect) {
        // For example, a cutout bound 80 px tall gives the anchor view 80 px of top padding so the
        // top bar clears it.
        if(hasAddedCutout && bound != null) {
            galleryConfig.viewParams.anchorView.setPadding(0, bound.height(), 0, 0);
        }
    }

    /**
     * Ends the selection and browser state and drops the stored request so it does not outlive
     * this screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (galleryLayout != null) {
            galleryLayout.resetSelection();
        }
        if (browseAdapter != null) {
            browseAdapter.releaseHolders();
        }
        GalleryRequestBuilder.removeRequest(uniqueKey);
    }

    /**
     * Hook run during initData before the intent is read; empty here.
     */
    public void initLoader() {
    }

    /**
     * Hooks up the shared data manager once; dataLoaded stops onResume from running it again.
     */
    protected void initData() {
        dataManager = GalleryDataManager.getInstance(this);
        // The manager is a shared instance, so listeners left by other screens are cleared before
        // this one adds itself.
        dataManager.clearListeners();
        initLoader();
        Uri data = getIntent().getData();
        try {
            // An "enter_edit" extra replaces the default "edit" action; without it the default
            // stays.
            String action = getIntent().getStringExtra("enter_edit");
            enterEditAction = action == null ? enterEditAction : action;
        }catch (Exception e) {
            e.printStackTrace();
        }

        getSupportFragmentManager();

        // Only a launch without a data URI sets up the folder view and its click listener here.
        if(data == null) {
            showFolderState();
            if(dataManager != null) {
                dataManager.addListener(this);
            }
        }
        dataLoaded = true;
    }

    /**
     * Finds the photo's position in currentBucket or, if that is null, in the bucket looked up by
     * info.height; gives -1 when the manager, photo or bucket list is missing or the photo is not
     * in it.
     */
    public int findPhotoIndex(PhotoInfo info) {
        if(dataManager != null && info != null) {
            GalleryUtil.BucketInfo bucketInfo = currentBucket == null ? dataManager.findBucketById(info.height) : currentBucket;
            if(bucketInfo != null && bucketInfo.photos != null)
                return bucketInfo.photos.indexOf(info);
        }
        return -1;
    }

    /**
     * Attaches the anchor layout, the empty-data view, the pager, the selection strip and the
     * grid, and binds buttons through viewIds. Views whose ids are missing from the anchor are
     * skipped, except the browse container and browse bar.
     */
    private void initViews(LayoutInflater inflater) {
        rootLayout.addView(this.viewIds.anchorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Before API 21, a 0.5dp grey divider goes under the top bar. From 21 on, the back and
        // folder icons get ripple backgrounds instead.
        if(Build.VERSION.SDK_INT < 21) {
            View line = new View(this);
            line.setBackgroundColor(Color.parseColor("#d4d4d4"));
            RelativeLayout.LayoutParams temp =  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 0.5f));
            temp.addRule(RelativeLayout.BELOW, this.viewIds.topBarId);
            rootLayout.addView(line, temp);
        }
        // Empty-data view fills the area below the top bar and starts hidden;
        // onEnsureDataValideEvent toggles it.
        nullDataView = inflater.inflate(R.layout.gallery_layout_null_data, null);
        RelativeLayout.LayoutParams temp =  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        temp.addRule(RelativeLayout.BELOW, this.viewIds.topBarId);
        temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(nullDataView, temp);
        nullDataView.setVisibility(View.GONE);

        selectNumberView = findViewById(this.viewIds.selectHintId);
        String selectNumberStr;
        // With an exact count, the hint uses the number format, for example limitCount 3 gives
        // that string with "3".
        if (hasLimit) {
            selectNumberStr = String.format(getResources().getString(R.string.gallery_select_number_lint_format), String.valueOf(limitCount));
            if (selectNumberView != null) {
                selectNumberView.setText(selectNumberStr);
            }
        } else {
            if (maxCount == 1) {
                selectNumberStr = String.format(getResources().getString(R.string.gallery_select_number_lint_format), String.valueOf(maxCount));
            } else {
                // Each "9" in the range string is replaced by maxCount, for example maxCount 5
                // turns every "9" into "5".
                selectNumberStr = getResources().getString(R.string.gallery_select_1_9).replace("9", String.valueOf(maxCount));
            }
            if (selectNumberView != null) {
                selectNumberView.setText(selectNumberStr);
            }
        }

        // The selected-count badge stays hidden until updateSelectedCount sees at least one pick.
        selectedCountView = findViewById(this.viewIds.selectCountId);
        if(selectedCountView != null) {
            selectedCountView.setVisibility(View.GONE);
        }

        // Confirm starts disabled; updateSelectedCount enables it once the pick count qualifies.
        confirmButton = findViewById(this.viewIds.selectConfirmButtonId);
        if(confirmButton != null) {
            confirmButton.setEnabled(false);
            confirmButton.setOnClickListener(this);
        }


        browseBar = findViewById(this.viewIds.browseLayerId);
        pageIndexView = findViewById(this.viewIds.pageIndexId);
        browseContainer = findViewById(this.viewIds.pagerParentId);

        extraButton = findViewById(this.viewIds.extraButtonId);
        // Browse-confirm picks the photo on the current page; its look may come from the
        // "browseconfirmbtn" extra.
        browseConfirmButton = findViewById(this.viewIds.browseSelectButtonId);
        if(browseConfirmButton != null) {
            applyStyleResource(browseConfirmButton, "browseconfirmbtn");
            browseConfirmButton.setOnClickListener(this);
        }

        // Init browse view
        viewPager = new TouchViewPager(this);
        // This activity keeps the pager's single listener slot; the browse adapter is added
        // separately through addOnPageChangeListener in showBrowseView.
        viewPager.setOnPageChangeListener(this);
        // browseContainer (pagerParentId) and browseBar (browseLayerId) are used without a null
        // check, so the anchor layout must contain both.
        browseContainer.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Browse mode is off at start; enterBrowse shows the bar and handleBack hides it again.
        browseBar.setVisibility(View.GONE);

        // Init Gallery View

        delLayout = new GalleryDelLayout(this);
        // The selection strip lives in the select strip container when the layout has one.
        ViewGroup selectContainer = findViewById(this.viewIds.selectStripId);
        if(selectContainer != null) {
            selectContainer.addView(delLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The grid takes the whole config, so its own display settings come from the same request.
        galleryLayout = new GalleryLayoutEx(this);

        galleryLayout.setProperty(galleryConfig);

        ViewGroup galLayout = findViewById(this.viewIds.galleryContainerId);
        if(galLayout != null) {
            galLayout.addView(galleryLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Resources res = getResources();
        BitmapDrawable loadCover = (BitmapDrawable) res.getDrawable(R.drawable.gallery_image_loding_cover);
        GalleryUtil.getInstance(getApplicationContext());

        // Init folder icon
        backView = findViewById(this.viewIds.backButtonId);
        // Back and folder icons may be restyled through the "gallerybackicon" and
        // "galleryfoldericon" extras.
        applyStyleResource(backView, "gallerybackicon");
        if(backView != null) {
            backView.setOnClickListener(this);
        }

        folderIconView = findViewById(this.viewIds.folderButtonId);
        applyStyleResource(folderIconView, "galleryfoldericon");
        // Ripple backgrounds are applied only when both icons exist.
        if(Build.VERSION.SDK_INT >= 21) {
            if(backView != null && folderIconView != null) {
                backView.setBackgroundResource(R.drawable.commonui_ripple_round_bg);
                folderIconView.setBackgroundResource(R.drawable.commonui_ripple_round_bg);
            }
        }

        titleView = findViewById(this.viewIds.titleId);
        // Before API 21, the layout's own top line is shown as well.
        if(Build.VERSION.SDK_INT < 21) {
            View topLine = findViewById(R.id.view_topline);
            if(topLine != null) {
                topLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the empty-data view when the posted event reports no data, and hides it otherwise.
     */
    @Subscribe
    public void onEnsureDataValideEvent(EmptyStateEvent event)
    {
        nullDataView.setVisibility(event.empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Called for a BucketInfo posted on EventBus when a folder is picked from the bucket list:
     * switches to that bucket's photo grid and titles it.
     */
    @Subscribe
    public void onPhotoFolderClick(GalleryUtil.BucketInfo bucketInfo) {
        if(bucketInfo != null) {
            Log.d("GalleryMultiActivity", "bucketInfo=" + bucketInfo.displayName + "," + bucketInfo.bucketId);
            if(titleView != null) {
                titleView.setText(bucketInfo.displayName);
            }
            currentBucketName = bucketInfo.displayName;
            currentBucket = bucketInfo;
            // bucketListShowing becomes true here because the grid of the chosen bucket is now the
            // shown view.
            galleryLayout.showBucket(style, bucketInfo, this);
            bucketListShowing = true;
            if (folderIconView != null) folderIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps browseIndex on the selected page and enables browse-confirm only if that page's media
     * type allows it.
     */
    @Override
    public void onPageSelected(int pos) {
        browseIndex = pos;
        updateConfirmState(browseIndex);
    }

    /**
     * The counter is drawn from browseIndex, not position, so it follows the selected page:
     * browseIndex 3 of 10 photos shows "4/10".
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPageIndex = position;
        if (pageIndexView != null) {
            pageIndexView.setText((browseIndex + 1) + "/" + browsePhotos.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag that settles back to idle while the last scrolled position is the first or the
        // last page shows a toast, since the pager did not move.
        if(scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE) {
            if(lastPageIndex == 0) {
                Toast.makeText(this, getResources().getString(R.string.gallery_browse_img_last), Toast.LENGTH_SHORT).show();
            }else if(lastPageIndex == browsePhotos.size() - 1) {
                Toast.makeText(this, getResources().getString(R.string.gallery_browse_img_last), Toast.LENGTH_SHORT).show();
            }
        }
        scrollState = state;
    }

    /**
     * Applies the resource of the named config extra: an image to an ImageView, a string resource
     * to a TextView, otherwise a background. Gives false when the extra, its resId (0) or the view
     * is missing.
     */
    private boolean applyStyleResource(View view, String name) {
        if (galleryConfig == null || galleryConfig.extras.get(name) == null){
            return false;
        }
        int resid = galleryConfig.extras.get(name).resId;
        if(resid == 0 || view == null) {
            return false;
        }
        if(view instanceof ImageView) {
            ((ImageView)view).setImageResource(resid);
        }else if(view instanceof TextView) {
            ((TextView)view).setText(resid);
        }else {
            view.setBackgroundResource(resid);
        }
        return true;
    }

    /**
     * Starts the intent built by the named extra's factory for the given photo, which may be null.
     * A true result means the click was handled and the default action must be skipped.
     */
    private boolean applyStyleAction(String name, PhotoInfo info) {
        if(galleryConfig != null && galleryConfig.extras.get(name) != null) {
            IntentFactory<PhotoInfo> factory = galleryConfig.extras.get(name).factory;
            if(factory != null) {
                return startActivityWithRequest(factory.createIntent(info));
            }
        }
        return false;
    }

    /**
     * The system back key runs the same steps as the back icon, but is not counted as a UI click
     * in stats.
     */
    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    /**
     * Dispatches clicks by comparing the view id with the configured ids in order; the first match
     * wins.
     */
    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if(resId == this.viewIds.backButtonId) {
            // A configured back action that launches replaces the default back handling.
            if(applyStyleAction("gallerybackicon", null)) {
                return;
            }
            handleBack(true);
        }else if(resId == this.viewIds.folderButtonId) {
            if(applyStyleAction("galleryfoldericon", null)) {return;}
            toggleBucketList();
        }else if(resId == this.viewIds.browseSelectButtonId) {
            selectCurrentPhoto();
        }else if(resId == this.viewIds.selectConfirmButtonId) {
            confirmSelection();
        }else if(resId == viewIds.extraButtonId) {
            PhotoInfo item = null;
            // The extra action gets the browsed photo only when browseIndex is within browsePhotos
            // and its path is non-empty; otherwise it gets null.
            if ((browsePhotos != null && browsePhotos.size() > 0) && (browseIndex >= 0 && browseIndex < browsePhotos.size()) && !TextUtils.isEmpty(browsePhotos.get(browseIndex).path)) {
                item = browsePhotos.get(browseIndex);
            }
            if(applyStyleAction("browseextrabtn", item)) {return;}
            onExtraAction();
        }
    }

    /**
     * Fallback for the browse extra button when no extra action launched; empty here.
     */
    protected void onExtraAction() {

    }

    /**
     * Adds a camera capture to the selection: the stored output URI wins, and otherwise the
     * returned data URI is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go straight to the default handling.
        if (RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // A successful result with null data returns without calling super, unless it is a camera
        // capture with a stored output location.
        if (data == null && !(requestCode == 0x102 && cameraUri != null)) {
            return;
        }

        // Request 0x102 is the camera launch; a random code from startActivityWithRequest is never
        // 0x102, so results of configured launches skip this branch.
        if(requestCode == 0x102 &&(cameraUri != null || data.getData() != null)) {
            //update photo data
            PhotoInfo photoInfo = new PhotoInfo();
            if(cameraUri != null) {
                photoInfo.uri = cameraUri;
                photoInfo.path = UriUtils.getPath(this, photoInfo.uri);
            }
            else {
                photoInfo.uri = data.getData();
                photoInfo.path = UriUtils.getPath(this, photoInfo.uri);
            }

            // The capture goes through the same limit checks as a pick in the grid.
            StyleChangeEvent event = new StyleChangeEvent(Style.MULTI, photoInfo);
            onPhotoEvent(event);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds a photo on MULTI or removes one on DEL, then refreshes the strip, the grid and the
     * confirm state; also called directly for captures and browse picks.
     */
    @Subscribe
    public void onPhotoEvent(StyleChangeEvent event) {
        PhotoInfo photoInfo = event.getPhoto();
        switch (event.getStyle()) {
            case MULTI:
                // The exact-count cap is checked first, then maxCount; each refusal shows a toast
                // with its own number in place of "9".
                if (hasLimit) {
                    if (selectedPhotos.size() >= limitCount) {
                        ToastUtils.showShort(this, getResources().getString(R.string.gallery_limit_nine_pictures).replace("9", String.valueOf(limitCount)));
                        return;
                    }
                }

                if (selectedPhotos.size() >= maxCount) {
                    ToastUtils.showShort(this, getResources().getString(R.string.gallery_limit_nine_pictures).replace("9", String.valueOf(maxCount)));
                    return;
                }

                // The strip is given the whole list after each add, so it always shows the current
                // picks in order.
                selectedPhotos.add(photoInfo);
                if(delLayout != null) {
                    delLayout.setPhotos(selectedPhotos);
                }
                updateSelectedCount();
                break;
            case DEL:
                // Removing a photo that is not selected changes nothing in the list, but the grid
                // and counts are still refreshed.
                if(selectedPhotos.contains(photoInfo)) {
                    selectedPhotos.remove(photoInfo);
                }
                if(galleryLayout != null) {
                    galleryLayout.refreshAdapter(1);
                }
                updateSelectedCount();
            default:
                break;
        }
    }

    /**
     * Finishes a deferred initData once write permission exists, then registers again and reloads
     * buckets on every resume, because onPause removes the listener.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(PermissionUtil.hasPermission(GalleryMultiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && dataLoaded == false) {
            initData();
        }
        if(dataManager != null) {
            dataManager.addListener(this);
            dataManager.loadBuckets();
        }

        GalleryStats.onEvent(getApplicationContext(), "gallery_onresume");

        // Covers are shown again in the browser after returning to this screen.
        if(null != browseAdapter) {
            browseAdapter.showAllCovers();
        }
    }

    /**
     * Stops bucket callbacks while paused and records which view to restore.
     */
    @Override
    protected void onPause() {
        if(dataManager != null) {
            dataManager.removeListener(this);
        }
        // Grid type 2 is the bucket list; any other type, or no grid, means the next load should
        // redraw the photo grid.
        bucketListShowing = galleryLayout == null || galleryLayout.getType() != 2;
        super.onPause();
        if(null != browseAdapter) {
            browseAdapter.pauseAll();
        }
    }

    /**
     * Steps back one level: from the browser to the grid, from the bucket list to the current
     * bucket's photos, and otherwise out of the screen.
     */
    private void handleBack(boolean isFromUIAction) {
        // Closing the browser pauses playback and restores the title, folder icon and grid; the
        // extra button is hidden again.
        if(browseBar != null && browseBar.getVisibility() == View.VISIBLE) {
            if (pageIndexView != null) {
                pageIndexView.setVisibility(View.GONE);
            }
            galleryLayout.setVisibility(View.VISIBLE);
            browseBar.setVisibility(View.GONE);
            if(browseAdapter != null) {
                browseAdapter.pauseAll();
            }

            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(currentBucketName);
            }
            if (extraButton != null) {
                extraButton.setVisibility(View.GONE);
            }
            if (folderIconView != null) {
                folderIconView.setVisibility(View.VISIBLE);
            }
        } else {
            onEvent("gallery_backpressed");
            // type 2: the bucket list is shown, go back to the photos of the current bucket
            if(galleryLayout != null && galleryLayout.getType() == 2) {
                galleryLayout.showBucket(style, currentBucket, this);
                if (titleView != null) {
                    titleView.setText(currentBucketName);
                }
                bucketListShowing = true;
            } else {
                // Only back icon taps count toward this stat; the system back key passes false.
                if(isFromUIAction) {
                    GalleryStats.onEvent(getApplicationContext(), "edit_selectpage_back_click");
                }

                // Finishing reports RESULT_OK with no data.
                setResult(RESULT_OK);
                finish();
            }
            EventCollector.onEvent(this, "gallery_click_back");
        }
    }


    /**
     * Once confirm launches reach the config's maxCount, the exact-count rule is dropped and the
     * hint shows the plain upper limit.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Uses the config's maxCount as the launch threshold, while the hint text uses the
        // maxCount field from maxWidth.
        if(launchCount >= galleryConfig.maxCount) {
            final String limit = maxCount == 1 ? String.format(getResources().getString(R.string.gallery_select_number_lint_format), String.valueOf(maxCount))
                    : getResources().getString(R.string.gallery_select_1_9).replace("9", String.valueOf(maxCount));
            if(selectNumberView != null) {
                selectNumberView.setText(limit);
            }
            hasLimit = false;
            limitCount = 0;
        }
    }

    /**
     * Code 1 is the camera permission and code 10 the storage permission; a grant continues the
     * task it was asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    // On denial, the dialog variant depends on whether the system still offers a
                    // rationale for the permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        PermissionUtil.showPermissionDialog(this, 1, true);
                    } else {
                        PermissionUtil.showPermissionDialog(this, 4, true);
                    }
                }
                break;
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtil.showPermissionDialog(this, 2, true);
                    } else {
                        PermissionUtil.showPermissionDialog(this, 5, true);
                    }
                }
        }

    }

    /**
     * Enters the photo grid state and is the only place where the folder icon gets its click
     * listener.
     */
    protected void showFolderState() {
        bucketListShowing = true;
        if(titleView != null) {
            titleView.setText(currentBucketName);
        }
        if (folderIconView != null) {
            folderIconView.setVisibility(View.VISIBLE);
            folderIconView.setOnClickListener(this);
        }
    }

    /**
     * Picks the current page through onPhotoEvent, so the same limits and toasts apply as in the
     * grid.
     */
    protected void selectCurrentPhoto() {
        if(browsePhotos != null && browseIndex < browsePhotos.size()) {
            onPhotoEvent(new StyleChangeEvent(Style.MULTI, browsePhotos.get(browseIndex)));
        }
    }

    /**
     * Switches between the photo grid and the bucket list.
     */
    protected void toggleBucketList() {
        GalleryStats.onEvent(getApplicationContext(), "edit_selectpage_file_click");
        // Going to the bucket list starts a reload, and onBucketsLoaded fills the list since
        // bucketListShowing is then false; a cached list is shown meanwhile.
        if(bucketListShowing) {
            if(dataManager != null) {
                dataManager.loadBuckets();
            }
            if(titleView != null) {
                titleView.setText(R.string.gallery_selbucket);
            }
            bucketListShowing = false;

            if(bucketList != null)
                galleryLayout.updateBucketList(bucketList);
        }else {
            if (titleView != null) {
                titleView.setText(currentBucketName);
            }
            bucketListShowing = true;
            if(currentBucket != null) {
                galleryLayout.showBucket(style, currentBucket, this);
            }
        }
    }

    /**
     * Opens the browser on the tapped photo once the pager has been laid out.
     */
    protected void enterBrowse(final PhotoInfo photo) {
        if (folderIconView != null) folderIconView.setVisibility(View.GONE);
        if (browseBar != null) browseBar.setVisibility(View.VISIBLE);
        // The extra button shows only when the config's showAds is set, and it is brought in front
        // of the pager.
        if(extraButton != null && galleryConfig != null) {
            if(galleryConfig.showAds) {
                applyStyleResource(extraButton, "browseextrabtn");
                extraButton.setVisibility(View.VISIBLE);
                extraButton.bringToFront();
                extraButton.setOnClickListener(this);
            }

        }
        if (browseConfirmButton != null) {
            browseConfirmButton.setVisibility(View.VISIBLE);
            browseConfirmButton.bringToFront();
        }
        // wait until the pager has a size before building the browser
        ViewHelper.awaitGlobalLayout(viewPager, new ViewHelper.SizeListener() {
            @Override
            public void onSizeChanged(int w, int h) {
                if(w != 0 && h != 0) {
                    showBrowseView(photo, w, h);
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the current bucket's photos, sized to the pager, and opens it at
     * the tapped photo.
     */
    private void showBrowseView(PhotoInfo photo, int w, int h) {
        // A null currentBucket falls back to a lookup by the photo's height field; if that also
        // fails, the browser is left empty.
        if(currentBucket == null) {
            currentBucket =  dataManager.findBucketById(photo.height);
        }
        if(currentBucket == null) {
            return;
        }
        if(currentBucket != null) {
            browsePhotos = currentBucket.photos;
            browseIndex = findPhotoIndex(photo);
            if (pageIndexView != null) {
                pageIndexView.setVisibility(View.VISIBLE);
                pageIndexView.setText((browseIndex + 1) + "/" + currentBucket.photos.size());
            }
            // The old adapter's listener is removed first so page changes reach only the new
            // adapter.
            if (browseAdapter != null) {
                viewPager.removeOnPageChangeListener(browseAdapter);
            }
            browseAdapter = new PhotoBrowseAdapter(this, browsePhotos);
            browseAdapter.setMaxSize(w, h);
            // The starting page is passed to the adapter before the pager gets it.
            browseAdapter.onItemRecycled(browseIndex);
            viewPager.setAdapter(browseAdapter);
            viewPager.addOnPageChangeListener(browseAdapter);
            viewPager.setCurrentItem(browseIndex);
            // While a drag is in progress, back, extra and browse-confirm are disabled so a tap
            // during a swipe triggers nothing. After it, browse-confirm turns on only for a
            // non-video photo at a valid index.
            viewPager.setDispatchListener(new TouchViewPager.DispatchListener() {
                @Override
                public void onDispatch(boolean dragging) {
                    if(backView != null) {
                        backView.setEnabled(!dragging);
                    }
                    if(extraButton != null) {
                        extraButton.setEnabled(!dragging);
                    }
                    if(browseConfirmButton != null) {
                        browseConfirmButton.setEnabled(dragging ? false : (browsePhotos != null && browseIndex >= 0 && browsePhotos.size() > browseIndex && !browsePhotos.get(browseIndex).isVideo()));
                    }
                }
            });
        }

        // Sets the confirm state for the opening page, since onPageSelected does not fire for the
        // first page.
        updateConfirmState(browseIndex);
    }

    /**
     * Positions outside browsePhotos leave the button as it is.
     */
    public void updateConfirmState(int pos) {
        if(browsePhotos != null && browsePhotos.size() > pos && pos >= 0) {
            PhotoInfo info = browsePhotos.get(pos);
            // media type 2 cannot be confirmed from the browser
            if (info != null && info.getMediaType() == 2) {
                if(browseConfirmButton != null) {
                    browseConfirmButton.setEnabled(false);
                }
            } else {
                if(browseConfirmButton != null) {
                    browseConfirmButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Starts the intent under a fresh random request code and gives true only if the launch was
     * not stopped by a failed URI conversion; a null intent gives false.
     */
    protected boolean startActivityWithRequest(Intent intent) {
        if(null == intent) {
            return false;
        }
        // pick a random request code that does not clash with the camera request
        while (true) {
            // Codes fall in 0 to 32767; 0x102 (258) is drawn again so that onActivityResult never
            // mistakes a configured launch for the camera.
            this.requestCode = new Random().nextInt((int) Math.pow(2, 15));
            if (this.requestCode != 0x102) {
                break;
            }
        }
        // Reset before launching because the override sets the flag synchronously during
        // startActivityForResult.
        launchFailed = false;
        startActivityForResult(intent, this.requestCode);
        return !launchFailed;
    }

    /**
     * Shows the pick count badge and gates the confirm button.
     */
    protected void updateSelectedCount() {
        int num = selectedPhotos.size();
        if(selectedCountView != null) {
            selectedCountView.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
            selectedCountView.setText(num + "");
        }
        if(confirmButton != null) {
            // With an exact count, confirm is enabled only at exactly limitCount, for example 3 of
            // 3 but not 2; otherwise any pick enables it.
            if (hasLimit) {
                confirmButton.setEnabled(num == limitCount);
            } else {
                confirmButton.setEnabled(num > 0);
            }
        }
    }

    protected void openCamera() {
        onEvent("gallery_camerabtn_click");
        launchCamera();
    }

    /**
     * The output location is read from the capture intent before launch so onActivityResult can
     * find the file even if the result has no data.
     */
    protected void launchCamera() {
        Intent intent = Utils.createCaptureIntent(getApplicationContext(), Utils.TYPE.CAMERA);
        cameraUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Launch errors are printed and dropped, so a device without a camera app leaves the
        // screen as it was.
        try {
            startActivityForResult(intent, 0x102);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the picks to the config's intent factory; with no factory or no intent, the screen
     * just finishes.
     */
    protected void confirmSelection() {
        Intent intent = null;
        if(galleryConfig != null && galleryConfig.intentFactory != null) {
            intent = galleryConfig.intentFactory.createIntent(selectedPhotos);
        }
        if(intent == null) {
            finish();
        }else {
            // Counted only when the launch goes out. onStop, which runs later as the next screen
            // covers this one, then sees the new total.
            if (startActivityWithRequest(intent)) {
                launchCount++;
            }
        }
    }

    /**
     * Refreshes currentBucket from the new data and redraws whichever view is shown.
     */
    @Override
    public void onBucketsLoaded(GalleryDataManager manager) {
        bucketList = manager.getBuckets();
        // A bucket that had become empty falls back to the all-photos bucket, and any other is
        // looked up again by id; null results become an empty bucket so later reads of its fields
        // stay valid.
        if(currentBucket != null && currentBucket.photos != null) {
            if(currentBucket.photos.size() == 0) {
                currentBucket = manager.getAllBucket();
            }else {
                currentBucket = manager.findBucketById(currentBucket.bucketId);
            }
        }
        if(currentBucket == null) {
            currentBucket = new GalleryUtil.BucketInfo();
        }
        if(bucketListShowing) {
            Log.e("Layout", "isShow Photo update photo");
            if(galleryLayout != null)
            galleryLayout.showBucket(style, currentBucket, this);
            currentBucketName = currentBucket.displayName;

            // The title is left alone while the browser is open, so the page counter view is not
            // overwritten.
            if (browseBar != null && browseBar.getVisibility() != View.VISIBLE) {
                if (titleView != null) {
                    titleView.setText(currentBucketName);
                }
            }
        }else {
            galleryLayout.updateBucketList(bucketList);
        }
    }

    /**
     * Delivered through the main thread's queue, so the delete button state updates on the UI
     * thread after the posting code has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onModeEvent(EditModeEvent event) {
        if(galleryLayout != null) {
            galleryLayout.setDeleteButtonState(event.isEditing(), event.getSelectedCount());
        }
    }

    /**
     * Posted when a photo in the grid is tapped; opens the browser on it.
     */
    @Subscribe
    public void onBrowseEvent(final PhotoClickEvent event) {
        enterBrowse(event.getPhoto());
        onEvent("gallery_browsebtn_click");
    }

    /**
     * Posted to open the camera from the grid.
     */
    @Subscribe
    public void onToCameraEvent(ReloadEvent event) {
        openCamera();
    }

    /**
     * Every launch from this activity comes through here, including the camera. It converts file
     * URIs before the launch and applies the slide transition after it.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = intent.getData();

            if (uri != null) {
                if (uri.getScheme().equals("file")) {
                    File file = new File(uri.getPath());
                    Uri contentUri;
                    try {
                        contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    } catch (Exception e) {
                        // If the data URI cannot be converted, nothing is started and no
                        // transition is applied. The failure is recorded for the caller.
                        launchFailed = true;
                        Toast.makeText(this, getResources().getString(R.string.gallery_invalid_file), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.setData(contentUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            // A file stream extra is converted the same way, outside the try block used for the
            // data URI.
            Uri uriLegacy = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uriLegacy != null) {
                if (uriLegacy.getScheme().equals("file")) {
                    File file = new File(uriLegacy.getPath());
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        }
        super.startActivityForResult(intent, requestCode);
        // The slide animation runs for each launch that reaches super.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Sends a stats event tagged "from" with "thirdpart" for content requests and "homepage"
     * otherwise.
     */
    protected void onEvent(String event) {
        String fromSource = isThirdPartRequest ? "thirdpart" : "homepage";
        GalleryStats.onEventWithParam(getApplicationContext(), event, "from", fromSource);
    }
}
