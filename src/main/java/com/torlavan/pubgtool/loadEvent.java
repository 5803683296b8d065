/*
 * Stores a Context and an Event callback given to the constructor; Event declares a single
 * no-argument load method.
 */
package com.torlavan.pubgtool;

import android.content.Context;

public class loadEvent {
	private final Context context;
	private Event event;
	public loadEvent(Context context,Event event){
		this.context=context;
		this.event=event;
	}
	
	public interface Event {
		public void load();
	}
}
