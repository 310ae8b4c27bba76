// Stand-in for Android-PickerView's ArrayWheelAdapter (com.bigkoo.pickerview.adapter), written from
// the app's callers: the items a WheelView shows, taken from a list.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
