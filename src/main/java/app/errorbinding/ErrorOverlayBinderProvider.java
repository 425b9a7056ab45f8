/*
 * Factory that builds a new ErrorOverlayBinder on every get call. It reads the error collectors,
 * the initial active flag and the binding provider from its three a_2 sources at that moment.
 * newInstance builds a binder directly from values the caller already holds.
 */
package app.errorbinding;

import h6.a_2;

import typography.BindingProvider;

public final class ErrorOverlayBinderProvider implements g6.c_2 {

    public static ErrorOverlayBinderProvider create(a_2 errorCollectorsProvider, a_2 activeProvider, a_2 bindingProviderSource) {
        return new ErrorOverlayBinderProvider(errorCollectorsProvider, activeProvider, bindingProviderSource);
    }

    public static ErrorOverlayBinder newInstance(ErrorCollectors errorCollectors, boolean startActive, BindingProvider bindingProvider) {
        return new ErrorOverlayBinder(errorCollectors, startActive, bindingProvider);
    }

    private final a_2 errorCollectorsProvider;
    private final a_2 activeProvider;
    private final a_2 bindingProviderSource;

    public ErrorOverlayBinderProvider(a_2 errorCollectorsProvider, a_2 activeProvider, a_2 bindingProviderSource) {
        this.errorCollectorsProvider = errorCollectorsProvider;
        this.activeProvider = activeProvider;
        this.bindingProviderSource = bindingProviderSource;
    }

    @Override
    public ErrorOverlayBinder get() {
        // activeProvider must supply a Boolean: null fails on unboxing with a
        // NullPointerException, and values of the wrong type fail with a ClassCastException.
        return newInstance((ErrorCollectors)errorCollectorsProvider.get(), (Boolean)activeProvider.get(), (BindingProvider) bindingProviderSource.get());
    }
}
