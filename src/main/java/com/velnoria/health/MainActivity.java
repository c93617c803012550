/*
 * Hosts the app's content container (fgt_context) above a bottom tab bar, swaps fragments into
 * that container, and decides what Back does on each screen. onCreate sets the shared static
 * Tencent instance, login listener and display, and registers a download-complete receiver and a
 * connectivity receiver that onDestroy unregisters. It then opens the home screen, or the login
 * screen when the launching intent carries a non-empty "shiftFlag" extra. When a download
 * broadcast carries the id held in the static downloadId, the APK named by apkFileName is handed
 * to the installer. Back presses are routed by the type of the shown fragment and of
 * HealthLifeMainFragment's current inner fragment, with a two-press confirmation before finishing.
 */
package com.velnoria.health;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.velnoria.health.circle.CircleMainFragment;
import com.velnoria.health.common.AppConstants;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.StoragePaths;
import com.velnoria.health.common.YSApplication;
import com.velnoria.health.healthlife.FoodHealthFragment;
import com.velnoria.health.healthlife.HealthLifeCommonListFragment;
import com.velnoria.health.healthlife.HealthLifeItemDetailFragment;
import com.velnoria.health.healthlife.HealthLifeMainFragment;
import com.velnoria.health.healthlife.MeditationGestureFragment;
import com.velnoria.health.healthlife.MeditationKnowledgeFragment;
import com.velnoria.health.healthlife.SportFitnessFragment;
import com.velnoria.health.home.DaySignFragment;
import com.velnoria.health.personal.LoginFragment;
import com.velnoria.health.personal.RegisterFragment;
import com.velnoria.health.view.CustomProgressDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * <b>应用主Activity</b><br/>
 */
public class MainActivity extends BaseActivity {

    private View bottomLayout;
    /**
     * Static and reassigned in every onCreate, so it holds the display of the most recently
     * created MainActivity and is null before the first one.
     */
    public static Display display;
    /**
     * Both are replaced on each onCreate; authListener is the listener that onActivityResult
     * passes results to.
     */
    public static Tencent tencent;
    public static LoginUiListener authListener;
    /**
     * Copy of the "isQuit" preference, read only when Back is pressed on the login screen.
     */
    private boolean quitting;
    private DownloadReceiver downloadReceiver;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Time of the last Back press that showed the exit toast; a second press less than 2000 ms
     * later finishes the activity.
     */
    private long lastBackPressTime;
    /**
     * Starts false, so the first connectivity broadcast seen while home is shown only sets this
     * flag; home data is reloaded only from the next such broadcast on.
     */
    private boolean hasConnected;

