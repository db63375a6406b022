/*
 * Binds a list of PhotoInfo items into a RecyclerView grid and forwards each PhotoSelection call
 * to the selector given at construction; isLongPressEnabled also answers false when the hosting
 * activity was started with ACTION_GET_CONTENT or ACTION_PICK. onCreateViewHolder sets up each
 * PhotoView for the Style current at creation, and onBindViewHolder sends items that
 * GalleryUtil.isVideo accepts to an action cell and all others to bindPhoto, which loads the
 * thumbnail and installs the per-style click handlers. User actions leave the adapter as EventBus
 * events rather than callbacks. The activity is held weakly, and creation and binding give up once
 * it has been collected.
 */
package com.melnetor.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnetor.gallery.GalleryUtil;
import com.melnetor.gallery.PhotoSelection;
import com.melnetor.gallery.Style;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.data.VideoInfo;
import com.melnetor.gallery.event.EditModeEvent;
import com.melnetor.gallery.event.PhotoClickEvent;
import com.melnetor.gallery.event.ReloadEvent;
import com.melnetor.gallery.event.StyleChangeEvent;
import com.melnetor.gallery.helper.GalleryHelper;
import com.melnetor.gallery.helper.ThumbnailHelper;
import com.melnetor.gallery.holder.PhotoViewHolder;
import com.melnetor.gallery.widget.PhotoView;
import com.cydelor.common.utils.ToastUtils;
import com.cydelor.gallery.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder>
		implements PhotoSelection  {

	/**
	 * Passed to each PhotoViewHolder when it is created; updateData changes it, but only holders
	 * created afterwards receive the new value.
	 */
	int gridSpan;
	/**
	 * Pads to at least two digits: 5 gives 05, while 100 stays 100.
	 */
	private final DecimalFormat twoDigitFormat = new DecimalFormat("00");

	WeakReference<Activity> activityRef = null;

	/**
	 * Not copied; may be null, which getItemCount reports as zero items.
	 */
	List<PhotoInfo> items;

	PhotoSelection selector = null;

	public PhotoAdapter(Activity context, PhotoSelection selector, int gridSpan, List<PhotoInfo> items){
		activityRef = new WeakReference<>(context);
		this.selector = selector;
		this.gridSpan = gridSpan;
		this.items = items;
	}

	/**
	 * Formats as mm:ss, with an hh: prefix once the duration reaches an hour. 3,725,000 ms gives
	 * 01:02:05 and 400 ms gives 00:01. A duration below one second is shown as 00:01.
	 */
	private String formatDuration(long ms) {
		long sec = ms / 1000;
		int secondInt = (int) (sec % 60);
		int minuteInt = (int) ((sec / 60) % 60);
		// Hours are not wrapped: 360,000,000 ms gives hourInt 100 and the text 100:00:00.
		int hourInt = (int) (sec / 3600);
		if (ms < 1000) {
			secondInt = 1;
		}
		String secondText = twoDigitFormat.format(secondInt);
		String minuteText = twoDigitFormat.format(minuteInt);
		String timeStr = minuteText + ":" + secondText;
		if (hourInt > 0) {
			String hourText = twoDigitFormat.format(hourInt);
			timeStr = hourText + ":" + timeStr;
		}
		return timeStr;
	}

	@Override
	public boolean isSelectionEnabled() {
		return selector.isSelectionEnabled();
	}

	@Override
	public void selectPhoto(PhotoInfo photo) {
		selector.selectPhoto(photo);
	}

	@Override
	public void deselectPhoto(PhotoInfo photo) {
		selector.deselectPhoto(photo);
	}

	@Override
	public boolean isPhotoSelected(PhotoInfo photo) {
		return selector.isPhotoSelected(photo);
	}

	@Override
	public boolean isLongPressEnabled() {
		// A pick request from another app turns long press off even when the selector allows it,
		// so no edit mode starts from a long press while picking.
		return selector.isLongPressEnabled() && !isPickIntent();
	}

	@Override
	public boolean isSingleSelect() {
		return selector.isSingleSelect();
	}

	@Override
	public List<PhotoInfo> getEditList() {
		return selector.getEditList();
	}

	@Override
	public Style getStyle() {
		return selector.getStyle();
	}

	@Override
	public boolean isSelectMode() {
		return selector.isSelectMode();
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * True only when the live activity's intent action is ACTION_GET_CONTENT or ACTION_PICK; a
	 * null or empty action, or a collected activity, gives false.
	 */
	public boolean isPickIntent() {
		if (activityRef==null||activityRef.get()==null)
			return false;


		Intent intent = activityRef.get().getIntent();
		String action = intent.getAction();
		return !TextUtils.isEmpty(action) && (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK));
	}

	@Override
	public void onBindViewHolder(final PhotoViewHolder holder, int position) {
		if (activityRef==null||activityRef.get()==null||holder==null)
			return;

		final PhotoInfo data = items.get(position);
		if (GalleryUtil.isVideo(data)){
			holder.videoIcon.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.GONE);
			holder.actionView.setVisibility(View.VISIBLE);
			// The action cell shows no photo and posts a ReloadEvent on click instead of taking
			// part in selection.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new ReloadEvent());
				}
			});
		}else{
			holder.photoView.setVisibility(View.VISIBLE);
			holder.actionView.setVisibility(View.GONE);
			bindPhoto(holder, data);
		}
	}
	public void bindPhoto(PhotoViewHolder holder, final PhotoInfo photo){
		if (photo == null){
			return;
		}

		final PhotoView photoView = holder.photoView;
		// Tags the view with the photo it now shows; holders are recycled, so the thumbnail
		// callback compares this tag with the loaded media and drops results for a photo the view
		// no longer shows.
		photoView.setTag(R.id.data, photo);

		int size;
		// Target size for the Glide request below: 100 in DEL style, 120 otherwise; video
		// thumbnails do not use it.
		Style style = getStyle();
		if (style== Style.DEL){
			size = 100;
		} else {
			size = 120;
		}

		final TextView durationView = holder.durationText;
		// Video thumbnails are loaded asynchronously
		if (photo instanceof VideoInfo){
			holder.videoIcon.setVisibility(View.VISIBLE);
			durationView.setVisibility(View.VISIBLE);
			durationView.setText(formatDuration(((VideoInfo) photo).getDuration()));
			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoView.setImageResource(R.drawable.gallery_image_loding_cover);

			GalleryHelper.getInstance()
					.getThumbnailLoader()
					.loadThumbnail(photoView, photo, new ThumbnailHelper.ImageLoadCallback() {


						@Override
						public void onImageLoaded(ImageView view, PhotoInfo media, Bitmap bitmap) {
							PhotoInfo avalidata = (PhotoInfo) view.getTag(R.id.data);

							// equals compares paths, so a result for another path, or for an item
							// with an empty path, is ignored.
							if (avalidata != null && avalidata.equals(media)) {
								if (bitmap == null) {
									// Marking the item invalid makes the SINGLE-style expand
									// button and photo click show the invalid video toast instead
									// of posting an event.
									avalidata.setValid(false);
									durationView.setVisibility(View.GONE);
									view.setScaleType(ImageView.ScaleType.CENTER_CROP);
									view.setImageResource(R.drawable.gallery_img_picture_failed);
								}else{
									view.setScaleType(ImageView.ScaleType.CENTER_CROP);
									view.setImageBitmap(bitmap);
									avalidata.setValid(true);
								}
							}
						}
					});
		} else {
			holder.videoIcon.setVisibility(View.GONE);
			durationView.setVisibility(View.GONE);
			// a NullPointerException from the load is ignored
			try {
				Glide.with(activityRef.get()).asBitmap().load(photo.path).
						apply(new RequestOptions()
								.centerCrop()
								.override(size, size)
								.dontAnimate()
								.error(R.drawable.gallery_img_picture_failed)
								.placeholder(R.drawable.gallery_image_loding_cover))
						.into(photoView);
			}catch (NullPointerException e){
			}
		}

		// Sets the look and long-press behaviour for the current style; clearing the long-click
		// listener in EDIT, MULTI and DEL removes one left by an earlier binding of a recycled
		// holder.
		switch (style) {
			case SINGLE: {
				holder.expandButton.setVisibility(isSingleSelect() ? View.VISIBLE : View.GONE);
				holder.expandButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (photo != null && photo.isValid()) {
							EventBus.getDefault().post(new PhotoClickEvent(photo));
						} else {
							ToastUtils.show(activityRef.get(), R.string.gallery_invalid_video_file);
						}
					}
				});
				photoView.setSelect(false);
				if (isLongPressEnabled()){
					photoView.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// onLongClick returns false, so the touch is not consumed; removing
							// the click listener first keeps the same touch from also running the
							// click handler, and the next bind installs it again.
							photoView.setOnClickListener(null);

							isSelectMode();
							// Selects only if not yet selected, so a second long press leaves the
							// selection unchanged.
							if (!isPhotoSelected(photo)) {
								selectPhoto(photo);
							}
							// The second flag is true only for a non-null, empty edit list.
							EventBus.getDefault().post(new EditModeEvent(
									isSelectionEnabled(),
									getEditList() != null && getEditList().isEmpty())
							);
							return false;
						}
					});
				}
				break;
			}
			case EDIT:{
				boolean isSelect = isPhotoSelected(photo);

				if (photo instanceof VideoInfo) {
					// Duration text is hidden while selected, the same rule the EDIT click handler
					// applies after toggling.
					durationView.setVisibility(isSelect ? View.GONE : View.VISIBLE);
				}
				photoView.setSelect(isSelect);
				photoView.setOnLongClickListener(null);
				holder.expandButton.setVisibility(View.GONE);
				break;
			}
			case MULTI:{
				photoView.setSelect(false);
				photoView.setOnLongClickListener(null);
				holder.expandButton.setVisibility(isSingleSelect() ? View.VISIBLE : View.GONE);
				holder.expandButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new PhotoClickEvent(photo));
					}
				});
				break;
			}
			case DEL:{
				holder.expandButton.setVisibility(View.GONE);
				photoView.setPath(photo.path);
				photoView.setOnLongClickListener(null);
				break;
			}
			default:
				break;
		}


		// The style is read again at click time, so a click follows the current style even if the
		// holder was bound under another.
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (getStyle()){
					case SINGLE:{
						PhotoInfo pic = (PhotoInfo) view.getTag(R.id.data);
						if(!pic.isVideo()){
							// inJustDecodeBounds reads only the image header; a width of 0 or less
							// means the file cannot be decoded, so a toast is shown and no event
							// is posted.
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(photo.path, options);
							if (options.outWidth <= 0) {
								ToastUtils.show(activityRef.get(), R.string.gallery_invalid_file);
								return;
							}
						} else {
							if (!pic.isValid()) {
								ToastUtils.show(activityRef.get(), R.string.gallery_invalid_video_file);
								return;
							}
						}

						// Dims the photo as press feedback and restores full opacity 500 ms later
						// through a Handler on the click's thread.
						photoView.setAlpha(0.7f);
						if(photo.isVideo())
							EventBus.getDefault().post(new PhotoClickEvent(photo));
						else
							EventBus.getDefault().post(new StyleChangeEvent(Style.SINGLE, photo));

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								photoView.setAlpha(1.0f);
							}
						}, 500);
						break;
					}
					case EDIT: {
						// isSelected is the state before the toggle, so a video that was selected
						// gets its duration back and one just selected hides it.
						boolean isSelected = isPhotoSelected(photo);
						if (!isSelected){
							photoView.setSelect(true);
							selectPhoto(photo);
						} else {
							deselectPhoto(photo);
							photoView.setSelect(false);
						}
						if (photo instanceof VideoInfo) {
							durationView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
						}
						EventBus.getDefault().post(new EditModeEvent(
								isSelectionEnabled(),
								getEditList() != null && getEditList().isEmpty())
						);
						break;
					}
					case MULTI:
						EventBus.getDefault().post(new StyleChangeEvent(Style.MULTI, photo));
						break;
					case DEL:
						EventBus.getDefault().post(new StyleChangeEvent(Style.DEL, photo));
						notifyDataSetChanged();
						break;

					default:
						break;
				}
			}
		});

	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (activityRef==null||activityRef.get()==null)
			return null;

		View view = LayoutInflater.from(activityRef.get()).
				inflate(R.layout.gallery_photo_view, parent, false);

		PhotoViewHolder holder = new PhotoViewHolder(view,
				gridSpan, activityRef.get());
		PhotoView photoView = holder.photoView;
		// The PhotoView type and drawables are fixed from the style at creation; a later style
		// change reaches existing holders only through bindPhoto.
		switch (getStyle()){
			case SINGLE:
			case EDIT:
			case MULTI:{
				// selectable item
				photoView.setType(1);
				photoView.setBoundColor(Color.parseColor("#66000000"));
				photoView.setCheckedDrawable(activityRef.get().getResources().getDrawable(R.drawable.gallery_check));
				break;
			}
			case DEL:{
				// deletable item
				photoView.setType(2);
				photoView.setDelDrawable(activityRef.get().getResources().getDrawable(R.drawable.gallery_delete)
				);
				break;
			}
			default:
				break;
		}

		return holder;
	}

	public void updateData(List<PhotoInfo> items, int gridSpan){
		this.items = items;
		this.gridSpan = gridSpan;
		notifyDataSetChanged();
	}

}
