/*
 * Stand-in for Android-PickerView's IPickerViewData (the library is not in a registry reached here):
 * the text a picker shows for an item.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
