// Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding, not served):
// inflates a layout, or takes a view inflated elsewhere, and makes the binding of that layout.
//
// How a binding class makes itself known: by its name and package, as data binding names them.
// Layout res/layout/dialog_foo_bar.xml has the binding DialogFooBarBinding in the package
// "<R package>.databinding", for one of the R packages of this build (PACKAGES). If
// DialogFooBarBindingImpl is there, that class is made, else DialogFooBarBinding itself (then not
// abstract). The class made needs a public constructor (DataBindingComponent, View) or (View).
// Nothing is registered. bind(view) learns the layout from the root's tag "layout/<name>_0" (the
// tag data binding gives a binding layout's root; XPopup's popups put it on popupImplView, and a
// layout that code binds with bind(view) otherwise writes it as android:tag on its root);
// inflate and setContentView know the layout from their arguments.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {

    /** The R packages that scripts/android-prep.sh makes: the app's and the extra ones. */
    private static final String[] PACKAGES = {
            "com.garrilix.walk", "com.garrilix.answer", "com.common.withdraw", "com.teldevia.zszlb"};

    private static final Map<Integer, Constructor<?>> CONSTRUCTORS = new HashMap<>();
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent component) {
        sDefaultComponent = component;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(component, root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId,
            @Nullable DataBindingComponent component) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(component, content.getChildAt(0), layoutId);
    }

    /** The binding made for this root view, or a new one for the layout named by its tag. */
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root, @Nullable DataBindingComponent component) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? layoutIdOfTag(root, (String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout: its root needs "
                    + "android:tag=\"layout/<layout name>_0\" (tag: " + tag + ")");
        }
        return bind(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** Makes a new binding of layoutId over the views under root. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        Constructor<?> constructor = constructorFor(root, layoutId);
        try {
            ViewDataBinding binding = (ViewDataBinding) (constructor.getParameterCount() == 2
                    ? constructor.newInstance(component, root)
                    : constructor.newInstance(root));
            binding.setRootTag(root);
            return (T) binding;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int layoutIdOfTag(View root, String tag) {
        int slash = tag.indexOf('/');
        if (!tag.startsWith("layout") || slash < 0) {
            return 0;
        }
        String name = tag.substring(slash + 1);
        int underscore = name.lastIndexOf('_');
        if (underscore > 0 && name.substring(underscore + 1).matches("\\d+")) {
            name = name.substring(0, underscore);
        }
        return root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
    }

    private static synchronized Constructor<?> constructorFor(View root, int layoutId) {
        Constructor<?> cached = CONSTRUCTORS.get(layoutId);
        if (cached != null) {
            return cached;
        }
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        String bindingName = bindingName(layoutName);
        ClassLoader loader = DataBindingUtil.class.getClassLoader();
        for (String pkg : PACKAGES) {
            for (String name : new String[] {bindingName + "Impl", bindingName}) {
                Class<?> type;
                try {
                    type = Class.forName(pkg + ".databinding." + name, false, loader);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (!ViewDataBinding.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
                    continue;
                }
                Constructor<?> constructor = publicConstructor(type);
                if (constructor != null) {
                    CONSTRUCTORS.put(layoutId, constructor);
                    return constructor;
                }
            }
        }
        throw new IllegalStateException("No binding for layout " + layoutName + ": write " + bindingName
                + " (or " + bindingName + "Impl) in <R package>.databinding with a public constructor"
                + " (DataBindingComponent, View) or (View)");
    }

    private static Constructor<?> publicConstructor(Class<?> type) {
        try {
            return type.getConstructor(DataBindingComponent.class, View.class);
        } catch (NoSuchMethodException e) {
            try {
                return type.getConstructor(View.class);
            } catch (NoSuchMethodException e2) {
                return null;
            }
        }
    }

    /** dialog_foo_bar → DialogFooBarBinding. */
    private static String bindingName(String layoutName) {
        StringBuilder name = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.append("Binding").toString();
    }
}
