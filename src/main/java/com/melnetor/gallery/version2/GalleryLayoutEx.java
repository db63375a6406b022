/*
 * Builds a gallery screen in a FrameLayout: a three-column photo grid, a full-size bucket list
 * stacked over it, and a delete button at the bottom right. The bucket list slides in from above
 * in updateBucketList and slides out in showBucket, and is hidden only once the slide-out ends.
 * The GalleryConfig given to setProperty can replace the delete button's image and action. That
 * config is also passed to the photo adapter, which is created on the first showBucket with a
 * non-null bucket, so setProperty must come first for the adapter to see it.
 */
package com.melnetor.gallery.version2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetor.gallery.GalleryUtil;
import com.melnetor.gallery.Style;
import com.melnetor.gallery.adapter.BucketAdapter;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.GalleryConfig;
import com.melnetor.gallery.stats.GalleryStats;
import com.melnetor.gallery.IntentFactory;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.gallery.R;
import com.cydelor.support.DialogUtils;

import java.util.List;
import java.util.Random;

public class GalleryLayoutEx extends FrameLayout{

	/**
	 * Static, and recomputed whenever a layout is built: screen width over columnCount, e.g. 1080
	 * / 4 = 270 pixels.
	 */
	public static int itemWidth = 0;
	public static int columnCount = 4;
	
	protected Context context = null;
	protected RecyclerView bucketList = null;
	protected RecyclerView photoGrid = null;
	private LayoutAdapter  gridAdapter = null;
	private BucketAdapter  bucketAdapter = null;
	protected Animation slideInAnimation = null;
	protected Animation slideOutAnimation = null;
	protected ImageView deleteButton = null;
	private GalleryConfig property = null;

