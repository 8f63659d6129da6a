// Stand-in for the fetal Doppler decoder SDK's data class (com.luckcome.lmtpdecorder): one decoded
// reading of the device, as LMTPDecoder hands it out. Not the vendor's code; see LMTPDecoder for the frame.
package com.luckcome.lmtpdecorder.data;

public class FhrData {
    public int fhr1;
    public int toco;
    public int afm;
    public int fmFlag;
    public int fhrSignal;
    public int devicePower;
    public int isHaveFhr1;
    public int isHaveToco;
    public int isHaveAfm;
    public int tocoFlag;
}
