/*
 * Backs a three-column gallery grid, turning a bucket's photos and videos into date headers,
 * camera tiles and photo cells, and tracking which photos are picked. The constructor and
 * setPhotos run items through loadPhotos, which rebuilds the list and installs a span lookup. The
 * current Style and editList are shared by binding and by click listeners. Long-pressing a cell in
 * SINGLE switches to EDIT through isSelectMode, and removeSelectedPhotos switches back. Results
 * leave the adapter only as EventBus posts, such as click, style-change, edit-mode, empty-state
 * and removed-paths events.
 */
package com.melnetor.gallery.version2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnetor.gallery.GalleryConfig;
import com.melnetor.gallery.GalleryUtil;
import com.melnetor.gallery.PhotoSelection;
import com.melnetor.gallery.Style;
import com.melnetor.gallery.data.MediaTypes;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.data.VideoInfo;
import com.melnetor.gallery.event.EditModeEvent;
import com.melnetor.gallery.event.EmptyStateEvent;
import com.melnetor.gallery.event.PhotoClickEvent;
import com.melnetor.gallery.event.SelectedPhotosEvent;
import com.melnetor.gallery.event.StyleChangeEvent;
import com.melnetor.gallery.helper.GalleryHelper;
import com.melnetor.gallery.helper.ThumbnailHelper;
import com.melnetor.gallery.holder.CameraHolder;
import com.melnetor.gallery.holder.DateHeaderHolder;
import com.melnetor.gallery.holder.GalleryViewHolder;
import com.melnetor.gallery.holder.PhotoViewHolder;
import com.melnetor.gallery.holder.ViewHolderFactory;
import com.melnetor.gallery.stats.GalleryStats;
import com.melnetor.gallery.widget.PhotoView;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.common.utils.ToastUtils;
import com.cydelor.gallery.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The Style field drives both binding and tap handling, and bound listeners read it again when
 * they fire, so a style change shows up without rebinding. isSelectionEnabled is true only in
 * SINGLE.
 */
public class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PhotoSelection {
    private Activity activity;
    protected ArrayList<PhotoInfo> photos = new ArrayList<>();
    protected GalleryUtil.BucketInfo bucket;
    private Style style = Style.SINGLE;
    /**
     * Holds the picked items in the order they were picked. selectPhoto does not check for
     * duplicates, so each caller checks isPhotoSelected first.
     */
    private List<PhotoInfo> editList = new ArrayList<>();
    private boolean selectable = true;
    private boolean browsable = true;
    private boolean limited = false;
    protected int columnWidth;
    protected boolean loading = false;
    /**
     * The field is static and shared by every instance, and each construction overwrites it with
     * its own activity's application context.
     */
    protected static Context appContext;
    private GalleryConfig config = null;
    private RecyclerView recyclerView;
    private final DecimalFormat timeFormat = new DecimalFormat("00");

    /**
     * Requires a non-null activity, bucket and recyclerView, because each is dereferenced here or
     * in loadPhotos. The config may be null, in which case loading, browsable and limited keep
     * their defaults. This is also the only place limited can become true, so limited being true
     * implies config is non-null.
     */
    public LayoutAdapter(Style style, Activity activity, GalleryUtil.BucketInfo bucket, RecyclerView recyclerView,
                         GalleryConfig config) {
        this.style = style;
        this.activity = activity;
        appContext = activity.getApplicationContext();

        photos.clear();

        this.bucket = bucket;
        this.config = config;
        if (config != null) {
            loading = config.showPhotos;
            browsable = config.showDate;
            limited = config.showTitle;
            selectable = true;
            setSingleSelect(browsable);
            // The method is empty in this class, so this call has an effect only in a subclass
            // that overrides it.
            onConfigChanged(this.config.allowMulti);
            loading = this.config.showPhotos;
        }
        this.recyclerView = recyclerView;
        // Splits the screen width, less a 10dp margin, into three columns. For example, on a
        // 1080px screen at density 3 this is (1080 − 30) / 3 = 350px, which becomes the cell size
        // for the camera and photo holders.
        columnWidth = (DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(appContext, 10.0F)) / 3;

        loadPhotos(bucket.photos);
    }