	public GalleryLayoutEx(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public GalleryLayoutEx(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GalleryLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Returns false, keeping the default look, when there is no config, no entry for key, a resId
	 * of 0 or a null button. Otherwise an ImageView gets an image, a TextView gets text, and any
	 * other view gets a background.
	 */
	private boolean applyButtonStyle( View button, String key ){
		if( property == null || property.extras.get(key) == null )
			return false;		
		
		int resid =property.extras.get(key).resId;
		if( resid == 0 || button == null )
			return false;
		
		if( button instanceof ImageView ){
			((ImageView) button).setImageResource(resid);
		}else if( button instanceof TextView ){
			((TextView) button).setText(resid);
		}else{
			button.setBackgroundResource(resid);
		}
		return true;
	}
	
	/**
	 * Returns true only when a factory exists for key and launchForResult starts its intent; false
	 * tells the caller to run its built-in behaviour.
	 */
	private boolean triggerButtonAction( String key, PhotoInfo source ){
		if( property == null || property.extras.get(key) == null || property.extras.get(key).factory == null )
			return false;
		
		IntentFactory<PhotoInfo> factory = property.extras.get(key).factory;		
		Intent intent = factory.createIntent(source);		
		return launchForResult( intent );
	}
	
	/**
	 * disabled is inverted into setEnabled, so (false, true) shows the button but makes it
	 * unclickable.
	 */
	public void setDeleteButtonState(boolean hidden, boolean disabled){
		deleteButton.setVisibility( hidden ? View.GONE : View.VISIBLE );
		this.deleteButton.setEnabled( disabled == false );
	}
	
	public GalleryUtil.BucketInfo getBucketInfo(){
		return this.gridAdapter == null ? null : this.gridAdapter.getBucket();
	}
	
	/**
	 * 2 means the bucket list is showing and 1 the photo grid; INVISIBLE counts as not showing.
	 */
	public int getType(){
		return bucketList.getVisibility() == View.VISIBLE ? 2 : 1;
	}

	private void prepareAdapter( Context context ){
	}

	protected void initViews(){
		itemWidth = getResources().getDisplayMetrics().widthPixels / columnCount;

		photoGrid =  new RecyclerView(context);
		photoGrid.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
		photoGrid.setLongClickable( true );
		photoGrid.setBackgroundColor(Color.WHITE);

		bucketList = new RecyclerView(context);
		bucketList.setLayoutManager(new LinearLayoutManager(context));
		bucketList.setBackgroundColor(Color.WHITE);
		
		LayoutParams glp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		glp.leftMargin = glp.rightMargin = DensityUtils.dp2px(context, 5);
		addView(photoGrid, glp);
		addView(bucketList, blp);

		photoGrid.setVisibility( View.VISIBLE );
		bucketList.setVisibility( View.GONE );
		


		
		deleteButton = new ImageView(context);
		deleteButton.setImageResource( R.drawable.gallery_iv_gallery_delete_selector);
		glp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		glp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		int padding = DensityUtils.dp2px(context, 10);
		glp.setMargins(0, 0, padding, padding);
		// Added last so the button sits above both lists, until updateBucketList brings the bucket
		// list to the front.
		addView(deleteButton, glp);
		deleteButton.setOnClickListener( deleteClickListener );
		deleteButton.setVisibility( View.GONE );

		// Y deltas are fractions of the view's own height: slide-in moves from one height above to
		// rest, slide-out from rest to one height above, each over 200 ms.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);

		slideInAnimation.setDuration(200);
		slideOutAnimation.setDuration(200);

		slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
                // Hiding waits for the end of the slide-out so the list stays drawn while it
                // animates away.
                if(bucketList!=null) {
                    bucketList.setVisibility(View.GONE);
                }
			}
		});
	}

	protected boolean launchForResult( Intent intent ){
		// Starting for a result needs an Activity, so a layout built with any other context
		// reports false and launches nothing.
		if( intent == null || context == null || !(context instanceof Activity) ){
			return false;
		}

		Activity activity = (Activity) context;
        // draws random request codes until one other than the camera's 258 comes up
        do{
            // The bound is 2^15 = 32768, giving values 0 to 32767.
            requestCode = new Random().nextInt((int) Math.pow(2, 15));
        }while(requestCode == 258);
		activity.startActivityForResult(intent, requestCode);
		return true;
	}

	protected View.OnClickListener deleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A configured delete action replaces the confirmation dialog entirely.
			if( triggerButtonAction("gallerydeletebtn", null ) )
				return ;

			GalleryStats.onEvent( GalleryLayoutEx.this.context, "edit_selectpage_delete_click");
			// The dialog is kept in a field so both button handlers below can dismiss it.
			deleteDialog = DialogUtils.showConfirmDialog(context, 0, "",
					context.getResources().getString(R.string.gallery_dialog_delete_alter_main_text2),
					context.getString(android.R.string.ok), context.getString(android.R.string.cancel),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(gridAdapter != null){
								// On confirm, the selected photos are removed and the delete
								// button hidden; with no adapter only the button is hidden.
								gridAdapter.removeSelectedPhotos();
							}
							deleteButton.setVisibility(View.GONE);
							if(deleteDialog != null){
								deleteDialog.dismiss();
							}
						}

					},
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(deleteDialog != null){
								deleteDialog.dismiss();
							}

						}
					});
			try {
				deleteDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Request code of the last launch from launchForResult.
	 */
	int requestCode = -1;

	private Dialog deleteDialog = null;

	public void refreshAdapter( int selectType ){
		if( selectType == 1 && gridAdapter != null ){
			gridAdapter.notifyDataSetChanged();
		}
	}
	
	public boolean enterSingleSelect(){
		if( gridAdapter != null ){			
			deleteButton.setVisibility(View.GONE);
			// Hides the delete button before switching to single selection and returns the
			// adapter's answer; false when no grid adapter exists yet.
			return gridAdapter.setStyle( Style.SINGLE );
		}
		return false;
	}
	
	public void resetSelection(){		
		if( gridAdapter != null ){
			gridAdapter.onReset();
		}
	}

	public void showBucket(Style style, GalleryUtil.BucketInfo bucket, Activity activity) {
		if( bucket != null ){
			// The first non-null bucket creates the adapter with the current config, and later
			// buckets only replace its photos. A null bucket leaves the grid as is but still
			// closes the bucket list.
			if( gridAdapter == null ){
				gridAdapter = new LayoutAdapter(style, activity, bucket, photoGrid, property);
				prepareAdapter( activity.getApplicationContext() );
				photoGrid.setAdapter(gridAdapter);
			}else{
				gridAdapter.resetPhotos( bucket.photos, bucket );
			}
		}
		
		if( bucketList.getVisibility() != View.GONE ){
			bucketList.startAnimation(slideOutAnimation);
		}
	}

	public void updateBucketList(List<GalleryUtil.BucketInfo> buckets) {
		if( buckets != null ){
			
			if( bucketAdapter == null ){				
				// Bucket thumbnails are three quarters of itemWidth: with 270 px, (270 * 3) / 4 =
				// 202 after integer division.
				bucketAdapter = new BucketAdapter(context, buckets, (itemWidth * 3) / 4);
				bucketList.setAdapter(bucketAdapter);
			}else{
				bucketAdapter.setBuckets( buckets );				
			}
		}
		
		// The slide-in runs only when the list was not already visible, so repeated calls just
		// refresh its data.
		if( bucketList.getVisibility() != View.VISIBLE ){
			bucketList.bringToFront();
			bucketList.setVisibility(View.VISIBLE);
			bucketList.startAnimation(slideInAnimation);
		}
	}
	
	/**
	 * Restyles only the delete button; an adapter already created keeps the config it was given.
	 */
	public void setProperty( GalleryConfig property ){
		this.property = property;
		applyButtonStyle( deleteButton, "gallerydeletebtn" );
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// When the layout itself is hidden, the bucket list is dropped at once without animation,
		// so it starts closed when the layout is shown again.
		if (visibility != View.VISIBLE &&
				bucketList!=null && bucketList.getVisibility() != View.GONE) {
			bucketList.setVisibility(View.GONE);
		}
	}
}
