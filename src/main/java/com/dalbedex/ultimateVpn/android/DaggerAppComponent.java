/*
 * Dagger graph for the app, built as nested components. The root holds the
 * ApplicationContextModule and hands out activity-retained SubComponentImpl instances. Each of
 * those builds an ActivityComponentImpl per activity, which in turn builds a FragmentComponentImpl
 * per fragment. Inner classes reach their outer instances, so every level reads the same
 * application module, and a fragment reuses its activity's assisted-factory map and cached
 * provider. The activity and fragment levels each give Hilt an InternalFactoryFactory whose
 * default factories reach SharedViewModelFactoryCreator through SwitchingProvider. Each builder
 * requires its one input to be set before build().
 */
package com.dalbedex.ultimateVpn.android;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.fragment.HomeFragment;
import com.dalbedex.ultimateVpn.android.ui.viewmodel.SharedViewModelFactoryCreator;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent extends ComponentBase {
    /**
     * Sole source of the Application, which every provideApplication call below reads through
     * DaggerAppComponent.this.
     */
    private final ApplicationContextModule applicationModule;

    /**
     * Private, so instances come only from AppComponentBuilder.build(), which has already checked
     * that the module is non-null.
     */
    private DaggerAppComponent(ApplicationContextModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @Override
    public void injectApp(MyApp myApp) {}

    /**
     * Returns a new builder on each call, and each builder makes a separate SubComponentImpl with
     * its own lifecycle.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new SubComponentBuilder();
    }

    /**
     * One instance per activity-retained scope. It owns the lazily created
     * ActivityRetainedLifecycle and builds activity components.
     */
    private final class SubComponentImpl extends SubComponent {
        // Holds a sentinel until the lifecycle is created on first access
        private volatile Object lifecycle = new MemoizedSentinel();

        /**
         * Double-checked lazy creation. A caller that sees the sentinel locks on it, re-reads the
         * field, and creates the lifecycle only if the field still holds the sentinel. Later calls
         * read the volatile field and return without locking. Example: two threads both see the
         * sentinel; one stores the lifecycle inside the lock, and the other re-reads inside the
         * lock, finds it and returns it, so one lifecycle is made.
         */
        private Object lifecycleInstance() {
            Object current = this.lifecycle;
            if (current instanceof MemoizedSentinel) {
                // Locking on the sentinel works because every thread that reaches this point read
                // that same sentinel object.
                synchronized (current) {
                    Object value = this.lifecycle;
                    if (value instanceof MemoizedSentinel) {
                        value = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        // Dagger's reentrant check throws if creating the value already set the
                        // field to a different non-sentinel object, which would mean the creation
                        // recursed into itself.
                        DoubleCheck.reentrantCheck(this.lifecycle, value);
                        this.lifecycle = value;
                    }
                    current = value;
                }
            }
            return current;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast holds because the field is only ever replaced with the object returned by
            // the lifecycle factory.
            return (ActivityRetainedLifecycle) lifecycleInstance();
        }

        private final class ViewModelComponentImpl extends ViewModelComponent {
            private ViewModelComponentImpl(SavedStateHandle savedStateHandle) {}

            /**
             * Returns an empty map on each call, so Hilt finds no keyed ViewModel providers in
             * this component.
             */
            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                return Collections.emptyMap();
            }
        }

        private final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
            private SavedStateHandle savedStateHandle;

            @Override
            public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                setSavedStateHandle(handle);
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Throws IllegalStateException when savedStateHandle() was never called.
                Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
                return new ViewModelComponentImpl(savedStateHandle);
            }

            public ViewModelComponentBuilder setSavedStateHandle(SavedStateHandle handle) {
                // Null is rejected here with NullPointerException, so build() only ever sees an
                // unset field, never one set to null explicitly.
                Preconditions.checkNotNull(handle);
                savedStateHandle = handle;
                return this;
            }
        }

        /**
         * Per-activity component. It builds ViewModel factories bound to its activity and hands
         * out fragment builders whose components reuse its provider map.
         */
        private final class ActivityComponentImpl extends ActivityComponent {
            /**
             * Filled lazily by getSharedViewModelFactoryProvider(). It is volatile so that a
             * provider stored by one thread is seen by others.
             */
            private volatile Provider<SharedViewModelFactory> sharedViewModelFactoryProvider;
            private final Activity activity;

            private ActivityComponentImpl(Activity activity) {
                this.activity = activity;
            }

            /**
             * A one-element set holding a newly built activity factory on each call.
             */
            private Set<ViewModelProvider.Factory> viewModelFactories() {
                return Collections.singleton(activityViewModelFactory());
            }

            /**
             * Maps the SharedViewModel class name, written as a plain string literal, to the
             * cached provider, so renaming or moving that class does not update the key. The raw
             * Provider cast lets the SharedViewModelFactory provider fill the wildcard value type.
             */
            private Map<String, Provider<i.m.a.b<? extends ViewModel>>> assistedFactoryMap() {
                return Collections.singletonMap("com.dalbedex.ultimateVpn.android.ui.viewmodel.SharedViewModel",
                        (Provider) getSharedViewModelFactoryProvider());
            }

            private ViewModelProvider.Factory activityViewModelFactory() {
                // Passes the activity, the application taken from the module, and the
                // assisted-factory map to i.m.a.e.a.
                return i.m.a.e.a(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAppComponent.this.applicationModule), assistedFactoryMap());
            }

            private Provider<SharedViewModelFactory> getSharedViewModelFactoryProvider() {
                // Lazy cache without a lock. The first call stores a SwitchingProvider for id 0,
                // and later calls return that same one. A provider holds only its id, so a second
                // one made by a racing thread behaves the same.
                Provider provider = this.sharedViewModelFactoryProvider;
                if (provider == null) {
                    provider = new SwitchingProvider<>(0);
                    this.sharedViewModelFactoryProvider = provider;
                }
                return provider;
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // Builds Hilt's factory factory from the application, an empty set, a new
                // ViewModelComponentBuilder per call, this activity's default factory set, and
                // another empty set. The fragment level passes its own factories in that last
                // slot.
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAppComponent.this.applicationModule), Collections.emptySet(),
                        new ViewModelComponentBuilder(), viewModelFactories(), Collections.emptySet());
            }

            @Override
            public void injectControllerActivity(ControllerActivity controllerActivity) {}

            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
                return new FragmentComponentBuilder();
            }

            // Creates the instance bound to the given id
            private final class SwitchingProvider<T> implements Provider<T> {
                private final int id;

                SwitchingProvider(int id) {
                    this.id = id;
                }

                @Override
                public T get() {
                    // Id 0 is the only binding, and it calls
                    // SharedViewModelFactoryCreator.create() on every get(). Any other id throws
                    // AssertionError carrying the id; for example, new
                    // SwitchingProvider<>(1).get() fails.
                    if (id != 0) {
                        throw new AssertionError(id);
                    }
                    // The unchecked cast relies on id 0 being used only as a
                    // Provider<SharedViewModelFactory>, as getSharedViewModelFactoryProvider()
                    // does.
                    return (T) SharedViewModelFactoryCreator.create();
                }
            }

            /**
             * Per-fragment component. Through ActivityComponentImpl.this it shares the enclosing
             * activity's provider map and activity default factories.
             */
            private final class FragmentComponentImpl extends FragmentComponent {
                private final Fragment fragment;

                private FragmentComponentImpl(Fragment fragment) {
                    this.fragment = fragment;
                }

                private Set<ViewModelProvider.Factory> fragmentViewModelFactories() {
                    return Collections.singleton(fragmentViewModelFactory());
                }

                private ViewModelProvider.Factory fragmentViewModelFactory() {
                    // Passes the fragment, the application, and the enclosing activity's
                    // assisted-factory map to i.m.a.f.a, so the activity and its fragments use the
                    // same cached provider.
                    return i.m.a.f.a(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAppComponent.this.applicationModule),
                            ActivityComponentImpl.this.assistedFactoryMap());
                }

                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Same argument shape as the activity version, except the last slot holds this
                    // fragment's own factory, so both activity and fragment defaults are supplied.
                    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerAppComponent.this.applicationModule), Collections.emptySet(),
                            new ViewModelComponentBuilder(), ActivityComponentImpl.this.viewModelFactories(),
                            fragmentViewModelFactories());
                }

                @Override
                public void injectHomeFragment(HomeFragment homeFragment) {}
            }

            /**
             * fragment() and setFragment store the same field, and build() passes it to the new
             * component.
             */
            private final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
                /**
                 * Null until fragment() or setFragment() stores a non-null value.
                 */
                private Fragment fragment;

                @Override
                public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment) {
                    setFragment(fragment);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    // Throws IllegalStateException if no fragment was set, because setFragment()
                    // already turns a null argument into NullPointerException.
                    Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
                    return new FragmentComponentImpl(this.fragment);
                }

                public FragmentComponentBuilder setFragment(Fragment fragment) {
                    Preconditions.checkNotNull(fragment);
                    this.fragment = fragment;
                    return this;
                }
            }
        }

        /**
         * activity() and setActivity store the same field, and build() passes it to the new component.
         */
        private final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            /**
             * Null until activity() or setActivity() stores a non-null value.
             */
            private Activity activity;

            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
                setActivity(activity);
                return this;
            }

            public ActivityComponentBuilder setActivity(Activity activity) {
                Preconditions.checkNotNull(activity);
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Fails with IllegalStateException when no activity was ever set.
                Preconditions.checkBuilderRequirement(this.activity, Activity.class);
                return new ActivityComponentImpl(this.activity);
            }
        }
    }

    /**
     * Needs no inputs, so build() never fails its own checks and returns a new retained component
     * each time.
     */
    private final class SubComponentBuilder implements ActivityRetainedComponentBuilder {
        @Override
        public SubComponent build() {
            return new SubComponentImpl();
        }
    }

    /**
     * The only way to create the root component, and setApplicationModule() must run before
     * build().
     */
    public static final class AppComponentBuilder {
        private ApplicationContextModule applicationModule;

        private AppComponentBuilder() {}

        public AppComponentBuilder setApplicationModule(ApplicationContextModule applicationModule) {
            // Rejects a null module immediately with NullPointerException.
            Preconditions.checkNotNull(applicationModule);
            this.applicationModule = applicationModule;
            return this;
        }

        public ComponentBase build() {
            // Throws IllegalStateException if setApplicationModule() was never called. BaseApp's
            // supplier always sets it first.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
            return new DaggerAppComponent(applicationModule);
        }
    }
}
