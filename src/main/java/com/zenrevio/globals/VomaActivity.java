package com.zenrevio.globals;

import android.app.Activity;

/**
 * Base activity of the apps that use this library; the dialogs of VomaDialogs take one.
 */
public class VomaActivity extends Activity {
}
