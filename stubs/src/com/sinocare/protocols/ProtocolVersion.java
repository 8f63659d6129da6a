/* Stand-in for the Sinocare glucose-meter SDK (com.sinocare.protocols.ProtocolVersion). */
package com.sinocare.protocols;

public enum ProtocolVersion {
    WL_WEIXIN_AIR
}
