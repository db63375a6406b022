/*
 * A RecyclerView adapter with no items whose PhotoSelection queries all answer false or null and
 * whose select and deselect calls do nothing.
 */
package com.melnetor.gallery.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetor.gallery.PhotoSelection;
import com.melnetor.gallery.Style;
import com.melnetor.gallery.data.PhotoInfo;

import java.util.List;

public class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements PhotoSelection  {


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Returns no holder; with getItemCount at 0 the RecyclerView has no position to create one
		// for.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		return 0;
	}

	@Override
	public boolean isSelectionEnabled() {
		return false;
	}

	@Override
	public void selectPhoto(PhotoInfo photo) {

	}

	@Override
	public void deselectPhoto(PhotoInfo photo) {

	}

	@Override
	public boolean isPhotoSelected(PhotoInfo photo) {
		return false;
	}

	@Override
	public boolean isLongPressEnabled() {
		return false;
	}

	@Override
	public boolean isSingleSelect() {
		return false;
	}

	@Override
	public List<PhotoInfo> getEditList() {
		return null;
	}

	@Override
	public Style getStyle() {
		// A null style; a Java switch on it throws NullPointerException, so callers check for null
		// first.
		return null;
	}

	@Override
	public boolean isSelectMode() {
		return false;
	}

	/**
	 * Always throws NullPointerException; there is no data to reload.
	 */
	public void reloadData() {
		throw new NullPointerException();
	}
}
