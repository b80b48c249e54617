/*
 * Pairs a title string with an Intent as one package-private value holder.
 */
package preference;

import android.content.Intent;

class LaunchRequest {
	String title;
	Intent intent;
}
