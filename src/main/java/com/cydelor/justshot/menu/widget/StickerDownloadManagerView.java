/*
 * A full-height panel for managing downloaded stickers, with a five-column grid, a select-all
 * toggle, a delete button, a selection count badge and close controls. Selection state lives in
 * the shared StickerManager singleton's selectedStickers. The adapter reports changes, and the
 * view reads that set's size to update the badge, the delete icon and the select-all icon. Close
 * and delete clicks only go to the registered StickerManageListener; the view itself removes
 * nothing. setData resets the selection and every control for a new list.
 */
package com.cydelor.justshot.menu.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.justshot.AppConfig;
import com.cydelor.shop.server.response.Sticker;

import java.util.List;

import sweet.facecamera.selfie.R;

public class StickerDownloadManagerView extends RelativeLayout implements View.OnClickListener{

	private RelativeLayout stickerCloseLayout = null;	
	private ImageView closeIcon = null;
	private ImageView deleteIcon = null;
	private ImageView selectAllIcon = null;
	private RelativeLayout deleteRoot;
	private RecyclerView stickerList = null;
	private StickerAdapter adapter = null;
	/**
	 * True means the next select-all click selects everything; false means it clears the
	 * selection.
	 */
	private boolean allSelected = true;
	private RelativeLayout nullDataTip;
	private TextView selectCountText;
	private StickerManageListener listener;
	/**
	 * Size of the list last passed to setData. Comparing it with the selection size tells whether
	 * every sticker is selected.
	 */
	private int totalCount = 0;

	public StickerDownloadManagerView(Context context) {
		super(context);
		initViews();
	}

	public StickerDownloadManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void adjustDeleteRootHeight(){
		deleteRoot = (RelativeLayout) findViewById(R.id.rl_del_root);
		LayoutParams lParams = (LayoutParams) deleteRoot.getLayoutParams();
		// The height is taken from AppConfig's screen height minus the status bar height.
		lParams.height = AppConfig.getInstance().screenHeight - AppConfig.getInstance().getStatusBarHeight();
		deleteRoot.setLayoutParams(lParams);
	}

	private void initViews() {
		// Inflation must come before every findViewById below, because the children come from this
		// layout.
		inflate(getContext(), R.layout.sticker_download_manager, this);
		adjustDeleteRootHeight();
		
		nullDataTip = (RelativeLayout)findViewById(R.id.null_data_tip_rl);		
		stickerCloseLayout = (RelativeLayout) findViewById(R.id.rl_sticker_close);
		stickerCloseLayout.setOnClickListener(this);		
		closeIcon = (ImageView) findViewById(R.id.iv_close);
		closeIcon.setOnClickListener(this);
		selectAllIcon = (ImageView)findViewById(R.id.select_all_iv);
		selectAllIcon.setOnClickListener(this);
		deleteIcon = (ImageView)findViewById(R.id.delete_select_iv);
		deleteIcon.setOnClickListener(this);
		selectCountText = (TextView)findViewById(R.id.select_sticker_count_txt);
		
		stickerList = (RecyclerView) findViewById(R.id.rv_sticker_list);
		stickerList.setLayoutManager(new GridLayoutManager(getContext(), 5));		
		adapter = new StickerAdapter(getContext());
		stickerList.setAdapter(adapter);

		// When every sticker is selected, the icon switches to cancel and allSelected becomes
		// false, so the next click deselects. Otherwise the next click selects all.
		adapter.setOnSelectChangeListener(() -> {
			int len = StickerManager.getInstance().selectedStickers.size();
			boolean select = (len > 0);
			setDeleteIconStatus(select);
			setSelectCountTxt(select);
			selectAllIcon.setImageResource(len == totalCount ? R.drawable.select_all_cancel : R.drawable.select_all_image);
			allSelected = len == totalCount ? false : true;
		});
	}

	/**
	 * Counts of 100 or more show "99+": 150 shows "99+", while 7 shows "7". With nothing selected
	 * the badge is hidden.
	 */
	private void setSelectCountTxt(boolean select) {
		if(select) {
			int len = StickerManager.getInstance().selectedStickers.size();
			if(len >= 100) {
				SpannableString str = new SpannableString("99+");
				// Characters 0-2 ("99") get the big style and character 2-3 ("+") gets the small
				// style.
				str.setSpan(new TextAppearanceSpan(getContext(),R.style.sticker_manager_big_style), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	            str.setSpan(new TextAppearanceSpan(getContext(),R.style.sticker_manager_smail_style), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				selectCountText.setText(str, TextView.BufferType.SPANNABLE);
			} else {
				selectCountText.setText(len+"");
			}
			selectCountText.setVisibility(View.VISIBLE);
		} else {
			selectCountText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Swaps the icon and the enabled state together, so a disabled icon also ignores clicks.
	 */
	private void setSelectAllIconSatus(boolean enable) {
		selectAllIcon.setImageResource(enable ? R.drawable.select_all_image : R.drawable.select_all_image_disabled);
		selectAllIcon.setEnabled(enable);
	}
	
	private void setDeleteIconStatus(boolean enable) {
		deleteIcon.setImageResource(enable ? R.drawable.ashcan_icon_normal : R.drawable.ashcan_icon_disable);
		deleteIcon.setEnabled(enable);
	}
	
	public interface StickerManageListener {
		public void onDeleteClick();
		
		public void onCloseClick();
	}
	
	public void showNullDataTip() {
		nullDataTip.setVisibility(View.VISIBLE);
	}
	
	public void hideNullDataTip() {
		// Hides the tip only when it is currently visible.
		if(nullDataTip.getVisibility() == View.VISIBLE) {
			nullDataTip.setVisibility(View.GONE);
		}
	}
	
	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setmListeren(StickerManageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sticker_close:
		case R.id.iv_close:
			if(listener != null) {
				listener.onCloseClick();
			}
			break;
			
		case R.id.select_all_iv:
			// Acts on the current flag and then flips it. When true, all are selected, the cancel
			// icon and badge show and delete is enabled. The next click runs with false and undoes
			// all of that.
			selectAllIcon.setImageResource(allSelected ? R.drawable.select_all_cancel : R.drawable.select_all_image);
			adapter.setAllSelected(allSelected);
			setSelectCountTxt(allSelected);
			setDeleteIconStatus(allSelected);
			allSelected = !allSelected;
			// Records an analytics event for the select-all click.
			EventCollector.onEvent(getContext().getApplicationContext(), "stickerManage_selectAll_click");
			break;
			
		case R.id.delete_select_iv:
			
			if(listener != null) {
				listener.onDeleteClick();
			}
			break;
			
		default:
			break;
		}		
	}
	
	public void setData(List<Sticker> listData) {
		// A null list is treated as empty for the count and for the tip.
		this.totalCount = listData != null ? listData.size() : 0;
		if(listData != null && listData.size() > 0) {
			hideNullDataTip();
		} else {
			showNullDataTip();
		}
		
		// The shared selection is cleared first, so the badge and disabled delete icon match the
		// fresh list.
		StickerManager.getInstance().selectedStickers.clear();
		setSelectCountTxt(false);
		// Select-all is enabled and primed to select only when the list has items.
		allSelected = listData != null && listData.size() > 0;
		setDeleteIconStatus(false);
		setSelectAllIconSatus(allSelected);
		adapter.setData(listData);
		// Rows start unselected after new data is loaded.
		adapter.setAllSelected(false);
		
	}
}
