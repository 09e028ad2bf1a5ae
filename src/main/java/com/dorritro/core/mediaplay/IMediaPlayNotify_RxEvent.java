/*
 * Turns each IMediaPlayNotify callback into an EventMessage carrying a per-method long tag and the
 * argument, and dispatches it through RxEventCenter; getInstance returns one shared instance.
 */
package com.dorritro.core.mediaplay;

import com.dorritro.framework.rx.event.EventMessage;
import com.dorritro.framework.rx.event.RxEventCenter;

public final class IMediaPlayNotify_RxEvent implements IMediaPlayNotify {

	public static final long onUpdateLastPlayVideo_long = 884513725L;

	public static final long onSaveBitmap_String = 1226315066L;

	protected IMediaPlayNotify_RxEvent() {
	}

	private static class InstanceHolder {
		/**
		 * Built when InstanceHolder is first loaded, on the first getInstance call; the JVM
		 * initializes a class only once, so no lock is needed.
		 */
		private static IMediaPlayNotify_RxEvent instance = new IMediaPlayNotify_RxEvent();
	}

	public static IMediaPlayNotify_RxEvent getInstance() {
		return InstanceHolder.instance;
	}

	@Override
	public void onUpdateLastPlayVideo(long id) {
		RxEventCenter.dispatch(new EventMessage(onUpdateLastPlayVideo_long, id));
	}

	@Override
	public void onSaveBitmap(java.lang.String path) {
		RxEventCenter.dispatch(new EventMessage(onSaveBitmap_String, path));
	}

}
