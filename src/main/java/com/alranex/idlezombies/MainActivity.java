/*
 * Loads a native library when the class loads, then sets a bundle string and startup image before
 * the parent activity's creation runs.
 */
package com.alranex.idlezombies;

import android.graphics.Color;
import android.os.Bundle;

import com.ZalreNix.lib.ZalreNixActivity;

public class MainActivity extends ZalreNixActivity {

	static {
		System.loadLibrary("Zombies");
	}
	
	@Override
	public void onCreate(Bundle b) {
		setBundleStringId(R.string.bundle_id);
		setStartupImgId(R.drawable.startup,Color.BLACK,false);
		// The setters above run first, so their values are already set when the parent's creation
		// begins.
		super.onCreate(b);		
	}
}
