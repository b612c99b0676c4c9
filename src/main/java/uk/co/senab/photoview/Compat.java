package uk.co.senab.photoview;

import android.view.View;

/**
 * Runs a Runnable on the view's next animation frame.
 */
class Compat {
	static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
