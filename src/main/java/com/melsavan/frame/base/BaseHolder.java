/*
 * Base RecyclerView holder that subclasses fill through setData. The constructor registers the
 * holder as its item view's click listener, optionally auto-sizes the view and binds the holder to
 * it; clicks are then forwarded to whatever OnViewClickListener the adapter set, together with the
 * holder's position.
 */
package com.melsavan.frame.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsavan.frame.utils.ThirdViewUtil;
import com.zhy.autolayout.utils.AutoUtils;

//为了支持我们在目前的框架下面快速使用，新建一个RecyclerView.ViewHolder的子类 BaseHolder
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * 用来处理 Item 点击事件
     */
    protected OnViewClickListener mOnViewClickListener = null;

    /**
     * 用于打印Log
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 为了子类的简便使用，所以暴露在外面
     */
    public BaseHolder(View itemView) {
        super(itemView);
        //点击事件支持
        itemView.setOnClickListener(this);
        // Auto-sizing runs only when ThirdViewUtil reports autolayout in use; otherwise the view
        // keeps its inflated sizes.
        if (ThirdViewUtil.isUseAutolayout())
            AutoUtils.autoSize(itemView);
        ThirdViewUtil.bindTarget(this, itemView);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on the item view are silently ignored.
        if (mOnViewClickListener != null) {
            // getPosition reports the layout position at click time, which can differ from the
            // position last given to setData after items move.
            mOnViewClickListener.onViewClick(v, getPosition());
        }
    }


    /**
     * 将要显示到UI上面的数据传进来
     */
    public abstract void setData(T data, int position);


    /**
     * 接口提供给Adapter用来处理Item点击事件
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnItemClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    /**
     * 有的时候状态恢复没有对 RecyclerView 里面的 Item View 中的控件进行销毁处理
     * 而子 ViewHolder 可能会在此方法中重新 new 了一个 Timer 或做了其他静态引用等等
     * 可能造成内存泄漏，所以有需要处理的可以在此方法中处理或将子类中影响内存泄漏的代码直接贴到此处
     */
    protected void onRelease() {

    }

}
