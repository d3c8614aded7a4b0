/*
 * Dialog fragment offering shoot, album and cancel choices. The caller configures it through
 * setters before it is shown, onCreateView copies those values into the layout, and each button
 * calls the listener with the stored select code. Dismissal reaches the listener only when one has
 * been set.
 */
package cn.melsavan.vexhibition.mvp.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.vexhibition.R;

/**
 * 拍照/拍摄视频、相册、取消的选择弹窗；选择结果交给 {@link AlbumSelectListener}
 */
public class AlbumSelectDialog extends DialogFragment {

    public interface AlbumSelectListener {
        void shoot(int selectCode);

        void album(int selectCode);

        void cancel();

        void onDismiss();
    }

    private AlbumSelectListener mListener;
    private boolean mSelected;
    /**
     * The click lambdas read this field when a button is tapped, not when the view is built, so a
     * setSelectCode call after creation still reaches the listener.
     */
    private int mSelectCode;
    private String mShootString;
    private String mHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_album_select, container, false);
        TextView hint = view.findViewById(R.id.tv_hint);
        hint.setText(mHint);
        // A null or empty hint hides the hint line completely (GONE), so the layout leaves no
        // blank gap.
        hint.setVisibility(TextUtils.isEmpty(mHint) ? View.GONE : View.VISIBLE);
        TextView shoot = view.findViewById(R.id.tv_shoot);
        shoot.setText(mShootString);
        // The click handlers call mListener directly, so setAlbumSelectListener must be called
        // before the buttons can be tapped.
        shoot.setOnClickListener(v -> mListener.shoot(mSelectCode));
        view.findViewById(R.id.tv_album).setOnClickListener(v -> mListener.album(mSelectCode));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mListener.cancel());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's own dismissal, and only when a listener has been set.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public void setAlbumSelectListener(AlbumSelectListener listener) {
        mListener = listener;
    }

    /**
     * This flag is kept only for the caller; nothing else in this dialog reads or changes it.
     */
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * 0 图片，1 视频
     */
    public void setSelectCode(int selectCode) {
        mSelectCode = selectCode;
    }

    public void setShootString(String shootString) {
        mShootString = shootString;
    }

    public void setHint(String hint) {
        mHint = hint;
    }
}
