package com.selbetor.luckymom.base;

import java.io.Serializable;
import java.util.List;

// One page of a paged list answer.
public class BasePageModle<T> implements Serializable {
    public List<T> list;
}
