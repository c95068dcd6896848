/*
 * Removes the window title for every activity that extends this base class.
 */
package com.app.base.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.app.base.R;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Android rejects requestWindowFeature once content has been added. Subclasses
			// therefore call setContentView only after this method returns.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			Toast.makeText(this, R.string.uibase_indeterminism_error,
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
