/*
 * Single-method callback that receives a value of type T once it is available.
 */
package cn.melsavan.icfw.module_h5.util.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T val);
}
