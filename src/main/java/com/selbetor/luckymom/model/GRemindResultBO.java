/*
 * Plain data holder for one reminder: its sequence number, pregnancy week, reminder time, content
 * and notice texts.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// One antenatal examination reminder (checkStatus 1 = done).
public class GRemindResultBO implements Serializable {
    public int number;
    public int weeks;
    public String remindTime;
    public String content;
    public String notice;
    public int checkStatus;
}
