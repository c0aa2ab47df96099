package com.dalbedex.ultimateVpn.android;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.fragment.HomeFragment;
import com.dalbedex.ultimateVpn.android.SharedViewModelFactory;
import com.dalbedex.ultimateVpn.android.ui.viewmodel.SharedViewModelFactoryCreator;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Root component: it keeps the application module and hands out subcomponents.
 */
public final class DaggerAppComponent extends ComponentBase {
    private final k.a.b.c.e.a applicationModule;

    private DaggerAppComponent(k.a.b.c.e.a applicationModule) {
        this.applicationModule = applicationModule;
    }

    /**
     * The builder must receive an application module before build() is called.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @Override
    public void injectApp(MyApp myApp) {}

    @Override
    public k.a.b.c.b.b b() {
        return new SubComponentBuilder();
    }

    /**
     * Creates a fresh SubComponentImpl for each build(). Each one owns its own lifecycle.
     */
    private final class SubComponentImpl extends SubComponent {
        // Holds a sentinel until the lifecycle is created on first access
        private volatile Object lifecycle = new k.b.b();

        /**
         * Double-checked creation: the lifecycle is created at most once per SubComponentImpl.
         */
        private Object lifecycleInstance() {
            Object current = this.lifecycle;
            if (current instanceof k.b.b) {
                // Threads that see the sentinel all lock that same sentinel object, so only one of
                // them creates the value.
                synchronized (current) {
                    // Re-read inside the lock, because another thread may already have replaced
                    // the sentinel.
                    Object value = this.lifecycle;
                    if (value instanceof k.b.b) {
                        value = k.a.b.c.d.c.a();
                        k.b.a.a(this.lifecycle, value);
                        this.lifecycle = value;
                    }
                    current = value;
                }
            }
            return current;
        }

        @Override
        public k.a.b.c.b.a a() {
            return new ActivityComponentBuilder();
        }

        @Override
        public k.a.b.a b() {
            return (k.a.b.a) lifecycleInstance();
        }

        private final class ViewModelComponentImpl extends ViewModelComponent {
            private ViewModelComponentImpl(SavedStateHandle savedStateHandle) {}

            /**
             * No view models are supplied through this map, so it is always empty.
             */
            @Override
            public Map<String, m.a.a<ViewModel>> a() {
                return Collections.emptyMap();
            }
        }

        private final class ViewModelComponentBuilder implements k.a.b.c.b.d {
            private SavedStateHandle savedStateHandle;

            @Override
            public k.a.b.c.b.d a(SavedStateHandle handle) {
                setSavedStateHandle(handle);
                return this;
            }

            @Override
            public ViewModelComponent build() {
                k.b.c.a(savedStateHandle, SavedStateHandle.class);
                return new ViewModelComponentImpl(savedStateHandle);
            }

            public ViewModelComponentBuilder setSavedStateHandle(SavedStateHandle handle) {
                k.b.c.b(handle);
                savedStateHandle = handle;
                return this;
            }
        }

        /**
         * The sharedViewModelFactoryProvider field is volatile so that a provider written by one
         * thread is visible to the others.
         */
        private final class ActivityComponentImpl extends ActivityComponent {
            private volatile m.a.a<SharedViewModelFactory> sharedViewModelFactoryProvider;
            private final Activity activity;

            private ActivityComponentImpl(Activity activity) {
                this.activity = activity;
            }

            private Set<ViewModelProvider.Factory> viewModelFactories() {
                return Collections.singleton(activityViewModelFactory());
            }

            /**
             * The key is a class name string and the value is a provider of that view model's
             * factory. The raw cast widens the provider to the map's value type.
             */
            private Map<String, m.a.a<i.m.a.b<? extends ViewModel>>> assistedFactoryMap() {
                return Collections.singletonMap("com.example.ultimateVpn.android.ui.viewmodel.SharedViewModel",
                        (m.a.a) getSharedViewModelFactoryProvider());
            }

            private ViewModelProvider.Factory activityViewModelFactory() {
                return i.m.a.e.a(activity, k.a.b.c.e.b.a(DaggerAppComponent.this.applicationModule), assistedFactoryMap());
            }

