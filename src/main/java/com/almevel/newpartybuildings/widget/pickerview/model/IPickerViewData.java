/*
 * Items implement getPickerViewText to supply the string that a picker row shows.
 */
package com.almevel.newpartybuildings.widget.pickerview.model;

/**
 *     desc   : 每个item的实体，需要实现这个接口，以确定滚轮上显示的文字
 */
public interface IPickerViewData {
    String getPickerViewText();
}
