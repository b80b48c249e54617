/*
 * Reads the stored theme code from the default shared preferences, parses it as an integer and
 * applies the matching style to the activity. Codes 1 to 14 select light styles and 51 to 57
 * select dark ones. Any other number leaves the activity's theme unchanged. setTheme affects only
 * views inflated afterwards, so the call belongs before the activity's content is set.
 */
package app.ui;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class ThemeHelper {
    public static void applyTheme(Activity activity) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        // When no choice has been saved, the code "1" selects the first light style. A value that
        // is not a number makes parseInt throw NumberFormatException.
        String theme = sharedPref.getString(activity.getString(R.string.key_theme), "1");
        switch (Integer.parseInt(theme)) {

            case 1: {
                activity.setTheme(R.style.Light_MidnightBlue);
                break;
            }

            case 2: {
                activity.setTheme(R.style.Light_Teal);
                break;
            }

            case 3: {
                activity.setTheme(R.style.Light_BlueGray);
                break;
            }

            case 4: {
                activity.setTheme(R.style.Light_Wedgewood);
                break;
            }

            case 5: {
                activity.setTheme(R.style.Light_Pomegranate);
                break;
            }

            case 6: {
                activity.setTheme(R.style.Light_Grape);
                break;
            }

            case 7: {
                activity.setTheme(R.style.Light_NightRider);
                break;
            }

            case 8: {
                activity.setTheme(R.style.Light_Raspberry);
                break;
            }

            case 9: {
                activity.setTheme(R.style.Light_ShingleFawn);
                break;
            }

            case 10: {
                activity.setTheme(R.style.Light_BlueLagoon);
                break;
            }

            case 11: {
                activity.setTheme(R.style.Light_Pink);
                break;
            }

            case 12: {
                activity.setTheme(R.style.Light_DeepSeaGreen);
                break;
            }

            case 13: {
                activity.setTheme(R.style.Light_Coffee);
                break;
            }

            // Dark styles are numbered from 51 upward, which keeps them apart from the light
            // codes.
            case 51: {
                activity.setTheme(R.style.Dark_Teal);
                break;
            }

            case 52: {
                activity.setTheme(R.style.Dark_DarkSlate);
                break;
            }

            case 53: {
                activity.setTheme(R.style.Dark_Denim);
                break;
            }

            case 54: {
                activity.setTheme(R.style.Dark_FunBlue);
                break;
            }

            case 55: {
                activity.setTheme(R.style.Dark_PitchBlack);
                break;
            }
            case 56: {
                activity.setTheme(R.style.Dark_Claret);
                break;
            }
            case 57: {
                activity.setTheme(R.style.Dark_BlueGray);
                break;
            }

            // Code 14 sits after the dark cases; the order of switch cases does not affect which
            // case matches.
            case 14: {
                activity.setTheme(R.style.Light_GreenTea);
                break;
            }

        }

    }
}
