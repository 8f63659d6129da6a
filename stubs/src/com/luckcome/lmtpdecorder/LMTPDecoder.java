// Stand-in for the fetal Doppler decoder SDK (com.luckcome.lmtpdecorder): a plain decoder of the
// frame format below, not the vendor's. A run or test plays the device by sending these frames.
//
// Frame: 0x55 0xAA, type, length n, n payload bytes, checksum (low byte of the sum of type, length
// and payload).
//   type 0x01 reading, n = 6: fhr1, toco, afm, fhrSignal, devicePower, flags (bit0 has fhr1,
//             bit1 has toco, bit2 has afm, bit3 fetal movement, bit4 contraction zeroed);
//   type 0x02 audio, n = 0..255: sound bytes, handed on as they are.
// Bytes outside a frame and frames with a wrong checksum are skipped.
package com.luckcome.lmtpdecorder;

import com.luckcome.lmtpdecorder.data.FhrData;

import java.io.ByteArrayOutputStream;

public class LMTPDecoder {
    public static final int TYPE_FHR = 1;
    public static final int TYPE_AUDIO = 2;

    public interface Listener {
        void onFhrData(FhrData data);

        void onAudio(byte[] audio);
    }

    private final Listener listener;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public LMTPDecoder(Listener listener) {
        this.listener = listener;
    }

    /** Decodes the bytes received so far; a frame may arrive in several pieces. */
    public synchronized void putData(byte[] buf, int off, int len) {
        pending.write(buf, off, len);
        byte[] b = pending.toByteArray();
        int i = 0;
        while (i < b.length) {
            if (b.length - i < 2) break;
            if ((b[i] & 0xff) != 0x55 || (b[i + 1] & 0xff) != 0xAA) {
                i++;
                continue;
            }
            if (b.length - i < 4) break;
            int n = b[i + 3] & 0xff;
            if (b.length - i < 5 + n) break;
            int sum = 0;
            for (int k = i + 2; k < i + 4 + n; k++) sum += b[k] & 0xff;
            if ((sum & 0xff) == (b[i + 4 + n] & 0xff)) {
                byte[] payload = new byte[n];
                System.arraycopy(b, i + 4, payload, 0, n);
                dispatch(b[i + 2] & 0xff, payload);
                i += 5 + n;
            } else {
                i++;
            }
        }
        pending.reset();
        pending.write(b, i, b.length - i);
    }

    private void dispatch(int type, byte[] p) {
        if (type == TYPE_FHR && p.length == 6) {
            FhrData d = new FhrData();
            d.fhr1 = p[0] & 0xff;
            d.toco = p[1] & 0xff;
            d.afm = p[2] & 0xff;
            d.fhrSignal = p[3] & 0xff;
            d.devicePower = p[4] & 0xff;
            int flags = p[5] & 0xff;
            d.isHaveFhr1 = flags & 1;
            d.isHaveToco = (flags >> 1) & 1;
            d.isHaveAfm = (flags >> 2) & 1;
            d.fmFlag = (flags >> 3) & 1;
            d.tocoFlag = (flags >> 4) & 1;
            listener.onFhrData(d);
        } else if (type == TYPE_AUDIO) {
            listener.onAudio(p);
        }
    }

    /** A frame of the given type and payload, as the device sends it. */
    public static byte[] frame(int type, byte[] payload) {
        byte[] f = new byte[5 + payload.length];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) type;
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        int sum = 0;
        for (int k = 2; k < 4 + payload.length; k++) sum += f[k] & 0xff;
        f[4 + payload.length] = (byte) sum;
        return f;
    }
}
