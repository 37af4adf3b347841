package com.almevel.newpartybuildings.widget.pickerview.adapter;

/**
 * Wheel adapter.
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count*/
    int getItemsCount();

    /**
     * Gets the item at the specified position in the data set.
     *
     * @param index the item index
     * @return wheel item
     * */
    T getItem(int index);

    /**
     * 返回item所在的index
     */
    int indexOf(T o);
}