    protected void loadPhotos(List<PhotoInfo> designatedPhotos) {
        // Replaces the list reference rather than filling the old one, so the span lookup below
        // and every adapter method read the new list.
        photos = GalleryUtil.buildPhotoList(config, activity, designatedPhotos);
        EventBus.getDefault().post(new EmptyStateEvent(photos.isEmpty()));

        // The cast assumes a GridLayoutManager. If no layout manager is attached yet, the span
        // lookup is skipped and each item takes the default single span.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item's view type is used directly as its span count. An item whose type
                // equals the grid's column count therefore fills a whole row.
                return photos.get(position).getViewType();
            }
        });
    }

    private List<String> collectPaths(List<PhotoInfo> list) {
        List<String> mediaPaths = new ArrayList<>();
        for (PhotoInfo item : list) {
            mediaPaths.add(item.path);
        }
        // Returns null instead of an empty list, and removeSelectedPhotos relies on that null to
        // skip posting an event when nothing is picked.
        return mediaPaths.isEmpty() ? null : mediaPaths;
    }

    @Override
    public int getItemViewType(int position) {
        // The media type doubles as the view type, and onCreateViewHolder switches on these same
        // values.
        return photos.get(position).getMediaType();
    }

    @Override
    public boolean isSelectionEnabled() {
        return style == Style.SINGLE;
    }

    @Override
    public void selectPhoto(PhotoInfo photo) {
        editList.add(photo);
    }

    @Override
    public void deselectPhoto(PhotoInfo photo) {
        // Removes only the first equal entry, so the list must stay free of duplicates for
        // deselection to clear an item fully.
        if (editList.indexOf(photo) > -1) {
            editList.remove(photo);
        }
    }

    @Override
    public boolean isPhotoSelected(PhotoInfo photo) {
        return editList.contains(photo);
    }

    @Override
    public boolean isLongPressEnabled() {
        return selectable;
    }

    @Override
    public boolean isSingleSelect() {
        return browsable;
    }

    public boolean isLimited() {
        return limited;
    }

    @Override
    public List<PhotoInfo> getEditList() {
        return editList;
    }

    @Override
    public int getItemCount() {
        // With loading set and no photos yet, no items are reported.
        if (loading && photos.isEmpty()) {
            return 0;
        }
        return photos.size();
    }


    @Override
    public Style getStyle() {
        return style;
    }

    /**
     * Toggles the mode rather than querying it: SINGLE becomes EDIT, and EDIT becomes SINGLE.
     * MULTI and DEL are left unchanged. The view refreshes every time, and the method always
     * returns true.
     */
    @Override
    public boolean isSelectMode() {
        if (isSelectionEnabled()) {
            style = Style.EDIT;
        } else {
            if (style == Style.EDIT) {
                style = Style.SINGLE;
            }
        }
        refreshView();
        return true;
    }

    private void refreshView() {
        recyclerView.requestLayout();
        notifyDataSetChanged();
    }

    public void setPhotos(List<PhotoInfo> photos, GalleryUtil.BucketInfo bucket, boolean reset) {
        // Clearing here is redundant with the reassignment in loadPhotos, but it empties the old
        // list before the new one is built. The reset flag has no effect in this class.
        this.photos.clear();
        this.bucket = bucket;
        loadPhotos(photos);

        notifyDataSetChanged();
    }

    public void resetPhotos(List<PhotoInfo> photos, GalleryUtil.BucketInfo bucket) {
        setPhotos(photos, bucket, false);
    }

    public void onConfigChanged(boolean allowMulti) {
    }

    public void onReset() {
    }

    /**
     * Returns false without refreshing when the style is unchanged. Moving into SINGLE drops every
     * pick, so EDIT picks never carry over into single mode.
     */
    public boolean setStyle(Style style) {
        if (this.style == style) {
            return false;
        }
        this.style = style;
        if (isSelectionEnabled()) {
            editList.clear();
        }
        refreshView();
        return true;
    }

    public void removeSelectedPhotos() {
        // Acts only outside SINGLE. It posts the picked paths, rebuilds the bucket without them,
        // and clears the picks. Whatever the style, isSelectMode runs afterwards, turning EDIT
        // back into SINGLE.
        if (!isSelectionEnabled()) {
            List<String> mediaPaths = collectPaths(editList);
            if (mediaPaths != null) {
                EventBus.getDefault().post(new SelectedPhotosEvent(mediaPaths));
            }

            //更新photos和bucket
            List<PhotoInfo> newPhotos = new ArrayList<>();
            // Copies the bucket's id, name and cover into a fresh BucketInfo rather than editing
            // the current one. Entries that are null or picked are filtered out. For example, with
            // a 5-photo bucket and 2 picked, the new count is 3.
            GalleryUtil.BucketInfo bucket = new GalleryUtil.BucketInfo();
            bucket.bucketId = this.bucket.bucketId;
            bucket.displayName = this.bucket.displayName;
            bucket.coverPath = this.bucket.coverPath;
            int count = this.bucket.photos.size();
            for (int i = 0; i < count; i++) {
                if (this.bucket.photos.get(i) != null && !editList.contains(this.bucket.photos.get(i))) {
                    newPhotos.add(this.bucket.photos.get(i));
                }
            }
            bucket.count = newPhotos.size();
            bucket.photos = newPhotos;
            setPhotos(newPhotos, bucket, false);
            editList.clear();
        }

        isSelectMode();
    }

    public void setSingleSelect(boolean enable) {
        this.browsable = enable;
    }

    public GalleryUtil.BucketInfo getBucket() {
        return bucket;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        PhotoInfo photoInfo = photos.get(position);
        // Invalid media types go to a generic GalleryViewHolder from the factory. Valid types are
        // told apart by the holder's class, not by the view type.
        if (!MediaTypes.isValidMediaType(getItemViewType(position))) {
            ((GalleryViewHolder) viewHolder).bind(photoInfo, position);
        } else {
            if (viewHolder instanceof DateHeaderHolder) {
                ((DateHeaderHolder) viewHolder).bind(photoInfo, position);
            } else if (viewHolder instanceof CameraHolder) {
                ((CameraHolder) viewHolder).bind(photoInfo, position);
            } else {
                PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
                // Recycled photo holders can arrive with the delete view shown, so both views are
                // reset before bindItem runs.
                holder.photoView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.GONE);
                bindItem(holder, photoInfo);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (!MediaTypes.isValidMediaType(viewType)) {
            return ViewHolderFactory.create(config, activity, viewGroup, viewType);
        }
        // The value 4 gets a date-header holder, 8 gets a camera holder, and any other valid type
        // gets a photo cell.
        switch (viewType) {
            case 4:
                View itemView = LayoutInflater.from(activity.getApplicationContext()).
                        inflate(R.layout.gallery_item_gallery_date_text, viewGroup, false);

                return new DateHeaderHolder(itemView, activity);
            case 8:
                View cameraView = LayoutInflater.from(activity.getApplicationContext()).
                        inflate(R.layout.gallery_camera_view, viewGroup, false);
                return new CameraHolder(cameraView, columnWidth, activity);

            default:
                View view = LayoutInflater.from(activity.getApplicationContext()).
                        inflate(R.layout.gallery_photo_view, viewGroup, false);
                PhotoViewHolder holder = new PhotoViewHolder(view, columnWidth, activity);
                PhotoView imageView = holder.photoView;

                // The PhotoView's type and drawables are set only here, from the style current at
                // creation. bindItem never resets them, so a holder keeps its setup when it is
                // rebound after a style change. EDIT, MULTI and SINGLE all get the same check-mark
                // setup, and only DEL gets the delete drawable.
                switch (getStyle()) {
                    case EDIT:
                    case MULTI:
                        imageView.setType(1);
                        imageView.setBoundColor(Color.parseColor("#66000000"));
                        imageView.setCheckedDrawable(activity.getResources().getDrawable(R.drawable.gallery_check));
                        break;
                    case SINGLE:
                        imageView.setType(1);
                        imageView.setBoundColor(Color.parseColor("#66000000"));
                        imageView.setCheckedDrawable(activity.getResources().getDrawable(R.drawable.gallery_check));

                        break;
                    case DEL:
                        imageView.setType(2);
                        imageView.setDelDrawable(activity.getResources().getDrawable(R.drawable.gallery_delete));

                        break;
                }
                return holder;
        }
    }

    /**
     * Binding attaches the item to both clickable views as a tag, loads the thumbnail, then sets
     * per-style visibility and listeners. The tap listener set last reads the style when the tap
     * happens.
     */
    public void bindItem(PhotoViewHolder holder, final PhotoInfo info) {
        if (info == null)
            return;

        final PhotoView imageView = (PhotoView) holder.photoView;
        // Async loads and listeners read the item back through this tag. On a recycled view, the
        // tag identifies which item the view shows now.
        imageView.setTag(R.id.data, info);
        holder.expandButton.setTag(R.id.data, info);

        Style style = getStyle();
        // Thumbnails are decoded at 100px in DEL and at 120px otherwise, and the size is passed to
        // Glide as the override.
        int size = style == Style.DEL ? 100 : 120;
        if (info instanceof VideoInfo) {
            //视频(缩略图+时间文字)
            holder.videoIcon.setVisibility(View.VISIBLE);
            final TextView timeText = holder.durationText;
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(formatDuration(((VideoInfo) info).getDuration()));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.setImageResource(R.drawable.gallery_image_loding_cover);
            // The video is marked failed before loading starts, so a tap made before the callback
            // runs is turned away in the SINGLE handler.
            info.setFailed(true);
            GalleryHelper.getInstance().getThumbnailLoader().loadThumbnail(imageView, info, new ThumbnailHelper.ImageLoadCallback() {
                @Override
                public void onImageLoaded(ImageView imageView, PhotoInfo photoInfo, Bitmap bitmap) {
                    final PhotoInfo tagInfo = (PhotoInfo) imageView.getTag(R.id.data);
                    // A result is applied only if the view still carries the same item. Otherwise
                    // a slow load for an earlier item would overwrite a recycled cell.
                    if (tagInfo != null && tagInfo.equals(photoInfo)) {
                        tagInfo.setFailed(false);
                        if (bitmap != null) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageBitmap(bitmap);
                            tagInfo.setValid(true);
                        } else {
                            // A null bitmap marks the video invalid and hides its duration. After
                            // that, taps show the invalid-video toast.
                            tagInfo.setValid(false);
                            timeText.setVisibility(View.GONE);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageResource(R.drawable.gallery_img_picture_failed);
                        }
                    }
                }
            });
        } else {
            //图片(Glide加载)
            holder.videoIcon.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            try {
                // Images are never left marked failed, so the failed check in the tap handler only
                // ever stops videos.
                info.setFailed(false);
                Glide.with(activity)
                        .asBitmap()
                        .load(info.path)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .override(size, size)
                                .dontAnimate()
                                .error(R.drawable.gallery_img_picture_failed)
                                .placeholder(R.drawable.gallery_image_loding_cover))
                        .into(imageView);
            } catch (java.lang.NullPointerException e) {
            }
        }

        switch (style) {
            case SINGLE:
                // The expand button appears only when single-select is on and the adapter is not
                // limited. Its click is ignored for items that are not valid or are still marked
                // failed.
                boolean show = isSingleSelect() && !isLimited();
                holder.expandButton.setVisibility(show ? View.VISIBLE : View.GONE);
                holder.expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoInfo item = (PhotoInfo) v.getTag(R.id.data);
                        if (item != null && item.isValid()) {
                            if (item.isFailed()){
                                return;
                            }
                            EventBus.getDefault().post(new PhotoClickEvent(item));
                            if (activity != null) {
                                GalleryStats.onEvent(activity, "gallery_item_click", "type", "expand");
                            }
                        } else {
                            ToastUtils.showResource(activity, R.string.gallery_invalid_video_file);
                        }
                    }
                });
                imageView.setSelect(false);
                if (isLongPressEnabled() && !isLimited()) {
                    // The long-press listener is attached only in SINGLE, when long press is
                    // enabled and the adapter is not limited.
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Long press clears this view's tap listener, switches to EDIT, and
                            // picks the item. It posts isSelectionEnabled, which is now false in
                            // EDIT, together with whether the pick list is empty. Returning false
                            // leaves the long press unconsumed, and the rebind triggered by the
                            // refresh re-attaches a tap listener.
                            imageView.setOnClickListener(null);
                            isSelectMode();
                            if (!isPhotoSelected(info)) {
                                selectPhoto(info);
                            }
                            EventBus.getDefault().post(new EditModeEvent(isSelectionEnabled(), getEditList() != null && getEditList().isEmpty()));
                            return false;
                        }
                    });
                }
                break;
            case EDIT:
                boolean selected = isPhotoSelected(info);
                if (info instanceof VideoInfo) {
                    // A picked video hides its duration so the check mark is not covered.
                    holder.durationText.setVisibility(selected ? View.GONE : View.VISIBLE);
                }
                imageView.setSelect(selected);
                imageView.setOnLongClickListener(null);
                holder.expandButton.setVisibility(View.GONE);
                break;

            case MULTI:
                imageView.setSelect(false);
                imageView.setOnLongClickListener(null);
                holder.expandButton.setVisibility(isSingleSelect() ? View.VISIBLE : View.GONE);
                holder.expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new PhotoClickEvent(info));
                    }
                });
                break;

            case DEL:
                holder.expandButton.setVisibility(View.GONE);
                // In DEL, the view is given the item's path and the long-press listener is
                // cleared.
                imageView.setPath(info.path);
                imageView.setOnLongClickListener(null);

                break;
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style is read at tap time, so the branch taken follows the current mode
                // rather than the mode at binding.
                Style style = getStyle();

                switch (style) {
                    case EDIT:
                        PhotoInfo item = info;
                        boolean selected = isPhotoSelected(item);
                        if (!selected) {
                            imageView.setSelect(true);
                            selectPhoto(item);
                        } else {
                            deselectPhoto(item);
                            imageView.setSelect(false);
                        }
                        if (item instanceof VideoInfo) {
                            // Uses the selection state from before the toggle: a newly picked
                            // video hides its duration, and an unpicked one shows it again.
                            holder.durationText.setVisibility(!selected ? View.GONE : View.VISIBLE);
                        }
                        EventBus.getDefault().post(new EditModeEvent
                                (isSelectionEnabled(), getEditList() == null ? false
                                        : getEditList().isEmpty() ? true : false));
                        break;

                    case SINGLE:
                        {
                            if (activity != null) {
                                GalleryStats.onEvent(activity, "gallery_item_click", "type", "image");
                            }

                            // videos and gifs are subject to the size limit
                            boolean shouldCompress = true;
                            PhotoInfo tappedPhoto = (PhotoInfo) v.getTag(R.id.data);
                            if (!tappedPhoto.isVideo()) {
                                shouldCompress = tappedPhoto.mimeType.toLowerCase().endsWith("gif");
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                // Decodes bounds only, without loading pixels, just to confirm the
                                // file can be read. A width of zero or less means the decoder
                                // could not read it.
                                BitmapFactory.decodeFile(info.path, opts);

                                if (opts.outWidth <= 0) {
                                    ToastUtils.showResource(activity, R.string.gallery_invalid_file);
                                    return;
                                }
                            } else {
                                if (!tappedPhoto.isValid()) {
                                    ToastUtils.showResource(activity, R.string.gallery_invalid_video_file);
                                    return;
                                }
                                // A video still marked failed has no finished thumbnail callback
                                // yet, so the tap is logged and dropped.
                                if (tappedPhoto.isFailed()) {
                                    Log.e("LayoutAdapter", "info.path=" + tappedPhoto.getPath() + ",isLoading=" +
                                        tappedPhoto.isFailed());
                                    return;
                                }
                            }

                            // The tap is blocked only when the adapter is limited, the item is
                            // subject to the limit, and its size reaches config.minSize.
                            // Short-circuiting means config is read only when limited is true. For
                            // example, a limited 6,000,000-byte GIF against a minSize of 5,000,000
                            // shows config.titleText instead of opening.
                            if (!(isLimited() && shouldCompress
                                    && tappedPhoto.size >= config.minSize)) {
                                imageView.setAlpha(0.7f);
                                // Unlimited non-video taps ask for a style change, and every other
                                // accepted tap posts a plain click event.
                                if (!isLimited() && !info.isVideo()) {
                                    EventBus.getDefault().post(new StyleChangeEvent(Style.SINGLE, info));
                                } else {
                                    EventBus.getDefault().post(new PhotoClickEvent(info));
                                }

                                // The cell is dimmed to 70% as tap feedback and restored after
                                // 500ms on the thread the tap came from.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setAlpha(1.0f);
                                    }
                                }, 500);
                            } else {
                                ToastUtils.showText(activity, config.titleText);
                            }
                        }
                        break;

                    case MULTI:
                        EventBus.getDefault().post(new StyleChangeEvent(Style.MULTI, info));

                        break;

                    case DEL:
                        EventBus.getDefault().post(new StyleChangeEvent(Style.DEL, info));
                        // After posting the delete request, the grid is rebound in full so that
                        // any list changes made by receivers are shown.
                        notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once the value reaches an hour; 3,725,000 ms
     * gives 01:02:05. A duration below one second is shown as 00:01, so a 400 ms clip reads 00:01.
     */
    private String formatDuration(long ms) {
        int seconds = (int) (ms / 1000 % 60);
        int minutes = (int) (ms / 1000 / 60 % 60);
        int hours = (int) (ms / 1000 / 3600);
        // Applied after the split, and only when the value is below one second, at which point
        // minutes and hours are already zero.
        if (ms < 1000) {
            seconds = 1;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(timeFormat.format(minutes));
        builder.append(":");
        builder.append(timeFormat.format(seconds));
        if (hours > 0) {
            // Inserting the colon first and then the hours at index 0 yields an hh:mm:ss prefix.
            // The "00" format pads to at least two digits, so 100 hours prints as three.
            builder.insert(0, ":");
            builder.insert(0, timeFormat.format(hours));
        }

        return builder.toString();
    }

}
