/*
 * A base holder that sends a click on the whole item view to onItemClick, along with the holder's
 * current adapter position.
 */
package com.almevel.newpartybuildings.widget.pullrecycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView基类ViewHolder
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View itemView) {
		super(itemView);
		itemView.setOnClickListener(v -> onItemClick(v, getAdapterPosition()));
	}

	public abstract void onBindViewHolder(int position);

	public abstract void onItemClick(View v, int position);
}
