/*
 * Callback contract for a final value, a bare completion, or interim progress data.
 */
package cn.melsavan.icfw.module_h5.util.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);

}
