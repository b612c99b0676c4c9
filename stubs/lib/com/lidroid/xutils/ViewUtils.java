// Stand-in for xUtils 2 (com.lidroid.xutils) ViewUtils: view injection for @ContentView, @ViewInject and @OnClick.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	/** Sets the @ContentView layout (if any), then binds fields and click handlers from the activity's views. */
	public static void inject(Activity activity) {
		ContentView cv = activity.getClass().getAnnotation(ContentView.class);
		if (cv != null) {
			activity.setContentView(cv.value());
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Binds the handler's @ViewInject fields and @OnClick methods to views found under root; ids not found are skipped. */
	public static void inject(final Object handler, View root) {
		try {
			for (Field field : handler.getClass().getDeclaredFields()) {
				ViewInject vi = field.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				View view = root.findViewById(vi.value());
				if (view != null) {
					field.setAccessible(true);
					field.set(handler, view);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		for (final Method method : handler.getClass().getDeclaredMethods()) {
			OnClick oc = method.getAnnotation(OnClick.class);
			if (oc == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : oc.value()) {
				View view = root.findViewById(id);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								method.invoke(handler, v);
							} catch (InvocationTargetException e) {
								Throwable t = e.getCause();
								throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
							} catch (IllegalAccessException e) {
								throw new RuntimeException(e);
							}
						}
					});
				}
			}
		}
	}
}
