package com.mobus.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the mobus ad SDK's AdBanner: ad services are not rebuilt here. It is a plain view
 * that shows the block its layout gives it; stop() hides it and resume() shows it again.
 */
public class AdBanner extends View {
	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void resume() {
		setVisibility(VISIBLE);
	}

	public void stop() {
		setVisibility(INVISIBLE);
	}
}
