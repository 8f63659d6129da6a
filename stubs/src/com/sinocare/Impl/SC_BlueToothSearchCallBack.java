/* Stand-in for the Sinocare glucose-meter SDK (com.sinocare.Impl.SC_BlueToothSearchCallBack): a found meter. */
package com.sinocare.Impl;

public interface SC_BlueToothSearchCallBack<T> {
    void onBlueToothSeaching(T info);
}
