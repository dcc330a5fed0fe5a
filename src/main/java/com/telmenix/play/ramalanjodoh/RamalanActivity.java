/*
 * Screen that only inflates the activity_ramalan layout and keeps no state or logic of its own.
 */
package com.telmenix.play.ramalanjodoh;

import android.app.Activity;
import android.os.Bundle;

public class RamalanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ramalan);
	}
}
