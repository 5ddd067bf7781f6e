/*
 * Static setters that write Dagger's dispatching injectors for activities and fragments, and a set
 * of Initializer objects, straight into fields of a NwstyApplication instance; each does one plain
 * field assignment, so a null argument is stored as given and a later call replaces an earlier
 * one.
 */
package com.norvovex.nwsty;

public final class ApplicationInjectors {

    public static void setActivityInjector(com.norvovex.nwsty.NwstyApplication instance,
                                    dagger.android.DispatchingAndroidInjector<android.app.Activity> object) {
        instance.androidInjector = object;
    }

    public static void setFragmentInjector(com.norvovex.nwsty.NwstyApplication instance,
                                    dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> object) {
        instance.androidFragmentInjector = object;
    }

    public static void setInitializers(com.norvovex.nwsty.NwstyApplication instance,
                                           java.util.Set<com.norvovex.nwsty.startup.Initializer> object) {
        instance.initializerSet = object;
    }
}
