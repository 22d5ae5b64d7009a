// Stand-in for androidx.databinding:databinding-runtime 3.5.2 (not served): DataBindingComponent; the app's binding adapters are all static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
