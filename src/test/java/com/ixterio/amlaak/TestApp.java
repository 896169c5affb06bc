package com.ixterio.amlaak;

import com.android.volley.RequestQueue;
import com.orm.SugarApp;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app's own Application (SugarApp) under Robolectric. The app's shared Volley queue outlives a
 * test, so each test ends by cancelling what is still waiting there; a late answer would otherwise
 * reach the next test's screens.
 */
public class TestApp extends SugarApp implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {}

    @Override
    public void prepareTest(Object test) {}

    @Override
    public void afterTest(Method method) {
        try {
            Field shared = Class.forName("com.ixterio.amlaak.apis.ApiService$Volley").getDeclaredField("sharedQueue");
            shared.setAccessible(true);
            RequestQueue queue = (RequestQueue) shared.get(null);
            if (queue != null) queue.cancelAll(request -> true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
