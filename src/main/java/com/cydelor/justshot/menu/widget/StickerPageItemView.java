/*
 * One page of the sticker picker: a five-column vertical grid backed by a StickerPageAdapter, plus
 * an empty-data tip. setData keeps a local copy of the list for hasData and scrollToSticker, and
 * passes the list and the selected sticker id to the adapter. refreshView switches between the
 * grid and the tip. scrollToSticker finds a sticker's row and scrolls there, assuming each row is
 * one sixth of the screen width tall.
 */
package com.cydelor.justshot.menu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.menu.StickerPageAdapter;
import com.cydelor.shop.server.response.Sticker;

import java.util.ArrayList;
import java.util.List;

import sweet.facecamera.selfie.R;

public class StickerPageItemView extends LinearLayout{

	private RecyclerView recyclerView;
	private StickerPageAdapter adapter;
	/**
	 * A local copy of the last non-empty data; it is non-null once initViews has run.
	 */
	private List<Sticker> stickers;

	public StickerPageItemView(Context context) {
		super(context);
		initViews();
	}
	private TextView nullDataTip;

	public StickerPageItemView(Context context, AttributeSet attr) {
		super(context, attr);
		initViews();
	}

	private void initViews(){
		inflate(getContext(), R.layout.view_page_item, this);
		recyclerView = (RecyclerView)findViewById(R.id.recycle_view_page);
		GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
		manager.setOrientation(GridLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(manager);
		// The adapter starts with an empty list until setData supplies stickers.
		adapter = new StickerPageAdapter(getContext(), new ArrayList<Sticker>(),recyclerView);
		recyclerView.setAdapter(adapter);
		nullDataTip = (TextView)findViewById(R.id.null_data_tip_txt);
		stickers = new ArrayList<Sticker>();
	}

	public boolean hasData() {
		return stickers != null && stickers.size() > 0;
	}

	public void refreshView(){
		if(stickers == null || stickers.isEmpty()){
			nullDataTip.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}else{
			nullDataTip.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	public void scrollToSticker(int stickerId) {
		// An id of -1 means no sticker to scroll to.
		if (stickerId == -1 || recyclerView == null || stickers.isEmpty()) {
			return;
		}
		Sticker needSticker = Sticker.stickerWithId(stickerId);
		// indexOf finds the position using Sticker's equals against the sticker returned for this
		// id.
		int index = stickers.indexOf(needSticker);
		if (index != -1) {
			// Example: index 12 is row 2; with a 1080px-wide screen the target is 360. From an
			// offset of 100 the grid scrolls by 260.
			int rawIndex = index / 5;
			// 每行高度为屏幕宽度的六分之一
			int needScroll = rawIndex * AppConfig.getInstance().screenWidth / 6;
			int beforeScroll = recyclerView.computeVerticalScrollOffset();
			recyclerView.smoothScrollBy(0, needScroll - beforeScroll, new LinearInterpolator());
		}
	}
	
	public void setData(List<Sticker> data, int stickerid) {
		// Null or empty data clears the list only when the id is -1. Otherwise the previous
		// stickers and the adapter are left as they were.
		if(data == null || data.isEmpty()){
			if(stickerid == -1) {
				stickers.clear();
			}
		}else{
			stickers.clear();
			stickers.addAll(data);
			adapter.setData(data, stickerid);
		}
		// Visibility is refreshed only when no sticker id is given.
		if(stickerid == -1) {
			refreshView();
		}
	}
	
	/**
	 * Item selection events come from the adapter, so the listener is forwarded to it.
	 */
	public void setmListener(StickerPageAdapter.ItemSelectListener mListener) {
		adapter.setItemSelectListener(mListener);
	}
}
