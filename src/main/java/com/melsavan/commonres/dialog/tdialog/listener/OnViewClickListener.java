/*
 * Click callback for dialog views, given the view holder, the clicked view and the owning TDialog.
 */
package com.melsavan.commonres.dialog.tdialog.listener;

import android.view.View;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;

public interface OnViewClickListener {

    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
