// Stand-in for the Android wheel library (kankan.wheel.widget.adapters.ArrayWheelAdapter), in the list-holding
// form the app uses: the wheel shows each item's text (toString unless a subclass says otherwise).
package kankan.wheel.widget.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    protected List<T> items = new ArrayList<T>();

    public ArrayWheelAdapter(Context context) {
        super(context);
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataChangedEvent();
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The text shown for the item at index. */
    public CharSequence getItemValue(int index) {
        return getItemText(index);
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = getItem(index);
        return item == null ? null : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
