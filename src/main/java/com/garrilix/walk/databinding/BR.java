// The binding variable ids of the app's bindings (data binding generates this class as
// com.garrilix.walk.BR); _all (0) is the id a LiveData change reports.
package com.garrilix.walk;

public class BR {
    public static final int _all = 0;
    public static final int clickProxy = 1;
    public static final int viewModel = 2;
}
