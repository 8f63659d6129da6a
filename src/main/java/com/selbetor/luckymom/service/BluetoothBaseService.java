/*
 * Holds the decoding, recording and callback plumbing shared by both Bluetooth services.
 * Subclasses connect and pass raw bytes to onBytes; LMTPDecoder parses them and calls back
 * onFhrData for readings and onAudio for sound. Readings and status codes are posted to the main
 * thread for the Callback, while audio is appended to the open record file. start needs
 * setBluetoothDevice first. recordStart and recordFinished bracket a recording, and cancel stops
 * reading, closes the file and disconnects.
 */
package com.selbetor.luckymom.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.luckcome.lmtpdecorder.LMTPDecoder;
import com.luckcome.lmtpdecorder.data.FhrData;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.utils.FilePathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 胎心/胎监设备的蓝牙服务基类：收到的字节交给解码器，读数回调给界面，录音写入
 * "<录音目录>/<开始时间>.mp3"。子类负责连接（SPP 或 BLE）与向设备写数据。
 * 回调状态："0" 连接成功，"-1" BLE 断开重连中，"-2" SPP 断开重连中，"-3" 连接断开。
 */
public abstract class BluetoothBaseService extends Service implements LMTPDecoder.Listener {

    public interface Callback {
        void dispInfor(String infor);

        void dispServiceStatus(String status);

        void dispData(FhrData data);
    }

    /**
     * Connection callbacks and the SPP reader run off the main thread, so every Callback call is
     * posted through this handler.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected BluetoothDevice device;
    /**
     * volatile because connection threads set and clear it while the UI reads it through
     * getReadingStatus.
     */
    protected volatile boolean reading;
    private Callback callback;
    /**
     * Created with this service as its listener, so its output arrives in onFhrData and onAudio
     * below.
     */
    private LMTPDecoder decoder = new LMTPDecoder(this);
    private FileOutputStream recordOut;
    /**
     * Cleared by every decoded reading; set only through setDataLostFlag.
     */
    private volatile boolean dataLostFlag;
    /**
     * Set by setFM and consumed by the next reading.
     */
    private volatile boolean fmPending;

    @Override
    public void onCreate() {
        super.onCreate();
        DBMonitorUtils.init(this);
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** 开始连接设备并读取数据。 */
    public abstract void start();

    /** 断开设备。 */
    protected abstract void close();

    /** 向设备写一帧。 */
    protected abstract void write(byte[] frame);

    /**
     * No-op defaults; each subclass overrides only the reconnect of its own transport.
     */
    public void reconnectBluetoothSPP() {
    }

    public void reconnectBluetoothBLE() {
    }

    public boolean getReadingStatus() {
        return reading;
    }

    /**
     * True exactly while a record file is open.
     */
    public boolean getRecordStatus() {
        return recordOut != null;
    }

    /**
     * synchronized with onAudio, so the stream is never swapped in the middle of a write. Any open
     * recording is closed first, so startMillis 1000 starts a fresh 1000.mp3. If opening fails,
     * recordOut stays null and audio is discarded.
     */
    public synchronized void recordStart(long startMillis) {
        recordFinished();
        try {
            recordOut = new FileOutputStream(new File(FilePathUtils.getIntance(this).getRecordFilePath(), startMillis + ".mp3"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no file is open. Otherwise it clears recordOut even if close throws.
     */
    public synchronized void recordFinished() {
        if (recordOut != null) {
            try {
                recordOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            recordOut = null;
        }
    }

    /**
     * reading is cleared before close, so the SPP read loop and the BLE disconnect callback treat
     * the drop as intended and report no status.
     */
    public void cancel() {
        reading = false;
        recordFinished();
        close();
    }

    public boolean isDataLostFlag() {
        return dataLostFlag;
    }

    public void setDataLostFlag(boolean dataLostFlag) {
        this.dataLostFlag = dataLostFlag;
    }

    /** 手动胎动：下一条读数带胎动标记。 */
    public void setFM() {
        fmPending = true;
    }

    /**
     * Sends a frame the caller built, unchanged; the SPP variant below builds its own frame.
     */
    public void setTocoResetBLE(byte[] frame) {
        write(frame);
    }

    /** 宫缩压清零帧 55 AA 0A FF value 01 FF FF sum（sum 为第 3 至 7 字节之和的低字节），同 BLE。 */
    public void setTocoResetSpp(int value) {
        // value is cast to byte, so only its low 8 bits are sent; 256 sends 0.
        byte[] f = {0x55, (byte) 0xAA, 0x0A, (byte) 0xFF, (byte) value, 0x01, (byte) 0xFF, (byte) 0xFF, 0};
        int sum = 0;
        // Sums zero-based indexes 3 to 7. For value 0x10 that is FF+10+01+FF+FF = 782, and the low
        // byte is 0x0E.
        for (int i = 3; i < 8; i++) sum += f[i] & 0xff;
        f[8] = (byte) sum;
        write(f);
    }

    /** 子类收到设备数据时调用。 */
    protected void onBytes(byte[] buf, int len) {
        // Only the first len bytes are passed, because the SPP buffer is reused between reads.
        decoder.putData(buf, 0, len);
    }

    @Override
    public void onFhrData(FhrData data) {
        dataLostFlag = false;
        // A manual movement marks exactly one reading, since the flag is consumed here before
        // posting.
        if (fmPending) {
            fmPending = false;
            data.fmFlag = 1;
        }
        // The same FhrData object is posted, so the callback sees the fmFlag set above.
        mainHandler.post(() -> {
            if (callback != null) callback.dispData(data);
        });
    }

    /**
     * synchronized against recordStart and recordFinished. Audio arriving while no file is open is
     * discarded.
     */
    @Override
    public synchronized void onAudio(byte[] audio) {
        if (recordOut != null) {
            try {
                recordOut.write(audio);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected void status(String status) {
        // callback is read when the post runs, so a callback cleared before then receives nothing.
        mainHandler.post(() -> {
            if (callback != null) callback.dispServiceStatus(status);
        });
    }

    @Override
    public void onDestroy() {
        // Closes the record file and drops the link when the service is destroyed.
        cancel();
        super.onDestroy();
    }
}
