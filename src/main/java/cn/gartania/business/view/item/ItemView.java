/*
 * Contract for service items: a view, a weight and a type code.
 */
package cn.gartania.business.view.item;

import android.view.View;

public interface ItemView<T> {
    View getView();

    int getWeight();


    int getType();
}
