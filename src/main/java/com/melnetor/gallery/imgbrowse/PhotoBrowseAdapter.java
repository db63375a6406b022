/*
 * Shows a swipeable pager of local photos and videos. Each photo page decodes its file with Glide
 * into a zoomable preview, and each video page gets a VideoHolder, kept per position, that loads a
 * thumbnail, sizes the cover and prepares a VideoView. The adapter also listens to its own page
 * changes: scrolling makes neighbouring video covers visible again and selecting a page pauses the
 * players on both sides of it. destroyItem releases the holder for its position, and
 * releaseHolders tears all of them down. Each item's validity flag is set from whether its image
 * or thumbnail loaded, and playback is refused until it is valid.
 */
package com.melnetor.gallery.imgbrowse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnetor.gallery.adapter.BasePagerAdapter;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.data.VideoInfo;
import com.cydelor.bean.AlbumSize;
import com.cydelor.imageloader.AlbumCache;
import com.melnetor.gallery.helper.GalleryHelper;
import com.melnetor.gallery.helper.ThumbnailHelper;
import com.cydelor.justshot.edit.FixFullScreenVideoView;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.gallery.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoBrowseAdapter extends BasePagerAdapter implements ViewPager.OnPageChangeListener {
    private Context context;
    private List<PhotoInfo> photos;
    /**
     * Video holders keyed by adapter position, created on first bind and reused for that position
     * afterwards; photo pages never get an entry.
     */
    ArrayMap<Integer, VideoHolder> holders;
    /**
     * Path of the item whose page must be rebuilt on the next notifyDataSetChanged; compared
     * against the tag_position tag in getItemPosition.
     */
    private String positionTag;
    private int screenWidth;
    /**
     * Bounds passed to AlbumCache.computeSize when sizing a video cover; both stay 0 until
     * setMaxSize is called.
     */
    private int maxWidth;
    private int maxHeight;


    public PhotoBrowseAdapter(Context context, List<PhotoInfo> photos) {
        this.context = context;
        this.photos = photos;
        this.holders = new ArrayMap<>();
        // Read once, so a later rotation or resize is not reflected in the square placeholder size
        // used by VideoHolder.bind.
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    private void bindVideoItem(int position, View view, PhotoInfo item) {
        VideoHolder holder = this.holders.get(position);
        // A holder released by destroyItem stays in the map with its bound flag cleared, so
        // revisiting the position reuses it and binds it again to the new view.
        if (holder == null) {
            holder = new VideoHolder(this);
        }
        holder.bind(position, view, item);
        this.holders.put(position, holder);
    }

    /**
     * Releases every holder and empties the map, so this should run when the pager is being torn
     * down; afterwards video pages get fresh holders on their next bind.
     */
    public void releaseHolders() {
        if (this.holders != null) {
            Iterator<Map.Entry<Integer, VideoHolder>> iter = this.holders.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, VideoHolder> entry = iter.next();
                VideoHolder holder = entry.getValue();
                if (holder != null) {
                    holder.release();
                    // Removing through the iterator keeps the ArrayMap consistent while it is
                    // being walked; entries with null values are left in place.
                    iter.remove();
                }
            }
        }
    }


    /**
     * 暂停所有播放器
     */
    public void pauseAll(){
        if (this.holders != null) {
            // ArrayMap is walked by index, with keyAt giving the position that is then looked up
            // again.
            for (int i = 0; i < this.holders.size(); i++) {
                int index = this.holders.keyAt(i);
                VideoHolder holder = this.holders.get(index);
                if (holder != null)
                {
                    holder.pause();
                }
            }
        }
    }

    /**
     * 显示所有视频项的布局
     */
    public void showAllCovers(){
        if (this.holders != null) {
            for (int i = 0; i < this.holders.size(); i++) {
                int index = this.holders.keyAt(i);
                VideoHolder holder = this.holders.get(index);
                if (holder != null)
                {
                    holder.showCover();
                }
            }
        }
    }

    /**
     * Pass the path of an item that changed so that only its page is dropped and recreated on the
     * next data refresh.
     */
    public void setPositionTag(String tag) {
        this.positionTag = tag;
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        PhotoInfo info = photos.get(position);
        // Type 1 selects the inflated video layout in createView and type 0 selects the photo
        // preview.
        if (info.isVideo()) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public View createView(ViewGroup container, int type) {
        View iv = null;
        // Photo pages fill the pager and keep the whole image visible with FIT_CENTER.
        if (type == 0) {
            PhotoPreView photoView = new PhotoPreView(context);
            photoView.initView();

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            photoView.setLayoutParams(lp);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv = photoView;
        }
        else {
            // Inflated without a parent, so the layout's root layout params are not applied here.
            iv = View.inflate(context, R.layout.gallery_item_gallery_video, null);
        }

        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void bindView(final int position, View view) {
        final PhotoInfo info = photos.get(position);
        // The path tag is what getItemPosition matches against positionTag, and the data tag lets
        // the Glide callbacks find the item that the view currently shows.
        view.setTag(R.id.tag_position, info.path);
        view.setTag(R.id.data, info);

        if (view instanceof PhotoPreView) {
            final PhotoPreView image = (PhotoPreView)view;
            // The decoded resource is cached on disk, cross-fade is disabled, and ARGB_8888 is
            // requested to keep full colour depth in the preview.
            Glide.with(context)
                    .asBitmap()
                    .load(new File(photos.get(position).path))
                    .apply(new RequestOptions().placeholder(R.drawable.gallery_browse_defualt)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter()
                        .dontAnimate().format(DecodeFormat.PREFER_ARGB_8888))
                    .into(new BitmapImageViewTarget(image) {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            // 设置加载图片失败
                            ImageView v = (ImageView) view;
                            // The item is read back from the view's tag rather than from the
                            // captured info, so the failure flag lands on whatever item the view
                            // currently holds; invalid items stay marked until a later load
                            // succeeds.
                            PhotoInfo bp = (PhotoInfo) v.getTag(R.id.data);
                            if (bp != null) {
                                bp.setValid(false);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                            super.onResourceReady(bmp, transition);

                            // 设置加载图片成功
                            if (view != null && view instanceof PhotoPreView) {
                                ImageView v = (ImageView) view;
                                PhotoInfo bp = (PhotoInfo) v.getTag(R.id.data);
                                if (bp != null) {
                                    bp.setValid(true);
                                }
                            }
                        }
                    });
        }
        else {
            bindVideoItem(position, view, info);
        }
    }

    public void onItemRecycled(int position) {

    }


    @Override
    public int getItemPosition(Object object) {
        // Any page whose path equals positionTag is reported as POSITION_NONE, which makes the
        // ViewPager destroy it and call instantiateItem again; every other page is left to the
        // base class.
        String tag = (String) ((View) object).getTag(R.id.tag_position);
        if (this.positionTag != null && this.positionTag.equals(tag)) {
            return PagerAdapter.POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }


    /**
     * While scrolling, the pages on each side of the given position show their covers again. The first
     * page has only a right neighbour and the last only a left one.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0) {
            VideoHolder holder = this.holders.get(1);
            if (holder != null) {
                holder.showCover();
            }
        }
        else if (position == getCount() - 1 && getCount() > 1) {
            VideoHolder holder = this.holders.get(getCount() - 2);
            if (holder != null) {
                holder.showCover();
            }
        }
        else {
            // Example: with 5 pages and position 2, the covers of holders 1 and 3 are shown; the
            // page at position itself is left alone.
            VideoHolder holder = this.holders.get(position - 1);
            if (holder != null) {
                holder.showCover();
            }
            holder = this.holders.get(position + 1);
            if (holder != null) {
                holder.showCover();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs the overridable hook before the neighbours are paused.
        onPageChanged(position);

        // Same neighbour choice as onPageScrolled: on position 0 only holder 1 is paused, and with
        // a single page no other holder exists so nothing is paused.
        if (position == 0) {
            VideoHolder holder = this.holders.get(1);
            if (holder != null) {
                holder.pause();
            }
        }
        else if (position == getCount() - 1 && getCount() > 1) {
            VideoHolder holder = this.holders.get(getCount() - 2);
            if (holder != null) {
                holder.pause();
            }
        }
        else {
            VideoHolder holder = this.holders.get(position - 1);
            if (holder != null) {
                holder.pause();
            }
            holder = this.holders.get(position + 1);
            if (holder != null) {
                holder.pause();
            }
        }
    }

    public void onPageChanged(int position) {

    }

    /**
     * 设置视频显示的最大宽度、最大高度
     */
    public void setMaxSize(int maxWidth, int maxHeight) {
        // These should be set before video thumbnails load, since showFrame reads them when
        // computing the cover size.
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        View iv = (View)object;
        // Cancels any pending Glide load targeting this view so a late bitmap cannot land on a
        // destroyed page.
        Glide.with(context).clear(iv);

        // 处理holder
        VideoHolder holder = this.holders.get(position);
        if (holder != null) {
            holder.release();
        }
    }

    /**
     * Owns the views and MediaPlayer of one video page; bind wires the views and starts the
     * thumbnail load, showFrame prepares playback once the thumbnail arrives, and release stops
     * playback and clears the bound flag.
     */
    private class VideoHolder implements View.OnClickListener {
        private ImageView frameView;
        private View coverLayout;
        private FixFullScreenVideoView videoView;
        private ImageView playButton;
        /**
         * Set only in onPrepared, so it stays null until the VideoView has prepared the file;
         * every control path checks for null before use.
         */
        private MediaPlayer player;
        private WeakReference<PhotoBrowseAdapter> adapterRef;
        private Handler handler;
        /**
         * Guards against binding twice; bind sets it and release clears it.
         */
        private boolean bound;

        public VideoHolder(PhotoBrowseAdapter adapter) {
            this.adapterRef = new WeakReference<PhotoBrowseAdapter>(adapter);
            // Posts to the main looper so the play button is only touched on the UI thread,
            // whatever thread a media callback arrives on; any message simply makes the button
            // visible.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (VideoHolder.this.adapterRef == null ||
                            VideoHolder.this.adapterRef.get() == null || VideoHolder.this.playButton == null) {
                        return;
                    }
                    VideoHolder.this.playButton.setVisibility(View.VISIBLE);
                }
            };
        }

        /**
         * Views are hidden rather than detached and the player reference is dropped, so pause and
         * onClick become no-ops until the holder is bound and prepared again.
         */
        public void release() {
            this.bound = false;
            if (this.videoView != null) {
                this.videoView.stopPlayback();
                this.videoView.setVisibility(View.GONE);
            }
            if (this.coverLayout != null) {
                this.coverLayout.setVisibility(View.GONE);
            }
            if (this.playButton != null) {
                this.playButton.setVisibility(View.GONE);
            }
            this.player = null;
        }

        public void bind(int position, View view, PhotoInfo item) {
            if (this.bound) {
                return;
            }
            this.bound = true;

            final VideoInfo video = (VideoInfo)item;

            this.frameView = view.findViewById(R.id.iv_frame);
            this.frameView.setTag(R.id.data, video);
            this.videoView = view.findViewById(R.id.vv_show);
            this.videoView.setVisibility(View.VISIBLE);
            this.playButton = view.findViewById(R.id.iv_control);
            this.playButton.setTag(R.id.data, video);
            this.playButton.setOnClickListener(this);
            this.coverLayout = view.findViewById(R.id.layout_video);

            view.setOnClickListener(this);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.frameView.getLayoutParams();
            this.frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Until the thumbnail arrives the page shows a failure image in a square frame, keeps
            // the video view hidden, and marks the item invalid so the play button does nothing.
            this.frameView.setImageResource(R.drawable.gallery_img_picture_failed);
            this.videoView.setVisibility(View.GONE);
            video.setValid(false);

            // Example: on a 1080 px wide screen the placeholder frame is 1080 by 1080.
            params.width = screenWidth;
            params.height = screenWidth;
            this.frameView.setLayoutParams(params);


            // 绑定frame
            GalleryHelper.getInstance().getThumbnailLoader().loadThumbnail(this.frameView, video, new ThumbnailHelper.ImageLoadCallback() {
                @Override
                public void onImageLoaded(ImageView view, PhotoInfo p, Bitmap bmp) {
                    VideoInfo shownVideo = (VideoInfo) view.getTag(R.id.data);
                    // The frame's data tag holds the video currently bound to it; a bitmap for
                    // another item, or a null bitmap, is dropped so a slow load cannot paint over
                    // a newer page.
                    if ((p == null) || !p.equals(shownVideo) || (bmp == null)) {
                        return;
                    }

                    showFrame(shownVideo, bmp);
                }
            });
        }

        /**
         * Only reached after a thumbnail loads: marks the video valid, sizes the frame and cover,
         * then configures the VideoView so it starts preparing the file.
         */
        private void showFrame(VideoInfo video, Bitmap bmp) {
            //加载图片成功
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) VideoHolder.this.frameView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            VideoHolder.this.frameView.setLayoutParams(params);
            VideoHolder.this.videoView.setVisibility(View.VISIBLE);
            video.setValid(true);

            VideoHolder.this.frameView.setImageBitmap(bmp);

            int displayWidth = 0;
            int displayHeight = 0;

            // The cover is sized from the bitmap's dimensions; the video's stored dimensions are
            // the fallback when there is no bitmap, and if neither is known the cover keeps its
            // layout size.
            if (bmp != null) {
                // 显示bitmap的宽高
                displayWidth = bmp.getWidth();
                displayHeight = bmp.getHeight();
            }
            else {
                // 采用视频默认的宽高
                if (video.getVideoWidth() != 0 && video.getVideoHeight() != 0) {
                    displayWidth = video.getVideoWidth();
                    displayHeight = video.getVideoHeight();
                }
            }
            // The computed size is also cached by path in AlbumCache so other code can reuse it
            // for the same video.
            if (displayWidth != 0 && displayHeight != 0) {
                // 缓存
                AlbumSize size = AlbumCache.computeSize(PhotoBrowseAdapter.this.context, displayWidth, displayHeight, maxWidth, maxHeight);
                AlbumCache.getInstance().putSize(video.getPath(), size);
                //设置封面大小
                params = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
                params.width = size.getWidth();
                params.height = size.getHeight();
                coverLayout.setLayoutParams(params);
            }

            // Listeners are registered before the path is set so that the prepared and error
            // events from opening the file reach them.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player = mp;
                    try {
                        // Seeking to 0 puts playback back at the start before the play button is
                        // shown through the handler; a failing seek is only logged.
                        player.seekTo(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (handler != null)
                    {
                        handler.sendEmptyMessage(0);
                    }
                }
            });

            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; playback is just stopped.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.stopPlayback();
                    return true;
                }
            });

            videoView.setVideoPath(video.getPath());
            // After playback ends the player is rewound and the play button shown again so the
            // user can replay.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        if (player != null)
                        {
                            player.seekTo(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (handler != null)
                    {
                        handler.sendEmptyMessage(0);
                    }
                }
            });
        }


        /**
         * Pausing a player in an invalid state throws IllegalStateException, which is only logged;
         * the play button is shown even when nothing was playing.
         */
        public void pause() {
            try
            {
                if (player != null && player.isPlaying())
                {
                    player.pause();
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

            if (playButton != null)
            {
                playButton.setVisibility(View.VISIBLE);
            }
        }

        public void showCover() {
            if (coverLayout != null)
            {
                coverLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on the play button starts playback, while a tap anywhere else on the page,
            // which has the same listener, pauses it.
            if (v.getId() == R.id.iv_control)
            {
                VideoInfo video = (VideoInfo) v.getTag(R.id.data);
                // Playback is refused until a thumbnail has loaded and marked the video valid.
                if (video == null || !video.isValid())
                {
                    return;
                }
                // 播放事件
                try {
                    // Requires a prepared, idle player; before onPrepared the tap does nothing.
                    if (player != null && !player.isPlaying()) {
                        player.start();
                        //播放状态，隐藏封面图和播放按钮
                        frameView.setVisibility(View.GONE);
                        if(playButton != null)
                        {
                            // INVISIBLE keeps the button's space in the layout while playing, so
                            // showing it again does not shift other views.
                            playButton.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            //暂停播放事件
            try {
                // Only a playing player is paused, and the play button comes back so the user can
                // resume.
                if (player != null && player.isPlaying()) {
                    player.pause();
                    if(playButton != null)
                    {
                        playButton.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
