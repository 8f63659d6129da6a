/* Stand-in for the Sinocare glucose-meter SDK (com.sinocare.Impl.SC_CurrentDataCallBack): readings and meter states. */
package com.sinocare.Impl;

public interface SC_CurrentDataCallBack<T> {
    void onReceiveSucess(T data);

    void onReceiveSyncData(T data);

    void onStatusChange(int status);
}
