/*
 * Runs the settings screen, which shows the stored user name and the current version and offers
 * three actions. Reset password opens ResetPwdActivity. Logout asks for confirmation, then
 * finishes with Constants.RESULT_CODE_LOGOUT. Check version asks VersionManager for a newer
 * release, offers to download it through DownloadDialog, and installs the downloaded APK only if
 * its package name and signatures match this installed app. initData must run before any click
 * handler, because it binds the views and creates both dialogs those handlers use.
 */
package com.fd.eo.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.dialog.DownloadDialog;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.utils.APKUtils;
import com.fd.eo.utils.ActivityManager;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.utils.VersionManager;

import java.io.File;
import java.util.Arrays;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.reset_pwd_rl)
    RelativeLayout resetPwdRL;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.username_tv)
    TextView userNameTV;
    @BindView(R.id.version_tv)
    TextView versionText;

    private TipsDialog mTipsDialog;
    private DownloadDialog mDownloadDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the views exist; it fills the @BindView fields and
        // wires the @OnClick methods.
        ButterKnife.bind(this);
        // Registered with ActivityManager, whose exit() is called after a verified update has been
        // handed to the installer.
        ActivityManager.getInstance().addActivity(this);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("设置").setLeftTextOrImageListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // The name comes from shared preferences under the key "user_name".
        String username = PreferencesUtils.getSharePreStr(this, "user_name");
        userNameTV.setText(username);
        mTipsDialog = new TipsDialog(this);
        mDownloadDialog = new DownloadDialog(this);
        String verName = VersionManager.getInstance().getVerName(getApplicationContext());
        versionText.setText("当前版本v" + verName);
    }

    @OnClick(R.id.reset_pwd_rl)
    void onResetPwd() {
        //重置密码
        toActivity(ResetPwdActivity.class);
    }

    @OnClick(R.id.logout_btn)
    void onLogout() {
        mTipsDialog.showTipsDialog("确定退出登录？", new OnDialogCallBack() {
            @Override
            public void sure() {
                // The result is set before finishing so that the calling screen receives the
                // logout code.
                setResult(Constants.RESULT_CODE_LOGOUT);
                finishActivity();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @OnClick(R.id.check_version_rl)
    void checkVersion() {
        // The loading dialog opened here is dismissed in both listener callbacks, onNewVersion and
        // onNoNewVersion.
        showLoadingDialog();
        VersionManager.getInstance().checkVersion(getApplicationContext(), new VersionManager.CheckVersionListener() {
            @Override
            public void onNewVersion(final String verName, final String url) {
                dismissLoadingDialog();
                mTipsDialog.showTipsDialog("发现新版本" + verName + "，是否更新？",
                        new OnDialogCallBack() {
                            @Override
                            public void sure() {
                                // The local file name is everything after the last "/", so
                                // "a/b/c.apk" gives "c.apk"; a URL without "/" gives lastIndexOf
                                // -1, so the whole URL becomes the name.
                                String name = url.substring(url.lastIndexOf("/") + 1);
                                mDownloadDialog.showDownloadDialog(url, name, new DownloadDialog.OnDownLoadListener() {
                                    @Override
                                    public void onFinish(File apkFile) {
                                        // A file that fails the signature check gets the same
                                        // message as a failed download, and nothing is installed.
                                        if (!isSignedLikeThisApp(apkFile)) {
                                            showErrorSnackbar("下载失败!");
                                            return;
                                        }
                                        //安装apk文件
                                        APKUtils.install(SettingActivity.this, apkFile);
                                        ActivityManager.getInstance().exit();
                                    }

                                    @Override
                                    public void onError() {
                                        showErrorSnackbar("下载失败!");
                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }

            @Override
            public void onNoNewVersion() {
                dismissLoadingDialog();
                showDefaultSnackbar("当前为最新版本!");
            }
        });
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and its signature array equals the installed one. Arrays.equals needs the same
     * length and each Signature equal in order. A null file, an unreadable archive, or a different
     * package gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        if (apkFile == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
