/* Stand-in for the Sinocare glucose-meter SDK (com.sinocare.Impl.SC_BlueToothCallBack): 16 = connected. */
package com.sinocare.Impl;

public interface SC_BlueToothCallBack {
    void onConnectFeedBack(int result);
}
