/*
 * Hosts four announcement tabs in one container. FragmentNavigator shows the fragment for the
 * tapped tab, and setCurrentTab recolors the tab labels to match. The title's right button opens
 * the write screen for a result. When that screen returns the create-announcement code, or an
 * announcement-type message arrives, updateData asks each existing tab fragment to reload.
 */
package com.fd.eo.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.fragmentnavigator.FragmentNavigator;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;

/**
 * 公告：集团公告、公司公告、公司动态、运营指导
 */
public class AnnouncementActivity extends BaseActivity {
    /**
     * An id's index in this array is the position given to showFragment and to the color loop in
     * setCurrentTab.
     */
    private final int[] tabIds = {R.id.group_tv, R.id.company_tv, R.id.trends_tv, R.id.guide_tv};
    private FragmentNavigator mNavigator;
    private AnnounFragmentAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_announcement);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("公告")
                .setRightImageRes(R.mipmap.jia_3x)
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                })
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivityForResult(1001, WriteAnnounceActivity.class);
                    }
                });

        mAdapter = new AnnounFragmentAdapter();
        mNavigator = new FragmentNavigator(getSupportFragmentManager(), mAdapter, R.id.container_fl);
        for (int i = 0; i < tabIds.length; i++) {
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int position = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
        }
        // The first tab opens at start, so the container shows content and the first label starts
        // blue.
        setCurrentTab(0);
    }

    private void setCurrentTab(int position) {
        mNavigator.showFragment(position);
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(i == position ? R.color.colorBlue_004DA1 : R.color.black));
        }
    }

    /**
     * 刷新已打开的列表
     */
    private void updateData() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // findFragmentByTag returns null for a tag with no fragment. Null fails every
            // instanceof check below, so that tab is skipped.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mAdapter.getTag(i));
            if (fragment instanceof AnnounceGroupFragment) {
                ((AnnounceGroupFragment) fragment).updateData();
            } else if (fragment instanceof AnnounceCompanyFragment) {
                ((AnnounceCompanyFragment) fragment).updateData();
            } else if (fragment instanceof TrendsCompanyFragment) {
                ((TrendsCompanyFragment) fragment).updateData();
            } else if (fragment instanceof OperationalGuideFragment) {
                ((OperationalGuideFragment) fragment).updateData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when opening the write screen above.
        if (requestCode == 1001 && resultCode == Constants.RESULT_CODE_CREATE_ANNOUNCEMENT) {
            updateData();
        }
    }

    @Override
    public void onReceiveNewMsg(String msgType) {
        // Messages of any other type are ignored here.
        if (Constants.ANNOUNCEMENT.equals(msgType)) {
            updateData();
        }
    }
}
