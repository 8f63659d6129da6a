package com.selbetor.luckymom.utils;

import java.io.Serializable;
import java.util.Locale;

/**
 * 胎心监护数据：每个采样点一条 TimeData。
 */
public class Listener {

    /** 秒数转成 "mm:ss" */
    public static String formatTime(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static class TimeData implements Serializable {
        /** 胎心率 */
        public int fhr1;
        /** 宫缩压力 */
        public int toco;
        /** 胎动标记 */
        public int fmFlag;
        /** 宫缩复位标记 */
        public int tocoFlag;
        /** 采样时间（毫秒） */
        public long time;

        public TimeData() {
        }

        public TimeData(int fhr1, int toco) {
            this.fhr1 = fhr1;
            this.toco = toco;
        }

        public TimeData(int fhr1, int toco, int fmFlag, int tocoFlag, long time) {
            this.fhr1 = fhr1;
            this.toco = toco;
            this.fmFlag = fmFlag;
            this.tocoFlag = tocoFlag;
            this.time = time;
        }
    }
}
