package com.belnenix.yiban.modules.user.activity;

import android.app.Activity;

/**
 * Lies outside this part of the app: declared so that it can be opened, with no content here.
 */
public class ProfileEditActivity extends Activity {
}
