/*
 * Shared base for ad views. The constructor loads device metrics, a main-thread handler and an
 * AdEvents presenter, adds an AdBinder for video or player-backed ads, then registers optional
 * Moat, IAS and viewability trackers on the presenter. Once setViewableView supplies the on-screen
 * container, its attach, detach, window and parent-visibility callbacks register or unregister
 * this view with the AdManager viewability monitor and keep an attach count. The show/hide and
 * begin/end pairs are guarded toggles that forward real state changes to the presenter and the
 * player callback, and most setters store a value and push it to the presenter. destroy
 * unregisters the view, releases the presenter and leaves mContext, mHandler and the listeners
 * null.
 */
package com.elderix.sdk.ui.view.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elderix.sdk.config.AdModels;
import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.config.ConfigFlags;
import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.core.AdSpec;
import com.elderix.sdk.core.MainThreadHandler;
import com.elderix.sdk.device.DeviceSettings;
import com.elderix.sdk.device.LayoutMetrics;
import com.elderix.sdk.media.playback.ProgressListener;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.asset.AdImage;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.model.media.MediaSource;
import com.elderix.sdk.ui.AdBinder;
import com.elderix.sdk.ui.tracking.AdEvents;
import com.elderix.sdk.ui.tracking.IasHelper;
import com.elderix.sdk.ui.tracking.MoatHelper;
import com.elderix.sdk.ui.tracking.ViewabilityHelper;
import com.elderix.sdk.ui.view.OverlayView;
import com.elderix.sdk.ui.view.VisibilityState;
import com.elderix.sdk.util.ConfigManager;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.ViewUtils;
import com.torrobex.sdk.AdOptionKeys;
import com.torrobex.sdk.InternalRequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAdView2 extends AdViewBase{

    protected Context mContext=null;
    protected AdType mAdType=AdType.UNKNOWN;
    protected Ad mAdModel=null;
    protected ViewFactory.PlayerCallback mListener=null;
    protected View.OnClickListener mClickListener=null;
    protected View.OnTouchListener mTouchListener=null;
    protected LayoutMetrics mConfig=null;
    protected DeviceSettings mSettings=null;
    protected Handler mHandler=null;
    /**
     * Set by show, cleared by hide and on detach; onPause forwards to the presenter only while
     * this is true.
     */
    protected boolean mShown=false;
    protected int mState=1;
    // Set once a viewable view has been supplied
    private boolean mReady =false;
    /**
     * Guards begin and end so the listener's onBegin and onEnd fire once per start/stop pair.
     */
    private boolean mStarted =false;
    /**
     * Set on the first begin that has a request id, so markRequestStarted is sent at most once per
     * instance.
     */
    private boolean mReported =false;
    protected String mRequestId =null;
    protected String mPlacement =null;
    protected String mSourceTag =null;
    protected AdModels.AdMetadata mCallback =null;
    protected AdModels.TrackingEvent mStatus =null;
    protected long mStartTime =-1;
    protected List<Tracker> mTrackers =null;
    protected List<AdItem> mItems =null;
    protected final int mUnsetValue =-2;
    protected final int mDefaultValue =-1;
    protected PositionTracker.PositionListener mPlaybackState=null;
    protected boolean mAutoControlVolume =false;
    protected boolean mHideCountdown =false;
    protected boolean mHideWifiTag =false;
    protected boolean mHideSpeaker =false;
    protected boolean mHideAdIcon=false;
    protected boolean mHideSponsorIcon=false;

    protected boolean mExtraOptionEnabled=false;

    protected boolean mSecondaryOptionEnabled=false;

    protected String mAppKey="";

    protected boolean mFeatureEnabled=false;
    protected OverlayView mViewableView =null;
    /**
     * Attach callbacks not yet matched by a detach; AdManager.onAdAttachChanged fires only when
     * this moves from 0 to 1 or from 1 to 0.
     */
    protected int mAttachCount=0;
    protected TextView mDebugText=null;
    /**
     * Random value from 0 to 99998 set in the constructor; equals, getId and toString depend only
     * on it.
     */
    private int mId=0;
    protected boolean mFinished=false;

    protected boolean mPending =false;

    private VisibilityState mViewability=null;

    protected View mContentView =null;
    protected View mCloseView =null;
    protected AdEvents mPresenter =null;

    protected boolean mPaused=false;

    protected boolean mEnded=false;

    /**
     * These init flags start true when the matching service is disabled in AdSettings, so initSdks
     * skips it; otherwise they turn true once a tracker has been added.
     */
    private boolean mMoatInit=false;

    private boolean mIasInit=false;
    private boolean mAdsInit=false;
    private AdEvents.RenderType mRenderType=null;
    private AdSettings mSettingsModel=null;
    /**
     * Created only for video or player-backed ads; while it is null, setEventListener does
     * nothing.
     */
    private AdBinder mContainer=null;

    /**
     * Order matters here: the settings must be loaded before the init flags are derived, and the
     * presenter must exist before initSdks adds trackers to it and before bindListeners receives
     * it.
     */
    public BaseAdView2(Context context, AdType type, Ad adModel,ViewFactory.PlayerCallback listener) {
        mContext =context;
        mAdType=type;
        mAdModel =adModel;
        mListener =listener;
        mClickListener= new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                performClick();

            }
        };
        mId=new Random().nextInt(99999);

        mConfig = LayoutMetrics.getInstance(mContext);
        mSettings = DeviceSettings.getInstance(mContext);
        mHandler=new MainThreadHandler(mContext.getMainLooper());
        mContainer=null;
        // mTouchSlop is final, so it must be assigned here; handleTouch compares finger movement
        // against it.
        mTouchSlop= mConfig.getDimension(LayoutMetrics.LayoutDimension.TOUCH_MOVING_DISTANCE);

        mSettingsModel = AdManager.getInstance(mContext).getSettings();
        // Negated so that a disabled service counts as already initialised and its tracker is
        // never created.
        mMoatInit=!(mSettingsModel.isMoatEnabled());
        mIasInit=!(mSettingsModel.isIasEnabled());
        mAdsInit=!(mSettingsModel.isViewabilityEnabled());
        mAppKey=mSettingsModel.getAppKey();
        mFeatureEnabled=mSettingsModel.isFeatureEnabled();

        // The VPAID or WEBVIEW text check runs before the video check, so a source whose name
        // matches either is reported as WEBVIEW even if it is video; anything else stays IMAGE.
        mRenderType = AdEvents.RenderType.IMAGE;
        MediaSource source = mAdModel.getMediaSource();
        if (source.toString().contains("VPAID") || source.toString().contains("WEBVIEW")) {
            mRenderType = AdEvents.RenderType.WEBVIEW;
        } else if (MediaSource.isVideo(source)) {
            mRenderType = AdEvents.RenderType.VIDEO;
        }

        mPresenter =new AdEvents(mContext,mSettingsModel,mAdModel,mListener);
        // Actions go through onPresenterClick so subclasses can intercept them, while item events
        // go straight to the player callback.
        mPresenter.setCallback(new AdEvents.Callback() {
            @Override
            public void onAction(String actionLabel) {
                onPresenterClick(actionLabel);
            }

            @Override
            public void onItemEvent(String adItemId) {
                if(mListener!=null){
                    mListener.onItemEvent(adItemId);
                }
            }

        });
        mPresenter.setTrackingOptions(mSettingsModel.getTrackingOptions());
        initSdks(mContext);
        // The debug text view exists only in DEBUG builds, and setViewabilityInfo writes to it
        // only then.
        if(ConfigFlags.DEBUG){
            mDebugText=new TextView(mContext);
            mDebugText.setTextSize(14.0f);
            mDebugText.setTextColor(Color.WHITE);
            mDebugText.setGravity(Gravity.CENTER);
            mDebugText.setShadowLayer(1.5f, -1.0f, 1, Color.BLACK);
        }

        // mContainer is already set by initSdks above, and case6 is null, so bindListeners acts
        // here only because the presenter is non-null.
        bindListeners(mAdModel,mListener,mPresenter, mContainer,null);
    }


    /**
     * Creates the AdBinder at most once and adds each third-party tracker only while its init flag
     * is still false.
     */
    private void initSdks(Context context) {
        if(mContainer==null){
            if(MediaSource.isVideo(mAdModel.getMediaSource()) || mAdModel.getMediaPlayer()!=null){
                mContainer=AdBinder.create(mAdModel);
                mContainer.setTrackingData(mAdModel.getTrackingData());
                mPresenter.setBinder(mContainer);
            }
        }
        // Moat needs an Application, taken from an Activity or from the context itself; any other
        // context type only logs a warning.
        if(MoatHelper.isAvailable()){
            if(!mMoatInit && context!=null){
                Application application=null;
                if(context instanceof Activity){
                    application=((Activity)context).getApplication();
                }else if(context instanceof Application){
                    application=(Application)context;
                }
                if(application!=null){
                    JSONArray moatArray=MoatHelper.getTrackerConfigs(mAdModel);
                    // A null config array counts as zero trackers; MoatHelper.init runs only if at
                    // least one addTracker call returned true.
                    int itemCount = (moatArray != null) ? (moatArray.length()) : (0);
                    for(int i=0;i<itemCount;i++){
                        mMoatInit|=mPresenter.addTracker(MoatHelper.createTracker(context,mHandler,mAdModel,mRenderType,moatArray.optJSONObject(i)));
                    }
                    if(mMoatInit){
                        MoatHelper.init(application, AdManager.getInstance(context).getMoatConfig());
                    }

                }else{
                    Logger.warn("ADView","Please use Activity or Application to init MOAT");
                }
            }
        }

        // IAS trackers are created only for an Activity context; mIasInit stays false otherwise,
        // so a later call could still add one.
        if(!mIasInit && IasHelper.isAvailable()){
            if(context!=null){
                if(context instanceof Activity){
                    mIasInit|=mPresenter.addTracker(IasHelper.createTracker(context,mHandler,mAdModel,mRenderType));
                }else{
                    Logger.warn("ADView","Please use Activity to init IAS");
                }
            }
        }
        // mAdsInit is set even when the app key is null, so the viewability tracker is tried only
        // once. The key comes from AdManager, not from mAppKey.
        if(!mAdsInit && context!=null && ViewabilityHelper.isAvailable()){
            String appKey=getAppKey();
            if(appKey!=null) mPresenter.addTracker(ViewabilityHelper.createTracker(context,mHandler,mAdModel,mRenderType, appKey));
            mAdsInit=true;
        }
    }


    protected void setEventListener(AdEvents.AdEventListener l){
        if(mContainer!=null) {
            mContainer.setEventListener(l);
        }
    }

    /**
     * Each recognised key's value is cast to Boolean. A non-Boolean or null value throws inside
     * the try, is logged, and leaves that flag unchanged while the other keys are still applied.
     * Unknown keys are ignored.
     */
    @Override
    public void applyOptions(Map<String, Object> options) {
        if(options!=null){
            Set<String> keys = options.keySet();
            for(String key:keys){
                try{
                    if(key.equals("HIDE_COUNTDOWN")){
                        mHideCountdown =(Boolean)options.get(key);
                    }else if(key.equals("HIDE_WIFITAG")){
                        mHideWifiTag =(Boolean)options.get(key);
                    }else if(key.equals("HIDE_SPEAKER")){
                        mHideSpeaker =(Boolean)options.get(key);
                    }else if(key.equals("AUTO_CONTROL_VOLUME")){
                        mAutoControlVolume =(Boolean)options.get(key);
                    }else if(key.equals("HIDE_AD_ICON")){
                        mHideAdIcon=(Boolean)options.get(key);
                    }else if(key.equals("HIDE_AD_SPONSOR_ICON")){
                        mHideSponsorIcon=(Boolean)options.get(key);
                   }else if(key.equals(AdOptionKeys.EXTRA_OPTION)){
                        mExtraOptionEnabled = (Boolean)options.get(key);
                    }else if(key.equals(AdOptionKeys.SECONDARY_OPTION)){
                        mSecondaryOptionEnabled = (Boolean)options.get(key);
                    }
                }catch(Throwable t){
                    Logger.error(t);
                }
            }
        }
    }

    public void onAdEvent(AdSpec spec) {

    }

    /**
     * Every ad type reaches the default branch, so this always returns the SO_BD_W dimension.
     */
    protected int getBaseWidth() {
        switch(mAdType){
            default:
                break;
        }

        return mConfig.getDimension(LayoutMetrics.LayoutDimension.SO_BD_W);
    }

    /**
     * Like getBaseWidth, this always returns the SO_BD_H dimension whatever the ad type.
     */
    protected int getBaseHeight() {
        switch(mAdType){
            default:
                break;
        }

        return mConfig.getDimension(LayoutMetrics.LayoutDimension.SO_BD_H);
    }

    /**
     * Loads the slot's image into targetView, and does nothing when the slot has no asset or the
     * view has been destroyed. The asset is cast to AdImage, so the slot must hold an image. The
     * tracker key joins the ad key and the file name, so ad key 42 with banner.png gives
     * 42_banner.png, and the URL is the configured base URL followed by the file name.
     */
    protected void trackAdAsset(AdImageSlot slot, View targetView){
        if(mContext!=null && mAdModel!=null && mHandler!=null){
            String imageKey=null;
            imageKey=(mAdModel.getAsset(slot)!=null)?(((AdImage)mAdModel.getAsset(slot)).getFileName()):(null);
            if(imageKey!=null){
                String trackerKey=mAdModel.getKey()+"_"+imageKey;
                String imgUrl= ConfigManager.getInstance(mContext).getBaseUrl()+imageKey;
                ViewUtils.loadImage(mContext,mHandler,imgUrl,targetView,trackerKey,false);
            }
        }
    }
    /**
     * Until this runs, show and hide return true without touching mShown or the presenter.
     */
    @Override
    public void setViewableView(OverlayView value){
        mReady=true;
        installViewableListener(value);
    }

    /**
     * Stores the container, installs callbacks that keep the monitor registration in step with the
     * window state, then hands the container to the presenter.
     */
    protected void installViewableListener(OverlayView viewableContainer){
        mViewableView =viewableContainer;
        final AdManager manager=AdManager.getInstance(mContext);
        mViewableView.setViewableViewListener(new OverlayView.ViewableListener() {

            // Registration is skipped once the ad has finished, after destroy has cleared
            // mContext, or when AdManager has no monitor.
            private boolean shouldTrack(){
                return !mFinished && mContext!=null && manager.getViewabilityMonitor()!=null;
            }

            private void updateTracking(boolean attach){
                if(attach){
                    manager.getViewabilityMonitor().register(BaseAdView2.this);
                }else {
                    manager.getViewabilityMonitor().unregister(BaseAdView2.this);
                }
            }


            @Override
            public void onAttached() {
                if(ConfigFlags.DEBUG){
                    Logger.debug(BaseAdView2.this+" attached to window");
                }
                if(shouldTrack()){
                    updateTracking(true);
                }
                // Only the first attach notifies AdManager; nested attaches just raise the count.
                if(mAttachCount==0){
                    manager.onAdAttachChanged(true,mAdModel);
                }
                mAttachCount++;
            }

            @Override
            public void onDetached() {
                if(ConfigFlags.DEBUG){
                    Logger.debug(BaseAdView2.this+" detached from window");
                }
                // Clearing mShown on detach lets a later show succeed again.
                mShown=false;
                if(shouldTrack()){
                    updateTracking(false);
                }
                // Decremented on every detach, whether or not tracking applied, so it stays
                // balanced with onAttached.
                mAttachCount--;
                if(mAttachCount==0){
                    manager.onAdAttachChanged(false,mAdModel);

                }
            }

            @Override
            public void onWindowVisibilityChanged(int visibility) {
                if(ConfigFlags.DEBUG){
                    Logger.debug(BaseAdView2.this+" window's visibility is changed to "+(visibility==View.VISIBLE));
                }

                // A VISIBLE window registers the view; any other visibility value unregisters it.
                if(shouldTrack()){
                    updateTracking((visibility== View.VISIBLE));
                }
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if(ConfigFlags.DEBUG){
                    Logger.debug(BaseAdView2.this +" window focus is changed to "+hasFocus);
                }

                if(shouldTrack()){
                    updateTracking(hasFocus);
                }
            }

            @Override
            public void onParentVisibilityChanged(View view, int visibility) {
                if(ConfigFlags.DEBUG){
                    Logger.debug(BaseAdView2.this+" parent view's visibility is change "+(visibility==View.VISIBLE));
                }

               if(shouldTrack()){
                    updateTracking((visibility== View.VISIBLE));
                }
            }
        });
        if(mPresenter!=null){
            mPresenter.setViewableView(mViewableView);
        }
    }

    public View getAdView(){
        return null;
    }

    public int getViewablePercentage(){
        return mPresenter.getViewablePercentage();
    }



    @Override
    public boolean isShown(){
        return mShown;
    }

    /**
     * Show comes before begin and hide before end, so the presenter sees visibility before the
     * player callback sees the start or stop.
     */
    @Override
    public void onShow(){
        show();
        begin();
    }

    @Override
    public void onHide(){
        hide();
        end();
    }

    /**
     * Pause is forwarded only while shown, but resume is always forwarded.
     */
    @Override
    public void onPause() {
        if(mShown && mPresenter !=null) mPresenter.onPause();
    }

    @Override
    public void onResume() {
        if(mPresenter !=null) mPresenter.onResume();
    }

    /**
     * Before a viewable view is set, this returns true and changes nothing. Once ready, it returns
     * false if already shown; otherwise it marks the view shown and passes the viewable container,
     * from getRootView, to the presenter.
     */
    @Override
    public boolean show(){
        boolean ret=true;
        if(mReady){
            if(mShown){
                ret=false;
            }else{
                mShown=true;
                mPresenter.onShow(getRootView());
            }
        }
        return ret;
    }
    @Override
    public String getStyleName(){
        return "default";
    }

    /**
     * Mirrors show: true and no change before ready, false if already hidden, otherwise clears
     * mShown and notifies the presenter.
     */
    @Override
    public boolean hide(){
        boolean ret=true;
        if(mReady) {
            if(!mShown){
                ret = false;
            }else{
                mShown = false;
                mPresenter.onHide();
            }
        }

        return ret;
    }

    /**
     * Returns true only on the change from stopped to started. The request start time is reported
     * only if setRequestId ran before the first begin; a later begin with an id still reports it
     * once.
     */
    @Override
    public boolean begin() {
        boolean ret=false;
        if(!mStarted){
            ret=true;
            mStarted=true;
            if(!mReported && mRequestId !=null){
                mReported=true;
                AdManager.getInstance(mContext).markRequestStarted(mRequestId,System.currentTimeMillis());
            }
            if(mListener!=null) mListener.onBegin();
        }
        return ret;
    }

    /**
     * Returns false if begin has not run since the last end; after this, begin can fire again.
     */
    @Override
    public boolean end() {
        boolean ret=false;
        if(mStarted){
            mStarted=false;
            if(mListener!=null) mListener.onEnd();
            ret=true;
        }
        return ret;
    }

    @Override
    public boolean isLoaded() {
        return mPresenter.isLoaded();
    }

    @Override
    public boolean isExpandable(){
        return true;
    }
    /**
     * The first two checks fail when no viewable view is set, which stops evaluation before
     * getViewableView is dereferenced.
     */
    @Override
    public boolean isViewableNow(){
        return isViewVisible() && isViewAttached() && ViewUtils.isViewable(getViewabilityInfo(),getViewablePercentage()) && getViewableView().isDisplayed() && ViewUtils.isOnScreen(getViewableView());
    }

    /**
     * The same checks as isViewableNow without the viewable-percentage test.
     */
    @Override
    public boolean  isVisibleEnough(){
        return isViewVisible() && isViewAttached() && getViewableView().isDisplayed() && ViewUtils.isOnScreen(getViewableView());
    }

    /**
     * Unregisters from the monitor, releases the presenter and removes the ad view from its
     * parent, then clears references. getAdView returns null here, so the view removal happens
     * only in subclasses that override it, and they must return a ViewGroup because of the cast.
     */
    @Override
    public void destroy(){
        if(mContext!=null && AdManager.getInstance(mContext).getViewabilityMonitor()!=null){
            AdManager.getInstance(mContext).getViewabilityMonitor().unregister(this);
        }

        mPresenter.release();
        View adView=getAdView();
        if(adView!=null){
            ((ViewGroup)adView).removeAllViews();
            ViewGroup parent=(ViewGroup)adView.getParent();
            if(parent!=null){
                parent.removeView(adView);
            }

        }
        mContext=null;
        mListener =null;
        mHandler=null;
        mClickListener=null;
        mTouchListener=null;
        mSettingsModel=null;
        mContainer=null;
    }

    @Override
    public void setRequestId(String requestId) {
        mRequestId =requestId;
        if(mPresenter !=null){
            mPresenter.setRequestId(mRequestId);
        }
    }

    @Override
    public void setSourceTag(String sourceTag) {
        mSourceTag=sourceTag;
        if(mPresenter!=null){
            mPresenter.setSourceTag(mSourceTag);
        }
    }

    @Override
    public void setCallback(AdModels.AdMetadata callback) {
        mCallback=callback;
    }

    /**
     * After the placement is forwarded, mPresenter is replaced by any presenter AdManager holds
     * for the full placement, so values set earlier, such as the request id or source tag, went to
     * the presenter that was replaced.
     */
    @Override
    public void setPlacement(String placement) {
        mPlacement =placement;
        // The presenter only receives the first 10 characters of the placement
        if(mPlacement!=null && mPlacement.length()>=10){
            mPresenter.setPlacement(mPlacement.substring(0,10));
        }else {
            mPresenter.setPlacement(mPlacement);
        }

        AdEvents presenter=AdManager.getInstance(mContext).getPresenter(mPlacement);
        if(presenter!=null){
            mPresenter=presenter;
        }

    }

    public boolean isClosable(){
        return true;
    }

    public void onPrepare(){}

    public void onRelease(){}

    /**
     * The mPaused flag makes repeated pauseAd or resumeAd calls no-ops, so the presenter sees only
     * real changes.
     */
    @Override
    public void pauseAd() {
        if(!mPaused){
            mPaused=true;
            if(mPresenter !=null){
                mPresenter.pauseAd();
            }
        }
    }

    @Override
    public void resumeAd() {
        if(mPaused){
            mPaused=false;
            if(mPresenter !=null){
                mPresenter.resumeAd();
            }
        }
    }

    /**
     * Only an Activity context can go back; other contexts and a destroyed view do nothing.
     */
    protected void goBack(){
        if(mContext!=null && mContext instanceof Activity){
            ((Activity) mContext).onBackPressed();
        }
    }

    @Override
    public boolean isViewAttached(){
        return mViewableView!=null && mViewableView.isWindowAttached();
    }

    public boolean isViewVisible(){
        return mViewableView!=null && mViewableView.isContentVisible();
    }
    /**
     * The debug text shows the ad id when the creative id is -1, otherwise the creative id;
     * toString prefers the opposite order.
     */
    @Override
    public  void setViewabilityInfo(VisibilityState status){
        mViewability=status;
        if(mViewability!=null && ConfigFlags.DEBUG){
            int id=(mAdModel.getCreativeId()==-1)?(mAdModel.getAdId()):(mAdModel.getCreativeId());
            mDebugText.setText("id["+id+"]"+"\r\npercentage="+mViewability.percentage+"\r\nviewable duration="+mPresenter.getViewableDuration()+"\r\nviewable percentage="+mPresenter.getViewablePercentage());
        }
    }

    @Override
    public VisibilityState getViewabilityInfo(){
        return mViewability;
    }

    @Override
    public OverlayView getViewableView(){
        return mViewableView;
    }
    @Override
    public int getId(){
        return mId;
    }
    /**
     * The enum ordinal is the priority, so reordering AdType changes it; UNKNOWN maps to
     * Integer.MAX_VALUE.
     */
    @Override
    public int getPriority(){
        return mAdType==AdType.UNKNOWN?Integer.MAX_VALUE:mAdType.ordinal();
    }
    private Map<String,List<JSONObject>> mJsonCache=new HashMap<>();
    @Override
    public synchronized JSONObject pollJson(String actionName){
        JSONObject json=null;
        if(mJsonCache.containsKey(actionName)){
            List<JSONObject> list=mJsonCache.get(actionName);
            if(list.size()>0) json=list.remove(0);
            if(list.size()==0) mJsonCache.remove(actionName);
        }

        return json;
    }
    /**
     * Identity is the random mId alone, not the ad model.
     */
    @Override
    public boolean equals(Object other){
        return other!=null && (other instanceof BaseAdView2) && ((BaseAdView2)other).mId==mId;
    }

    /**
     * Uses the ad id, or the creative id when the ad id is -1: mId 123 and ad id 456 give
     * key[123][456] followed by the media source in brackets. Without a model it returns an empty
     * string.
     */
    @Override
    public String toString(){
        return (mAdModel!=null)?("key["+mId+"]["+((mAdModel.getAdId()!=-1)?(mAdModel.getAdId()):(mAdModel.getCreativeId()))+"]")+"["+mAdModel.getMediaSource().toString()+"]"   :("");
    }

    public void performClick(){
        if(mPresenter !=null) mPresenter.performClick();
    }

    protected void onPresenterClick(String actionLabel){
        if(mListener!=null){
            mListener.onAction(actionLabel);
        }
    }

    /**
     * Both size hints report -1 in this class.
     */
    @Override
    public int getWidthHint(){
        return -1;
    }
    @Override
    public int getHeightHint(){
        return -1;
    }

    /**
     * The same container set by setViewableView, passed to the presenter on show; null before
     * that.
     */
    public View getRootView(){
        return mViewableView;
    }
    /**
     * Reports mEnded. The viewability listener checks mFinished instead.
     */
    @Override
    public boolean isFinished(){
        return mEnded;
    }
    /**
     * Registers the view with the presenter and with the monitor under this view's id; a null view
     * is ignored.
     */
    @Override
    public void attachCustomView(View view){
        if(view!=null){
            if(mPresenter!=null){
                mPresenter.attachCustomView(view);
            }
            if(AdManager.getInstance(mContext).getViewabilityMonitor()!=null){
                AdManager.getInstance(mContext).getViewabilityMonitor().registerCustomView(view,getId());
            }
        }
    }

    private int mSizeMode=1;
    private int mOrientation=-1;
    private int mVolumeMode=-1;
    private long mFirstTime=-1l;
    private long mLastTime=-1l;
    private long mShowTime=-1l;
    private long mLoadTime=-1l;
    protected long mDuration=-1l;

    /**
     * Each of these setters stores its value and forwards it to the current presenter, so a
     * presenter swapped in by setPlacement only receives values set afterwards.
     */
    @Override
    public void setSizeMode(int mode){
        mSizeMode=mode;
        if(mPresenter!=null) mPresenter.setSizeMode(mSizeMode);
    }

    @Override
    public void setOrientation(int orientation){
        mOrientation=orientation;
        if(mPresenter!=null) mPresenter.setOrientation(mOrientation);
    }

    @Override
    public void setVolumeMode(int mode){
        mVolumeMode=mode;
        if(mPresenter!=null) mPresenter.setVolumeMode(mVolumeMode);
    }

    @Override
    public void setFirstTime(long firstTime){
        mFirstTime=firstTime;
        if(mPresenter!=null)mPresenter.setFirstTime(mFirstTime);
    }

    @Override
    public void setLastTime(long lastTime){
        mLastTime=lastTime;
        if(mPresenter!=null)mPresenter.setLastTime(mLastTime);
    }

    /**
     * The request info is not stored here; only the presenter keeps it.
     */
    @Override
    public void setRequestInfo(InternalRequestInfo requestInfo){
        if(mPresenter!=null){
            mPresenter.setRequestInfo(requestInfo);
        }
    }

    @Override
    public View getOverlayView(){
        return null;
    }

    // Hooks the player's progress and forwards binder events to the player callback
    public static void bindListeners(Ad adModel, final ViewFactory.PlayerCallback listener, final AdEvents presenter, AdBinder container, final String case6){
        // Does nothing unless there is a media player and a listener, plus either a presenter or
        // case6. The binder relay below is installed only when a container is given.
        if(adModel!=null && adModel.getMediaPlayer()!=null && listener!=null && (presenter!=null || case6!=null)){
            adModel.getMediaPlayer().setProgressListener(new ProgressListener() {
                private long lastValue=-1l;
                private long lastTime=-1l;
            });
            if(container!=null){
                // Each binder event is forwarded to the player callback method of the same name.
                container.setEventListener(new AdEvents.AdEventListener() {
                    public void onStart() {
                        if(listener!=null) listener.onStart();

                    }

                    public void onFirstQuartile() {
                        if(listener!=null) listener.onFirstQuartile();

                    }

                    public void onMidpoint() {
                        if(listener!=null) listener.onMidpoint();

                    }

                    public void onThirdQuartile() {
                        if(listener!=null) listener.onThirdQuartile();

                    }
                    public void onComplete() {
                            if(listener!=null) listener.onComplete();
                    }


                    @Override
                    public void onMute() {
                        if(listener!=null) listener.onMute();
                    }

                    @Override
                    public void onUnmute() {
                        if(listener!=null) listener.onUnmute();
                    }

                    @Override
                    public void onSkip() {
                        if(listener!=null) listener.onSkip();
                    }

                    @Override
                    public void onClose() {
                        if(listener!=null) listener.onClose();
                    }
                    @Override
                    public void onRemoveViews(List<String> removeViews) {
                        if(listener!=null) listener.onRemoveViews(removeViews);
                    }

                });
            }
        }
    }

    /**
     * Returning true consumes the whole gesture, so move and up events keep arriving; a click
     * fires only when handleTouch reports a tap.
     */
    protected View.OnTouchListener createTouchListener(){
        return new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(handleTouch(event)){
                    mClickListener.onClick(view);
                }
                return true;
            }
        };
    }

    protected float mDownX=0;
    protected float mDownY=0;
    /**
     * Movement threshold in pixels from LayoutMetrics, fixed for the lifetime of the view.
     */
    protected final int mTouchSlop;
    protected boolean mMoved=false;
    // Returns true when a touch ends without having moved beyond the touch slop
    boolean handleTouch(MotionEvent event) {
        boolean ret=false;
        int action= event.getAction();
        float moveX=event.getX();
        float moveY=event.getY();
        // Masking drops the pointer-index bits, so secondary-pointer actions match no case and
        // return false.
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:{
                mDownX=moveX;
                mDownY=moveY;
                mMoved=false;
            }
            break;


            case MotionEvent.ACTION_MOVE:{

                if(!mMoved){
                    // Distances are cut to int before the comparison: with a slop of 8, a drift of
                    // 8.9 becomes 8 and still counts as a tap, while 9 marks the gesture as moved.
                    int differX= (int)(mDownX-moveX);
                    int differY=(int)(mDownY-moveY);
                    boolean legalY=Math.abs(differY)>mTouchSlop;
                    boolean legalX=Math.abs(differX)>mTouchSlop;
                    if(legalY || legalX){
                        mMoved=true;
                    }
                }


            }
            break;
            case MotionEvent.ACTION_UP:{
                // An up is a tap only if no movement past the slop occurred since the last down;
                // cancel and other actions return false.
                ret=!mMoved;
            }
            break;
        }

        return ret;
    }

    /**
     * Reads the key from AdManager on each call rather than using mAppKey.
     */
    private String getAppKey(){
        return AdManager.getInstance(mContext).getAppKey();
    }
}
