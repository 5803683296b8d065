/*
 * Bare page that sets the LowEditorActivity layout and calls __layoutIsLoaded through the shared
 * binding hook. It attaches no listeners and keeps no state.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import i.app.iActivity;

public class LowEditorActivity  extends iActivity{
	public final LowEditorActivity lei=this;
	public final LowEditorActivity 类=this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.LowEditorActivity);
		_$_viewAutomaticSettingEvent();
	}

	private void _$_viewAutomaticSettingEvent() {
		_$_viewAutomaticSettingEvent(lei,null);
	}

	@Override
	public void _$_viewAutomaticSettingEvent(Activity _$_from,View _$_view) {
		__layoutIsLoaded(_$_from,_$_view);
	}
}
