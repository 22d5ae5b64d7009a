// Stand-in for androidx.databinding:databinding-runtime 3.5.2 (not served): ObservableField, a value holder that notifies on set.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mField;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mField = value;
    }

    public T get() {
        return mField;
    }

    public void set(T value) {
        if (value != mField) {
            mField = value;
            notifyChange();
        }
    }
}
