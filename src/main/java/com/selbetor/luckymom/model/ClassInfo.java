package com.selbetor.luckymom.model;

import java.io.Serializable;

// A dictionary category (product class, advice text...). Natural order: by value, numerically when both are numbers.
public class ClassInfo implements Serializable, Comparable<ClassInfo> {
    public String name;
    public String value;
    public String description;
    public boolean isSelect;

    @Override
    public int compareTo(ClassInfo o) {
        String a = value == null ? "" : value;
        String b = o.value == null ? "" : o.value;
        if (a.matches("\\d{1,18}") && b.matches("\\d{1,18}")) {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        return a.compareTo(b);
    }
}
