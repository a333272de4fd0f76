// Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding, not served):
// the holder of binding adapters that a binding may be given. The app installs none.
package androidx.databinding;

public interface DataBindingComponent {
}
