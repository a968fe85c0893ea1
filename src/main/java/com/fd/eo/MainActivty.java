/*
 * Runs the home screen after login. initData binds the views and registers the device with JPush
 * under an alias and tag taken from the logged-in user. It also builds the title bar and the side
 * drawer, fills a three-column grid of tiles from MainDao, and checks for an app update. The tiles
 * reload from the DAO when a push arrives or the activity restarts, and tapping a tile opens a
 * screen chosen by its grid position. The drawer's slide callback scales and shifts both the
 * content and the menu, and isOpen follows the drawer's state for the title-bar toggle. Logout
 * returns through onActivityResult from the settings screen.
 */
package com.fd.eo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.adapter.MainAdapter;
import com.fd.eo.announcement.AnnouncementActivity;
import com.fd.eo.approval.ApprovalActivity;
import com.fd.eo.calendar.CalendarActivity;
import com.fd.eo.contacts.ContactsActivity;
import com.fd.eo.db.MainDao;
import com.fd.eo.dialog.DownloadDialog;
import com.fd.eo.dialog.OnDialogCallBack;
import com.fd.eo.dialog.TipsDialog;
import com.fd.eo.email.EmailListActivity;
import com.fd.eo.entity.MainEntity;
import com.fd.eo.log.DailyLogActivity;
import com.fd.eo.me.MeDeatilsActivity;
import com.fd.eo.me.SettingActivity;
import com.fd.eo.netfolder.NetFolderActivity;
import com.fd.eo.statistics.StatisticsActivity;
import com.fd.eo.utils.APKUtils;
import com.fd.eo.utils.ActivityManager;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.utils.TitleBuilder;
import com.fd.eo.utils.VersionManager;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivty extends BaseActivity {

    private static final int MSG_SET_ALIAS = 1001;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.main_rv)
    RecyclerView rv;
    @BindView(R.id.setting_ll)
    LinearLayout settingLL;
    @BindView(R.id.to_details_ll)
    LinearLayout toDetailsLL;
    @BindView(R.id.my_log_ll)
    LinearLayout toMyLogLL;
    @BindView(R.id.my_calendar_ll)
    LinearLayout toMyCalendarLL;
    @BindView(R.id.my_emial_ll)
    LinearLayout toMyEmialLL;
    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.department_tv)
    TextView departMentTV;
    /**
     * Changed only by the drawer's opened and closed callbacks, so it keeps its old value while
     * the drawer is still sliding.
     */
    private boolean isOpen;

    private MainAdapter mainAdapter;
    private DownloadDialog mDownloadDialog;
    private TipsDialog mTipsDialog;
    private MainDao mainDao;
    /**
     * Built from userName in initData and reset by clearAliasAndTags. setAliasAndTags reads this
     * field and tags instead of taking arguments.
     */
    private String alias="";
    private Set<String> tags;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because the binder looks up the required views
        // in the inflated layout and throws if any are missing.
        ButterKnife.bind(this);

        ActivityManager.getInstance().addActivity(this);

        // JPush is initialised before setAliasAndTags below registers with it.
        JPushInterface.init(getApplicationContext());

        // Hyphens are removed from the user name to form the alias, so "ab-12" becomes "ab12". The
        // tag set holds only danwei.
        alias = userName.replace("-","");
        tags = new HashSet<>();
        tags.add(danwei);
        setAliasAndTags();

        new TitleBuilder(this).setLeftImageRes(R.mipmap.main_menu)
                .setMiddleTitleText("主页")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts on the last finished open or close, so during a slide the drawer is
                        // treated as still being in its earlier state.
                        if (isOpen) {
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                        } else {
                            mDrawerLayout.openDrawer(Gravity.LEFT);
                        }
                    }
                });
        mDownloadDialog = new DownloadDialog(this);
        mTipsDialog = new TipsDialog(this);
        mainDao = new MainDao(this);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // slideOffset runs from 0 (closed) to 1 (fully open), so scale runs the other way.
                // At offset 0.5 the content scale is 0.9, the menu scale 0.85 and the menu alpha
                // 0.8, and the content is shifted by half the menu width. Fully open gives content
                // 0.8, menu 1.0 and alpha 1.0. Closed gives content 1.0, menu 0.7 and alpha 0.6.
                final float scale = 1 - slideOffset;
                final float rightScaled = 0.8f + scale * 0.2f;
                final float maLeftScaled = 1 - scale * 0.3f;

                // The drawer's first child is taken to be the main content.
                View mContent = mDrawerLayout
                        .getChildAt(0);
                View mMenu = drawerView;

                ViewHelper.setScaleX(mMenu, maLeftScaled);
                ViewHelper.setScaleY(mMenu, maLeftScaled);
                ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));

                // Shift and shrink the content as the menu slides in
                ViewHelper.setTranslationX(mContent,
                        mMenu.getMeasuredWidth() * (1 - scale));
                // The pivot sits at the middle of the left edge, so the content shrinks toward its
                // shifted left edge next to the menu rather than around its centre.
                ViewHelper.setPivotX(mContent, 0);
                ViewHelper.setPivotY(mContent,
                        mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScaled);
                ViewHelper.setScaleY(mContent, rightScaled);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // getMainDatas seeds the DAO on first use, so the tiles exist before the adapter is built.
        mainAdapter = new MainAdapter(R.layout.item_main, getMainDatas());
        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(mainAdapter);
        mainAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Positions are matched to fixed indexes that follow the order in which
                // getMainDatas seeds the tiles. For announcement, log and approval, mainDao.clear
                // is called with that type before the screen opens. A position above 7 does
                // nothing.
                switch (i) {
                    case 0:
                        mainDao.clear("announcement");
                        toActivity(AnnouncementActivity.class);
                        break;
                    case 1:
                        mainDao.clear("log");
                        toActivity(DailyLogActivity.class);
                        break;
                    case 2:
                        toActivity(EmailListActivity.class);
                        break;
                    case 3:
                        toActivity(ContactsActivity.class);
                        break;
                    case 4:
                        toActivity(CalendarActivity.class);
                        break;
                    case 5:
                        mainDao.clear("approval");
                        toActivity(ApprovalActivity.class);
                        break;
                    case 6:
                        toActivity(NetFolderActivity.class);
                        break;
                    case 7:
                        toActivity(StatisticsActivity.class);
                        break;
                }
            }
        });
        nameTV.setText(trueName);
        departMentTV.setText(zhiwei + " - " + bumen);
        // Runs last, after the two dialogs it uses have been created above.
        checkVersion();
    }

    @Override
    public void onReceiveNewMsg(String tag) {
        // The tag is ignored: every push reloads all tiles from the DAO.
        mainAdapter.setNewData(getMainDatas());
    }

    @OnClick(R.id.setting_ll)
    void onSetting() {
        // onActivityResult checks for request code 111 to catch the logout result.
        toActivityForResult(111, SettingActivity.class);
    }

    @OnClick(R.id.to_details_ll)
    void onDetails() {
        toActivity(MeDeatilsActivity.class);
    }

    @OnClick(R.id.my_log_ll)
    void onMyLog() {
        // Unlike the log tile in the grid, this drawer entry opens the log screen without calling
        // mainDao.clear.
        toActivity(DailyLogActivity.class);
    }

    @OnClick(R.id.my_emial_ll)
    void onMyEmial() {
        toActivity(EmailListActivity.class);
    }

    @OnClick(R.id.my_calendar_ll)
    void onMyCalendar() {
        toActivity(CalendarActivity.class);
    }


    private void checkVersion() {
        // Only the new-version case acts. The user confirms, the file is downloaded and its
        // signature checked, and then it is installed.
        VersionManager.getInstance().checkVersion(getApplicationContext(), new VersionManager.CheckVersionListener() {
            @Override
            public void onNewVersion(final String verName, final String url) {

                mTipsDialog.showTipsDialog("发现新版本" + verName + "，是否更新？", new OnDialogCallBack() {
                    @Override
                    public void sure() {
                        // Names the download after the last path segment of url, so
                        // ".../files/app-2.apk" gives "app-2.apk". A url with no slash keeps the
                        // whole url, because lastIndexOf returns -1 and adding 1 gives 0.
                        final String fileName = url.substring(url.lastIndexOf("/") + 1);
                        mDownloadDialog.showDownloadDialog(url, fileName, new DownloadDialog.OnDownLoadListener() {
                            @Override
                            public void onFinish(File file) {
                                // The file is installed only if it has this app's package name and
                                // the same signing certificates. Otherwise the download-failure
                                // message is shown and the activity stays open.
                                if (!isSignedLikeThisApp(file)) {
                                    showErrorSnackbar("下载失败!");
                                    return;
                                }
                                APKUtils.install(MainActivty.this, file);
                                // The activity finishes once APKUtils.install returns.
                                finishActivity();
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
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the logout result from the settings screen is handled; any other result from it is
        // ignored.
        if (requestCode == 111) {
            if (resultCode == Constants.RESULT_CODE_LOGOUT) {
                // The push alias is cleared first. Next the login flag is set to false and the
                // saved password emptied, so the splash screen sends the user to login next time.
                // Then the login screen starts and this activity finishes.
                clearAliasAndTags();
                PreferencesUtils.putSharePre(this, "is_logined", false);
                PreferencesUtils.putSharePre(this, "user_pwd", "");
                toActivity(LoginActivity.class);
                finishActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush's resume hook is paired with the pause hook in onPause below.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from any screen this activity opened reloads the tiles, so DAO changes made
        // meanwhile are shown.
        mainAdapter.setNewData(getMainDatas());
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // home screen survives and the user does not return to the screens before it.
        moveTaskToBack(true);
    }

    private void setAliasAndTags(){
        // The result arrives in the callback, which only logs success (code 0) or failure. A
        // failed registration is not retried until setAliasAndTags is called again.
        JPushInterface.setAliasAndTags(this, alias, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                switch (code) {
                    case 0:
                        Log.i("MainActivity", "别名设置成功了 --- "+alias);
                        break;
                    default:
                        Log.e("MainActivity", "别名设置失败了！");
                        break;
                }
            }
        });
    }

    /**
     * Returns true only if the archive parses, has at least one signature, declares this app's
     * package name, and has the same set of signatures as the installed app. Comparing sets
     * ignores order and duplicates. A null file, an unparsable archive or a missing installed
     * package gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            // GET_SIGNATURES is passed in both calls so that the signatures arrays get filled in.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Set<Signature> archiveSigs = new HashSet<>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<>(Arrays.asList(installed.signatures));
            return archiveSigs.equals(installedSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends an empty alias and an empty tag set to JPush so this device stops receiving pushes addressed
     * to the user who is logging out.
     */
    private void clearAliasAndTags(){
        // The fields are reset before setAliasAndTags is called, because that method reads them.
        alias="";
        tags = new HashSet<>();
        setAliasAndTags();
    }

    private List<MainEntity> getMainDatas() {
        // Loads the tiles for roles. If there are none yet, eight default tiles are created, each
        // with a count of 0 and owner userName, and the list is loaded again.
        List<MainEntity> list = mainDao.getAllDatas(roles,"statistics");
        if (list == null || list.size() == 0) {
            MainEntity entity0 = new MainEntity();
            entity0.setReceiveCount(0);
            entity0.setName("公告");
            entity0.setOwner(userName);
            entity0.setType("announcement");
            mainDao.create(entity0);
            MainEntity entity1 = new MainEntity();
            entity1.setReceiveCount(0);
            entity1.setName("日志");
            entity1.setOwner(userName);
            entity1.setType("log");
            mainDao.create(entity1);
            MainEntity entity2 = new MainEntity();
            entity2.setReceiveCount(0);
            entity2.setName("邮件");
            entity2.setOwner(userName);
            entity2.setType("email");
            mainDao.create(entity2);
            MainEntity entity3 = new MainEntity();
            entity3.setReceiveCount(0);
            entity3.setName("通讯录");
            entity3.setOwner(userName);
            entity3.setType("contacts");
            mainDao.create(entity3);
            MainEntity entity4 = new MainEntity();
            entity4.setReceiveCount(0);
            entity4.setName("日程");
            entity4.setOwner(userName);
            entity4.setType("schedule");
            mainDao.create(entity4);
            MainEntity entity5 = new MainEntity();
            entity5.setReceiveCount(0);
            entity5.setName("审批");
            entity5.setOwner(userName);
            entity5.setType("approval");
            mainDao.create(entity5);
            MainEntity entity6 = new MainEntity();
            entity6.setReceiveCount(0);
            entity6.setName("云盘");
            entity6.setOwner(userName);
            entity6.setType("cloudedisk");
            mainDao.create(entity6);
            MainEntity entity7 = new MainEntity();
            entity7.setReceiveCount(0);
            entity7.setName("日志统计");
            entity7.setOwner(userName);
            entity7.setType("statistics");
            mainDao.create(entity7);

            list = mainDao.getAllDatas(roles,"statistics");
        }
        // Icons are assigned by position, not by type. Each size check stops a shorter list from
        // throwing and leaves the later icons unset, so a five-item list gets only the first five
        // icons.
        if (list.size() > 0) {
            list.get(0).setImageRes(R.mipmap.gonggao);
        }
        if (list.size() > 1) {
            list.get(1).setImageRes(R.mipmap.rizhi);
        }
        if (list.size() > 2) {
            list.get(2).setImageRes(R.mipmap.youxiang);
        }
        if (list.size() > 3) {
            list.get(3).setImageRes(R.mipmap.tongxunlu);
        }
        if (list.size() > 4) {
            list.get(4).setImageRes(R.mipmap.richeng);
        }
        if (list.size() > 5) {
            list.get(5).setImageRes(R.mipmap.shenpi);
        }
        if (list.size() > 6) {
            list.get(6).setImageRes(R.mipmap.yunpan);
        }
        if (list.size() > 7) {
            list.get(7).setImageRes(R.mipmap.wupinshenqing);
        }
        return list;
    }


}
