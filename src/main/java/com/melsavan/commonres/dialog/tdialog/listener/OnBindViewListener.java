/*
 * Callback handing a dialog's view holder to the caller for filling its views.
 */
package com.melsavan.commonres.dialog.tdialog.listener;

import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;

public interface OnBindViewListener {

    void bindView(BindViewHolder viewHolder);
}
