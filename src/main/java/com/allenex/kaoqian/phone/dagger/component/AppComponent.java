package com.allenex.kaoqian.phone.dagger.component;

/**
 * The application-wide component that ActivityComponent and FragmentComponent depend on; they take
 * no binding from it.
 */
public interface AppComponent {
    AppComponent APP = new AppComponent() {
    };
}
