/*
 * Runs katu through create, start and resume with Robolectric's log printed to standard output,
 * prints the content view's first child, then pauses, stops and destroys it. It asserts nothing,
 * so it fails only if a lifecycle step throws.
 */
package com.ixsarel.katu;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: launches katu under Robolectric as a phone would (mvn -q test -Dtest=Launch). */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		ActivityController<katu> controller = Robolectric.buildActivity(katu.class).create().start().resume();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		System.out.println("katu shows " + content.getChildAt(0));
		controller.pause().stop().destroy();
	}
}
