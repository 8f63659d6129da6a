/*
 * Builds, in onCreate, an options picker whose first column holds 0 to 300 and, when initType()
 * returns 1, a second column of 0 to 9, and forwards a confirmed choice to pickerSelect. Each list
 * holds its index as its value, so option1 and option2 are the chosen numbers themselves: picking
 * 62 and 5 gives option1 62 and option2 5, which with the decimal column reads as 62.5.
 */
package com.selbetor.luckymom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A white screen with a number picker: initType 1 gives a whole part (integers, index = value) and one decimal.
 */
public abstract class BasePickerWhiteActivity extends BaseWhiteActivity {
    protected OptionsPickerView dataOptions;
    protected List<Integer> integers = new ArrayList<>();
    protected List<Integer> decimals = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i <= 300; i++) integers.add(i);
        for (int i = 0; i <= 9; i++) decimals.add(i);
        dataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                pickerSelect(options1, options2, options3);
            }
        }).build();
        // initType() runs inside this base onCreate, before a subclass's own onCreate body after
        // super, so its answer cannot depend on state that body sets.
        if (initType() == 1) {
            dataOptions.setNPicker(integers, decimals, null);
        } else {
            dataOptions.setNPicker(integers, null, null);
        }
    }

    protected abstract int initType();

    protected abstract void pickerSelect(int option1, int option2, int option3);
}
