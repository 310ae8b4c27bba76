/*
 * Single-method callback that hands a result back as an untyped Object.
 */
package com.elnonex.lazyhero.manager.update;

/**
 *
 * 结果数据回调
 */

public interface ICallbackResult {
    void OnBackResult(Object o);
}