            /**
             * Lazy and unsynchronized. Racing threads may each build a provider, but both behave
             * the same because they hold only the id.
             */
            private m.a.a<SharedViewModelFactory> getSharedViewModelFactoryProvider() {
                m.a.a provider = this.sharedViewModelFactoryProvider;
                if (provider == null) {
                    provider = new SwitchingProvider<>(0);
                    this.sharedViewModelFactoryProvider = provider;
                }
                return provider;
            }

            @Override
            public k.a.b.c.c.a.c a() {
                return k.a.b.c.c.b.a(k.a.b.c.e.b.a(DaggerAppComponent.this.applicationModule), Collections.emptySet(),
                        new ViewModelComponentBuilder(), viewModelFactories(), Collections.emptySet());
            }

            @Override
            public void injectControllerActivity(ControllerActivity controllerActivity) {}

            @Override
            public k.a.b.c.b.c c() {
                return new FragmentComponentBuilder();
            }

            // Creates the instance bound to the given id
            private final class SwitchingProvider<T> implements m.a.a<T> {
                private final int id;

                SwitchingProvider(int id) {
                    this.id = id;
                }

                @Override
                public T get() {
                    if (id != 0) {
                        throw new AssertionError(id);
                    }
                    // Each get() returns a new object from SharedViewModelFactoryCreator.
                    return (T) SharedViewModelFactoryCreator.create();
                }
            }

            private final class FragmentComponentImpl extends FragmentComponent {
                private final Fragment fragment;

                private FragmentComponentImpl(Fragment fragment) {
                    this.fragment = fragment;
                }

                private Set<ViewModelProvider.Factory> fragmentViewModelFactories() {
                    return Collections.singleton(fragmentViewModelFactory());
                }

                /**
                 * The fragment factory reuses the enclosing activity's assisted-factory map.
                 */
                private ViewModelProvider.Factory fragmentViewModelFactory() {
                    return i.m.a.f.a(fragment, k.a.b.c.e.b.a(DaggerAppComponent.this.applicationModule),
                            ActivityComponentImpl.this.assistedFactoryMap());
                }

                @Override
                public k.a.b.c.c.a.c a() {
                    return k.a.b.c.c.b.a(k.a.b.c.e.b.a(DaggerAppComponent.this.applicationModule), Collections.emptySet(),
                            new ViewModelComponentBuilder(), ActivityComponentImpl.this.viewModelFactories(),
                            fragmentViewModelFactories());
                }

                @Override
                public void injectHomeFragment(HomeFragment homeFragment) {}
            }

            /**
             * a() and setFragment store the same field, and build() passes it to the new
             * component.
             */
            private final class FragmentComponentBuilder implements k.a.b.c.b.c {
                private Fragment fragment;

                @Override
                public k.a.b.c.b.c a(Fragment fragment) {
                    setFragment(fragment);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    k.b.c.a(this.fragment, Fragment.class);
                    return new FragmentComponentImpl(this.fragment);
                }

                public FragmentComponentBuilder setFragment(Fragment fragment) {
                    k.b.c.b(fragment);
                    this.fragment = fragment;
                    return this;
                }
            }
        }

        /**
         * a() and setActivity store the same field, and build() passes it to the new component.
         */
        private final class ActivityComponentBuilder implements k.a.b.c.b.a {
            private Activity activity;

            @Override
            public k.a.b.c.b.a a(Activity activity) {
                setActivity(activity);
                return this;
            }

            public ActivityComponentBuilder setActivity(Activity activity) {
                k.b.c.b(activity);
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                k.b.c.a(this.activity, Activity.class);
                return new ActivityComponentImpl(this.activity);
            }
        }
    }

    private final class SubComponentBuilder implements k.a.b.c.b.b {
        @Override
        public SubComponent build() {
            return new SubComponentImpl();
        }
    }

    public static final class AppComponentBuilder {
        private k.a.b.c.e.a applicationModule;

        private AppComponentBuilder() {}

        public AppComponentBuilder setApplicationModule(k.a.b.c.e.a applicationModule) {
            k.b.c.b(applicationModule);
            this.applicationModule = applicationModule;
            return this;
        }

        /**
         * The return type is ComponentBase, which BaseApp casts to AppInjector.
         */
        public ComponentBase build() {
            k.b.c.a(applicationModule, k.a.b.c.e.a.class);
            return new DaggerAppComponent(applicationModule);
        }
    }
}
