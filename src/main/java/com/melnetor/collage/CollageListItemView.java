/*
 * Inflates a list-item layout into this RelativeLayout and shows a collage template's state
 * drawable as its thumbnail. setCollage stores the template and, in its two-argument form, a
 * selection listener. notifySelected later hands the stored template to that listener. Each
 * accepted template also hides the dot image if it is showing.
 */
package com.melnetor.collage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CollageListItemView extends RelativeLayout {

	private ImageView thumbImage;
	private Context context;
	
	private CollageTemplate collage;
	private OnCollageSelectListener listener=null;
	private ImageView dotImage = null;
	
/**
 * Must run after the context field is set, since inflate uses it; both constructors assign context
 * first.
 */
private void initViews(){
		
		inflate(context, R.layout.item_collage_list, this);		
		thumbImage = findViewById(R.id.collage_thumb);
		dotImage = findViewById(R.id.iv_collage_dot);
	}


	public CollageListItemView(Context context) {
		super(context);
		this.context = context;
		initViews();		
	}
	
	public CollageListItemView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		initViews();		
	}
	
	/**
	 * A null template is ignored, so the previous collage and thumbnail stay in place.
	 */
	public void setCollage(CollageTemplate ct) {
		if(ct == null) {
			return;
		}
		collage = ct;
		thumbImage.setImageDrawable(collage.createStateDrawable());
		if (dotImage != null) {
			if (dotImage.getVisibility()==View.VISIBLE){
				dotImage.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setNewDotDisable(String key){
		SharedPreferences sp = context.getSharedPreferences("COLLAGECONFIG", Context.MODE_PRIVATE);		
		if (sp.getBoolean(key, true)) {
		    sp.edit().putBoolean(key, false).apply();
		}
	}
	
	/**
	 * The listener is replaced before the null check in setCollage, so a null template still
	 * changes the listener.
	 */
	public void setCollage(CollageTemplate ct, OnCollageSelectListener l) {
		listener = l;
		setCollage(ct);
	}
	
	/**
	 * Does nothing until both a template and a listener have been set.
	 */
	public void notifySelected() {
		if(collage != null && listener != null) {
			listener.onCollageSelected(collage);
		}
	}
	
	public interface OnCollageSelectListener {
		void onCollageSelected(CollageTemplate ct);
	}
	
	public ImageView getThumbImage() {
		return thumbImage;
	}
	
	public int getThumbImageWidth() {
		// Yields 0 while no drawable is set, e.g. before any setCollage call.
		return thumbImage.getDrawable() != null ? thumbImage.getDrawable().getIntrinsicWidth() : 0;
	}

}
