/*
 * Builds a settings screen of shortcuts and written steps for the device's own auto-start, battery
 * and background settings, so the user can let reminders keep running. onCreate lower-cases
 * Build.MANUFACTURER, picks one helper through an if/else chain, and fills up to three
 * LaunchRequest holders (auto-start, battery saver, other permissions) with a title text, an
 * Intent, or both. Most helpers find their Intent through resolveFirstActivity, which returns the
 * first listed settings component the package manager can resolve. The setup methods then show and
 * wire rows from those holders. Two more rows handle the platform battery-optimization exemption
 * and rescheduling all reminders after a confirm dialog.
 */
package preference;

import alarm.daily.task.reminder.pro.R;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import notify.Alarm_Receiver;

import summary.Alarm_Receiver_Summary;

import app.ui.AlertDialogs;
import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;
import app.ui.ThemeHelper;

import base.ToolbarActivity;

/**
 * A ToolbarActivity with no fields; every per-device choice lives in local LaunchRequest values
 * that the row click listeners built in onCreate capture.
 */
public class Activity_Preference_Permissions extends ToolbarActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key; returning true tells the framework the
        // navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it sets is in place when the
        // layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_activity_permissions);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The null check means a missing action bar simply skips the up arrow instead of throwing.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Lower-casing makes every literal comparison below case-insensitive; the unmodified
        // Build.MANUFACTURER is still used in the dialog messages.
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        // Each holder starts empty. A branch replaces only the holders it supports, and an empty
        // holder later hides the auto-start or battery-saver row, or sends the other-permissions
        // row to the system Settings.
        LaunchRequest autoStartHint = new LaunchRequest();
        LaunchRequest batterySaverDontKillHint = new LaunchRequest();
        LaunchRequest otherPermissionsHint = new LaunchRequest();

        // Looked up once so that several branches can swap the battery-saver description for the
        // alternate string.
        TextView txtBatterySaverDesc = findViewById(R.id.txtBatterySaverDesc);

        // Only the first matching branch runs. Most branches use exact equals, and three use
        // startsWith or contains. If no branch matches, all three holders stay empty, so the
        // auto-start and battery-saver rows are never made visible and get no listener.
        if ("samsung".equals(manufacturer)) {
            batterySaverDontKillHint = samsungSettings("BATTERY_SAVER");
            otherPermissionsHint = samsungSettings("OTHERS");
            // Uses == rather than >=, so the alternate description appears only on API level 30;
            // every other level keeps the layout's text.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                txtBatterySaverDesc.setText(getString(R.string.settings_batterysaver_desc2));
            }
        }
        else if ("redmi".equals(manufacturer) || "xiaomi".equals(manufacturer) || "poco".equals(manufacturer)) {
            // Three manufacturer strings share one helper, which is called once per action to fill
            // all three holders.
            autoStartHint = xiaomiSettings("AUTO_START");
            batterySaverDontKillHint = xiaomiSettings("BATTERY_SAVER");
            otherPermissionsHint = xiaomiSettings("OTHERS");
        }
        else if ("vivo".equals(manufacturer)) {
            autoStartHint = vivoSettings("AUTO_START");
            batterySaverDontKillHint = vivoSettings("BATTERY_SAVER");
            otherPermissionsHint = vivoSettings("OTHERS");
            // In this branch the alternate battery-saver description is set on every API level,
            // unlike the API 30 check in the first branch.
            txtBatterySaverDesc.setText(getString(R.string.settings_batterysaver_desc2));
        }
        else if ("oppo".equals(manufacturer)) {
            autoStartHint = oppoSettings("AUTO_START");
            batterySaverDontKillHint = oppoSettings("BATTERY_SAVER");
            otherPermissionsHint = oppoSettings("OTHERS");
        }
        else if ("realme".equals(manufacturer)) {
            // Only the other-permissions holder is filled, so the auto-start and battery-saver
            // rows stay hidden for this manufacturer.
            otherPermissionsHint = realmeSettings("OTHERS");
        }
        else if ("motorola".equals(manufacturer)) {
            batterySaverDontKillHint = motorolaSettings("BATTERY_SAVER");
        }
        else if ("huawei".equals(manufacturer) || "honor".equals(manufacturer)) {
            autoStartHint = huaweiSettings("AUTO_START");
            otherPermissionsHint = huaweiSettings("OTHERS");
        }
        else if ("oneplus".equals(manufacturer)) {
            batterySaverDontKillHint = onePlusSettings("BATTERY_SAVER");
            otherPermissionsHint = onePlusSettings("OTHERS");
        }
        else if ("asus".equals(manufacturer)) {
            autoStartHint = asusSettings("AUTO_START");
            batterySaverDontKillHint = asusSettings("BATTERY_SAVER");
            otherPermissionsHint = asusSettings("OTHERS");
        }
        else if ("lge".equals(manufacturer)) {
            batterySaverDontKillHint = lgeSettings("BATTERY_SAVER");
        }
        else if ("sony".equals(manufacturer)) {
            autoStartHint = sonySettings("AUTO_START");
            otherPermissionsHint = sonySettings("OTHERS");
        }
        else if ("google".equals(manufacturer)) {
            // Only the battery-saver holder is filled. Its helper sets a title, so that row always
            // shows, and a click opens the instruction dialog.
            batterySaverDontKillHint = googleSettings("BATTERY_SAVER");
        }
        else if ("nokia".equals(manufacturer)) {
            batterySaverDontKillHint = nokiaSettings("BATTERY_SAVER");
        }
        else if ("tecno".equals(manufacturer)) {
            autoStartHint = tecnoSettings("AUTO_START");
            batterySaverDontKillHint = tecnoSettings("BATTERY_SAVER");
        }
        else if ("lenovo".equals(manufacturer)) {
            autoStartHint = lenovoSettings("AUTO_START");
            batterySaverDontKillHint = lenovoSettings("BATTERY_SAVER");
            otherPermissionsHint = lenovoSettings("OTHERS");
        }
        else if ("letv".equals(manufacturer)) {
            autoStartHint = letvSettings("AUTO_START");
            batterySaverDontKillHint = letvSettings("BATTERY_SAVER");
            txtBatterySaverDesc.setText(getString(R.string.settings_batterysaver_desc2));
        }
        else if (manufacturer.startsWith("zte")) {
            autoStartHint = zteSettings("AUTO_START");
            batterySaverDontKillHint = zteSettings("BATTERY_SAVER");
        }
        else if ("meizu".equals(manufacturer)) {
            autoStartHint = meizuSettings("AUTO_START");
            batterySaverDontKillHint = meizuSettings("BATTERY_SAVER");
            otherPermissionsHint = meizuSettings("OTHERS");
            txtBatterySaverDesc.setText(getString(R.string.settings_batterysaver_desc2));
        }
        else if ("nubia".equals(manufacturer)) {
            autoStartHint = nubiaSettings("AUTO_START");
            batterySaverDontKillHint = nubiaSettings("BATTERY_SAVER");
        }
        else if ("infinix".equals(manufacturer)) {
            batterySaverDontKillHint = infinixSettings("BATTERY_SAVER");
        }
        else if ("coolpad".equals(manufacturer)) {
            autoStartHint = coolpadSettings("AUTO_START");
        }
        else if ("gionee".equals(manufacturer)) {
            autoStartHint = gioneeSettings("AUTO_START");
        }
        else if (manufacturer.contains("itel")) {
            autoStartHint = itelSettings("AUTO_START");
        }
        else if ("wiko".equals(manufacturer)) {
            otherPermissionsHint = wikoSettings("OTHERS");
        }
        else if ("blackview".equals(manufacturer)) {
            otherPermissionsHint = blackviewSettings("OTHERS");
        }
        else if (manufacturer.startsWith("htc")) {
            autoStartHint = htcSettings("AUTO_START");
        }
        else if ("vsmart".equals(manufacturer)) {
            batterySaverDontKillHint = vsmartSettings("BATTERY_SAVER");
        }
        else if ("doogee".equals(manufacturer)) {
            batterySaverDontKillHint = doogeeSettings("BATTERY_SAVER");
        }
        else if ("cat".equals(manufacturer)) {
            batterySaverDontKillHint = catSettings("BATTERY_SAVER");
        }
        else if ("smartisanos".equals(manufacturer)) {
            autoStartHint = smartisanSettings("AUTO_START");
        }
        else if ("xiaolajiao".equals(manufacturer)) {
            autoStartHint = xiaolajiaoSettings("AUTO_START");
        }
        else if ("yulong".equals(manufacturer) || "360".equals(manufacturer)) {
            // Two manufacturer strings share this helper, which fills only the auto-start holder.
            autoStartHint = yulongSettings("AUTO_START");
        }

        // Rows are set up only after the chain, so each setup sees its final holder. The setups
        // touch separate views and do not depend on one another's order.
        setupAutoStartRow(autoStartHint);
        setupBatterySaverRow(batterySaverDontKillHint);
        setupOtherPermissionsRow(otherPermissionsHint);
        setupBatteryOptimizationRow();
        setupResetRemindersRow();
    }

    /**
     * Returns an intent for the first component that resolves to an installed activity, or null.
     */
    private Intent resolveFirstActivity(ComponentName[] components) {
        // The whole loop sits inside the try, so an exception from the package manager on any
        // candidate ends the search and yields null instead of failing onCreate.
        try {
            for (ComponentName componentName : components) {
                // An explicit component intent with no action or data; callers add extras or
                // categories afterwards when they need them.
                Intent intent = new Intent().setComponent(componentName);
                // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT. Example:
                // with candidates A, B and C, where A is not installed and B resolves, the loop
                // returns B's intent and never queries C.
                List activities = getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
                if(activities.size() > 0) {
                    return intent;
                }
            }
        } catch(Exception ignore) {}
        // Also reached for an empty array or when no candidate resolves; callers treat null as
        // meaning there is no shortcut.
        return null;
    }

    /**
     * Each helper follows this shape: a fresh LaunchRequest, a switch on the action string, and a
     * return of whatever was set. An action the switch does not list returns the request
     * untouched, and the row setup treats that as nothing to offer.
     */
    private LaunchRequest asusSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "AUTO_START":
                // The title is set regardless of the lookup, so the auto-start row is shown even
                // when no candidate resolves. A click then falls back to the titled dialog.
                launchHint.title = getString(R.string.autostart_asus);
                launchHint.intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"),
                        new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"),
                        new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")
                });
                break;
            case "BATTERY_SAVER":
                // No title is set here, so if the single candidate is not installed the request
                // stays empty and the battery-saver row stays hidden.
                launchHint.intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings")
                });
                break;
            case "OTHERS":
                // A plain view intent for a web page. It is not checked against the package
                // manager, and the other-permissions row launches it directly.
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/asus#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Neither lookup here sets a title, so the auto-start and battery-saver rows appear only when
     * a candidate screen resolves.
     */
    private LaunchRequest meizuSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"),
                        new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity")
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.meizu.safe", "com.meizu.safe.security.SHOW_APPSEC")
                });
                // The category and extra are added only after a successful lookup, because
                // resolveFirstActivity returns null when nothing matched.
                if(intent != null) {
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("packageName", "alarm.clock.calendar.reminder.pro");
                }
                launchHint.intent = intent;
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/meizu#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Fills all three actions, but only auto-start carries a title. A missing battery screen
     * therefore hides that row, while the auto-start row stays visible.
     */
    private LaunchRequest xiaomiSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_xiaomi);
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                });
                // Extras go onto the resolved intent only; package_label uses getText, so the app
                // name is passed as a CharSequence.
                if(intent != null) {
                    intent.putExtra("package_name", "alarm.clock.calendar.reminder.pro");
                    intent.putExtra("package_label", getText(R.string.app_name));
                }
                launchHint.intent = intent;
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/xiaomi#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Two single-candidate lookups. Only auto-start has a title, and there is no other-permissions
     * case.
     */
    private LaunchRequest letvSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_letv);
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity")
                });
                launchHint.intent = intent;
                break;
        }
        return launchHint;
    }

    /**
     * Both auto-start and battery-saver carry a title, so both rows are shown whether or not any
     * of their candidates resolve.
     */
    private LaunchRequest oppoSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_oppo);
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                        new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                        new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                // An inline instruction text rather than a string resource. It becomes the dialog
                // title when no battery screen resolves or when launching one throws.
                launchHint.title = "Go to below settings (or similar) in your phone and whitelist reminder.\n\n" +
                        "Settings ⇒ App management ⇒ App list ⇒ Reminder ⇒ App info ⇒ Battery usage ⇒ Run in Background.\n\n" +
                        "Settings ⇒ Battery ⇒ turn off power saving mode";
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"),
                        new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerSaverModeActivity"),
                        new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"),
                });
                launchHint.intent = intent;
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.oppo.com/en/answer/?aid=2020322&fbclid=IwAR2JPWg-EL4vNhimryeiEvw3qqt-xt1ywgDZZvUVv9rlvquw5pbA27PObhE"));
                break;
        }
        return launchHint;
    }

    /**
     * Auto-start tries three candidates across two packages, in order. Battery-saver has one
     * candidate and no title.
     */
    private LaunchRequest vivoSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_vivo);
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                        new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                        new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity")
                });
                launchHint.intent = intent;
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/vivo#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Auto-start gets only a title, so clicking that row always shows the dialog; there is no
     * battery-saver case.
     */
    private LaunchRequest sonySettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_sony);
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/sony#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Auto-start has a title and one candidate, and other-permissions gets a web intent. A
     * battery-saver request falls through to an empty result.
     */
    private LaunchRequest huaweiSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_huawei);
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
                });
                launchHint.intent = intent;
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/huawei#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * The battery-saver entry is text only, so its row always shows the dialog on click.
     */
    private LaunchRequest onePlusSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone and remove background restriction (if any).\n\n" +
                        "Settings \u21d2 Apps & notifications \u21d2 Reminder \u21d2  Battery \u21d2 Background restriction";
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/oneplus#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Only other-permissions is handled, and that is the only action the caller asks this helper
     * for.
     */
    private LaunchRequest realmeSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/realme#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Text-only battery-saver instructions. The same wording is also used by a later helper for
     * another manufacturer.
     */
    private LaunchRequest motorolaSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Settings \u21d2 Battery \u21d2 Turn off Batter Saver and Adaptive Battery";
                break;
        }
        return launchHint;
    }

    private LaunchRequest lgeSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone and select Reminder.\n\n" +
                        "Settings \u21d2 Battery \u21d2 Power saving exclusions \u21d2 select Reminder";
                break;
        }
        return launchHint;
    }

    /**
     * The '$' in the battery-saver class name is the Java binary name of a nested class, which is
     * how a component has to name an inner Activity class.
     */
    private LaunchRequest lenovoSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_lenovo);
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"),
                        new ComponentName("com.lenovo.safecenter", "com.lenovo.safecenter.MainTab.LeSafeMainActivity")
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity")
                });
                launchHint.intent = intent;
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/lenovo#user-solution"));
                break;
        }
        return launchHint;
    }

    private LaunchRequest googleSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Settings \u21d2 Battery \u21d2 Turn off Batter Saver and Adaptive Battery";
                break;
        }
        return launchHint;
    }

    /**
     * Sets both a title and an intent, so the battery-saver row is visible either way. When the
     * candidate resolves, a click opens it, and if that launch throws, the title dialog is shown
     * instead.
     */
    private LaunchRequest nokiaSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Some Nokia devices have a \"Background restriction\" that prevents Reminder to work properly.\n\n" +
                        "Go to below settings (or similar) in your phone and enable for reminder.\n\nSettings \u21d2 Apps \u21d2 " +
                        "Reminder \u21d2 Battery \u21d2 disable Background restriction";
                launchHint.intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity")
                });
                break;
        }
        return launchHint;
    }

    /**
     * Both actions are text only; no component lookup is attempted.
     */
    private LaunchRequest tecnoSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "AUTO_START":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Phone Master \u21d2 Toolbox \u21d2 Auto-start management \u21d2 allow Reminder";
                break;
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Phone Master \u21d2 Toolbox \u21d2 Freezer \u21d2 don't Freeze Reminder";
                break;
        }
        return launchHint;
    }

    /**
     * Auto-start has an intent but no title. The row is hidden if nothing resolves, and if
     * launching the resolved screen throws, the click does nothing.
     */
    private LaunchRequest zteSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager")
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Settings \u21d2 Battery \u21d2 Turn off Power-saver and Ultra Power-saver";
                break;
        }
        return launchHint;
    }

    /**
     * Text-only battery-saver instructions, so the row always opens the dialog.
     */
    private LaunchRequest catSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Turn off adaptive battery.\n\nSettings \u21d2 Battery \u21d2 Adaptive battery -  toggle off";
                break;
        }
        return launchHint;
    }

    /**
     * Auto-start relies on a resolved screen with no title fallback; battery-saver is text only.
     */
    private LaunchRequest nubiaSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("cn.nubia.security2", "cn.nubia.security.appmanage.selfstart.ui.SelfStartActivity")
                });
                launchHint.intent = intent;
                break;
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Settings \u21d2 Battery \u21d2 Turn off Battery Saver and Battery Manager";
                break;
        }
        return launchHint;
    }

    /**
     * Auto-start only, with one candidate and no title, so the row shows only if this component
     * resolves.
     */
    private LaunchRequest coolpadSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain")
                });
                launchHint.intent = intent;
                break;
        }
        return launchHint;
    }

    /**
     * The same untitled single-candidate auto-start pattern; the row is hidden when the component
     * is absent.
     */
    private LaunchRequest yulongSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.yulong.android.coolsafe", "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity")
                });
                launchHint.intent = intent;
                break;
        }
        return launchHint;
    }

    /**
     * The same untitled single-candidate auto-start pattern.
     */
    private LaunchRequest gioneeSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity")
                });
                launchHint.intent = intent;
                break;
        }
        return launchHint;
    }

    private LaunchRequest wikoSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/wiko#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Text-only battery-saver instructions, so the row always opens the dialog.
     */
    private LaunchRequest infinixSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Settings \u21d2 Battery Lab \u21d2 AI smart power saving \u21d2 Turn off Battery Saver";
                break;
        }
        return launchHint;
    }

    /**
     * The candidate class name does not share its package's prefix; ComponentName takes both
     * strings exactly as given.
     */
    private LaunchRequest itelSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.transsion.phonemanager", "com.itel.autobootmanager.activity.AutoBootMgrActivity")
                });
                launchHint.intent = intent;
                break;
        }
        return launchHint;
    }

    /**
     * Text-only battery-saver instructions.
     */
    private LaunchRequest doogeeSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Settings \u21d2 Battery \u21d2 Turn off Battery saver and Battery manager for Reminder";
                break;
        }
        return launchHint;
    }

    /**
     * Text-only battery-saver instructions.
     */
    private LaunchRequest vsmartSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "BATTERY_SAVER":
                launchHint.title = "Go to below settings (or similar) in your phone.\n\n" +
                        "Settings \u21d2 Battery \u21d2 Turn off Power saving mode and Ultra power saving mode";
                break;
        }
        return launchHint;
    }

    /**
     * Only other-permissions is handled, with a web intent.
     */
    private LaunchRequest blackviewSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/blackview#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * A title plus one candidate, so the auto-start row is always shown. It falls back to the
     * dialog when the screen is absent or fails to open.
     */
    private LaunchRequest htcSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        switch (action) {
            case "AUTO_START":
                launchHint.title = getString(R.string.autostart_htc);
                launchHint.intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity")
                });
                break;
        }
        return launchHint;
    }

    /**
     * The packageName extra is added only when the candidate resolved. Otherwise the request stays
     * empty and the auto-start row is hidden.
     */
    private LaunchRequest smartisanSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.smartisanos.security", "com.smartisanos.security.invokeHistory.InvokeHistoryActivity")
                });
                if(intent != null){
                    intent.putExtra("packageName", "alarm.clock.calendar.reminder.pro");
                }
                launchHint.intent = intent;
                break;
        }
        return launchHint;
    }

    /**
     * A single untitled auto-start candidate.
     */
    private LaunchRequest xiaolajiaoSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "AUTO_START":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.zhuoyi.security.lite", "com.freeme.sc.clean.task.CT_Lock_Screen_Kill_Settings")
                });
                launchHint.intent = intent;
                break;
        }
        return launchHint;
    }

    /**
     * Battery-saver tries four candidates across two packages and stops at the first installed
     * one. No titles are set, and this helper has no auto-start case, so that row stays hidden.
     */
    private LaunchRequest samsungSettings(String action) {
        LaunchRequest launchHint = new LaunchRequest();
        Intent intent;
        switch (action) {
            case "BATTERY_SAVER":
                intent = resolveFirstActivity(new ComponentName[]{
                        new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
                        new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.usage.CheckableAppListActivity"),
                        new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
                        new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity")
                });
                launchHint.intent = intent;
                break;
            case "OTHERS":
                launchHint.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/samsung#user-solution"));
                break;
        }
        return launchHint;
    }

    /**
     * Setup autostart link
     */
    private void setupAutoStartRow(LaunchRequest hint) {
        // A request with neither an intent nor a title leaves the row hidden and without a
        // listener. Passing this check also guarantees that whenever the intent is null the title
        // is not, which the else branch relies on.
        if (hint.intent == null && hint.title == null) return;

        LinearLayout llAutoStart = findViewById(R.id.llAutoStart);
        // The row and its divider are shown together.
        llAutoStart.setVisibility(View.VISIBLE);
        findViewById(R.id.autoStartDivider).setVisibility(View.VISIBLE);

        llAutoStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A resolved screen is tried first. Launching can still throw, for example with a
                // SecurityException, and the catch turns that into the text dialog.
                if (hint.intent != null) {
                    try {
                        startActivity(hint.intent);
                    }
                    catch (Exception e) {
                        // With no usable title the failure is dropped silently; for example, an
                        // untitled request whose screen throws does nothing on click.
                        if(hint.title == null || hint.title.length() <= 0) return;
                        // The message prefixes the raw manufacturer: for Build.MANUFACTURER "Foo"
                        // it reads "Foo! " followed by the perm_dont_kill string.
                        AlertDialogs.showAlertWithTitle(view.getContext(),
                                hint.title,
                                Build.MANUFACTURER + "! " + getString(R.string.perm_dont_kill));
                    }
                }
                else {
                    // The title cannot be null here because of the opening guard, but an empty
                    // string still suppresses the dialog.
                    if(hint.title.length() <= 0) return;
                    AlertDialogs.showAlertWithTitle(view.getContext(),
                            hint.title,
                            Build.MANUFACTURER + "! " + getString(R.string.perm_dont_kill));
                }
            }
        });
    }

    /**
     * Setup battery saver link
     */
    private void setupBatterySaverRow(LaunchRequest hint) {
        // The same logic as the auto-start row, applied to the battery-saver row, its divider and
        // its holder.
        if(hint.intent == null && hint.title == null) return;

        LinearLayout llBatterySaver = findViewById(R.id.llBatterySaver);
        llBatterySaver.setVisibility(View.VISIBLE);
        findViewById(R.id.batterySaverDivider).setVisibility(View.VISIBLE);

        llBatterySaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hint.intent != null) {
                    try {
                        startActivity(hint.intent);
                    }
                    catch (Exception e) {
                        // The same silent drop as the auto-start row when the launch throws and
                        // there is no title.
                        if(hint.title == null || hint.title.length() <= 0) return;
                        AlertDialogs.showAlertWithTitle(view.getContext(),
                                hint.title,
                                Build.MANUFACTURER + "! " + getString(R.string.perm_dont_kill));
                    }
                }
                else {
                    // Non-null because of the opening guard; only an empty title is filtered out.
                    if(hint.title.length() <= 0) return;
                    AlertDialogs.showAlertWithTitle(view.getContext(),
                            hint.title,
                            Build.MANUFACTURER + "! " + getString(R.string.perm_dont_kill));
                }
            }
        });
    }

    /**
     * Permissions to app settings
     */
    private void setupOtherPermissionsRow(LaunchRequest hint) {
        // Unlike the two rows above, this row is never hidden or shown here and always gets a
        // listener, because it has a fallback target.
        LinearLayout llOther = findViewById(R.id.llOtherPermissions);
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent permissions = hint.intent;
                // With no specific intent, the general system Settings screen is opened;
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                if(permissions == null) {
                    permissions = new Intent(Settings.ACTION_SETTINGS);
                    permissions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // A specific intent is launched as built, without the new-task flag.
                startActivity(permissions);
            }
        });
    }

    private void setupBatteryOptimizationRow() {
        // Wired on every device, independent of the manufacturer chain.
        LinearLayout llBatteryOptimization = findViewById(R.id.llBatteryOptimization);

        llBatteryOptimization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check battery optimization strategies (doze)
                Intent optimize = new Intent();
                String packageName = "alarm.clock.calendar.reminder.pro";
                // The state is read on each click, so the branch reflects the current exemption,
                // which the user can change between clicks.
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                // not yet exempt -> ask the user directly, else open the optimization settings list
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    optimize.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The package: URI tells the request dialog which app the exemption is for;
                    // the check above and this request use the same fixed package string.
                    optimize.setData(Uri.parse("package:" + packageName));
                }
                else {
                    // When the app is already exempt, no data URI is set and the general
                    // optimization list is opened instead.
                    optimize.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                }
                startActivity(optimize);
            }
        });
    }

    private void setupResetRemindersRow() {
        // Lets the user rebuild all scheduled alarms on demand.
        LinearLayout llResetReminders = findViewById(R.id.llResetReminders);

        llResetReminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // All work happens inside onConfirm; the dialog text comes from
                // confirm_reschedule_all.
                ConfirmDialogs.showConfirm(view.getContext(), getString(R.string.confirm_reschedule_all),
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Calls setReminderAlarms with the mode string "oNORMAL" as
                                // written, then rescheduleAlarms, in that order; both get the
                                // clicked view's context.
                                new Alarm_Receiver().setReminderAlarms(view.getContext(), "oNORMAL");
                                new Alarm_Receiver_Summary().rescheduleAlarms(view.getContext());

                                // The long toast comes after both calls, so it appears only if
                                // neither threw.
                                Toast.makeText(view.getContext(), R.string.msg_reminder_rescheduled, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

    }


}