    /**
     * DownloadReceiver installs only when a finished download's id equals this value, so it must
     * be set before that download completes.
     */
    public static long downloadId;
    public static String apkFileName;
    // Roster kept by HomeFragment: friend id to icon URL, and friend id to contact.
    public static Map<String, String> artInfo = new HashMap<String, String>();
    public static Map<String, RobotUser> robotUserMap = new HashMap<String, RobotUser>();
    // The roster is fetched once per MainActivity, when the home screen first resumes.
    public static class RosterState {
        public boolean refreshNeeded = true;
    }
    public RosterState rosterState = new RosterState();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.removeActivity(this);
        // Both receivers are registered in onCreate; unregistering them here keeps them from
        // outliving the activity.
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "主页面";
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        CommonUtils.addActivity(this);
        tencent = Tencent.createInstance(AppConstants.qqAppId, getApplicationContext());
        authListener=new LoginUiListener();
        display = getWindowManager().getDefaultDisplay();
        downloadReceiver = new DownloadReceiver();
        registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        bottomLayout = findViewById(R.id.fgt_bottom);
        // getString yields null when the key is absent; TextUtils.isEmpty treats null and ""
        // alike, so no extras or an empty flag both lead to the home screen.
        Bundle b = getIntent().getExtras();
        String shiftFlag = "";
        if(b!=null){
            shiftFlag = b.getString("shiftFlag");
        }
        if (TextUtils.isEmpty(shiftFlag)) {
            replaceFragment(new HomeFragment(), false);
        } else {
            // The toast is shown once and the flag cleared, so a later start with shiftFlag does
            // not repeat it.
            if (YSApplication.loggingOut) {
                CommonUtils.showToast(this,R.string.id_change);
                YSApplication.loggingOut = false;
            }
            replaceFragment(new LoginFragment(), false);
        }
    }

    /**
     * Shows fragment in fgt_context; with isAdd true the transaction is recorded on the back
     * stack, so back() returns to the previous screen.
     */
    public void replaceFragment(Fragment fragment, boolean isAdd) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // An already added instance is not replaced again; the transaction then only records a
        // back-stack entry if isAdd is true.
        if (!fragment.isAdded()) {
            transaction.replace(R.id.fgt_context, fragment);
        }

        if (isAdd) {
            transaction.addToBackStack(null);
        }
        // Commits even after the activity state has been saved, instead of throwing; such a change
        // can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void back() {
        getFragmentManager().popBackStack();
    }

    public void clearBackStack() {
        // The count is read once and each popBackStack is queued rather than run at once, so the
        // loop queues one pop per entry, e.g. three entries give three pops.
        int count = getFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getFragmentManager().popBackStack();
        }
    }

    public void setBottomVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
    }

    public void detachFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.detach(fragment);
        // A plain commit throws if called after the activity state has been saved.
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final SharedPreferences sp = getSharedPreferences("saveUserMes", MODE_PRIVATE);

    }

    /**
     * Casts the fragment in fgt_bottom to MainBottomFragment; param uses that class's tab indexes
     * 0 to 3.
     */
    public void selectBottomTab(int param) {
        ((MainBottomFragment) getFragmentManager().findFragmentById(R.id.fgt_bottom)).selectTab(param);
    }

    /** After the roster arrives: redraws the home screen's unread chat count. */
    public void refreshUIWithMessage() {
        // Does nothing unless home is the fragment currently shown in the content container.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.fgt_context);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).updateChatCount();
        }
    }

    /** A forced update (flag 0) keeps a dialog up while the new version downloads. */
    public void setAlert(int forceUpdateFlag) {
        // Any other flag value shows nothing; the dialog cannot be cancelled and is not dismissed
        // here.
        if (forceUpdateFlag == 0) {
            new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage("新版本下载中，请稍候").setCancelable(false).show();
        }
    }

    /** Status-bar notice that the new version is downloading. */
    public void setNoti() {
        // Uses notification id 2, so a later notify with the same id replaces this notice.
        Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.new_version_text)).setContentText("新版本下载中").build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(2, notification);
    }

    private void confirmExit() {
        Toast toast = null;
        if (null == toast) {
            toast = Toast.makeText(this, R.string.exit_again,
                    Toast.LENGTH_SHORT);
        }
        // Example: Back at 10,000 ms then at 11,500 ms gives 1,500 < 2000, so "isUpdate" is stored
        // as true and the activity finishes; a second press at 12,500 ms gives 2,500, so the timer
        // restarts and the toast shows again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            final SharedPreferences sp = getSharedPreferences("saveUserMes", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isUpdate", true);
            editor.commit();
            toast.cancel();
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            toast.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment shownFragment = getFragmentManager().findFragmentById(R.id.fgt_context);
            Fragment healthContextFgt = HealthLifeMainFragment.getCurrentFragment();
            // Any running progress dialog is stopped on every Back before routing.
            CustomProgressDialog.stopProgressDialog();
            // This branch must come before the next one, which also matches
            // MeditationKnowledgeFragment and would ask to exit instead of leaving the login
            // screen.
            if (shownFragment instanceof LoginFragment && healthContextFgt instanceof MeditationKnowledgeFragment) {
                back();
            } else if (shownFragment instanceof HomeFragment || shownFragment instanceof CircleMainFragment || shownFragment instanceof PersonalMainFragment || healthContextFgt instanceof MeditationKnowledgeFragment || healthContextFgt instanceof SportFitnessFragment || healthContextFgt instanceof FoodHealthFragment) {
                confirmExit();
            } else if (healthContextFgt instanceof HealthLifeCommonListFragment || healthContextFgt instanceof HealthLifeItemDetailFragment || healthContextFgt instanceof MeditationGestureFragment) {
                HealthLifeMainFragment.getContentFragmentManager().popBackStack();
            } else if (shownFragment instanceof LoginFragment) {
                SharedPreferences sp = getSharedPreferences("saveUserMes", MODE_PRIVATE);
                quitting = sp.getBoolean("isQuit", false);
                // When "isQuit" is set it is reset to false, the back stack is emptied and home is
                // shown; otherwise Back just pops.
                if (quitting) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isQuit", false);
                    editor.commit();
                    clearBackStack();
                    replaceFragment(new HomeFragment(), false);
                } else {
                    back();
                }
            } else if (shownFragment instanceof DaySignFragment) {
                // Leaving the sign screen empties the back stack, shows home and makes the bottom
                // bar visible again.
                clearBackStack();
                replaceFragment(new HomeFragment(), false);
                setBottomVisibility(View.VISIBLE);
            } else if (shownFragment instanceof RegisterFragment) {
                back();
            } else {
                // Any other screen gets the platform's default Back handling.
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes login results to the Tencent SDK, which reports them to authListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
    }

    public class LoginUiListener implements IUiListener{

        /**
         * Private, so only MainActivity can create it, as onCreate does.
         */
        private LoginUiListener() {
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object object) {

        }

    }

    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra yields -1; downloads with any other id are ignored.
            long recDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (recDownloadId == downloadId) {
                StoragePaths storagePaths = new StoragePaths(context, getPackageName());
                String filePath = storagePaths.getFileDir() + apkFileName;
                File apkFile = new File(filePath);
                Intent install = new Intent();
                install.setAction(Intent.ACTION_VIEW);
                // A file URI with the APK MIME type asks the system to open the package installer
                // for the saved file.
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                startActivity(install);
            }
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Fragment shownFragment = getFragmentManager().findFragmentById(R.id.fgt_context);
                // Broadcasts received while another screen is shown neither reload data nor set
                // hasConnected.
                if (shownFragment instanceof HomeFragment) {
                    if (hasConnected) {
                        ((HomeFragment) shownFragment).requestHomeData();
                    }
                    hasConnected = true;
                }
            }
        }
    }

}
