package com.selbetor.luckymom.event;

import com.selbetor.luckymom.model.MyAddress;

/**
 * An address picked in the address list, for the screen that asked for one.
 */
public class AddressEvent {
    private MyAddress myAddress;

    public AddressEvent(MyAddress myAddress) {
        this.myAddress = myAddress;
    }

    public MyAddress getMyAddress() {
        return myAddress;
    }
}
